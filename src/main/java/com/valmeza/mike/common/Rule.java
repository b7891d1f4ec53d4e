package com.valmeza.mike.common;

/**
 * @description
 * 1-5  全部
 * 2-3  普通
 * 3-5 好评
 * 1-2 差评
 */
public enum Rule {
    /**
     * Each value pairs with one range string in CriticizeRules.getCriticizeRule.
     */
    TOTAL, GOOD, NORMAL, BAD

}
