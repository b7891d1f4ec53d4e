package com.valmeza.imike.model;

import java.io.Serializable;

/**
 * The logged-in user, kept in preferences as JSON.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 2410757233586131027L;

    private String phone;
    /** "" after logout (an empty UserInfo is saved); getUserInfo() treats an empty token as logged out. */
    private String token = "";
    private String unionId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
