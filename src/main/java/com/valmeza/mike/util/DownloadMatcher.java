/*
 * Binds the goDownload bridge name to a new DownloadHandler that carries the context given at
 * registration.
 */
package com.valmeza.mike.util;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 下载
 */

class DownloadMatcher extends JsWebUntil.JsWebMatcher {
    @Override
    public void registerJs(Context context, BridgeWebView bridgeWebView) {
        bridgeWebView.registerHandler(JsWebUntil.goDownload, new DownloadHandler(DownloadMatcher.this, context));
    }
}
