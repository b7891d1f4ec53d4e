package com.valmeza.tools;

import android.content.Context;

import com.valmeza.mike.util.SystemInfoUtils;

/**
 * Market channel of the build.
 */
public class ChannelUtil {

	public static String getChannel(Context context) {
		return SystemInfoUtils.getChannelId(context);
	}
}
