/*
 * Carries the five poster fields a job list needs (user_id, username, profile_pic, avedesscore and
 * verifystatus), all as text that the accessors only store and return.
 */
package com.fenratro.entity;

import java.io.Serializable;

/**
 * The poster of a job as job lists carry it.
 */
public class UserRetEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String user_id;
	private String username;
	private String profile_pic;
	/**
	 * avedesscore is a String, so showing it as a number or as stars takes a parse that must
	 * handle null.
	 */
	private String avedesscore;
	private String verifystatus;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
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

	public String getAvedesscore() {
		return avedesscore;
	}

	public void setAvedesscore(String avedesscore) {
		this.avedesscore = avedesscore;
	}

	public String getVerifystatus() {
		return verifystatus;
	}

	public void setVerifystatus(String verifystatus) {
		this.verifystatus = verifystatus;
	}
}
