/*
 * Wraps a list of SortItem entries in a ResultBean; datas is null until set.
 */
package com.valmeza.imike.model;

import java.util.List;

public class SortList extends ResultBean {
    private List<SortItem> datas;

    public List<SortItem> getDatas() {
        return datas;
    }

    public void setDatas(List<SortItem> datas) {
        this.datas = datas;
    }
}
