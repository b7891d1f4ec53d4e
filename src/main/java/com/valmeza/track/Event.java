/*
 * Fixed catalogue of tracked user actions. Each constant carries a key string that
 * LogData.Builder.event stores under "dataName", so the key, not the constant name, is what ends
 * up in the uploaded record. The constructor accepts a second description argument but never
 * stores it, so editing descriptions changes nothing that is reported. Constants are grouped by a
 * shared key prefix per screen. Keys are plain exact strings, so their spelling and case are part
 * of the recorded value.
 */
package com.valmeza.track;

/**
 * Constant order affects only ordinal() and values(); the reported value comes from the key string
 * alone.
 */
public enum Event {
    /** 事件的key*/
    Event_Sample("sample", "this is a sample Event"),
    // 订单详情
    E_ORDER_DETAIL_CANCEL("e_order_detail_cancel", "e_order_detail_cancel"),
    /**
     * Keys in the order groups use all-lowercase prefixes such as e_order_detail_ and
     * e_order_owner_.
     */
    E_ORDER_DETAIL_WRITE("e_order_detail_write", "e_order_detail_write"),
    // 订单归属修改
    E_ORDER_OWNER_WRITE("e_order_owner_write", "e_order_owner_write"),

    // 个人中心功能选项
    E_USERCENTER_FUNCTION_CLOSED("e_userCenter_function_closed", "e_userCenter_function_closed"),
    /**
     * This group shares the prefix e_userCenter_function_; renaming a constant is harmless, but
     * editing its key changes the name recorded for that action.
     */
    E_USERCENTER_FUNCTION_LOGIN("e_userCenter_function_login", "e_userCenter_function_login"),
    E_USERCENTER_FUNCTION_ORDER("e_userCenter_function_order", "e_userCenter_function_order"),
    E_USERCENTER_FUNCTION_ACCOUNT("e_userCenter_function_account", "e_userCenter_function_account"),
    E_USERCENTER_FUNCTION_MESSAGE("e_userCenter_function_message", "e_userCenter_function_message"),
    E_USERCENTER_FUNCTION_USERMESSAGE("e_userCenter_function_userMessage", "e_userCenter_function_userMessage"),
    E_USERCENTER_FUNCTION_MYHOTEL("e_userCenter_function_myhotel", "e_userCenter_function_myhotel"),
    E_USERCENTER_FUNCTION_COLLECT("e_userCenter_function_collect", "e_userCenter_function_collect"),
    E_USERCENTER_FUNCTION_LIVED("e_userCenter_function_lived", "e_userCenter_function_lived"),
    E_USERCENTER_FUNCTION_COUPON("e_userCenter_function_coupon", "e_userCenter_function_coupon"),
    /**
     * Keys here are kept as written; getName returns them verbatim, with no normalising.
     */
    E_USERCENTER_FUNCTION_KEFU("e_userCenter_function_kefu", "e_userCenter_function_kefu"),
    E_USERCENTER_FUNCTION_HELPBACK("e_userCenter_function_helpback", "e_userCenter_function_helpback"),
    E_USERCENTER_FUNCTION_FEEDBACK("e_userCenter_function_feedback", "e_userCenter_function_feedback"),
    /**
     * The last entry of the e_userCenter_function_ group.
     */
    E_USERCENTER_FUNCTION_BUTTON("e_userCenter_function_button", "e_userCenter_function_button"),


    /**
     * Login keys mix capitalisation (Login_Closed, Login_verify, Login_Confirm), and because
     * strings are compared exactly, changing the case would report a different event name.
     */
    E_USERCENTER_LOGIN_CLOSED("e_userCenter_Login_Closed", "e_userCenter_Login_Closed"),
    E_USERCENTER_LOGIN_VERIFY("e_userCenter_Login_verify", "e_userCenter_Login_verify"),
    E_USERCENTER_LOGIN_VOICE("e_userCenter_Login_voice", "e_userCenter_Login_voice"),
    E_USERCENTER_LOGIN_CONFIRM("e_userCenter_Login_Confirm", "e_userCenter_Login_Confirm"),
    E_USERCENTER_LOGIN_WECHAT("e_userCenter_Login_wechat", "e_userCenter_Login_wechat"),

    /**
     * Order comment keys all share the lowercase prefix e_order_comment_.
     */
    E_ORDER_COMMENT_CLEAN("e_order_comment_clean", "e_order_comment_clean"),
    E_ORDER_COMMENT_TRAFFIC("e_order_comment_traffic", "e_order_comment_traffic"),
    E_ORDER_COMMENT_SERVICE("e_order_comment_service", "e_order_comment_service"),
    E_ORDER_COMMENT_SUBMIT("e_order_comment_submit", "e_order_comment_submit"),
    E_ORDER_COMMENT_LABEL("e_order_comment_label", "e_order_comment_label"),


    /**
     * Navigation keys use the e_hotel_navigation_ prefix.
     */
    E_HOTEL_NAVIGATION_BUTTON("e_hotel_navigation_button", "e_hotel_navigation_button"),
    E_HOTEL_NAVIGATION_FOOD("e_hotel_navigation_food", "e_hotel_navigation_food"),
    E_HOTEL_NAVIGATION_PARKING("e_hotel_navigation_parking", "e_hotel_navigation_parking"),


    /**
     * Home screen keys; E_HOTEL_HOME_LABEL's key ends in "Label" with a capital L, and that exact
     * spelling is what is sent.
     */
    E_HOTEL_HOME_DISTRICT("e_hotel_home_district", "e_hotel_home_district"),
    E_HOTEL_HOME_USERCENTER("e_hotel_home_userCenter", "e_hotel_home_userCenter"),
    E_HOTEL_HOME_SEARCH("e_hotel_home_search", "e_hotel_home_search"),
    E_HOTEL_HOME_BANNER("e_hotel_home_banner", "e_hotel_home_banner"),
    E_HOTEL_HOME_ICON("e_hotel_home_icon", "e_hotel_home_icon"),
    E_HOTEL_HOME_LABEL("e_hotel_home_Label", "e_hotel_home_Label"),
    E_HOTEL_HOME_TAB("e_hotel_home_tab", "e_hotel_home_tab"),

    /**
     * Plain list keys, kept apart from the listSpecial and listTheme groups that follow by their
     * distinct prefixes.
     */
    E_HOTEL_LIST_MAP("e_hotel_list_map", "e_hotel_list_map"),
    E_HOTEL_LIST_SEARCH("e_hotel_list_search", "e_hotel_list_search"),
    E_HOTEL_LIST_PRICE("e_hotel_list_price", "e_hotel_list_price"),
    E_HOTEL_LIST_DISPLAY("e_hotel_list_display", "e_hotel_list_display"),
    E_HOTEL_LIST_HOTELTYPE("e_hotel_list_hoteltype", "e_hotel_list_hoteltype"),
    E_HOTEL_LIST_BEDTYPE("e_hotel_list_bedtype", "e_hotel_list_bedtype"),

    /**
     * listSpecial keys mix "Button" with lowercase suffixes, and each is reported exactly as
     * spelled.
     */
    E_HOTEL_LISTSPECIAL_BUTTON("e_hotel_listSpecial_Button", "e_hotel_listSpecial_Button"),
    E_HOTEL_LISTSPECIAL_DISPLAY("e_hotel_listSpecial_display", "e_hotel_listSpecial_display"),
    E_HOTEL_LISTSPECIAL_SEARCH("e_hotel_listSpecial_search", "e_hotel_listSpecial_search"),
    E_HOTEL_LISTSPECIAL_DISTANCE("e_hotel_listSpecial_distance", "e_hotel_listSpecial_distance"),
    E_HOTEL_LISTSPECIAL_BEDTYPE("e_hotel_listSpecial_bedtype", "e_hotel_listSpecial_bedtype"),
    E_HOTEL_LISTSPECIAL_LISTSORT("e_hotel_listSpecial_listSort", "e_hotel_listSpecial_listSort"),

    /**
     * listTheme keys; "Search" is capitalised here while the listSpecial group uses "search", so
     * the two record as different strings.
     */
    E_HOTEL_LISTTHEME_SEARCH("e_hotel_listTheme_Search", "e_hotel_listTheme_Search"),
    E_HOTEL_LISTTHEME_DISPLAY("e_hotel_listTheme_display", "e_hotel_listTheme_display"),
    E_HOTEL_LISTTHEME_DISTANCE("e_hotel_listTheme_distance", "e_hotel_listTheme_distance"),
    E_HOTEL_LISTTHEME_BEDTYPE("e_hotel_listTheme_bedtype", "e_hotel_listTheme_bedtype"),
    E_HOTEL_LISTTHEME_LISTSORT("e_hotel_listTheme_listSort", "e_hotel_listTheme_listSort"),

    /**
     * Hotel detail keys; "selectRoom" here and "SelectRoom" in the next group differ in case, so
     * they record as separate names.
     */
    E_HOTEL_DETAIL_SHARE("e_hotel_detail_share", "e_hotel_detail_share"),
    E_HOTEL_DETAIL_COLLECT("e_hotel_detail_collect", "e_hotel_detail_collect"),
    E_HOTEL_DETAIL_WECHAT("e_hotel_detail_wechat", "e_hotel_detail_wechat"),
    E_HOTEL_DETAIL_FRIENDS("e_hotel_detail_friends", "e_hotel_detail_friends"),
    E_HOTEL_DETAIL_HOTELCOMMENT("e_hotel_detail_hotelComment", "e_hotel_detail_hotelComment"),
    E_HOTEL_DETAIL_INFO("e_hotel_detail_info", "e_hotel_detail_info"),
    E_HOTEL_DETAIL_ADDRESS("e_hotel_detail_address", "e_hotel_detail_address"),
    E_HOTEL_DETAIL_CELLPHONE("e_hotel_detail_cellphone", "e_hotel_detail_cellphone"),
    /**
     * The key keeps the spelling "SpecilButton" exactly, since that is the string sent.
     */
    E_HOTEL_DETAIL_SPECILBUTTON("e_hotel_detail_SpecilButton", "e_hotel_detail_SpecilButton"),
    E_HOTEL_DETAIL_SELECTROOM("e_hotel_detail_selectRoom", "e_hotel_detail_selectRoom"),
    E_HOTEL_DETAIL_SUBMIT("e_hotel_detail_submit", "e_hotel_detail_submit"),
    E_HOTEL_DETAIL_NEAREST("e_hotel_detail_nearest", "e_hotel_detail_nearest"),
    E_HOTEL_DETAIL_NEARESTDISPLAY("e_hotel_detail_nearestDisplay", "e_hotel_detail_nearestDisplay"),

    /**
     * Room selection keys share the prefix e_hotel_SelectRoom_ with a capital S.
     */
    E_HOTEL_SELECTROOM_ROOM("e_hotel_SelectRoom_Room", "e_hotel_SelectRoom_Room"),
    E_HOTEL_SELECTROOM_INFO("e_hotel_SelectRoom_info", "e_hotel_SelectRoom_info"),
    E_HOTEL_SELECTROOM_SUBMIT("e_hotel_SelectRoom_submit", "e_hotel_SelectRoom_submit"),


    /**
     * Payment screen keys share the prefix e_hotel_pay_.
     */
    E_HOTEL_PAY_BACK("e_hotel_pay_back", "e_hotel_pay_back"),
    E_HOTEL_PAY_ABANDON("e_hotel_pay_abandon", "e_hotel_pay_abandon"),
    E_HOTEL_PAY_CONTINUE("e_hotel_pay_continue", "e_hotel_pay_continue"),
    E_HOTEL_PAY_EXCESS("e_hotel_pay_Excess", "e_hotel_pay_Excess"),
    E_HOTEL_PAY_COUPON("e_hotel_pay_coupon", "e_hotel_pay_coupon"),
    E_HOTEL_PAY_ALIPAY("e_hotel_pay_alipay", "e_hotel_pay_alipay"),
    E_HOTEL_PAY_WECHAT("e_hotel_pay_wechat", "e_hotel_pay_wechat"),
    E_HOTEL_PAY_ARRIVALPAY("e_hotel_pay_arrivalPay", "e_hotel_pay_arrivalPay"),
    E_HOTEL_PAY_SUBMIT("e_hotel_pay_submit", "e_hotel_pay_submit"),
    /**
     * The two WeChat/Alipay keys differ in case ("WeChat" vs "Wechat"), and each is sent verbatim.
     */
    E_HOTEL_PAY_CANCELWECHATORALIPAY("e_hotel_pay_CancelWeChatOrAlipay", "e_hotel_pay_CancelWeChatOrAlipay"),
    E_HOTEL_PAY_CONFIRMWECHATORALIPAY("e_hotel_pay_ConfirmWechatOrAlipay", "e_hotel_pay_ConfirmWechatOrAlipay"),


    /**
     * This group has a single constant.
     */
    E_HOTEL_ONEKILLER_DISPLAY("e_hotel_OneKiller_display", "e_hotel_OneKiller_display"),


    /**
     * Map screen keys; getName returns each string exactly as written between the quotes.
     */
    E_HOTEL_MAP_BACK("e_hotel_map_back","e_hotel_map_back"),
    E_HOTEL_MAP_LIST("e_hotel_map_list ","e_hotel_map_list "),
    E_HOTEL_MAP_INPUT("e_hotel_map_input", "e_hotel_map_input"),
    E_HOTEL_MAP_MAPDISPLAY("e_hotel_map_mapdisplay", "e_hotel_map_mapdisplay"),
    E_HOTEL_MAP_LISTDISPLAY("e_hotel_map_listdisplay", "e_hotel_map_listdisplay"),

    /**
     * Last constant; it ends with a comma, which Java allows before the terminating semicolon.
     */
    E_HOTEL_MAP_NAVIGATION("e_hotel_map_navigation","e_hotel_map_navigation"),

    /**
     * The semicolon ends the constant list, so new constants go above it.
     */
    ;


    /**
     * Holds only the key; the description is not kept.
     */
    private String name;

    /**
     * The description parameter is dropped here, so only name is available through getName.
     */
    private Event(String name, String description) {
        this.name = name;
    }

    /**
     * Returns the key that LogData.Builder.event writes under "dataName".
     */
    public String getName() {
        return name;
    }
}
