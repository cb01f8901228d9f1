package com.easemob.chatuidemo.domain;

import java.io.Serializable;

/**
 * A chat contact as the user info list reply carries it: chat (hx) name, user name and picture.
 */
public class Friend implements Serializable {
	/**
	 * Fixed so that serialized data still reads back after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each of the three stays null until set.
	 */
	private String huanxin_name;
	private String username;
	private String profile_pic;

	public String getHuanxin_name() {
		return huanxin_name;
	}

	public void setHuanxin_name(String huanxin_name) {
		this.huanxin_name = huanxin_name;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getProfile_pic() {
		return profile_pic;
	}

	public void setProfile_pic(String profile_pic) {
		this.profile_pic = profile_pic;
	}
}
