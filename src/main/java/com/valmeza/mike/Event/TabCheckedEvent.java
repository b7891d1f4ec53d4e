package com.valmeza.mike.Event;

/**
 * EventBus event.
 * Asks MainActivity to switch to the tab at page (0 home, 1 orders, 2 user centre).
 */
public class TabCheckedEvent {
    private final int page;
    private final boolean checked;

    public TabCheckedEvent(int page, boolean checked) {
        this.page = page;
        this.checked = checked;
    }

    public int getPage() {
        return page;
    }
}
