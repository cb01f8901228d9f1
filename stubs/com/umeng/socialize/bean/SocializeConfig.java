package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's share board settings (not served). No share board is shown
 * (sharing is a service that is not rebuilt), so there is no platform to take off it.
 */
public class SocializeConfig {

	public void removePlatform(SHARE_MEDIA... platforms) {
	}
}
