package com.valmeza.mike.bean;

/**
 * One bed of a room type. The room state list reads bedtypename and bedlength, the room type list
 * reads name and length.
 */
public class BedTypeBean extends ResultBean {

	private String bedtypename;
	private String bedlength; // 床长 米
	private String name;
	private String length;

	public String getBedtypename() {
		return bedtypename;
	}

	public String getBedlength() {
		return bedlength;
	}

	public String getName() {
		return name;
	}

	public String getLength() {
		return length;
	}

}
