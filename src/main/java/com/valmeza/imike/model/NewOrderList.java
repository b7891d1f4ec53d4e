package com.valmeza.imike.model;

import java.util.List;

/**
 * The user's orders, in groups.
 */
public class NewOrderList extends ResultBean {

    private List<OrderGroup> data;

    public List<OrderGroup> getData() {
        return data;
    }

    /**
     * One group of orders.
     */
    public static class OrderGroup extends ResultBean {

        private List<Order> orders;

        public List<Order> getOrders() {
            return orders;
        }
    }
}
