/*
 * Holds, in static fields, the server base addresses for each environment, the ones in use, and
 * endpoint strings built from them. The endpoints are computed once when the class loads and again
 * on every switchToEnvironment call. That call sets the hosts, rebuilds the endpoints, calls
 * ApiFactory.clearAPis, updates Domain, saves the chosen type and tells the single listener. Code
 * that copied an endpoint string before a switch keeps the old host.
 */
package com.valmeza.mike.common;

import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.imike.provider.Domain;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPrefsUtil;

/**
 * 服务器的地址
 *
 * @Description: Url
 */
public class Url {

    public final static String CAT_SERVICE = "http://203.0.113.10/broker-service/api/batch";

    //仿真与线上
    public final static String HOST_moni = "http://huidu.hotelapp-staging.example/";
    public final static String HOST_hd_moni = "http://huidu.hotelapp-staging.example/";
    public final static String HOST_test_bei = "http://bj-smlt-ots.hotelapp-staging.example/";
    public final static String HOST_zhengshi_bei =  "http://trans-ots.hotelapp-staging.example/";
    public final static String HOST_zhengshi =  "http://api.hotelapp.example/";
    //测试服务器
    public final static String HOST_test =  "http://ota2test.hotelapp-staging.example/";
    //Rap 接口模拟
    public final static String HOST_rap = "http://rap.taobao.org/mockjsdata/164/";
    //html仿真
    public final static String HTML_HOST_moni = "http://weixin.hotelapp-staging.example/";
    public final static String HTML_HOST_test_bei = "http://bj-smlt-weixin.hotelapp-staging.example/";
    public final static String HTML_HOST_zhengshi_bei = "http://trans-weixin.hotelapp-staging.example/";
    public final static String HTML_HOST_zhengshi = "http://weixin.hotelapp.example/";
    //html测试
    public final static String HTML_HOST_test = "http://wechat.hotelapp-staging.example/";
    /**
     * Holds only the scheme until type 4 replaces it with the address saved in preferences.
     */
    public static String HOST_custom = "http://";
    /**
     * The hosts in use start as the production ones, and the static block below builds the
     * endpoints from them.
     */
    public static String HOST = HOST_zhengshi;
    public static String HTML_HOST = HTML_HOST_zhengshi;
    /**
     * 分享链接
     */
    public static final String SHARE = "http://weixin.hotelapp-staging.example/#/detail?hotelid=";

    /*活动*/
    public static String H5_HOST_zhengshi = "http://h5.hotelapp.example/activity/news/";
    public static String H5_HOST_moni = "http://h5.hotelapp-staging.example/activity/news/";
    /**
     * H5_HOST and SHARE_HOST are changed only by types 0 and 1 of switchToEnvironment.
     */
    public static String H5_HOST = H5_HOST_zhengshi;

    /**
     * These are format strings: the %s is filled with the redirect address, for example through
     * String.format.
     */
    public static final String SHARE_HOST_ZHENGSHI = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=WECHAT_APP_ID_PROD&redirect_uri=%s&response_type=code&scope=snsapi_userinfo&state=STATE#wechat_redirect";
    public static final String SHARE_HOST_MONI = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=WECHAT_APP_ID_SIM&redirect_uri=%s&response_type=code&scope=snsapi_userinfo&state=STATE#wechat_redirect";

    public static String SHARE_HOST = SHARE_HOST_ZHENGSHI;

    // Endpoints of the older screens that post through HttpCilent. HttpCilent.reportCat drops
    // HOST plus "ots/" from their URLs, so they lie under HOST/ots/, on the paths of the Retrofit
    // APIs that serve the same data. setLegacyUrls sets them again whenever HOST changes.
    public static String HOTEL_LIST;
    public static String GET_QUERY_HOTEL_DETAIL;
    public static String SEARCH_CITY_AREA;
    public static String SEARCH_CITY_AREA_FUZZY;
    public static String HOTEL_ROOM_TYPE;
    public static String HOTEL_ROOM_STATE;
    public static String GET_HOTEL_PCI;
    public static String GET_CURRENT_DATE;
    public static String GET_SYSTIME;
    public static String QUERY_HOTEL_STORE_STATE;
    public static String STORE_HOTEL;
    public static String CANCLE_HOTEL;
    public static String GET_QUERY_LIVED_HOTES;
    public static String HOTEL_CRITICAL;
    public static String GET_SCORE_RANGE;
    public static String GET_RATING_ITEMS;
    public static String MODIFY_HOTEL_SCORE;
    public static String CASHBACK_CITY;
    public static String GET_CREATE_ORDER;
    public static String GET_CREATE_ORDER_BY_ROOMTYPE;
    public static String GET_QUERY_ORDER;
    public static String GET_ORDER_STATES;
    public static String GET_CANCEL_ORDER;
    public static String GET_WALLET;
    public static String GET_WALLET_DETAIL;
    public static String GET_WALLET_ENTRY;
    public static String GET_CHECK_UNION_ID_AND_PHONE;
    public static String GET_BINDING_UNION_ID_AND_PHONE;
    public static String GET_RELIVE_UNIONID;
    public static String POST_SUGGEST;
    /**
     * 优惠券页面
     */
    public static String COUPON_ULR;

    static {
        // Static initializers run in textual order, so HOST and HTML_HOST are already set here.
        // Placed above their declarations, this block would start every endpoint with the text
        // null.
        setLegacyUrls();
    }

    /**
     * Each endpoint is HOST plus a fixed path. With HOST_test, for example, HOTEL_LIST becomes
     * that address followed by ots/search/list. COUPON_ULR uses HTML_HOST instead. HOTEL_LIST and
     * GET_QUERY_HOTEL_DETAIL get the same address.
     */
    private static void setLegacyUrls() {
        HOTEL_LIST = HOST + "ots/search/list";
        GET_QUERY_HOTEL_DETAIL = HOST + "ots/search/list";
        SEARCH_CITY_AREA = HOST + "ots/search/positions";
        SEARCH_CITY_AREA_FUZZY = HOST + "ots/search/positionfuzzy";
        HOTEL_ROOM_TYPE = HOST + "ots/roomtype/query";
        HOTEL_ROOM_STATE = HOST + "ots/roomstate/querylist";
        GET_HOTEL_PCI = HOST + "ots/hotelpic/querylist";
        GET_CURRENT_DATE = HOST + "ots/availabledate/query";
        GET_SYSTIME = HOST + "ots/systime/query";
        QUERY_HOTEL_STORE_STATE = HOST + "ots/collection/state";
        STORE_HOTEL = HOST + "ots/collection/add";
        CANCLE_HOTEL = HOST + "ots/collection/delete";
        GET_QUERY_LIVED_HOTES = HOST + "ots/history/querylist";
        HOTEL_CRITICAL = HOST + "ots/score/scorelist";
        GET_SCORE_RANGE = HOST + "ots/score/scoregradetype";
        GET_RATING_ITEMS = HOST + "ots/score/scoresubjectlist";
        MODIFY_HOTEL_SCORE = HOST + "ots/score/scoreadd";
        CASHBACK_CITY = HOST + "ots/cashback/city";
        GET_CREATE_ORDER = HOST + "ots/order/create";
        GET_CREATE_ORDER_BY_ROOMTYPE = HOST + "ots/order/createByRoomType";
        GET_QUERY_ORDER = HOST + "ots/order/searchlist";
        GET_ORDER_STATES = HOST + "ots/order/selectorderstatus";
        GET_CANCEL_ORDER = HOST + "ots/order/cancel";
        GET_WALLET = HOST + "ots/wallet/query";
        GET_WALLET_DETAIL = HOST + "ots/wallet/detail/query";
        GET_WALLET_ENTRY = HOST + "ots/wallet/entry";
        GET_CHECK_UNION_ID_AND_PHONE = HOST + "ots/unionidandphone/check";
        GET_BINDING_UNION_ID_AND_PHONE = HOST + "ots/unionidandphone/binding";
        GET_RELIVE_UNIONID = HOST + "ots/unionid/relive";
        POST_SUGGEST = HOST + "ots/suggest/push";
        COUPON_ULR = HTML_HOST + "ticket";
    }
    /**
     * 切换环境
     *
     * @param type 0 正式， 1 模拟，2 测试，3 Rap，4自定义
     */
    public static void switchToEnvironment(int type) {
        // Types 2 and 3 leave H5_HOST and SHARE_HOST as they were, and type 4 changes only HOST.
        // So after switching to 1 and then to 2, the H5 and share hosts still point at the
        // simulation ones. Any other number changes no host but still runs everything after the
        // switch.
        switch (type) {
            case 0://正式
                HOST = HOST_zhengshi;
                HTML_HOST = HTML_HOST_zhengshi;
                H5_HOST = H5_HOST_zhengshi;
                SHARE_HOST = SHARE_HOST_ZHENGSHI;
                break;

            case 1://模拟
                HOST = HOST_moni;
                HTML_HOST = HTML_HOST_moni;
                H5_HOST = H5_HOST_moni;
                SHARE_HOST = SHARE_HOST_MONI;
                break;

            case 2://测试
                HOST = HOST_test;
                HTML_HOST = HTML_HOST_test;
                break;

            case 3://rap
                HOST = HOST_rap;
                HTML_HOST = HTML_HOST_test;
                break;
            case 4://自定义
                // The saved address is used as stored, so each endpoint below is this text joined
                // directly to its path.
                HOST_custom = SharedPrefsUtil.loadWebUrlCustom();
                HOST = HOST_custom;
                break;
            default:
                break;
        }
        LogUtil.i("当前的网络环境=" + HOST);
        // Must come after the host assignments above, since the endpoints are built from the
        // current HOST and HTML_HOST.
        setLegacyUrls();
        ApiFactory.clearAPis();
        Domain.URL = HOST;
        // Only type 4 points the static host at the custom address. Every other type, unknown ones
        // included, uses Domain.STATICS_URL.
        Domain.STATICS_HOST = type == 4 ? HOST_custom : Domain.STATICS_URL;
        // Saves the type number as given, so an unknown value is saved too.
        SharedPrefsUtil.saveWebUrl(type);
        // Only one listener is held, and it receives the new HOST.
        if (onWebUrlChangedListener != null) {
            onWebUrlChangedListener.OnWebUrlChanged(HOST);
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////自定义网址监听事件////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////
    static OnWebUrlChangedListener onWebUrlChangedListener = null;

    public OnWebUrlChangedListener getOnWebUrlChangedListener() {

        return onWebUrlChangedListener;
    }

    /**
     * Replaces any earlier listener; passing null turns notification off.
     */
    public static void setOnWebUrlChangedListener(OnWebUrlChangedListener onWebUrlChangedListener) {
        Url.onWebUrlChangedListener = onWebUrlChangedListener;
    }

    public interface OnWebUrlChangedListener {
        void OnWebUrlChanged(String newUrl);
    }

}
