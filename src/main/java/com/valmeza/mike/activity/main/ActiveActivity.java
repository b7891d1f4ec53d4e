package com.valmeza.mike.activity.main;

import com.valmeza.mike.activity.web.SimpleWebViewActivity;

/**
 * 活动页：banner 和快捷入口打开的 H5 页面（"EXTRA_WEB_URL"）。
 */
public class ActiveActivity extends SimpleWebViewActivity {
}
