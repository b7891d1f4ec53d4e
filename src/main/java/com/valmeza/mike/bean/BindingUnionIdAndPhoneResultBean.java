/*
 * Result holding a check flag, a token and a check-error type, plus camel-case accessors for the
 * inherited errmsg field.
 */
package com.valmeza.mike.bean;

public class BindingUnionIdAndPhoneResultBean extends ResultBean {
	private String check;
	private String token;
	private String checkerrortype;

	/**
	 * Reads and writes the errmsg field inherited from ResultBean directly.
	 */
	public String getErrMsg() {
		return errmsg;
	}

	public void setErrMsg(String errMsg) {
		this.errmsg = errMsg;
	}

	/**
	 * The stored check string is converted by the inherited isBoolean helper, and there is no raw
	 * getter for it.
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

	@Override
	public String toString() {
		return "BindingUnionIdAndPhoneResultBean [check=" + check + ", token="
				+ token + ", checkerrortype=" + checkerrortype + "]";
	}

}
