/*
 * Response carrying a hotel's overall grade, its review count and its per-subject scores.
 */
package com.valmeza.imike.model;

import java.util.List;

/**
 * @descrition:点评获取酒店得分
 */
public class PrimaryScore extends ResultBean {
	private static final long serialVersionUID = 7081725694825902476L;

	private String hotelid; // 酒店id

	/**
	 * The grade is a float that defaults to 0.0, while the review count is a string, so using
	 * scorecount as a number needs a parse.
	 */
	private float hotelgrade; // 酒店评分

	private String scorecount; // 评论总数

	/**
	 * Per-subject scores arrive as SubScore entries; the list is held by reference and stays null
	 * until set.
	 */
	private List<SubScore> hotelscoresubject; // 题目

	public String getHotelid() {
		return hotelid;
	}

	public void setHotelid(String hotelid) {
		this.hotelid = hotelid;
	}

	public float getHotelgrade() {
		return hotelgrade;
	}

	public void setHotelgrade(float hotelgrade) {
		this.hotelgrade = hotelgrade;
	}

	public String getScorecount() {
		return scorecount;
	}

	public void setScorecount(String scorecount) {
		this.scorecount = scorecount;
	}

	public List<SubScore> getHotelscoresubject() {
		return hotelscoresubject;
	}

	public void setHotelscoresubject(List<SubScore> hotelscoresubject) {
		this.hotelscoresubject = hotelscoresubject;
	}

}
