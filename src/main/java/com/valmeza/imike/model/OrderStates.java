package com.valmeza.imike.model;

/**
 * One state change of an order.
 */
public class OrderStates extends ResultBean {

    private String statusname;
    private String time;

    public String getStatusname() {
        return statusname;
    }

    public String getTime() {
        return time;
    }
}
