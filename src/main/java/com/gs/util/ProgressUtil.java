/*
 * Keeps at most one ProgressDialog in the static pd, because show always hides the previous dialog
 * first.
 */
package com.gs.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的进度框
 */
public class ProgressUtil {

	public static ProgressDialog pd;

	public static void show(Context context, String msg) {
		hide();
		// A finishing activity gets no dialog, and pd is then left null.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		pd = new ProgressDialog(context);
		pd.setMessage(msg);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
	}

	public static void show(Context context, int resId) {
		show(context, context.getString(resId));
	}

	public static void hide() {
		if (pd != null && pd.isShowing()) {
			try {
				pd.dismiss();
			} catch (IllegalArgumentException e) {
				// 所在页面已关闭
			}
		}
		pd = null;
	}
}
