/*
 * Gallery subclass that adds nothing; its two constructors only pass through, and the two-argument
 * one lets layouts inflate it.
 */
package com.gs.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 详情页的图片画廊。
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
