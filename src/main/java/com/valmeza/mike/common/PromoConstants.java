/*
 * Integer codes for hotel kinds (0 to 2) and for search tags (1 to 3). The two sets reuse the same
 * values.
 */
package com.valmeza.mike.common;

public class PromoConstants {
	public static final int HOTEL = 0;
	// 易口价酒店
	public static final int YIKOUJIA = 1;
	// 自助 民宿
	public static final int ZHUTIFANG = 2;
	
	public static final int SEARCH_HOTEL_TAG = 1;
	public static final int SEARCH_CHOICE_TAG = 2;
	public static final int SEARCH_LONG_TAG = 3;
}
