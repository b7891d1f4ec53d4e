/*
 * A payment-creation result that extends ResultBean with an order id, promotion and coupon
 * numbers, and two separate pay-type strings, each exposed as a plain get/set property.
 */
package com.valmeza.mike.bean;

import com.valmeza.imike.model.ResultBean;

public class CreatePayBean extends ResultBean {
	/**
	 * A fixed id keeps serialized instances compatible as long as the fields stay unchanged.
	 */
	private static final long serialVersionUID = -2321818612884332388L;
	private String OrderId;
	private String PromotionNo;
	private String CouponNo;
	private String paytype;
    /**
     * Kept separately from paytype; setting one does not affect the other.
     */
    private String OnlinePayType;
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public String getPromotionNo() {
		return PromotionNo;
	}
	public void setPromotionNo(String promotionNo) {
		PromotionNo = promotionNo;
	}
	public String getCouponNo() {
		return CouponNo;
	}
	public void setCouponNo(String couponNo) {
		CouponNo = couponNo;
	}

	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

    public String getOnlinePayType() {
        return OnlinePayType;
    }

    public void setOnlinePayType(String onlinePayType) {
        OnlinePayType = onlinePayType;
    }
}
