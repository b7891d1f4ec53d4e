package com.valmeza.imike.model;

/**
 * Price of one night of an order.
 */
public class OrderCosts extends ResultBean {

    private String date;
    private String price;

    public String getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }
}
