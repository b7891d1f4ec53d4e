/*
 * Answer to the unionId and phone binding check; getCheck turns the flag text into a boolean
 * through the inherited isBoolean, while phone, token and unionId are returned as received.
 */
package com.valmeza.mike.bean;

/**
 * 检查unionid与手机号的绑定
 */
public class CheckUnionIdAndPhoneResultBean extends ResultBean {

	private String check; // T 已绑定 F 未绑定
	private String phone;
	private String token;
	private String unionId;

	public boolean getCheck() {
		return isBoolean(check);
	}

	public String getPhone() {
		return phone;
	}

	public String getToken() {
		return token;
	}

	public String getUnionId() {
		return unionId;
	}

}
