/*
 * Sets up process-wide state when the app starts. It points both preference helpers at one
 * preferences file, sets the default stay, and loads fonts. It gives the API factory the client
 * version and hardware codes, restores a saved login token, and switches the URL constants to the
 * saved server environment. It then derives the FAQ and About-us web addresses from that
 * environment. Screens read and write the static fields directly and reach the instance fields
 * through getInstance.
 */
package com.valmeza.mike.application;

import android.app.Application;
import android.content.Context;

import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.bean.AreaModel;
import com.valmeza.mike.bean.LocationFieldModel;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.util.CalendarUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.util.SystemInfoUtils;

import java.util.List;

/**
 * Application object: holds the state that screens share (selected and located city, stay dates,
 * filter caches) and sets up preferences, fonts, client info and the saved server environment.
 */
public class MikeApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the application object has been created.
     */
    private static MikeApplication instance;

    /** 当前选择的城市编码，默认上海；搜索都依赖它，不能为null */
    public static String cityCode = "310000";
    /** 定位得到的城市编码和名称 */
    public static String realCityCode;
    public static String realCityName;
    public static String startDate;
    public static String endDate;
    /** 每次启动后首次定位时询问是否切换到定位城市 */
    public static boolean isSwitchCity = true;

    public String todayDate;
    public String tomorrowDate;
    /** 区域/地铁/距离筛选的缓存，切换城市时清空 */
    public LocationFieldModel lastSavedFieldInfo;
    public LocationFieldModel lastSelectedStation;
    public List<AreaModel> listAreaData;
    public List<KeyValuePair> listNear;

    public static MikeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Both preference helpers share this one SharedPreferences file and one editor, so a value
        // written through either helper is visible to the other.
        SharedPrefsUtil.sp = getSharedPreferences(SharedPrefsUtil.PACKAGE_NAME, Context.MODE_PRIVATE);
        SharedPrefsUtil.editor = SharedPrefsUtil.sp.edit();
        SharedPreferrdUtils.sp = SharedPrefsUtil.sp;
        SharedPreferrdUtils.editor = SharedPrefsUtil.editor;

        todayDate = CalendarUtil.getInstance().getTodayyyyyMMdd();
        tomorrowDate = CalendarUtil.getInstance().getTomorrowyyyyMMdd();
        // The default stay is one night, today to tomorrow; DateInfoHelper.setDateInfo later
        // overwrites both fields with the chosen stay.
        startDate = todayDate;
        endDate = tomorrowDate;

        FontManager.initFont(this);
        // 与旧接口参数一致：硬件码为 IMEI、WIFI MAC、蓝牙 MAC；IP 不取
        ApiFactory.initClientInfo(CommonUtils.getCurrentVersionName(this),
                SystemInfoUtils.getDeviceIMEI() + " " + SystemInfoUtils.getWIFIMacAddress() + " "
                        + SystemInfoUtils.getBlueToothMACAddress(), null);
        UserInfo userInfo = SharedPrefsUtil.getUserInfo();
        // A stored login restores its token, so requests sent right after start carry it; with no
        // stored user, no token is set here.
        if (userInfo != null) {
            ApiFactory.setToken(userInfo.getToken());
        }
        // 恢复上次在调试面板选择的服务器环境
        Url.switchToEnvironment(SharedPrefsUtil.loadWebUrl());
        // 个人中心"常见问题"和"关于我们"打开的网页，在当前环境的网页服务器上
        SharedPrefsUtil.saveFAQUrl(Url.HTML_HOST + "appfaq");
        // Like the FAQ address, this is built after switchToEnvironment, so both addresses use the
        // HTML_HOST of the restored environment rather than the default one.
        SharedPrefsUtil.saveAboutUsUrl(Url.HTML_HOST + "appfaq/aboutus");
    }
}
