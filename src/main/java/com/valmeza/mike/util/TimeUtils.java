package com.valmeza.mike.util;

import com.valmeza.tools.TimeUtil;

/**
 * Countdown display.
 */
public class TimeUtils {

	/**
	 * Under an hour only minutes and seconds ("mm:ss", e.g. 90 gives "01:30"); from an hour on
	 * "HH:mm:ss" (3725 gives "01:02:05").
	 */
	public static String secToTime(int time) {
		// TimeUtil gives "HH:mm:ss" (a negative time as 0); under an hour "00:" is cut off.
		String t = TimeUtil.secToTime(time);
		return time < 3600 ? t.substring(3) : t;
	}
}
