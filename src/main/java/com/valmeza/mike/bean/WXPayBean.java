/*
 * Gives WXPay a bean-package type without adding any members.
 */
package com.valmeza.mike.bean;

import com.valmeza.imike.model.WXPay;

public class WXPayBean extends WXPay {

}
