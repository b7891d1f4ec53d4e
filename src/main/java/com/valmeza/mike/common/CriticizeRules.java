/*
 * Turns a rating-range string into a Rule value; each of the four range constants maps to its own
 * value.
 */
package com.valmeza.mike.common;

import android.text.TextUtils;

/**
 * 评价参数
 */


public class CriticizeRules {

    private static final String BAD = "1-2";// 差评
    private static final String NORMAL = "2-3";// 中评
    private static final String GOOD = "3-5";// 好评
    private static final String TOTAL = "1-5";// 全部评价

    public static Rule getCriticizeRule(String type) {
        // Any other string, null included, falls through to BAD.
        return TextUtils.equals(type, GOOD) ? Rule.GOOD : TextUtils.equals(type, BAD) ? Rule.BAD : TextUtils.equals(type, TOTAL) ? Rule.TOTAL : TextUtils.equals(type, NORMAL) ? Rule.NORMAL : Rule.BAD;
    }
}
