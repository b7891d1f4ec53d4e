/*
 * Wraps the list of per-status order counts in a ResultBean; the list is null until setStatuscount
 * is called.
 */
package com.valmeza.imike.model;

import java.util.List;

public class SelectOrderCountList extends ResultBean {
    private List<SelectOrderCount> statuscount;

    public List<SelectOrderCount> getStatuscount() {
        return statuscount;
    }

    public void setStatuscount(List<SelectOrderCount> statuscount) {
        this.statuscount = statuscount;
    }
}
