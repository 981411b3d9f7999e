// Stand-in for the Baidu map SDK: Overlay, something placed on the map (extras, z-index, removal).
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
	BaiduMap map;
	private Bundle extraInfo;
	private int zIndex;

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public int getZIndex() {
		return zIndex;
	}

	public void remove() {
		if (map != null) {
			map.overlays.remove(this);
		}
	}
}
