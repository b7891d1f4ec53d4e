// Stand-in for the WeChat SDK's response base class: the error code and the kind of request answered.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    public int errCode;

    /**
     * The kind of request answered: 1 sign-in, 2 share, 5 payment.
     */
    public abstract int getType();

    /**
     * Writes the response into the extras of the intent that WeChat starts the app's screen with.
     */
    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putInt("_wxapi_baseresp_errcode", errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxapi_baseresp_errcode");
    }

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
