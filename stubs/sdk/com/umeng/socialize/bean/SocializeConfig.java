// Stand-in for the Umeng social SDK's configuration: where sign-in results find their handler.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    /**
     * The handler waiting for the result of the sign-in screen opened with this request code.
     * Sharing to WeChat needs no sign-in, and this stand-in opens no sign-in screen, so no request
     * code has one: the answer is always null.
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
