/*
 * Wraps a Baidu LocationClient that takes one fix per start and saves it through UtilTool before
 * calling two hooks. The listener stops the client as soon as a result arrives, so each
 * startBaiduService call yields one callback. Storage and hooks alternate in a fixed order:
 * coordinates and address are stored, then doOther_alreadyPoint runs, then province, city and
 * district are stored, then doOther_alreadyLocationName runs. A doOther_alreadyPoint override
 * therefore cannot read the place names from storage yet. Both hooks do nothing by default, so
 * subclasses override only the one they need.
 */
package com.gs.baidu.util;

import android.app.Application;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.gs.util.UtilTool;

/**
 * 百度定位一次: 坐标和地址存入 UtilTool (G_latitude, G_longitude, G_address, province, city,
 * district), 然后回调 doOther_alreadyPoint, doOther_alreadyLocationName
 */
public abstract class BaiduServiceUtil {
	private Context context;
	private LocationClient mLocationClient;

	public BaiduServiceUtil(Context context, Application application) {
		this.context = context;
		// The client is built on the Application, not on the passed context.
		mLocationClient = new LocationClient(application);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Stopping first makes this a one-shot request; without it the client keeps
				// delivering fixes.
				mLocationClient.stop();
				UtilTool.storeString(context, "G_latitude", String.valueOf(location.getLatitude()));
				UtilTool.storeString(context, "G_longitude", String.valueOf(location.getLongitude()));
				UtilTool.storeString(context, "G_address", location.getAddrStr());
				doOther_alreadyPoint(location);
				UtilTool.storeString(context, "province", location.getProvince());
				UtilTool.storeString(context, "city", location.getCity());
				UtilTool.storeString(context, "district", location.getDistrict());
				doOther_alreadyLocationName(location);
			}
		});
	}

	public void startBaiduService() {
		// Building the object does not locate anything; this call must follow.
		mLocationClient.start();
	}

	// 已得到坐标
	public void doOther_alreadyPoint(BDLocation location) {
	}

	// 已得到地名 (省市区)
	public void doOther_alreadyLocationName(BDLocation location) {
	}
}
