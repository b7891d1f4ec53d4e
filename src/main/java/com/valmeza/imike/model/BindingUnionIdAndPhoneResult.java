/*
 * Result of a phone-and-code check, holding a check flag as a string, a token and an error type.
 */
package com.valmeza.imike.model;

/**
 * @descrition：验证手机号和vCode并绑定
 */
public class BindingUnionIdAndPhoneResult extends ResultBean {

	private String check;
	private String token;
	private String checkerrortype;
	
	/**
	 * Reads and writes the errmsg field inherited from ResultBean under camel-case accessor names.
	 */
	public String getErrMsg() {
		return errmsg;
	}
	public void setErrMsg(String errMsg) {
		this.errmsg = errMsg;
	}
	/**
	 * How the raw check string maps to true or false is left to the inherited isBoolean helper.
	 */
	public boolean isCheck() {
		return isBoolean(check);
	}
	public void setCheck(String check) {
		this.check = check;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getCheckErrorType() {
		return checkerrortype;
	}
	public void setCheckErrorType(String checkErrorType) {
		this.checkerrortype = checkErrorType;
	}
}
