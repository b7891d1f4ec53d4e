package com.valmeza.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Static entry to the date helpers of com.valmeza.mike.util.CalendarUtil, plus formatting with a
 * given pattern.
 */
public class CalendarUtil {

	private static com.valmeza.mike.util.CalendarUtil util() {
		return com.valmeza.mike.util.CalendarUtil.getInstance();
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Like the one-argument parseDate of mike.util.CalendarUtil, a string that does not parse
	 * (or null) gives the current time.
	 */
	public static Date parseDate(String str, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(str);
		} catch (ParseException | NullPointerException e) {
			return new Date();
		}
	}

	public static Calendar parse(String str) {
		return util().parse(str);
	}

	public static int daysBetween(Date date1, Date date2) {
		return util().daysBetween(date1, date2);
	}

	/**
	 * e.g. "周三"
	 */
	public static String absWeek(Calendar c) {
		return TimeUtil.getWeekOfDate(c.getTime());
	}

	public static String absMonthAndDay(String timeStr) {
		return util().absMonthAndDay(timeStr);
	}

	public static String absMonthAndDay2(String timeStr) {
		return util().absMonthAndDay2(timeStr);
	}

	/**
	 * Month and day of an order date padded to two digits, e.g. 20140305 gives "03月05日".
	 */
	public static String absorderMonthAndDay(String timeStr) {
		Calendar c = parse(timeStr);
		return TimeUtil.twoDigits(c.get(Calendar.MONTH) + 1) + "月" + TimeUtil.twoDigits(c.get(Calendar.DAY_OF_MONTH)) + "日";
	}

	public static String absYearMonthAndDay(String timeStr) {
		return util().absYearMonthAndDay(timeStr);
	}

	public static String absYearMonthAndDayAndhs(String timeStr) {
		return util().absYearMonthAndDayAndhs(timeStr);
	}
}
