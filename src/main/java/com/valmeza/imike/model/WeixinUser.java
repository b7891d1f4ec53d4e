/*
 * Both fields start as empty strings, so they read "" until filled.
 */
package com.valmeza.imike.model;

public class WeixinUser {

    //	{"openid":"OPENID","nickname":"NICKNAME",...,"unionid":"UNIONID"}

    public String unionid = "";
    public String nickname = "";
}
