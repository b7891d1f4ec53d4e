/*
 * Keeps a hotel-favorite state as raw text and exposes it as a boolean through the inherited
 * isBoolean.
 */
package com.valmeza.mike.bean;

/**
 * 酒店收藏
 * 
 */
public class StoreBean extends ResultBean {

	private String state;

	public boolean getState() {
		return isBoolean(state);
	}

	public void setState(String state) {
		this.state = state;
	}

}
