/*
 * Supplies gallery cells for a list of image URL strings. Each getView call inflates a fresh
 * item_more layout and sizes it from screen density. It then passes the item's URL, or "default"
 * when the URL is blank, to ImgUtil.img with the cell's image view. The constructor keeps the list
 * and counts it, prepares a loader, a fallback bitmap and an inflater, and reads a styled
 * attribute array.
 */
package com.gs.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.gs.custom_ui.MyGallery;
import com.gs.util.AsyncImageLoader;
import com.gs.util.ImgUtil;
import com.calderen.sj.activity.R;

import java.util.HashMap;
import java.util.List;

public class DetailGalleryAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;

	private MyGallery myGallery;
	private LayoutInflater mInflater;

	private HashMap<Integer, View> mViewMaps;
	private int mCount;
	private AsyncImageLoader asyncImageLoader;// 异步加载图片类
	private Bitmap defaultBmp;// 默认图片
	private Bitmap bitmap;

	private ImageSwitcher imageSwitcher;

	
	public DetailGalleryAdapter(Context context, List<String> items,
			MyGallery myGallery) {
		 this.context = context;
		 this.items = items;
		 this.myGallery = myGallery;
		 // mCount is fixed at construction, while getCount reads items.size() on every call, so
		 // only getCount follows later changes to the list.
		 mCount = items.size();
		 mViewMaps = new HashMap<Integer, View>(items.size());
		 asyncImageLoader = new AsyncImageLoader();
		 // The cast requires R.drawable.nopic to resolve to a BitmapDrawable; any other drawable
		 // type throws ClassCastException here.
		 BitmapDrawable bd = (BitmapDrawable) context.getResources()
							.getDrawable(R.drawable.nopic);
		 defaultBmp = bd.getBitmap();
		 mInflater = LayoutInflater.from(context);
		 // A TypedArray from obtainStyledAttributes has to be recycled once read, which the two
		 // following lines do in that order.
		 TypedArray typedArray = context.obtainStyledAttributes(R.styleable.Gallery1);
		 typedArray.getResourceId(0,0);
		 typedArray.recycle();
	}

	@Override
	public int getCount() {
		// A null list yields zero cells instead of a NullPointerException.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A null element throws NullPointerException on toString.
		return items.get(position).toString();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout listItemView = null;
        // convertView is never reused, so every call inflates and fills a new view.
        ViewHolder viewholder = new ViewHolder();
            //LinearLayout的总布局根据布局文件布局
            listItemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_more, null);
            // Sizes become density times 100 by 85, truncated to whole pixels: density 2.0 gives
            // 200 by 170, and density 1.5 gives 150 by 127 because 127.5 is cut down.
            float density = context.getResources().getDisplayMetrics().density; // 屏幕密度
            //调整该view的高度和宽度，单位是像素
            listItemView.setLayoutParams(new Gallery.LayoutParams((int) ( 100 * density),
            		(int) (85 * density)));
             
            //初始化图片控件和进度条
           
            viewholder.image = (ImageView) listItemView.findViewById(R.id.item_more_imageView);
            viewholder.pb = (ProgressBar) listItemView.findViewById(R.id.item_more_progressbar);
            
            // The tag stores the Integer position, not the ViewHolder.
            listItemView.setTag(position);
        String ImgUrl = items.get(position).toString();
		// Null, empty and the literal text "null" all map to "default" before loading.
		if (ImgUrl == null || ImgUrl.equals("") || "null".equals(ImgUrl)) {
			ImgUrl = "default";
		}
		ImgUtil.img(ImgUrl, viewholder.image);
        return listItemView;
	}

	class ViewHolder {
		public ImageView image;
		public ProgressBar pb;
	}

}
