package com.umeng.socialize;

import android.app.Dialog;

/**
 * Stand-in for the Umeng social SDK's settings (not served): the progress dialog the screens hand
 * over before a share or a sign-in, which the SDK closes when it answers.
 */
public class Config {

	public static Dialog dialog;
}
