/*
 * Fixed string codes for BI click records, in three levels: a page code, a module code for an area
 * of that page, and an element code for the control tapped. Every value is lowercase with
 * underscores. Each constant's name is its prefix (P_, M_ or E_) followed by its value in
 * capitals, so P_HOTEL is "hotel" and E_HOTEL_SEARCH_CHECKIN is "hotel_search_checkin".
 */
package com.valmeza.mike.common;

/**
 * Page, module and element codes of the BI click records (BiInfoBean).
 */
public class BIConstants {

	// pages
	public static final String P_HOTEL = "hotel";
	/**
	 * Second page code; every module and element code under it begins with "order_".
	 */
	public static final String P_ORDER = "order";

	// modules
	public static final String M_HOTEL_COMMENT = "hotel_comment";
	/**
	 * Module codes begin with their page code: "hotel_complete_pay" belongs to page hotel, and
	 * "order_comment" belongs to page order.
	 */
	public static final String M_HOTEL_COMPLETE_PAY = "hotel_complete_pay";
	public static final String M_HOTEL_DETAIL = "hotel_detail";
	public static final String M_HOTEL_DISTANCE = "hotel_distance";
	public static final String M_HOTEL_SEARCH = "hotel_search";
	public static final String M_ORDER_ARRIVAL_PAY_ORDER_DETAIL = "order_arrival_pay_order_detail";
	public static final String M_ORDER_BOOKED_ORDER_DETAIL = "order_booked_order_detail";
	public static final String M_ORDER_COMMENT = "order_comment";
	/**
	 * Spelled "tocomment" with no underscore, while the element code at the end of the list spells
	 * "to_comment", so copy codes exactly rather than building them from module codes.
	 */
	public static final String M_ORDER_TOCOMMENT_ORDER_DETAIL = "order_tocomment_order_detail";

	// elements
	public static final String E_HOTEL_COMMENT_ALL = "hotel_comment_all";
	/**
	 * Element codes usually extend their module code with the control name: "hotel_comment" plus
	 * "_common" gives this value.
	 */
	public static final String E_HOTEL_COMMENT_COMMON = "hotel_comment_common";
	public static final String E_HOTEL_COMMENT_NEGATIVE = "hotel_comment_negative";
	public static final String E_HOTEL_COMMENT_POSITIVE = "hotel_comment_positive";
	/**
	 * Does not repeat the module text "hotel_complete_pay", so always use the constant rather than
	 * joining strings.
	 */
	public static final String E_HOTEL_COMPLETEPAY_ORDER = "hotel_completepay_order";
	public static final String E_HOTEL_DETAIL_BACK = "hotel_detail_back";
	public static final String E_HOTEL_DETAIL_CALL = "hotel_detail_call";
	public static final String E_HOTEL_DETAIL_HOTELLOCATION = "hotel_detail_hotellocation";
	public static final String E_HOTEL_DETAIL_HOTELNAME = "hotel_detail_hotelname";
	public static final String E_HOTEL_DETAIL_ROOM = "hotel_detail_room";
	public static final String E_HOTEL_DETAIL_SHARE = "hotel_detail_share";
	public static final String E_HOTEL_DETAIL_SUBMIT = "hotel_detail_submit";
	/**
	 * The eight distance elements under module "hotel_distance" are airport, business, college,
	 * district, hospital, near, scene and subway.
	 */
	public static final String E_HOTEL_DISTANCE_AIRPORT = "hotel_distance_airport";
	public static final String E_HOTEL_DISTANCE_BUSINESS = "hotel_distance_business";
	public static final String E_HOTEL_DISTANCE_COLLEGE = "hotel_distance_college";
	public static final String E_HOTEL_DISTANCE_DISTRICT = "hotel_distance_district";
	public static final String E_HOTEL_DISTANCE_HOSPITAL = "hotel_distance_hospital";
	public static final String E_HOTEL_DISTANCE_NEAR = "hotel_distance_near";
	public static final String E_HOTEL_DISTANCE_SCENE = "hotel_distance_scene";
	public static final String E_HOTEL_DISTANCE_SUBWAY = "hotel_distance_subway";
	/**
	 * The eleven search elements under module "hotel_search" run from here to
	 * "hotel_search_unlimited".
	 */
	public static final String E_HOTEL_SEARCH_BACK = "hotel_search_back";
	public static final String E_HOTEL_SEARCH_CANCEL = "hotel_search_cancel";
	public static final String E_HOTEL_SEARCH_CHECKIN = "hotel_search_checkin";
	public static final String E_HOTEL_SEARCH_CHECKOUT = "hotel_search_checkout";
	public static final String E_HOTEL_SEARCH_INPUT = "hotel_search_input";
	/**
	 * Bed choices are written as "onebed" and "twobed", but "other_bed" has an underscore.
	 */
	public static final String E_HOTEL_SEARCH_ONEBED = "hotel_search_onebed";
	public static final String E_HOTEL_SEARCH_OTHER_BED = "hotel_search_other_bed";
	public static final String E_HOTEL_SEARCH_PRICE = "hotel_search_price";
	public static final String E_HOTEL_SEARCH_SUBMIT = "hotel_search_submit";
	public static final String E_HOTEL_SEARCH_TWOBED = "hotel_search_twobed";
	public static final String E_HOTEL_SEARCH_UNLIMITED = "hotel_search_unlimited";
	/**
	 * The arrival-pay and booked order-detail modules have the same five elements: call, cancel,
	 * map, modify and nearby.
	 */
	public static final String E_ORDER_ARRIVAL_PAY_ORDER_DETAIL_CALL = "order_arrival_pay_order_detail_call";
	public static final String E_ORDER_ARRIVAL_PAY_ORDER_DETAIL_CANCEL = "order_arrival_pay_order_detail_cancel";
	public static final String E_ORDER_ARRIVAL_PAY_ORDER_DETAIL_MAP = "order_arrival_pay_order_detail_map";
	public static final String E_ORDER_ARRIVAL_PAY_ORDER_DETAIL_MODIFY = "order_arrival_pay_order_detail_modify";
	public static final String E_ORDER_ARRIVAL_PAY_ORDER_DETAIL_NEARBY = "order_arrival_pay_order_detail_nearby";
	public static final String E_ORDER_BOOKED_ORDER_DETAIL_CALL = "order_booked_order_detail_call";
	public static final String E_ORDER_BOOKED_ORDER_DETAIL_CANCEL = "order_booked_order_detail_cancel";
	public static final String E_ORDER_BOOKED_ORDER_DETAIL_MAP = "order_booked_order_detail_map";
	public static final String E_ORDER_BOOKED_ORDER_DETAIL_MODIFY = "order_booked_order_detail_modify";
	public static final String E_ORDER_BOOKED_ORDER_DETAIL_NEARBY = "order_booked_order_detail_nearby";
	public static final String E_ORDER_COMMENT_WRITE = "order_comment_write";
	/**
	 * Matches no module constant, because no M_ value is "order_detail".
	 */
	public static final String E_ORDER_DETAIL_PAY = "order_detail_pay";
	public static final String E_ORDER_TO_COMMENT_ORDER_DETAIL_COMMENT = "order_to_comment_order_detail_comment";
}
