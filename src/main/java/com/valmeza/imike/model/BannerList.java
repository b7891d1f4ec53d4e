/*
 * Envelope whose only payload is the list of Banner entries, returned as held.
 */
package com.valmeza.imike.model;

import java.util.List;

public class BannerList extends ResultBean {

    private List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }
}
