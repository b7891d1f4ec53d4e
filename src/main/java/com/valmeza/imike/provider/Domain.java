package com.valmeza.imike.provider;

public class Domain {
	public static String URL = "http://ots.hotel-service.example/";

	public static final String WEIXIN_URL = "https://api.weixin.qq.com/";
	public static final String STATICS_URL = "http://applog.hotel-service.example:8000";
	/** The statistics collector in use: STATICS_URL, or the custom server while that environment is chosen. */
	public static String STATICS_HOST = STATICS_URL;
}
