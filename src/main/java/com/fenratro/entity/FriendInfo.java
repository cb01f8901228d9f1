package com.fenratro.entity;

import java.io.Serializable;

/**
 * A user found by friend search, as the search list shows it; the search answers with a
 * FriendInfoTemp, which is one.
 */
public abstract class FriendInfo implements Serializable {
	/**
	 * The list reads a found user only through these three getters, so any subclass can be shown.
	 */
	private static final long serialVersionUID = 1L;

	public abstract String getUser_id();

	public abstract String getName();

	public abstract String getProfile();
}
