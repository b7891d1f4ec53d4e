/*
 * Renders hotel orders in a pull-to-refresh list, one row per order, showing status, pay type,
 * price, stay dates and a bar of action buttons chosen by the order's status code. The constructor
 * asks a remote time service for the server clock. Until that answer arrives, the device clock in
 * calendaSystem decides whether an unpaid order's pay window has run out. On success every row is
 * redrawn against server time. Tapping a row hands an order-detail fragment to the owning
 * OrderFragment. Buttons start the pay, comment or hotel screens, or delete the order through
 * OrderHelper, which removes it from the shared baseData and resets the pull mode.
 */
package com.valmeza.mike.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeza.imike.model.Order;
import com.valmeza.mike.bean.SystimeBean;
import com.valmeza.imike.orderCenter.OrderHelper;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.order.OrderDetailsFragment;
import com.valmeza.mike.activity.order.OrderFragment;
import com.valmeza.mike.activity.pay.OrderPayActivity;
import com.valmeza.mike.activity.usercenter.CommonActivity;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;
import com.valmeza.tools.CalendarUtil;
import com.valmeza.track.Event;
import com.valmeza.track.LogData;
import com.valmeza.track.Tracker;

import java.util.Calendar;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class OrderListAdapter extends PullListAdapterBase<Order> {
	/** 手机系统时间 **/
	private Calendar calendaSystem = Calendar.getInstance();
	/**
	 * Taken from the list view and used for inflating rows, reading colors, building dialogs and
	 * starting activities.
	 */
	private Context context;
	/**
	 * Host fragment that receives the order-detail fragment when a row is tapped.
	 */
	private OrderFragment orderFragment;

	/**
	 * The base constructor keeps baseData (or an empty list if null) and sets the pull mode before
	 * this body runs; the server time request then starts, so the first draw uses device time.
	 */
	public OrderListAdapter(PullToRefreshListView baseView,
			List<Order> baseData, int maxTotal, OrderFragment orderFragment) {
		super(baseView, baseData, maxTotal);
		context = baseView.getContext();
		this.orderFragment = orderFragment;
		updateSysTime();
	}

	/**
	 * The base constructor calls this during its footer setup, before context and orderFragment
	 * are assigned, so it must read only baseData.
	 */
	@Override
	public int getCount() {
		return baseData.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Row views are recycled, so every call must reset each view's visibility, text and listener;
	 * otherwise state from a previously shown order would leak into this one.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold hold = null;
		// Views are looked up only when a row is first inflated; later calls reuse the cached
		// holder from the tag.
		if (convertView == null) {
			hold = new ViewHold();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_order_fragment, parent, false);

			FontManager.applyFont(convertView);

			hold.order_list_item_bt = (LinearLayout) convertView
					.findViewById(R.id.order_list_item_bt);
			hold.order_state = (TextView) convertView
					.findViewById(R.id.order_state);
			hold.pay_bt = (Button) convertView.findViewById(R.id.pay_bt);

			hold.hotel_name = (TextView) convertView
					.findViewById(R.id.hotel_name);
			hold.hotel_room_num = (TextView) convertView
					.findViewById(R.id.hotel_room_num);
			hold.hotel_room_price = (TextView) convertView
					.findViewById(R.id.hotel_room_price);
			hold.order_date = (TextView) convertView
					.findViewById(R.id.order_date);
			hold.order_day = (TextView) convertView
					.findViewById(R.id.order_day);

			hold.hotel_pay_type = (TextView) convertView
					.findViewById(R.id.hotel_pay_type);

			hold.bt_layout = (LinearLayout) convertView
					.findViewById(R.id.bt_layout);

			hold.order_bt1 = (Button) convertView.findViewById(R.id.order_bt1);
			hold.order_bt2 = (Button) convertView.findViewById(R.id.order_bt2);
			hold.comment_bt = (Button) convertView
					.findViewById(R.id.comment_bt);

			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}

		// getData returns the same list as baseData, so a row deleted by detelOrder disappears on
		// the next draw.
		final Order data = getData().get(position);
		hold.order_state.setText(data.getStatusName()+"");

		// Only status 110 (online, unpaid) gets the highlight color; all others are black.
		if (data.getStatus() == 110) {
			hold.order_state.setTextColor(context.getResources().getColor(R.color.color_ff2d4b));
		} else {
			hold.order_state.setTextColor(context.getResources().getColor(R.color.black));
		}
		
		// Type 1 is labelled as online payment and any other type as paid at the front desk; the
		// price text is the same in both cases.
		if (data.getType() == 1) {
			hold.hotel_pay_type.setText("在线支付");
			hold.hotel_room_price.setText("" + data.getOrderPrice());
		} else {
			hold.hotel_pay_type.setText("前台现付");
			hold.hotel_room_price.setText("" + data.getOrderPrice());
		}
		hold.hotel_name.setText(data.getHotelName());
		hold.hotel_room_num.setText(data.getRoomTypeName());
		hold.order_day.setText("   |   共" + data.getDayNumber() + "晚");
		hold.order_date.setText("入住:"
				+ CalendarUtil.absorderMonthAndDay(data.getBeginTime())
				+ "   |   退房:"
				+ CalendarUtil.absorderMonthAndDay(data.getEndTime()));

		// The listener is rebound on every draw, so a recycled row always opens the order it
		// currently shows.
		hold.order_list_item_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (context != null) {
					Bundle args = new Bundle();

					args.putSerializable("EXTRA_ORDER", data);
					args.putString("EXTRA_ORDER_ID", data.getOrderNo());

					OrderDetailsFragment orderDetail = new OrderDetailsFragment();
					orderDetail.setArguments(args);
					orderFragment.addFragment(orderDetail);
				}
			}
		});

		// timeoutTime returns whole seconds left, clamped at 0, so zero means expired or no
		// timeout time given; e.g. timeout 10:30:00 against a reference of 10:29:00 gives 60
		// (still payable), against 10:31:00 gives -60, clamped to 0 (expired).
		long timeoutTime = 0;
		boolean isExceedTheTimelimit = false;
		timeoutTime = timeoutTime(calendaSystem, data.getTimeOutTime());
		if (timeoutTime <= 0) {
			isExceedTheTimelimit = true;
		} else {
			isExceedTheTimelimit = false;
		}

		// Reset first because a recycled row may have had the bar hidden by an earlier order.
		hold.bt_layout.setVisibility(View.VISIBLE);
		// Status 110 offers only the pay button, and the whole bar is hidden once the pay window
		// has run out.
		if (data.getStatus() == 110) {
			hold.comment_bt.setVisibility(View.GONE);
			hold.order_bt2.setVisibility(View.GONE);

			if (isExceedTheTimelimit) {
				hold.bt_layout.setVisibility(View.GONE);
			} else {
				hold.pay_bt.setVisibility(View.VISIBLE);
			}

			// The delete button is hidden for unpaid orders even though its text is set.
			hold.order_bt1.setVisibility(View.GONE);
			hold.order_bt1.setText("删除订单");

			hold.pay_bt.setText("立即付款");

			// Opens the pay screen for this order, with the cancel-order dialog flag turned off.
			hold.pay_bt.setOnClickListener(new View.OnClickListener() { // 付款

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"EXTRA_ORDER", data);
					bundle.putBoolean(
							"EXTRA_IS_CANCEL_ORDER_DIALOG",
							false);
					ActivityUtil.startActivity(context,
							OrderPayActivity.class, bundle);
				}
			});
		} else if (data.getStatus() == 300) {
			// Status 300 (stayed) offers only the comment button.
			hold.order_bt2.setVisibility(View.GONE);
			hold.comment_bt.setVisibility(View.VISIBLE);

			hold.order_bt1.setVisibility(View.GONE);
			hold.pay_bt.setVisibility(View.GONE);
			hold.comment_bt.setText("评价");

			// Opens the shared CommonActivity in hotel-comment mode for this order, then records a
			// tracking event for writing a comment.
			hold.comment_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable(
							"EXTRA_ORDER",
							data);
					bundle.putSerializable(
							"EXTRA_TAG",
							"add_hotel_comment");
					ActivityUtil.startActivity(context,
							CommonActivity.class, bundle);

					String hotelid = data.getHotelId();
					Log.v("tag", "in OrderFragment:onDianpingClick~~~~~~~~~~~hotelid="
							+ hotelid);
					Tracker.getInstance(context).addLog(
							new LogData.Builder(context)
									.event(Event.E_ORDER_OWNER_WRITE));
				}
			});
		} else if (data.getStatus() == 400 || data.getStatus() == 500) {
			// Reviewed and cancelled orders offer delete after a confirm dialog, and order_bt2,
			// which opens the hotel page.
			hold.comment_bt.setVisibility(View.GONE);
			hold.pay_bt.setVisibility(View.GONE);
			hold.order_bt1.setVisibility(View.VISIBLE);
			hold.order_bt2.setVisibility(View.GONE);
			hold.order_bt1.setText("删除订单");

			hold.order_bt1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder (context);
					// Not cancellable, so only the two buttons can close the dialog.
					builder.setCancelable(false);
					builder.setMessage("是否要删除订单");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The order with this number is removed from baseData only if the
							// delete succeeds.
							detelOrder(data.getOrderNo(), position);
							dialog.dismiss();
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

			if (data.getStatus() == 400 || data.getStatus() == 500) {
				hold.order_bt2.setVisibility(View.VISIBLE);
				hold.order_bt2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("hotel_id", data.getHotelId());
						ActivityUtil.startActivity(
								context, HotelDetailActivity.class, bundle);
					}
				});
			}
		} else {
			// Any other status shows no action buttons.
			hold.bt_layout.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Works in seconds: the millisecond difference is divided by 1000, which truncates, so 1999 ms
	 * left counts as 1 second and 999 ms as 0 (expired).
	 */
	private long timeoutTime(Calendar systimeCal, String timeOutTime) {
		long timeoutTime = 0;
		if (timeOutTime != null) {
			Calendar timeOutTimeCal = CalendarUtil.parse(timeOutTime);
			long timeRemaining = (timeOutTimeCal.getTimeInMillis() - systimeCal
					.getTimeInMillis()) / 1000;

			timeoutTime = timeRemaining > 0 ? timeRemaining : 0;

		}

		return timeoutTime;
	}

	/**
	 * Failed calls, unsuccessful responses, empty bodies and an unsuccessful flag in the body all
	 * return silently, leaving calendaSystem as it was.
	 */
	private void getSysTime() {
		Call<SystimeBean> call = ApiFactory.getSystemApi().getSysTime();
		call.enqueue(new Callback<SystimeBean>() {
			@Override
			public void onResponse(Response<SystimeBean> response,
					Retrofit retrofit) {
				if (response == null || !response.isSuccess()) {
					return;
				}
				SystimeBean systime = response.body();
				if (systime == null || !systime.isSuccess()) {
					return;
				}
				calendaSystem = CalendarUtil.parse(systime.getSysTime());

				// Redraws every row, so pay buttons are shown or hidden against the new reference
				// time.
				notifyDataSetChanged();

			}

			@Override
			public void onFailure(Throwable t) {
			}
		});
	}

	// 更新系统时间
	public void updateSysTime() {
		getSysTime();

	}

	/**
	 * On success only the first order whose number equals orderid is removed, and
	 * notifyDataChanged then re-runs the footer check against the smaller count. On error only a
	 * log line is written and the list is unchanged.
	 */
	public void detelOrder(final String orderid, final int position) {
		OrderHelper.disableOrder(orderid, new OrderHelper.OrderListener() {
			
			@Override
			public void onSuccess(Object object) {
				LogUtil.v("删除成功");
				for (int i = 0; i < baseData.size(); i++) {
					if (orderid != null && orderid.equals(baseData.get(i).getOrderNo())) {
						baseData.remove(i);
						break;
					}
				}
				notifyDataChanged();
			}
			
			@Override
			public void onError(String errorMsg) {
				LogUtil.v("删除失败："+errorMsg);
			}
		});
	}

	/**
	 * Caches one row's view lookups and is stored as the row view's tag.
	 */
	static class ViewHold {
		LinearLayout order_list_item_bt;
		TextView order_state;
		TextView hotel_name;
		TextView hotel_room_num;
		TextView hotel_room_price;
		TextView order_date;
		TextView order_day;

		TextView hotel_pay_type;

		Button pay_bt;

		LinearLayout bt_layout;
		Button order_bt1;
		Button order_bt2;
		Button comment_bt;
	}

}
