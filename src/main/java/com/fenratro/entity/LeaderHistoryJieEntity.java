/*
 * Carries one advance record as five text fields: its id, the worker's friend_name, wage,
 * starttime and description. The getters and setters only copy values in and out.
 */
package com.fenratro.entity;

import java.io.Serializable;

/**
 * One advance (jie) a foreman recorded for a worker.
 */
public class LeaderHistoryJieEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String friend_name;
	/**
	 * wage and starttime are Strings, so sums or date order need parsing by the caller.
	 */
	private String wage;
	private String starttime;
	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFriend_name() {
		return friend_name;
	}

	public void setFriend_name(String friend_name) {
		this.friend_name = friend_name;
	}

	public String getWage() {
		return wage;
	}

	public void setWage(String wage) {
		this.wage = wage;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
