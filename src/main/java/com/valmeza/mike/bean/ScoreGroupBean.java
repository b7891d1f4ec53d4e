/*
 * Pairs a score group with its score count, both as strings; it is the element type of the
 * scoregroups list in ScoreTypeCountBean.
 */
package com.valmeza.mike.bean;

public class ScoreGroupBean extends ResultBean {

	private static final long serialVersionUID = -749031191382818764L;

	// 分组
	private String scoregroup;
	// 分组评分
	private String scorecount;

	public String getScoregroup() {
		return scoregroup;
	}

	public void setScoregroup(String scoregroup) {
		this.scoregroup = scoregroup;
	}

	public String getScorecount() {
		return scorecount;
	}

	public void setScorecount(String scorecount) {
		this.scorecount = scorecount;
	}

}
