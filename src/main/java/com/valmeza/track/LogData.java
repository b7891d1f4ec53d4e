/*
 * Builds one analytics record as a flat string map. A Builder seeds it with type, name and a
 * seconds timestamp for either a page view (PV) or an action (Event), and Tracker later appends
 * shared parameters and the user id. The map starts null and is created lazily on the first
 * accepted append.
 */
package com.valmeza.track;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class LogData {
    /**
     * Stays null until the first accepted append, so getData returns null for a record with
     * nothing added.
     */
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }

    private LogData() {
    }

    public LogData append(String key, String value) {
        // Silently skips an empty key or a null or empty value, so a blank user id or city never
        // appears as a key.
        if (TextUtils.isEmpty(key) || value == null || TextUtils.isEmpty(value.toString())) {
            return this;
        }

        if (data == null) {
            data = new HashMap<>();
        }

        data.put(key, value);

        return this;
    }

    public LogData append(Map<String, String> values) {
        if (values == null || values.isEmpty()) {
            return this;
        }

        // With no entries yet, the given map itself becomes the store rather than a copy, so later
        // appends write into the caller's map.
        if (data == null) {
            data = values;
        } else {
            data.putAll(values);
        }

        return this;
    }

    /**
     * The value strings are not read by withEventType, which writes "2" or "1" instead.
     */
    public enum EventType {
        PAGE("page"),
        EVENT("event");

        public String value;

        EventType(String value) {
            this.value = value;
        }
    }

    private static final String TYPE = "eventType";
    private static final String NAME = "dataName";
    private static final String TIME = "timeStamp";

    public static class Builder {
        private LogData logData;

        public Builder(Context context) {
            logData = new LogData();
        }

        private Builder withEventType(EventType type) {
            // EVENT becomes "2"; anything else, including PAGE, becomes "1".
            logData.append(TYPE, type == EventType.EVENT ? "2" : "1");
            return this;
        }

        private Builder withEvent(String evtName) {
            logData.append(NAME, evtName);
            return this;
        }

        private Builder withTime(long time) {
            logData.append(TIME, String.valueOf(time));
            return this;
        }

        private LogData build() {
            return logData;
        }

        public LogData pv(PV pv) {
            // Milliseconds divided by 1000 gives whole seconds; for example, 1234567 ms becomes
            // 1234.
            long time = System.currentTimeMillis() / 1000L;
            return withEventType(EventType.PAGE).withEvent(pv.getName()).withTime(time).build();
        }

        public LogData event(Event event) {
            long time = System.currentTimeMillis() / 1000L;
            return withEventType(EventType.EVENT).withEvent(event.getName()).withTime(time).build();
        }
    }
}
