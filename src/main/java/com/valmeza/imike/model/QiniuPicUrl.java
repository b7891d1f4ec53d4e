/*
 * Response carrying a single picture URL string, which is set and read as is.
 */
package com.valmeza.imike.model;

/** 图片url */
public class QiniuPicUrl extends ResultBean {

    private String picurl;

    public void setPicurl(String picurl) {this.picurl = picurl;}

    public String getPicurl() {
        return picurl;
    }
}
