/*
 * Answers whether the device currently has a connected network.
 */
package com.gs.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class GetNetWork {

	/** 是否有可用的网络 */
	public static boolean getDecideNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, and a network that is still connecting reports false.
		return info != null && info.isConnected();
	}
}
