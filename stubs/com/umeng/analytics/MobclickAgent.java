package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK (not served): records each event in memory instead of
 * sending it to Umeng's servers. Only the members the app calls.
 */
public class MobclickAgent {

	private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void onEvent(Context context, String eventId) {
		onEvent(context, eventId, null);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		events.add(eventId + (map == null ? "" : new HashMap<String, String>(map).toString()));
	}

	/** The events recorded so far, oldest first. */
	public static List<String> getEvents() {
		return new ArrayList<String>(events);
	}
}
