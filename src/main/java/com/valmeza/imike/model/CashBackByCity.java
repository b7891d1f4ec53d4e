/*
 * Response holding a cost value kept as an unparsed string.
 */
package com.valmeza.imike.model;

public class CashBackByCity extends ResultBean {

	private String cost;

	public void  setCost(String cost) {
		this.cost = cost;
	}

	public String getCost() {
		return cost;
	}
	
}
