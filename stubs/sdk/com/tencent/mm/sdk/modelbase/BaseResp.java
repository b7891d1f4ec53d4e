// Stand-in for the WeChat SDK's response base class: the error code and the kind of request answered.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    /**
     * The kind of request answered: 1 sign-in, 2 share, 5 payment.
     */
    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
