package com.valmeza.mike.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The review being written for an order: text, subject grades, marks and pictures.
 */
public class ModifyHotelScoreBean implements Serializable {

	private static final long serialVersionUID = -5548237160921953717L;

	private String orderid;
	private String token;
	private String actiontype;
	private String score; // 点评内容
	private String markids; // 标签id, 逗号分隔
	private ArrayList<ScoreSubjectBean> grades;
	private List<ScorePicBean> scorepics = new ArrayList<ScorePicBean>();

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getActiontype() {
		return actiontype;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setMarkids(String markids) {
		this.markids = markids;
	}

	public void setGrades(ArrayList<ScoreSubjectBean> grades) {
		this.grades = grades;
	}

	/**
	 * Starts as an empty list that callers add the uploaded pictures to.
	 */
	public List<ScorePicBean> getScorepics() {
		return scorepics;
	}

}
