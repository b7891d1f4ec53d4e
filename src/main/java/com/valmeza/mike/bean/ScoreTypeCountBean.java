/*
 * Groups score counts for one hotel: a hotel id plus a list of ScoreGroupBean entries, each
 * pairing a group with its count.
 */
package com.valmeza.mike.bean;

import java.util.List;

public class ScoreTypeCountBean extends ResultBean {
	
	private static final long serialVersionUID = -84714439058501684L;
	private String hotelid;
	private List<ScoreGroupBean> scoregroups;

	public String getHotelid() {
		return hotelid;
	}

	public void setHotelid(String hotelid) {
		this.hotelid = hotelid;
	}

	public List<ScoreGroupBean> getScoregroups() {
		return scoregroups;
	}

	public void setScoregroups(List<ScoreGroupBean> scoregroups) {
		this.scoregroups = scoregroups;
	}
}
