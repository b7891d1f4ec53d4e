/*
 * GET calls to the WeChat API host: getToken exchanges an app id, secret and authorization code
 * for a token, and getUser then reads the profile with that access token and openid.
 */
package com.valmeza.imike.provider;

import com.valmeza.imike.model.WeixinToken;
import com.valmeza.imike.model.WeixinUser;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface WeixinApi {
	@GET("sns/oauth2/access_token")
	Call<WeixinToken> getToken(@Query("appid") String app_id,
                               @Query("secret") String secret, @Query("code") String code,
                               @Query("grant_type") String grant_type);

	@GET("sns/userinfo")
	Call<WeixinUser> getUser(@Query("access_token") String access_token,
                             @Query("openid") String openid);
}
