package com.valmeza.imike.model;

/**
 * Number of orders of one order list tab.
 */
public class SelectOrderCount extends ResultBean {

    private String sqnum; // "1" 全部 "2" 进行中 "3" 已完成 "4" 待评价
    private int ordercount;

    public String getSqnum() {
        return sqnum;
    }

    public int getOrdercount() {
        return ordercount;
    }
}
