/*
 * Routes in-app links that begin with urlsScheme to activities. A static list of matchers is
 * filled once when the class loads. execute walks the list in registration order, runs doAction of
 * the first matcher whose isMatched accepts the URL, and reports whether one did. Each matcher
 * tests a prefix, reads any path after it, packs extras into a Bundle and starts an activity.
 * Every branch except the login fallback adds FLAG_ACTIVITY_NEW_TASK.
 */
package com.valmeza.mike.track;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valmeza.imike.model.UserInfo;
import com.valmeza.mike.activity.coupon.CouponListActivity;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.hotel.HotelListActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.main.ActiveActivity;
import com.valmeza.mike.activity.order.OrderActivity;
import com.valmeza.mike.activity.usercenter.CommonActivity;
import com.valmeza.mike.activity.web.SimpleWebViewActivity;
import com.valmeza.mike.common.Constants;
import com.valmeza.mike.util.SharedPrefsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class URLExecutor {
    /**
     * Every matcher prefix is built by appending to this value, so changing it changes which links
     * are recognised.
     */
    public static final String urlsScheme = "www.imikeshareMessage-url-scheme://";

    private abstract static class UrlMatcher {
        /**
         * 是否符合url结构
         */
        public abstract boolean isMatched(String url, Context context);

        /**
         * 符合时执行的动作
         */
        public abstract void doAction(String url, Context context, int frompage);
    }

    /**
     * Only the class's static block fills this list, and execute reads it. Because prefixes are
     * tested with startsWith and the first match wins, any new prefix that begins with an existing
     * one, or vice versa, must be placed with that order in mind.
     */
    private static List<UrlMatcher> list = new ArrayList<UrlMatcher>();

    private static void registerUrlMatcher(UrlMatcher matcher) {
        list.add(matcher);
    }

    /**
     * When no matcher accepts the URL, nothing starts and the result is false. A null url throws
     * NullPointerException from startsWith in the first matcher.
     */
    public static boolean execute(String url, Context context, int frompage) {
        boolean handled = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isMatched(url, context)) {
                list.get(i).doAction(url, context, frompage);
                handled = true;
                break;
            }
        }
        return handled;
    }

    static {
        /**订单列表*/
        registerUrlMatcher(new UrlMatcher() {
            @Override
            public boolean isMatched(String url, Context context) {
                // There is no trailing slash, so the URL may continue in any way after orderlist
                // and still match, and that rest is ignored.
                return url.startsWith(urlsScheme + "orderlist");
            }

            @Override
            public void doAction(String url, Context context, int frompage) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                intent.putExtras(b);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The application context only names the target class; the intent is started
                // through the caller's context, with FLAG_ACTIVITY_NEW_TASK added above.
                intent.setClass(context.getApplicationContext(), OrderActivity.class);
                context.startActivity(intent);

            }
        });

        /**地图*/
        registerUrlMatcher(new UrlMatcher() {
            @Override
            public boolean isMatched(String url, Context context) {
                return url.startsWith(urlsScheme + "map");
            }

            @Override
            public void doAction(String url, Context context, int frompage) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putBoolean(Constants.jumpMainActiviytomap, true);
                intent.putExtras(b);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context.getApplicationContext(), HotelListActivity.class);
                context.startActivity(intent);

            }
        });

        /**优惠券*/
        registerUrlMatcher(new UrlMatcher() {
            @Override
            public boolean isMatched(String url, Context context) {
                return url.startsWith(urlsScheme + "coupon");
            }

            @Override
            public void doAction(String url, Context context, int frompage) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                intent.putExtras(b);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context.getApplicationContext(), CouponListActivity.class);
                // Like the inner web route, this starts from the application context, which
                // Android allows only with the FLAG_ACTIVITY_NEW_TASK added just above.
                context.getApplicationContext().startActivity(intent);

            }
        });
        /**内嵌网页*/
        registerUrlMatcher(new UrlMatcher() {
            @Override
            public boolean isMatched(String url, Context context) {
                return url.startsWith(urlsScheme + "innerwap/");
            }

            @Override
            public void doAction(String url, Context context, int frompage) {
                // Everything after innerwap/ is passed on as EXTRA_WEB_URL without URL-decoding.
                // For example, the scheme plus innerwap/a/b gives a/b.
                String temp = url.substring((urlsScheme + "innerwap/").length());
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("EXTRA_WEB_URL", temp);
                b.putBoolean(Constants.jumpMainActiviytosimpleActiviy, true);
                intent.putExtras(b);
                intent.setClass(context.getApplicationContext(), SimpleWebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            }
        });
        /**启动活动*/
        registerUrlMatcher(new UrlMatcher() {
            @Override
            public boolean isMatched(String url, Context context) {
                return url.startsWith(urlsScheme + "inneractivityurl/");
            }

            @Override
            public void doAction(String url, Context context, int frompage) {
                // The remainder after inneractivityurl/ goes to ActiveActivity as EXTRA_WEB_URL,
                // also without URL-decoding.
                String temp = url.substring((urlsScheme + "inneractivityurl/").length());
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putBoolean(Constants.jumpMainActiviy, true);
                b.putString("EXTRA_WEB_URL", temp);
                intent.putExtras(b);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context.getApplicationContext(), ActiveActivity.class);
                context.startActivity(intent);
            }
        });
        /**订单详情*/
        //url必须Encode
        registerUrlMatcher(new UrlMatcher() {
            @Override
            public boolean isMatched(String url, Context context) {
                return url.startsWith(urlsScheme + "orderdetail/");
            }

            @Override
            public void doAction(String url, Context context, int frompage) {
                String temp = url.substring((urlsScheme + "orderdetail/").length());
                // When nothing follows orderdetail/, no activity starts, yet this matcher has
                // claimed the URL, so execute still returns true.
                if (TextUtils.isEmpty(temp)) {
                } else {
                    // A trailing slash is appended and the limit -1 keeps empty parts, so item
                    // always has at least two entries. For example, 12 splits to [12, ""] and
                    // gives an empty token, while 12/abc splits to [12, abc, ""].
                    String[] item = (temp + "/").split("/", -1);
                    // If decoding throws, the stack trace is printed and the parts keep their
                    // encoded form.
                    try {
                        item[0] = URLDecoder.decode(item[0], "utf-8");
                        item[1] = URLDecoder.decode(item[1], "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    Intent intent1 = new Intent();
                    Bundle b1 = new Bundle();
                    b1.putBoolean(Constants.jumpMainActiviytoOrderdetail, true);
                    b1.putString("EXTRA_ORDER_ID", item[0]);
                    b1.putString("EXTRA_TOKEN", item[1]);
                    b1.putBoolean("extra_order_detail", true);
                    b1.putBoolean("EXTRA_TAG", true);
                    intent1.putExtras(b1);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.setClass(context.getApplicationContext(), OrderActivity.class);
                    context.startActivity(intent1);
                }
            }
        });

        /**酒店详情*/
        registerUrlMatcher(new UrlMatcher() {
            @Override
            public boolean isMatched(String url, Context context) {
                return url.startsWith(urlsScheme + "hoteldetail/");
            }

            @Override
            public void doAction(String url, Context context, int frompage) {
                // The whole remainder after hoteldetail/, including any further slashes, is
                // decoded as one hotel id. An empty remainder starts nothing but still counts as
                // handled.
                String temp = url.substring((urlsScheme + "hoteldetail/").length());
                if (TextUtils.isEmpty(temp)) {
                } else {
                    try {
                        temp = URLDecoder.decode(temp, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    Intent intent1 = new Intent();
                    Bundle b = new Bundle();
                    b.putString("hotel_id", temp);
                    intent1.putExtras(b);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.setClass(context.getApplicationContext(), HotelDetailActivity.class);
                    context.startActivity(intent1);
                }
            }
        });

        /**消费明细，未登录时转到登录*/
        registerUrlMatcher(new UrlMatcher() {
            @Override
            public boolean isMatched(String url, Context context) {
                return url.startsWith(urlsScheme + "costdetail");
            }

            @Override
            public void doAction(String url, Context context, int frompage) {
                // A null stored UserInfo counts as logged out and sends the user to LoginActivity
                // instead.
                UserInfo userInfo = SharedPrefsUtil.getUserInfo();
                if (userInfo != null) {
                    Intent intent3 = new Intent();
                    Bundle b = new Bundle();
                    // Here EXTRA_TAG holds a String, while the order-detail route puts a boolean
                    // under the same key.
                    b.putString("EXTRA_TAG", "MyCostFragment");
                    intent3.putExtras(b);
                    intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent3.setClass(context.getApplicationContext(), CommonActivity.class);
                    context.startActivity(intent3);
                } else {
                    // This is the only intent without FLAG_ACTIVITY_NEW_TASK, so the context
                    // passed to execute must be an activity for this branch to start.
                    Intent intent = new Intent();
                    intent.setClass(context.getApplicationContext(), LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

}
