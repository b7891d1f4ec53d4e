// Stand-in for the AMap district search's query: keywords (a name or an adcode), level and page.
package com.amap.api.services.district;

public class DistrictSearchQuery {

    public static final String KEYWORDS_PROVINCE = "province";
    public static final String KEYWORDS_CITY = "city";

    private final String keywords;
    private String keywordsLevel;
    private final int pageNum;

    public DistrictSearchQuery(String keywords, String keywordsLevel, int pageNum) {
        this.keywords = keywords;
        this.keywordsLevel = keywordsLevel;
        this.pageNum = pageNum;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getKeywordsLevel() {
        return keywordsLevel;
    }

    public void setKeywordsLevel(String keywordsLevel) {
        this.keywordsLevel = keywordsLevel;
    }

    public int getPageNum() {
        return pageNum;
    }
}
