package com.valmeza.imike.model;

/**
 * 入住人 of a room order.
 */
public class CheckinUser2 extends ResultBean {

    private String cpname; // 姓名
    private String phone;

    public String getCpname() {
        return cpname;
    }

    public String getPhone() {
        return phone;
    }
}
