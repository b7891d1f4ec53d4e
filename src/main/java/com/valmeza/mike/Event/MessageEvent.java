/*
 * Carries an unread-message count and a new-message flag, both set in the constructor and
 * replaceable by setters; the count is not range-checked, so any int, even negative, passes
 * through.
 */
package com.valmeza.mike.Event;

/**
 * 未读消息事件
 *
 */
public class MessageEvent {
    private int unReadCount;
    private boolean isNewMessage;

    public MessageEvent(int unReadCount, boolean isNewMessage) {
        this.unReadCount = unReadCount;
        this.isNewMessage = isNewMessage;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public boolean isNewMessage() {
        return isNewMessage;
    }

    public void setNewMessage(boolean newMessage) {
        isNewMessage = newMessage;
    }
}
