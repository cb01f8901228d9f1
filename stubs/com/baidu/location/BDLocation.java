package com.baidu.location;

import java.util.List;

/**
 * Stand-in for the Baidu location SDK's fix (not served): where the device is, its address, and
 * the places near it. The address comes from the system property fenratro.location.address,
 * "province|city|street" (as "北京市|北京市|长安街1号"); unset, it has none.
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

	public String getProvince() {
		return addressPart(0);
	}

	public String getCity() {
		return addressPart(1);
	}

	public String getAddrStr() {
		return addressPart(2);
	}

	private static String addressPart(int index) {
		String[] parts = System.getProperty("fenratro.location.address", "").split("\\|");
		return index < parts.length && !parts[index].trim().isEmpty() ? parts[index].trim() : null;
	}

	/** The places near the fix, or null when the options did not ask for them. */
	public List<Poi> getPoiList() {
		return poiList;
	}
}
