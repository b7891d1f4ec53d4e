/*
 * Gathers the parameters of a hotel search (city, dates, keyword, map centre, price range, sort
 * order, position, range, locate flag, search type, promo tag and an excluded hotel) into one
 * serializable object with get/set access. Unset fields keep Java defaults, except the price
 * range.
 */
package com.valmeza.mike.bean;

import com.amap.api.maps.model.LatLng;
import com.valmeza.imike.model.PromoTag;

import java.io.Serializable;

public class SearchParamsWrapper implements Serializable {
	/**
	 * A fixed id keeps serialized instances compatible as long as the fields stay unchanged.
	 */
	private static final long serialVersionUID = -2851703770298425478L;

	private String cityCode;
	private String startDateDay;
	private String endDateDay;
	private String keyword;
	/**
	 * An AMap coordinate. It must itself serialize for this object to be written as a whole.
	 */
	private LatLng centerLatLng;
	/**
	 * Together with maxPrice, the range is 0 to 250 until a setter changes it.
	 */
	private int minPrice = 0;
	private int maxPrice = 250;
	/**
	 * Defaults to 0 when never set, as do range and searchType.
	 */
	private int orderBy;
	private String posId;
	private int range;
	/**
	 * Read through isLocate() and written through setIsLocate, so the accessor names differ from
	 * the usual bean pattern.
	 */
	private boolean isLocate;
	
	private int searchType;
	private PromoTag promoTag;
	/**
	 * Null unless set.
	 */
	private String excludeHotelId;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getStartDateDay() {
		return startDateDay;
	}

	public void setStartDateDay(String startDateDay) {
		this.startDateDay = startDateDay;
	}

	public String getEndDateDay() {
		return endDateDay;
	}

	public void setEndDateDay(String endDateDay) {
		this.endDateDay = endDateDay;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public LatLng getCenterLatLng() {
		return centerLatLng;
	}

	public void setCenterLatLng(LatLng centerLatLng) {
		this.centerLatLng = centerLatLng;
	}

	public int getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}

	public int getRange() {
		return range;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public boolean isLocate() {
		return isLocate;
	}

	public void setIsLocate(boolean isLocate) {
		this.isLocate = isLocate;
	}

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public PromoTag getPromoTag() {
		return promoTag;
	}

	public void setPromoTag(PromoTag promoTag) {
		this.promoTag = promoTag;
	}

	public String getExcludeHotelId() {
		return excludeHotelId;
	}

	public void setExcludeHotelId(String excludeHotelId) {
		this.excludeHotelId = excludeHotelId;
	}

	public int getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(int minPrice) {
		this.minPrice = minPrice;
	}

	public int getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(int maxPrice) {
		this.maxPrice = maxPrice;
	}

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }
}
