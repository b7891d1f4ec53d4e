/*
 * Handles the page's startLoading call by showing the hosting activity's loading dialog, then
 * replying with an empty string.
 */
package com.valmeza.mike.util;

import android.content.Context;

import com.valmeza.jsbridge.BridgeHandler;
import com.valmeza.jsbridge.CallBackFunction;
import com.valmeza.mike.activity.base.BaseActivity;

/**
 * js开启loading
 */
class StartLoadingHandler implements BridgeHandler {

    final StartLoadingMatcher matcher;
    private final Context context;

    StartLoadingHandler(StartLoadingMatcher matcher, Context context) {
        this.matcher = matcher;
        this.context = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        ((BaseActivity) context).showLoadingDialog(true);
        // An empty reply only signals that the call finished; the context must be a BaseActivity
        // or the cast above throws.
        function.onCallBack("");
    }
}
