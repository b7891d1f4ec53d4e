/*
 * Describes one scoring subject by id and name together with the float values minno, maxno, mno,
 * dno, wfun and grade; ScoreSubjectResultBean holds a list of these. Accessors copy values in and
 * out with no range checks, and no relation among the floats is enforced here.
 */
package com.valmeza.mike.bean;

public class ScoreSubjectBean extends ResultBean {

	private static final long serialVersionUID = -7218742780186839772L;

	private String subjectid;

	private String subjectname;

	/**
	 * Primitive floats default to 0.0 on a fresh bean, so an unset value cannot be told apart from
	 * a real zero.
	 */
	private float minno;

	private float maxno;

	private float mno;

	private float dno;

	private float wfun;

	private float grade;

	public String getSubjectid() {
		return subjectid;
	}

	public void setSubjectid(String subjectid) {
		this.subjectid = subjectid;
	}

	public String getSubjectname() {
		return subjectname;
	}

	public void setSubjectname(String subjectname) {
		this.subjectname = subjectname;
	}

	public float getMinno() {
		return minno;
	}

	public void setMinno(float minno) {
		this.minno = minno;
	}

	public float getMaxno() {
		return maxno;
	}

	public void setMaxno(float maxno) {
		this.maxno = maxno;
	}

	public float getDno() {
		return dno;
	}

	public void setDno(float dno) {
		this.dno = dno;
	}

	public float getWfun() {
		return wfun;
	}

	public void setWfun(float wfun) {
		this.wfun = wfun;
	}

	public float getGrade() {
		return grade;
	}

	public void setGrade(float grade) {
		this.grade = grade;
	}

	public float getMno() {
		return mno;
	}

	public void setMno(float mno) {
		this.mno = mno;
	}

	/**
	 * Floats print with Java's float formatting, for example 4.5 as 4.5 and 5 as 5.0.
	 */
	@Override
	public String toString() {
		return "ScoreSubjectBean [subjectid=" + subjectid + ", subjectname=" + subjectname + ", minno=" + minno
				+ ", maxno=" + maxno + ", mno=" + mno + ", dno=" + dno + ", wfun=" + wfun + ", grade=" + grade + "]";
	}

}
