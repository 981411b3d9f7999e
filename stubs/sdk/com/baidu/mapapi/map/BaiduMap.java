// Stand-in for the Baidu map SDK: BaiduMap, which keeps its overlays in a list and lets clicks be delivered.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	/** 地图上的覆盖物, 按加入的顺序 */
	public final List<Overlay> overlays = new ArrayList<Overlay>();
	public InfoWindow infoWindow;
	public int mapType = MAP_TYPE_NORMAL;
	public boolean trafficEnabled;
	private MapStatus status = new MapStatus(0, new LatLng(39.915, 116.404), 0, 12);
	private final UiSettings uiSettings = new UiSettings();
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapDoubleClickListener {
		void onMapDoubleClick(LatLng point);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	public void clear() {
		overlays.clear();
		infoWindow = null;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
	}

	/**
	 * Applies the update at once, the same as setMapStatus, whereas the Baidu SDK animates the map
	 * to the new status.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener l) {
		markerClickListener = l;
	}

	public void setOnMapClickListener(OnMapClickListener l) {
		mapClickListener = l;
	}

	/**
	 * The listener is dropped in this stub, so double taps reach nothing, unlike the Baidu SDK,
	 * which calls it.
	 */
	public void setOnMapDoubleClickListener(OnMapDoubleClickListener l) {
	}

	/**
	 * The listener is dropped in this stub, so no status change is reported, unlike the Baidu SDK.
	 */
	public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
	}

	/** 模拟点击一个标记: 交给登记的监听器 */
	public boolean performMarkerClick(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}

	/** 模拟点击地图上的一点 */
	public void performMapClick(LatLng point) {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(point);
		}
	}
}
