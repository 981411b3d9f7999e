/*
 * A ViewPager that reports a tap with little movement to an optional listener and passes every
 * touch event on unchanged, so swiping still works.
 */
package com.gs.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 图片ViewPager：轻点（没有拖动）时回调onSingleTouch。
 */
public class ChildViewPage extends ViewPager {

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	private OnSingleTouchListener onSingleTouchListener;
	private float downX;
	private float downY;

	public ChildViewPage(Context context) {
		super(context);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop && onSingleTouchListener != null) {
				onSingleTouchListener.onSingleTouch();
			}
		}
		// The event always reaches super, so the listener cannot consume it.
		return super.dispatchTouchEvent(ev);
	}
}
