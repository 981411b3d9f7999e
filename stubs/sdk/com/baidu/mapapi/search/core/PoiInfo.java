// Stand-in for the Baidu search SDK: PoiInfo, one place (name, address, BD-09 location).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name;
	public String address;
	public LatLng location;

	public PoiInfo(String name, String address, LatLng location) {
		this.name = name;
		this.address = address;
		this.location = location;
	}
}
