package com.valmeza.mike.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of request and response log strings. It starts as an empty ArrayList, so the getter
 * returns a usable list until the setter replaces it.
 */
public class LogRequestAndResponseListBean {
	
	/**
	 * Public, so callers may change it directly as well as through the accessors.
	 */
	public List<String> logRequestAndResponseList = new ArrayList<String>();

	public List<String> getLogRequestAndResponseList() {
		return logRequestAndResponseList;
	}

	public void setLogRequestAndResponseList(List<String> logRequestAndResponseList) {
		this.logRequestAndResponseList = logRequestAndResponseList;
	}

	@Override
	public String toString() {
		return "LogRequestAndResponseListBean [logRequestAndResponseList="
				+ logRequestAndResponseList + "]";
	}
	
}
