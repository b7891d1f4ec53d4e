/*
 * Holds one DateInfo for a date-selection event; it is set at construction, can be replaced later
 * and is never checked for null.
 */
package com.valmeza.mike.Event;

import com.valmeza.mike.bean.DateInfo;

/**
 * Eventbus事件
 * 日期选择
 *
 */
public class DateSelectEvent {
    private DateInfo dateInfo;

    public DateSelectEvent(DateInfo dateInfo) {
        this.dateInfo = dateInfo;
    }

    public DateInfo getDateInfo() {
        return dateInfo;
    }

    public void setDateInfo(DateInfo dateInfo) {
        this.dateInfo = dateInfo;
    }
}
