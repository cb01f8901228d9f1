package com.fenratro.utils;

import android.content.Context;

/**
 * The lunar date of a day with its solar term (节气), as the launch page shows it: "农历乙未年腊月廿六 立春".
 */
public class DateToJQ {

	/** The 24 solar terms, from 小寒 (sun at 285°) on in steps of 15°: two fall in each Gregorian month. */
	private static final String[] TERMS = { "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏",
			"小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪",
			"冬至" };

	/** Julian day of 1970-01-01 00:00 UTC. */
	private static final double JD_EPOCH = 2440587.5;

	public DateToJQ(Context context) {
	}

	/** The lunar date of the Gregorian day "yyyy-MM-dd", followed by its solar term if one falls on it. */
	public String getNLString(String date) {
		// setDate throws for days outside 1900-01-31..2100-12-31.
		DateToNL lunar = new DateToNL();
		lunar.setDate(date);
		String text = "农历" + lunar.cyclicYear() + "年" + lunar.monthName() + lunar.dayName();
		String term = getTerm(date);
		return term == null ? text : text + " " + term;
	}

	/** The solar term falling on the Gregorian day "yyyy-MM-dd" in China (UTC+8), or null. */
	String getTerm(String date) {
		String[] parts = date.trim().split("-");
		int year = Integer.parseInt(parts[0]);
		int month = Integer.parseInt(parts[1]);
		int day = DateToNL.epochDay(year, month, Integer.parseInt(parts[2].trim()));
		// Only the two terms of the date's month are tried; February tries indices 2 and 3.
		for (int term = 2 * (month - 1); term < 2 * month; term++) {
			if (termDay(year, term) == day) {
				return TERMS[term];
			}
		}
		return null;
	}

	/** The day (from 1970-01-01, China time) on which the given term of the year falls. */
	static int termDay(int year, int term) {
		// Term 2 targets 315°; term 5 gives 360 % 360 = 0°.
		double target = (285 + 15 * term) % 360;
		// Start near the term (about 15.2 days apart from 6 January) and close in on the longitude.
		double jd = JD_EPOCH + DateToNL.epochDay(year, 1, 6) + term * 15.22;
		// Each step moves by the longitude still missing, at 360° per 365.2422 days. It stops
		// after 20 steps or within 1e-6°. The day is then taken in UTC+8, so a term at 20:00 UTC
		// falls on the next day.
		for (int i = 0; i < 20; i++) {
			double delta = target - sunLongitude(jd);
			// This wraps the difference into [-180, 180), so near 0° the step takes the short way
			// round.
			delta -= 360 * Math.floor((delta + 180) / 360);
			jd += delta / 360 * 365.2422;
			if (Math.abs(delta) < 1e-6) {
				break;
			}
		}
		// The difference of dynamical time and universal time (about a minute here) is left out.
		return (int) Math.floor(jd - JD_EPOCH + 8 / 24.0);
	}

	/** The sun's apparent longitude in degrees at the given Julian day (J. Meeus, ch. 25; about 0.01°). */
	private static double sunLongitude(double jd) {
		// Time in Julian centuries from J2000.0.
		double t = (jd - 2451545.0) / 36525;
		double mean = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
		double anomaly = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
		double center = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(anomaly)
				+ (0.019993 - 0.000101 * t) * Math.sin(2 * anomaly) + 0.000289 * Math.sin(3 * anomaly);
		double node = Math.toRadians(125.04 - 1934.136 * t);
		// Java's % keeps the sign, so a negative result is moved up by 360 below.
		double longitude = (mean + center - 0.00569 - 0.00478 * Math.sin(node)) % 360;
		return longitude < 0 ? longitude + 360 : longitude;
	}
}
