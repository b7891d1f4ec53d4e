package com.valmeza.imike.model;

/**
 * @descrition：检查unionid与手机号的绑定
 */
public class CheckUnionIdAndPhoneResult extends ResultBean {

    private String check; // T 已绑定 F 未绑定
    private String phone;
    private String token;
    private String unionId;

    /**
     * The raw check string goes through ResultBean's isBoolean.
     */
    public boolean getCheck() {
        return isBoolean(check);
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getUnionId() {
        return unionId;
    }
}
