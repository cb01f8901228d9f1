package com.fenratro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * Key-value settings of the app, kept in one SharedPreferences file. Objects are kept as JSON.
 */
public class SharedUtils {

	/**
	 * Stays null until init has run, so getInstance returns null before that.
	 */
	private static SharedUtils instance;
	private final SharedPreferences preferences;

	private SharedUtils(Context context) {
		preferences = context.getSharedPreferences("fenratro", Context.MODE_PRIVATE);
	}

	/** Run once by the Application before any screen reads a setting. */
	public static synchronized void init(Context context) {
		// Holds the application context, so the singleton never keeps an activity alive.
		instance = new SharedUtils(context.getApplicationContext());
	}

	public static SharedUtils getInstance() {
		return instance;
	}

	public String readString(String key) {
		// A missing key reads as "", as a missing boolean reads false and an int 0, so absent and
		// stored defaults look the same.
		return preferences.getString(key, "");
	}

	public void writeString(String key, String value) {
		// commit writes synchronously on the calling thread.
		preferences.edit().putString(key, value).commit();
	}

	public boolean readBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public void writeBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public int readInt(String key) {
		return preferences.getInt(key, 0);
	}

	public void writeInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public void delete(String key) {
		preferences.edit().remove(key).commit();
	}

	/** Keeps an object as JSON; null removes it. */
	public void setObject(String key, Object value) {
		if (value == null) {
			delete(key);
		} else {
			writeString(key, JSON.toJSONString(value));
		}
	}

	/** The object kept under key, or null when there is none. */
	public <T> T getObject(String key, Class<T> clazz) {
		// A null default, unlike readString, so an absent key can be told from an empty value.
		String json = preferences.getString(key, null);
		return json == null ? null : JSON.parseObject(json, clazz);
	}
}
