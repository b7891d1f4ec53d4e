/*
 * Id and name of one hotel service, as listed in HotelInfoBean's service field; read-only.
 */
package com.valmeza.mike.bean;

/**
 * A service of a hotel.
 */
public class HotelSeriveBean extends ResultBean {

	private String serviceid;
	private String servicename;

	public String getServiceid() {
		return serviceid;
	}

	public String getServicename() {
		return servicename;
	}

}
