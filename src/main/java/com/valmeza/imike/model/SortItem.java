package com.valmeza.imike.model;

/**
 * A named choice of a sort or type list.
 */
public class SortItem extends ResultBean {

    private int id;
    private String name;

    public SortItem(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
