// Stand-in for the Umeng social SDK's share targets: WeChat friends and WeChat moments.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
