/*
 * URL and title of one review picture; only the URL has a setter, and the title is read-only.
 */
package com.valmeza.mike.bean;

/**
 * A picture uploaded for a review.
 */
public class ScorePicBean extends ResultBean {

	private String picurl;
	private String scorepictitle;

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getScorepictitle() {
		return scorepictitle;
	}

}
