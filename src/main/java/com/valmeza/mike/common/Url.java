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
    public static String HOST_custom = "http://";
    public static String HOST = HOST_zhengshi;
    public static String HTML_HOST = HTML_HOST_zhengshi;
    /**
     * 分享链接
     */
    public static final String SHARE = "http://weixin.hotelapp-staging.example/#/detail?hotelid=";

    /*活动*/
    public static String H5_HOST_zhengshi = "http://h5.hotelapp.example/activity/news/";
    public static String H5_HOST_moni = "http://h5.hotelapp-staging.example/activity/news/";
    public static String H5_HOST = H5_HOST_zhengshi;

    public static final String SHARE_HOST_ZHENGSHI = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=WECHAT_APP_ID_PROD&redirect_uri=%s&response_type=code&scope=snsapi_userinfo&state=STATE#wechat_redirect";
    public static final String SHARE_HOST_MONI = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=WECHAT_APP_ID_SIM&redirect_uri=%s&response_type=code&scope=snsapi_userinfo&state=STATE#wechat_redirect";

    public static String SHARE_HOST = SHARE_HOST_ZHENGSHI;
    /**
     * 切换环境
     *
     * @param type 0 正式， 1 模拟，2 测试，3 Rap，4自定义
     */
    public static void switchToEnvironment(int type) {
        switch (type) {
            case 0://正式
                HOST = HOST_zhengshi;
                HTML_HOST = HTML_HOST_zhengshi;
                H5_HOST = H5_HOST_zhengshi;
                SHARE_HOST = SHARE_HOST_ZHENGSHI;
                break;

            case 1://模拟
                HOST = HOST_moni;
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
                HOST_custom = SharedPrefsUtil.loadWebUrlCustom();
                HOST = HOST_custom;
                break;
            default:
                break;
        }
        LogUtil.i("当前的网络环境=" + HOST);
        ApiFactory.clearAPis();
        Domain.URL = HOST;
        SharedPrefsUtil.saveWebUrl(type);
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

    public static void setOnWebUrlChangedListener(OnWebUrlChangedListener onWebUrlChangedListener) {
        Url.onWebUrlChangedListener = onWebUrlChangedListener;
    }

    public interface OnWebUrlChangedListener {
        void OnWebUrlChanged(String newUrl);
    }

}
