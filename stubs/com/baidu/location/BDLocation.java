package com.baidu.location;

import java.util.List;

/**
 * Stand-in for the Baidu location SDK's fix (not served): where the device is, and the places
 * near it.
 */
public class BDLocation {

	private final double latitude, longitude;
	private final List<Poi> poiList;

	BDLocation(double latitude, double longitude, List<Poi> poiList) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.poiList = poiList;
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
