package com.valmeza.imike.model;

/**
 * A city of the city picker; also the selected and the located city kept in preferences.
 */
public class City extends ResultBean {

    private static final long serialVersionUID = 5302188916634521427L;

    private String cityCode; // 城市编码 (adcode)
    private String cityName;
    private double latitude;
    private double longitude;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Same value as getCityCode, under the name the older home page reads. */
    public String getCitycode() {
        return cityCode;
    }

    /** Same value as getCityName, under the name the older home page reads. */
    public String getCityname() {
        return cityName;
    }
}
