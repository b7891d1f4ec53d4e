package com.valmeza.mike.bean;

import java.util.List;
import com.valmeza.imike.model.RoomState;

public class HotelRoomStateBean extends ResultBean {
	
	/**
	 * 查询酒店某日房间是否周末节假日
	 */
	private static final long serialVersionUID = -8327167058399018167L;
	
	
	/**
	 * Despite the name hotel, each entry is a RoomState. The field is null until setHotel is
	 * called.
	 */
	private List<RoomState> hotel;
	
	

	public List<RoomState> getHotel() {
		return hotel;
	}
	public void setHotel(List<RoomState> hotel) {
		this.hotel = hotel;
	}
	
	@Override
	public String toString() {
		return "HotelRoomStateBean [hotel=" + hotel + "]";
	}
	

}
