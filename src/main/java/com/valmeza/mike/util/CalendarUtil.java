/*
 * Builds and reads local date-time strings in yyyyMMdd and yyyyMMddHHmmss form with
 * java.util.Calendar, and renders them as display text with Chinese labels. parse is the shared
 * entry point: the month/day renderers, betweenSomeDay and getETA_Time all start from it. toString
 * turns a Calendar back into a 14-digit string. The singleton has no instance fields. The only
 * shared state is the static SimpleDateFormat used by parseDate, which sets its pattern again on
 * every call. getTomorrowyyyyMMdd builds on getTodayyyyyMMdd.
 */
package com.valmeza.mike.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期类
 */
public class CalendarUtil {
	/**
	 * Created on first use by getInstance. The class has no instance fields, so every instance
	 * would behave the same.
	 */
	private static CalendarUtil cu;
	/**
	 * Shared by all parseDate calls, which apply PARSE_FORMAT before each parse.
	 */
	@SuppressLint("SimpleDateFormat") private static SimpleDateFormat format = new SimpleDateFormat();

	private static final String PARSE_FORMAT = "yyyyMMddHHmmss";

	private CalendarUtil() {
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static CalendarUtil getInstance() {
		if (cu == null) {
			cu = new CalendarUtil();
		}
		return cu;
	}

	public int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public int getMonth() {
		// Zero-based: January is 0, so callers wanting the calendar month must add 1.
		return Calendar.getInstance().get(Calendar.MONTH);
	}

	public int getDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获得当天的yyyyMMdd 例如：20140305
	 * @return
	 */
	public String getTodayyyyyMMdd() {
		// Built from one clock read. For 5 March 2014, month is 2+1=3 and the result is
		// "20140305".
		Calendar now = Calendar.getInstance();
		int day = now.get(Calendar.DAY_OF_MONTH);
		int month = now.get(Calendar.MONTH) + 1;
		String dayString, monthString;

		// Pads single digits to two characters, so 3 becomes "03" and 12 stays "12".
		dayString = day < 10 ? "0" + day : day + "";
		monthString = month < 10 ? "0" + month : month + "";

		String dateResult = now.get(Calendar.YEAR) + monthString + dayString;
		return dateResult;
	}

	/**
	 * 得到当前日期的未来一天的 yyyyMMdd格式
	 * @return yyyyMMdd
	 */
	public String getTomorrowyyyyMMdd() {
		SimpleDateFormat sdf;
		String s = null;
		try {
			sdf = new SimpleDateFormat("yyyyMMdd");
			// Parsing with "yyyyMMdd" gives local midnight of today, and adding one calendar day
			// lands on the next date. Null is returned only if parsing throws.
			Date todayDate = sdf.parse(getTodayyyyyMMdd());
			Calendar tomorrow = Calendar.getInstance();
			tomorrow.setTime(todayDate);
			tomorrow.add(Calendar.DAY_OF_MONTH, 1);
			todayDate = tomorrow.getTime();
			s = sdf.format(todayDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return s;
	}

	/**
	 * @param str 至少8位 yyyyMMdd，超过8位时按 yyyyMMddHHmmss 解析，例如：20120305120412
	 * @return
	 */
	public Calendar parse(String str) {
		// Only the length is checked here. Non-digit characters make parseInt throw
		// NumberFormatException, and a length from 9 to 13 makes the time substrings throw
		// StringIndexOutOfBoundsException. Example: "20120305120412" gives year 2012, month 3
		// (stored as 2), day 5, 12:04:12.
		if (str.length() < 8) {
			throw new IllegalArgumentException("the str lenth < 8");
		}
		int year = Integer.parseInt(str.substring(0, 4));
		int month = Integer.parseInt(str.substring(4, 6));
		// Only month 0 or below is rejected. Month 13 is not checked, and the default lenient
		// Calendar rolls it into January of the next year.
		if (month < 1) {
			throw new IllegalArgumentException("the month is <1");
		}
		month -= 1;
		int day = Integer.parseInt(str.substring(6, 8));
		// Starts from the current time, so unset fields keep their current values. In the
		// 8-character branch that means hour, minute, second and millisecond; in the 14-character
		// branch only milliseconds. betweenSomeDay zeroes these for that reason.
		Calendar c = Calendar.getInstance();
		if (str.length() > 8) {
			int hourOfDay = Integer.parseInt(str.substring(8, 10));
			int minute = Integer.parseInt(str.substring(10, 12));
			int second = Integer.parseInt(str.substring(12, 14));
			c.set(year, month, day, hourOfDay, minute, second);
		} else {
			c.set(year, month, day);
		}

		return c;
	}

	/**
	 * 例：20140429123022
	 * @param c Calendar
	 * @return yyyyMMddHHmmss格式的字符串
	 */
	public String toString(Calendar c) {
		// A null Calendar means the current time.
		if (c == null) {
			c = Calendar.getInstance();
		}
		String year = String.valueOf(c.get(Calendar.YEAR));
		// month等于0是本年的1月
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		String hourOfDay = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String minute = String.valueOf(c.get(Calendar.MINUTE));
		String second = String.valueOf(c.get(Calendar.SECOND));

		// Each field is padded to two digits, while the year is left as is. Example: 9 January
		// 2014 at 8:05:03 gives "20140109080503".
		if (month.length() == 1) {
			month = "0" + month;
		}
		if (day.length() == 1) {
			day = "0" + day;
		}

		if (hourOfDay.length() == 1) {
			hourOfDay = "0" + hourOfDay;
		}
		if (minute.length() == 1) {
			minute = "0" + minute;
		}

		if (second.length() == 1) {
			second = "0" + second;
		}
		String tempDate = year + month + day + hourOfDay + minute + second;

		return tempDate;
	}

	/**
	 * 绝对时间,实际月份
	 * @param c
	 * @return
	 */
	public String toAbsString(Calendar c) {
		// Produces the same string as toString for the same Calendar. The month is parsed and
		// reprinted before padding, which leaves the digit unchanged.
		if (c == null) {
			c = Calendar.getInstance();
		}
		String year = String.valueOf(c.get(Calendar.YEAR));
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		String hourOfDay = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String minute = String.valueOf(c.get(Calendar.MINUTE));
		String second = String.valueOf(c.get(Calendar.SECOND));

		if (month.length() == 1) {
			month = "0" + (Integer.parseInt(month));
		}
		if (day.length() == 1) {
			day = "0" + day;
		}

		if (hourOfDay.length() == 1) {
			hourOfDay = "0" + hourOfDay;
		}
		if (minute.length() == 1) {
			minute = "0" + minute;
		}

		if (second.length() == 1) {
			second = "0" + second;
		}
		String tempDate = year + month + day + hourOfDay + minute + second;

		return tempDate;
	}

	/**
	 * 长度是6 HH,mm,ss
	 */
	private class ShortStr {
		private int hourOfDay;
		private int min;
		private int second;

		public ShortStr() {
		}

		public ShortStr(String shortStr) {
			handleStr(shortStr);
		}
		/**
		 * 该处没有对异常进行捕获
		 * @param shortStr
		 * @return
		 */
		private ShortStr handleStr(String shortStr) {
			// Characters 0-1 are the hour, 2-3 the minutes and 4-5 the seconds. A string shorter
			// than six characters throws StringIndexOutOfBoundsException.
			hourOfDay = Integer.parseInt(shortStr.substring(0, 2));
			min = Integer.parseInt(shortStr.substring(2, 4));
			second = Integer.parseInt(shortStr.substring(4, 6));
			return this;
		}

		public ShortStr setShortStr(String shortStr) {
			return handleStr(shortStr);
		}
	}

	/**
	 * @param retentionTime 最小停留时间，格式为HHmmss
	 * @param defaultLeaveTime 默认离店时间，格式为HHmmss
	 * @param userSelectTime 格式为yyyyMMddHHmmss
	 * @return
	 */
	public String getETA_Time(String retentionTime, String defaultLeaveTime,
			String userSelectTime) {
		ShortStr retention = new ShortStr(retentionTime);
		ShortStr defaultLeave = new ShortStr(defaultLeaveTime);
		// The user time plus the retention hours is compared with the current time plus the
		// default-leave hours, and the later one wins. Example: user 20140429100000 with retention
		// "020000" gives 12:00. If now is 09:00 and the default leave is "010000", that side gives
		// 10:00, so the result is "20140429120000". Only the hour parts of both ShortStr values
		// are added.
		Calendar userCalendar = parse(userSelectTime);
		// 用户指定时间加上最小停留时间
		userCalendar.add(Calendar.HOUR_OF_DAY, retention.hourOfDay);
		// 默认离店时间
		Calendar defaultCalendar = Calendar.getInstance();
		// Offset from the current time, not from the user's chosen date.
		defaultCalendar.add(Calendar.HOUR_OF_DAY, defaultLeave.hourOfDay);

		// When the two instants are equal, before is false, so the user's time is returned.
		return userCalendar.before(defaultCalendar) ? toString(defaultCalendar)
				: toString(userCalendar);
	}

	/**
	 * @param field
	 * @param value
	 * @return 返回当前时间加上一定的时间之后时间对象
	 */
	public static Calendar add(int field, int value) {
		// field is a Calendar field constant such as Calendar.DAY_OF_MONTH, and a negative value
		// moves back in time.
		Calendar c = Calendar.getInstance();
		c.add(field, value);
		return c;
	}

	/**
	 * 都不允许为空
	 * @param beginTime
	 *            yyyyMMddHHmmss
	 * @param endTime
	 *            yyyyMMddHHmmss
	 * @return 返回离几天
	 */
	public int betweenSomeDay(String beginTime, String endTime) {
		// A null string throws NullPointerException at this length call. Each string then goes
		// through parse with all of its rules.
		if (beginTime.length() < 8 || endTime.length() < 8) {
			throw new IllegalArgumentException(
					"beginTime or endTime length < 8");
		}
		Calendar begin = parse(beginTime);
		Calendar end = parse(endTime);
		// Both times are zeroed to midnight so that only calendar days count. For example,
		// 23:59:59 on one day and 00:00:01 on the next give 1, not 0.
		begin.set(Calendar.HOUR_OF_DAY, 0);
		begin.set(Calendar.MINUTE, 0);
		begin.set(Calendar.SECOND, 0);
		begin.set(Calendar.MILLISECOND, 0);
		end.set(Calendar.HOUR_OF_DAY, 0);
		end.set(Calendar.MINUTE, 0);
		end.set(Calendar.SECOND, 0);
		end.set(Calendar.MILLISECOND, 0);
		return daysBetween(begin.getTime(), end.getTime());

	}

	public int daysBetween(Date date1, Date date2) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date1);
		// Adding the zone and daylight offsets turns UTC millis into local wall-clock millis.
		// Without them, a 23-hour day at a daylight-saving change would truncate to 0 days. The
		// offsets for date1 are read before cal is reset to date2.
		long time1 = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
		cal.setTime(date2);
		long time2 = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
		// Whole days of local clock time, truncated toward zero: 36 hours gives 1 and -36 hours gives -1. A count
		// outside int range makes parseInt throw NumberFormatException.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);
		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * No padding: month 3, day 5 gives "3月5日".
	 */
	public String monthAndDay(String timeStr) {
		Calendar tempC = parse(timeStr);
		int month = tempC.get(Calendar.MONTH)+1;
		int day = tempC.get(Calendar.DAY_OF_MONTH);
		return month+"月"+day+"日";
	}

	/**
	 * Zero-padded with a dash: month 3, day 5 gives "03-05".
	 */
	public String absMonthAndDay(String timeStr) {
		Calendar tempC = parse(timeStr);
		int month = tempC.get(Calendar.MONTH)+1;
		int day = tempC.get(Calendar.DAY_OF_MONTH);
		String smonth = month+"",sday = day+"";
		if(month<10)
			smonth ="0"+month;
		if(day<10)
			sday ="0"+day;
		return smonth+"-"+sday;
	}

	/**
	 * Gives the same output as monthAndDay.
	 */
	public String absMonthAndDay2(String timeStr) {
		Calendar tempC = parse(timeStr);
		int month = tempC.get(Calendar.MONTH)+1;
		int day = tempC.get(Calendar.DAY_OF_MONTH);
		return month+"月"+day+"日";
	}

	/**
	 * Unpadded: year 2014, month 3, day 5 gives "2014-3-5".
	 */
	public String absYearMonthAndDay(String timeStr) {
		Calendar tempC = parse(timeStr);
		int year = tempC.get(Calendar.YEAR);
		int month = tempC.get(Calendar.MONTH)+1;
		int day = tempC.get(Calendar.DAY_OF_MONTH);
		return year+"-"+month+"-"+day;
	}

	public String absYearMonthAndDayAndWay(String timeStr) {
		Calendar tempC = parse(timeStr);
		int year = tempC.get(Calendar.YEAR);
		int month = tempC.get(Calendar.MONTH)+1;
		int day = tempC.get(Calendar.DAY_OF_MONTH);
		// Calendar numbers Sunday as 1 through Saturday as 7, and each number maps to the matching
		// Chinese weekday character that follows "周".
		String mWay = String.valueOf(tempC.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(mWay)) {
			mWay ="日";
		}else if("2".equals(mWay)){
			mWay ="一";
		}else if("3".equals(mWay)){
			mWay ="二";
		}else if("4".equals(mWay)){
			mWay ="三";
		}else if("5".equals(mWay)){
			mWay ="四";
		}else if("6".equals(mWay)){
			mWay ="五";
		}else if("7".equals(mWay)){
			mWay ="六";
		}
		
		return year+"-"+month+"-"+day+"  (周"+mWay+")";
	}

	/**
	 * 输入格式示列：20140827154956 输出格式示列：2014-8-27 15:49
	 * @param timeStr
	 * @return
	 */
	public String absYearMonthAndDayAndhs(String timeStr) {
		// Per the example above, the hour is left unpadded and the minute padded, so 9:05 stays
		// "9:05".
		Calendar tempC = parse(timeStr);
		int year = tempC.get(Calendar.YEAR);
		int month = tempC.get(Calendar.MONTH) + 1;
		int day = tempC.get(Calendar.DAY_OF_MONTH);
		int h = tempC.get(Calendar.HOUR_OF_DAY);
		int m = tempC.get(Calendar.MINUTE);
		String mString = "";
		if (m < 10) {
			mString = "0" + m;
		} else {
			mString = m + "";
		}
		return year + "-" + month + "-" + day + " " + h + ":" + mString;
	}

	public static Date parseDate(String string) {
		// The pattern is set again on each call because the formatter is a shared static. Any
		// parse failure is logged and the current time is returned instead, so a bad string cannot
		// be told apart from now.
		format.applyPattern(PARSE_FORMAT);
		Date d = null;
		try {
			d = format.parse(string);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				d = Calendar.getInstance().getTime();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return d;
	}

	public static Calendar getSyncCalendar(String syncTime) {
		Calendar calendar = Calendar.getInstance();
		// Because parseDate falls back to the current time, an unparseable syncTime gives a
		// Calendar set to now.
		calendar.setTime(parseDate(syncTime));
		return calendar;
	}

	/** 
	* 获取当前日期时间，按照yyyy-MM-dd HH:mm:ss格式 
	* @return 
	*/
	public String getTodayDateTimeString() {
		// A single clock read keeps all six fields from the same instant.
		Calendar ca = Calendar.getInstance();
		int year = ca.get(Calendar.YEAR);
		int month = ca.get(Calendar.MONTH) + 1;
		int day = ca.get(Calendar.DAY_OF_MONTH);
		int hour = ca.get(Calendar.HOUR_OF_DAY);
		int minute = ca.get(Calendar.MINUTE);
		int second = ca.get(Calendar.SECOND);
		String timeString = year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day) + " "
				+ (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":"
				+ (second < 10 ? "0" + second : second);
		return timeString;
	}
}
