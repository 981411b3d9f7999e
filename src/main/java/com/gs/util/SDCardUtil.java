/*
 * Reads Environment.getExternalStorageState: MEDIA_MOUNTED means read-write, and
 * MEDIA_MOUNTED_READ_ONLY also counts as readable.
 */
package com.gs.util;

import android.os.Environment;

/**
 * 存储卡状态
 */
public class SDCardUtil {

	/** 存储卡可读写 */
	public static boolean checkSDCardPresent() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 存储卡可读 */
	public static boolean checkSDCardRead() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}
}
