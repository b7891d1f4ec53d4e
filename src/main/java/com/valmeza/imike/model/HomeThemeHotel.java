/*
 * Response carrying one hotel list with its promotion icon, text, note and ids. HomePageData uses
 * it for both its theme and popular blocks.
 */
package com.valmeza.imike.model;

import java.util.List;

public class HomeThemeHotel extends ResultBean {
	private String promoicon;
	private String promonote; // 优惠备注
	private List<HotelInfo> hotel;
	private int promoid;// 0:普通 1：促销
	/**
	 * normalid is a separate int with no link to promoid in these accessors, and both default to 0
	 * when unset.
	 */
	private int normalid;
	private String promotext;

	public String getPromotext() {
		return promotext;
	}

	public void setPromotext(String promotext) {
		this.promotext = promotext;
	}

	public String getPromonote() {
		return promonote;
	}

	public void setPromonote(String promonote) {
		this.promonote = promonote;
	}

	public String getPromoicon() {
		return promoicon;
	}

	public void setPromoicon(String promoicon) {
		this.promoicon = promoicon;
	}

	public List<HotelInfo> getHotel() {
		return hotel;
	}

	public void setHotel(List<HotelInfo> hotel) {
		this.hotel = hotel;
	}

	public int getPromoid() {
		return promoid;
	}

	public void setPromoid(int promoid) {
		this.promoid = promoid;
	}

	public int getNormalid() {
		return normalid;
	}

	public void setNormalid(int normalid) {
		this.normalid = normalid;
	}

}
