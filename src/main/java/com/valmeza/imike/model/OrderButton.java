package com.valmeza.imike.model;

/**
 * An action offered on an order: cancel, pay, comment, delete, again or confirm.
 */
public class OrderButton extends ResultBean {

    private String code;

    public String getCode() {
        return code;
    }
}
