package com.fenratro.baseclass;

import android.app.Application;

import com.fenratro.utils.SharedUtils;

/**
 * The app: sets up what every screen needs before the first one starts.
 */
public class FenraTroApplication extends Application {

	public SharedUtils sharedUtils;

	@Override
	public void onCreate() {
		super.onCreate();
		SharedUtils.init(this);
		sharedUtils = SharedUtils.getInstance();
	}
}
