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
		return System.getProperty("fenratro.api", DEFAULT_API_URL);
	}
}
