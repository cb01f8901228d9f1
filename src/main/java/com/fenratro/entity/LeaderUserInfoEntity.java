/*
 * A serializable per-worker row, as held in LeaderProjectHistoryAllEntity's list. It has username,
 * foreman_id, the three paid amounts, work_overtime_total, point_work_days, equal_day, day_hours,
 * not_paid and clone_id. All values are strings, so any sum or conversion among them happens in
 * callers after parsing.
 */
package com.fenratro.entity;

import java.io.Serializable;

public class LeaderUserInfoEntity  implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * These fields are package-private, so other classes in com.fenratro.entity can bypass the
	 * accessors.
	 */
	String username;
	String foreman_id;
	String be_paid;
	String been_paid;
	String work_overtime_total;
	String point_work_days;
	String equal_day;
	String day_hours;
	String not_paid;
	/**
	 * clone_id is the only private field; it can be reached only through getClone_id and
	 * setClone_id.
	 */
	private String clone_id;
	
	public String getDay_hours() {
		return day_hours;
	}
	public void setDay_hours(String day_hours) {
		this.day_hours = day_hours;
	}
	public String getEqual_day() {
		return equal_day;
	}
	public void setEqual_day(String equal_day) {
		this.equal_day = equal_day;
	}
	public String getPoint_work_days() {
		return point_work_days;
	}
	public void setPoint_work_days(String point_work_days) {
		this.point_work_days = point_work_days;
	}
	public String getWork_overtime_total() {
		return work_overtime_total;
	}
	public void setWork_overtime_total(String work_overtime_total) {
		this.work_overtime_total = work_overtime_total;
	}
	public String getForeman_id() {
		return foreman_id;
	}
	public void setForeman_id(String foreman_id) {
		this.foreman_id = foreman_id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getBe_paid() {
		return be_paid;
	}
	public void setBe_paid(String be_paid) {
		this.be_paid = be_paid;
	}
	public String getBeen_paid() {
		return been_paid;
	}
	public void setBeen_paid(String been_paid) {
		this.been_paid = been_paid;
	}
	public String getNot_paid() {
		return not_paid;
	}
	public void setNot_paid(String not_paid) {
		this.not_paid = not_paid;
	}
	public String getClone_id() {
		return clone_id;
	}
	public void setClone_id(String clone_id) {
		this.clone_id = clone_id;
	}
	
}
