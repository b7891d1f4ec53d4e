// Stand-in for the AMap district search's district: name and adcode.
package com.amap.api.services.district;

public class DistrictItem {

    private final String name;
    private final String adcode;

    DistrictItem(String name, String adcode) {
        this.name = name;
        this.adcode = adcode;
    }

    /**
     * The name with its 市 suffix, e.g. 上海市.
     */
    public String getName() {
        return name;
    }

    public String getAdcode() {
        return adcode;
    }
}
