/*
 * Serializable container for the home page's sections: a banner list, promotion-type entries,
 * shortcuts, a promotion hotel block, two theme hotel blocks and a list of normal hotel groups. It
 * only holds references and does no merging. Each section is set and read on its own, and any
 * section left unset stays null.
 */
package com.valmeza.imike.model;

import java.io.Serializable;
import java.util.List;

public class HomePageData implements Serializable {
	private BannerList bannerList;
	private List<FrontPromo> promotypeInfos;
	private List<ShortcutInfo> shortcutInfos;
	private HomePromoHotel promoInfo;
	private HomeThemeHotel themeInfo;
	/**
	 * popularInfo reuses the HomeThemeHotel type, so the theme and popular blocks share one shape
	 * and are told apart only by the field that holds them.
	 */
	private HomeThemeHotel popularInfo;
	private List<FrontHotelList> normalList;
	public BannerList getBannerList() {
		return bannerList;
	}
	public void setBannerList(BannerList bannerList) {
		this.bannerList = bannerList;
	}
	public List<FrontPromo> getPromotypeInfos() {
		return promotypeInfos;
	}
	public void setPromotypeInfos(List<FrontPromo> promotypeInfos) {
		this.promotypeInfos = promotypeInfos;
	}
	public List<ShortcutInfo> getShortcutInfos() {
		return shortcutInfos;
	}
	public void setShortcutInfos(List<ShortcutInfo> shortcutInfos) {
		this.shortcutInfos = shortcutInfos;
	}
	public HomePromoHotel getPromoInfo() {
		return promoInfo;
	}
	public void setPromoInfo(HomePromoHotel promoInfo) {
		this.promoInfo = promoInfo;
	}
	public HomeThemeHotel getThemeInfo() {
		return themeInfo;
	}
	public void setThemeInfo(HomeThemeHotel themeInfo) {
		this.themeInfo = themeInfo;
	}
	public HomeThemeHotel getPopularInfo() {
		return popularInfo;
	}
	public void setPopularInfo(HomeThemeHotel popularInfo) {
		this.popularInfo = popularInfo;
	}
	public List<FrontHotelList> getNormalList() {
		return normalList;
	}
	public void setNormalList(List<FrontHotelList> normalList) {
		this.normalList = normalList;
	}

	
	
}
