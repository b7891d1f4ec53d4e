/*
 * Binds the stopLoading bridge name to a StopLoadingHandler holding the registration context,
 * which that handler casts to BaseActivity.
 */
package com.valmeza.mike.util;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 关闭loading
 */
class StopLoadingMatcher extends JsWebUntil.JsWebMatcher {
    @Override
    public void registerJs(Context context, BridgeWebView bridgeWebView) {
        bridgeWebView.registerHandler(JsWebUntil.stopLoading, new StopLoadingHandler(StopLoadingMatcher.this, context));
    }
}
