package com.valmeza.imike.model;

/**
 * A highlight of a hotel (name and icon) shown under the hotel name.
 */
public class HighLight extends ResultBean {

    private String name;
    private String icon; // 图标地址

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
