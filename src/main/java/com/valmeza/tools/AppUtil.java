package com.valmeza.tools;

import android.app.ActivityManager;
import android.content.Context;

import com.valmeza.mike.util.CommonUtils;

import java.util.List;

/**
 * State of the app process.
 */
public class AppUtil {

	/**
	 * True when one of this app's processes is running in the foreground.
	 */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(packageName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The versionName of the installed app, or "" when it cannot be read.
	 */
	public static String getAppVersion(Context context) {
		return CommonUtils.getCurrentVersionName(context);
	}
}
