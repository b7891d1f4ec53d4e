package com.valmeza.mike.Event;

/**
 * EventBus event.
 * Asks order lists to reload when true.
 */
public class RefreshOrderEvent {
    private final boolean refresh;

    public RefreshOrderEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
