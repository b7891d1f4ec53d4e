/*
 * Sends a payment to the channel chosen by payType, using the matching part of the server's
 * PayResult.
 */
package com.valmeza.imike.payment;

import android.app.Activity;
import android.os.Handler;

import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.PayResult;

public class PayUtils {

    public static void pay(Activity activity, PayResult payInfo
            , Order order, Handler mHandler , int payType){
        // Only the Alipay path receives the Handler. Any unknown type does nothing.
        switch (payType){
            case PayType.ALIPAY:
                AlipayUtils.pay(activity,payInfo.getAliPay(), order, mHandler);
                break;
            case PayType.WXPAY:
                WeiPayUtils.pay(activity,payInfo.getWeinxinPay(),order);
                break;
            default:
                break;
        }
    }
}
