package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for the older Umeng social SDK's QQ sign-in handler (not served; QQ sign-in is a
 * service that is not rebuilt): adding it changes nothing, sign-in stays unavailable.
 */
public class UMQQSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}
}
