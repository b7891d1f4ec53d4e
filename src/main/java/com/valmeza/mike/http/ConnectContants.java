/*
 * Maps field names to the string keys of request parameters. Each key is a public static String
 * rather than a final constant, so an assignment anywhere changes the key that every later reader
 * gets. Several pairs differ only in letter case, such as searchType and searchtype or posId and
 * posid, and String.equals treats them as distinct keys.
 */
package com.valmeza.mike.http;

/**
 * 常量
 */
public class ConnectContants {

    /**
     * 接口中用到的KEY
     */
    public static String isLocate = "isLocate";
    /**
     * Longitude and latitude keys; the CENTER_ pair below sends different names.
     */
    public static String USER_LNG = "longitude";
    public static String USER_LAT = "latitude";

    /**
     * The bounds of a price range are sent as two separate keys.
     */
    public static String MIN_PRICE = "minPrice";
    public static String MAX_PRICE = "maxPrice";

    /**
     * Flag keys, each with an "is" prefix; ROOM_TYPE and ROOM_TYPE_PIC are separate keys despite
     * their similar names.
     */
    public static String FACILITY = "isFacility";
    public static String HOTEL_PIC = "isHotelPic";
    public static String ROOM_TYPE = "isRoomType";
    public static String SEARCHTYPE = "searchType";

    public static String POS_ID = "posId";
    public static String ORDER_BY = "orderBy";
    public static String START_DATE = "startDateDay";
    public static String END_DATE = "endDateDay";
    public static String HOTEL_ID = "hotelId";
    public static String CITY_CODE = "cityCode";

    public static String PAGE = "page";
    public static String LIMIT = "limit";
    public static String BED_TYPE_FILTER="bedtype";

    public static String KEYWORD = "keyword";
    public static String ORDER_TYPE = "ordertype";
    public static String TICKET_TYPE = "tickettype";
    public static String USE_LIMIT = "uselimit";
    public static String WORD = "word";
    /**
     * Here the field name and its key differ, since this one sends promotionid, so match on the
     * string value, not the field name.
     */
    public static String COUPON_ID = "promotionid";
    public static String POSITION = "position";
    public static String HOTEL_TYPE = "hoteltype";
    public static String EXCLUDE_HOTEL_ID = "excludeHotelId";
    public static String PROMOTION_TYPE = "promotype";
    public static String SALE_TYPE_ID = "saletypeid";
    /**
     * AREA_NAME and COORDINATES likewise send posname and points.
     */
    public static String AREA_NAME = "posname";
    public static String COORDINATES = "points";
    public static String CALL_ENTRY = "callentry";

    public static String PROMOOPTION ="promoOption";
    public static String CITY_CODE_LIST = "citycodelist";

    public static String OS_TYPE = "ostype";
    public static String OS_VERSION = "osver";
    public static String COME_FROM = "comefrom";
    public static String UNION_ID = "unionid";
    public static String RANGE = "range";
    public static String COME_FROM_TYPE = "comefromtype";
    public static String APP_VERSION = "appversion";

    public static String NICK_NAME = "weixinname";
    public static String DEVICE_TYPE = "devicetype";
    public static String MARKET_SOURCE = "marketsource";
    public static String SYSNO = "sysno";
    public static String TOKEN = "token";
    public static String PHONE = "phone";
    public static String RUNNING_STATUS = "runningstatus";
    public static String RUNNING_PAGE = "runningpage";


    public static String DEVICE_IMEI = "deviceimei";
    public static String SIM_SN = "simsn";
    public static String WIFI_MAC_ADDRESS = "wifimacaddr";
    public static String BLUE_MAC_ADDRESS = "blmacaddr";

    /**
     * Keys of the older search and room requests (from imike.model.ConnectContants).
     */
    public static String CITY_ID = "cityid";
    /**
     * Sends localcitycode, a different key from CITY_CODE's cityCode and CITY_ID's cityid.
     */
    public static String CITY_ID_LOCAL = "localcitycode";
    public static String ROOM_TYPE_ID = "roomtypeid";
    public static String ROOM_ID = "roomid";
    public static String CENTER_LNG = "pillowlongitude";
    public static String CENTER_LAT = "pillowlatitude";
    public static String IS_PMS = "ispms";
    public static String ROOM_TYPE_PIC = "isroomtypepic";
    /**
     * Sends isbedtype, while BED_TYPE_FILTER sends bedtype.
     */
    public static String BED_TYPE = "isbedtype";
    public static String AREA_TYPE_ID = "searchtype";
    public static String AREA_ID = "posid";
}
