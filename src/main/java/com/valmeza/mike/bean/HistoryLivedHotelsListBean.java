/*
 * Wraps a list of HistoryHotelsBean entries with the inherited result fields; the list stays null
 * until setHotel runs.
 */
package com.valmeza.mike.bean;

import java.util.List;

public class HistoryLivedHotelsListBean extends ResultBean {

	List<HistoryHotelsBean> hotel;

	public List<HistoryHotelsBean> getHotel() {
		return hotel;
	}

	public void setHotel(List<HistoryHotelsBean> hotel) {
		this.hotel = hotel;
	}

	@Override
	public String toString() {
		return "HistoryLivedHotelsListBean [hotel=" + hotel + "]";
	}
	
}
