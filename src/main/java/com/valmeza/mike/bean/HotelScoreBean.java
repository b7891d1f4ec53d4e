/*
 * Groups hotel review data into four lists, holding hotel-level scores, room types, rooms and
 * score entries, plus a count, on top of the inherited result fields.
 */
package com.valmeza.mike.bean;

import java.util.List;

public class HotelScoreBean extends ResultBean {
	
	/**
	 * 酒店点评信息
	 */
	private static final long serialVersionUID = -2088112438682898803L;
	
	private List<PrimaryScoreBean> hotel;
	
	private List<ScoreRoomTypeBean> roomtype;
	
	private List<ScoreRoomBean>     room;
	
	private List<ScoreInfo>         scoremx;
	
	/**
	 * Set on its own and not computed from scoremx.size(), so nothing here keeps the count and the
	 * list length equal.
	 */
	private int                     scoremxcount;

	public List<PrimaryScoreBean> getHotel() {
		return hotel;
	}

	public void setHotel(List<PrimaryScoreBean> hotel) {
		this.hotel = hotel;
	}

	public List<ScoreRoomTypeBean> getRoomtype() {
		return roomtype;
	}

	public void setRoomtype(List<ScoreRoomTypeBean> roomtype) {
		this.roomtype = roomtype;
	}

	public List<ScoreRoomBean> getRoom() {
		return room;
	}

	public void setRoom(List<ScoreRoomBean> room) {
		this.room = room;
	}

	public List<ScoreInfo> getScoremx() {
		return scoremx;
	}

	public void setScoremx(List<ScoreInfo> scoremx) {
		this.scoremx = scoremx;
	}

	public int getScoremxcount() {
		return scoremxcount;
	}

	public void setScoremxcount(int scoremxcount) {
		this.scoremxcount = scoremxcount;
	}

	
}
