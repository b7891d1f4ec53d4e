/*
 * Carries the data for paying an order immediately: order number, promotion code, coupon code, pay
 * type and online pay type. All are plain strings whose getters and setters store values as given,
 * so a null or empty code passes through unchanged.
 */
package com.valmeza.mike.bean;

import com.valmeza.imike.model.ResultBean;

/**
 * 支付接口：[Web服务接口] 支付宝
 * 立即付款
 */
public class PayCreateBean extends ResultBean {
	private static final long serialVersionUID = -7259186775933052390L;
	//订单号
    private String orderid;
    //促销码
    private String promotionno;
    //优惠码
    private String couponno;
    //支付方式
    private String paytype;
    //在线支付方式
    private String onlinepaytype;
    

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPromotionno() {
		return promotionno;
	}

	public void setPromotionno(String promotionno) {
		this.promotionno = promotionno;
	}

	public String getCouponno() {
		return couponno;
	}

	public void setCouponno(String couponno) {
		this.couponno = couponno;
	}

	public String getPaytype() {
		return paytype;
	}

	/**
	 * paytype and onlinepaytype are separate fields, and nothing here keeps the two consistent
	 * with each other.
	 */
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getOnlinepaytype() {
		return onlinepaytype;
	}

	public void setOnlinepaytype(String onlinepaytype) {
		this.onlinepaytype = onlinepaytype;
	}

}
