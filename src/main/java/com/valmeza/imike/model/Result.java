package com.valmeza.imike.model;

/**
 * Plain answer of calls that return no data of their own; base of PhoneOrder.
 */
public class Result extends ResultBean {

}
