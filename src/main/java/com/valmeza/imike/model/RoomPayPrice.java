/*
 * One dated price line inside RoomOrder.payprice, holding the date and the price as strings with
 * plain accessors and no parsing.
 */
package com.valmeza.imike.model;

public class RoomPayPrice extends ResultBean {
    private static final long serialVersionUID = -7280351048400917476L;
    private String actiondate;
    /**
     * A string, so a value like "128.00" keeps its formatting; summing these prices requires
     * parsing by the caller.
     */
    private String price;

    public String getActiondate() {
        return actiondate;
    }

    public void setActiondate(String actiondate) {
        this.actiondate = actiondate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "RoomPayPrice{" +
            "actiondate='" + actiondate + '\'' +
            ", price='" + price + '\'' +
        '}';
    }
}
