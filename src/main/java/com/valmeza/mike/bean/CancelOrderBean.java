/*
 * Carries one integer, cancelpay, which stays 0 until setCancelpay runs and is printed by
 * toString.
 */
package com.valmeza.mike.bean;

public class CancelOrderBean extends ResultBean {
	private int cancelpay;

	public int getCancelpay() {
		return cancelpay;
	}

	public void setCancelpay(int cancelpay) {
		this.cancelpay = cancelpay;
	}

	@Override
	public String toString() {
		return "CancelOrderBean [cancelpay=" + cancelpay + "]";
	}
	
}
