/*
 * Immutable latitude and longitude pair, used by tools for points in any of its coordinate
 * systems.
 */
package com.gs.baidu.util;

/**
 * 一个坐标点 (纬度, 经度)
 */
public class Gps {
	private double wgLat;
	private double wgLon;

	public Gps(double wgLat, double wgLon) {
		this.wgLat = wgLat;
		this.wgLon = wgLon;
	}

	public double getWgLat() {
		return wgLat;
	}

	public double getWgLon() {
		return wgLon;
	}
}
