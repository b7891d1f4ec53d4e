/*
 * Carries one boolean result; the no-argument constructor leaves it false, and isLogin() returns
 * it.
 */
package com.valmeza.mike.Event;

/**
 * 支付结果事件
 *
 */
public class PayResultEvent {
    private boolean isPaySuccess;

    public PayResultEvent() {
    }

    public PayResultEvent(boolean isLogin) {
        isPaySuccess = isLogin;
    }

    public boolean isLogin() {
        return isPaySuccess;
    }

}
