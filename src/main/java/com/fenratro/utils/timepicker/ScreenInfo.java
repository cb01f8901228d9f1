package com.fenratro.utils.timepicker;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The size of the screen an activity shows on, in pixels. */
public class ScreenInfo {

	private final DisplayMetrics metrics = new DisplayMetrics();

	public ScreenInfo(Activity activity) {
		// Measured once here, so a later rotation is not reflected.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	public int getWidth() {
		return metrics.widthPixels;
	}

	public int getHeight() {
		return metrics.heightPixels;
	}
}
