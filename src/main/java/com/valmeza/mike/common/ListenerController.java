/*
 * Relays a chosen history keyword to a single listener kept in a static field. Each set replaces
 * the previous listener, and a send with none registered is silently dropped, so remove the
 * listener when its receiver goes away.
 */
package com.valmeza.mike.common;

public class ListenerController {
    private static SearchHistoryKeyClickListener searchHistoryKeyClickListener = null;

    public static void setSearchHistoryKeyClickListener(SearchHistoryKeyClickListener listener) {
        searchHistoryKeyClickListener = listener;
    }

    public static void removeSearchHistoryKeyClickListener() {
        searchHistoryKeyClickListener = null;
    }

    public static void sendSearchHistoryKeyClickListener(String keyWord) {
        if (searchHistoryKeyClickListener != null) {
            searchHistoryKeyClickListener.onSelected(keyWord);
        }
    }

    public interface SearchHistoryKeyClickListener {
        void onSelected(String keyWord);
    }
}
