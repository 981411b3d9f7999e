/*
 * Service that takes one location fix each time it is started. It marks "isLocation" as "true" and
 * broadcasts a refresh once the place names are saved, and it resets the flag to "false" when
 * destroyed.
 */
package com.gs.baidu.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.gs.util.UtilTool;

/**
 * 定位服务: 每次启动定位一次, 存下位置 (BaiduServiceUtil), 置 isLocation 为 "true",
 * 再发 com.refresh.do (Refresh=Position) 让地图页重画自己的位置
 */
public class Located extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start builds a new client, so repeated starts run separate one-shot requests.
		new BaiduServiceUtil(this, getApplication()) {
			@Override
			public void doOther_alreadyLocationName(BDLocation location) {
				// This hook runs after BaiduServiceUtil has stored the coordinates and names, so
				// broadcast receivers can read them.
				UtilTool.storeString(Located.this, "isLocation", "true");
				Intent refresh = new Intent("com.refresh.do");
				refresh.putExtra("Refresh", "Position");
				sendBroadcast(refresh);
			}
		}.startBaiduService();
		// If the process is killed, the service is not restarted and no later fix arrives.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		UtilTool.storeString(this, "isLocation", "false");
		super.onDestroy();
	}
}
