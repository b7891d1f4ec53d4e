/*
 * Response describing a hotel with one room type and room: identifiers and names, a remaining-room
 * count and text, lowest prices, a colour code, a recent-order interval text and photos. Every
 * value is stored exactly as set, with no checks or conversions between fields.
 */
package com.valmeza.imike.model;

import java.util.List;

public class HistoryHotel extends ResultBean{
	String hotelid;// 酒店id

	String hotelname;// 酒店名称

	String roomtypeid;// 房型id

	String roomtypename;// 房型名称

	String roomno;// 房间号

	String ordernummon;// 拥有代金卷

	/**
	 * The counts and prices are ints that default to 0, so an unset value reads as zero rather
	 * than missing.
	 */
	int avlblroomnum;// 剩余房间数

	int minprice;// 房间最低售价

	int minpmsprice;// 当天最低pms房价

	String avlblroomdes;// 剩余房间描述

	/**
	 * The colour code is a string, so comparisons must use string values such as "1" rather than
	 * ints.
	 */
	String descolor;// 房间描述颜色：1：紫色，2：红色，3:绿色, 4:橙色

	String rcntordertimedes;// 最近一次下单间隔

	/**
	 * The photo list is held by reference, so changes made to the returned list change this
	 * object.
	 */
	List<PhotoInfo> pic;// 图片地址

	public String getHotelid() {
		return hotelid;
	}

	public void setHotelid(String hotelid) {
		this.hotelid = hotelid;
	}

	/**
	 * These accessors are named getHotelame and setHotelame but read and write hotelname, so any
	 * bean-name mapping sees the property as hotelame.
	 */
	public String getHotelame() {
		return hotelname;
	}

	public void setHotelame(String hotelame) {
		this.hotelname = hotelame;
	}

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

	public String getRoomno() {
		return roomno;
	}

	public void setRoomno(String roomno) {
		this.roomno = roomno;
	}

	public String getOrdernummon() {
		return ordernummon;
	}

	public void setOrdernummon(String ordernummon) {
		this.ordernummon = ordernummon;
	}

	public int getAvlblroomnum() {
		return avlblroomnum;
	}

	public void setAvlblroomnum(int avlblroomnum) {
		this.avlblroomnum = avlblroomnum;
	}

	public int getMinprice() {
		return minprice;
	}

	public void setMinprice(int minprice) {
		this.minprice = minprice;
	}

	public int getMinpmsprice() {
		return minpmsprice;
	}

	public void setMinpmsprice(int minpmsprice) {
		this.minpmsprice = minpmsprice;
	}

	public String getAvlblroomdes() {
		return avlblroomdes;
	}

	public void setAvlblroomdes(String avlblroomdes) {
		this.avlblroomdes = avlblroomdes;
	}

	public String getDescolor() {
		return descolor;
	}

	public void setDescolor(String descolor) {
		this.descolor = descolor;
	}

	public String getRcntordertimedes() {
		return rcntordertimedes;
	}

	public void setRcntordertimedes(String rcntordertimedes) {
		this.rcntordertimedes = rcntordertimedes;
	}

	public List<PhotoInfo> getPic() {
		return pic;
	}

	public void setPic(List<PhotoInfo> pic) {
		this.pic = pic;
	}

	/**
	 * Labels itself HistoryHotels and prints hotelname under the hotelame label, so searches in
	 * logs must use those labels.
	 */
	@Override
	public String toString() {
		return "HistoryHotels [hotelid=" + hotelid + ", hotelame=" + hotelname + ", roomtypeid=" + roomtypeid + ", roomtypename="
				+ roomtypename + ", roomno=" + roomno + ", ordernummon=" + ordernummon + ", avlblroomnum=" + avlblroomnum + ", minprice="
				+ minprice + ", minpmsprice=" + minpmsprice + ", avlblroomdes=" + avlblroomdes + ", descolor=" + descolor
				+ ", rcntordertimedes=" + rcntordertimedes + ", pic=" + pic + "]";
	}
	
}
