/*
 * Service with no behaviour of its own; binding to it returns null.
 */
package com.gs.net;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送初始化服务 (调用方只会停止它)
 */
public class InitService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
