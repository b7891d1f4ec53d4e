// Stand-in for the WeChat SDK's API factory: its API says WeChat is not installed, so nothing is sent and nothing comes back.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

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
             * Without WeChat no intent carries anything from it, so the handler hears nothing.
             */
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
