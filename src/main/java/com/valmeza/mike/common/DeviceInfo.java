/*
 * Gathers device, SIM, network, storage, installed-package and file-system traits and packs them
 * into a single JSON string of short codes. getDeviceInfo is the only public entry point: it calls
 * each private probe in a fixed order and stores each result under its own key. Most probes catch
 * their own failures and return an empty string or zeros instead of throwing. The only shared
 * state is the Context given to the constructor, which the probes use for system services, the
 * PackageManager and the content resolver.
 */
package com.valmeza.mike.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
	/**
	 * Must be non-null: nearly every probe dereferences it, and imsi, iccId and curWifiInfo would
	 * swallow the resulting exception and return empty results.
	 */
	private final Context context;

	public DeviceInfo(Context ctx) {
		this.context = ctx;
	}

	/**
	 * 获得设备硬件标识符
	 * 
	 * @return
	 */
	public String getDeviceInfo() {
		// Keys are filled in the order below, and the serialized object is always returned, even
		// when it is partly filled.
		JSONObject json = new JSONObject();
		// A JSONException from any put skips the remaining keys, but those already added are kept.
		try {
			json.put("qemu", qemu());
			json.put("buildprop", procLastModifiedTime());
			// imsi and iccId can return null; JSONObject.put with a null value removes the name,
			// so the key is then absent rather than empty.
			json.put("imsi", imsi());
			json.put("icc", iccId());
			json.put("curwifi", curWifiInfo());
			json.put("dfing", modelAndBrand());

			json.put("storage", storage());
			json.put("aid", androidId());
			json.put("root", rootInfo());

			// isInstalledApp returns an int, so this adds the three results into a count from 0 to
			// 3 rather than joining them as digits.
			json.put("rapps", isInstalledApp("com.soft.apk008v")
					+ isInstalledApp("com.soft.apk008Tool")
					+ isInstalledApp("de.robv.android.xposed.installer"));
			// Each cxSdFileExist call returns four digits, and string concatenation joins them,
			// giving a 12-character value such as "000000000000".
			json.put(
					"rsdfiles",
					cxSdFileExist(".system/008Mode")
							+ cxSdFileExist(".system/008OK")
							+ cxSdFileExist(".system/008system")
							);
			// Each cxInstalledApp call returns three digits, so four calls join into a
			// 12-character string.
			json.put("riapps",
					cxInstalledApp("com.soft.controllers")
							+ cxInstalledApp("com.soft.apk008v")
							+ cxInstalledApp("com.soft.apk008Tool")
							+ cxInstalledApp("de.robv.android.xposed.installer")
					);
			
			// 启动器app数量及前20个包名的hashcode
			json.put("lcapps", getAppCxInfo());
			json.put("pics", getPictureInfo());
			
		} catch (JSONException e) {
			// do nothing
		}
		return json.toString();
	}

	/**
	 * Calls the hidden static SystemProperties.get(key, default) through reflection; the first
	 * invoke argument is ignored for a static method. Returns "" when the property is unset or any
	 * reflective step fails.
	 */
	private String qemu() {
		String qemu = "";
		try {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			Class systemProperties = Class
					.forName("android.os.SystemProperties");

			@SuppressWarnings({ "unchecked", "rawtypes" })
			Method get = systemProperties.getMethod("get", new Class[] {
					String.class, String.class });

			qemu = (String) get.invoke(systemProperties, new Object[] {
					"ro.kernel.qemu", "" });
		} catch (Exception exception) {
			// do nothing
		}
		return qemu;
	}

	/**
	 * 获得系统属性文件上次修改时间
	 * 
	 * @return
	 */
	private String procLastModifiedTime() {
		String buildDate = "";
		try {
			// Returns the modification time in epoch milliseconds as a string, or "" when the file
			// is missing.
			File f = new File("/system/build.prop");
			if (!f.exists())
				buildDate = "";
			else
				buildDate = String.valueOf(f.lastModified());
		} catch (Exception x) {
			// do nothing
		}
		return buildDate;
	}

	/**
	 * 获得IMSI
	 * 
	 * @return
	 */
	private String imsi() {
		String imsiStr = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imsiStr = tm.getSubscriberId();
		} catch (Throwable e) {
			// do nothing
		}
		return imsiStr;
	}

	/**
	 * 获得ICCID
	 * 
	 * @return
	 */
	private String iccId() {
		String iccideStr = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			iccideStr = tm.getSimSerialNumber();

		} catch (Throwable e) {
			// do nothing
		}
		return iccideStr;
	}

	/**
	 * 当前使用的wifi ssid和bssid
	 * 
	 * @return
	 */
	private String curWifiInfo() {
		String curSSID = "";
		WifiManager wifiManager = null;
		try {
			wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wifiManager.getConnectionInfo();
			if (wi != null && !TextUtils.isEmpty(wi.getSSID())) {
				// SSID and BSSID are joined with no separator, and nothing is returned unless the
				// SSID is non-empty.
				curSSID = wi.getSSID() + wi.getBSSID();
			}
		} catch (Exception e) {
			// donothing
		}
		return curSSID;
	}

	/**
	 * 获得系统的构建指纹
	 * 
	 * @return
	 */
	private String modelAndBrand() {
		return Build.FINGERPRINT;
	}

	/**
	 * 存储空间大小(单位MB)，sdcard不存在，得到空字符串
	 * 
	 * @return
	 */
	private String storage() {
		// Reports total capacity, not free space, of external storage, in MB.
		File root = Environment.getExternalStorageDirectory();
		String ret = "";

		if (root == null) {
			ret = "";
		} else {
			StatFs sf = new StatFs(root.getPath());
			long blockSize = sf.getBlockSize();
			long blockCount = sf.getBlockCount();
			ret = String.valueOf(bytes2MillionBytes(blockCount, blockSize));
		}
		return ret;
	}

	/**
	 * 返回MB百万字节数
	 * 
	 * @return
	 */
	private static long bytes2MillionBytes(long lBlockCount, long lBlockSize) {
		// Both operands are divided by 1024 before multiplying, which keeps the product small; for
		// example, 4,000,000 blocks of 4096 bytes give 3906 * 4 = 15624.
		return lBlockCount / 1024 * (lBlockSize / 1024);
	}

	/**
	 * 获得android id
	 * 
	 * @return
	 */
	private String androidId() {
		// May return null, and a null value drops the "aid" key from the JSON.
		String strAndroidId = Settings.System.getString(
				context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return strAndroidId;
	}

	/**
	 * 获取packageManager的信息
	 * 
	 * @return
	 */
	private PackageInfo getPackageInfo() {
		// Returns this app's own PackageInfo, or null when the package manager cannot find it.
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), 0);

			return pi;
		} catch (PackageManager.NameNotFoundException e) {
			// do nothing
		}
		return pi;
	}

	/**
	 * Compares names ignoring case; returns false at once for a null or empty name, without
	 * querying installed packages.
	 */
	private boolean isAvailable(String packName) {
		if (!TextUtils.isEmpty(packName)) {
			PackageManager crunchifyPackageManager = context.getPackageManager();
			List<PackageInfo> crunchifyInstalledAppList = crunchifyPackageManager
					.getInstalledPackages(0);
			for (int i = 0; i < crunchifyInstalledAppList.size(); i++) {
				String packageName = crunchifyInstalledAppList.get(i).packageName;
				if (packName.equalsIgnoreCase(packageName)) {
					return true;
				}
			}

			return false;
		} else {
			return false;
		}
	}

	/**
	 * Exact, case-sensitive match; returns 1 or 0 so that callers can add the results.
	 */
	private int isInstalledApp(String crunchifyPackage) {
		boolean ret = false;

		PackageManager pm = context.getPackageManager();
		List<PackageInfo> apps = pm.getInstalledPackages(0);
		if (apps != null) {
			Iterator<PackageInfo> pIt = apps.iterator();
			while (pIt.hasNext()) {
				PackageInfo pi = pIt.next();
				String strPackageName = pi.packageName;
				if (crunchifyPackage.equals(strPackageName)) {
					ret = true;
					break;
				}
			}
		}
		return ret ? 1 : 0;
	}

	/**
	 * Checks the package three ways and returns one digit per way: installed packages, installed
	 * applications, then launcher activities. For example, "110" means it is installed but has no
	 * launcher entry.
	 */
	private String cxInstalledApp(String pkgName) {
		StringBuffer ret = new StringBuffer();
		boolean finded = false;

		// 遍历所有已安装app包信息
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> apps = pm.getInstalledPackages(0);
		if (apps != null) {
			Iterator<PackageInfo> pIt = apps.iterator();
			while (pIt.hasNext()) {
				PackageInfo pi = pIt.next();
				String packageName = pi.packageName;
				if (pkgName.equals(packageName)) {
					finded = true;
					break;
				}
			}
		}
		if (finded) {
			ret.append(1);
		} else {
			ret.append(0);
		}

		// Reset before each pass so that every digit reflects only its own lookup.
		finded = false;
		// 遍历所有app的info
		List<ApplicationInfo> pApplication = pm.getInstalledApplications(0);
		if (pApplication != null) {
			Iterator<ApplicationInfo> aIt = pApplication.iterator();
			while (aIt.hasNext()) {
				ApplicationInfo a = aIt.next();
				String packageName = a.packageName;
				if (pkgName.equals(packageName)) {
					finded = true;
					break;
				}
			}
		}
		if (finded) {
			ret.append(1);
		} else {
			ret.append(0);
		}

		finded = false;
		// 遍历所有app的启动信息
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Lists activities that handle MAIN with the LAUNCHER category; entries whose activityInfo
		// is null are skipped.
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		if (list != null) {
			Iterator<ResolveInfo> rIt = list.iterator();
			while (rIt.hasNext()) {
				ResolveInfo info = rIt.next();
				if (info.activityInfo != null) {
					String packageName = info.activityInfo.packageName;
					if (pkgName.equals(packageName)) {
						finded = true;
						break;
					}
				}

			}
		}
		if (finded) {
			ret.append(1);
		} else {
			ret.append(0);
		}

		return ret.toString();
	}

	/**
	 * Returns four digits for a path under external storage: whether it exists, then whether one
	 * byte can be read with FileInputStream, RandomAccessFile and FileReader. Any open or read
	 * exception gives 0 for that digit.
	 */
	private String cxSdFileExist(String path) {
		String ret = "";

		File sdfile = new File(Environment.getExternalStorageDirectory() + "/"
				+ path);
		StringBuffer str = new StringBuffer();

		if (sdfile.exists()) {
			str.append(1);
		} else {
			str.append(0);
		}

		// 测试活性，使用流
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(sdfile);
			// An empty file still scores 1, because read returns -1 at end of file rather than
			// throwing.
			fis.read();
			str.append(1);
		} catch (FileNotFoundException e) {
			str.append(0);
		} catch (IOException e) {
			str.append(0);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}

		// 测试活性，使用RandomAccessFile
		RandomAccessFile rf = null;
		try {
			// The "r" mode opens the file read-only, so this probe never creates the file.
			rf = new RandomAccessFile(sdfile, "r");
			rf.read();
			str.append(1);
		} catch (FileNotFoundException e) {
			str.append(0);
		} catch (IOException e) {
			str.append(0);
		} finally {
			if (rf != null) {
				try {
					rf.close();
				} catch (IOException e) {
				}
			}
		}

		// 测试活性，使用reader
		FileReader fr = null;
		try {
			// FileReader decodes with the platform charset, so this step also reads and decodes
			// the first character.
			fr = new FileReader(sdfile);
			fr.read();
			str.append(1);
		} catch (FileNotFoundException e) {
			str.append(0);
		} catch (IOException e) {
			str.append(0);
		} finally {
			if (fr != null) {
				try {
					fr.close();
				} catch (IOException e) {
				}
			}
		}

		ret = str.toString();
		return ret;
	}

	// 检查两个常见su路径是否存在且可执行，任一满足即视为已root
	private String rootInfo() {
		// Yields "10", "01" or "11" for the two su paths, or "" when neither exists and is
		// executable, so "00" never appears.
		String ret = "";

		boolean rooted = false;
		String suPath = "/system/bin/su";
		String suPath2 = "/system/xbin/su";

		StringBuffer str = new StringBuffer();

		if (new File(suPath).exists() && isExecutable(suPath)) {
			str.append(1);
			rooted = true;
		} else {
			str.append(0);
		}

		if (new File(suPath2).exists() && isExecutable(suPath2)) {
			str.append(1);
			rooted = true;
		} else {
			str.append(0);
		}

		if (rooted) {
			ret = str.toString();
		} else {
			ret = "";
		}

		return ret;
	}

	private boolean isExecutable(String filePath) {
		Process p = null;

		try {
			// Runs ls -l and parses only the first output line; the process is destroyed in
			// finally.
			p = Runtime.getRuntime().exec("ls -l " + filePath);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					p.getInputStream()));
			String str = in.readLine();
			if (str != null && str.length() >= 4) {
				// Index 3 is the owner-execute position in a mode string; in "-rwsr-xr-x" it is
				// 's', which counts as executable just like 'x'.
				char flag = str.charAt(3);
				if (flag == 's' || flag == 'x')
					return true;
			}
		} catch (IOException e) {
			// do nothing
		} finally {
			if (p != null) {
				p.destroy();
			}
		}
		return false;
	}

	/**
	 * 返回启动器app数量和前20个app的包名hashcode
	 * 
	 * @return
	 */
	private String getAppCxInfo() {
		// Format is the launcher-activity count followed by up to 20 ";hex" entries, such as
		// "42;1a2b;ff0". A null list gives "".
		StringBuilder sb = new StringBuilder();

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
		if (list != null) {
			sb.append(list.size());
			// Looks at most at the first 20 entries; entries without activityInfo add nothing, so
			// fewer than 20 hashes can appear.
			for (int i = 0; (i < 20) && (i < list.size()); i++) {
				if (list.get(i).activityInfo != null) {
					// Keeps only the low 16 bits of String.hashCode, so each entry is one to four
					// hex digits.
					sb.append(';').append(
							Integer.toHexString(list.get(i).activityInfo.packageName
									.hashCode() & 0xFFFF));
				}
			}
		}

		return sb.toString();
	}

	/**
	 * 返回照片个数，第一张和第10张照片文件基本信息
	 * 
	 * @return
	 */
	private String getPictureInfo() {
		StringBuilder sb = new StringBuilder();
		// Looks only at the Camera folder under the public DCIM directory.
		String strFile = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DCIM).getAbsolutePath()
				+ "/Camera";
		File fileImages = new File(strFile);
		if (fileImages.exists()) {
			// listFiles returns null on an I/O error, which is reported as a count of 0, and its
			// order is not guaranteed.
			File[] files = fileImages.listFiles();
			sb.append(files == null ? 0 : files.length)
					.append("-")
					.append(fileImages.lastModified());
			if (files != null) {
				// 第一张
				if (files.length >= 1) {
					// Output is "count-dirModified", then ";modified-length" for the first entry
					// and, when there are at least ten, for the tenth.
					sb.append(";")
							.append(files[0].lastModified())
							.append("-")
							.append(files[0].length());
				}
				// 第10张
				if (files.length >= 10) {
					sb.append(";")
							.append(files[9].lastModified())
							.append("-")
							.append(files[9].length());
				}
			}
		}

		return sb.toString();
	}
}
