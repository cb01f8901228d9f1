package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's search around a point (not served). The stand-in's places come
 * from a setting (see GeoCoder), the same for any point, so the point is not kept.
 */
public class ReverseGeoCodeOption {

	public ReverseGeoCodeOption location(LatLng location) {
		return this;
	}
}
