/*
 * Central registry for the JavaScript-to-native bridge. A static initializer fills a list with one
 * matcher per bridge method, and registerJsBridge walks that list so each matcher registers its
 * own handler, bound to the given context and web view. The class also holds static state shared
 * by the handlers: the current context, the open share popup and the last user JSON. The share
 * popup dims the activity window while shown and restores it when dismissed, which relies on
 * context being that activity.
 */
package com.valmeza.mike.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.valmeza.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.valmeza.mike.bean.JsResultBean;
import com.valmeza.mike.bean.JsShareBean;
import com.valmeza.mike.view.SharePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * js与android交互，注册
 */

public class JsWebUntil {
    /**
     * Last context from registerJsBridge or showSharePop; setWindowAlpha casts it to Activity, so
     * it must be one.
     */
    public static Context context;
    static String J_native = "goNative";//原生跳转
    static String G_userInfo = "getUserInfo";//获取用户信息
    static String G_location = "getLocation";//获取位置信息
    static String startLoading = "startLoading";//开启loading
    static String stopLoading = "stopLoading";//关闭loading
    static String goDownload = "goDownload";//下载
    static String U_share = "goShare";//注册分享方法

    /**
     * At most one share popup is tracked at a time; it is replaced by each showSharePop call and
     * cleared by registerJsBridge.
     */
    static SharePopup sharePop;
    static View popview;

    /**
     * js与原生约定好的数据格式
     */

    static class UserBean {
        public String usertoken = "";//用户token
        public String unionid = "";//登录unionid
        public String phone = "";//用户微信绑定的手机号码

    }

    /**
     * Shape of the goDownload payload; only the android key is read.
     */
    static class DownBean {
        public String android = "";//下载地址

    }

    /**
     * Holds the last user JSON that UserInfoHandler sent to a page; it stays empty until one
     * succeeds.
     */
    public static String user = "";
    /**
     * 注册点集合
     */
    private static List<JsWebMatcher> list = new ArrayList<>();

    /**
     * 静态注册点
     */

    static {
        // Runs once on class load and must stay below the list field, whose initializer has to run
        // first; matchers register in this order each time registerJsBridge is called.
        registerJsWebMatcher(new NativeJumpMatcher());//跳转原生界面
        registerJsWebMatcher(new ShareMatcher());//分享
        registerJsWebMatcher(new UserInfoMatcher());//获取用户信息
        registerJsWebMatcher(new LocationMatcher());//获取位置信息
        registerJsWebMatcher(new StartLoadingMatcher());//开始loading
        registerJsWebMatcher(new StopLoadingMatcher());//结束loading
        registerJsWebMatcher(new DownloadMatcher());//下载开启H5
    }

    /**
     * NativeJumpHandler appends the page-supplied activity name to this prefix to build a full
     * class name.
     */
    public static String packageName = "com.valmeza.mike.activity.";
    /**
     * 获取所有注册点，再进行注册
     */
    public static void registerJsBridge(Context context, BridgeWebView bridgeWebView, View view) {
        popview = view;
        // The page's share popup and its dimming belong to this page's activity.
        JsWebUntil.context = context;
        // Forgets any earlier page's popup so a later showSharePop does not dismiss it.
        sharePop = null;
        // Each matcher builds fresh handler objects, so calling this again for another web view
        // registers separate handlers bound to that view and context.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).registerJs(context, bridgeWebView);
        }
    }

    /**
     * 请求成功的返回格式
     */
    public static void jsCallBack(CallBackFunction function) {
        // The reply only sets the success flag to "T" and is sent as Gson JSON; handlers call this
        // to tell the page the call went through.
        JsResultBean result = new JsResultBean();
        result.setSuccess("T");
        Gson gson = new Gson();
        function.onCallBack(gson.toJson(result));
    }

    /**
     * 注册交互的抽象父类
     */

    abstract static class JsWebMatcher {
        /**
         * Implementations register one bridge name on the web view with a handler built from these
         * arguments.
         */
        public abstract void registerJs(Context context, BridgeWebView bridgeWebView);
    }

    /**
     * 添加组件
     */
    private static void registerJsWebMatcher(JsWebMatcher matcher) {
        list.add(matcher);
    }

    /**
     * web js分享回调打开分享框
     */
    static void showSharePop(final BridgeWebView bridgeWebView, JsShareBean jsShareBean, Context context) {
        // Overwritten here so the dimming below targets the activity that is showing the popup.
        JsWebUntil.context = context;
        // Keeps a single share popup on screen by closing the previous one before creating the
        // next.
        if (sharePop != null) {
            sharePop.dismiss();
        }
        sharePop = new SharePopup(context, jsShareBean.getDescription(), jsShareBean.getUrl(), jsShareBean.getImageUrl(),
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(false);
                    }
                });
        // Anchored to the web view's window at bottom centre with no offset, then the window is
        // dimmed.
        sharePop.showAtLocation(bridgeWebView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(true);
    }


    /**
     * 设置弹窗透明以及背景阴影
     */
    private static void setWindowAlpha(boolean isDim) {
        // With no context nothing happens; a non-Activity context would fail the cast.
        if (context != null) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            if (isDim) {
                // 0.5 makes the whole window half transparent behind the popup; the dismiss
                // listener passes false to return it to 1.
                wl.alpha = 0.5f;
            } else {
                wl.alpha = 1f;
            }
            window.setAttributes(wl);
        }
    }

}
