// Stand-in for the Baidu push service: keeps whether push work was started and with which API key; no pushes ever arrive.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    private static String apiKey;
    private static boolean working;

    private PushManager() {
    }

    public static synchronized void startWork(Context context, int loginType, String apiKey) {
        PushManager.apiKey = apiKey;
        working = true;
    }

    public static synchronized void unbind(Context context) {
        working = false;
    }

    /**
     * True between startWork and unbind.
     */
    public static synchronized boolean isWorking() {
        return working;
    }

    public static synchronized String getApiKey() {
        return apiKey;
    }
}
