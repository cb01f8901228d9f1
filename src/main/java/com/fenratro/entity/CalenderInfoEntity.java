/*
 * Plain serializable holder for one calendar day cell; every date part is kept as text, so callers
 * that do date arithmetic must parse year, month and day themselves. Text fields start null until
 * set.
 */
package com.fenratro.entity;

import java.io.Serializable;

/**
 * One day cell of a calendar or date picker: date parts, week day, lunar day, type and tips mark.
 */
public class CalenderInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String year;
	private String month;
	private String day;
	private String week;
	private String nlday;
	private String type;
	/**
	 * The only non-text field, and a primitive, so an unset cell reads false, never null.
	 */
	private boolean tips;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getNlday() {
		return nlday;
	}

	public void setNlday(String nlday) {
		this.nlday = nlday;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean getTips() {
		return tips;
	}

	public void setTips(boolean tips) {
		this.tips = tips;
	}
}
