/*
 * ImageView that tracks a pinch scale through ScaleGestureDetector and applies it as the view's
 * scale. While zoomed, or during multi-finger gestures, it asks the pager not to intercept
 * touches.
 */
package com.gs.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 可以双指缩放的ImageView；放大时不让ViewPager翻页。
 */
public class PhotoView extends ImageView {

	private MyViewPager mViewPager;
	private float mScale = 1f;
	private ScaleGestureDetector mScaleDetector;

	public PhotoView(Context context) {
		super(context);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamped to the range 1..3; e.g. 2.5 × factor 1.5 = 3.75, which becomes 3.
				mScale = Math.max(1f, Math.min(3f, mScale * detector.getScaleFactor()));
				setScaleX(mScale);
				setScaleY(mScale);
				return true;
			}
		});
	}

	public void setmViewPager(MyViewPager viewPager) {
		mViewPager = viewPager;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		// Falls back to the direct parent when no pager was set.
		ViewParent pager = mViewPager != null ? mViewPager : getParent();
		if (pager != null) {
			pager.requestDisallowInterceptTouchEvent(mScale > 1f || event.getPointerCount() > 1);
		}
		// Consumes every event so the gesture stream keeps arriving here.
		return true;
	}
}
