/*
 * Checks the lunar calendar in DateToNL, which gives the lunar year and the text of a
 * month-calendar cell, and DateToJQ, which gives the launch page's lunar date and solar term.
 */
package com.fenratro.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The lunar calendar the accounting year, the month calendar and the launch page rest on. */
public class DateToNLTest {

	@Test
	public void lunarYearTurnsAtTheSpringFestivalNotOnFirstJanuary() {
		// The 2016 Spring Festival fell on 8 February, so the day before still counts as lunar
		// year 2015.
		assertEquals(2015, new DateToNL().getYear("2016-02-07"));
		assertEquals(2016, new DateToNL().getYear("2016-02-08"));
	}

	@Test
	public void calendarCellShowsTheLunarDayAndTheMonthOnItsFirstDay() {
		DateToNL nl = new DateToNL();
		nl.setDate("2016-1-17");
		assertEquals("初八", nl.getDay());
		nl.setDate("2016-2-8");
		// On the first day of a lunar month the cell shows the month's name instead of the day.
		assertEquals("正月", nl.getDay());
		nl.setDate("2020-5-23");
		assertEquals("闰四月", nl.getDay());
	}

	@Test
	public void launchPageDateNamesTheSolarTermOnlyOnItsDay() {
		assertEquals("农历乙未年腊月廿六 立春", new DateToJQ(null).getNLString("2016-02-04"));
		assertEquals("农历乙未年腊月廿七", new DateToJQ(null).getNLString("2016-02-05"));
	}
}
