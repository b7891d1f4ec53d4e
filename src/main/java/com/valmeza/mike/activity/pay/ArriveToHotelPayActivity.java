/*
 * Shows the result of a pay-at-hotel booking, with success or failure, hotel, stay dates, room,
 * cash due and payment details, all taken from an OrderBean passed in the intent extras. Both the
 * title's 完成 button and the 在订单中查看 link open MainActivity with a payment-success flag and log a
 * completion event and the time spent on the page. The back key sends a refresh broadcast, returns
 * RESULT_OK and closes the page.
 */
package com.valmeza.mike.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.adapter.OrderpaydetailAdapter;
import com.valmeza.mike.bean.BiInfoBean;
import com.valmeza.mike.bean.OrderBean;
import com.valmeza.imike.model.RoomOrder;
import com.valmeza.mike.common.BIConstants;
import com.valmeza.mike.common.Constants;
import com.valmeza.mike.util.BIUtil;
import com.valmeza.mike.util.CalendarUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.view.MyListView;

public class ArriveToHotelPayActivity extends BaseActivity implements View.OnClickListener {
	private TextView online_pay;
	private TextView pay_result;
	private TextView hotel_name;
	private TextView room_type;
	private TextView order_date;
	private TextView go_to_order;
	private TextView order_id;
	private TextView order_day;
	private MyListView orderpaydetail_lv;
	/**
	 * Kept as an empty bean when the intent has no EXTRA_ORDER, so setView gets a non-null order.
	 */
	private OrderBean orderBean = new OrderBean();// 订单
	/**
	 * Defaults to true, so the success layout shows unless the caller passes is_pay_sucess as
	 * false.
	 */
	private boolean isPaysucess = true;// 是否支付成功

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arrive_to_hotel_pay);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("EXTRA_ORDER")) {
				orderBean = (OrderBean) bundle
						.getSerializable("EXTRA_ORDER");
			}
			if (bundle.containsKey("is_pay_sucess")) {
				isPaysucess = bundle.getBoolean("is_pay_sucess");
			}
		}
		initView();
	}

	private void initView() {
		setTitleName("到付现金");
		getTitleLeftBt().setVisibility(View.GONE);
		getTitleRightImage().setVisibility(View.GONE);
		getTitleRightBtName().setText("完成");
		getTitleRightBtName().setVisibility(View.VISIBLE);
		// The title button and the link at 405 share onClick, so both lead to the same place.
		getTitleRightBtName().setOnClickListener(this);

		pay_result = (TextView) contentView.findViewById(R.id.pay_result);
		hotel_name = (TextView) contentView.findViewById(R.id.hotel_name);
		room_type = (TextView) contentView.findViewById(R.id.room_type);
		order_date = (TextView) contentView.findViewById(R.id.order_date);
		go_to_order = (TextView) contentView.findViewById(R.id.go_to_order);
		order_id = (TextView) contentView.findViewById(R.id.order_id);
		order_day = (TextView) contentView.findViewById(R.id.order_day);
		orderpaydetail_lv = (MyListView) contentView
				.findViewById(R.id.orderpaydetail_lv);
		online_pay = (TextView) contentView.findViewById(R.id.online_pay);
		go_to_order.setText(Html
				.fromHtml("<font color=#57b6e2><u>在订单中查看</u></font>"));
		go_to_order.setOnClickListener(this);
		// Any exception while filling the views is caught and ignored, leaving the page with
		// whichever fields were set before it.
		try {
			setView(orderBean);
		} catch (Exception e) {
		}
	}

	/**
	 * 设置页面显示数据
	 * 
	 * @param orderBean
	 */
	private void setView(OrderBean orderBean) {
		if (isPaysucess) {
			setTitleName("预订成功");
			pay_result.setText("支付成功");
			pay_result.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.gou, 0, 0);
		} else {
			setTitleName("预订失败");
			pay_result.setText("支付失败了");
			pay_result.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.shibai, 0, 0);
		}
		if (orderBean != null) {
			online_pay.setText("￥" + orderBean.getOfflinepay());

			LogUtil.i("到付结果=" + orderBean.toString());
			order_id.setText("订单号：" + orderBean.getOrderid());

			// Starts as an empty RoomOrder and becomes the first room order only when the list is
			// non-empty, so only one room's details are shown.
			RoomOrder roomOrderBean = new RoomOrder();
			if (orderBean.getRoomorder() != null
					&& orderBean.getRoomorder().size() > 0) {
				roomOrderBean = orderBean.getRoomorder().get(0);
			}
			hotel_name.setText(orderBean.getHotelname());
			// Check-in and check-out are each formatted with absMonthAndDay and labelled 入住 and 退房
			// on one line.
			order_date.setText(Html.fromHtml(CalendarUtil.getInstance().absMonthAndDay(orderBean.getBegintime())+"入住"+ "         "+ CalendarUtil.getInstance().absMonthAndDay(orderBean.getEndtime())+"退房"));
			// Still checked because the first element of the room order list may itself be null.
			if (roomOrderBean != null) {
				// Room type name and room number are joined with no separator.
				room_type.setText(roomOrderBean.getRoomtypename()
						+ roomOrderBean.getRoomno());
				order_day.setText("(共" + roomOrderBean.getOrderday() + "晚)");
			}

			orderpaydetail_lv.setAdapter(new OrderpaydetailAdapter(
					getApplicationContext(), orderBean.getOrderpaydetail()));
		}
	}

	@Override
	public void onClick(View v) {
		// Does not finish this activity; it starts MainActivity with isPaySuccessToMainActivity
		// set to true.
		Intent intent = new Intent();
		Bundle mainBundle = new Bundle();
		mainBundle.putBoolean(Constants.isPaySuccessToMainActivity, true);
		intent.putExtras(mainBundle);
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		// Logs the completion event, then the stay time computed from startTimeActivity to now.
		BIUtil.insertEvent(
				getApplicationContext(),
				new BiInfoBean(BIConstants.P_HOTEL,
						BIConstants.M_HOTEL_COMPLETE_PAY,
						BIConstants.E_HOTEL_COMPLETEPAY_ORDER, null));

		/**
		 * 离开页面,记录浏览该页面的时长
		 */
		BIUtil.insertEvent(
				getApplicationContext(),
				new BiInfoBean(BIConstants.P_HOTEL,
						BIConstants.M_HOTEL_COMPLETE_PAY, BIUtil.calcTime(
								System.currentTimeMillis(), startTimeActivity)));
	}

	/**
	 * 按键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back still goes on to the default handling in super after backActivity has set the
		// result and finished.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 关闭页面
	 */
	private void backActivity() {
		sendRefreshBroadcast();
		setResult(RESULT_OK);
		this.finish();
	}

	private void sendRefreshBroadcast() {
		// Listeners for this action receive refresh=true.
		Intent intent = new Intent("android.com.valmeza.mike.refresh");
		intent.putExtra("refresh", true);
		sendBroadcast(intent);
	}
}
