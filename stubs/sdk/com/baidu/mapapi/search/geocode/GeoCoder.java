// Stand-in for the Baidu search SDK: GeoCoder over a small table of its own; a reverse lookup answers
// (on the main thread, like the SDK) with the table's places sorted by distance, the nearest first.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
	// 地点表 (BD-09 坐标)
	private static final PoiInfo[] PLACES = {
			new PoiInfo("天安门", "北京市东城区东长安街", new LatLng(39.916443, 116.410117)),
			new PoiInfo("故宫博物院", "北京市东城区景山前街4号", new LatLng(39.924042, 116.409812)),
			new PoiInfo("王府井", "北京市东城区王府井大街", new LatLng(39.922524, 116.422951)),
			new PoiInfo("北京站", "北京市东城区毛家湾胡同甲13号", new LatLng(39.909830, 116.439741)),
			new PoiInfo("人民大会堂", "北京市西城区西长安街", new LatLng(39.911028, 116.400120)) };

	private OnGetGeoCoderResultListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers with all five table places however far away they are, and in table order when the
	 * point is null; the Baidu SDK asks its online service instead.
	 */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng p = option.location;
		final List<PoiInfo> list = new ArrayList<PoiInfo>();
		Collections.addAll(list, PLACES);
		if (p != null) {
			Collections.sort(list, new Comparator<PoiInfo>() {
				@Override
				public int compare(PoiInfo a, PoiInfo b) {
					return Double.compare(dist(a.location, p), dist(b.location, p));
				}
			});
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(list));
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}

	private static double dist(LatLng a, LatLng b) {
		double dx = (a.longitude - b.longitude) * Math.cos(Math.toRadians(b.latitude));
		double dy = a.latitude - b.latitude;
		return dx * dx + dy * dy;
	}
}
