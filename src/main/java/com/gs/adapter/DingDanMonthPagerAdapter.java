/*
 * Pages through a fixed list of prebuilt views. Each view is added to the container when
 * instantiated and removed when destroyed, and the view itself serves as the page key.
 */
package com.gs.adapter;

import java.util.List;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面为给定的各个 View
 */
public class DingDanMonthPagerAdapter extends PagerAdapter {

	private List<View> views;

	public DingDanMonthPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the same view object it added.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
