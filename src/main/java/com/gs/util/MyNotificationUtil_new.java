package com.gs.util;

import android.content.Context;

/**
 * 与 MyNotificationUtil 相同 (调用方传 target 为 null, 点击打开启动页面)
 */
public class MyNotificationUtil_new extends MyNotificationUtil {

	public MyNotificationUtil_new(Context context, String content, Class<?> target, int notifyId) {
		super(context, content, target, notifyId);
	}
}
