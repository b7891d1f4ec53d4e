package com.valmeza.imike.model;

public class PayResult extends ResultBean {

	private static final long serialVersionUID = 941060093694158411L;

	/**
	 * Holds WXPay and Alipay payloads side by side; the one not set stays null.
	 */
	private String onlinePay;

	private WXPay weinxinPay;

	private Alipay aliPay;


	public String getOnlinePay() {
		return onlinePay;
	}

	public void setOnlinePay(String onlinePay) {
		this.onlinePay = onlinePay;
	}

	public WXPay getWeinxinPay() {
		return weinxinPay;
	}

	public void setWeinxinPay(WXPay weinxinPay) {
		this.weinxinPay = weinxinPay;
	}

	public Alipay getAliPay() {
		return aliPay;
	}

	public void setAliPay(Alipay aliPay) {
		this.aliPay = aliPay;
	}

	/** Same value as getOnlinePay, under the name the older pay page reads. */
	public String getOnlinepay() {
		return onlinePay;
	}

	/** Same value as getWeinxinPay, under the name the older pay page reads. */
	public WXPay getWeinxinpay() {
		return weinxinPay;
	}

	/** Same value as getAliPay, under the name the older pay page reads. */
	public Alipay getAlipay() {
		return aliPay;
	}

}
