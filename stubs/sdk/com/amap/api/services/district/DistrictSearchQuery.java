// Stand-in for the AMap district search's query: keywords (a name or an adcode); the table search needs no level or page.
package com.amap.api.services.district;

public class DistrictSearchQuery {

    public static final String KEYWORDS_PROVINCE = "province";
    public static final String KEYWORDS_CITY = "city";

    private final String keywords;

    public DistrictSearchQuery(String keywords, String keywordsLevel, int pageNum) {
        this.keywords = keywords;
    }

    String getKeywords() {
        return keywords;
    }

    public void setKeywordsLevel(String keywordsLevel) {
    }
}
