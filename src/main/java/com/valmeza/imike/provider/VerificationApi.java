/*
 * Declares login and account-binding calls: send and check a code for a phone, log in with it, and
 * check, bind or release the link between a phone and a unionid. The check path is reached by
 * three methods that differ in which of phone, unionid, channelid and extra map fields they send.
 */
package com.valmeza.imike.provider;

import com.valmeza.imike.model.BindingUnionIdAndPhoneResult;
import com.valmeza.imike.model.CheckUnionIdAndPhoneResult;
import com.valmeza.imike.model.ResultBean;
import com.valmeza.imike.model.Token;

import java.util.HashMap;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface VerificationApi {
	
	// 获取发送验证码
	@FormUrlEncoded
	@POST("ots/login/code")
	Call<ResultBean> sendVerifyCode(@Field("phone") String phone,
									@Field("type") int type,
									@Field("cityCode") String cityCode);
	
	// 提交登陆
	@FormUrlEncoded
	@POST("ots/login/login")
	Call<Token> doLogin(@Field("phone") String phone,
						@Field("code") String code,
						@Field("channelId") String channelid);


	/**
	 * Binds phone to unionid; ostype is an int code, and map carries any further fields.
	 */
	@FormUrlEncoded
	@POST("ots/unionidandphone/binding")
	Call<BindingUnionIdAndPhoneResult> bindPhoneAndUnionid(@Field("phone") String phone,
														   @Field("unionid") String unionID,
														   @Field("citycode") String citycode,
														   @Field("ostype") int ostype,
														   @FieldMap HashMap<String, String> map);

	/**
	 * The only check variant that sends both phone and unionid and accepts extra fields; its path
	 * starts with a slash, unlike the two variants below.
	 */
	@FormUrlEncoded
	@POST("/ots/unionidandphone/check")
	Call<CheckUnionIdAndPhoneResult> checkUnionid(@Field("phone") String phone,
													@Field("unionid") String unionID,
													@Field("citycode") String citycode,
													@Field("ostype") int ostype,
													@Field("_s") String s,
													@FieldMap HashMap<String, String> map);

	/**
	 * Sends unionid and channelid but no phone.
	 */
	@FormUrlEncoded
	@POST("ots/unionidandphone/check")
	Call<CheckUnionIdAndPhoneResult> checkUnionidByUnionid(@Field("unionid") String unionID,
														   @Field("citycode") String citycode,
														   @Field("ostype") int ostype,
														   @Field("channelid") String channelid,
														   @Field("_s") String s);

	/**
	 * Sends only otsversion; no phone or unionid is named in the form.
	 */
	@FormUrlEncoded
	@POST("ots/unionid/relive")
	Call<ResultBean> unBindPhoneAndUnionid(@Field("otsversion") String otsversion);

	// Checks a verification code sent to the phone
	@FormUrlEncoded
	@POST("ots/login/checkcode")
	Call<ResultBean> checkVerifyCode(@Field("phone") String phone,
									 @Field("code") String code);

	@FormUrlEncoded
	@POST("ots/unionidandphone/check")
	Call<CheckUnionIdAndPhoneResult> checkUnionidByPhone(@Field("phone") String phone,
														 @Field("citycode") String citycode,
														 @Field("ostype") int ostype,
														 @Field("channelid") String channelid,
														 @Field("_s") String s);
}
