// Stand-in for the AMap location SDK's fix: an android Location plus the place it lies in.
package com.amap.api.location;

import android.location.Location;

/**
 * Made by LocationManagerProxy. Only the city fields the district table can tell are filled in;
 * the other place fields, and all of them on a failed fix, are empty strings.
 */
public class AMapLocation extends Location {

    private String city = "";
    private String adCode = "";

    AMapLocation(String provider) {
        super(provider);
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return adCode;
    }

    void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getRoad() {
        return "";
    }

    public String getPoiId() {
        return "";
    }

    public String getPoiName() {
        return "";
    }

    public String getFloor() {
        return "";
    }
}
