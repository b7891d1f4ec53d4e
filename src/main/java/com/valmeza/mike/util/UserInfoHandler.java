/*
 * Handles the page's getUserInfo call. When a user is saved in preferences, it replies with JSON
 * holding that user's token, phone and union id and also keeps the same string in JsWebUntil.user.
 * When no user is saved, it opens LoginActivity and sends no reply.
 */
package com.valmeza.mike.util;

import android.content.Context;
import android.content.Intent;

import com.valmeza.jsbridge.BridgeHandler;
import com.valmeza.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.mike.activity.login.LoginActivity;

/**
 * 获取用户信息
 */

class UserInfoHandler implements BridgeHandler {

    final UserInfoMatcher matcher;
    private final Context context;

    UserInfoHandler(UserInfoMatcher matcher, Context context) {
        this.matcher = matcher;
        this.context = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        UserInfo userInfo = SharedPrefsUtil.getUserInfo();
        JsWebUntil.UserBean userBean = new JsWebUntil.UserBean();
        // A null saved user means no login, handled by the else branch below.
        if (userInfo != null) {
            userBean.usertoken = userInfo.getToken();
            userBean.phone = userInfo.getPhone();
            userBean.unionid = userInfo.getUnionId();
            Gson gson = new Gson();
            String userstr = gson.toJson(userBean);
            // The JSON is cached in the shared static field before being sent to the page.
            JsWebUntil.user = userstr;
            function.onCallBack(JsWebUntil.user);
        } else {
            // The page's callback is never called on this path, so it gets no answer until it asks
            // again.
            Intent intent = new Intent();
            intent.setClass(context.getApplicationContext(), LoginActivity.class);
            context.startActivity(intent);
        }
    }
}
