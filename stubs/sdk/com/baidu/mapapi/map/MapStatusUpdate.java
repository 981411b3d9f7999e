// Stand-in for the Baidu map SDK: MapStatusUpdate, a change to the map status (unset parts keep their value).
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	private final MapStatus change;

	MapStatusUpdate(MapStatus change) {
		this.change = change;
	}

	MapStatus applyTo(MapStatus s) {
		return new MapStatus(Float.isNaN(change.rotate) ? s.rotate : change.rotate,
				change.target == null ? s.target : change.target,
				Float.isNaN(change.overlook) ? s.overlook : change.overlook,
				Float.isNaN(change.zoom) ? s.zoom : change.zoom);
	}
}
