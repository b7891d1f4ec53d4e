/*
 * Hands out one shared Retrofit proxy per API interface, built on the first getter call and cached
 * in a static field until clearAPis drops it. All but the WeChat and statistics services are built
 * against Domain.URL, which is read only at build time. Client info and the login token collect in
 * one static map, which is passed to RetrofitFactory.setQueryParameterData after every change.
 */
package com.valmeza.imike.provider;

import java.util.HashMap;
import java.util.Map;

public class ApiFactory {
	private static HotelApi hotelApi = null;
	private static ActiveApi activeApi = null;
	private static OrderApi orderApi = null;
	private static TicketApi ticketApi = null;
	private static ScoreApi scoreApi = null;
	private static StatisticsApi staticsApi = null;
	private static WeixinApi weixinApi = null;
	private static OTSTrackApi otsTrackApi = null;

	private static SystemApi systemApi = null;
	private static VerificationApi verificationApi = null;

	/**
	 * Later puts overwrite the same keys, so the map holds only the latest token and client info.
	 */
	private static Map<String, String> fixedRequestData = new HashMap<>();

	/**
	 * Works in either order with initClientInfo, because both pass the whole map on.
	 */
	public static void setToken(String token) {
		fixedRequestData.put("token", token);
		RetrofitFactory.setQueryParameterData(fixedRequestData);
	}

	/**
	 * A null argument is kept as a null value, since HashMap accepts nulls.
	 */
	public static void initClientInfo(String version, String hardwarcode, String ip) {
		fixedRequestData.put("callMethod", "5");
		fixedRequestData.put("callVersion", version);
		fixedRequestData.put("hardWareCode", hardwarcode);
		fixedRequestData.put("ip", ip);
		RetrofitFactory.setQueryParameterData(fixedRequestData);
	}



	/**
	 * Built against the WeChat host and never reset by clearAPis.
	 */
	public static WeixinApi getWeixinApi() {
		if (null == weixinApi) {
			weixinApi = RetrofitFactory.buildRetrofit(Domain.WEIXIN_URL).create(WeixinApi.class);
		}
		return weixinApi;
	}

	public static StatisticsApi getStatisticsApi(){
		if (null == staticsApi) {
			staticsApi = RetrofitFactory.buildRetrofit(Domain.STATICS_URL).create(StatisticsApi.class);
		}
		return staticsApi;
	}

	public static HotelApi getHotelApi() {
		if (null == hotelApi) {
			hotelApi = RetrofitFactory.buildRetrofit(Domain.URL).create(HotelApi.class);
		}
		return hotelApi;
	}

	public static ActiveApi getActiveApi() {
		if (null == activeApi) {
			activeApi = RetrofitFactory.buildRetrofit(Domain.URL).create(ActiveApi.class);
		}
		return activeApi;
	}

	public static OTSTrackApi getOtsTrackApi() {
		if (null == otsTrackApi) {
			otsTrackApi = RetrofitFactory.buildRetrofit(Domain.URL).create(OTSTrackApi.class);
		}
		return otsTrackApi;
	}

    public static OrderApi getOrderApi() {
        if (null == orderApi) {
            orderApi = RetrofitFactory.buildRetrofit(Domain.URL).create(OrderApi.class);
        }
        return orderApi;
    }

	public static TicketApi getTicketApi() {
		if (null == ticketApi) {
			ticketApi = RetrofitFactory.buildRetrofit(Domain.URL).create(TicketApi.class);
		}
		return ticketApi;
	}

	public static VerificationApi getVerificationApiApi() {
		if (null == verificationApi) {
			verificationApi = RetrofitFactory.buildRetrofit(Domain.URL).create(VerificationApi.class);
		}
		return verificationApi;
	}

	public static SystemApi getSystemApi() {
		if (null == systemApi) {
			systemApi = RetrofitFactory.buildRetrofit(Domain.URL).create(SystemApi.class);
		}
		return systemApi;
	}


	/**
	 * Drops the cached proxies so the next getters build fresh ones against the current
	 * Domain.URL; the WeChat proxy and the token map are kept.
	 */
	public static void clearAPis(){
		activeApi = null;
		orderApi = null;
		ticketApi = null;
		systemApi = null;
		hotelApi = null;
		verificationApi = null;
		scoreApi = null;
		staticsApi = null;
		otsTrackApi = null;
	}

	public static ScoreApi getScoreApi() {
		if (null == scoreApi) {
			scoreApi = RetrofitFactory.buildRetrofit(Domain.URL).create(ScoreApi.class);
		}
		return scoreApi;
	}
	

}
