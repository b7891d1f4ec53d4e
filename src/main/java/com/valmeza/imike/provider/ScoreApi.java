/*
 * Declares review calls: read rating subjects, post a rating for an order, read a hotel's reviews
 * by grade type and page, and get upload credentials and converted picture URLs.
 */
package com.valmeza.imike.provider;

import com.valmeza.imike.model.HotelScore;
import com.valmeza.imike.model.MyCommentList;
import com.valmeza.imike.model.QiniuPicUrl;
import com.valmeza.imike.model.QiniuToken;
import com.valmeza.imike.model.ResultBean;
import com.valmeza.imike.model.ScoreSubjectResult;
import com.valmeza.imike.model.ScoreTypeCount;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ScoreApi {

	
	@GET("ots/score/scoresubjectlist")
	Call<ScoreSubjectResult> getScoreSubject();
	
	/**
	 * Posts to ots/score/scoreadd, keyed by orderNo; subjectGrade is a single string the caller
	 * has to build.
	 */
	@FormUrlEncoded
	@POST("ots/score/scoreadd")
	Call<ResultBean> modifyScore(@Field("orderNo") String orderNo,
                                 @Field("comment") String comment,
                                 @Field("subjectGrade") String subjectGrade);

	@GET("ots/score/scoregradetype")
	Call<ScoreTypeCount> getHotelScoreTypeCount(@Query("hotelId") String hotelId);

	/**
	 * Sends its values as GET query parameters, not form fields.
	 */
	@GET("ots/score/scorelist")
	Call<HotelScore> getHotelScore(@Query("hotelId") String hotelId,
								   @Query("gradeType") String gradeType,
								   @Query("page") int page);

	/**
	 * SystemApi.getQiniuAuth posts to the same path and reads the same QiniuToken type.
	 */
	@POST("ots/picwindinfo/get")
	Call<QiniuToken> getQiniuToken();

	@FormUrlEncoded
	@POST("ots/picurl/change")
	Call<QiniuPicUrl> getQiniuPicUrl(@Field("picpath") String picpath);

	// The user's own reviews, one page at a time
	@GET("ots/score/mycommentlist")
	Call<MyCommentList> getMyCommentList(@Query("page") int page,
										 @Query("limit") int limit);
}
