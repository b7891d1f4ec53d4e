package com.valmeza.imike.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.valmeza.imike.model.Alipay;
import com.valmeza.imike.model.Order;

/**
 * Alipay for the current order model. The server sends the complete, signed order string
 * (Alipay.aliPayKey), so unlike mike.payment.alipay.AlipayUtils nothing is built or signed here.
 */
public class AlipayUtils {

	/**
	 * Runs the Alipay SDK off the main thread and hands its result string to the handler as
	 * Event.PAY_FLAG.
	 */
	public static void pay(final Activity activity, Alipay alipay, Order order, final Handler handler) {
		final String payInfo = alipay.getAliPayKey();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(payInfo);
				Message msg = Message.obtain(handler, Event.PAY_FLAG, result);
				handler.sendMessage(msg);
			}
		}).start();
	}
}
