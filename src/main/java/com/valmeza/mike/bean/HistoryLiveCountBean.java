package com.valmeza.mike.bean;

/**
 * Number of hotels the user has stayed in.
 */
public class HistoryLiveCountBean extends ResultBean {

	private int count;

	public int getCount() {
		return count;
	}

}
