/*
 * Hotel room status response: hotel id and name, an online flag string, a rule code and a list of
 * RoomStateType entries.
 */
package com.valmeza.imike.model;

import java.util.List;

public class RoomState extends ResultBean{

	private static final long serialVersionUID = -1417019269494199258L;

	
	private String hotelid;
	private String hotelname;
	private String online;
	
	private List<RoomStateType> roomtype;
	
	private String hotelrulecode;

	
	public String getHotelid() {
		return hotelid;
	}
	public void setHotelid(String hotelid) {
		this.hotelid = hotelid;
	}
	public String getHotelname() {
		return hotelname;
	}
	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}

	
	public List<RoomStateType> getRoomtype() {
		return roomtype;
	}
	/**
	 * Stores the caller's list reference, so later changes to that list show through getRoomtype.
	 */
	public void setRoomtype(List<RoomStateType> roomtype) {
		this.roomtype = roomtype;
	}

	/**
	 * Returns a boolean via isBoolean: "T" or "vc" give true, and anything else, null included,
	 * gives false.
	 */
	public boolean getOnline() {
		return  isBoolean(online);
	}

	public void setOnline(String online) {
		this.online = online;
	}

	

	public String getHotelrulecode() {
		return hotelrulecode;
	}
	public void setHotelrulecode(String hotelrulecode) {
		this.hotelrulecode = hotelrulecode;
	}


	
	@Override
	public String toString() {
		// Prints the raw online string rather than the converted boolean.
		return "RoomState [hotelid=" + hotelid + ", hotelname=" + hotelname
				 + ", online=" + online + ", roomtype="
				+ roomtype + ", hotelrulecode=" + hotelrulecode + "]";
	}
	
	
	
	
	
}
