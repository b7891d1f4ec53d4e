/*
 * Carries a chosen City and an isLocation flag; both are set in the constructor, can be replaced
 * through setters, and are never checked.
 */
package com.valmeza.mike.Event;

import com.valmeza.imike.model.City;

/**
 * Eventbus事件
 * 城市选择
 *
 */
public class CitySelectEvent {
    private City city;
    private boolean isLocation;


    public CitySelectEvent(City city, boolean isLocation) {
        this.city = city;
        this.isLocation = isLocation;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }
}
