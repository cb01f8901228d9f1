/*
 * Reads login state and user role from values stored through SharedUtils.
 */
package com.fenratro.utils;

import android.text.TextUtils;

public class Utils {
	
	/** 判断是否已经登录 */

	public static boolean isLogin() {
		// The user counts as logged in only when both token and user_id are non-empty.
		return !TextUtils.isEmpty(SharedUtils.getInstance().readString(
				"token"))
				&& !TextUtils.isEmpty(SharedUtils.getInstance().readString(
						"user_id"));

	}
	
	public static String getRole() {
		// An empty or absent role becomes null.
		return !TextUtils.isEmpty(SharedUtils.getInstance().readString("user_role"))?SharedUtils.getInstance().readString("user_role"):null;
	}

}
