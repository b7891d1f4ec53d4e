// Stand-in for the Baidu push service: starting and unbinding push work do nothing here; no pushes ever arrive.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void unbind(Context context) {
    }
}
