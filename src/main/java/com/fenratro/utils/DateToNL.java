package com.fenratro.utils;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Chinese lunar calendar (农历) for Gregorian dates from 1900-01-31 to 2100-12-31: the lunar year of
 * a date, and the lunar day shown under each cell of the month calendar.
 */
public class DateToNL {

	/**
	 * One entry per lunar year from 1900 to 2100. Bits 15 to 4 stand for months 1 to 12: set means
	 * 30 days, clear 29. Bits 3 to 0 give the leap month (0: none), which follows the month of the
	 * same number; bit 16 set means the leap month has 30 days.
	 */
	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
			0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
			0x0d520 }; // 2100

	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] NUMBERS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
	private static final String[] TENS = { "初", "十", "廿", "三" };
	private static final String[] STEMS = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] BRANCHES = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };

	/** Days from 1970-01-01 to 1900-01-31, the first day of lunar year 1900. */
	private static final int FIRST_DAY = epochDay(1900, 1, 31);

	/** The lunar date of the day given last to setDate. */
	int lunarYear, lunarMonth, lunarDay;
	/**
	 * These fields hold the lunar date of the day set last; setDate must run before monthName,
	 * dayName, cyclicYear or getDay.
	 */
	boolean leapMonth;

	/** Sets the Gregorian day, written "yyyy-MM-dd" or "yyyy-M-d". */
	public void setDate(String date) {
		// A day outside its month rolls over, since the calendar is lenient: 2015-02-30 counts as
		// 2015-03-02.
		String[] parts = date.trim().split("-");
		int gregorianYear = Integer.parseInt(parts[0]);
		int offset = epochDay(gregorianYear, Integer.parseInt(parts[1]), Integer.parseInt(parts[2].trim()))
				- FIRST_DAY;
		// The table ends with lunar year 2100, so later Gregorian years are refused.
		if (offset < 0 || gregorianYear > 2100) {
			throw new IllegalArgumentException("date out of 1900-01-31..2100-12-31: " + date);
		}
		int year = 1900;
		// Whole lunar years are taken off first; offset 0 is the first day of lunar year 1900.
		while (offset >= yearDays(year)) {
			offset -= yearDays(year);
			year++;
		}
		// This is the number of the leap month, or 0 for none.
		int leap = LUNAR_INFO[year - 1900] & 0xf;
		int month = 1;
		boolean inLeap = false;
		while (true) {
			int days = inLeap ? leapDays(year) : monthDays(year, month);
			if (offset < days) {
				break;
			}
			offset -= days;
			// After the month that has the leap, the leap month comes next with the same number.
			// With leap 4 the order is 4, leap 4, 5.
			if (!inLeap && month == leap) {
				inLeap = true;
			} else {
				inLeap = false;
				month++;
			}
		}
		lunarYear = year;
		lunarMonth = month;
		// offset counts from 0, days from 1.
		lunarDay = offset + 1;
		leapMonth = inLeap;
	}

	/** The lunar year (the number of the Gregorian year in which it starts) of the given day. */
	public int getYear(String date) {
		setDate(date);
		return lunarYear;
	}

	/** The lunar day of the day set last, as "初五" or "廿三"; on the first day the month, as "正月". */
	public String getDay() {
		// The first day shows the month instead, as the calendar cells do.
		return lunarDay == 1 ? monthName() : dayName();
	}

	/** The month of the day set last, as "正月", "冬月" or "闰四月". */
	String monthName() {
		return (leapMonth ? "闰" : "") + MONTHS[lunarMonth - 1] + "月";
	}

	/** The day of the day set last, as "初一", "十五", "二十", "廿一" or "三十". */
	String dayName() {
		// Whole tens are special cases: lunarDay % 10 - 1 would index -1.
		if (lunarDay == 10) {
			return "初十";
		}
		if (lunarDay == 20 || lunarDay == 30) {
			return (lunarDay == 20 ? "二" : "三") + "十";
		}
		// 23 gives TENS[2] + NUMBERS[2], "廿三"; 5 gives "初五"; 15 gives "十五".
		return TENS[lunarDay / 10] + NUMBERS[lunarDay % 10 - 1];
	}

	/** The year of the day set last in the sixty-year cycle, as "乙未". */
	String cyclicYear() {
		// Year 4 starts the cycle. For 2015, 2011 % 10 = 1 and 2011 % 12 = 7 give "乙未". The range
		// from 1900 keeps both indices positive.
		return STEMS[(lunarYear - 4) % 10] + BRANCHES[(lunarYear - 4) % 12];
	}

	private static int monthDays(int year, int month) {
		// Month 1 tests 0x8000 (bit 15) and month 12 tests 0x10 (bit 4).
		return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	private static int leapDays(int year) {
		if ((LUNAR_INFO[year - 1900] & 0xf) == 0) {
			return 0;
		}
		// A year with a leap month reads that month's length from bit 16.
		return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	/**
	 * The year length is the 12 months plus the leap month, which adds 0 if there is none.
	 */
	private static int yearDays(int year) {
		int days = leapDays(year);
		for (int month = 1; month <= 12; month++) {
			days += monthDays(year, month);
		}
		return days;
	}

	/** Days from 1970-01-01 to the given Gregorian day. */
	static int epochDay(int year, int month, int day) {
		// UTC keeps time zones and daylight saving from shifting the day; clear() sets the time to
		// midnight.
		GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		calendar.clear();
		calendar.set(year, month - 1, day);
		// Midnight UTC is an exact multiple of 86400000 ms, so the division is exact, also for
		// negative values before 1970.
		return (int) (calendar.getTimeInMillis() / 86400000L);
	}
}
