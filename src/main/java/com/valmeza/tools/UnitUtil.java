/*
 * Converts dp to pixels and metres to kilometres, and reads the screen width and height from the
 * display metrics.
 */
package com.valmeza.tools;

import android.content.Context;

import java.math.BigDecimal;

/**
 * Size and distance unit conversions.
 */
public class UnitUtil {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for positive values, e.g. 3 dp at
		// density 1.5 gives 4.5 + 0.5, so 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Metres to kilometres with one decimal, e.g. 1256 gives 1.3.
	 */
	public static double mToKm(float meters) {
		return BigDecimal.valueOf(meters / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static int getScreenWidthPixels(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeightPixels(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
