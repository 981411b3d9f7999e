/*
 * Shows or hides two arrow images depending on whether the content extends past the left edge or
 * the right edge. It rechecks after every scroll and every layout, and does nothing until
 * setSomeParam supplies the images.
 */
package com.gs.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 横向导航栏：左边还有内容时显示左箭头，右边还有内容时显示右箭头。
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	private ImageView leftImage;
	private ImageView rightImage;

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSomeParam(View navLayout, ImageView leftImage, ImageView rightImage, Activity context) {
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		showArrows();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		showArrows();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Rechecking after layout catches changes in content width that cause no scroll.
		showArrows();
	}

	private void showArrows() {
		// Only leftImage is checked, so rightImage must be non-null whenever leftImage is.
		if (leftImage == null || getChildCount() == 0) {
			return;
		}
		leftImage.setVisibility(getScrollX() > 0 ? View.VISIBLE : View.GONE);
		// For example, a 300 px view over 800 px of content, scrolled to 500, shows no right
		// arrow, because 500 + 300 is not less than 800.
		rightImage.setVisibility(getScrollX() + getWidth() < getChildAt(0).getWidth() ? View.VISIBLE : View.GONE);
	}
}
