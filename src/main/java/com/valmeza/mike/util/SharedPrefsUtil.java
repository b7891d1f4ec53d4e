/*
 * Persists app settings and cached data in a SharedPreferences store through static save/get
 * pairs, each using one fixed key. Plain values go straight into the store, user info and the
 * request log are converted with Gson, and city lists, cities and splash data go through the
 * CommonUtils JSON helpers. Every writer calls apply on the shared static editor, and every reader
 * uses the static sp field. Nothing in this class assigns either field, so both must be set before
 * any method here is called.
 */
package com.valmeza.mike.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valmeza.imike.model.City;
import com.valmeza.imike.model.CityList;
import com.valmeza.imike.model.RecommendList;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.bean.LogRequestAndResponseListBean;
import com.valmeza.tools.StringUtil;

public class SharedPrefsUtil {
	/**
	 * Read side of the store; each getter passes the default for its key, which is returned when
	 * that key has never been written.
	 */
	public static SharedPreferences sp;
	/**
	 * One editor shared by all writers; each save method calls apply right after its put, so no
	 * change is left pending on it between calls.
	 */
	public static SharedPreferences.Editor editor;
	public static String PACKAGE_NAME = "com.valmeza.mike";
	public static String YAOYIYAO_ENABLED = "yaoyiyao_enabled";
	public static String USER_HELPER_VERSION = "helper_version";
	public static String GPS_DIALOG_NEVER_SHOW_AGAIN = "gps_dialog_never_show_again";
	public static String DISCOVER_RED_DOT_NEVER_SHOW_AGAIN = "discover_red_dot_never_show_again";
	public static String CACHE_CITY_LIST = "cache_city_list";
	public static String CACHE_CITY_CODE = "cache_city_code";
	public static String SELECTED_CITY = "selected_city";
	public static String LOCATION_CITY = "location_city";
	public static String USER_INFO = "user_info";
	public static String ABOUT_US = "about_us";
	public static String FAQ = "faq";
	public static String channelId = "channelId";
	public static String reminder_message = "reminder_message";
	public static String broadcast_message = "broadcast_message";
	public static String WEB_URL = "web_url";
	public static String WEB_URL_CUSTOM = "web_url_custom";
	public static String HISTORY_WORD_LIST = "history_word_list";
	public static String IS_SIMULATE_WEB_ERROR = "is_simulate_web_error";
	public static final String SPLASH = "splash";

	// 保存摇一摇功能状态
	public static void saveYaoyiYaoEnabled(boolean on) {
		editor.putBoolean(YAOYIYAO_ENABLED, on);
		editor.apply();
	}

	/**
	 * Defaults to true, so the feature counts as enabled until it is saved as false.
	 */
	public static boolean isYaoyiYaoEnabled() {
		return sp.getBoolean(YAOYIYAO_ENABLED, true);
	}

	// 保存最新状态的版本
	public static void saveHelperVersion(int newVersion) {
		editor.putInt(USER_HELPER_VERSION, newVersion);
		editor.apply();
	}

	public static int getHelperVersion() {
		// -1 marks that no version has been saved yet.
		int version = -1;
		version = sp.getInt(USER_HELPER_VERSION, -1);
		return version;
	}

	// 保存用户信息
	public static void saveUserInfo(UserInfo userInfo) {
		// A null user is stored as the empty string, which getUserInfo reads back as no user.
		String jsonStr = "";
		if (userInfo != null) {
			Gson g = new Gson();
			jsonStr = g.toJson(userInfo);
			// A non-null user also hands its token to ApiFactory at the same moment it is stored,
			// so both hold the same token.
			ApiFactory.setToken(userInfo.getToken());
		}
		editor.putString(USER_INFO, jsonStr);
		editor.apply();
	}

	public static UserInfo getUserInfo() {
		UserInfo info = null;
		// Returns null both when nothing is stored and when the stored user's token equals the
		// empty string, so only a user with a token is returned.
		String s = sp.getString(USER_INFO, "");
		if (!s.equals("")) {
			Gson g = new Gson();
			UserInfo userInfo = g.fromJson(s, UserInfo.class);
			if (!userInfo.getToken().equals("")) {
				info = userInfo;
			}
		}
		return info;
	}

	// 保存百度渠道ID
	public static void saveBaiduChannelID(String str) {
		editor.putString(channelId, str);
		editor.apply();
	}

	/**
	 * Returns the empty string when no channel ID was saved; the URL and user name getters below
	 * follow the same pattern.
	 */
	public static String getBaiduChannelID() {
		String s = sp.getString(channelId, "");
		if (s.equals("")) {
			s = "";
		}
		return s;
	}

	// 保存关于我们url
	public static void saveAboutUsUrl(String str) {
		editor.putString(ABOUT_US, str);
		editor.apply();
	}

	public static String getAboutUsUrl() {
		String s = sp.getString(ABOUT_US, "");
		if (s.equals("")) {
			s = "";
		}
		return s;
	}

	// 保存常见问题url
	public static void saveFAQUrl(String url) {
		editor.putString(FAQ, url);
		editor.apply();
	}

	public static String getFAQUrl() {
		String s = sp.getString(FAQ, "");
		if (s.equals("")) {
			s = "";
		}
		return s;
	}

	// 保存用户名
	public static void saveUserName(String userName) {
		// The key is a literal rather than one of the constants above, so getUserName must use the
		// same string.
		editor.putString("username", userName);
		editor.apply();
	}

	public static String getUserName() {
		String s = sp.getString("username", "");
		if (s.equals("")) {
			s = "";
		}
		return s;
	}

	// 保存日志记录信息
	public static void saveLogRequestAndResponse(
			String logRequestAndResponseStr) {
		// Starts from an empty bean, which is used as is only when no log has been stored yet.
		LogRequestAndResponseListBean logRequestAndResponseListBean = new LogRequestAndResponseListBean();

		// Reads the whole stored log, adds the new entry and rewrites the whole JSON string, so
		// each call does a full parse and a full serialize.
		String logRequestAndResponseString = getLogRequestAndResponseJSON();
		if (!TextUtils.isEmpty(logRequestAndResponseString)) {
			Gson g = new Gson();
			logRequestAndResponseListBean = g.fromJson(
					logRequestAndResponseString,
					LogRequestAndResponseListBean.class);
			// The newest entry goes to index 0, so the list runs newest first.
			logRequestAndResponseListBean.logRequestAndResponseList.add(0,
					logRequestAndResponseStr);
			int count = logRequestAndResponseListBean.logRequestAndResponseList
					.size();
			// Caps the log at 20 entries: a list of 20 grows to 21 here, and its last, oldest
			// entry at index 20 is dropped. Only one entry is removed per call.
			if (count > 20) {
				logRequestAndResponseListBean.logRequestAndResponseList
						.remove(count - 1);
			}
		} else {
			logRequestAndResponseListBean.logRequestAndResponseList
					.add(logRequestAndResponseStr);
		}
		Gson gson = new Gson();
		String logRequestAndResponselist = gson
				.toJson(logRequestAndResponseListBean);
		// This key literal is shared with getLogRequestAndResponseJSON below.
		editor.putString("LogRequestAndResponse", logRequestAndResponselist);
		editor.apply();
	}

	private static String getLogRequestAndResponseJSON() {
		String s = sp.getString("LogRequestAndResponse", "");
		if (s.equals("")) {
			s = "";
		}
		return s;
	}

	public static LogRequestAndResponseListBean getLogRequestAndResponseList() {
		LogRequestAndResponseListBean logRequestAndResponseListBean = null;
		String logRequestAndResponseString = getLogRequestAndResponseJSON();
		// When StringUtil.isEmail returns true for the stored string, the method returns null;
		// otherwise it returns the Gson-parsed bean, which replaces the empty bean created just
		// below.
		if (!StringUtil.isEmail(logRequestAndResponseString)) {
			logRequestAndResponseListBean = new LogRequestAndResponseListBean();
			Gson g = new Gson();
			logRequestAndResponseListBean = g.fromJson(
					logRequestAndResponseString,
					LogRequestAndResponseListBean.class);
		}
		return logRequestAndResponseListBean;
	}

	// 保存提醒信息设置状态
	public static void saveReminderMessageEnabled(boolean on) {
		editor.putBoolean(reminder_message, on);
		editor.apply();
	}

	public static boolean isReminderMessageEnabled() {
		// Defaults to true until saved otherwise.
		return sp.getBoolean(reminder_message, true);
	}

	// 保存服务信息设置状态
	public static void saveBroadcastMessageEnabled(boolean on) {
		editor.putBoolean(broadcast_message, on);
		editor.apply();
	}

	public static boolean isBroadcastMessageEnabled() {
		// Defaults to true until saved otherwise.
		return sp.getBoolean(broadcast_message, true);
	}

	// 保存GPS定位提示是否再次显示
	public static void saveGPSNeverShowAgain(boolean neverShow) {
		editor.putBoolean(GPS_DIALOG_NEVER_SHOW_AGAIN, neverShow);
		editor.apply();
	}

	public static void saveRedDotNeverShowAgain(boolean neverShow) {
		editor.putBoolean(DISCOVER_RED_DOT_NEVER_SHOW_AGAIN, neverShow);
		editor.apply();
	}

	public static boolean getRedDotNeverShowAgain() {
		// Defaults to false until saveRedDotNeverShowAgain(true) is called.
		return sp.getBoolean(DISCOVER_RED_DOT_NEVER_SHOW_AGAIN, false);
	}

	public static boolean getGPSNeverShowAgain() {
		// Defaults to false until saveGPSNeverShowAgain(true) is called.
		return sp.getBoolean(GPS_DIALOG_NEVER_SHOW_AGAIN, false);
	}

	// 保存缓存城市列表
	public static void saveCacheCityList(CityList cityList) {
		// Serialized with CommonUtils.objectToJson; the getter reverses it with jsonToObject and
		// the same class, so both sides must keep to CityList.
		editor.putString(CACHE_CITY_LIST, CommonUtils.objectToJson(cityList));
		editor.apply();
	}

	public static CityList getCacheCityList() {
		// Passes the empty string to jsonToObject when nothing is cached, so the result in that
		// case depends on CommonUtils.
		return (CityList) CommonUtils.jsonToObject(sp.getString(
				CACHE_CITY_LIST, ""), CityList.class);
	}

	// 保存选择的城市
	public static void saveSelectedCity(City city) {
		// Selected and location cities use separate keys, so a chosen city and a located city are
		// stored independently.
		editor.putString(SELECTED_CITY, CommonUtils.objectToJson(city));
		editor.apply();
	}

	public static City getSelectedCity() {
		return (City) CommonUtils.jsonToObject(sp.getString(SELECTED_CITY, ""),
				City.class);
	}

	// 保存根据定位选择的城市
	public static void saveLocationCity(City city) {
		editor.putString(LOCATION_CITY, CommonUtils.objectToJson(city));
		editor.apply();
	}

	public static City getLocationCity() {
		return (City) CommonUtils.jsonToObject(
				sp.getString(LOCATION_CITY, ""), City.class);
	}

	// 保存支持的城市Code字符串
	public static void saveCacheCityCodeList(String cityCodeListStr) {
		editor.putString(CACHE_CITY_CODE, cityCodeListStr);
		editor.apply();
	}

	public static String getCacheCityCodeList() {
		// Returns the empty string when no code list was saved.
		return sp.getString(CACHE_CITY_CODE, "");
	}

	// 保存切换的URL
	public static void saveWebUrl(int urlType) {
		editor.putInt(WEB_URL, urlType);
		editor.apply();
	}

	public static int loadWebUrl() {
		// Returns 0 when nothing was saved; the stored int is a type selector, not the URL itself.
		return sp.getInt(WEB_URL, 0);
	}

	// 保存是否开启模拟网络错误
	public static void saveSimulateWebError(boolean isSimulated) {
		editor.putBoolean(IS_SIMULATE_WEB_ERROR, isSimulated);
		editor.apply();
	}

	public static boolean loadSimulateWebError() {
		return sp.getBoolean(IS_SIMULATE_WEB_ERROR, false);
	}

	// 保存自定义WEB地址
	public static void saveWebUrlCustom(String str) {
		editor.putString(WEB_URL_CUSTOM, str);
		editor.apply();
	}

	public static String loadWebUrlCustom() {
		// The default is the scheme prefix rather than the empty string.
		return sp.getString(WEB_URL_CUSTOM, "http://");
	}

	// 更新历史搜索记录
	public static void saveHistoryWordList(String wordList) {
		editor.putString(HISTORY_WORD_LIST, wordList);
		editor.apply();
	}

	public static String loadHistoryWordList() {
		// The word list is stored as one string; splitting and joining it is left to the caller.
		return sp.getString(HISTORY_WORD_LIST, "");
	}

	// 保存闪屏广告
	public static void saveSplash(RecommendList list){
		// Splash data uses the same CommonUtils JSON pair as the city entries.
		editor.putString(SPLASH, CommonUtils.objectToJson(list));
		editor.apply();
	}

	public static RecommendList getSplash(){
		return (RecommendList) CommonUtils.jsonToObject(sp.getString(SPLASH, ""),RecommendList.class);
	}
}
