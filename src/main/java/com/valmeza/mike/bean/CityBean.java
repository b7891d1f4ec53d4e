/*
 * Describes one city by name, code, capital, short name, latitude and longitude, a range and a
 * hot-city flag, plus an isTitle marker that is a plain boolean rather than a converted string.
 */
package com.valmeza.mike.bean;

public class CityBean extends ResultBean {

	/**
	 * String fields start as "", so their getters return an empty string rather than null until
	 * set, and the numeric fields start at 0.
	 */
	String cityname = "";
	String citycode = "";
	String capital = "";
	String simplename = "";
	double doublelat;
	double doublelng;
	int range;
	String ishotcity = "";

	boolean isTitle = false;

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getCapital() {
		return capital;
	}

	public void setCapital(String capital) {
		this.capital = capital;
	}

	public String getSimplename() {
		return simplename;
	}

	public void setSimplename(String simplename) {
		this.simplename = simplename;
	}

	/**
	 * getLat/setLat and getLng/setLng map to the doublelat and doublelng fields.
	 */
	public double getLat() {
		return doublelat;
	}

	public void setLat(double lat) {
		this.doublelat = lat;
	}

	public double getLng() {
		return doublelng;
	}

	public void setLng(double lng) {
		this.doublelng = lng;
	}

	public int getRange() {
		return range;
	}

	public void setRange(int range) {
		this.range = range;
	}

	/**
	 * ishotcity starts as "", and that empty string is what the inherited isBoolean helper
	 * receives when no value was set.
	 */
	public boolean isHotCity() {
		return isBoolean(ishotcity);
	}

	public void setIshotcity(String ishotcity) {
		this.ishotcity = ishotcity;
	}

	public boolean isTitle() {
		return isTitle;
	}

	public void setIsTitle(boolean isTitle) {
		this.isTitle = isTitle;
	}

	@Override
	public String toString() {
		return "CityBean [cityname=" + cityname + ", citycode=" + citycode
				+ ", capital=" + capital + ", simplename=" + simplename
				+ ", doublelat=" + doublelat + ", doublelng=" + doublelng
				+ ", range=" + range + ", ishotcity=" + ishotcity
				+ ", isTitle=" + isTitle + "]";
	}

}
