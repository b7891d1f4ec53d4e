/*
 * Extends Result rather than ResultBean and adds a single string otaorderid.
 */
package com.valmeza.imike.model;

public class PhoneOrder extends Result{
	private String otaorderid;

	public String getOtaorderid() {
		return otaorderid;
	}

	public void setOtaorderid(String otaorderid) {
		this.otaorderid = otaorderid;
	}
}
