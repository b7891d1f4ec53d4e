package com.valmeza.imike.model;

/**
 * Alipay payload of a pay/create answer.
 */
public class Alipay extends ResultBean {

    private String aliPayKey; // 支付宝支付参数串

    public String getAliPayKey() {
        return aliPayKey;
    }
}
