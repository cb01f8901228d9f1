package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK (not served; locating is a device and map service). The fix
 * comes from the system property fenratro.location, "latitude,longitude" (as "39.9087,116.3975"),
 * followed by ",province,city,address" when the address is known,
 * and the places near it from fenratro.location.pois, "name|address;name|address" (the address
 * may be left out). With fenratro.location unset there is no fix and the listeners hear nothing.
 * Each start or request answers once, on the main thread.
 */
public class LocationClient {

	/** What requestLocation returns: asked, or not started. */
	private static final int REQUESTED = 0, NOT_STARTED = 1;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	/**
	 * The context is not kept in this stub; the real client uses it to bind its location service.
	 */
	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public int requestLocation() {
		if (!started) {
			return NOT_STARTED;
		}
		final BDLocation location = currentLocation();
		if (location != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
						listener.onReceiveLocation(location);
					}
				}
			});
		}
		return REQUESTED;
	}

	private BDLocation currentLocation() {
		String setting = System.getProperty("fenratro.location");
		if (setting == null || setting.trim().isEmpty()) {
			return null;
		}
		String[] latLng = setting.split(",");
		List<Poi> pois = null;
		if (option.needPoiList) {
			pois = new ArrayList<Poi>();
			String places = System.getProperty("fenratro.location.pois", "");
			for (String place : places.split(";")) {
				if (!place.trim().isEmpty()) {
					pois.add(new Poi(place.split("\\|")[0].trim()));
				}
			}
		}
		// "latitude,longitude,province,city,address": the address parts are there only when asked for
		String[] address = new String[3];
		for (int i = 0; option.needAddress && i < 3 && i + 2 < latLng.length; i++) {
			address[i] = latLng[i + 2].trim();
		}
		return new BDLocation(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()), pois,
				address[0], address[1], address[2]);
	}
}
