/*
 * Holds the score for a single room: its room type and room ids, a grade kept as text, and the
 * list of per-subject SubScoreBean scores behind it. Fields are plain, unchecked bean properties.
 */
package com.valmeza.mike.bean;

import java.util.List;

/**
 * 房间评分
 * 
 */
public class ScoreRoomBean extends ResultBean {

	private static final long serialVersionUID = -328358468173178987L;

	// 房型 id
	private String roomtypeid;
	// 房间 id
	private String roomid;
	//房间分数
	private String roomgrade;
	// 房间评分信息
	private List<SubScoreBean> roomscoresubject;

	public String getRoomtypeid() {
		return roomtypeid;
	}

	public void setRoomtypeid(String roomtypeid) {
		this.roomtypeid = roomtypeid;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public String getRoomgrade() {
		return roomgrade;
	}

	/**
	 * The grade is stored as given; nothing here recomputes it from roomscoresubject.
	 */
	public void setRoomgrade(String roomgrade) {
		this.roomgrade = roomgrade;
	}

	public List<SubScoreBean> getRoomscoresubject() {
		return roomscoresubject;
	}

	public void setRoomscoresubject(List<SubScoreBean> roomscoresubject) {
		this.roomscoresubject = roomscoresubject;
	}

	

}
