// Stand-in for the Umeng analytics agent: records the events, pages and sessions it is given, in memory, without event attributes; sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final List<Record> RECORDS = new ArrayList<Record>();

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        record(Record.EVENT, eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record(Record.EVENT, eventId);
    }

    public static void onPageStart(String pageName) {
        record(Record.PAGE_START, pageName);
    }

    public static void onPageEnd(String pageName) {
        record(Record.PAGE_END, pageName);
    }

    public static void onResume(Context context) {
        record(Record.RESUME, context.getClass().getName());
    }

    public static void onPause(Context context) {
        record(Record.PAUSE, context.getClass().getName());
    }

    /**
     * Everything recorded so far, oldest first.
     */
    public static List<Record> getRecords() {
        synchronized (RECORDS) {
            return Collections.unmodifiableList(new ArrayList<Record>(RECORDS));
        }
    }

    private static void record(String kind, String name) {
        synchronized (RECORDS) {
            RECORDS.add(new Record(kind, name));
        }
    }

    /**
     * One call: its kind and the event id, page name or activity class.
     */
    public static final class Record {

        public static final String EVENT = "event";
        public static final String PAGE_START = "page_start";
        public static final String PAGE_END = "page_end";
        public static final String RESUME = "resume";
        public static final String PAUSE = "pause";

        public final String kind;
        public final String name;

        Record(String kind, String name) {
            this.kind = kind;
            this.name = name;
        }
    }
}
