package com.valmeza.imike.model;

/**
 * Keyword suggestions for a typed word.
 */
public class ReferenceKeywordList extends ResultBean {

    private String[] keywords;

    public String[] getKeywords() {
        return keywords;
    }
}
