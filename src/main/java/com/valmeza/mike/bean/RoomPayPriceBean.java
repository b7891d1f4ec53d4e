/*
 * Pairs one date with that date's room price, both as strings, on top of the inherited result
 * fields.
 */
package com.valmeza.mike.bean;

public class RoomPayPriceBean extends ResultBean {
	
	/**
	 * 酒店订单详情(房间日价格信息)
	 */
	private static final long serialVersionUID = -7280351048400917476L;
	
	private String actiondate;
	
	/**
	 * Text here, unlike the int prices in OrderBean, so it must be parsed before summing.
	 */
	private String price;

	public String getActiondate() {
		return actiondate;
	}

	public void setActiondate(String actiondate) {
		this.actiondate = actiondate;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	
	

}
