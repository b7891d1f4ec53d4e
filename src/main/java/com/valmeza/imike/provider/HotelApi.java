/*
 * Declares the hotel-side calls of the main service: search and hotel lists, favourites, browsing
 * history, prices, room availability, photos, area filters and promotion lists. Each method
 * returns an unexecuted Retrofit Call, so nothing is sent until the caller runs execute or
 * enqueue. Calls that take fields are form-encoded POSTs. List calls page with page and limit, and
 * several take a HashMap whose entries are added as extra form fields.
 */
package com.valmeza.imike.provider;

import com.valmeza.imike.model.AreaFieldResponse;
import com.valmeza.imike.model.DatePrice;
import com.valmeza.imike.model.FrontListlist;
import com.valmeza.imike.model.FrontPromoList;
import com.valmeza.imike.model.HistoryLiveCount;
import com.valmeza.imike.model.HotelInfoList;
import com.valmeza.imike.model.HotelPic;
import com.valmeza.imike.model.HotelRoomState;
import com.valmeza.imike.model.PromoTagList;
import com.valmeza.imike.model.PromotionRoomList;
import com.valmeza.imike.model.PromotionTypeList;
import com.valmeza.imike.model.ReferenceKeywordList;
import com.valmeza.imike.model.ResultBean;
import com.valmeza.imike.model.ResultBean2;
import com.valmeza.imike.model.ServerTime;
import com.valmeza.imike.model.SortList;
import com.valmeza.mike.bean.StoreBean;
import com.valmeza.imike.model.Tip;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface HotelApi {
	@FormUrlEncoded
	@POST("ots/promo/tag")
	Call<PromoTagList> getPromoTag(@Field("cityCode") String cityCode, @Field("type") int buildingType);

	@POST("ots/roomtype/querylist")
	Call<SortList> getRoomType();

	@FormUrlEncoded
	@POST("ots/search/promotip")
	Call<Tip> getPromoTip(@Field("cityCode") String cityCode, @Field("isLocate") String isLocate,
						  @Field("longitude") String longitude, @Field("latitude") String latitude);

	/**
	 * Same path as getHotelTypeList; only the type the reply is read into differs.
	 */
	@POST("ots/hoteltype/querylist")
	Call<SortList> getHotelType();

	@POST("ots/availabledate/query")
	Call<ServerTime> getServerTime();

	/**
	 * The first argument, whatever its name, is sent as cityid.
	 */
	@FormUrlEncoded
	@POST("ots/promo/queryinfo")
	Call<FrontPromoList> getHomePromos(
			@Field("cityid") String promoId, @Field("userlatitude") double latitude, @Field("userlongitude") double longitude);

	@POST("ots/hoteltype/querylist")
	Call<AreaFieldResponse> getHotelTypeList();

	@POST("ots/roomtype/querylist")
	Call<AreaFieldResponse> getRoomTypeList();

	/**
	 * cityCode, page and limit go out as named fields, and every entry of map is added beside them
	 * as a further form field.
	 */
	@FormUrlEncoded
	@POST("ots/search/list")
	Call<HotelInfoList> getHotellist(
			@Field("cityCode") String cityCode,
			@Field("page") int page,
			@Field("limit") int limit,
			@FieldMap HashMap<String, String> map);


	/**
	 * No extra field map here, unlike getHotellist and getHistoryLivedHotellist; only city and
	 * paging are sent.
	 */
	@FormUrlEncoded
	@POST("ots/collection/querylist")
	Call<HotelInfoList> getCollectionHotels(
			@Field("cityCode") String cityCode,
			@Field("page") int page,
			@Field("limit") int limit);


	@FormUrlEncoded
	@POST("ots/history/querylist")
	Call<HotelInfoList> getHistoryLivedHotellist(
			@Field("cityCode") String cityCode,
			@Field("page") int page,
			@Field("limit") int limit,
			@FieldMap HashMap<String, String> map);

	// 清空历史访问
	@FormUrlEncoded
	@POST("ots/history/deleterecords")
	Call<ResultBean> deleteHistoryLivedHotel(@Field("hotelId") String hotelId);

	// 获取历史访问的数目
	@FormUrlEncoded
	@POST("ots/history/querycount")
	Call<HistoryLiveCount> getHistoryHotelsCount(@Field("citycode") String cityCode);

	// 添加酒店收藏
	@FormUrlEncoded
	@POST("ots/collection/add")
	Call<StoreBean> addCollectionHotel(@Field("hotelId") String hotelId);

	// 删除酒店收藏
	@FormUrlEncoded
	@POST("ots/collection/delete")
	Call<StoreBean> deleteCollectionHotel(@Field("hotelid") String hotelId);

	// 获取推荐关键字
	@FormUrlEncoded
	@POST("ots/search/positionfuzzy")
	Call<ReferenceKeywordList> getReferKeyword(@Field("cityCode") String cityCode, @Field("word") String word);

	/**
	 * Posts to the same search path as getHotellist, but sends its first argument as hotelId
	 * instead of cityCode.
	 */
	@FormUrlEncoded
	@POST("ots/search/list")
	Call<HotelInfoList> getHotel(@Field("hotelId") String cityCode,
								 @Field("page") int page,
								 @Field("limit") int limit,
								 @FieldMap HashMap<String, String> map);

	/**
	 * Sends hotelId with a capital I, while deleteCollectionHotel sends hotelid. The field names
	 * differ per endpoint, so keep each one exactly as written.
	 */
	@FormUrlEncoded
	@POST("ots/collection/state")
	Call<StoreBean> isHotelCollected(@Field("hotelId") String aHotelid);

	/**
	 * Dates go out as plain strings in whatever format the caller built; no conversion happens
	 * here.
	 */
	@FormUrlEncoded
	@POST("ots/dynamicprice/adreserveprice")
	Call<DatePrice> getDatePrice(@Field("hotelid") String hotelid,
								 @Field("roomtypeid") String roomTypeId,
								 @Field("checkindate") String startDate,
								 @Field("checkoutdate") String endTime);

	@FormUrlEncoded
	@POST("ots/remind/create")
	Call<ResultBean2> roomremind(@Field("hotelid") String hotelId,
								 @Field("roomtypeid") String roomTypeId);

	/**
	 * As in the list calls, the entries of map are sent alongside the hotel id and the start and
	 * end days.
	 */
	@FormUrlEncoded
	@POST("ots/roomstate/querylist")
	Call<HotelRoomState> getRoomState(@Field("hotelid") String hotelid,
									  @Field("startdateday") String startDay,
									  @Field("enddateday") String endDay,
									  @FieldMap HashMap<String, String> map);

	/**
	 * Two overloads share this path; the second adds pillowlatitude and pillowlongitude to the
	 * three fields sent here.
	 */
	@FormUrlEncoded
	@POST("ots/hotel/front/querylist")
	Call<FrontListlist> getHomeHotellist(@Field("cityid") String cityid,
										 @Field("userlatitude") double userlatitude,
										 @Field("userlongitude") double userlongitude);

	@FormUrlEncoded
	@POST("ots/hotel/front/querylist")
	Call<FrontListlist> getHomeHotellist(@Field("cityid") String cityid,
										 @Field("userlatitude") double userlatitude,
										 @Field("userlongitude") double userlongitude,
										 @Field("pillowlatitude") double pillowlatitude,
										 @Field("pillowlongitude") double pillowlongitude
										 );

	//获取酒店的相册
	@FormUrlEncoded
	@POST("ots/hotelpic/querylist")
	Call<HotelPic> getHotelImages(@Field("hotelid") String hotelid);

	@FormUrlEncoded
	@POST("ots/search/positions")
	Call<AreaFieldResponse> getAreaFieldSearchItem(@Field("localcitycode") String localCityCode,
												   @Field("citycode") String citycode);

	//特价房、一元抢房和主题酒店的活动类型
	@FormUrlEncoded
	@POST("ots/promotype/querylist")
	Call<PromotionTypeList> getPromotionParams(@Field("cityid") String cityid, @Field("promoid") int promoid);

	//某一活动类型的酒店
	@FormUrlEncoded
	@POST("ots/promohotel/querylist")
	Call<PromotionRoomList> getPromotionHotellist(@Field("cityid") String cityid,
												  @Field("page") int page,
												  @Field("limit") int limit,
												  @Field("promotype") int promotype,
												  @FieldMap HashMap<String, String> map);

	//主题酒店
	@FormUrlEncoded
	@POST("ots/themehotel/querylist")
	Call<PromotionRoomList> getThemeHotellist(@Field("cityid") String cityid,
											  @Field("page") int page,
											  @Field("limit") int limit,
											  @FieldMap HashMap<String, String> map,
											  @Field("promotype") int promotype);
}
