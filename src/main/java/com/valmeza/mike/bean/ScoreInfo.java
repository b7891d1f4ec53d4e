/*
 * Holds one hotel review tied to an order: the reviewer's phone, room type and room ids, a score
 * and an overall grade, the creation time, the hotel's reply with its time, review pictures and
 * per-subject sub-scores. All values are strings or lists set and read through plain accessors,
 * with no parsing of the times or scores.
 */
package com.valmeza.mike.bean;

import java.util.List;

/**
 * 酒店评分信息
 * 
 */
public class ScoreInfo extends ResultBean {
	private static final long serialVersionUID = -2001855972391492370L;

	// 订单号
	private String orderid;

	// 手机号
	private String phone;

	// 房型 id
	private String roomtypeid;
	// 房间 id
	private String roomid;
	// 评分
	private String score;
	// 综合评分
	private String allgrade;

	// 创建时间
	private String createtime;

	// 酒店回复
	private String hotelreply;
	// 酒店回复时间
	private String hotelreplytime;

	// 评论图片
	private List<ImageBean> scorepic;
	// 评价详情
	private List<SubScoreBean> roomscoresubject;

	

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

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

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getAllgrade() {
		return allgrade;
	}

	public void setAllgrade(String allgrade) {
		this.allgrade = allgrade;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getHotelreply() {
		return hotelreply;
	}

	public void setHotelreply(String hotelreply) {
		this.hotelreply = hotelreply;
	}

	public String getHotelreplytime() {
		return hotelreplytime;
	}

	public void setHotelreplytime(String hotelreplytime) {
		this.hotelreplytime = hotelreplytime;
	}

	public List<ImageBean> getScorepic() {
		return scorepic;
	}

	/**
	 * Stores the caller's list as is; a list never set stays null, so callers reading getScorepic
	 * must allow for that.
	 */
	public void setScorepic(List<ImageBean> scorepic) {
		this.scorepic = scorepic;
	}

	public List<SubScoreBean> getRoomscoresubject() {
		return roomscoresubject;
	}

	/**
	 * Uses the same SubScoreBean element type and field name as ScoreRoomBean, so the same list
	 * type fits both beans.
	 */
	public void setRoomscoresubject(List<SubScoreBean> roomscoresubject) {
		this.roomscoresubject = roomscoresubject;
	}

}
