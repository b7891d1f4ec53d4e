package com.valmeza.mike.bean;

/**
 * 可领取清单查询
 * 
 */
public class UnTakenCouponQueryBean extends ResultBean {

}
