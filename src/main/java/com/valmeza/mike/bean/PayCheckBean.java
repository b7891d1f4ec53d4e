/*
 * Holds the result of a payment-status query for one order as plain string fields: order number,
 * online pay type, payment serial number, amount and pay time, each stored and returned by its own
 * accessor with no parsing or checks.
 */
package com.valmeza.mike.bean;

import com.valmeza.imike.model.ResultBean;

/**
 * 支付接口：[Web服务接口] 支付宝
 * 支付结果查询
 *
 * [说明]
 * <p>
 * 这里的一些方法用于查询、校验：支付宝支付结果的接口。<p/>
 */
public class PayCheckBean extends ResultBean {
	private static final long serialVersionUID = 5170042310451514735L;
	/**
	 * 订单编号
	 */
	private String Orderid;
	/**
	 * 支付方式
	 */
	private String OnlinePayType;
	/**
	 * 支付流水号
	 */
	private String PayNo;
	/**
	 * 支付金额
	 */
	private String Price;
	/**
	 * 支付时间
	 */
	private String PayTime;
	
	public String getOrderid() {
		return Orderid;
	}
	public void setOrderid(String orderid) {
		Orderid = orderid;
	}
	public String getOnlinePayType() {
		return OnlinePayType;
	}
	public void setOnlinePayType(String onlinePayType) {
		OnlinePayType = onlinePayType;
	}
	public String getPayNo() {
		return PayNo;
	}
	public void setPayNo(String payNo) {
		PayNo = payNo;
	}
	public String getPayTime() {
		return PayTime;
	}
	public void setPayTime(String payTime) {
		PayTime = payTime;
	}
	/**
	 * Price is kept as the raw string, so callers must convert it before doing any arithmetic or
	 * comparison.
	 */
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
}
