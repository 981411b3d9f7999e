/*
 * Lets the user place one marker on a map and returns its position to the caller as latitude and
 * longitude strings. The start position comes from the intent, else from stored
 * G_latitude/G_longitude, else from a fixed center. The field point holds the current marker. Map
 * clicks replace it, and OK converts it with tools.bd09_To_Gps84 before setResult. The activity
 * forwards its resume, pause and destroy calls to the MapView.
 */
package com.calderen.sj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.gs.baidu.util.Gps;
import com.gs.baidu.util.tools;
import com.gs.util.StrUtils;
import com.gs.util.UtilTool;

/**
 * 选点: 点击地图标注位置, 确定后把经纬度(latitude/longitude)返回给新增表单
 */
public class TableAdd_Map extends Activity implements View.OnClickListener {
	private MapView mapView;
	private BaiduMap mBaiduMap;
	private BitmapDescriptor bdmap;
	/**
	 * Null until a saved point is loaded or the map is clicked. While it is null, OK refuses to
	 * return.
	 */
	private LatLng point;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tableadd_map);
		MapApps.addActivity(this);
		findViewById(R.id.tableadd_map_back).setOnClickListener(this);
		findViewById(R.id.tableadd_map_ok).setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.tableadd_map_map);
		mBaiduMap = mapView.getMap();
		bdmap = BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.pgreen))
				.getBitmap());
		// 已标注的点, 没有时用当前定位, 都没有时用默认中心
		String latitude = getIntent().getStringExtra("latitude");
		String longitude = getIntent().getStringExtra("longitude");
		// If either value is missing, both are replaced by the stored pair, so a half-filled pair
		// from the intent is never used.
		if (!StrUtils.isNotNull(latitude) || !StrUtils.isNotNull(longitude)) {
			latitude = UtilTool.getString(this, "G_latitude");
			longitude = UtilTool.getString(this, "G_longitude");
		}
		LatLng center = new LatLng(39.91521, 116.403876);
		if (StrUtils.isNotNull(latitude) && StrUtils.isNotNull(longitude)) {
			// Incoming values are converted for display with tools.getGSPfromBaiDu. OK applies the
			// opposite conversion, so the caller receives values in the same form it sends.
			point = tools.getGSPfromBaiDu(latitude, longitude);
			center = point;
			mBaiduMap.addOverlay(new MarkerOptions().position(point).icon(bdmap));
		}
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
		// Zoom and center are applied as two separate status updates. Without a known point, the
		// map opens on the default center with no marker.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(center));
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				point = latLng;
				// clear removes every overlay, so at most one marker is ever shown.
				mBaiduMap.clear();
				mBaiduMap.addOverlay(new MarkerOptions().position(point).icon(bdmap));
			}

			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				// Returning false leaves POI taps to the map's default handling. They do not move
				// the marker or change point.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tableadd_map_back) {
			finish();
			return;
		}
		if (point == null) {
			Toast.makeText(this, "请在地图上点选位置", Toast.LENGTH_SHORT).show();
			return;
		}
		// 存的是GPS坐标
		Gps gps = tools.bd09_To_Gps84(point.latitude, point.longitude);
		Intent data = new Intent();
		data.putExtra("latitude", String.valueOf(gps.getWgLat()));
		data.putExtra("longitude", String.valueOf(gps.getWgLon()));
		setResult(RESULT_OK, data);
		finish();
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
		// The MapView is destroyed last, after the activity has been removed from MapApps.
		mapView.onDestroy();
	}
}
