/*
 * Mirrors the JSON keys in the comment below as public strings that default to empty rather than
 * null; expires_in is kept as text, not a number.
 */
package com.valmeza.imike.model;

public class WeixinToken {

    //	{"access_token":"ACCESS_TOKEN","expires_in":7200,"refresh_token":"REFRESH_TOKEN","openid":"OPENID","scope":"SCOPE",unionid}

    public String access_token = "";
    public String expires_in = "";
    public String refresh_token = "";
    public String openid = "";
    public String scope = "";
    public String unionid = "";
}
