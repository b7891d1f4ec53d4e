package com.valmeza.imike.model;

/**
 * One earlier check-in guest of the user; an entry of CheckInuesrList.
 */
public class CheckInuesr extends ResultBean {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
