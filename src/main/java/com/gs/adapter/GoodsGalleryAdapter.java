/*
 * Supplies one image row per path string in a list. Rows are recycled: the holder is stored on the
 * row view and read back on reuse. Each bind shows a loading drawable, tags the ImageView with the
 * item's path, and passes the path with the view to ImgUtil.img.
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

public class GoodsGalleryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> listItems;
	private int width, height;
	private float density;
	private Context context;
	private AsyncImageLoader asyncImageLoader;
	private Bitmap defaultBmp;

	public GoodsGalleryAdapter(Context context, List<String> listItems,
			int width, int height) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listItems = listItems;
		this.width = width;
		this.height = height;
		asyncImageLoader = new AsyncImageLoader();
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
		// A holder is built only for a newly inflated row; a recycled row already carries its
		// holder as the view tag.
		if (convertView == null) {
			holder = new T.ViewHolder3();
			convertView = inflater.inflate(R.layout.img_local, null);
			holder.img_iv = (ImageView) convertView
					.findViewById(R.id.img_local_imageview);
			convertView.setTag(holder);
		} else {
			holder = (T.ViewHolder3) convertView.getTag();
		}
		// Reset first so a recycled row shows the loading drawable rather than the previous item's
		// image.
		holder.img_iv.setImageResource(R.drawable.image_view_loading);
		holder.img_iv.setTag(listItems.get(position));
		String path = listItems.get(position);
		// A null, empty or literal "null" path is replaced by "default" before it is handed to
		// ImgUtil.img.
		if(path==null||path.equals("")||"null".equals(path)){
			path="default";
		}
		ImgUtil.img(path, holder.img_iv);
		return convertView;
	}
}
