package com.valmeza.mike.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * formatDate and parseDate as in com.valmeza.tools.CalendarUtil, plus day counting.
 */
public class DateUtil extends com.valmeza.tools.CalendarUtil {

	/**
	 * Whole days from begin to end, e.g. check-in on the 5th and check-out on the 7th give 2.
	 */
	public static int calcBetweenDates(Date begin, Date end) {
		return daysBetween(dayStart(begin).getTime(), dayStart(end).getTime());
	}

	/**
	 * A one-night stay from the given day: the day and the next day, both in the pattern. For
	 * example "20150805" with "yyyyMMdd" gives [20150805, 20150806].
	 */
	public static List<String> getSingleDayDates(String day, String pattern) {
		Calendar c = dayStart(parseDate(day, pattern));
		List<String> days = new ArrayList<String>();
		days.add(formatDate(c.getTime(), pattern));
		c.add(Calendar.DATE, 1);
		days.add(formatDate(c.getTime(), pattern));
		return days;
	}

	private static Calendar dayStart(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}
}
