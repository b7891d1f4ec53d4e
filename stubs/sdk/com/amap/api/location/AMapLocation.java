// Stand-in for the AMap location SDK's fix: an android Location plus the place it lies in and an error (code 0 for a good fix).
package com.amap.api.location;

import android.location.Location;

import com.amap.api.maps.AMapException;

/**
 * Made by LocationManagerProxy. Only the city fields the district table can tell are filled in;
 * the other place fields, and all of them on a failed fix, are empty strings.
 */
public class AMapLocation extends Location {

    private AMapException exception = new AMapException(0, "");
    private String province = "";
    private String city = "";
    private String district = "";
    private String cityCode = "";
    private String adCode = "";
    private String address = "";
    private String country = "";
    private String road = "";
    private String poiId = "";
    private String poiName = "";
    private String floor = "";

    AMapLocation(String provider) {
        super(provider);
    }

    public AMapException getAMapException() {
        return exception;
    }

    void setAMapException(AMapException exception) {
        this.exception = exception;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getRoad() {
        return road;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getFloor() {
        return floor;
    }
}
