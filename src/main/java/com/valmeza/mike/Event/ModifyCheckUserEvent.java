package com.valmeza.mike.Event;

/**
 * EventBus event.
 * Result of changing the check-in guest of an order.
 */
public class ModifyCheckUserEvent {
    private final boolean success;

    public ModifyCheckUserEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
