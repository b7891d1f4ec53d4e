/*
 * Carries one hotel entry from a past-stay list: hotel and room identifiers and names, a room
 * count, two minimum prices, display strings and a list of photos. As a ResultBean subclass it
 * also carries the success flag, error code and message. Every field is package-private with a
 * plain getter and setter and no checks, so values are stored exactly as given.
 */
package com.valmeza.mike.bean;

import java.util.List;

public class HistoryHotelsBean extends ResultBean {
	
	/**
	 * hotelid	string	酒店id
	 * hotelame	string	酒店名称
	 * roomtypeid	string	房型id
	 * roomtypename	string	房型名称
	 * roomno	string	楼层房号
	 * ordernummon	string	订单序号
	 * avlblroomnum	int	可订房间数量
	 * minprice	int	最低价格
	 * minpmsprice	int	最低门市价格
	 * avlblroomdes	string	房间数量描述文字
	 * descolor	string	描述标记文字颜色
	 * rcntordertimedes	string	最近预定时间描述
	 * pic	array	酒店图片
	 */
	
	String hotelid,hotelname,
	       roomtypeid,roomtypename,
	       roomno,ordernummon,
	       avlblroomdes,descolor,
	       rcntordertimedes;
	
	/**
	 * The count and both prices are ints and read as 0 until their setters run.
	 */
	int    avlblroomnum;
	int    minprice,minpmsprice;
	
	/**
	 * Null until setPic runs; the setter keeps the caller's list itself, so later changes to it
	 * show through getPic.
	 */
	List<PhotoInfoBean> pic;

	public String getHotelid() {
		return hotelid;
	}

	public void setHotelid(String hotelid) {
		this.hotelid = hotelid;
	}

	/**
	 * The accessor pair is spelled Hotelame, matching the field comment and the toString label,
	 * while the field it reads and writes is hotelname.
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

	public List<PhotoInfoBean> getPic() {
		return pic;
	}

	public void setPic(List<PhotoInfoBean> pic) {
		this.pic = pic;
	}

	@Override
	public String toString() {
		// Built by plain concatenation, so unset strings print as null and pic prints through the
		// list's own toString.
		return "HistoryHotelsBean [hotelid=" + hotelid + ", hotelame="
				+ hotelname + ", roomtypeid=" + roomtypeid + ", roomtypename="
				+ roomtypename + ", roomno=" + roomno + ", ordernummon="
				+ ordernummon + ", avlblroomnum=" + avlblroomnum
				+ ", minprice=" + minprice + ", minpmsprice=" + minpmsprice
				+ ", avlblroomdes=" + avlblroomdes + ", descolor=" + descolor
				+ ", rcntordertimedes=" + rcntordertimedes + ", pic=" + pic
				+ "]";
	}

}
