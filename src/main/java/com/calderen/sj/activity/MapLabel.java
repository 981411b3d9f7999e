/*
 * Puts a green marker on a Baidu map for every row that has both X_POINT and Y_POINT, converting
 * each one with tools.getGSPfromBaiDu. The map is centered on the first such point at zoom level
 * 16. The rows arrive as the first element of the parcelable list extra list_mapapp. The title is
 * taken from the FNAME of the first marked row. onResume, onPause and onDestroy are passed on to
 * the MapView, as the map view requires.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.gs.baidu.util.tools;
import com.gs.util.ProgressUtil;
import com.gs.util.StrUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 在地图上标出记录(X_POINT 经度, Y_POINT 纬度)
 */
public class MapLabel extends Activity {
	private MapView mapView;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_maplabel);
		MapApps.addActivity(this);
		// 打开前调用方显示了进度框
		ProgressUtil.hide();
		findViewById(R.id.maplabel_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mapView = (MapView) findViewById(R.id.maplabel_map);
		BaiduMap mBaiduMap = mapView.getMap();
		// Zoom is set first; the later newLatLng update only moves the center and keeps this
		// level.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
		BitmapDescriptor bdmap = BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) getResources().getDrawable(
				R.drawable.pgreen)).getBitmap());
		// 第一个元素是记录列表
		ArrayList bundlelist = getIntent().getExtras().getParcelableArrayList("list_mapapp");
		// A null first element is treated as an empty list, which ends with the no-coordinates
		// toast.
		List<Map<String, Object>> list = (List<Map<String, Object>>) bundlelist.get(0);
		if (list == null) {
			list = new ArrayList<Map<String, Object>>();
		}
		LatLng first = null;
		for (Map<String, Object> row : list) {
			String lon = (String) row.get("X_POINT");
			String lat = (String) row.get("Y_POINT");
			if (StrUtils.isNotNull(lon) && StrUtils.isNotNull(lat)) {
				// Latitude is passed first, although the row stores longitude in X_POINT.
				LatLng point = tools.getGSPfromBaiDu(lat, lon);
				mBaiduMap.addOverlay(new MarkerOptions().position(point).icon(bdmap));
				if (first == null) {
					first = point;
					String name = (String) row.get("FNAME");
					// "名称:值#…"
					if (StrUtils.isNotNull(name)) {
						// Keeps the text after the first colon and before the first '#'; for
						// example, "name:Shop A#x" gives "Shop A". With no colon, indexOf returns
						// -1 and the whole string is kept.
						name = name.substring(name.indexOf(":") + 1);
						((TextView) findViewById(R.id.maplabel_title)).setText(name.split("#")[0]);
					}
				}
			}
		}
		// With no row carrying both coordinates, the map keeps its default center.
		if (first == null) {
			Toast.makeText(this, "暂无坐标", Toast.LENGTH_SHORT).show();
		} else {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(first));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MapApps.removeActivity(this);
		// Releases the map view along with the page.
		mapView.onDestroy();
	}
}
