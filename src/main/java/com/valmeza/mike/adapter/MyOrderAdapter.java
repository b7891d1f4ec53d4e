/*
 * Lists a user's orders with hotel, address, dates, status text and one action button whose label
 * and behavior follow the order's status code. A row that shares its creation day with the row
 * above hides the date header, so orders sorted by creation time read as groups by day. Each bind
 * creates one MyClickListener that serves the call link, the action button and the row body. It
 * chooses by clicked view id between a phone popup, payment, map route, review or order detail.
 * Call popups dim the host window through setWindowAlpha, and the shared dismiss listener restores
 * full opacity.
 */
package com.valmeza.mike.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeza.imike.model.Order;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.order.OrderActivity;
import com.valmeza.mike.activity.pay.OrderPayActivity;
import com.valmeza.mike.activity.usercenter.CommonActivity;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.view.CallPhonePopup;
import com.valmeza.tools.CalendarUtil;
import com.valmeza.tools.IntentUtil;
import com.valmeza.tools.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
	private Context context;
	private BaseFragment fragment;
	private List<Order> orders;
	/**
	 * Holds the most recently shown call popup. Each tap that opens a popup replaces it.
	 */
	CallPhonePopup popupCallPhone;
	/**
	 * Shared by every popup this adapter opens, so closing any of them resets the window alpha to
	 * 1.
	 */
	PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {

		@Override
		public void onDismiss() {
			setWindowAlpha(false);
		}
	};

	/**
	 * setWindowAlpha casts the context to Activity, so it must be an Activity. The fragment's root
	 * view is where the popups are anchored.
	 */
	public MyOrderAdapter(Context context, BaseFragment fragment, List<Order> orders) {
		this.context = context;
		this.orders = orders;
		this.fragment = fragment;
	}

	/**
	 * Every row counts as enabled, and taps are handled by listeners on views inside the row.
	 */
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if (convertView == null) {
			hold = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_myorder, parent, false);

			hold.tv_order_data = (TextView) convertView.findViewById(R.id.tv_order_data);
			hold.ll_date = (LinearLayout) convertView.findViewById(R.id.ll_date);
			hold.view_ver = convertView.findViewById(R.id.view_ver);
			hold.tv_pay_value = (TextView) convertView.findViewById(R.id.tv_pay_value);
			hold.tv_call = (TextView) convertView.findViewById(R.id.tv_call);
			hold.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			hold.tv_arrive_date = (TextView) convertView.findViewById(R.id.tv_arrive_date);
			hold.tv_arrive_time2 = (TextView) convertView.findViewById(R.id.tv_arrive_time2);
			hold.tv_hotel_name = (TextView) convertView.findViewById(R.id.tv_hotel_name);
			hold.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
			hold.rl_order = (RelativeLayout) convertView.findViewById(R.id.rl_order);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		String strs;
		// Only codes 50, 100, 110, 200, 300 and 700 set a label. For any other code the button
		// label is cleared.
		int status = orders.get(position).getStatus();
		if (status == 50) {
			hold.tv_pay_value.setText("去确认");
		}else if(status==100){
			hold.tv_pay_value.setText("联系客服");
		} else if (status == 110) {
			strs = "";
			if(orders.get(position).getType()==1)
				strs = "在线支付 ¥" + orders.get(position).getOrderPrice();
			if(orders.get(position).getType()==2)
				strs = "到店支付 ¥" + orders.get(position).getOrderPrice();
			// For type 1 or 2 the text before the currency sign is five characters, so the span
			// starts at the sign. For example, "在线支付 ¥88" has length 8, and indices 5 to 8 color
			// "¥88".
			int start = 5;
			int end = strs.length();
			SpannableStringBuilder style = new SpannableStringBuilder(strs);
			style.setSpan(new ForegroundColorSpan(0xFFFF7508), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			hold.tv_pay_value.setText(style);
		} else if (status == 200) {
			hold.tv_pay_value.setText("地图导航");
		} else if (status == 300) {
			hold.tv_pay_value.setText("去评价");
		} else if (status == 700) {
			hold.tv_pay_value.setText("联系客服");
		} else {
			hold.tv_pay_value.setText("");
		}
		hold.tv_hotel_name.setText(orders.get(position).getHotelName());
		// The status text comes from the order itself, separate from the button label chosen
		// above.
		hold.tv_order_status.setText(orders.get(position).getStatusName());
		hold.tv_address.setText(orders.get(position).getHotelAddr());
		hold.tv_order_data.setText(TimeUtil.changeTimeStyle5(orders.get(
				position).getCreateTime()));
		hold.tv_arrive_date.setText(TimeUtil.changeTimeStyle3(orders.get(
				position).getBeginTime()));
		// The creation time is yyyyMMddHHmmss, as for the date header above and below.
		String weekStr = TimeUtil.getWeekOfDate(CalendarUtil.parse(orders
				.get(position).getCreateTime()).getTime());
		String time = orders.get(position).getRetentionTime();
		// A missing weekday or latest arrival time becomes empty text rather than "null". A time
		// of "18:00" becomes " 最晚到店 18:00" after the weekday.
		weekStr = TextUtils.isEmpty(weekStr) ? "" : weekStr;
		time = TextUtils.isEmpty(time) ? "" : (" 最晚到店 " + time);
		hold.tv_arrive_time2.setText(weekStr + time);

		// 与上一条订单同一天时隐藏日期栏
		if (position > 0) {
			String preDate = orders.get(position - 1).getCreateTime();
			String currDate = orders.get(position).getCreateTime();
			Date date1 = null, date2 = null;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			try {
				date1 = sdf.parse(preDate);
				date2 = sdf.parse(currDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Both branches set visibility explicitly, because a reused row may still be hidden
			// from an earlier position.
			if (TimeUtil.isSameDate(date1, date2)) {
				hold.tv_order_data.setVisibility(View.GONE);
				hold.ll_date.setVisibility(View.GONE);
			} else {
				hold.tv_order_data.setVisibility(View.VISIBLE);
				hold.ll_date.setVisibility(View.VISIBLE);
			}
		} else {
			hold.tv_order_data.setVisibility(View.VISIBLE);
			hold.ll_date.setVisibility(View.VISIBLE);
		}
		// The status code is copied as it stands at this bind. A tap therefore acts on that value,
		// together with this position's Order object.
		MyClickListener myClickListener = new MyClickListener(position,
				orders.get(position).getHotelPhone(), status, orders
						.get(position));
		hold.tv_call.setOnClickListener(myClickListener);
		hold.tv_pay_value.setOnClickListener(myClickListener);
		hold.rl_order.setOnClickListener(myClickListener);

		return convertView;
	}

	static class ViewHold {
		TextView tv_order_data;
		LinearLayout ll_date;
		View view_ver;
		RelativeLayout rl_order;
		TextView tv_pay_value;
		TextView tv_call;
		TextView tv_address;
		TextView tv_arrive_date;
		TextView tv_arrive_time2;
		TextView tv_hotel_name;
		TextView tv_order_status;
	}

	/**
	 * Holds one order's phone number, status and Order. onClick branches on the view id, so one
	 * instance serves all three views it is attached to.
	 */
	class MyClickListener implements View.OnClickListener {
		String number;
		int pos;
		int status;
		Order mOrder;

		public MyClickListener(int pos, String number, int status, Order order) {
			super();
			this.pos = pos;
			this.number = number;
			this.status = status;
			this.mOrder = order;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_call:
                 // Dials the hotel's own number from the order. Statuses 100 and 700 use the
                 // service number resource instead.
                 MyDialClickListener myDialClickListener = new MyDialClickListener(number);
                 popupCallPhone = new CallPhonePopup(
                         context, myDialClickListener, onDismissListener);
                 popupCallPhone.cs_call.setText("呼叫 "+number);
                 popupCallPhone.cs_time.setText("联系商家");
                 // The popup sits at the bottom center of the fragment's root view, and the window
                 // is dimmed right after it is shown.
                 popupCallPhone.showAtLocation(fragment.getView(),
                         Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                 setWindowAlpha(true);
				break;
			case R.id.tv_pay_value:
				// Statuses 50 and 110 both open the payment screen with the order as
				// "EXTRA_ORDER". Only their button labels differ.
				if (status == 50) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("EXTRA_ORDER", mOrder);
					ActivityUtil.startActivity(context, OrderPayActivity.class,
							bundle);
				}else if(status==100){
					 MyDialClickListener myDialClickListener1 = new MyDialClickListener(
			                    context.getString(R.string.mikeTel));
			            popupCallPhone = new CallPhonePopup(
			            		context, myDialClickListener1, onDismissListener);
			            popupCallPhone.cs_call.setText("呼叫 "+context.getString(R.string.mikeTel));
			            popupCallPhone.cs_time.setText("客服时间： 9:00am-2:00pm");
			            popupCallPhone.showAtLocation(fragment.getView(),
		                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			            setWindowAlpha(true);
				} else if (status == 110) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("EXTRA_ORDER", mOrder);
					ActivityUtil.startActivity(context, OrderPayActivity.class,
							bundle);
				} else if (status == 200) {
					// 地图导航
					Bundle bundle = new Bundle();
					bundle.putBoolean("is_from_order", true);
					bundle.putSerializable("EXTRA_ORDER", mOrder);
					bundle.putSerializable("EXTRA_TAG", "map_route");
					// Builds the Intent directly. It carries the is_from_order flag and the
					// map_route tag alongside the order.
					Intent intent = new Intent(context, CommonActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else if (status == 300) {
					// 去评价
					Bundle bundle2 = new Bundle();
					bundle2.putString("EXTRA_TAG", "add_hotel_comment");
					bundle2.putSerializable("EXTRA_ORDER", mOrder);
					ActivityUtil.startActivity(context, CommonActivity.class,
							bundle2);
				}else if(status==700){
					//联系客服
					 MyDialClickListener myDialClickListener2 = new MyDialClickListener(
							 context.getString(R.string.mikeTel));
			            popupCallPhone = new CallPhonePopup(
			            		context, myDialClickListener2, onDismissListener);
			            popupCallPhone.cs_call.setText("呼叫 "+context.getString(R.string.mikeTel));
			            popupCallPhone.cs_time.setText("客服时间： 9:00am-2:00pm");
			            popupCallPhone.showAtLocation(fragment.getView(),
		                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			            setWindowAlpha(true);
				}
				break;
			case R.id.rl_order:
				// 进入订单详情
				Bundle bundle3 = new Bundle();
				bundle3.putBoolean("extra_order_detail", true);
				bundle3.putSerializable("EXTRA_ORDER", mOrder);
				// The order number is added as its own string extra, next to the serialized order.
				bundle3.putString("EXTRA_ORDER_ID", mOrder.getOrderNo());
				ActivityUtil.startActivity(context, OrderActivity.class,
						bundle3);
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Bound as the popup's dial action. A tap passes the stored number to IntentUtil.call.
	 */
	class MyDialClickListener implements View.OnClickListener {
		String telNumber;

		public MyDialClickListener(String telNumber) {
			super();
			this.telNumber = telNumber;
		}

		@Override
		public void onClick(View v) {
			IntentUtil.call(context, telNumber);
		}

	}
	/**
	 * true dims the host window to half opacity while a popup is open, and false restores full
	 * opacity. A null context does nothing, and a context that is not an Activity throws
	 * ClassCastException at the cast.
	 */
	private void setWindowAlpha(boolean backShow) {
		if (context == null) {
			return;
		}
		Window window = ((Activity) context).getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		if (backShow)
			wl.alpha = 0.5f; // 设置透明度
		else
			wl.alpha = 1; // 设置透明度
		window.setAttributes(wl);
	}
}
