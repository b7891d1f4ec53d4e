package com.valmeza.mike.util;

import java.util.Calendar;
import java.util.Date;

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
	 * Midnight at the start of the date's day.
	 */
	public static Calendar dayStart(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}
}
