/*
 * Pages a list of image paths in a ViewPager, inflating one image layout per page and loading its
 * picture through ImgUtil. setNotify swaps in a new list and refreshes. Because getItemPosition
 * always answers POSITION_NONE, every refresh makes the pager destroy and rebuild all pages.
 */
package com.gs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.gs.util.AsyncImageLoader;
import com.gs.util.ImgUtil;
import com.calderen.sj.activity.R;

import java.util.List;

@SuppressWarnings("deprecation")
public class ViewPagerAdapterLiang extends PagerAdapter {

	private List<String> posterAds;

	private AsyncImageLoader asyncImageLoader;
	private Context context;

	/**
	 * Decoded once in the constructor from the nopic drawable; the constructor also casts that
	 * drawable to BitmapDrawable.
	 */
	private Bitmap defaultBmp;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param posterAds 图片地址列表
	 */
	@SuppressWarnings("deprecation")
	public ViewPagerAdapterLiang(Context context, List<String> posterAds) {
		this.context = context;
		this.posterAds = posterAds;
		asyncImageLoader = new AsyncImageLoader();
		BitmapDrawable bd = (BitmapDrawable)context.getResources().getDrawable(R.drawable.nopic);
		defaultBmp=bd.getBitmap();
	}

	/**
	 * 数据刷新
	 * 
	 * @param posterAds
	 */
	public void setNotify(List<String> posterAds) {
		// The new list replaces the old reference and is not copied.
		this.posterAds = posterAds;
		// 刷新
		notifyDataSetChanged();
	}

	/**
	 * 销毁View
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		// Reads the list's size directly, so the adapter requires a non-null list.
		return posterAds.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the inflated page itself as the key object, so identity
		// comparison is enough.
		return view == ((View) obj);
	}

	@Override
	public Object instantiateItem(View view, int pos) {
		View imageLayout = LayoutInflater.from(context).inflate(R.layout.item_pager_image, null);
		
		try {
			 ImageView  imageView = (ImageView) imageLayout.findViewById(R.id.images);
			 System.out.println("==========pathpath===>>>>"+posterAds.get(pos));
			 String path=posterAds.get(pos);
			 // A null, empty or literal "null" path is replaced with "default" before the image is
			 // loaded.
			 if(path==null||path.equals("")||"null".equals(path)){
				 path="default";
			 }
			 // After the image load starts, the page is inserted at child index 0; the ViewPager
			 // lays pages out by its own bookkeeping, not by child order.
			 ImgUtil.img(path, imageView);
			((ViewPager) view).addView(imageLayout,0);
			
			
		} catch (OutOfMemoryError e) {
		}
		return imageLayout;
	}
	
	@Override
    public int getItemPosition(Object  object) {
		 // POSITION_NONE marks every page as changed on notifyDataSetChanged, so setNotify
		 // rebuilds every page with the new paths.
		 return POSITION_NONE;
	}
}
