package com.fenratro.config;

/**
 * App-wide keys and settings.
 */
public class Config {

	/** SharedUtils key of the day-work entry kept while a contact is being chosen. */
	public static final String WORKER_DIAN_COUNTINFOENTITY = "worker_dian_countinfoentity";

	/** The server the app talks to; the system property "fenratro.api" points it elsewhere. */
	public static final String DEFAULT_API_URL = "https://api.example/api_v7";

	public static String getApiUrl() {
		// The property is read on every call, so setting it while the app runs changes what later
		// calls return.
		return System.getProperty("fenratro.api", DEFAULT_API_URL);
	}

	/**
	 * The interest tips page, which the code named by a fixed address on the developers' network:
	 * the system property "fenratro.tips" points it elsewhere, by default at this machine.
	 */
	public static String getTipsUrl() {
		// This is read on every call, like getApiUrl.
		return System.getProperty("fenratro.tips", "http://127.0.0.1:8020/HelloMuiSimple/mytips.html");
	}
}
