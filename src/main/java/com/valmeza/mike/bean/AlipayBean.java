/*
 * Alipay payment parameters from a response, exposed only through getters; with no setters or
 * constructor, each field stays null unless it is filled when the response is parsed.
 */
package com.valmeza.mike.bean;

/**
 * 支付宝支付参数
 */
public class AlipayBean extends ResultBean {

	private String alipaypartner;
	private String alipayselleremail;
	private String alipaynotifyurl;
	private String alipaykey;
	private String body;

	public String getAlipaypartner() {
		return alipaypartner;
	}

	public String getAlipayselleremail() {
		return alipayselleremail;
	}

	public String getAlipaynotifyurl() {
		return alipaynotifyurl;
	}

	public String getAlipaykey() {
		return alipaykey;
	}

	public String getBody() {
		return body;
	}

}
