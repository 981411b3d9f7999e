/*
 * Creates a dialog with no title bar that shows the given layout.
 */
package com.gs.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 没有标题的对话框，内容是给定的布局。
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context) {
		super(context);
	}

	public static MyDialog createDialog(Context context, int layoutResId) {
		MyDialog dialog = new MyDialog(context);
		// requestWindowFeature must come before setContentView, or the platform throws
		// AndroidRuntimeException.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutResId);
		return dialog;
	}
}
