/*
 * Read-only set of the WeChat Pay parameters returned for an order: app and merchant ids, prepay
 * id, nonce, timestamp, package value and the signature over them, all strings to be passed on as
 * received.
 */
package com.valmeza.imike.model;

/**
 * WeChat pay request parameters of a pay/create answer.
 */
public class WXPay extends ResultBean {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
