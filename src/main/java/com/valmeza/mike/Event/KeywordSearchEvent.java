/*
 * Pairs a search keyword with a cancel flag; both are set in the constructor and can be replaced
 * by setters, and neither is checked, so the keyword may be null or empty.
 */
package com.valmeza.mike.Event;

/**
 * Eventbus事件
 * 关键词搜索
 */
public class KeywordSearchEvent {
    private String keyword;
    private boolean isCancel;

    public KeywordSearchEvent(String keyword,boolean isCancel) {
        this.keyword = keyword;
        this.isCancel = isCancel;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setIsCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }
}
