package com.valmeza.mike.util;

/**
 * Countdown display.
 */
public class TimeUtils {

	/**
	 * Under an hour only minutes and seconds ("mm:ss", e.g. 90 gives "01:30"); from an hour on
	 * "HH:mm:ss" (3725 gives "01:02:05").
	 */
	public static String secToTime(int time) {
		if (time < 0) {
			time = 0;
		}
		String minutesAndSeconds = twoDigits(time % 3600 / 60) + ":" + twoDigits(time % 60);
		return time < 3600 ? minutesAndSeconds : twoDigits(time / 3600) + ":" + minutesAndSeconds;
	}

	private static String twoDigits(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
