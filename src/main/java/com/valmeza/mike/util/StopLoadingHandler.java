/*
 * Handles the page's stopLoading call by hiding the hosting activity's loading dialog, then
 * replying with an empty string to confirm.
 */
package com.valmeza.mike.util;

import android.content.Context;

import com.valmeza.jsbridge.BridgeHandler;
import com.valmeza.jsbridge.CallBackFunction;
import com.valmeza.mike.activity.base.BaseActivity;

/**
 *关闭loading
 */
class StopLoadingHandler implements BridgeHandler {

    final StopLoadingMatcher matcher;
    private final Context context;

    StopLoadingHandler(StopLoadingMatcher matcher, Context context) {
        this.matcher = matcher;
        this.context = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        ((BaseActivity)context).hideLoadingDialog();
        // The context must be a BaseActivity, or the cast on the previous line throws before this
        // reply is sent.
        function.onCallBack("");
    }


}
