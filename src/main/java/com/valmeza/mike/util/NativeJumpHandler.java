/*
 * Handles the page's goNative call by opening a native activity named in the JSON payload. The
 * payload is parsed into WebJsbean, the whole bean is passed to the target as a serializable
 * extra, and the class name is built from a fixed package prefix. Success is reported to the page
 * only once the start call returns.
 */
package com.valmeza.mike.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valmeza.jsbridge.BridgeHandler;
import com.valmeza.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.valmeza.mike.bean.WebJsbean;

/**
 * js调用原生页面跳转
 */

class NativeJumpHandler implements BridgeHandler {

    final NativeJumpMatcher matcher;
    private final Context context;

    NativeJumpHandler(NativeJumpMatcher matcher, Context context) {
        this.matcher = matcher;
        this.context = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // Any failure, such as bad JSON, a missing android object or an unknown activity, is only
        // logged, and the page then gets no reply.
        try {
            LogUtil.v(data + "=data");
            Gson gson = new Gson();
            WebJsbean webJsbean = gson.fromJson(data, WebJsbean.class);
            LogUtil.v("webJsbean.getJumpnativenameBean().getAndroidActivity()=" + webJsbean.getAndroid().getAndroidActivity());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // EXTRA_TAG names the key under which the bean was stored, so the target can tell how
            // it was opened.
            bundle.putSerializable("EXTRA_WEBJSBEAN", webJsbean);
            bundle.putString("EXTRA_TAG", "EXTRA_WEBJSBEAN");
            intent.putExtras(bundle);
            // For example, an activity name of "web.FooActivity" gives
            // "com.valmeza.mike.activity.web.FooActivity" inside the com.valmeza.mike package.
            intent.setClassName("com.valmeza.mike", JsWebUntil.packageName + webJsbean.getAndroid().getAndroidActivity());
            context.startActivity(intent);
            // Reached only if startActivity did not throw.
            JsWebUntil.jsCallBack(function);
        } catch (Exception e) {
            LogUtil.v(e.toString());
        }
    }
}
