/*
 * Holds one room type as a mutable bean extending ResultBean. It carries an identifier, a name, a
 * price, roomtypevc, an area range as maxarea and minarea, a bed count, a room number, one
 * BedBean, and lists of photos and facilities. Each private field has a plain getter and setter
 * with no checks or conversions, and toString prints every field for logging.
 */
package com.valmeza.mike.bean;

import java.util.List;

public class RoomTypeBean extends ResultBean {
	private static final long serialVersionUID = 9078981778144279384L;
	/**
	 * Price and both area bounds are kept as text, not numbers, so nothing relates minarea to
	 * maxarea here; any parsing or comparison is left to callers.
	 */
	private String roomtypeid, roomtypename, roomtypeprice, roomtypevc,maxarea,minarea;
	/**
	 * bednum is a primitive int, so an unset bean reports 0 rather than null.
	 */
	private int bednum;
	private String roomnum;
	private BedBean bed;
	private List<PhotoInfoBean> roomtypepic;
	private List<FacilityBean> roomtypefacility;
	
	public String getRoomtypeid() {
		return roomtypeid;
	}
	public void setRoomtypeid(String roomtypeid) {
		this.roomtypeid = roomtypeid;
	}
	public String getRoomtypename() {
		return roomtypename;
	}
	public void setRoomtypename(String roomtypename) {
		this.roomtypename = roomtypename;
	}
	public String getRoomtypeprice() {
		return roomtypeprice;
	}
	public void setRoomtypeprice(String roomtypeprice) {
		this.roomtypeprice = roomtypeprice;
	}
	public String getRoomtypevc() {
		return roomtypevc;
	}
	public void setRoomtypevc(String roomtypevc) {
		this.roomtypevc = roomtypevc;
	}
	public String getMaxarea() {
		return maxarea;
	}
	public void setMaxarea(String maxarea) {
		this.maxarea = maxarea;
	}
	public String getMinarea() {
		return minarea;
	}
	public void setMinarea(String minarea) {
		this.minarea = minarea;
	}
	public int getBednum() {
		return bednum;
	}
	public void setBednum(int bednum) {
		this.bednum = bednum;
	}
	public String getRoomnum() {
		return roomnum;
	}
	public void setRoomnum(String roomnum) {
		this.roomnum = roomnum;
	}
	public BedBean getBed() {
		return bed;
	}
	public void setBed(BedBean bed) {
		this.bed = bed;
	}
	public List<PhotoInfoBean> getRoomtypepic() {
		return roomtypepic;
	}
	/**
	 * Keeps the caller's list itself, so later changes to that list show up through getRoomtypepic
	 * and toString.
	 */
	public void setRoomtypepic(List<PhotoInfoBean> roomtypepic) {
		this.roomtypepic = roomtypepic;
	}
	public List<FacilityBean> getRoomtypefacility() {
		return roomtypefacility;
	}
	public void setRoomtypefacility(List<FacilityBean> roomtypefacility) {
		this.roomtypefacility = roomtypefacility;
	}
	@Override
	public String toString() {
		return "RoomTypeBean [roomtypeid=" + roomtypeid + ", roomtypename=" + roomtypename + ", roomtypeprice="
				+ roomtypeprice + ", roomtypevc=" + roomtypevc + ", maxarea=" + maxarea + ", minarea=" + minarea
				+ ", bednum=" + bednum + ", roomnum=" + roomnum + ", bed=" + bed + ", roomtypepic=" + roomtypepic
				+ ", roomtypefacility=" + roomtypefacility + "]";
	}

	
}
