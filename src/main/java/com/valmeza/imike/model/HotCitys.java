package com.valmeza.imike.model;

import java.util.List;

/**
 * Answer of the hot city query: the cities shown first in the city picker.
 */
public class HotCitys extends ResultBean {

    private List<City> citys;

    public List<City> getCitys() {
        return citys;
    }
}
