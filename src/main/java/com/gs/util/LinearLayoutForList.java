/*
 * LinearLayout subclass with only the XML-inflation constructor and no added behaviour.
 */
package com.gs.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 详情页布局里放列表行的LinearLayout。
 */
public class LinearLayoutForList extends LinearLayout {

	public LinearLayoutForList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
