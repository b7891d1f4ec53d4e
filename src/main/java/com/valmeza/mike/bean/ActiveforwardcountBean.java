/*
 * Holds a forward count as a string that reads "0" until a value is set.
 */
package com.valmeza.mike.bean;

public class ActiveforwardcountBean extends ResultBean{
	private String forwardcount="0";

	public String getForwardcount() {
		return forwardcount;
	}

	public void setForwardcount(String forwardcount) {
		this.forwardcount = forwardcount;
	}
	
}
