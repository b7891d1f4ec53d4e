/*
 * Builds loopj RequestParams that carry common fields: callmethod fixed to "5", the app version
 * name, and a hardwarecode made of the IMEI, the Wi-Fi MAC and the Bluetooth MAC joined by spaces.
 * The three getInstance overloads differ only in how the params are seeded. init always runs after
 * seeding, so a caller's entry with the same key is replaced.
 */
package com.valmeza.mike.util;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * Desc:网络请求公共参数获取
 */
public class ParamsUtil {
    private ParamsUtil() {

    }

    private static final String CALL_METHOD = "callmethod";
    // android呼叫标识
    private static final String CALL_METHOD_VALUE = "5";
    // 版本号
    private static final String CALL_VERSION = "callversion";
    // ip
    private static final String CALL_IP = "ip";
    // 硬件码
    private static final String HARDWARECODE = "hardwarecode";

    public static RequestParams getInstance(Context context) {
        RequestParams params = new RequestParams();
        init(context, params);
        return params;
    }

    /**
     * Method: getInstance 获取自定义参数
     *
     * @param context
     * @param map
     * @return
     */
    public static RequestParams getInstance(Context context,
                                            Map<String, String> map) {
        RequestParams params = new RequestParams(map);
        init(context, params);
        return params;
    }

    public static RequestParams getInstance(Context context, Object object) {
        // The argument has to be an Object[] of alternating keys and values, or the cast throws
        // ClassCastException.
        RequestParams params = new RequestParams((Object[]) object);
        init(context, params);
        return params;
    }

    private static void init(Context context, RequestParams params) {
        // 呼叫标识
        params.put(CALL_METHOD, CALL_METHOD_VALUE);
        // 版本号
        params.put(CALL_VERSION, CommonUtils.getCurrentVersionName(context));
        // 硬件码
        StringBuilder builder1 = new StringBuilder();
        // Each part is appended as returned, so a null from any getter shows up as the text
        // "null".
        builder1.append(SystemInfoUtils.getDeviceIMEI()).append(" ");
        builder1.append(SystemInfoUtils.getWIFIMacAddress()).append(" ");
        builder1.append(SystemInfoUtils.getBlueToothMACAddress());

        params.put(HARDWARECODE, builder1.toString());
    }
}
