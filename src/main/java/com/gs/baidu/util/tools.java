/*
 * Converts coordinates between WGS-84, GCJ-02 and BD-09 with fixed closed-form formulas. Only two
 * public entry points exist: getGSPfromBaiDu chains WGS→GCJ→BD, and bd09_To_Gps84 chains
 * BD→GCJ→WGS. Points outside a rough bounding box skip the WGS/GCJ shift entirely.
 */
package com.gs.baidu.util;

import com.baidu.mapapi.model.LatLng;

/**
 * 坐标转换: WGS-84 (GPS) / GCJ-02 (国测局) / BD-09 (百度), 公开的标准公式
 */
public class tools {
	private static final double pi = 3.1415926535897932384626;
	private static final double x_pi = pi * 3000.0 / 180.0;
	private static final double a = 6378245.0;
	private static final double ee = 0.00669342162296594323;

	/** 存下的 GPS 坐标 (字符串) 转成百度地图上的点 */
	public static LatLng getGSPfromBaiDu(String lat, String lon) {
		// Double.parseDouble throws on null or non-numeric strings, so the stored values must be
		// plain decimal text.
		Gps gcj = gps84_To_Gcj02(Double.parseDouble(lat), Double.parseDouble(lon));
		Gps bd = gcj02_To_Bd09(gcj.getWgLat(), gcj.getWgLon());
		return new LatLng(bd.getWgLat(), bd.getWgLon());
	}

	/** 百度坐标转 GPS 坐标 */
	public static Gps bd09_To_Gps84(double bd_lat, double bd_lon) {
		Gps gcj = bd09_To_Gcj02(bd_lat, bd_lon);
		return gcj_To_Gps84(gcj.getWgLat(), gcj.getWgLon());
	}

	private static Gps gps84_To_Gcj02(double lat, double lon) {
		// Outside the box the input is returned unchanged, so conversions there only apply the BD
		// offset.
		if (outOfChina(lat, lon)) {
			return new Gps(lat, lon);
		}
		// The polynomial and sine terms are evaluated on offsets from longitude 105 and latitude
		// 35.
		double dLat = transformLat(lon - 105.0, lat - 35.0);
		double dLon = transformLon(lon - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * pi;
		double magic = Math.sin(radLat);
		magic = 1 - ee * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
		dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
		return new Gps(lat + dLat, lon + dLon);
	}

	private static Gps gcj_To_Gps84(double lat, double lon) {
		Gps gps = gps84_To_Gcj02(lat, lon);
		// Reverses the shift approximately by applying the forward shift once and reflecting it.
		// If lat 30 maps forward to 30.003, the result is 29.997, so the error is the difference
		// between the shifts at those two points.
		return new Gps(lat * 2 - gps.getWgLat(), lon * 2 - gps.getWgLon());
	}

	private static Gps gcj02_To_Bd09(double gg_lat, double gg_lon) {
		double x = gg_lon, y = gg_lat;
		// The point is treated in polar form, with small perturbations of the radius and the
		// angle, and then moved by a fixed offset of 0.006 in latitude and 0.0065 in longitude.
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		return new Gps(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}

	private static Gps bd09_To_Gcj02(double bd_lat, double bd_lon) {
		// The fixed offset is removed first and the perturbations are subtracted in the reverse
		// order of gcj02_To_Bd09, so the round trip is close but not exact.
		double x = bd_lon - 0.0065, y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		return new Gps(z * Math.sin(theta), z * Math.cos(theta));
	}

	private static boolean outOfChina(double lat, double lon) {
		// A rectangle in degrees, not a border, so some points near the box edges are classed
		// wrongly.
		return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
		return ret;
	}
}
