package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu map SDK's geocoder (not served; place search is a map service). The
 * places around any point come from the system property fenratro.location.pois,
 * "name|address;name|address" (the address may be left out); with it unset nothing is found. The
 * answer comes on the main thread, to the listener set by then.
 */
public class GeoCoder {

	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		String places = System.getProperty("fenratro.location.pois", "");
		for (String place : places.split(";")) {
			if (!place.trim().isEmpty()) {
				String[] nameAddress = place.split("\\|");
				PoiInfo poi = new PoiInfo();
				poi.name = nameAddress[0].trim();
				poi.address = nameAddress.length > 1 ? nameAddress[1].trim() : "";
				if (result.poiList == null) {
					result.poiList = new ArrayList<PoiInfo>();
				}
				result.poiList.add(poi);
			}
		}
		result.error = result.poiList == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}
}
