package com.valmeza.imike.model;

/**
 * One step of an order's history, shown in the order detail timeline.
 */
public class BusinessLog extends ResultBean {

    private String businessDesc; // 描述
    private String createTime; // yyyyMMddHHmmss

    public String getBusinessDesc() {
        return businessDesc;
    }

    public String getCreateTime() {
        return createTime;
    }
}
