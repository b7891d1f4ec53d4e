package com.valmeza.imike.model;

import java.util.List;

/**
 * One page of orders; count is the total number of orders.
 */
public class OrderList extends ResultBean {

    private List<Order> order;
    private int count;

    public List<Order> getOrder() {
        return order;
    }

    public int getCount() {
        return count;
    }
}
