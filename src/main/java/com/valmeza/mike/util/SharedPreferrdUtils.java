/*
 * Persists the app's small settings and cached objects through one SharedPreferences instance and
 * its Editor, both held in public static fields that must be assigned before any method is called.
 * Each save method writes one key and calls apply(), which updates the in-memory values at once
 * and writes to disk in the background. Each load method reads the same key with a fixed default.
 * Objects such as user info, the city list and the request/response log are stored as JSON text
 * via Gson or CommonUtils. Saving user info also hands its token to ApiFactory, so the stored
 * login and the API token are set together.
 */
package com.valmeza.mike.util;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valmeza.imike.model.CityList;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.bean.LogRequestAndResponseListBean;

/**
 * 保存基本参数的工具
 * 
 */
public class SharedPreferrdUtils
{
	/**
	 * Shared by every save method, and each put is followed at once by apply(), so no change is
	 * left waiting on a later call.
	 */
	public static SharedPreferences.Editor editor;
	/**
	 * Read side for every getter; if it is still null, each getter throws NullPointerException.
	 */
	public static SharedPreferences sp;
	public static String PACKAGE_NAME = "com.valmeza.mike";
	public static String YAOYIYAO_ENABLED = "yaoyiyao_enabled";
	public static String USER_HELPER_VERSION = "helper_version";
	public static String GPS_DIALOG_NEVER_SHOW_AGAIN = "gps_dialog_never_show_again";
	public static String DISCOVER_RED_DOT_NEVER_SHOW_AGAIN = "discover_red_dot_never_show_again";
	public static String CACHE_CITY_LIST = "cache_city_list";
	public static String CACHE_CITY_CODE = "cache_city_code";
	public static String USER_INFO = "user_info";
	public static String channelId = "channelId";
	public static String reminder_message = "reminder_message";
	public static String broadcast_message = "broadcast_message";
	public static String WEB_URL = "web_url";
	public static String WEB_URL_CUSTOM = "web_url_custom";
	public static String HISTORY_WORD_LIST="history_word_list";
	public static String IS_SIMULATE_WEB_ERROR="is_simulate_web_error";

	/***
	 * 保存摇一摇功能开启的数据
	 * 
	 * @param enabled
	 */
	public static void saveYaoyiYaoEnabled(boolean enabled)
	{
		editor.putBoolean(YAOYIYAO_ENABLED, enabled);
		editor.apply();
	}

	/****
	 * 是否开启摇一摇功能
	 */
	public static boolean isYaoyiYaoEnabled()
	{
		// Defaults to true, so shaking counts as enabled until false is saved.
		return sp.getBoolean(YAOYIYAO_ENABLED, true);
	}

	/**
	 * 升级用户助手版本，保存版本号
	 * 
	 * @param newVersion
	 */
	public static void saveHelperVersion(int newVersion)
	{
		editor.putInt(USER_HELPER_VERSION, newVersion);
		editor.apply();
	}

	/**
	 * 获取原版本号，未保存时为-1
	 */
	public static int getHelperVersion()
	{
		return sp.getInt(USER_HELPER_VERSION, -1);
	}

	/***
	 * 保存用户信息 注意：退出后保存""
	 * 
	 * @param userInfo
	 */
	public static void saveUserInfo(UserInfo userInfo)
	{
		// A null userInfo stores the empty string, which getUserInfo reads back as logged out.
		String str = "";
		if (null != userInfo)
		{

			Gson gson = new Gson();
			str = gson.toJson(userInfo);
			// Only reached for a non-null userInfo, so ApiFactory receives the token at the same
			// moment the JSON is saved.
			ApiFactory.setToken(userInfo.getToken());
		}
		editor.putString(USER_INFO, str);
		editor.apply();
	}

	/***
	 * 获取用户信息
	 * 
	 * @return null:未登录，非null，登录
	 */
	public static UserInfo getUserInfo()
	{
		UserInfo userInfo = null;
		String str = sp.getString(USER_INFO, "");

		// The empty string means nothing was saved or a logged-out record was stored.
		if (!str.equals(""))
		{
			Gson gson = new Gson();
			UserInfo info = gson.fromJson(str, UserInfo.class);
			// A parsed record whose token is the empty string also counts as logged out and yields
			// null.
			if (!info.getToken().equals(""))
			{
				userInfo = info;
			}
		}
		return userInfo;
	}

	public static void saveBaiduChannelID(String channelID)
	{
		editor.putString(channelId, channelID);
		editor.apply();
	}

	public static String getBaiduChannelID()
	{
		String str = sp.getString(channelId, "");
		return str.equals("") ? "" : str;
	}

	public static void saveUserName(String userName)
	{
		// Uses the literal key "username" rather than one of the key fields above, and getUserName
		// must use the same text.
		editor.putString("username", userName);
		editor.apply();
	}

	public static String getUserName()
	{
		String str = sp.getString("username", "");
		return str.equals("") ? "" : str;
	}

	// ==============================log request and response
	public static void saveLogRequestAndResponse(String str)
	{
		// Keeps a newest-first list. The entry goes to index 0, and once the list passes 20 items
		// the last (oldest) one is dropped. For example, 20 stored entries plus one makes 21, and
		// removing index 20 brings the list back to 20.
		LogRequestAndResponseListBean bean = new LogRequestAndResponseListBean();
		String strSharedPreferream = getLogRequestAndResponseJSON();
		if (!CheckUtil.isEmpty(strSharedPreferream))
		{

			Gson gson = new Gson();
			bean = gson.fromJson(strSharedPreferream,
					LogRequestAndResponseListBean.class);

			bean.logRequestAndResponseList.add(0, str);

			// 最多保留20条
			if (bean.logRequestAndResponseList.size() > 20)
			{
				bean.logRequestAndResponseList
						.remove(bean.logRequestAndResponseList.size() - 1);
			}

		} else
		{
			// First entry when nothing is stored yet. It is added straight to the new bean's list,
			// so the bean's constructor must create that list.
			bean.logRequestAndResponseList.add(str);
		}

		Gson gson = new Gson();
		String json = gson.toJson(bean);

		editor.putString("LogRequestAndResponse", json);
		editor.apply();

	}

	private static String getLogRequestAndResponseJSON()
	{
		String str = sp.getString("LogRequestAndResponse", "");
		return str.equals("") ? "" : str;
	}

	public static LogRequestAndResponseListBean getLogRequestAndResponseList()
	{
		LogRequestAndResponseListBean bean = null;

		String strSharedPreferream = getLogRequestAndResponseJSON();
		if (!CheckUtil.isEmail(strSharedPreferream))
		{
			bean = new LogRequestAndResponseListBean();
			Gson gson = new Gson();
			bean = gson.fromJson(strSharedPreferream,
					LogRequestAndResponseListBean.class);
		}
		return bean;
	}

	// ==============================提醒消息
	public static void saveReminderMessageEnabled(boolean enable)
	{
		editor.putBoolean(reminder_message, enable);
		editor.apply();
	}

	public static boolean isReminderMessageEnabled()
	{
		return sp.getBoolean(reminder_message, true);
	}

	// ==============================广播消息
	public static void saveBroadcastMessageEnabled(boolean enable)
	{
		editor.putBoolean(broadcast_message, enable);
		editor.apply();
	}

	public static boolean isBroadcastMessageEnabled()
	{
		return sp.getBoolean(broadcast_message, true);
	}

	// ==============================保存GPS提示框记录

	public static void saveGPSNeverShowAgain(boolean neverShow)
	{
		editor.putBoolean(GPS_DIALOG_NEVER_SHOW_AGAIN, neverShow);
		editor.apply();
	}

	// ==============================保存发现页面红点记录
	public static void saveRedDotNeverShowAgain(boolean neverShow)
	{
		editor.putBoolean(DISCOVER_RED_DOT_NEVER_SHOW_AGAIN, neverShow);
		editor.apply();
	}

    public static boolean getRedDotNeverShowAgain()
    {
        // Defaults to false, so the "never show again" choice stays off until true is saved.
        return sp.getBoolean(DISCOVER_RED_DOT_NEVER_SHOW_AGAIN, false);
    }

	public static boolean getGPSNeverShowAgain()
	{
		return sp.getBoolean(GPS_DIALOG_NEVER_SHOW_AGAIN, false);
	}

	// =======================缓存城市列表===========
	public static void saveCacheCityList(CityList cityList)
	{
		// Serialized by CommonUtils.objectToJson, and getCacheCityList reverses it with
		// jsonToObject on the same key.
		editor.putString(CACHE_CITY_LIST, CommonUtils.objectToJson(cityList));
		editor.apply();
	}

	public static CityList getCacheCityList()
	{
		return (CityList) CommonUtils.jsonToObject(
				sp.getString(CACHE_CITY_LIST, ""), CityList.class);
	}

	public static void saveCacheCityCodeList(String list)
	{
		editor.putString(CACHE_CITY_CODE, list);
		editor.apply();
	}

	public static String getCacheCityCodeList()
	{
		return sp.getString(CACHE_CITY_CODE, "");
	}

	public static void saveWebUrl(int type)
	{
		editor.putInt(WEB_URL, type);
		editor.apply();
	}

	public static int loadWebUrl()
	{
		// Returns 0 when no type has been saved.
		return sp.getInt(WEB_URL, 0);
	}
	public static void saveSimulateWebError(boolean isSimulate)
	{
		editor.putBoolean(IS_SIMULATE_WEB_ERROR, isSimulate);
		editor.apply();
	}

	public static boolean loadSimulateWebError()
	{
		// Off by default; only saveSimulateWebError turns it on.
		return sp.getBoolean(IS_SIMULATE_WEB_ERROR, false);
	}

	public static void saveWebUrlCustom(String url)
	{
		editor.putString(WEB_URL_CUSTOM, url);
		editor.apply();
	}

	public static String loadWebUrlCustom()
	{
		return sp.getString(WEB_URL_CUSTOM, "http://");
	}

    /**
     * The caller supplies ready-made JSON. loadHistoryWordList returns it unparsed, or the empty
     * string when none is saved.
     */
    public static void saveHistoryWordList(String json){
        editor.putString(HISTORY_WORD_LIST, json);
        editor.apply();
    }

    public static String loadHistoryWordList(){
        return sp.getString(HISTORY_WORD_LIST, "");
    }
}
