/*
 * ViewPager subclass with only the XML-inflation constructor; PhotoView accepts it as the pager to
 * stop from paging.
 */
package com.gs.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 看大图的ViewPager（图片放大时由PhotoView禁止它翻页）。
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
