/*
 * Carries payment parameters for two providers, a WeChat Pay bean and an Alipay bean, plus an
 * onlinepay string, on top of the inherited result fields.
 */
package com.valmeza.mike.bean;

public class PayResultBean extends ResultBean {
	
	private static final long serialVersionUID = 941060093694158411L;

	/**
	 * 微信参数
	 */
	
	private WXPayBean weinxinpay;

	/**
	 * 支付宝参数
	 */
	private AlipayBean alipay; 
	
	/**
	 * Kept as a String here, while OrderBean keeps its onlinepay as an int.
	 */
	private String onlinepay;

	public WXPayBean getWeinxinpay() {
		return weinxinpay;
	}

	public void setWeinxinpay(WXPayBean weinxinpay) {
		this.weinxinpay = weinxinpay;
	}

	public AlipayBean getAlipay() {
		return alipay;
	}

	public void setAlipay(AlipayBean alipay) {
		this.alipay = alipay;
	}

	public String getOnlinepay() {
		return onlinepay;
	}

	public void setOnlinepay(String onlinepay) {
		this.onlinepay = onlinepay;
	}
	
	
}
