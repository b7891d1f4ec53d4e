/*
 * Sends messages to android.util.Log at the verbose, debug, info or error level, under TAG unless
 * a tag is given.
 */
package com.valmeza.mike.util;

import android.util.Log;

/**
 * Log output; the one-argument methods log under TAG.
 */
public class LogUtil {

	public static final String TAG = "mike";

	public static void v(String msg) {
		// String.valueOf logs a null message as the text null.
		Log.v(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
