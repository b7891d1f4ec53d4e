/*
 * Holds a single business-zone name as a string that stays null until set.
 */
package com.valmeza.mike.bean;

public class BusinessBean extends ResultBean {
	private static final long serialVersionUID = 2092629980221165643L;
	private String businesszonename;

	public String getBusinesszonename() {
		return businesszonename;
	}

	public void setBusinesszonename(String businesszonename) {
		this.businesszonename = businesszonename;
	}

}
