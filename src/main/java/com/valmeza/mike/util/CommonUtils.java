/*
 * Static helpers shared across the app: strike-through text, Gson conversion in both directions,
 * clearing one preferences file, a GPS prompt dialog, string checks, app version lookup and a
 * timestamp. They hold no state and can be called in any order. checkGPS reads a stored preference
 * and a hardware check before deciding to show its dialog.
 */
package com.valmeza.mike.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.provider.Settings;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valmeza.mike.R;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.dialog.NoticeDialog;
import com.valmeza.tools.HardwareUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

// 工程统一的一些工具类接口
public class CommonUtils {

	// 给文字添加横线的方法
	public static void slideTextViewThrough(TextView txt) {
		// A null TextView is ignored. setFlags replaces the paint's existing flags with
		// strike-through plus anti-aliasing rather than adding to them.
		if (null != txt)
			txt.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}

	public static float scale = 0.4f;

	/**
	 * Taking a Type rather than a Class lets callers pass generic types; the caller casts the
	 * returned Object. A new Gson is built on each call.
	 */
	public static Object jsonToObject(String json, Type clazz) {
		Gson gson = new Gson();
		return gson.fromJson(json, clazz);
	}

	public static String objectToJson(Object obj) {
		Gson gson = new Gson();
		return gson.toJson(obj);
	}

	public static void clearCache(Context context) {
		// Mode 0 is Context.MODE_PRIVATE. Only the range preferences file is emptied, and commit
		// writes synchronously.
		SharedPreferences sp = context.getSharedPreferences("range", 0);
		sp.edit().clear().commit();
	}

	/**
	 * @param ctx
	 *            检查GPS定位，未开启提示用户并跳转
	 */
	public static void checkGPS(final Context ctx) {
		try {
			LogUtil.i("====checkgps===不再显示="+SharedPrefsUtil.getGPSNeverShowAgain());
			// The dialog appears only when the user has not chosen never-show-again and GPS is
			// off.
			if(!SharedPrefsUtil.getGPSNeverShowAgain()){
				//用户尚未选择不在显示，将弹窗
				if (!HardwareUtil.isGPSOn(ctx)) {
					NoticeDialog mNoticeDialog = new NoticeDialog.Builder(ctx)
							.setPositiveButton("现在就去",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// 跳转到系统的定位设置界面
											Intent intent = new Intent(
													Settings.ACTION_LOCATION_SOURCE_SETTINGS);
											// Opens the system location settings screen, then
											// closes the dialog.
											ctx.startActivity(intent);
											dialog.dismiss();
										}
									})
							.setMessage(
									ctx.getString(R.string.gpsHint))
							.setNegativeButton("以后再说",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).showCheckBox(true).create();
					mNoticeDialog.setCanceledOnTouchOutside(true);
					mNoticeDialog.show();
				}
			}
		} catch (Exception e) {
			// Any failure while checking or building the dialog is printed and swallowed, so the
			// caller never sees an exception.
			e.printStackTrace();
		}
	}

	/**
	 * A usable value: not null, not blank and not the text "null".
	 */
	public static boolean checkString(String str) {
		// Example: " Null " trims to "Null", matches "null" ignoring case and returns false; " a "
		// returns true.
		return str != null && str.trim().length() > 0 && !"null".equalsIgnoreCase(str.trim());
	}

	public static int getCurrentVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Returns 0 when the app's own package info cannot be found.
			return 0;
		}
	}

	public static String getCurrentVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Returns an empty string in the same case, so callers get no null.
			return "";
		}
	}

	/**
	 * Current time as yyyyMMddHHmmss.
	 */
	public static String getNowTime() {
		// Produces 14 digits, from year to second, in the default time zone. A new formatter is
		// built on each call.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	public static boolean isGPSOn() {
		// Uses the application instance, so callers need no Context.
		return HardwareUtil.isGPSOn(MikeApplication.getInstance());
	}
}
