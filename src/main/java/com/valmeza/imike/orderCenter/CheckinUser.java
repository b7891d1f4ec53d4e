package com.valmeza.imike.orderCenter;

/**
 * A check-in guest sent with an order change; Gson writes it as {"name":..,"phone":..}, and a
 * phone never set is left out.
 */
public class CheckinUser {

    private String name;
    private String phone;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
