package com.valmeza.imike.model;

/**
 * Answer of the contact (check-in guest) change of an order; only the envelope is read.
 */
public class Contacts extends ResultBean {

}
