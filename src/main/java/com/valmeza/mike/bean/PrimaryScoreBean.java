/*
 * Holds the overall review summary for one hotel: its id, a grade, a review count and a list of
 * per-subject scores, on top of the inherited result fields.
 */
package com.valmeza.mike.bean;

import java.util.List;

public class PrimaryScoreBean extends ResultBean {
	
	/**
	 * 酒店评分
	 */
	private static final long serialVersionUID = 7081725694825902476L;
	
	private String hotelid;
	
	/**
	 * A float, so a grade such as 4.5 keeps its fraction.
	 */
	private float  hotelgrade;
	
	/**
	 * Text, not a number; callers must parse it before any arithmetic.
	 */
	private String scorecount;
	
	private List<SubScoreBean> hotelscoresubject;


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

	public List<SubScoreBean> getHotelscoresubject() {
		return hotelscoresubject;
	}

	public void setHotelscoresubject(List<SubScoreBean> hotelscoresubject) {
		this.hotelscoresubject = hotelscoresubject;
	}

}
