package com.valmeza.imike.model;

/**
 * One banner of the home carousel or the activity list.
 */
public class Banner extends ResultBean {

    private String name;
    private String imgurl; // 图片地址
    private String url; // 跳转地址
    private String detailid; // 活动详情id
    private int querytype; // 1 打开详情页 2 打开url
    private long createtime;

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getUrl() {
        return url;
    }

    public String getDetailid() {
        return detailid;
    }

    public int getQuerytype() {
        return querytype;
    }

    public long getCreatetime() {
        return createtime;
    }
}
