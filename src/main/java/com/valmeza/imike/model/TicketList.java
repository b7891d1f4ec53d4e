package com.valmeza.imike.model;

import java.util.List;

/**
 * The user's coupons, or the coupons usable for an order.
 */
public class TicketList extends ResultBean {

    private static final long serialVersionUID = 3897215370912850714L;

    private List<Tickets> tickets;
    private List<Tickets> data;
    private int returntype; // 1 有可用券 2/3/4 不可用的原因

    public List<Tickets> getTickets() {
        return tickets;
    }

    public List<Tickets> getData() {
        return data;
    }

    public int getReturntype() {
        return returntype;
    }
}
