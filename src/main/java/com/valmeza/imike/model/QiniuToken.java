/*
 * Response carrying one picwindinfo string with plain accessors; the value is stored unchanged.
 */
package com.valmeza.imike.model;

/** 七牛token */
public class QiniuToken extends ResultBean {

    private String picwindinfo;

    public String getPicwindinfo() {
        return picwindinfo;
    }

    public void setPicwindinfo(String picwindinfo) {
        this.picwindinfo = picwindinfo;
    }
}
