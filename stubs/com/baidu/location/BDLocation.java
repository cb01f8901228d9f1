package com.baidu.location;

import java.util.List;

/**
 * Stand-in for the Baidu location SDK's fix (not served): where the device is, and the places
 * near it.
 */
public class BDLocation {

	private final double latitude, longitude;
	private final List<Poi> poiList;
	private final String province, city, addrStr;

	BDLocation(double latitude, double longitude, List<Poi> poiList, String province, String city, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.poiList = poiList;
		this.province = province;
		this.city = city;
		this.addrStr = addrStr;
	}

	/** The address parts, or null when the options did not ask for the address. */
	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The places near the fix, or null when the options did not ask for them. */
	public List<Poi> getPoiList() {
		return poiList;
	}
}
