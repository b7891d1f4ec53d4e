/*
 * Starts a WeChat Pay request. It copies the signed prepay fields from the server's WXPay into a
 * PayReq and sends it through a cached IWXAPI. The order is stored in a static field so other code
 * can read it after this method returns. Both factory methods fill and reuse the same api field.
 */
package com.valmeza.imike.payment;

import android.content.Context;

import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.WXPay;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiPayUtils {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Created on first use, so the first context and app id fix the instance; later app ids are
     * not applied.
     */
    public static IWXAPI api;
    public static Order order;

    private static IWXAPI createWXAPI(Context context, String appid) {
        if (api == null)
            api = WXAPIFactory.createWXAPI(context, appid);
        return api;
    }

    public static IWXAPI createWXAPI(Context context) {
        if (api == null)
            api = WXAPIFactory.createWXAPI(context, APP_ID);
        return api;
    }

    public static void pay(Context context, WXPay result,Order orderInfo) {
        IWXAPI api = createWXAPI(context, result.getAppId());
        // The app is registered with APP_ID, and the request is stamped with APP_ID too.
        // result.getAppId() matters only when this call creates the API.
        api.registerApp(APP_ID);
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = result.getPartnerId();
        req.prepayId = result.getPrepayId();
        req.nonceStr = result.getNonceStr();
        req.timeStamp = result.getTimeStamp();
        req.packageValue = result.getPackageValue();
        req.sign = result.getSign();

        // Each payment replaces the order kept from the previous one.
        order = orderInfo;

        api.sendReq(req);
    }
}
