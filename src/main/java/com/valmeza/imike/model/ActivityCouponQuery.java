/*
 * Holds one activity entry for a user, keeping the coupon flags as raw strings and exposing them
 * as booleans through the inherited isBoolean helper.
 */
package com.valmeza.imike.model;

/**
 * @descrition: 活动查询 ,主要用于标识某个用户是否参与该活动 1:参与， 0：不参与
 */
public class ActivityCouponQuery extends ResultBean {
	String activeid;
	String isgetticket;
	String isused;
	String gettime;
	public String getActiveid() {
		return activeid;
	}
	public void setActiveid(String activeid) {
		this.activeid = activeid;
	}
	/**
	 * Converts only when read; the raw string passed to setIsgetticket is stored unchanged.
	 */
	public boolean isGetticket() {
		
		return isBoolean(isgetticket);
	}
	public void setIsgetticket(String isgetticket) {
		this.isgetticket = isgetticket;
	}
	public boolean isUsed() {
		
		return isBoolean(isused);
	}
	public void setIsused(String isused) {
		this.isused = isused;
	}
	public String getGettime() {
		return gettime;
	}
	public void setGettime(String gettime) {
		this.gettime = gettime;
	}
	
	
}
