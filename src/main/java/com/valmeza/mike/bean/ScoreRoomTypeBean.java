/*
 * Aggregates scores at room-type level within a hotel: the hotel and room type ids, the room-type
 * grade, the number of reviews, and a list of per-subject SubScoreBean scores. It mirrors
 * ScoreRoomBean one level up and stores each value as given.
 */
package com.valmeza.mike.bean;

import java.util.List;

public class ScoreRoomTypeBean extends ResultBean {

	private static final long serialVersionUID = 6755512030916252443L;

	// 酒店 id
	private String hotelid;
	// 房型 id
	private String roomtypeid;
	//房型评分
	private String roomtypegrade;
	//房型点评数
	private String scorecount;
	// 房型评分信息
	private List<SubScoreBean> roomtypescoresubject;

	public String getHotelid() {
		return hotelid;
	}

	public void setHotelid(String hotelid) {
		this.hotelid = hotelid;
	}

	public String getRoomtypeid() {
		return roomtypeid;
	}

	public void setRoomtypeid(String roomtypeid) {
		this.roomtypeid = roomtypeid;
	}

	public String getRoomtypegrade() {
		return roomtypegrade;
	}

	public void setRoomtypegrade(String roomtypegrade) {
		this.roomtypegrade = roomtypegrade;
	}

	public String getScorecount() {
		return scorecount;
	}

	/**
	 * scorecount is text, so counting or summing it needs parsing by the caller.
	 */
	public void setScorecount(String scorecount) {
		this.scorecount = scorecount;
	}

	public List<SubScoreBean> getRoomtypescoresubject() {
		return roomtypescoresubject;
	}

	public void setRoomtypescoresubject(List<SubScoreBean> roomtypescoresubject) {
		this.roomtypescoresubject = roomtypescoresubject;
	}

	


}
