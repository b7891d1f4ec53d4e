package com.valmeza.imike.model;

/**
 * Number of hotels the user has stayed in.
 */
public class HistoryLiveCount extends ResultBean {

    private int count;

    public int getCount() {
        return count;
    }
}
