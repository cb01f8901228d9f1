/*
 * Carries one applicant's user_id, username and url as plain text, read and written only through
 * the getters and setters; every field is null until set.
 */
package com.fenratro.entity;

import java.io.Serializable;

/**
 * A person who applied for a job.
 */
public class HasApplyPersonEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String user_id;
	private String username;
	private String url;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
