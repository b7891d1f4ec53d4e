package com.valmeza.mike.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the device is bound to Baidu push (the push switch in the settings).
 */
public class BaiduUtils {

	private static final String KEY_BIND = "baidu_push_bind";

	public static boolean hasBind(Context context) {
		return prefs(context).getBoolean(KEY_BIND, false);
	}

	public static void setBind(Context context, boolean bind) {
		prefs(context).edit().putBoolean(KEY_BIND, bind).apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(SharedPrefsUtil.PACKAGE_NAME, Context.MODE_PRIVATE);
	}
}
