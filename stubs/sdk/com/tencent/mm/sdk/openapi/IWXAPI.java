// Stand-in for the WeChat SDK's API object: the app's link to the WeChat app.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    /**
     * True when the request was handed to WeChat.
     */
    boolean sendReq(BaseReq req);

    /**
     * True when the intent carried something from WeChat, which then went to the handler.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
