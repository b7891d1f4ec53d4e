/*
 * Answers the page's getLocation bridge call with the city saved as selected, sent as JSON with
 * its code, name and coordinates. Latitude and longitude are turned into strings before
 * serializing.
 */
package com.valmeza.mike.util;

import com.valmeza.jsbridge.BridgeHandler;
import com.valmeza.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.valmeza.imike.model.City;
import com.valmeza.mike.bean.LocationInfo;

/**
 * js获取位置信息
 */
class LocationHandler implements BridgeHandler {

    final LocationMatcher matcher;

    LocationHandler(LocationMatcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // The location comes from saved preferences rather than a live position fix.
        City city = SharedPrefsUtil.getSelectedCity();
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setCitycode(city.getCityCode());
        locationInfo.setCityname(city.getCityName());
        // Concatenating with an empty string turns the number into its text form, e.g. 31.2
        // becomes "31.2".
        locationInfo.setLat(city.getLatitude() + "");
        locationInfo.setLng(city.getLongitude() + "");
        String locationstr = "";
        if (locationInfo != null) {
            Gson gson = new Gson();
            locationstr = gson.toJson(locationInfo);
        }
        function.onCallBack(locationstr);
    }
}
