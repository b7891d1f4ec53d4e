/*
 * Wraps a list of ScoreSubjectBean subjects in a ResultBean; the list is typed as ArrayList, so
 * callers must pass that class and not another List.
 */
package com.valmeza.mike.bean;

import java.util.ArrayList;

public class ScoreSubjectResultBean extends ResultBean {
	private static final long serialVersionUID = -8544896150473914000L;
	

	private ArrayList<ScoreSubjectBean> subjects;

	public ArrayList<ScoreSubjectBean> getSubjects() {
		return subjects;
	}

	public void setSubjects(ArrayList<ScoreSubjectBean> subjects) {
		this.subjects = subjects;
	}

}
