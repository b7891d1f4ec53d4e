/*
 * Holds the shared WeChat API instance, login state and callback listeners used by the entry
 * activities. createWXAPI builds one IWXAPI lazily and returns that same instance on later calls.
 * WeixinLogin registers the app and sends an authorization request tagged with a fresh state,
 * which WXEntryActivity compares on reply. handleIntent lets the API dispatch an incoming intent
 * to a handler.
 */
package com.valmeza.mike.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valmeza.imike.model.Order;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.common.MyToast;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.tools.StringUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiXinUtils {
	public static final String APP_ID = "YOUR_WEIXIN_APP_ID";// 微信appid
	public static final String APP_SECRET = "YOUR_WEIXIN_APP_SECRET";// 微信APP_SECRET
	public static IWXAPI api;// 微信 openApi
	public static Order order;
	/**
	 * Replaced on each login request, so only the reply to the latest request passes the state
	 * check.
	 */
	public static String weiXinLoginState = "";

	/**
	 * Each listener field holds one callback; setting a new one replaces the previous.
	 */
	public static OnWeiXinLoginListener onWeiXinLoginListener;
	public static OnWeixinShareListener onWeixinShareListener;

	private static IWXAPI createWXAPI(Context context, String appId) {
		if (api == null) {
			api = WXAPIFactory.createWXAPI(context, appId);
		}
		return api;
	}

	public static IWXAPI createWXAPI(Context context) {
		if (api == null) {
			api = WXAPIFactory.createWXAPI(context, APP_ID);
		}
		return api;
	}

	public static Order getOrder() {
		return order;
	}

	public static void WeixinLogin(Activity ativity) {
		try {

			if (null != api) {
				LogUtil.i("是否安装了微信=" + api.isWXAppInstalled());
			}
			if (null != api && !api.isWXAppInstalled()) {
				MyToast.showToast(MikeApplication.getInstance(),
						"您未安装微信，无法绑定。");
			} else {
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";

				weiXinLoginState = StringUtil.randomString(5) + "_session";
				req.state = weiXinLoginState;
				LogUtil.v("111=weixin_exception");
				api.registerApp(APP_ID);
				LogUtil.v("222=weixin_exception");
				api.sendReq(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.v(e.toString() + "=weixin_exception");
		}
	}

	public static boolean handleIntent(Intent intent, IWXAPIEventHandler handle) {
		boolean isPay = false;
		try {
			if (api != null) {
				Bundle bundle = new Bundle();
				// The current order is attached as EXTRA_ORDER before dispatch, so a handler
				// reading the intent extras sees it.
				bundle.putSerializable("EXTRA_ORDER", order);
				intent.putExtras(bundle);
				isPay = api.handleIntent(intent, handle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// False when no API exists yet or dispatch threw; otherwise whatever the API's
		// handleIntent returned.
		return isPay;
	}

	public static void setOnWeiXinLoginListener(
			OnWeiXinLoginListener onWeiXinLoginListener) {
		WeiXinUtils.onWeiXinLoginListener = onWeiXinLoginListener;
	}

	public static void setOnWeiXinShareListener(
			OnWeixinShareListener onWeixinShareListener) {
		WeiXinUtils.onWeixinShareListener = onWeixinShareListener;
	}
}
