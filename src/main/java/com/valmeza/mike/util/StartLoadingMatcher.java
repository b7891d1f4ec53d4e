/*
 * Binds the startLoading bridge name to a StartLoadingHandler holding the registration context,
 * which that handler casts to BaseActivity.
 */
package com.valmeza.mike.util;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 开启loading
 */
class StartLoadingMatcher extends JsWebUntil.JsWebMatcher {
    @Override
    public void registerJs(Context context, BridgeWebView bridgeWebView) {
        bridgeWebView.registerHandler(JsWebUntil.startLoading, new StartLoadingHandler(StartLoadingMatcher.this, context));
    }
}
