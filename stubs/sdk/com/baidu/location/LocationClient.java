// Stand-in for the Baidu location SDK: LocationClient; start() reports (on the main thread) the position
// set on this machine by the Java system properties stub.location.lat, stub.location.lon,
// stub.location.address, stub.location.province, stub.location.city, stub.location.district.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		final BDLocation location = new BDLocation(
				Double.parseDouble(System.getProperty("stub.location.lat", "39.9087")),
				Double.parseDouble(System.getProperty("stub.location.lon", "116.3975")),
				System.getProperty("stub.location.address", "北京市东城区"),
				System.getProperty("stub.location.province", "北京市"),
				System.getProperty("stub.location.city", "北京市"),
				System.getProperty("stub.location.district", "东城区"));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
						l.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
