package com.valmeza.imike.model;

/**
 * A recommended entry (banner, shortcut or footer ad) of a page position.
 */
public class Recommend extends ResultBean {

    private String title;
    private String description;
    private String imageUrl;
    private int viewType; // 1 打开H5详情 2 打开link 3 link为原生跳转的json
    private String link;
    private String detailId;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getViewType() {
        return viewType;
    }

    public String getLink() {
        return link;
    }

    public String getDetailId() {
        return detailId;
    }
}
