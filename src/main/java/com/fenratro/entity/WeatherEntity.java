/*
 * Carries one day's forecast as six text fields (city, date, cond_day, tmp_min, tmp_max, wind_sc)
 * that the accessors only store and return.
 */
package com.fenratro.entity;

import java.io.Serializable;

/**
 * One day of a weather forecast.
 */
public class WeatherEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String city;
	private String date;
	private String cond_day;
	/**
	 * tmp_min and tmp_max are Strings, so a range check or an average needs both parsed; nothing
	 * here checks that min is below max.
	 */
	private String tmp_min;
	private String tmp_max;
	private String wind_sc;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCond_day() {
		return cond_day;
	}

	public void setCond_day(String cond_day) {
		this.cond_day = cond_day;
	}

	public String getTmp_min() {
		return tmp_min;
	}

	public void setTmp_min(String tmp_min) {
		this.tmp_min = tmp_min;
	}

	public String getTmp_max() {
		return tmp_max;
	}

	public void setTmp_max(String tmp_max) {
		this.tmp_max = tmp_max;
	}

	public String getWind_sc() {
		return wind_sc;
	}

	public void setWind_sc(String wind_sc) {
		this.wind_sc = wind_sc;
	}
}
