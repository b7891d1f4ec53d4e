/*
 * Reports a coupon's state within one activity: whether it was taken, whether it was used, and
 * when it was taken.
 */
package com.valmeza.mike.bean;

public class ActivityCouponQueryBean extends ResultBean{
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
	 * The raw flag strings have no getters and are read only as booleans through the inherited
	 * isBoolean conversion, while toString prints them unconverted.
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
	@Override
	public String toString() {
		return "ActivityCouponQueryBean [activeid=" + activeid
				+ ", isgetticket=" + isgetticket + ", isused=" + isused
				+ ", gettime=" + gettime + "]";
	}
	
}
