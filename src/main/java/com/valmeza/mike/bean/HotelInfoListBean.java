package com.valmeza.mike.bean;

import java.util.List;

/**
 * One page of hotels; count is the total number of hotels found.
 */
public class HotelInfoListBean extends ResultBean {

	private List<HotelInfoBean> hotel;
	private int count;

	public List<HotelInfoBean> getHotel() {
		return hotel;
	}

	public int getCount() {
		return count;
	}

}
