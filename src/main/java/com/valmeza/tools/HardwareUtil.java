/*
 * Reports device hardware state: GPS status comes from MapLocationProvider, and the device
 * identifier falls back from the telephony IMEI to ANDROID_ID.
 */
package com.valmeza.tools;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.valmeza.imike.location.MapLocationProvider;

/**
 * Device hardware information.
 */
public class HardwareUtil {

	public static boolean isGPSOn(Context context) {
		return MapLocationProvider.isGPSOn(context);
	}

	/**
	 * The IMEI when the phone gives one, otherwise the ANDROID_ID.
	 */
	public static String getDeviceId(Context context) {
		String deviceId = null;
		// Any exception from the telephony service is printed and leaves deviceId null, so the
		// ANDROID_ID fallback below runs.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (deviceId == null || deviceId.length() == 0) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}
}
