/*
 * Carries parameters sent from a web page script: a search type, city code, hotel id, user token,
 * order number, promo flag, sort index and position id. All of them except searchType are strings.
 */
package com.valmeza.mike.bean;

import java.io.Serializable;

public   class WebJsParamBean implements Serializable {
	
	private int searchType;
	private String cityCode;		//	城市编码
	private String hotelId;		//	hotelId
	private String usertoken;		//	用户令牌
	private String orderNo;
	/**
	 * Read and written by both the isOnePromo accessors and the isoneyuan accessors, so whichever
	 * setter runs last decides the value.
	 */
	private String isOnePromo;
	/**
	 * Kept as a string, not a number.
	 */
	private String orderbyIndex;
	private String posId;

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public String getPosId() {
		return posId;
	}

	public void setPosId(String posId) {
		this.posId = posId;
	}

	public String getOrderbyIndex() {
		return orderbyIndex;
	}

	public void setOrderbyIndex(String orderbyIndex) {
		this.orderbyIndex = orderbyIndex;
	}

	public String getIsOnePromo() {
		return isOnePromo;
	}

	public void setIsOnePromo(String isOnePromo) {
		this.isOnePromo = isOnePromo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	// Alias accessors backed by isOnePromo
	public String getIsoneyuan() {
		return isOnePromo;
	}
	public void setIsoneyuan(String isoneyuan) {
		this.isOnePromo = isoneyuan;
	}
	public String getHotelId() {
		return hotelId;
	}
	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getUsertoken() {
		return usertoken;
	}
	public void setUsertoken(String usertoken) {
		this.usertoken = usertoken;
	}
	

}
