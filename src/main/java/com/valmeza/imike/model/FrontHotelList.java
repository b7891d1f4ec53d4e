package com.valmeza.imike.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable group of hotels that share one promotion's display data and identifiers. It does
 * not extend ResultBean and is held in lists by FrontListlist and HomePageData.
 */
public class FrontHotelList implements Serializable {
	List<HotelInfo> hotel;
	int normalid;
	String promonote;//优惠备注
	String promoicon;
	String promotext;
	int promotype;
	int promoid;
	public List<HotelInfo> getHotel() {
		return hotel;
	}
	public void setHotel(List<HotelInfo> hotel) {
		this.hotel = hotel;
	}
	/**
	 * normalid, promotype and promoid are ints that default to 0, so an unset id reads as 0.
	 */
	public int getNormalid() {
		return normalid;
	}
	public void setNormalid(int normalid) {
		this.normalid = normalid;
	}
	/**
	 * The accessor names say promnote while the field is promonote; both accessors read and write
	 * promonote, and toString labels it promnote.
	 */
	public String getPromnote() {
		return promonote;
	}
	public void setPromnote(String promnote) {
		this.promonote = promnote;
	}
	public String getPromoicon() {
		return promoicon;
	}
	public void setPromoicon(String promoicon) {
		this.promoicon = promoicon;
	}
	public String getPromotext() {
		return promotext;
	}
	public void setPromotext(String promotext) {
		this.promotext = promotext;
	}
	public int getPromotype() {
		return promotype;
	}
	public void setPromotype(int promotype) {
		this.promotype = promotype;
	}
	public int getPromoid() {
		return promoid;
	}
	public void setPromoid(int promoid) {
		this.promoid = promoid;
	}
	/**
	 * Includes the hotel list through each HotelInfo's own toString, so the output grows with the
	 * number of hotels.
	 */
	@Override
	public String toString() {
		return "FrontHotelList{" +
				"hotel=" + hotel +
				", normalid=" + normalid +
				", promnote='" + promonote + '\'' +
				", promoicon='" + promoicon + '\'' +
				", promotext='" + promotext + '\'' +
				", promotype=" + promotype +
				", promoid=" + promoid +
				'}';
	}
}
