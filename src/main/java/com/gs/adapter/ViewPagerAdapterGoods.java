/*
 * Pager adapter for goods pictures that creates one ImageView per URL when the pager asks for a
 * page and removes it when the page is dropped. Each page's view is also its key object, which is
 * why the identity check and the cast in destroyItem fit together.
 */
package com.gs.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gs.util.ImgUtil;

/**
 * 商品图片轮播, 每页一张图, 宽为 width
 */
public class ViewPagerAdapterGoods extends PagerAdapter {

	private Context context;
	/**
	 * The list is held by reference; if it changes, the pager must be told through
	 * notifyDataSetChanged.
	 */
	private ArrayList<String> picUrls;
	private int width;

	public ViewPagerAdapterGoods(Context context, ArrayList<String> picUrls, int width) {
		this.context = context;
		this.picUrls = picUrls;
		this.width = width;
	}

	@Override
	public int getCount() {
		return picUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity is enough because instantiateItem returns the view itself as the page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		// The width is fixed by the caller and the height follows the pager; CENTER_CROP fills
		// that box and trims the overflow.
		imageView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Loading goes through ImgUtil, so this method returns before the picture is there.
		ImgUtil.img(picUrls.get(position), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
