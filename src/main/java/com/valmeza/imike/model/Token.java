package com.valmeza.imike.model;

/**
 * Answer of the login: the user's token, phone and unionId.
 */
public class Token extends ResultBean {

    private String token;
    private String phone;
    private String unionId;

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getUnionId() {
        return unionId;
    }
}
