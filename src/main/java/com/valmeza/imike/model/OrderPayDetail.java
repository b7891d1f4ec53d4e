package com.valmeza.imike.model;

/**
 * One line of an order's payment breakdown (name and amount).
 */
public class OrderPayDetail extends ResultBean {

    private String name;
    private String cost;

    public String getName() {
        return name;
    }

    public String getCost() {
        return cost;
    }
}
