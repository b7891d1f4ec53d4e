/*
 * Handles the page's goShare call by parsing the share details from JSON and opening the shared
 * share popup over the web view it was registered with. The page gets a success reply straight
 * away.
 */
package com.valmeza.mike.util;

import android.content.Context;

import com.valmeza.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.valmeza.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.valmeza.mike.bean.JsShareBean;

/**
 * js调用原生分享
 */

class ShareHandler implements BridgeHandler {

    final ShareMatcher matcher;
    private final Context context;
    private final BridgeWebView bridgeWebView;

    ShareHandler(ShareMatcher matcher, BridgeWebView bridgeWebView, Context context) {
        this.matcher = matcher;
        this.bridgeWebView = bridgeWebView;
        this.context = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        LogUtil.v(data + "=data");
        Gson gson = new Gson();
        // The description, URL and image URL are read from this bean when building the popup.
        JsShareBean jsShareBean = gson.fromJson(data, JsShareBean.class);
        JsWebUntil.showSharePop(bridgeWebView, jsShareBean, context);
        // Replies right after the popup opens, without waiting for the user to share or cancel.
        JsWebUntil.jsCallBack(function);
    }
}
