/*
 * Binds the getLocation bridge name to a LocationHandler; no context is needed because the handler
 * reads saved preferences.
 */
package com.valmeza.mike.util;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 获取位置信息
 */
class LocationMatcher extends JsWebUntil.JsWebMatcher {
    @Override
    public void registerJs(Context context, BridgeWebView bridgeWebView) {
        bridgeWebView.registerHandler(JsWebUntil.G_location, new LocationHandler(LocationMatcher.this));
    }
}
