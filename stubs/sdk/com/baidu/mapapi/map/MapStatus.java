// Stand-in for the Baidu map SDK: MapStatus (rotation, centre, tilt, zoom); a Builder leaves unset values NaN/null.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
	public final float rotate;
	public final LatLng target;
	public final float overlook;
	public final float zoom;

	MapStatus(float rotate, LatLng target, float overlook, float zoom) {
		this.rotate = rotate;
		this.target = target;
		this.overlook = overlook;
		this.zoom = zoom;
	}

	public static class Builder {
		private float rotate = Float.NaN;
		private float overlook = Float.NaN;

		public Builder rotate(float rotate) {
			this.rotate = rotate;
			return this;
		}

		public Builder overlook(float overlook) {
			this.overlook = overlook;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(rotate, null, overlook, Float.NaN);
		}
	}
}
