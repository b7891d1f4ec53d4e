/*
 * Declares general calls of the main service: city lists, server time, messages, feedback, app
 * status reports and picture upload helpers.
 */
package com.valmeza.imike.provider;

import com.valmeza.imike.model.CityList;
import com.valmeza.imike.model.HotCitys;
import com.valmeza.imike.model.NewsMessageList;
import com.valmeza.imike.model.QiniuToken;
import com.valmeza.imike.model.ResultBean;
import com.valmeza.mike.bean.SystimeBean;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface SystemApi {
	
	/**
	 * Posts to the same path as ScoreApi.getQiniuPicUrl, but adds map fields and reads the reply
	 * as QiniuToken rather than QiniuPicUrl.
	 */
	@FormUrlEncoded
	@POST("ots/picurl/change")
	Call<QiniuToken> changeQiniuUrl(@Field("picpath") String picpath,
								 @FieldMap HashMap<String, String> map);
	
	@GET("ots/search/citylists")
	Call<CityList> getCitylist();
	
	@POST("ots/picwindinfo/get")
	Call<QiniuToken> getQiniuAuth();

	@POST("ots/systime/query")
	Call<SystimeBean> getSysTime();

	@GET("ots/search/hotcitys")
	Call<HotCitys> getHotCitys();

	@FormUrlEncoded
	@POST("ots/info/querylist")
	Call<NewsMessageList> getMessageList(@FieldMap HashMap<String, String> map);


	@FormUrlEncoded
	@POST("ots/suggest/push")
	Call<ResultBean> sendSuggest(@Field("suggest") String suggest);

	/**
	 * Reports the running status as an int and the current page as a string, along with any extra
	 * fields from map.
	 */
	@FormUrlEncoded
	@POST("ots/appstatus/push")
	Call<ResultBean> sendAppStatus(@Field("sysno") String sysno,
								   @Field("runningstatus") int runningstatus,
								   @Field("runningpage") String runningpage,
								   @FieldMap HashMap<String, String> map);

	/**
	 * Changes one message's status by msgid; the status is sent as an int.
	 */
	@FormUrlEncoded
	@POST("ots/info/modify")
	Call<ResultBean> modifyMessageStatus(@Field("msgid") String msgid,
										 @Field("msgstatus") int msgstatus,
										 @FieldMap HashMap<String, String> map);

}
