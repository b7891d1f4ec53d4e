package com.valmeza.imike.model;

import java.util.List;

/**
 * One page of the user's reviews.
 */
public class MyCommentList extends ResultBean {

    private List<MyComment> data;
    private int size; // 页数

    public List<MyComment> getData() {
        return data;
    }

    public int getSize() {
        return size;
    }
}
