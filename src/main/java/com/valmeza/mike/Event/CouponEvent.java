package com.valmeza.mike.Event;

import com.valmeza.imike.model.Tickets;

/**
 * EventBus event.
 * The coupon picked for an order; null when none is used.
 */
public class CouponEvent {
    private final Tickets tickets;

    public CouponEvent(Tickets tickets) {
        this.tickets = tickets;
    }

    public Tickets getTickets() {
        return tickets;
    }
}
