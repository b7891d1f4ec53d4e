/*
 * Holds the Recommend entries of one answer; the list is null until filled.
 */
package com.valmeza.imike.model;

import java.util.List;

public class RecommendList extends ResultBean {

    private List<Recommend> recommend;

    public List<Recommend> getRecommend() {
        return recommend;
    }
}
