/*
 * Data bean holding a forward count as a String; it starts at "0" until set.
 */
package com.valmeza.imike.model;

/**
 * 
 * 活动频道转发统计bean
 **/
public class Activeforwardcount extends ResultBean {
	private String forwardcount = "0";

	public String getForwardcount() {
		return forwardcount;
	}

	public void setForwardcount(String forwardcount) {
		this.forwardcount = forwardcount;
	}	
}
