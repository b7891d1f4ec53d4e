package com.valmeza.imike.model;

import com.valmeza.mike.bean.FacilityBean;

/**
 * A hotel facility or service; facid comes from FacilityBean.
 */
public class Facility extends FacilityBean {

    private String facName;
    private int facType; // 1 设施 2 服务

    public String getFacName() {
        return facName;
    }

    public int getFacType() {
        return facType;
    }
}
