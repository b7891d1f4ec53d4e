/*
 * Holds one server time string; the field is named systime while the accessors use SysTime.
 */
package com.valmeza.mike.bean;

/**
 * 
 * 获取服务器当前日期时间
 */
public class SystimeBean extends ResultBean {
	
	private String systime;

	public String getSysTime() {
		return systime;
	}

	public void setSysTime(String sysTime) {
		this.systime = sysTime;

	}
	

}
