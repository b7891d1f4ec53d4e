/*
 * Binds the getUserInfo bridge name to a UserInfoHandler that keeps the context for starting the
 * login screen.
 */
package com.valmeza.mike.util;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * js相关处理
 */

class UserInfoMatcher extends JsWebUntil.JsWebMatcher {
    @Override
    public void registerJs(Context context, BridgeWebView bridgeWebView) {
        bridgeWebView.registerHandler(JsWebUntil.G_userInfo, new UserInfoHandler(UserInfoMatcher.this, context));
    }
}
