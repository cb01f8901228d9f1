/*
 * Builds the 42 entities, six weeks of seven days, of a month grid that starts on Sunday.
 * getCalenderlist finds the month's length and the weekday of its first day. It fills leading
 * cells with the end of the previous month and trailing cells with the start of the next. Every
 * entity gets its year, month, day, weekday name and the day from DateToNL. The helpers share the
 * daysOfMonth and dayOfWeek fields, which each call overwrites.
 */
package com.fenratro.calender;

import com.fenratro.entity.CalenderInfoEntity;
import com.fenratro.utils.DateToNL;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SpecialCalendar {
	private int daysOfMonth = 0;
	private int dayOfWeek = 0;

	public boolean isLeapYear(int year) {
		if ((year % 100 == 0 && year % 400 == 0)
				|| (year % 100 != 0 && year % 4 == 0)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A month outside 1 to 12 matches no case and returns whatever the field held from the
	 * previous call.
	 */
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysOfMonth = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysOfMonth = 30;
			break;
		case 2:
			if (isLeapyear) {
				daysOfMonth = 29;
			} else {
				daysOfMonth = 28;
			}

		}
		return daysOfMonth;
	}

	public int getWeekdayOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// Sets day 1 of the month; Calendar months are zero-based. The result, 0 for Sunday
		// through 6 for Saturday, doubles as the number of leading cells from the previous month.
		cal.set(year, month - 1, 1);
		// week == 1 is sunday
		dayOfWeek = (cal.get(Calendar.DAY_OF_WEEK) - 1);
		return dayOfWeek;
	}

	public int getWeekdayOfDay(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, month - 1, day);
		dayOfWeek = (cal.get(Calendar.DAY_OF_WEEK) - 1);
		return dayOfWeek;
	}

	public List<CalenderInfoEntity> getCalenderlist(int year, int month) {
		DateToNL datetonl = new DateToNL();
		String[] week = new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		List<CalenderInfoEntity> listentity = new ArrayList<CalenderInfoEntity>();
		boolean isLeapyear = isLeapYear(year);
		int daysOfMonth = getDaysOfMonth(isLeapyear, month);
		int dayOfWeek = getWeekdayOfMonth(year, month);
		// For January, month - 1 is 0, which matches no case, so the value stays at the 31 just
		// computed for January, which is also December's length.
		int lastDaysOfMonth = getDaysOfMonth(isLeapyear, month - 1);
		int j = 1;

		for (int i = 0; i < 42; i++) {
			CalenderInfoEntity entity = new CalenderInfoEntity();
			if (i < dayOfWeek) {
				// First leading day number: with a 30-day previous month and dayOfWeek 3, temp is
				// 28, so cells 0 to 2 show 28, 29 and 30.
				int temp = lastDaysOfMonth - dayOfWeek + 1;
				int yeartemp, monthtemp;
				if (month == 1) {
					yeartemp = year - 1;
					monthtemp = 12;
				} else {
					yeartemp = year;
					monthtemp = month - 1;
				}
				entity.setYear(String.valueOf(yeartemp));
				entity.setMonth(String.valueOf(monthtemp));

				entity.setDay(String.valueOf(temp + i));
				entity.setWeek(week[getWeekdayOfDay(yeartemp, monthtemp, temp+i)]);
			} else if (i < daysOfMonth + dayOfWeek) {

				entity.setDay(String.valueOf(i - dayOfWeek + 1));
				entity.setWeek(week[(getWeekdayOfDay(year, month, i-dayOfWeek+1))]);
				entity.setYear(String.valueOf(year));
				entity.setMonth(String.valueOf(month));
			} else {
				int yeartemp, monthtemp;
				if (month == 12) {
					yeartemp = year + 1;
					monthtemp = 1;
				} else {
					yeartemp = year;
					monthtemp = month + 1;
				}
				
				entity.setYear(String.valueOf(yeartemp));
				entity.setMonth(String.valueOf(monthtemp));

				// j counts next-month days from 1; for a 31-day month starting on weekday 5, cells
				// 36 to 41 show 1 to 6.
				entity.setDay(String.valueOf(j));
				entity.setWeek(week[getWeekdayOfDay(yeartemp, monthtemp, j)]);
				j++;
			}
			entity.setType("0");
			entity.setTips(false);
			// DateToNL receives the date as year-month-day with unpadded numbers, and its getDay
			// result becomes the entity's nlday.
			datetonl.setDate(entity.getYear()+"-"+entity.getMonth()+"-"+entity.getDay());
			entity.setNlday(datetonl.getDay());
			listentity.add(entity);
		}
		return listentity;
	}

}
