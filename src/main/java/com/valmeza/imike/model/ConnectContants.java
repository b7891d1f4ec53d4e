/*
 * Collects the key strings for parameters sent with interface calls, one static String field per
 * key: hotel, room and city ids, coordinates, price, date and paging filters, flags asking for
 * extra data, area-search fields, and the common client and device fields. Callers use these
 * fields instead of writing the keys out, so each value must match the name the receiving side
 * reads. Changing a value renames that key for every caller that uses the field.
 */
package com.valmeza.imike.model;

public class ConnectContants {
	public static String HOTEL_ID = "hotelid";
	public static String CITY_ID = "cityid";
	public static String CITY_CODE = "citycode";
	/**
	 * The local city code goes under its own key, localcitycode, separate from the citycode key.
	 */
	public static String CITY_ID_LOCAL = "localcitycode";
	public static String ROOM_TYPE_ID = "roomtypeid";
	public static String ROOM_ID = "roomid";
	public static String USER_LNG = "userlongitude";
	public static String USER_LAT = "userlatitude";
	/**
	 * The center coordinate keys are pillowlongitude and pillowlatitude, which do not follow the
	 * field names.
	 */
	public static String CENTER_LNG = "pillowlongitude";
	public static String CENTER_LAT = "pillowlatitude";
	public static String MIN_PRICE = "minprice";
	public static String MAX_PRICE = "maxprice";
	public static String PAGE = "page";
	public static String LIMIT = "limit";
	public static String FACILITY = "isfacility";
	public static String IS_PMS = "ispms";
	public static String ROOM_TYPE_FACILITY = "isroomtypefacility";
	public static String HOTEL_PIC = "ishotelpic";
	public static String ROOM_TYPE = "isroomtype";
	public static String ROOM_TYPE_PIC = "isroomtypepic";
	public static String BED_TYPE = "isbedtype";
	public static String DISCOUNT = "isdiscount";
	/**
	 * BED_TYPE_FILTER sends bedtype, which differs from the isbedtype key held by BED_TYPE, and
	 * the two are easy to confuse.
	 */
	public static String BED_NUM = "bednum";
	public static String BED_TYPE_FILTER = "bedtype";
	public static String ORDER_BY = "orderby";
	public static String START_DATE = "startdateday";
	public static String END_DATE = "enddateday";
	public static String KEYWORD = "keyword";
	public static String ORDER_TYPE = "ordertype";//订单状态
	public static String TICKET_TYPE = "tickettype";//返点卷类型
	public static String USE_LIMIT = "uselimit";//是否使用过滤限制
	public static String WORD = "word";//使用查询字段
	public static String COUPON_ID = "promotionid";//优惠券id
	/**
	 * AREA_ID and AREA_NAME below use the same key text, posid and posname, as the names packed
	 * inside this value.
	 */
	public static String POSITION = "position";//位置信息 id|posid;name|posname;lng|longitude;lat|latitude	;str|isdelete|bool
	public static String HOTEL_TYPE = "hoteltype";//酒店类型：0表示购买类型酒店，1表示联盟类型酒店，2表示代金券酒店，3表示房型可延迟类型
	public static String EXCLUDE_HOTEL_ID = "excludehotelid";//指定一个酒店ID，不需要在结果中返回该ID
	public static String PROMOTION_TYPE = "promotype";//活动类型:0表示打包，1表示代金券
	public static String SALE_TYPE_ID = "saletypeid";//单房型销售类型
	public static String AREA_TYPE_ID = "searchtype";//查询类型：1表示商圈，2表示标志物，3表示交通类型，4表属于行政区划，5地铁，6自定义区域
	public static String AREA_ID = "posid";//区域id:对应商圈id或标志物id 或 交通id 者行政区id，当地铁查询时，该ID由点x,y组合
	public static String AREA_NAME = "posname";//区域名称:对应商圈名称或标志物名称 或 交通名称或行政区名称，当地铁查询时，该name为空
	public static String COORDINATES = "points";//点x,y坐标集合，以逗号分隔
	public static String CALL_ENTRY = "callentry";//哪个入口调用(1首页，2列表，3详情)
	public static String CITY_CODE_LIST = "citycodelist";//城市code列表,多个用逗号隔开
	
	//每个接口公共参数
	public static String OS_TYPE = "ostype";
	public static String OS_VERSION = "osver";
	public static String COME_FROM = "comefrom";
	public static String UNION_ID = "unionid";
	public static String RANGE = "range";
	public static String COME_FROM_TYPE = "comefromtype";//用户来源类型:0自然用户，1渠道用户,2分销用户
	public static String APP_VERSION = "appversion";
	/**
	 * The nickname key is sent as weixinname, so its text does not follow the field name.
	 */
	public static String NICK_NAME = "weixinname";
	public static String DEVICE_TYPE = "devicetype";
	public static String MARKET_SOURCE = "marketsource";
	public static String SYSNO = "sysno";
	public static String TOKEN = "token";
	public static String PHONE = "phone";
	
 	public static String RUNNING_STATUS = "runningstatus";
	public static String RUNNING_PAGE = "runningpage";
	
	/** 设备IMEI(( 设备唯一码) */
	public static String DEVICE_IMEI = "deviceimei";
	/** sim卡序列号 */
	public static String SIM_SN = "simsn";
	/** WIFI mac地址 */
	public static String WIFI_MAC_ADDRESS = "wifimacaddr";
	/** 蓝牙mac地址 */
	public static String BLUE_MAC_ADDRESS = "blmacaddr";
}
