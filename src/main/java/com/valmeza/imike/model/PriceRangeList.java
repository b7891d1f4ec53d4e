/*
 * Plain result model holding a list of price ranges on top of the fields it inherits from
 * ResultBean.
 */
package com.valmeza.imike.model;

import java.util.List;

public class PriceRangeList extends ResultBean {

    private List<PriceRange> range;

    public List<PriceRange> getRange() {
        return range;
    }

    public void setRange(List<PriceRange> range) {
        this.range = range;
    }
}
