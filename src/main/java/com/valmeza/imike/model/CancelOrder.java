/*
 * Response holding a single integer cancelpay value, which is 0 until set.
 */
package com.valmeza.imike.model;

public class CancelOrder extends ResultBean {

	private int cancelpay;

	public int getCancelpay() {
		return cancelpay;
	}

	public void setCancelpay(int cancelpay) {
		this.cancelpay = cancelpay;
	}
	
}
