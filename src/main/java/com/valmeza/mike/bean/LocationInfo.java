package com.valmeza.mike.bean;

/**
 * Location handed to a web page through the JS bridge as {"citycode","cityname","lat","lng"}.
 */
public class LocationInfo {

	private String citycode;
	private String cityname;
	private String lat;
	private String lng;

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

}
