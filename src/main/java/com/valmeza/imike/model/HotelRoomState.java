/*
 * Response wrapping a list of RoomState entries under the hotel field; toString renders the list
 * through each RoomState's own toString.
 */
package com.valmeza.imike.model;

import java.util.List;

public class HotelRoomState extends ResultBean {
	private static final long serialVersionUID = -8327167058399018167L;

	private List<RoomState> hotel;

	public List<RoomState> getHotel() {
		return hotel;
	}

	public void setHotel(List<RoomState> hotel) {
		this.hotel = hotel;
	}

	@Override
	public String toString() {
		return "HotelRoomState [hotel=" + hotel + "]";
	}
}
