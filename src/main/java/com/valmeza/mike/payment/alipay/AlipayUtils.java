/*
 * Builds a payment request from a merchant-settings bean and an order bean, signs it, and hands it
 * to the Alipay SDK. getOrderInfo produces a string of key="value" fields joined by &. sign passes
 * that text and the merchant key to SignUtils. pay URL-encodes the signature and appends it
 * together with the sign type, then calls PayTask.pay on a new thread. The raw result string comes
 * back to the caller's Handler as a Message whose what is SDK_PAY_FLAG.
 */
package com.valmeza.mike.payment.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.valmeza.mike.bean.AlipayBean;
import com.valmeza.mike.bean.OrderBean;
import com.valmeza.mike.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AlipayUtils {
	public static final int ALIPAY_REQ = 3;

	/**
	 * Message.what value the pay thread sets on the result message, so the caller's Handler can
	 * tell a payment result apart from its other messages.
	 */
	public static final int SDK_PAY_FLAG = 1;

	public static final int SDK_CHECK_FLAG = 2;

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public static void pay(final Activity activity, final Handler mHandler,
			AlipayBean alipayBean, OrderBean orderBean) {

		// The online-pay amount is turned into text by string concatenation and sent unchanged as
		// total_fee; the hotel name becomes the subject.
		String orderInfo = getOrderInfo(
				alipayBean.getAlipayselleremail(),
				alipayBean.getAlipaypartner(),
				alipayBean.getAlipaynotifyurl(),
				orderBean.getHotelname(), alipayBean.getBody(),
				orderBean.getOnlinepay() + "",
				orderBean.getOrderid());

		// 对订单做RSA 签名
		String sign = sign(alipayBean.getAlipaykey(), orderInfo);
		LogUtil.i("orderInfo---->" + orderInfo);
		// If encoding fails, the unencoded signature is kept and payment still goes ahead.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();

		// PayTask.pay returns its result string synchronously, so it is run on a separate thread;
		// activity and mHandler are final so this runnable can capture them.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activity);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				// The result is posted through the Handler so the caller handles it on the
				// Handler's own thread; msg.obj holds the raw result string.
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号
	 * 
	 */
	private static String getOutTradeNo() {
		// Ten digits of month, day, hour, minute and second, followed by a random int, cut to 15
		// characters; e.g. "0315142530" + "123456789" gives "031514253012345".
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private static String getOrderInfo(String AliPaySellerEmail,
			String AliPaypartner, String AliPaynotifyUrl, String subject,
			String body, String price, String orderId) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + AliPaypartner + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + AliPaySellerEmail + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderId + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";


		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + AliPaynotifyUrl + "\"";



		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间为30分钟
		orderInfo += "&it_b_pay=\"30m\"";

		// Values go between double quotes exactly as given, with no escaping; pay signs this exact
		// text and sends it unchanged ahead of the signature.
		return orderInfo;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 */
	private static String sign(String AliPayKey, String content) {
		// The arguments are swapped when delegating: SignUtils.sign takes the content first and
		// the key second.
		return SignUtils.sign(content, AliPayKey);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private static String getSignType() {
		// Appended after the signature, so the sign type is not part of the signed text.
		return "sign_type=\"RSA\"";
	}

}
