/*
 * Gathers one hotel search's filters in a single Serializable object that can be handed between
 * screens: stay dates, keyword, city, price range, room, bed and rental types, map centre, area,
 * distance, subway station and sort choice. The fields are package-private, so classes in this
 * package can read them directly without the accessors. The newSearch and cancleSearch flags start
 * false and change only when a caller sets them. toString prints every field, which is useful for
 * logging.
 */
package com.valmeza.mike.bean;

import com.amap.api.maps.model.LatLng;
import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.imike.model.SearchArea;
import com.valmeza.imike.model.SortItem;
import com.valmeza.imike.model.SubwayStation;

import java.io.Serializable;

public class SearchCriteriaModel implements Serializable{
    private static final long serialVersionUID = -2851703770298425478L;
    int minPrice;
    /**
     * The price range starts at 0 to 250 because minPrice defaults to zero; the six-argument
     * constructor overwrites both ends.
     */
    int maxPrice = 250;
    int roomType = 0;
    /**
     * bedType and hotelType start at -1 rather than 0, so an untouched model can be told apart
     * from one explicitly set to 0; roomType, in contrast, starts at 0.
     */
    int bedType = -1;
    /******出租形式****/
    int hotelType = -1;
    /**
     * The city code, the dates and the keyword are plain strings with no format check here; the
     * dates are kept exactly as given.
     */
    String cityCode;  //当前城市
    /**入住日期**/
    String startDateDay;
    /**离店数据**/
    String endDateDay;
    String keyword;

    LatLng centerLatLng;
    boolean newSearch = false;
    boolean cancleSearch = false;
    SearchArea searchArea;
    KeyValuePair nearDistanceModel;
    SubwayStation station;
    SortItem sortItem;
    /**
     * orderby is an int stored apart from sortItem, and nothing here keeps the two in step.
     */
    int orderby;

    public SearchCriteriaModel() {

    }

    /**
     * Sets only the dates, keyword, price range and room type; every other field, centerLatLng
     * included, keeps its declared default of null, false or -1.
     */
    public SearchCriteriaModel(String startDateDay, String endDateDay, String keyword, int minPrice, int maxPrice, int roomType) {
        this.startDateDay = startDateDay;
        this.endDateDay = endDateDay;
        this.keyword = keyword;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.roomType = roomType;
        this.centerLatLng = centerLatLng;
    }

    public int getBedType() {
        return bedType;
    }

    public void setBedType(int bedType) {
        this.bedType = bedType;
    }

    public SubwayStation getStation() {
        return station;
    }

    public void setStation(SubwayStation station) {
        this.station = station;
    }

    public int getOrderby() {
        return orderby;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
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

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    /**
     * There is no check that maxPrice stays at or above minPrice, so a caller can store a minimum
     * of 300 and a maximum of 250.
     */
    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public LatLng getCenterLatLng() {
        return centerLatLng;
    }

    public void setCenterLatLng(LatLng centerLatLng) {
        this.centerLatLng = centerLatLng;
    }

    public boolean isNewSearch() {
        return newSearch;
    }

    public void setNewSearch(boolean newSearch) {
        this.newSearch = newSearch;
    }

    public boolean isCancleSearch() {
        return cancleSearch;
    }

    public void setCancleSearch(boolean cancleSearch) {
        this.cancleSearch = cancleSearch;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getHotelType() {
        return hotelType;
    }

    public void setHotelType(int hotelType) {
        this.hotelType = hotelType;
    }

    public SearchArea getSearchArea() {
        return searchArea;
    }

    public void setSearchArea(SearchArea searchArea) {
        this.searchArea = searchArea;
    }

    public KeyValuePair getNearDistanceModel() {
        return nearDistanceModel;
    }

    public void setNearDistanceModel(KeyValuePair nearDistanceModel) {
        this.nearDistanceModel = nearDistanceModel;
    }

    public SortItem getSortItem() {
        return sortItem;
    }

    public void setSortItem(SortItem sortItem) {
        this.sortItem = sortItem;
    }

    /**
     * Nested objects are printed through their own toString, and null fields appear as the text
     * null.
     */
    @Override
    public String toString() {
        return "SearchCriteriaModel{" +
                "cityCode='" + cityCode + '\'' +
                ", startDateDay='" + startDateDay + '\'' +
                ", endDateDay='" + endDateDay + '\'' +
                ", keyword='" + keyword + '\'' +
                ", minPrice=" + minPrice +
                ", maxPrice=" + maxPrice +
                ", roomType=" + roomType +
                ", bedType=" + bedType +
                ", centerLatLng=" + centerLatLng +
                ", newSearch=" + newSearch +
                ", cancleSearch=" + cancleSearch +
                ", searchArea=" + searchArea +
                ", nearDistanceModel=" + nearDistanceModel +
                ", station=" + station +
                ", orderby=" + orderby +
                ", hotelType=" + hotelType +
                ", sortItem=" + sortItem +
                '}';
    }
}
