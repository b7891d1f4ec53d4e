/*
 * Declares one home-page recommendation query against the main service, offered with two result
 * types so callers can read the same reply either as a RecommendList or as the older BannerList.
 */
package com.valmeza.imike.provider;

import com.valmeza.imike.model.BannerList;
import com.valmeza.imike.model.RecommendList;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface ActiveApi {
	@FormUrlEncoded
	@POST("ots/recommend/query")
	Call<RecommendList> getBannerListByPosition(
			@Field("position") String position,
			@Field("cityCode") String cityCode,
			@Field("platform") int platform);

	/**
	 * The same query read in the older banner form (HomeFragment32's carousel).
	 */
	@FormUrlEncoded
	@POST("ots/recommend/query")
	Call<BannerList> getBannerList(
			@Field("position") String position,
			@Field("cityCode") String cityCode,
			@Field("platform") int platform);
}
