// Stand-in for the Baidu location SDK: BDLocation, one position fix with its address parts.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String addrStr;
	private final String province;
	private final String city;
	private final String district;

	/**
	 * Baidu's BDLocation has a public constructor and setters like setLatitude; this stub has
	 * neither.
	 */
	BDLocation(double latitude, double longitude, String addrStr, String province, String city, String district) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
