/*
 * Codes that choose the payment channel in PayUtils.pay.
 */
package com.valmeza.imike.payment;

public class PayType {

    public static final int ALIPAY=10;
    public static final int WXPAY=11;

}
