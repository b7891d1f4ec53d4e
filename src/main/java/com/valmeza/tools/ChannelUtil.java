package com.valmeza.tools;

import android.content.Context;

/**
 * Market channel of the build; the same as com.valmeza.mike.util.ChannelUtil.
 */
public class ChannelUtil {

	public static String getChannel(Context context) {
		return com.valmeza.mike.util.ChannelUtil.getChannel(context);
	}
}
