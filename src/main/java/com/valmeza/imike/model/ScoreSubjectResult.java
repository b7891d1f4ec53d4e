/*
 * Wraps a list of ScoreSubject entries in a ResultBean; the field is declared as ArrayList, so
 * callers must pass that concrete class.
 */
package com.valmeza.imike.model;

import java.util.ArrayList;

public class ScoreSubjectResult extends ResultBean {
	private static final long serialVersionUID = -8544896150473914000L;
	private ArrayList<ScoreSubject> list;

	public ArrayList<ScoreSubject> getList() {
		return list;
	}

	public void setList(ArrayList<ScoreSubject> list) {
		this.list = list;
	}

}
