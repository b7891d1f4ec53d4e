package com.valmeza.imike.model;

import java.util.List;
import java.util.Map;

/**
 * All cities, grouped by the capital letter of their name.
 */
public class CityList extends ResultBean {

    private Map<String, List<City>> cityLists; // 首字母 -> 城市列表

    public Map<String, List<City>> getCityLists() {
        return cityLists;
    }
}
