/*
 * Returns the installed package's versionName, passing getPackageInfo's NameNotFoundException on
 * to the caller.
 */
package com.gs.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

public class RequestUtils {

	/** 当前版本名 */
	public static String getVersionName(Context context) throws NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}
}
