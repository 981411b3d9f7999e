/*
 * Shows one img_local cell per image path string. Cells are recycled through T.ViewHolder3 kept as
 * the view tag. Each bind first shows a loading placeholder and tags the image view with its path.
 * It then passes the path, or "default" when blank, to ImgUtil.img.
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

public class GoodsAdapterCollect extends BaseAdapter {

	private int width, height;

	private List<String> listItems;
	private LayoutInflater inflater;

	private Context context;

	private float density;// 屏幕密度
	private AsyncImageLoader asyncImageLoader;// 异步加载图片类
	private Bitmap defaultBmp;// 默认图片

	public GoodsAdapterCollect(Context context, List<String> listItems) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listItems = listItems;

		this.width = width;
		this.height = height;
		asyncImageLoader = new AsyncImageLoader();
		// The cast requires R.drawable.nopic to be a BitmapDrawable, else ClassCastException.
		BitmapDrawable bd = (BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.nopic);
		defaultBmp = bd.getBitmap();

	}

	@Override
	public int getCount() {

		// A null list yields zero cells.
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
		T.ViewHolder3 holder;

		if (convertView == null) {
			holder = new T.ViewHolder3();
			convertView = inflater.inflate(R.layout.img_local, null);
			holder.img_iv = (ImageView) convertView
					.findViewById(R.id.img_local_imageview);
			convertView.setTag(holder);
		} else {
			holder = (T.ViewHolder3) convertView.getTag();
		}

		// The placeholder is set on every bind, so a recycled cell never keeps the previous row's
		// picture at this point.
		holder.img_iv.setImageResource(R.drawable.image_view_loading);
		// The tag holds the raw path, set before the blank check. A null or "null" path is tagged
		// as it is, while "default" is what gets passed to ImgUtil.img.
		holder.img_iv.setTag(listItems.get(position));

		String path = listItems.get(position);
		
		if (path == null || path.equals("") || "null".equals(path)) {
			path = "default";
		}
		
		ImgUtil.img(path, holder.img_iv);
		return convertView;
	}

}
