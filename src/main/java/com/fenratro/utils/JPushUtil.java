package com.fenratro.utils;

import android.content.Context;

import java.util.regex.Pattern;

/** Checks used around the push service's alias and tags. */
public class JPushUtil {

	/**
	 * The + needs at least one character, so an empty string fails; the hyphen is last in the
	 * class, so it stands for itself.
	 */
	private static final Pattern TAG_OR_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_@!#$&*+=.|-]+$");

	/** Whether the device is online, so a failed alias or tag call is worth trying again. */
	public static boolean isConnected(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	/** A tag or alias may hold letters, digits, Chinese characters and _ @ ! # $ & * + = . | - only. */
	public static boolean isValidTagAndAlias(String s) {
		return s != null && TAG_OR_ALIAS.matcher(s).matches();
	}
}
