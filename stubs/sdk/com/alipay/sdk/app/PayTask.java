// Stand-in for the Alipay SDK's payment task (billing): never pays; every payment ends unpaid, as cancelled by the user.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * The result has the SDK's result-string form, resultStatus={...};memo={...};result={...}, with
 * status 6001 (cancelled by the user) and an empty result.
 */
public class PayTask {

    private static final String STATUS_USER_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Blocks like the real call, so callers run it off the main thread; here it returns at once.
     */
    public String pay(String payInfo) {
        return "resultStatus={" + STATUS_USER_CANCELLED + "};memo={用户取消};result={}";
    }
}
