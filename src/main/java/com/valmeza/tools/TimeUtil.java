package com.valmeza.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Display forms of the server's time strings, which come as yyyyMMdd or yyyyMMddHHmmss.
 */
public class TimeUtil {

	private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	/**
	 * 20150826143000 gives "2015-08-26 14:30".
	 */
	public static String changeTimeStyle(String time) {
		return reformat(time, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 20150826 gives "08月26日".
	 */
	public static String changeTimeStyle3(String time) {
		return reformat(time, "MM月dd日");
	}

	/**
	 * 20150826 gives "2015-08-26".
	 */
	public static String changeTimeStyle4(String time) {
		return reformat(time, "yyyy-MM-dd");
	}

	/**
	 * 20150826143000 gives "2015年08月26日".
	 */
	public static String changeTimeStyle5(String time) {
		return reformat(time, "yyyy年MM月dd日");
	}

	public static String getWeekOfDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * Same calendar day; false when either date is null.
	 */
	public static boolean isSameDate(Date date1, Date date2) {
		if (date1 == null || date2 == null) {
			return false;
		}
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(date1);
		c2.setTime(date2);
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Always three fields, e.g. 3725 gives "01:02:05" and 90 gives "00:01:30".
	 */
	public static String secToTime(int time) {
		if (time < 0) {
			time = 0;
		}
		return twoDigits(time / 3600) + ":" + twoDigits(time % 3600 / 60) + ":" + twoDigits(time % 60);
	}

	static String twoDigits(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/**
	 * A value that is too short or not digits is returned as it came.
	 */
	private static String reformat(String time, String pattern) {
		if (time == null || time.length() < 8) {
			return time;
		}
		String sourcePattern = time.length() >= 14 ? "yyyyMMddHHmmss" : "yyyyMMdd";
		try {
			Date date = new SimpleDateFormat(sourcePattern, Locale.CHINA).parse(time);
			return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
		} catch (ParseException e) {
			return time;
		}
	}
}
