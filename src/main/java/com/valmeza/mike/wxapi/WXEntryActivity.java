/*
 * Receives WeChat callbacks for login and share by passing the intent to WeiXinUtils.handleIntent,
 * which routes responses to onResp. A successful login whose state matches
 * WeiXinUtils.weiXinLoginState starts a two-step chain. The code is exchanged for an access token,
 * then the user is fetched and unionid and nickname go to the registered login listener. Share
 * results reach the share listener as true or false. The screen finishes at the end of every
 * onResp, while the network chain continues on its callbacks.
 */
package com.valmeza.mike.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valmeza.imike.model.WeixinToken;
import com.valmeza.imike.model.WeixinUser;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.util.LogUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// WeChat may start this screen in a new process, before anything created the API.
		WeiXinUtils.createWXAPI(this);
		WeiXinUtils.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest delivery from WeChat.
		setIntent(intent);
		WeiXinUtils.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtil.i("微信 resp.errorcode=" + resp.errCode + ", type="
				+ resp.getType());
		switch (resp.getType()) {
		case 1: // 授权登录
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				// The state check ties the reply to the request WeixinLogin sent; on a mismatch no
				// token request is made.
				if (((SendAuth.Resp) resp).state
						.equals(WeiXinUtils.weiXinLoginState)) {
					getAccessTokenHttp(((SendAuth.Resp) resp).code);
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				LogUtil.i("微信 发送取消");
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				LogUtil.i("微信 发送拒绝");
				break;
			default:
				LogUtil.i("微信 default");
				break;
			}
			break;
		case 2: // 分享
			// Codes other than OK, cancel and denied fall through without notifying the share
			// listener.
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				if (WeiXinUtils.onWeixinShareListener != null)
					WeiXinUtils.onWeixinShareListener
							.onGetWeixinShareListener(true);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				if (WeiXinUtils.onWeixinShareListener != null)
					WeiXinUtils.onWeixinShareListener
							.onGetWeixinShareListener(false);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				if (WeiXinUtils.onWeixinShareListener != null)
					WeiXinUtils.onWeixinShareListener
							.onGetWeixinShareListener(false);
				break;
			}
			break;
		default:
			break;
		}

		// Finishing does not cancel the enqueued requests; their callbacks run afterwards and use
		// no state of this activity, only static fields of WeiXinUtils.
		finish();
	}

	private void getAccessTokenHttp(String code) {
		ApiFactory
				.getWeixinApi()
				.getToken(WeiXinUtils.APP_ID, WeiXinUtils.APP_SECRET, code,
						"authorization_code")
				.enqueue(new Callback<WeixinToken>() {
					@Override
					public void onResponse(Response<WeixinToken> response,
							Retrofit retrofit) {
						// A null body ends the chain silently, and onFailure likewise does
						// nothing.
						if (response.body() == null) {
							return;
						}
						getWeixinUserinfo(response.body().access_token,
								response.body().openid);
					}

					@Override
					public void onFailure(Throwable t) {
					}
				});
	}

	private void getWeixinUserinfo(String access_token, String openid) {
		ApiFactory.getWeixinApi().getUser(access_token, openid)
				.enqueue(new Callback<WeixinUser>() {
					@Override
					public void onResponse(
							Response<WeixinUser> response, Retrofit retrofit) {
						if (response.body() == null) {
							return;
						}
						if (WeiXinUtils.onWeiXinLoginListener != null) {
							WeiXinUtils.onWeiXinLoginListener
									.onGetWeiXinUnionID(response.body().unionid,
											response.body().nickname);
						}
					}

					@Override
					public void onFailure(Throwable t) {
					}
				});

	}
}
