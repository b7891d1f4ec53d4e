package com.valmeza.mike.common;

/**
 * Page, module and element codes of the BI click records (BiInfoBean).
 */
public class BIConstants {

	// pages
	public static final String P_HOTEL = "hotel";
	public static final String P_ORDER = "order";

	// modules
	public static final String M_HOTEL_BED_TYPE = "hotel_bed_type";
	public static final String M_HOTEL_COMMENT = "hotel_comment";
	public static final String M_HOTEL_COMPLETE_PAY = "hotel_complete_pay";
	public static final String M_HOTEL_DETAIL = "hotel_detail";
	public static final String M_HOTEL_DISTANCE = "hotel_distance";
	public static final String M_HOTEL_LIST = "hotel_list";
	public static final String M_HOTEL_MAP = "hotel_map";
	public static final String M_HOTEL_MAP_WITH_NET = "hotel_map_with_net";
	public static final String M_HOTEL_SEARCH = "hotel_search";
	public static final String M_HOTEL_SORT = "hotel_sort";
	public static final String M_HOTEL_TOP = "hotel_top";
	public static final String M_HOTEL_TYPE = "hotel_type";
	public static final String M_ORDER_ALL = "order_all";
	public static final String M_ORDER_ARRIVAL_PAY_ORDER_DETAIL = "order_arrival_pay_order_detail";
	public static final String M_ORDER_BOOKED_ORDER_DETAIL = "order_booked_order_detail";
	public static final String M_ORDER_COMMENT = "order_comment";
	public static final String M_ORDER_ONGOING = "order_ongoing";
	public static final String M_ORDER_TOCOMMENT = "order_tocomment";
	public static final String M_ORDER_TOCOMMENT_ORDER_DETAIL = "order_tocomment_order_detail";

	// elements
	public static final String E_HOTEL_BEDTYPE_ONE_BED = "hotel_bedtype_one_bed";
	public static final String E_HOTEL_BEDTYPE_OTHER_BED = "hotel_bedtype_other_bed";
	public static final String E_HOTEL_BEDTYPE_TWO_BED = "hotel_bedtype_two_bed";
	public static final String E_HOTEL_COMMENT_ALL = "hotel_comment_all";
	public static final String E_HOTEL_COMMENT_COMMON = "hotel_comment_common";
	public static final String E_HOTEL_COMMENT_NEGATIVE = "hotel_comment_negative";
	public static final String E_HOTEL_COMMENT_POSITIVE = "hotel_comment_positive";
	public static final String E_HOTEL_COMPLETEPAY_ORDER = "hotel_completepay_order";
	public static final String E_HOTEL_DETAIL_BACK = "hotel_detail_back";
	public static final String E_HOTEL_DETAIL_CALL = "hotel_detail_call";
	public static final String E_HOTEL_DETAIL_HOTELLOCATION = "hotel_detail_hotellocation";
	public static final String E_HOTEL_DETAIL_HOTELNAME = "hotel_detail_hotelname";
	public static final String E_HOTEL_DETAIL_ROOM = "hotel_detail_room";
	public static final String E_HOTEL_DETAIL_SHARE = "hotel_detail_share";
	public static final String E_HOTEL_DETAIL_SUBMIT = "hotel_detail_submit";
	public static final String E_HOTEL_DISTANCE_AIRPORT = "hotel_distance_airport";
	public static final String E_HOTEL_DISTANCE_BUSINESS = "hotel_distance_business";
	public static final String E_HOTEL_DISTANCE_COLLEGE = "hotel_distance_college";
	public static final String E_HOTEL_DISTANCE_DISTRICT = "hotel_distance_district";
	public static final String E_HOTEL_DISTANCE_HOSPITAL = "hotel_distance_hospital";
	public static final String E_HOTEL_DISTANCE_NEAR = "hotel_distance_near";
	public static final String E_HOTEL_DISTANCE_SCENE = "hotel_distance_scene";
	public static final String E_HOTEL_DISTANCE_SUBWAY = "hotel_distance_subway";
	public static final String E_HOTEL_LIST_HOTEL = "hotel_list_hotel";
	public static final String E_HOTEL_MAP_CANCEL = "hotel_map_cancel";
	public static final String E_HOTEL_MAP_HOTEL = "hotel_map_hotel";
	public static final String E_HOTEL_MAP_LOCATE = "hotel_map_locate";
	public static final String E_HOTEL_MAP_MAPPOINT = "hotel_map_mappoint";
	public static final String E_HOTEL_MAP_NAVIGATOR = "hotel_map_navigator";
	public static final String E_HOTEL_MAP_SETTING = "hotel_map_setting";
	public static final String E_HOTEL_SEARCH_BACK = "hotel_search_back";
	public static final String E_HOTEL_SEARCH_CANCEL = "hotel_search_cancel";
	public static final String E_HOTEL_SEARCH_CHECKIN = "hotel_search_checkin";
	public static final String E_HOTEL_SEARCH_CHECKOUT = "hotel_search_checkout";
	public static final String E_HOTEL_SEARCH_INPUT = "hotel_search_input";
	public static final String E_HOTEL_SEARCH_ONEBED = "hotel_search_onebed";
	public static final String E_HOTEL_SEARCH_OTHER_BED = "hotel_search_other_bed";
	public static final String E_HOTEL_SEARCH_PRICE = "hotel_search_price";
	public static final String E_HOTEL_SEARCH_SUBMIT = "hotel_search_submit";
	public static final String E_HOTEL_SEARCH_TWOBED = "hotel_search_twobed";
	public static final String E_HOTEL_SEARCH_UNLIMITED = "hotel_search_unlimited";
	public static final String E_HOTEL_SORT_DEFAULT = "hotel_sort_default";
	public static final String E_HOTEL_SORT_DISTANCE = "hotel_sort_distance";
	public static final String E_HOTEL_SORT_HIT = "hotel_sort_hit";
	public static final String E_HOTEL_SORT_PRICE = "hotel_sort_price";
	public static final String E_HOTEL_TOP_CAMERA = "hotel_top_camera";
	public static final String E_HOTEL_TOP_CITY = "hotel_top_city";
	public static final String E_HOTEL_TOP_MAPORLIST = "hotel_top_maporlist";
	public static final String E_HOTEL_TYPE_ANY = "hotel_type_any";
	public static final String E_HOTEL_TYPE_APARTMENT = "hotel_type_apartment";
	public static final String E_HOTEL_TYPE_GOOD = "hotel_type_good";
	public static final String E_HOTEL_TYPE_GUESTHOUSE = "hotel_type_guesthouse";
	public static final String E_HOTEL_TYPE_HOSTEL = "hotel_type_hostel";
	public static final String E_HOTEL_TYPE_TAVERN = "hotel_type_tavern";
	public static final String E_HOTEL_TYPE_TITLE = "hotel_type_title";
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
	public static final String E_ORDER_DETAIL_PAY = "order_detail_pay";
	public static final String E_ORDER_TO_COMMENT_ORDER_DETAIL_COMMENT = "order_to_comment_order_detail_comment";
}
