/*
 * App-wide helpers. Two SharedPreferences files, one for the logged-in user's values and one for
 * app settings, each have a getter and a storer. The rest are shortcuts to system services: the
 * keyboard, a location service and the dialer. The user getter defaults to an empty string but the
 * settings getter defaults to null, so callers must check the two differently.
 */
package com.gs.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.calderen.sj.activity.MapApps;
import com.gs.baidu.util.Located;

/**
 * 常用工具: 用户信息(MapApps.user_info_sj, 退出登录时清空)和应用设置(MapApps.IP_Info)的存取等
 */
public class UtilTool {

	/** 取登录用户的信息, 没有时为 "" */
	public static String getUserStr(Context context, String key) {
		return context.getSharedPreferences(MapApps.user_info_sj, 0).getString(key, "");
	}

	public static void storeUser(Context context, String key, String value) {
		// commit writes synchronously and returns whether it succeeded; that result is ignored
		// here.
		context.getSharedPreferences(MapApps.user_info_sj, 0).edit().putString(key, value).commit();
	}

	/** 取应用设置, 没有时为 null */
	public static String getString(Context context, String key) {
		return context.getSharedPreferences(MapApps.IP_Info, 0).getString(key, null);
	}

	public static void storeString(Context context, String key, String value) {
		context.getSharedPreferences(MapApps.IP_Info, 0).edit().putString(key, value).commit();
	}

	/** 隐藏软键盘 */
	public static void hiddeSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// view must be attached to a window, because the token comes from it; flag 0 hides the
		// keyboard however it was shown.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** 百度定位, 位置由定位服务存入 G_latitude, G_longitude, G_address */
	public static void initGPS(String mode, Context context, Application application) {
		// Starting a service that is already running delivers another start request to it rather
		// than creating a second instance.
		context.startService(new Intent(context, Located.class));
	}

	/** 拨打电话; 多个号码以 split 分隔时拨第一个 */
	public static void callTel(Context context, String tel, String split) {
		// split is a regular expression, so separators such as "|" or "." must be escaped; for
		// example, tel "123,456" with split "," opens the dialer on 123. ACTION_DIAL fills in the
		// number but does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.split(split)[0]));
		// NEW_TASK lets a context that is not an Activity, such as the application, start the
		// dialer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
