/*
 * Turns in-app links beginning with urlsScheme into screen launches. A static block registers a
 * fixed, ordered list of UrlMatcher routes once, when the class loads. execute walks that list in
 * registration order, runs doAction of the first route whose isMatched accepts the URL, and
 * reports whether any route matched. Every action builds an explicit Intent with
 * FLAG_ACTIVITY_NEW_TASK. Routes whose prefix ends in "/" treat the rest of the URL as a payload:
 * a web address for the in-app web screens, or an order id and token for order details.
 */
package com.valmeza.mike.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valmeza.mike.activity.coupon.CouponListActivity;
import com.valmeza.mike.activity.hotel.HotelMapListActivity;
import com.valmeza.mike.activity.main.ActiveActivity;
import com.valmeza.mike.activity.order.OrderActivity;
import com.valmeza.mike.activity.web.SimpleWebViewActivity;
import com.valmeza.mike.common.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 该函数要执行url的功能
 */
public class URLExecutor
{
	// 外部引用开头处，用来分析链接
	public static final String urlsScheme = "www.imikeshareMessage-url-scheme://";
	/**
	 * Order matters only when prefixes overlap, because execute stops at the first route that
	 * matches.
	 */
	private static List<UrlMatcher> list = new ArrayList<URLExecutor.UrlMatcher>();

	static
	{
		registerUrlMatcher(new UrlMatcher()
		{
			@Override
			public boolean isMatched(String url, Context context)
			{

				// This is a prefix test, so any longer path such as urlsScheme + "orderlist/x"
				// also routes here.
				if (url.startsWith(urlsScheme + "orderlist"))
				{
					return true;
				}
				return false;
			}

			@Override
			public void doAction(String url, Context context, int frompage)
			{
				// 跳转订单列表
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.putExtras(bundle);
				// Allows the launch even when the given context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context.getApplicationContext(),
						OrderActivity.class);

				context.startActivity(intent);

			}
		});
		registerUrlMatcher(new UrlMatcher()
		{
			@Override
			public boolean isMatched(String url, Context context)
			{

				if (url.startsWith(urlsScheme + "map"))
				{
					return true;
				}
				return false;
			}

			@Override
			public void doAction(String url, Context context, int frompage)
			{
				// 跳转地图
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putBoolean(Constants.jumpMainActiviytomap,true);
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context.getApplicationContext(),
						HotelMapListActivity.class);
				context.startActivity(intent);
			}
		});

		registerUrlMatcher(new UrlMatcher()
		{

			@Override
			public boolean isMatched(String url, Context context)
			{
				if (url.startsWith(urlsScheme + "coupon"))
				{
					return true;
				}
				return false;
			}

			@Override
			public void doAction(String url, Context context, int frompage)
			{

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.putExtras(bundle);
				intent.setClass(context.getApplicationContext(),
						CouponListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.getApplicationContext().startActivity(intent);
			}

		});

		registerUrlMatcher(new UrlMatcher()
		{

			@Override
			public boolean isMatched(String url, Context context)
			{
				if (url.startsWith(urlsScheme + "innerwap" + "/"))
				{
					return true;
				}
				return false;
			}

			@Override
			public void doAction(String url, Context context, int frompage)
			{
				// Everything after the prefix is passed on unchanged, without URL decoding; for
				// urlsScheme + "innerwap/abc" the extra is "abc".
				int start = (urlsScheme + "innerwap" + "/").length();
				String temp = url.substring(start);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("EXTRA_WEB_URL", temp);
				bundle.putBoolean(Constants.jumpMainActiviytosimpleActiviy,true);
				intent.putExtras(bundle);
				intent.setClass(context.getApplicationContext(),
						SimpleWebViewActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.getApplicationContext().startActivity(intent);
			}

		});

		registerUrlMatcher(new UrlMatcher()
		{

			@Override
			public boolean isMatched(String url, Context context)
			{
				if (url.startsWith(urlsScheme + "inneractivityurl" + "/"))
				{
					return true;
				}
				return false;
			}

			@Override
			public void doAction(String url, Context context, int frompage)
			{
				// Same payload rule as the innerwap route, but the extra goes to ActiveActivity
				// along with the Constants.jumpMainActiviy flag.
				int start = (urlsScheme + "inneractivityurl" + "/").length();
				String temp = url.substring(start);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putBoolean(Constants.jumpMainActiviy, true);
				bundle.putString("EXTRA_WEB_URL", temp);
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context.getApplicationContext(),
						ActiveActivity.class);
				context.startActivity(intent);

			}

		});

		registerUrlMatcher(new UrlMatcher()
		{

			@Override
			public boolean isMatched(String url, Context context)
			{
				// The trailing slash is required, so a bare "orderdetail" matches no route and
				// execute returns false.
				if (url.startsWith(urlsScheme + "orderdetail" + "/"))
				{
					return true;
				}
				return false;
			}

			@Override
			public void doAction(String url, Context context, int frompage)
			{
				int start = (urlsScheme + "orderdetail" + "/").length();
				String temp = url.substring(start);
				// An empty payload launches nothing, yet execute still returns true because the
				// route matched.
				if (!CheckUtil.isEmpty(temp))
				{

					// 格式：订单号/token
					String[] data = (temp + "/").split("/", -1);
					try
					{

						// If decoding throws, any part not yet decoded is passed on as received.
						data[0] = URLDecoder.decode(data[0], "utf-8");
						data[1] = URLDecoder.decode(data[1], "utf-8");
					} catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putBoolean(Constants.jumpMainActiviytoOrderdetail,
							true);
					bundle.putString("EXTRA_ORDER_ID", data[0]);
					bundle.putString("EXTRA_TOKEN", data[1]);

					bundle.putBoolean("extra_order_detail", true);
					intent.putExtras(bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setClass(context.getApplicationContext(),
							OrderActivity.class);
					context.startActivity(intent);
				}

			}

		});
	}

	private static void registerUrlMatcher(UrlMatcher urlMatcher)
	{
		list.add(urlMatcher);
	}

	/**
	 * Only the first matching route runs. True means a route matched, not that a screen opened.
	 */
	public static boolean execute(String url, Context context, int frompage)
	{
		for (int i = 0; i < list.size(); i++)
		{
			if (list.get(i).isMatched(url, context))
			{
				list.get(i).doAction(url, context, frompage);
				return true;
			}
		}
		return false;
	}

	/**
	 * Each route pairs a prefix test with an action, and execute calls doAction only after
	 * isMatched returned true for the same url and context.
	 */
	private static abstract class UrlMatcher
	{

		public abstract boolean isMatched(String url, Context context);

		public abstract void doAction(String url, Context context, int frompage);

	}

}
