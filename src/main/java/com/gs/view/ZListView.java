/*
 * Measures every row so the list takes its full content height, for use inside a scroll container
 * or inside another list's item.
 */
package com.gs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView或列表项里的ListView：把所有行都量出来，不自己滚动。
 */
public class ZListView extends ListView {

	public ZListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a spec can hold lets the list measure all its rows; the
		// shift keeps the value clear of the mode bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
