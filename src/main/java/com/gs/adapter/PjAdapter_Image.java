/*
 * Shows images for a list of path strings, recycling rows through a T.ViewHolder3 stored in the
 * row's tag. Each bind first shows a placeholder, then tags the image view with its path, then
 * passes the path to ImgUtil.img to load the picture. A null, empty or "null" path is passed on as
 * "default".
 */
package com.gs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gs.util.AsyncImageLoader;
import com.gs.util.ImgUtil;
import com.gs.util.T;
import com.calderen.sj.activity.R;

import java.util.List;

/**
 * 图片适配器
 */
public class PjAdapter_Image extends BaseAdapter {
	private List<String> listItems;// 图片路径结合
	private LayoutInflater inflater;
	private AsyncImageLoader asyncImageLoader; // 异步加载
	private Bitmap defaultBmp;
	private int width;
	private int height;
	
	private float density;
	private Context context;
	
	public PjAdapter_Image(Context context,List<String> listItems) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listItems = listItems;
		this.width = width;
		this.height = height;
		asyncImageLoader = new AsyncImageLoader();

		// The cast works only if nopic is a bitmap resource. Any other drawable type throws
		// ClassCastException when the adapter is built.
		BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(
				R.drawable.nopic);
		defaultBmp = bd.getBitmap();
	}

	@Override
	public int getCount() {
		return listItems != null ? listItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T.ViewHolder3 holder = null;
		if (convertView == null) {
			holder = new T.ViewHolder3();
			convertView = inflater.inflate(R.layout.img_pj_item, null);
			holder.img_iv = (ImageView) convertView .findViewById(R.id.img_local_imageview);
			convertView.setTag(holder);
		} else {
			holder = (T.ViewHolder3) convertView.getTag();
		}
		// The placeholder is set first so a recycled view does not show the previous row's picture
		// while the new one loads.
		holder.img_iv.setImageResource(R.drawable.image_pj_item);
		
		// The tag holds the path from the list before any swap to "default".
		holder.img_iv.setTag(listItems.get(position));
		
		String path = listItems.get(position);
		// The null test comes first so equals is never called on null.
		if(path==null ||path.equals("") || "null".equals(path)) {
			path = "default";
		}
		ImgUtil.img(path, holder.img_iv);
		
		return convertView;

	}
		

}
