/*
 * Answers the web page's goDownload bridge call by reading a download address out of the JSON
 * payload and opening that address in SimpleWebViewActivity. The page is started as a new task
 * from the application context and no reply is sent back to the JavaScript callback.
 */
package com.valmeza.mike.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valmeza.jsbridge.BridgeHandler;
import com.valmeza.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.valmeza.mike.activity.web.SimpleWebViewActivity;
import com.valmeza.mike.common.Constants;

/**
 * js下载，打开H5页面
 */

class DownloadHandler implements BridgeHandler {

    final DownloadMatcher matcher;
    private final Context context;

    DownloadHandler(DownloadMatcher matcher, Context context) {
        this.matcher = matcher;
        this.context = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Gson gson = new Gson();
        // Gson returns null for a null or empty data string, so the field read below would then
        // throw; a payload without an android key leaves the default empty string.
        JsWebUntil.DownBean downBean = gson.fromJson(data, JsWebUntil.DownBean.class);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_WEB_URL", downBean.android);
        // The extra keyed by Constants.jumpMainActiviytosimpleActiviy is set to true for the
        // opened page to read; its meaning lives with that activity.
        bundle.putBoolean(Constants.jumpMainActiviytosimpleActiviy, true);
        intent.putExtras(bundle);
        intent.setClass(context.getApplicationContext(), SimpleWebViewActivity.class);
        // Started from the application context, so it needs a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }
}
