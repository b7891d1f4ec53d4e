package com.valmeza.mike.bean;

import java.util.List;

public class HotelRoomStateBean extends ResultBean {
	
	/**
	 * 查询酒店某日房间是否周末节假日
	 */
	private static final long serialVersionUID = -8327167058399018167L;
	
	
	/**
	 * Despite the name hotel, each entry is a RoomStateBean. The field is null until setHotel is
	 * called.
	 */
	private List<RoomStateBean> hotel;
	
	

	public List<RoomStateBean> getHotel() {
		return hotel;
	}
	public void setHotel(List<RoomStateBean> hotel) {
		this.hotel = hotel;
	}
	
	@Override
	public String toString() {
		return "HotelRoomStateBean [hotel=" + hotel + "]";
	}
	

}
