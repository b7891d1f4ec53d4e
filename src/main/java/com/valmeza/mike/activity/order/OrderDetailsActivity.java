/*
 * Shows one hotel order and the actions allowed for its current status. The order comes either as
 * a serialized OrderBean in the intent or is fetched by id and token. setView then renders it, and
 * doOrderState picks the buttons and hints for the status id. For an unpaid order, getSysTime
 * compares server time with the order's timeout and starts a background countdown thread. That
 * thread, onPause and onResume share isOnResume, onPauseTime and onPauseSurplusTime, so a paused
 * countdown can resume with the correct remainder. Cancelling, claiming cashback, an expired
 * countdown and a RESULT_OK from a child screen all re-query the order and rerun setView;
 * isUpdateOrder then makes backActivity return result code 999.
 */
package com.valmeza.mike.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.hotel.AddHotelCommentActivity;
import com.valmeza.mike.activity.hotel.MapRouteActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.login.LoginListener;
import com.valmeza.mike.activity.pay.ReFundActivity;
import com.valmeza.mike.bean.BiInfoBean;
import com.valmeza.mike.bean.CancelOrderBean;
import com.valmeza.imike.model.CheckinUser2;
import com.valmeza.mike.bean.OrderBean;
import com.valmeza.mike.bean.OrderListBean;
import com.valmeza.mike.bean.OrderPayDetailBean;
import com.valmeza.mike.bean.OrderStatesBean;
import com.valmeza.mike.bean.OrderStatesListBean;
import com.valmeza.mike.bean.ResultBean;
import com.valmeza.imike.model.RoomOrder;
import com.valmeza.imike.model.RoomPayPrice;
import com.valmeza.mike.bean.ServerTimeBean;
import com.valmeza.mike.bean.SystimeBean;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.mike.common.BIConstants;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.BIUtil;
import com.valmeza.mike.util.CalendarUtil;
import com.valmeza.mike.util.CheckUtil;
import com.valmeza.mike.util.ParamsUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;
import java.util.List;

/**
 * Extends BaseActivity, whose hierarchy supplies contentView, mActivity, startTimeActivity, the
 * title-bar buttons and the loading and hint dialogs used throughout this class.
 */
public class OrderDetailsActivity extends BaseActivity {

	private LinearLayout lianxikefu;
	private TextView order_state;
	private LinearLayout hotel_address;
	private LinearLayout hotel_tel;
	private TextView hotel_name;
	private TextView hotel_room_type;
	private TextView order_date;
	private TextView order_day;
	private Button order_bt1;
	private Button order_bt2;
	private LinearLayout order_bt_ly;
	private TextView order_contact_name;
	private TextView order_contact_phone;
	private TextView cancel_order_time;
	private TextView not_pay_hint;
	private TextView not_check_in_hint;
	private LinearLayout main_layout;
	/**
	 * The order on screen. Each successful query replaces it, and the click listeners read it when
	 * clicked, so they always act on the latest copy.
	 */
	private OrderBean orderBean;
	private TextView order_pay_price;
	/**
	 * Seconds still left when the countdown thread left its loop because the page paused. onResume
	 * subtracts the paused time from it: 300 left and 120 s paused restarts the countdown at 180.
	 */
	private long onPauseSurplusTime;// 倒计时暂停时,显示到几秒
	private long onPauseTime;// 这个页面pause的时间
	private long onResumeTime;// 这个页面resume的时间。
	private RelativeLayout order_hint_ry;
	/**
	 * Set by either query method on success; backActivity then reports result code 999 to the
	 * caller.
	 */
	private boolean isUpdateOrder = false;
	private TextView xiugai;
	private LinearLayout lyout_order_pay_detail;
	/**
	 * Remembers whether the payment breakdown is expanded, so a rerun of setView keeps what the
	 * user chose. It starts collapsed.
	 */
	private boolean isShowOrderPayDetail = false;
	private ImageView order_pay_zhangkaixia;
	private View line_order_pay;
	private TextView userName2;
	private LinearLayout orderpay_bt;
	// 订单进度
	private View line_order_state;
	private ImageView order_state_zhangkaixia;
	private LinearLayout lyout_order_state_detail;
	private LinearLayout lyout_order_state_bt;
	/**
	 * Same role for the order-progress timeline, which starts expanded.
	 */
	private boolean isShowOrderStateDetail = true;
	/** 领取返现 */
	private RelativeLayout linqu_fanxian_layout, fanxian_layout_hint;
	/** 领取红包 */
	private TextView linqu_fanxian, fanxian_hint;
	/** 订单是否在前台 */
	private boolean isOnResume;

	private Button dianping;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starting as true makes the first onResume skip the countdown-restore branch, because
		// nothing has been paused yet.
		isOnResume = true;
		setContentView(R.layout.activity_order_detail2);
		initView();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// With the whole order passed in, the server-time request goes out first, but its
			// answer arrives later; setView renders at once with the local data.
			if (bundle.containsKey("EXTRA_ORDER")) {
				orderBean = (OrderBean) bundle.getSerializable("EXTRA_ORDER");
				getSysTime();
				setView();
			}
			// Only an id and a token are given here. The order is fetched, and that callback runs
			// setView and then getSysTime. If both keys are present, both paths run.
			if (bundle.containsKey("EXTRA_TAG")) {
				if (bundle.getBoolean("EXTRA_TAG")) {
					excuteOrderDetail(bundle.getString("EXTRA_ORDER_ID"),
							bundle.getString("EXTRA_TOKEN"));
				}
			}
		}
	}

	/**
	 * Binds every view once from contentView. setView and doOrderState only change visibility,
	 * text and listeners afterwards.
	 */
	private void initView() {
		setTitleName("订单详情");
		getTitleRightBt().setVisibility(View.GONE);
		order_state = (TextView) contentView.findViewById(R.id.order_state);
		hotel_name = (TextView) contentView.findViewById(R.id.hotel_name);
		hotel_room_type = (TextView) contentView.findViewById(R.id.hotel_room_type);
		order_date = (TextView) contentView.findViewById(R.id.order_date);
		order_day = (TextView) contentView.findViewById(R.id.order_day);

		order_bt1 = (Button) contentView.findViewById(R.id.order_bt1);
		order_bt2 = (Button) contentView.findViewById(R.id.order_bt2);
		order_bt_ly = (LinearLayout) contentView.findViewById(R.id.order_bt_ly);
		order_contact_name = (TextView) contentView.findViewById(R.id.order_contact_name);
		order_contact_phone = (TextView) contentView.findViewById(R.id.order_contact_phone);
		cancel_order_time = (TextView) contentView.findViewById(R.id.cancel_order_time);
		not_pay_hint = (TextView) contentView.findViewById(R.id.not_pay_hint);
		not_check_in_hint = (TextView) contentView.findViewById(R.id.not_check_in_hint);
		main_layout = (LinearLayout) contentView.findViewById(R.id.main_layout);
		order_pay_price = (TextView) contentView.findViewById(R.id.order_pay_price);
		order_hint_ry = (RelativeLayout) contentView.findViewById(R.id.order_hint_ry);
		xiugai = (TextView) contentView.findViewById(R.id.xiugai);

		hotel_address = (LinearLayout) contentView.findViewById(R.id.hotel_address);
		hotel_tel = (LinearLayout) contentView.findViewById(R.id.hotel_tel);
		lianxikefu = (LinearLayout) contentView.findViewById(R.id.lianxikefu);
		userName2 = (TextView) contentView.findViewById(R.id.userName2);
		// 订单支付
		lyout_order_pay_detail = (LinearLayout) contentView.findViewById(R.id.lyout_order_pay_detail);
		line_order_pay = contentView.findViewById(R.id.line_order_pay);
		orderpay_bt = (LinearLayout) contentView.findViewById(R.id.orderpay_bt);

		// 订单进度
		line_order_state = contentView.findViewById(R.id.line_order_state);
		lyout_order_state_detail = (LinearLayout) contentView.findViewById(R.id.lyout_order_state_detail);
		lyout_order_state_bt = (LinearLayout) contentView.findViewById(R.id.lyout_order_state_bt);
		// 领取返现
		linqu_fanxian_layout = (RelativeLayout) contentView.findViewById(R.id.linqu_fanxian_layout);
		linqu_fanxian = (TextView) contentView.findViewById(R.id.linqu_fanxian);
		// 返现提示
		fanxian_layout_hint = (RelativeLayout) contentView.findViewById(R.id.fanxian_layout_hint);
		fanxian_hint = (TextView) contentView.findViewById(R.id.fanxian_hint);

		dianping = (Button) contentView.findViewById(R.id.dianping);

		order_pay_zhangkaixia = (ImageView) contentView.findViewById(R.id.order_pay_zhangkaixia);
		order_state_zhangkaixia = (ImageView) contentView.findViewById(R.id.order_state_zhangkaixia);

		// The title back button goes through backActivity, like the hardware back key, so result
		// code 999 is set either way.
		getTitleLeftBt().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				backActivity();
			}
		});
	}

	/**
	 * Renders the whole screen from orderBean and does nothing when it is null. It runs again
	 * after every query, so both dynamic lists are cleared before refilling and every listener is
	 * set again.
	 */
	private void setView() {
		if (orderBean != null) {
			main_layout.setVisibility(View.VISIBLE);
			if (null != orderBean.getOrderpaydetail()) {
				// 支付详情
				if (isShowOrderPayDetail) {
					showOrderpaydetail();
				} else {
					hideOrderpaydetail();
				}
				// Without clearing, each re-query would append a second copy of the breakdown
				// rows.
				if (lyout_order_pay_detail.getChildCount() > 0)
					lyout_order_pay_detail.removeAllViews();
				for (int j = 0; j < orderBean.getOrderpaydetail().size(); j++) {
					OrderPayDetailBean orderPayDetailBean = orderBean.getOrderpaydetail().get(j);
					View view = LayoutInflater.from(this).inflate(R.layout.layout_item_order_pay_detail, null);
					TextView order_pay_name = (TextView) view.findViewById(R.id.order_pay_name);
					TextView order_pay_price = (TextView) view.findViewById(R.id.order_pay_price);
					View order_pay_line = view.findViewById(R.id.order_pay_line);
					order_pay_name.setText(orderPayDetailBean.getName());
					order_pay_price.setText("¥" + orderPayDetailBean.getCost());
					// Only the last row hides its divider: with three items, rows 0 and 1 show the
					// line and row 2 does not.
					if (orderBean.getOrderpaydetail().size() - 1 == j) {
						order_pay_line.setVisibility(View.GONE);
					} else {
						order_pay_line.setVisibility(View.VISIBLE);
					}
					lyout_order_pay_detail.addView(view);
				}
				orderpay_bt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (isShowOrderPayDetail) {
							hideOrderpaydetail();
							isShowOrderPayDetail = false;
						} else {
							showOrderpaydetail();
							isShowOrderPayDetail = true;
						}
					}
				});
			} else {
				// With no breakdown list the section stays collapsed, and orderpay_bt gets no
				// toggle listener in this pass.
				hideOrderpaydetail();
			}
			// The hint row starts hidden here; doOrderState or the countdown thread shows it again
			// for the statuses that need it.
			order_hint_ry.setVisibility(View.GONE);
			// "无" stands in for an empty contact. The first check-in guest below overwrites both
			// contact fields when the room order lists guests.
			if (CheckUtil.isEmpty(orderBean.getContacts())) {
				order_contact_name.setText("无");
			} else {
				order_contact_name.setText("" + orderBean.getContacts());
			}

			if (CheckUtil.isEmpty(orderBean.getContactsphone())) {
				order_contact_phone.setText("无");
			} else {
				order_contact_phone.setText("" + orderBean.getContactsphone());
			}

			// total_price adds each night's price parsed with Integer.parseInt, so a non-integer
			// price string throws NumberFormatException. coupon_price follows the running total
			// and later has the paid amount taken off: nights of 200 and 180 with 350 paid online
			// give 380 and 30.
			int total_price = 0;
			int coupon_price = 0;
			if (orderBean.getRoomorder() != null && orderBean.getRoomorder().size() != 0) {
				// Only the first room order is rendered, even when the order holds several.
				RoomOrder roomOrderBean = orderBean.getRoomorder().get(0);
				hotel_room_type.setText(roomOrderBean.getRoomtypename() + " " + roomOrderBean.getRoomno());
				order_day.setText(" (" + "共" + roomOrderBean.getOrderday() + "晚)");
				for (int j = 0; j < roomOrderBean.getPayprice().size(); j++) {
					RoomPayPrice price = roomOrderBean.getPayprice().get(j);
					total_price = total_price + Integer.parseInt(price.getPrice());
					coupon_price = total_price;
				}

				// The first guest replaces the contact name and phone, the second fills userName2,
				// and any further guests are not shown.
				List<CheckinUser2> checkinuser = roomOrderBean.getCheckinuser();
				if (checkinuser != null && checkinuser.size() > 0) {
					for (int i = 0; i < checkinuser.size(); i++) {
						if (i == 0) {
							order_contact_name.setText(checkinuser.get(i).getCpname());
							order_contact_phone.setText(checkinuser.get(i).getPhone());
						} else if (i == 1) {
							userName2.setText(checkinuser.get(i).getCpname());
						}
					}
				}

				// Clears a second name left from an earlier render when the refreshed order has a
				// single guest.
				if (checkinuser != null && checkinuser.size() == 1) {
					userName2.setText("");
				}
			}

			// Order type 1 is online payment; any other type is shown as paid at the front desk.
			// doOrderState and the BI methods treat type 2 as pay on arrival.
			if (orderBean.getOrdertype() == 1) {
				order_pay_price.setText("在线支付￥" + orderBean.getOnlinepay());
				coupon_price = coupon_price - orderBean.getOnlinepay();
			} else {
				order_pay_price.setText("前台现付￥" + orderBean.getOfflinepay());
				coupon_price = coupon_price - orderBean.getOfflinepay();
			}

			hotel_name.setText(orderBean.getHotelname());
			// Both dates go through CalendarUtil.absMonthAndDay and are shown as check-in followed
			// by check-out.
			order_date.setText(
					CalendarUtil.getInstance().absMonthAndDay(orderBean.getBegintime()) + "入住" + "   " + CalendarUtil
							.getInstance().absMonthAndDay(orderBean.getEndtime()) + "退房");
			// Status-specific buttons are chosen after the common fields, so the visibility
			// doOrderState sets is what stays on screen.
			doOrderState(orderBean.getOrderstatusid());
			// Dials the hotel phone and then logs a BI event that depends on order type and
			// status.
			hotel_tel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					ActivityUtil.call(OrderDetailsActivity.this, orderBean.getHotelphone());
					BIcall();
				}
			});
			// Opens the route map with the order and the is_from_order flag.
			hotel_address.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("is_from_order", true);
					bundle.putSerializable("EXTRA_ORDER", orderBean);
					ActivityUtil.jump(OrderDetailsActivity.this, MapRouteActivity.class, 0, bundle);
					BIaddress();
				}
			});
			lianxikefu.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Dials the number kept in the mikeTel string resource, not a number from the
					// order.
					ActivityUtil.call(OrderDetailsActivity.this, getString(R.string.mikeTel));
				}
			});

			// Opens the check-in guest editor with the current order. doOrderState decides whether
			// this link is visible.
			xiugai.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					BImodifypeople();

					Bundle bdl = new Bundle();
					bdl.putSerializable("EXTRA_ORDER", orderBean);
					ActivityUtil.jump(OrderDetailsActivity.this, OrderModifyCheckUserActvity.class, 0, bdl);
				}
			});

			// receivecashback: 0 hides both cashback rows, and 1 offers a claim button only when
			// orderstatus is from 160 to 200, else a hint about claiming after check-in. 2 reports
			// the red packet as claimed, and any other value hides both. This check uses
			// getOrderstatus, not the getOrderstatusid used for the buttons. Example: 170 shows
			// the claim button, 150 shows the hint.
			switch (orderBean.getReceivecashback()) {
			case 0:
				linqu_fanxian_layout.setVisibility(View.GONE);
				fanxian_layout_hint.setVisibility(View.GONE);
				break;
			case 1:
				if (orderBean.getOrderstatus() >= 160 && orderBean.getOrderstatus() <= 200) {
					linqu_fanxian_layout.setVisibility(View.VISIBLE);
					fanxian_layout_hint.setVisibility(View.GONE);
					linqu_fanxian_layout.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							getWalletEntry();
						}
					});
					linqu_fanxian.setText("点击领取¥" + orderBean.getCashbackcost() + "红包");
				} else {
					linqu_fanxian_layout.setVisibility(View.GONE);
					fanxian_layout_hint.setVisibility(View.VISIBLE);
					fanxian_hint.setText("成功办理入住后，可领取¥" + orderBean.getCashbackcost() + "红包");
				}
				break;
			case 2:
				linqu_fanxian_layout.setVisibility(View.GONE);
				fanxian_layout_hint.setVisibility(View.VISIBLE);
				fanxian_hint.setText("¥" + orderBean.getCashbackcost() + "红包已领取");
				break;
			default:
				linqu_fanxian_layout.setVisibility(View.GONE);
				fanxian_layout_hint.setVisibility(View.GONE);
				break;
			}

			// The progress timeline is fetched on every setView, so each re-query refreshes it as
			// well.
			getOrderStateDetail(orderBean.getOrderid());
		}

	}

	/**
	 * Maps the status id to actions. 1 unpaid gets cancel and pay, and 4 finished stay gets a
	 * review button unless already scored. 2 with type 1 gets the check-in deadline and a refund
	 * check, and 2 with type 2 gets the deadline and cancel. Any other id hides the actions.
	 */
	private void doOrderState(int orderstatusid) {
		// Leaving status 1 stops the countdown and clears the saved remainder, so onResume neither
		// restarts it nor re-queries.
		if (orderstatusid != 1 && timer != null) {
			timer.interrupt();
			onPauseSurplusTime = 0;
		}
		// For an unpaid order this branch does not show order_bt_ly; getSysTime's callback shows
		// it only when time remains.
		if (orderstatusid == 1) {
			// 可以修改订单
			order_bt1.setVisibility(View.VISIBLE);
			order_bt2.setVisibility(View.VISIBLE);
			dianping.setVisibility(View.GONE);

			order_bt1.setText("取消订单");
			order_bt2.setText("立即付款");

			order_bt1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailsActivity.this);
					builder.setCancelable(false);
					builder.setMessage("您确认取消订单吗？");
					// The positive button keeps the order; the negative button confirms the
					// cancellation.
					builder.setPositiveButton("不取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
					builder.setNegativeButton("确认取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							cancelOrder(orderBean.getOrderid());
						}
					});

					builder.show();

				}
			});

			// Payment opens OrderPayActivity with the order and the cancel-order dialog flag set
			// to false.
			order_bt2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("EXTRA_ORDER", orderBean);
					bundle.putBoolean("EXTRA_IS_CANCEL_ORDER_DIALOG", false);
					ActivityUtil.jump(OrderDetailsActivity.this, OrderPayActivity.class, 0, bundle);
					BIpay();
				}
			});
			xiugai.setVisibility(View.VISIBLE);
		} else if (orderstatusid == 4) {
			order_hint_ry.setVisibility(View.GONE);
			// 入住结束
			if (orderBean.isIsscore()) {
				order_bt1.setVisibility(View.GONE);
				order_bt2.setVisibility(View.GONE);
				order_bt_ly.setVisibility(View.GONE);
				dianping.setVisibility(View.GONE);

			} else {
				order_bt1.setVisibility(View.GONE);
				order_bt2.setVisibility(View.GONE);
				order_bt_ly.setVisibility(View.GONE);
				dianping.setVisibility(View.VISIBLE);
				dianping.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("EXTRA_ORDER", orderBean);
						ActivityUtil.jump(OrderDetailsActivity.this, AddHotelCommentActivity.class, 0, bundle);
						BIcommentHotel();
					}
				});
			}
			xiugai.setVisibility(View.GONE);

		} else if (orderstatusid == 2 && orderBean.getOrdertype() == 1) {
			// 在线支付，待入住
			order_hint_ry.setVisibility(View.VISIBLE);
			cancel_order_time.setVisibility(View.GONE);
			not_pay_hint.setVisibility(View.GONE);
			dianping.setVisibility(View.GONE);
			not_check_in_hint.setVisibility(View.VISIBLE);

			not_check_in_hint.setText("请于" + CalendarUtil.getInstance().absYearMonthAndDayAndhs(orderBean.getBegintime())+ "前办理入住!");
			isCanRefund(false);
			xiugai.setVisibility(View.VISIBLE);
		} else if (orderstatusid == 2 && orderBean.getOrdertype() == 2) {
			// 到付，待入住
			xiugai.setVisibility(View.VISIBLE);
			order_hint_ry.setVisibility(View.GONE);
			cancel_order_time.setVisibility(View.GONE);
			not_pay_hint.setVisibility(View.GONE);
			dianping.setVisibility(View.GONE);
			not_check_in_hint.setVisibility(View.VISIBLE);
			not_check_in_hint.setText("请于" + CalendarUtil.getInstance().absYearMonthAndDayAndhs(orderBean.getBegintime())
					+ "前办理入住!逾期订单失效");
			order_bt_ly.setVisibility(View.VISIBLE);
			order_bt1.setVisibility(View.VISIBLE);
			order_bt2.setVisibility(View.GONE);
			order_bt1.setText("取消订单");
			order_bt1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailsActivity.this);
					builder.setCancelable(false);
					builder.setMessage("您确认取消订单吗？");
					builder.setPositiveButton("不取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
					builder.setNegativeButton("确认取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							cancelOrder(orderBean.getOrderid());
							BIcancel();
						}
					});

					builder.show();

				}
			});
		} else {
			xiugai.setVisibility(View.GONE);
			order_hint_ry.setVisibility(View.GONE);
			order_bt_ly.setVisibility(View.GONE);
			dianping.setVisibility(View.GONE);
		}
	}

	/**
	 * Used when server time is already past the timeout. Actions are hidden and the order is
	 * re-queried, so the server's updated status replaces the stale local one.
	 */
	private void isFailureView() {
		order_bt_ly.setVisibility(View.GONE);
		order_hint_ry.setVisibility(View.GONE);
		xiugai.setVisibility(View.GONE);
		order_state.setText("" + orderBean.getOrderstatusname());
		excuteOrderDetail();
	}

	/** 获取系统时间 */
	private void getSysTime() {
		if (orderBean.getOrderstatusid() == 1) {
			RequestParams params = ParamsUtil.getInstance(mActivity);
			HttpCilent.sendHttpPost(Url.GET_SYSTIME, params, SystimeBean.class, new JsonResultCallBack() {

				@Override
				public void onSuccess(Object object) {
					SystimeBean systimeBean = (SystimeBean) object;

					// Example: sysTime at 12:00:00 and timeouttime at 12:15:00 give 900, and the
					// countdown starts from 900 seconds.
					long time = timeoutTime(systimeBean.getSysTime(), orderBean.getTimeouttime());
					if (time > 0) {
						order_bt_ly.setVisibility(View.VISIBLE);
						order_state.setText("" + orderBean.getOrderstatusname());
						setRemainderTime(time);
					} else {
						isFailureView();

					}
				}

				@Override
				public void onError(int errorCode, String errorMsg) {
					order_state.setText("" + orderBean.getOrderstatusname());
					ToastUtil.show(OrderDetailsActivity.this, errorMsg);
				}
			});
		} else {
			order_state.setText("" + orderBean.getOrderstatusname());
		}

	}

	/** 取消订单 */
	private void cancelOrder(String orderid) {
		showLoadingDialog(true);
		UserInfo userInfoBean = SharedPreferrdUtils.getUserInfo();
		if (userInfoBean == null) {
			hideLoadingDialog();
			ActivityUtil.jump(this, LoginActivity.class, 0, new Bundle());
		} else {
			RequestParams params = ParamsUtil.getInstance(mActivity);
			params.put("token", userInfoBean.getToken());
			params.put("orderid", orderid);
			params.put("type", 1);
			HttpCilent.sendHttpPost(Url.GET_CANCEL_ORDER, params, CancelOrderBean.class, new JsonResultCallBack() {

				@Override
				public void onSuccess(Object object) {
					CancelOrderBean bean = (CancelOrderBean) object;
					excuteOrderDetail();
					hideLoadingDialog();
				}

				@Override
				public void onError(int errorCode, String errorMsg) {
					hideLoadingDialog();

				}
			});
		}
	}

	/** 申请退款 */
	private void refundOrder(String orderid) {
		showLoadingDialog(true);
		UserInfo userInfoBean = SharedPreferrdUtils.getUserInfo();
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put("token", userInfoBean.getToken());
		params.put("orderid", orderid);
		params.put("type", 1);
		HttpCilent.sendHttpPost(Url.GET_CANCEL_ORDER, params, OrderBean.class, new JsonResultCallBack() {

			@Override
			public void onSuccess(Object object) {
				OrderBean cancelOrderBean = (OrderBean) object;
				Bundle bundle = new Bundle();
				if (cancelOrderBean.getOrdertype() == 1) {
					bundle.putString("EXTRA_CANCEL_PAY", "" + cancelOrderBean.getOnlinepay());
				} else if (cancelOrderBean.getOrdertype() == 2) {
					bundle.putString("EXTRA_CANCEL_PAY", "" + cancelOrderBean.getOfflinepay());
				}
				hideLoadingDialog();
				ActivityUtil.jump(OrderDetailsActivity.this, ReFundActivity.class, 0, bundle);

			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				hideLoadingDialog();

			}
		});
	}

	// 是否过了锁房时间。没有过，就返回剩余多少秒。过，就返回0秒
	private long timeoutTime(String systimeBean, String timeOutTime) {
		Calendar systimeCal = CalendarUtil.getInstance().parse(systimeBean);
		Calendar timeOutTimeCal = CalendarUtil.getInstance().parse(timeOutTime);
		long time = (timeOutTimeCal.getTimeInMillis() - systimeCal.getTimeInMillis()) / 1000;
		if (time <= 0) {
			time = 0;
		}
		return time;
	}

	@Override
	protected void onResume() {
		super.onResume();
		onResumeTime = System.currentTimeMillis();
		if (!isOnResume) {
			isOnResume = true;

			// Example: 300 s saved, paused at 10:00:00 and resumed at 10:02:00, gives 300 - 120 =
			// 180. Elapsed milliseconds are floored to whole seconds.
			long surplusTime = onPauseSurplusTime - (onResumeTime - onPauseTime) / 1000;
			if (surplusTime > 0) {
				setRemainderTime(surplusTime);
				onPauseSurplusTime = 0;
			} else if (onPauseSurplusTime > 0) {
				excuteOrderDetail();
				onPauseSurplusTime = 0;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		onPauseTime = System.currentTimeMillis();
		isOnResume = false;
	}

	/**
	 * Holds the single countdown thread. setRemainderTime interrupts any previous one before
	 * starting a new one, and doOrderState interrupts it when the status leaves 1.
	 */
	private Thread timer;

	/**
	 * 功能描述: 倒计时，计时线程中不能直接操作UI，通过runOnUiThread更新
	 */
	private void setRemainderTime(long remainSeconds) {
		if (timer != null) {
			timer.interrupt();
		}
		timer = new Thread(new Runnable() {

			// The UI runnable reads this field when it runs, not when it is posted, so it shows
			// the latest value.
			volatile long initSeconds = remainSeconds;
			boolean First = true;

			@Override
			public void run() {
				try {
					while (true) {
						initSeconds--;

						// Stops when the time is used up or the page has paused. Only this exit
						// path saves the remainder for onResume.
						if (initSeconds < 0 || isOnResume == false) {
							break;
						}

						// After the break check initSeconds is not negative, so every tick posts a
						// UI update.
						if (First || initSeconds >= 0) {
							First = false;
							runOnUiThread(new Runnable() {

								@Override
								public void run() {

									order_hint_ry.setVisibility(View.VISIBLE);
									cancel_order_time.setVisibility(View.VISIBLE);
									not_pay_hint.setVisibility(View.VISIBLE);
									not_check_in_hint.setVisibility(View.GONE);
									cancel_order_time.setText(Html.fromHtml(getTimeStringFromSeconds(initSeconds)));
									// The update that shows zero also re-queries. If the new
									// status is not 1, doOrderState interrupts the thread.
									if (initSeconds == 0) {
										excuteOrderDetail();
									}
								}
							});
						}
						Thread.sleep(1000);
					}
					onPauseSurplusTime = initSeconds;
				} catch (InterruptedException e) {
				}
			}
		});
		timer.start();

	}

	/**
	 * 功能描述: 将剩余的秒数转换为时间
	 * 
	 * @param remainSeconds
	 *            剩余时间
	 * @return "分 : 秒" 格式的字符串
	 * 
	 */
	private String getTimeStringFromSeconds(long remainSeconds) {
		// A negative value is treated as 0 and gives "00 : 00  ".
		if (remainSeconds < 0)
			remainSeconds = 0;
		StringBuilder sb = new StringBuilder();
		if (remainSeconds % (24 * 60 * 60) % (60 * 60) / 60 >= 0) {

			long secondTime = (remainSeconds % (24 * 60 * 60) % (60 * 60) / 60);
			// 分钟
			if (secondTime < 10) {
				sb.append("0" + secondTime);
			} else {
				sb.append(secondTime);
			}
			sb.append(" : ");

		}
		if (remainSeconds % (24 * 60 * 60) % (60 * 60) % 60 >= 0) {
			long thirdTime = (remainSeconds % (24 * 60 * 60) % (60 * 60) % 60);
			// 秒钟
			if (thirdTime < 10) {
				sb.append("0" + thirdTime);
			} else {
				sb.append(thirdTime);
			}

			sb.append("  ");
		}
		return sb.toString();
	}

	/***************************** 查询订单详情 ****************************************/
	/** 查询 */
	private void excuteOrderDetail() {
		showLoadingDialog(false);
		UserInfo userInfoBean = SharedPreferrdUtils.getUserInfo();
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put("token", userInfoBean.getToken());
		params.put("orderid", orderBean.getOrderid());
		HttpCilent.sendHttpPost(Url.GET_QUERY_ORDER, params, OrderListBean.class, new JsonResultCallBack() {

			@Override
			public void onSuccess(Object object) {

				isUpdateOrder = true;
				OrderListBean orderListBean = (OrderListBean) object;
				orderBean = orderListBean.getOrder().get(0);
				setView();
				hideLoadingDialog();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				hideLoadingDialog();

			}
		});
	}

	/** 查询 */
	private void excuteOrderDetail(String orderid, String token) {
		showLoadingDialog(false);
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put("token", token);
		params.put("orderid", orderid);
		HttpCilent.sendHttpPost(Url.GET_QUERY_ORDER, params, OrderListBean.class, new JsonResultCallBack() {

			@Override
			public void onSuccess(Object object) {
				isUpdateOrder = true;
				OrderListBean orderListBean = (OrderListBean) object;
				orderBean = orderListBean.getOrder().get(0);
				setView();
				getSysTime();
				hideLoadingDialog();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				hideLoadingDialog();

			}
		});
	}

	/************************************* 退款 ****************************************************/
	/** 是否能退款。true申请退款，false查询是否可以退款 */
	private void isCanRefund(final boolean isRefundOrder) {

		HttpCilent.syncServerTime(Url.GET_SYSTIME, ServerTimeBean.class, new JsonResultCallBack() {

			@Override
			public void onSuccess(Object object) {
				// The action row is shown first; the branches below hide it when no refund is
				// possible.
				order_bt_ly.setVisibility(View.VISIBLE);
				ServerTimeBean systimeBean = (ServerTimeBean) object;
				String serverTime = systimeBean.getSystime();

				if (!CheckUtil.isEmpty(orderBean.getLastrefundtime())) {// 有退款时间。判断是否在时间之前。
					Calendar LastrefundtimeCalendar = CalendarUtil.getInstance().parse(orderBean.getLastrefundtime());
					Calendar serverTimeCalendar = CalendarUtil.getInstance().parse(serverTime);
					if (serverTimeCalendar.getTimeInMillis() < LastrefundtimeCalendar.getTimeInMillis()) {// 服务器时间小于后台给的规定退款时间
						if (!isRefundOrder) {// 是否已经点过退款
							order_bt1.setVisibility(View.VISIBLE);
							order_bt2.setVisibility(View.GONE);
							order_bt1.setText("申请退款");
							order_bt1.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailsActivity.this);
									builder.setCancelable(false);
									builder.setMessage("是否要申请退款");
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											isCanRefund(true);
										}
									});
									builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
									builder.show();
								}
							});
						} else {
							refundOrder(orderBean.getOrderid());
						}
					} else {
						if (isRefundOrder) {
							ToastUtil.show(OrderDetailsActivity.this, orderBean.getRefundrule());
						} else {
							order_bt_ly.setVisibility(View.GONE);
						}
					}
				} else {
					if (isRefundOrder) {
						ToastUtil.show(OrderDetailsActivity.this, orderBean.getRefundrule());
					} else {
						order_bt_ly.setVisibility(View.GONE);
					}

				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
			}
		});
	}

	/**
	 * Result code 999 tells the caller that the order changed while this page was open.
	 */
	private void backActivity() {
		if (isUpdateOrder) {
			setResult(999);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			excuteOrderDetail();
		}

	}

	/**
	 * The back key goes through backActivity so the result is set before finishing; the event is
	 * then still passed to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 点击酒店电话
	public void BIcall() {
		if (orderBean.getOrdertype() == 2) {
			BIUtil.insertEvent(getApplicationContext(), new BiInfoBean(BIConstants.P_ORDER,
					BIConstants.M_ORDER_ARRIVAL_PAY_ORDER_DETAIL, BIConstants.E_ORDER_ARRIVAL_PAY_ORDER_DETAIL_CALL, null));
		} else {
			if (orderBean.getOrderstatusid() == 2) {
				BIUtil.insertEvent(getApplicationContext(), new BiInfoBean(BIConstants.P_ORDER,
						BIConstants.M_ORDER_BOOKED_ORDER_DETAIL, BIConstants.E_ORDER_BOOKED_ORDER_DETAIL_CALL, null));// 已预备
			}
		}
	}

	// 点击地址
	public void BIaddress() {
		if (orderBean.getOrdertype() == 2) {
			BIUtil.insertEvent(getApplicationContext(), new BiInfoBean(BIConstants.P_ORDER,
					BIConstants.M_ORDER_ARRIVAL_PAY_ORDER_DETAIL, BIConstants.E_ORDER_ARRIVAL_PAY_ORDER_DETAIL_MAP, null));
			BIUtil.insertEvent(getApplicationContext(), new BiInfoBean(BIConstants.P_ORDER,
					BIConstants.M_ORDER_ARRIVAL_PAY_ORDER_DETAIL,
					BIUtil.calcTime(System.currentTimeMillis(), startTimeActivity)));
		} else {
			if (orderBean.getOrderstatusid() == 2) {
				BIUtil.insertEvent(getApplicationContext(), new BiInfoBean(BIConstants.P_ORDER,
						BIConstants.M_ORDER_BOOKED_ORDER_DETAIL, BIConstants.E_ORDER_BOOKED_ORDER_DETAIL_MAP, null));// 已预备
				BIUtil.insertEvent(getApplicationContext(),
						new BiInfoBean(BIConstants.P_ORDER, BIConstants.M_ORDER_BOOKED_ORDER_DETAIL,
								BIUtil.calcTime(System.currentTimeMillis(), startTimeActivity)));

			}
		}
	}

	/** 周边 没用 */
	public void BIaround() {
		if (orderBean.getOrdertype() == 2) {
			BIUtil.insertEvent(getApplicationContext(), new BiInfoBean(BIConstants.P_ORDER,
					BIConstants.M_ORDER_ARRIVAL_PAY_ORDER_DETAIL, BIConstants.E_ORDER_ARRIVAL_PAY_ORDER_DETAIL_NEARBY, null));
			BIUtil.insertEvent(getApplicationContext(), new BiInfoBean(BIConstants.P_ORDER,
					BIConstants.M_ORDER_ARRIVAL_PAY_ORDER_DETAIL,
					BIUtil.calcTime(System.currentTimeMillis(), startTimeActivity)));
		} else {
			if (orderBean.getOrderstatusid() == 2) {
				BIUtil.insertEvent(getApplicationContext(), new BiInfoBean(BIConstants.P_ORDER,
						BIConstants.M_ORDER_BOOKED_ORDER_DETAIL, BIConstants.E_ORDER_BOOKED_ORDER_DETAIL_NEARBY, null));// 已预备
				BIUtil.insertEvent(getApplicationContext(),
						new BiInfoBean(BIConstants.P_ORDER, BIConstants.M_ORDER_BOOKED_ORDER_DETAIL,
								BIUtil.calcTime(System.currentTimeMillis(), startTimeActivity)));
			}
		}
	}

	/** 点击修改入住人个数 */
	public void BImodifypeople() {
		if (orderBean.getOrdertype() == 2) {
			BIUtil.insertEvent(getApplicationContext(), new BiInfoBean(BIConstants.P_ORDER,
					BIConstants.M_ORDER_ARRIVAL_PAY_ORDER_DETAIL, BIConstants.E_ORDER_ARRIVAL_PAY_ORDER_DETAIL_MODIFY, null));
			BIUtil.insertEvent(getApplicationContext(), new BiInfoBean(BIConstants.P_ORDER,
					BIConstants.M_ORDER_ARRIVAL_PAY_ORDER_DETAIL,
					BIUtil.calcTime(System.currentTimeMillis(), startTimeActivity)));
		} else {
			if (orderBean.getOrderstatusid() == 2) {
				BIUtil.insertEvent(getApplicationContext(), new BiInfoBean(BIConstants.P_ORDER,
						BIConstants.M_ORDER_BOOKED_ORDER_DETAIL, BIConstants.E_ORDER_BOOKED_ORDER_DETAIL_MODIFY, null));// 已预备
				BIUtil.insertEvent(getApplicationContext(),
						new BiInfoBean(BIConstants.P_ORDER, BIConstants.M_ORDER_BOOKED_ORDER_DETAIL,
								BIUtil.calcTime(System.currentTimeMillis(), startTimeActivity)));
			}
		}
	}

	/** 点击订单取消 */
	public void BIcancel() {
		if (orderBean.getOrdertype() == 2) {
			BIUtil.insertEvent(getApplicationContext(), new BiInfoBean(BIConstants.P_ORDER,
					BIConstants.M_ORDER_ARRIVAL_PAY_ORDER_DETAIL, BIConstants.E_ORDER_ARRIVAL_PAY_ORDER_DETAIL_CANCEL, null));
		} else {
			if (orderBean.getOrderstatusid() == 2) {
				BIUtil.insertEvent(getApplicationContext(), new BiInfoBean(BIConstants.P_ORDER,
						BIConstants.M_ORDER_BOOKED_ORDER_DETAIL, BIConstants.E_ORDER_BOOKED_ORDER_DETAIL_CANCEL, null));// 已预备
			}
		}
	}

	/** 点击意度评价按钮 */
	public void BIcommentHotel() {
		BIUtil.insertEvent(getApplicationContext(), new BiInfoBean(BIConstants.P_ORDER,
				BIConstants.M_ORDER_TOCOMMENT_ORDER_DETAIL, BIConstants.E_ORDER_TO_COMMENT_ORDER_DETAIL_COMMENT, null));
		BIUtil.insertEvent(getApplicationContext(), new BiInfoBean(BIConstants.P_ORDER,
				BIConstants.M_ORDER_TOCOMMENT_ORDER_DETAIL, BIUtil.calcTime(System.currentTimeMillis(), startTimeActivity)));

	}

	/** 立即支付 */
	public void BIpay() {
		BIUtil.insertEvent(getApplicationContext(), new BiInfoBean(BIConstants.P_ORDER,
				BIConstants.M_ORDER_ARRIVAL_PAY_ORDER_DETAIL, BIConstants.E_ORDER_DETAIL_PAY, null));
		BIUtil.insertEvent(getApplicationContext(), new BiInfoBean(BIConstants.P_ORDER,
				BIConstants.M_ORDER_ARRIVAL_PAY_ORDER_DETAIL,
				BIUtil.calcTime(System.currentTimeMillis(), startTimeActivity)));
	}

	/************************************* 订单支付 ****************************************************/
	/**
	 * 显示订单支付详情
	 */
	private void showOrderpaydetail() {
		line_order_pay.setVisibility(View.VISIBLE);
		lyout_order_pay_detail.setVisibility(View.VISIBLE);
		order_pay_zhangkaixia.setBackgroundResource(R.drawable.collapse);
	}

	/**
	 * 隐藏订单支付详情
	 */
	private void hideOrderpaydetail() {
		line_order_pay.setVisibility(View.GONE);
		lyout_order_pay_detail.setVisibility(View.GONE);
		order_pay_zhangkaixia.setBackgroundResource(R.drawable.zhankaixia);
	}

	/************************************* 订单进度 ****************************************************/
	/**
	 * 显示订单进度
	 */
	private void showOrderStatedetail() {
		line_order_state.setVisibility(View.VISIBLE);
		lyout_order_state_detail.setVisibility(View.VISIBLE);
		lyout_order_state_bt.setVisibility(View.VISIBLE);
		order_state_zhangkaixia.setBackgroundResource(R.drawable.collapse);
	}

	/**
	 * 隐藏订单进度
	 */
	private void hideOrderStatedetail() {
		line_order_state.setVisibility(View.GONE);
		lyout_order_state_detail.setVisibility(View.GONE);
		lyout_order_state_bt.setVisibility(View.VISIBLE);
		order_state_zhangkaixia.setBackgroundResource(R.drawable.zhankaixia);
	}

	/**
	 * 接口 功能描述：订单进度
	 */
	private void getOrderStateDetail(String orderid) {
		UserInfo userInfoBean = SharedPreferrdUtils.getUserInfo();
		if (userInfoBean == null) {
			LoginActivity.setLoginListener(new LoginListener() {

				@Override
				public void onGetLoginListenerState(Boolean isLogin) {
					if (isLogin) {
						getOrderStateDetail(orderBean.getOrderid());
					}
				}
			});
			ActivityUtil.jump(this, LoginActivity.class, 100, new Bundle());
		} else {
			RequestParams params = ParamsUtil.getInstance(mActivity);
			params.put("token", userInfoBean.getToken());
			params.put("orderid", orderid);
			HttpCilent.sendHttpPost(Url.GET_ORDER_STATES, params, OrderStatesListBean.class, new JsonResultCallBack() {

				@Override
				public void onSuccess(Object object) {
					OrderStatesListBean orderStatesListBean = (OrderStatesListBean) object;
					if (null != orderStatesListBean.getDatas() && orderStatesListBean.getDatas().size() > 0) {
						addOrderStateDetailItem(orderStatesListBean);
					} else {
						// An empty timeline hides the whole section, toggle included.
						line_order_state.setVisibility(View.GONE);
						lyout_order_state_detail.setVisibility(View.GONE);
						lyout_order_state_bt.setVisibility(View.GONE);
					}
				}

				@Override
				public void onError(int errorCode, String errorMsg) {
					// On error only the details collapse; the toggle and any listener from an
					// earlier load stay.
					hideOrderStatedetail();

				}
			});
		}
	}

	/**
	 * 功能描述：查询到订单进度填充订单进度列表
	 */
	private void addOrderStateDetailItem(OrderStatesListBean data) {
		if (isShowOrderStateDetail) {
			showOrderStatedetail();
		} else {
			hideOrderStatedetail();
		}
		if (lyout_order_state_detail.getChildCount() > 0)
			lyout_order_state_detail.removeAllViews();
		for (int j = 0; j < data.getDatas().size(); j++) {
			OrderStatesBean orderPayDetailBean = data.getDatas().get(j);
			View view = LayoutInflater.from(this).inflate(R.layout.layout_item_order_states, null);
			TextView order_states = (TextView) view.findViewById(R.id.order_states);
			TextView order_states_data = (TextView) view.findViewById(R.id.order_states_data);
			ImageView order_states_image = (ImageView) view.findViewById(R.id.order_states_image);
			View order_pay_line = view.findViewById(R.id.order_pay_line);
			order_states.setText(orderPayDetailBean.getStatusname());
			order_states_data.setText(orderPayDetailBean.getTime());
			if (data.getDatas().size() - 1 == j) {
				order_pay_line.setVisibility(View.GONE);
			} else {
				order_pay_line.setVisibility(View.VISIBLE);
			}

			if (j == 0) {
				// 如果是第一条显示颜色
				order_states_image.setBackgroundResource(R.drawable.gengzongl);
				order_states_data.setTextColor(getResources().getColor(R.color.text_green));
				order_states.setTextColor(getResources().getColor(R.color.text_green));
			} else {
				order_states_image.setBackgroundResource(R.drawable.gengzongh);
				order_states_data.setTextColor(getResources().getColor(R.color.color_333333));
				order_states.setTextColor(getResources().getColor(R.color.color_333333));
			}
			lyout_order_state_detail.addView(view);
		}
		lyout_order_state_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowOrderStateDetail) {
					hideOrderStatedetail();
					isShowOrderStateDetail = false;
				} else {
					showOrderStatedetail();
					isShowOrderStateDetail = true;
				}
			}
		});
	}

	/**
	 * 请求接口 功能描述：生成领取现金红包流水
	 */
	private void getWalletEntry() {
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put("token", SharedPreferrdUtils.getUserInfo().getToken());
		params.put("sourceid", orderBean.getOrderid());
		params.put("cashflowtype", 1);
		HttpCilent.sendHttpPost(Url.GET_WALLET_ENTRY, params, ResultBean.class, new JsonResultCallBack() {

			@Override
			public void onSuccess(Object object) {
				excuteOrderDetail();
				showHintDialog("¥" + orderBean.getCashbackcost() + "红包已放入您的账户！", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
			}
		});
	}
}
