package com.valmeza.mike.Event;

/**
 * EventBus event.
 * Result of binding a coupon by its code.
 */
public class BindCouponEvent {
    private final boolean success;

    public BindCouponEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
