// Stand-in for the WeChat SDK's API factory: its API says WeChat is not installed, so nothing is sent; a response that WeChat put in an intent goes to the handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            /**
             * Registration needs the WeChat app.
             */
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            /**
             * There is no WeChat to hand the request to.
             */
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            /**
             * Reads the response WeChat wrote into the intent's extras (BaseResp.toBundle) and hands
             * it to the handler; an intent without one is not WeChat's.
             */
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getExtras() == null) {
                    return false;
                }
                BaseResp resp;
                switch (intent.getIntExtra("_wxapi_command_type", 0)) {
                    case 1:
                        resp = new SendAuth.Resp();
                        break;
                    case 2:
                        resp = new SendMessageToWX.Resp();
                        break;
                    case 5:
                        resp = new PayResp();
                        break;
                    default:
                        return false;
                }
                resp.fromBundle(intent.getExtras());
                handler.onResp(resp);
                return true;
            }
        };
    }
}
