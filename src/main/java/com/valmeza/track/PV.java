/*
 * Fixed catalogue of page-view keys. LogData.Builder.pv stores each constant's key under
 * "dataName" with event type "1". As with Event, the description argument is dropped, so only the
 * key string affects reported data.
 */
package com.valmeza.track;

public enum PV {
    /** 页面的key*/
    PV_Sample("sample", "this is a sample pv"),
    /**
     * This constant has a readable description, but the constructor discards it like every other
     * one.
     */
    PV_HOTEL_HOME("m_hotel_home", "home page view"),
    PV_HOME_LIST("m_hotel_list", "m_hotel_list"),
    PV_HOME_LISTSPECIAL("m_hotel_listSpecial", "m_hotel_listSpecial"),
    PV_HOTEL_LISTTHEME("m_hotel_listTheme", "m_hotel_listTheme"),
    PV_HOTEL_LISTPOPULAR("m_hotel_listPopular", "m_hotel_listPopular"),
    PV_HOTEL_LISTNEARST("m_hotel_listNearst", "m_hotel_listNearst"),
    PV_HOTEL_DETAIL("m_hotel_detail", "m_hotel_detail"),
    PV_HOTEL_SELECT("m_hotel_select", "m_hotel_select"),
    PV_HOTEL_PAY("m_hotel_pay", "m_hotel_pay"),
    PV_HOTEL_COMPLETEORFAILED("m_hotel_completeOrFailed", "m_hotel_completeOrFailed"),
    PV_HOTEL_SEARCH("m_hotel_search", "m_hotel_search"),
    PV_HOTEL_CITY("m_hotel_city", "m_hotel_city"),
    PV_HOTEL_SELECTPEOPLE("m_hotel_SelectPeople", "m_hotel_SelectPeople"),
    PV_HOTEL_HOTELSETTINGS("m_hotel_hotelSettings", "m_hotel_hotelSettings"),
    PV_HOTEL_LOOKCOMMENT("m_hotel_LookComment", "m_hotel_LookComment"),
    PV_HOTEL_MAP("m_hotel_map", "m_hotel_map"),
    PV_HOTEL_NAVIGATION("m_hotel_navigation", "m_hotel_navigation"),

    /**
     * Keys use the m_ prefix, while Event keys use e_.
     */
    PV_HOTEL_COMMENT("m_hotel_comment", "m_hotel_comment"),
    PV_HOTEL_ONEKILLER("m_hotel_OneKiller", "m_hotel_OneKiller"),

    PV_ORDER_DETAIL("m_order_detail", "m_order_detail"),

    /**
     * Each key must stay unique, or two pages would report under the same name.
     */
    PV_ORDER_OWNER("m_order_owner", "m_order_owner"),

    // 个人中心
    PV_USERCENTER_FUNCTION("m_userCenter_function", "m_userCenter_function"),
    /**
     * Key case is part of the value: "Login" and "Collect" are capitalised here.
     */
    PV_USERCENTER_LOGIN("m_userCenter_Login", "m_userCenter_Login"),
    PV_USERCENTER_COLLECT("m_userCenter_Collect", "m_userCenter_Collect"),


    /**
     * The semicolon closes the list, and new constants go above it.
     */
    ;

    private String name;

    /**
     * Only name is stored, and description is ignored.
     */
    private PV(String name, String description) {
        this.name = name;
    }

    /**
     * The returned key is written as "dataName" by LogData.Builder.pv.
     */
    public String getName() {
        return name;
    }
}
