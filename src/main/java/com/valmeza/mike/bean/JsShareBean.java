package com.valmeza.mike.bean;

/**
 * Share content a web page passes through the JS bridge.
 */
public class JsShareBean {

	private String url;
	private String imageUrl;
	private String description;

	public String getUrl() {
		return url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getDescription() {
		return description;
	}

}
