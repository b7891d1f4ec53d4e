package com.valmeza.mike.common;

/**
 * App-wide keys and flags shared between screens.
 */
public class Constants {

	/** Bundle keys telling MainActivity where to go after it opens. */
	public static final String jumpMainActiviy = "jumpMainActiviy";
	public static final String jumpMainActiviytomap = "jumpMainActiviytomap";
	public static final String jumpMainActiviytosimpleActiviy = "jumpMainActiviytosimpleActiviy";
	public static final String jumpMainActiviytoOrderdetail = "jumpMainActiviytoOrderdetail";
	public static final String isPaySuccessToMainActivity = "isPaySuccessToMainActivity";

	/** Name of the stored keyword search history. */
	public static final String SAVE_SEARCH_KEYWORD_HISTORY = "save_search_keyword_history";

	/** Coupons the signed-in user holds; cleared on logout. */
	public static boolean hasCoupon10plus1 = false;
	public static boolean hasCoupon15 = false;

	/** Bit 1: mobile data connected, bit 2: Wi-Fi connected; 0 means no network. */
	public static int networkState = 0;
}
