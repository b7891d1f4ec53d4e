/*
 * Shows the outcome of a WeChat payment. onResp copies the pending order from WeiPayUtils, and for
 * pay responses doWXPayResult logs a tracking event. It then either verifies the payment with the
 * server or leaves. Each path of doWXPayResult ends in Backwards, which only finishes unless isPay
 * is true. When isPay is true, doPayResult opens CommonActivity with the order and result, posts a
 * PayResultEvent and finishes.
 */
package com.valmeza.mike.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.ResultBean;
import com.valmeza.imike.payment.WeiPayUtils;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.Event.PayResultEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.usercenter.CommonActivity;
import com.valmeza.tools.EventBusManager;
import com.valmeza.track.Event;
import com.valmeza.track.LogData;
import com.valmeza.track.Tracker;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class WXPayEntryActivity extends BaseActivity implements
		IWXAPIEventHandler {

	private IWXAPI api;
	private Order order = new Order();
	/**
	 * True only after the server confirms the order as paid; it decides whether leaving shows the
	 * result page.
	 */
	private boolean isPay = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay_result);
		api = WeiXinUtils.createWXAPI(mActivity);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
		order = WeiPayUtils.order;
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		order = WeiPayUtils.order;
		// 5: 微信支付结果
		if (resp.getType() == 5) {
			doWXPayResult(resp.errCode);
		}
	}

	/**
	 * 获取微信 支付结果
	 */
	public void doWXPayResult(int code) {
		if (code == 0) {
			isPay = false;
			// isPay is reset before the check, so a Back press while the request is pending closes
			// the screen without the result page.
			checkPayResult();

			Log.v("tag",
					"in WXPayEntryActivity:onCheckWXResultCut~~~~~~~~~~~text=T");
			Tracker.getInstance(getApplicationContext())
					.addLog(
							new LogData.Builder(getApplicationContext())
									.event(Event.E_HOTEL_PAY_CONFIRMWECHATORALIPAY)
									.append("id", "1").append("text", "T"));
		} else if (code == -2) {
			// -2 is logged and tracked as a cancel; any other nonzero code is tracked as a failed
			// confirmation with text F.
			isPay = false;
			Backwards();
			Log.v("tag",
					"in WXPayEntryActivity:onCheckWXResultCut~~~~~~~~~~~cancel");
			Tracker.getInstance(getApplicationContext())
					.addLog(
							new LogData.Builder(getApplicationContext())
									.event(Event.E_HOTEL_PAY_CANCELWECHATORALIPAY)
									.append("id", "1"));
		} else {
			isPay = false;
			Backwards();
			Log.v("tag",
					"in WXPayEntryActivity:onCheckWXResultCut~~~~~~~~~~~text=F");
			Tracker.getInstance(getApplicationContext())
					.addLog(
							new LogData.Builder(getApplicationContext())
									.event(Event.E_HOTEL_PAY_CONFIRMWECHATORALIPAY)
									.append("id", "1").append("text", "F"));
		}
	}

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Backwards();
		}

		// The key event still reaches the superclass after Backwards has run.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回事件
	 */
	private void Backwards() {
		if (!isPay) {
			finish();
		} else {
			doPayResult(isPay);
		}
	}

	/**
	 * 支付的结果
	 * 
	 * @param isSuccess
	 */
	public void doPayResult(boolean isSuccess) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_pay_sucess", isSuccess);
		bundle.putString("EXTRA_TAG", "pay_result");
		// The extras carry the result flag, a tag naming the result screen, and the order number
		// and order object for CommonActivity.
		bundle.putString("EXTRA_ORDER_ID", order.getOrderNo());
		bundle.putSerializable("EXTRA_ORDER", order);

		Intent intent = new Intent(this, CommonActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);

		// Other screens learn the outcome through the event bus as well as through the launched
		// page.
		EventBusManager.getInstance().post(new PayResultEvent(isSuccess));

		finish();
	}

	/**
	 * 验证支付结果
	 */
	private void checkPayResult() {
		showLoadingDialog(true);
		String price = order.getOrderPrice() + "";
		Call<ResultBean> answOrderCall = ApiFactory.getOrderApi().checkPay(order.getOrderNo());
		answOrderCall.enqueue(new Callback<ResultBean>() {

			@Override
			public void onResponse(Response<ResultBean> response, Retrofit retrofit) {
				// Paid only when the server confirms it.
				isPay = response.isSuccess() && response.body().isSuccess();
				Backwards();
			}

			@Override
			public void onFailure(Throwable t) {
				// A network failure is treated as unpaid.
				isPay = false;
				Backwards();
			}
		});
	}
}
