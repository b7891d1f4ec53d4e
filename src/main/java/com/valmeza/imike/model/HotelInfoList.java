package com.valmeza.imike.model;

import java.util.List;

/**
 * One page of hotels; count is the total number of hotels found.
 */
public class HotelInfoList extends ResultBean {

    protected List<HotelInfo> hotel;
    /** Public as well: the history list reads the field directly. */
    public int count;

    public List<HotelInfo> getHotel() {
        return hotel;
    }

    public int getCount() {
        return count;
    }
}
