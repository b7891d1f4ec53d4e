package com.valmeza.imike.model;

import java.util.List;

/**
 * One page of a hotel's reviews.
 */
public class HotelScore extends ResultBean {

    private List<Score> list;
    private int size; // 页数

    public List<Score> getList() {
        return list;
    }

    public int getSize() {
        return size;
    }
}
