/*
 * Carries four text values from a QQ sign-in (openid, access_token, screen_name and
 * profile_image_url), which the accessors only store and return.
 */
package com.fenratro.entity;

import java.io.Serializable;

/**
 * A QQ account as the sign-in service reports it: openid, access token, screen name and picture.
 */
public class QQBindEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String openid;
	/**
	 * access_token is a plain non-transient field, so Java serialization writes it out with the
	 * others.
	 */
	private String access_token;
	private String screen_name;
	/**
	 * profile_image_url is kept as given text; nothing here loads or checks the address.
	 */
	private String profile_image_url;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}
}
