/*
 * Carries server time values as two strings and an int, with plain accessors and no conversion
 * between them.
 */
package com.valmeza.mike.bean;

/**
 * 服务器时间
 * 
 */
public class ServerTimeBean extends ResultBean {

	private static final long serialVersionUID = -1193939330443485293L;
	//系统时间
	private String systime;
	//可预订日期
	private String avlblodrdate;
	//距离可预订日期相差的天数
	private int avlblodrdays;
	
	public String getSystime() {
		return systime;
	}
	public void setSystime(String systime) {
		this.systime = systime;
	}
	public String getAvlblodrdate() {
		return avlblodrdate;
	}
	public void setAvlblodrdate(String avlblodrdate) {
		this.avlblodrdate = avlblodrdate;
	}
	public int getAvlblodrdays() {
		return avlblodrdays;
	}
	/**
	 * Stored as given; nothing here derives the day count from systime and avlblodrdate, so
	 * callers must keep the three consistent.
	 */
	public void setAvlblodrdays(int avlblodrdays) {
		this.avlblodrdays = avlblodrdays;
	}
	
	

}
