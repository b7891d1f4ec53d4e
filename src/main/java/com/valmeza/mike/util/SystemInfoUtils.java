/*
 * Reads device identifiers and hardware facts from Android system services. The Context,
 * TelephonyManager and WifiManager are fetched once into static fields from
 * MikeApplication.getInstance() when the class loads, so the application instance must exist
 * before any method here is first used. Several identifiers have a raw getter and an Encoded
 * variant that passes the value through DESUtils.encode. When CommonUtils.checkString rejects the
 * raw value, the Encoded variant encodes the literal text "null" instead. getMyUUID and
 * getLongPhoneID fold several identifiers into one ID. getUserPhoneOrDeviceIMEI picks between the
 * logged-in phone from SharedPreferrdUtils and the IMEI.
 */
package com.valmeza.mike.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.valmeza.imike.model.UserInfo;
import com.valmeza.mike.application.MikeApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 获取系统参数
 * 
 */
public class SystemInfoUtils
{
	static Context context = MikeApplication.getInstance();
	static TelephonyManager tm = (TelephonyManager) context
			.getSystemService(Context.TELEPHONY_SERVICE);
	static WifiManager wifiManager = (WifiManager) context
			.getSystemService(Context.WIFI_SERVICE);

	/**
	 * Return pseudo unique ID
	 * 
	 * @return ID
	 */
	public static String getMyUUID()
	{
		// Looks the telephony service up again into a local variable that hides the static tm.
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		// Concatenating with "" turns a null result into the text "null", so the hashCode calls
		// below never see null.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
		// The UUID's high 64 bits are the androidId hash widened to long. The low 64 bits hold the
		// device-id hash shifted into the upper 32 bits, ORed with the SIM serial hash. The same
		// three inputs always give the same UUID.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice
				.hashCode() << 32) | tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();
		LogUtil.i("uuid=" + uniqueId);
		return uniqueId;
	}

	public static String getDeviceID()
	{
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		// Builds a readable multi-line label of the form DeviceId=..., SimSerialNumber=...,
		// androidId=..., not a bare ID.
		tmDevice = "DeviceId=" + tm.getDeviceId();
		tmSerial = "\nSimSerialNumber=" + tm.getSimSerialNumber();
		androidId = "\nandroidId="
				+ Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
		String deviceinfo = tmDevice + tmSerial + androidId;
		return deviceinfo;
	}

	public static String getDeviceID2()
	{
		return tm.getDeviceId();
	}

	public static String getPhoneNumber()
	{
		String line1Number = "";
		// Any exception leaves the empty string as the result; getPhoneNumber11Digtal below calls
		// getLine1Number without this guard.
		try
		{
			line1Number = tm.getLine1Number();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return line1Number;
	}

	/**
	 * 获取11位的电话号码
	 */
	public static String getPhoneNumber11Digtal()
	{
		String line1Number = tm.getLine1Number();
		// A null value, or one of at most 11 characters, is returned unchanged. Longer values keep
		// only the last 11, so a 14-character value with a 3-character country prefix yields
		// substring(3).
		if (line1Number == null || line1Number.length() <= 11)
		{
			return line1Number;
		}
		return line1Number.substring(line1Number.length() - 11);
	}

	public static String getDeviceType()
	{
		String deviceType = Build.DEVICE;
		return deviceType;
	}

	public static String getDeviceSoftwareVersion()
	{
		String softwareVersion = tm.getDeviceSoftwareVersion();
		return softwareVersion;
	};

	public static String getDeviceIMEI()
	{
		String imei = tm.getDeviceId();
		// A value rejected by checkString becomes the text "null", which also flows into
		// getUserAgent, getUserPhoneOrDeviceIMEI and getLongPhoneID.
		if (!CommonUtils.checkString(imei))
		{
			imei = "null";
		}
		return imei;
	}

	public static String getDeviceIMEIEncoded()
	{
		String imei = tm.getDeviceId();
		if (CommonUtils.checkString(imei))
		{
			return DESUtils.encode(imei);
		} else
		{
			return DESUtils.encode("null");
		}
	}

	public static String getDeviceIMEIDecoded()
	{
		String desIMEI = getDeviceIMEIEncoded();
		if (CommonUtils.checkString(desIMEI))
		{
			return DESUtils.decryptDES(desIMEI);
		} else
		{
			return "null";
		}
	}

	/***
	 * 获取系统版本
	 */
	public static String getSystemVersion()
	{
		return android.os.Build.VERSION.RELEASE;
	};

	/***
	 * 获取设备品牌型号
	 */
	public static String getDeviceBrandModel()
	{
		return Build.BRAND + " " + Build.MODEL;
	};

	/**
	 * 配置UA：IMEI,品牌型号,系统版本,应用版本
	 */
	public static String getUserAgent()
	{
		// Comma-separated, in the order IMEI, brand and model, Android release, app version name.
		return getDeviceIMEI() + "," + getDeviceBrandModel() + ","
				+ getSystemVersion() + ","
				+ CommonUtils.getCurrentVersionName(context);
	}

	public static String getUserPhoneOrDeviceIMEI()
	{
		// When logged in (user info is non-null) this returns the stored phone; otherwise it
		// returns the IMEI, or the text "null".
		UserInfo usrinfo = SharedPreferrdUtils.getUserInfo();
		if (null != usrinfo)
		{
			return usrinfo.getPhone();
		} else
		{
			return getDeviceIMEI();
		}
	}

	public static String getWIFIMacAddress()
	{
		return null != wifiManager ? wifiManager.getConnectionInfo()
				.getMacAddress() : null;
	}

	public static String getWIFIMacAddressEncoded()
	{
		String wifimacAddress = getWIFIMacAddress();
		if (CommonUtils.checkString(wifimacAddress))
		{
			return DESUtils.encode(wifimacAddress);
		} else
		{
			return DESUtils.encode("null");
		}
	}

	public static String getWIFISsid()
	{
		return null != wifiManager ? wifiManager.getConnectionInfo().getSSID()
				: null;
	}

	public static String getBlueToothMACAddress()
	{
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return null != adapter ? adapter.getAddress() : null;
	}

	public static String getBlueToothMACAddressEncoded()
	{
		String bleMacAddress = getBlueToothMACAddress();
		if (CommonUtils.checkString(bleMacAddress))
		{
			return DESUtils.encode(bleMacAddress);
		} else
		{
			return DESUtils.encode("null");
		}
	}

	public static String getSimSerialNumber()
	{
		String simSerial = tm.getSimSerialNumber();
		return simSerial;
	}

	public static String getSimSerialNumberEncoded()
	{
		String simSerial = getSimSerialNumber();
		if (CommonUtils.checkString(simSerial))
		{
			return DESUtils.encode(simSerial);
		} else
		{
			return DESUtils.encode("null");
		}
	}

	// MD5(IMEI + wifi mac + bluetooth mac)
	public static String getLongPhoneID()
	{
		// Null MAC addresses join the string as the text "null", by Java string concatenation.
		String m_szLongID = getDeviceIMEI() + getWIFIMacAddress()
				+ getBlueToothMACAddress();

		MessageDigest m = null;
		try
		{
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
		byte p_md5Data[] = m.digest();
		String m_szUniqueID = new String();
		for (int i = 0; i < p_md5Data.length; i++)
		{
			// Masks the signed byte to 0..255. Values up to 0xF get a leading zero, so each byte
			// becomes two hex digits and the 16-byte digest becomes 32 characters. For example,
			// byte 0x0A gives "0a", which is later upper-cased to "0A".
			int b = (0xFF & p_md5Data[i]);
			if (b <= 0xF)
			{
				m_szUniqueID += "0";
			}
			m_szUniqueID += Integer.toHexString(b);
		}
		return m_szUniqueID.toUpperCase();
	}

	/***
	 * 是否有闪光灯
	 */
	public static boolean hasFlashHardware()
	{
		return MikeApplication
				.getInstance()
				.getPackageManager()
				.hasSystemFeature(
						MikeApplication.getInstance().getPackageManager().FEATURE_CAMERA_FLASH);
	}

	/***
	 * 是否有后置摄像头
	 */
	public static boolean hasCameraBack()
	{
		return MikeApplication
				.getInstance()
				.getPackageManager()
				.hasSystemFeature(
						MikeApplication.getInstance().getPackageManager().FEATURE_CAMERA);
	}

	/***
	 * 是否有SIM卡,如果返回值为1，无SIM卡，如果返回值大于1，有SIM卡
	 */
	public static int hasSimCard()
	{
		// Returns TelephonyManager's raw state code as is; for example, 0 is SIM_STATE_UNKNOWN and
		// 5 is SIM_STATE_READY.
		return tm.getSimState();
	}

    /**
     * The parameter hides the static context, so ChannelUtil receives the caller's Context.
     */
    public static String getChannelId(Context context) {
        String channelId = ChannelUtil.getChannel(context);
        return channelId;
    }
}
