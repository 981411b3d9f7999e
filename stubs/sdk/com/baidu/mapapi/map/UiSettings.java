// Stand-in for the Baidu map SDK: UiSettings (gesture switches, only kept).
package com.baidu.mapapi.map;

public class UiSettings {
	public boolean zoomGesturesEnabled = true;

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGesturesEnabled = enabled;
	}
}
