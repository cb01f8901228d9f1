/*
 * Holds four me_ figures and four matching him_ figures as strings with plain accessors. Unlike
 * SalaryBanlanceEntity it does not implement Serializable, so it cannot be written with Java
 * object serialization.
 */
package com.fenratro.entity;

public class SalaryBanlanceSummaryEntity {

	/**
	 * Package-private fields, all null until set. Code in the same package can read or assign them
	 * without the accessors.
	 */
	String me_point;
	String me_day_hours;
	String me_equal_day;
	/**
	 * me_borrow and him_borrow have no counterpart in the per-row BanlanceMonth data.
	 */
	String me_borrow;
	String him_point;
	String him_day_hours;
	String him_equal_day;
	String him_borrow;
	
	public String getMe_point() {
		return me_point;
	}
	public void setMe_point(String me_point) {
		this.me_point = me_point;
	}
	public String getMe_day_hours() {
		return me_day_hours;
	}
	public void setMe_day_hours(String me_day_hours) {
		this.me_day_hours = me_day_hours;
	}
	public String getMe_equal_day() {
		return me_equal_day;
	}
	public void setMe_equal_day(String me_equal_day) {
		this.me_equal_day = me_equal_day;
	}
	public String getMe_borrow() {
		return me_borrow;
	}
	public void setMe_borrow(String me_borrow) {
		this.me_borrow = me_borrow;
	}
	public String getHim_point() {
		return him_point;
	}
	public void setHim_point(String him_point) {
		this.him_point = him_point;
	}
	public String getHim_day_hours() {
		return him_day_hours;
	}
	public void setHim_day_hours(String him_day_hours) {
		this.him_day_hours = him_day_hours;
	}
	public String getHim_equal_day() {
		return him_equal_day;
	}
	public void setHim_equal_day(String him_equal_day) {
		this.him_equal_day = him_equal_day;
	}
	public String getHim_borrow() {
		return him_borrow;
	}
	public void setHim_borrow(String him_borrow) {
		this.him_borrow = him_borrow;
	}
	
}
