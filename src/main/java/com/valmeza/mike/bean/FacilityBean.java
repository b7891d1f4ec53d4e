/*
 * Describes a facility by its own id and name plus a room-type facility id and name, all strings
 * that stay null until set.
 */
package com.valmeza.mike.bean;

public class FacilityBean extends ResultBean {
	private static final long serialVersionUID = 2092629980221165643L;
	/**
	 * Each accessor pairs with exactly one of these four fields and stores or returns the value
	 * unchanged.
	 */
	private String facname;
	private String roomtypefacid;
	private String roomtypefacname;
	private String facid;

	public String getFacname() {
		return facname;
	}

	public void setFacname(String facname) {
		this.facname = facname;
	}

	public String getFacid() {
		return facid;
	}

	public void setFacid(String facid) {
		this.facid = facid;
	}

	public String getRoomtypefacid() {
		return roomtypefacid;
	}

	public void setRoomtypefacid(String roomtypefacid) {
		this.roomtypefacid = roomtypefacid;
	}

	public String getRoomtypefacname() {
		return roomtypefacname;
	}

	public void setRoomtypefacname(String roomtypefacname) {
		this.roomtypefacname = roomtypefacname;
	}

}
