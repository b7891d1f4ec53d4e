package com.valmeza.mike.bean;

/**
 * Result handed back to a web page through the JS bridge, e.g. {"success":"T"}.
 */
public class JsResultBean {

	private String success;

	public void setSuccess(String success) {
		this.success = success;
	}

}
