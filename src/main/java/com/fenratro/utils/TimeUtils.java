/*
 * Converts between date strings and millisecond timestamps using a pattern from the caller, in the
 * default time zone.
 */
package com.fenratro.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  时间工具类
 */
public class TimeUtils { 

	/**
	 * 将字符串转为时间戳
	 */
	public static long dateToTimeStamp(String DateFormatStr, String timer) {
		SimpleDateFormat simple = new SimpleDateFormat(DateFormatStr);
		Date date;
		long ts = 0;
		try {
			date = simple.parse(timer);
			ts = date.getTime();// 获得一个时间戳
		} catch (ParseException e) {
			// A string that does not match the pattern is only logged, and 0 is returned.
			e.printStackTrace();
		}
		return ts;
	}

	/**
	 * 将时间戳转为字符串
	 */
	public static String timpStampToDate(String DateFormatStr, long time_stamp2) {
		SimpleDateFormat sdf = new SimpleDateFormat(DateFormatStr);
		String sd = sdf.format(time_stamp2);
		return sd;
	}
}
