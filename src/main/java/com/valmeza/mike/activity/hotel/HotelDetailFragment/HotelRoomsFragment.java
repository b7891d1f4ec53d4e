/*
 * Shows a hotel's room types, with prices and promotion state, in a list for the date range kept
 * in the host HotelDetailActivity. Loading starts on attach. When serverTime is still empty, the
 * server time is fetched first, and initDate builds the date range from it and from the host's
 * hotel info. getRoomStateData then requests room states for startdateday to enddateday and
 * rebuilds the list adapter. MyAdapter builds each row, schedules Timer tasks that move promotion
 * rows between not started, ongoing and ended, and reloads room states when a promotion ends. A
 * row tap opens a room detail fragment, and the order button sends users without saved user info
 * to login and otherwise creates an order, opening the payment screen on success.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.model.HotelRoomState;
import com.valmeza.imike.model.Image;
import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.Room;
import com.valmeza.imike.model.RoomState;
import com.valmeza.imike.model.RoomStateType;
import com.valmeza.imike.model.ServerTime;
import com.valmeza.imike.orderCenter.OrderHelper;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.hotel.HotelImageActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.order.OrderPayActivity;
import com.valmeza.mike.adapter.NoDataAdapter;
import com.valmeza.mike.bean.DateInfo;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.DateUtil;
import com.valmeza.mike.util.FileUtils;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.util.UnitUtil;
import com.valmeza.mike.view.dragtoplayout.AttachUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class HotelRoomsFragment extends BaseFragment {

	/**
	 * Bound by the generated ViewBinder in onCreateView and set to null by ButterKnife.unbind in
	 * onDestroyView.
	 */
	@Bind(R.id.scroller)
	ListView scroller;

	/**
	 * The adapter last set on scroller; setRoomAdapter replaces it for every non-empty RoomState.
	 */
	private MyAdapter scrollAdapter;

	/**
	 * Host activity, cast in onAttach; it supplies hotelInfo, callentry, isFromQieke and the
	 * loading dialog.
	 */
	private HotelDetailActivity activity;

	/**
	 * Receives the formatted date text from setDateText, which calls it without a null check, so
	 * it must be set before initDate runs.
	 */
	private DateListener dateListener;

	/**
	 * First hotel entry of the last successful room state response, or null after a failed or
	 * empty load; onCreateView draws it at once if it is already set.
	 */
	public RoomState roomtype;

	/**
	 * Runs the promotion start and end tasks of all rows; created in onCreateView and cancelled in
	 * onDestroyView.
	 */
	private Timer timer;

	/**
	 * Room type id of the row whose order button or promotion row was tapped last; createOrder
	 * reads it.
	 */
	String roomtypeid;

	/**
	 * End of the requested range as params_format text; used by room state requests and orders,
	 * and overwritten with a single-day range by a promotion row's order button.
	 */
	public String enddateday;

	/**
	 * Start of the requested range as params_format text, shared in the same way as enddateday.
	 */
	public String startdateday;

	/**
	 * Every promotion task scheduled by the current rows, so cancelPromotionTasks can cancel them
	 * all before the list is rebuilt.
	 */
	private List<TimerTask> taskList = new ArrayList<TimerTask>();

	/**
	 * Gets the result of AttachUtil.isAdapterViewAttach on each scroll, and false when an existing
	 * adapter is replaced.
	 */
	public EventListener eventListener;

	/**
	 * Holds the date range, bookable day count, today and first bookable date, all filled by
	 * initDate.
	 */
	public DateInfo dateInfo;

	/**
	 * First bookable date from the server as text; while it is empty, asyncRoomStatus fetches the
	 * server time before loading rooms.
	 */
	public String serverTime = "";

	/**
	 * Server system time as text, parsed in initDate with params_format.
	 */
	public String today;

	/**
	 * Number of bookable days reported with the server time, passed on to dateInfo.
	 */
	public int dayCount;

	/**
	 * Date pattern for display text, read from resources in onCreateView.
	 */
	public String present_format;

	/**
	 * Date pattern used both to parse server dates and to format request parameters.
	 */
	public String params_format;

	public Date startdate;

	public Date leavedate;

	/**
	 * After initDate it holds two entries, check-in first and check-out last; the click handlers
	 * read the last one as the leave date.
	 */
	public List<Date> dates;

	public String startdateFormat;

	public String leavedateFormat;

	/**
	 * Nights between the start and leave dates, computed in initDate; 1 until then.
	 */
	public int countday = 1;

	/**
	 * Timer tasks run on the Timer's own thread, so they post their view changes through this
	 * Handler, which is created with the fragment.
	 */
	private Handler mHandler = new Handler();

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Later code reads hotelInfo and other fields through this cast; a host of any other type
		// fails here with ClassCastException.
		this.activity = (HotelDetailActivity) activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hotel_fangxian_fragment, container, false);
		FontManager.applyFont(view);
		ButterKnife.bind(this, view);
		// A new Timer per view; the previous one is cancelled in onDestroyView, so its queued
		// tasks do not carry over.
		timer = new Timer();
		present_format = getString(R.string.present_date_format);
		params_format = getString(R.string.params_date_format);
		// roomtype can already be loaded when the view is created again; then the list is drawn
		// without a new request.
		if (roomtype != null) {
			setView();
		}

		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Loading starts on attach, so the response can arrive before or after onCreateView;
		// onCreateView draws roomtype if it is already set.
		asyncData();
	}

	public void setDateListener(DateListener dateListener) {
		this.dateListener = dateListener;
	}

	/**
	 * Picks the first request: with no server time, syncServerTime fetches it, computes dates and
	 * then loads room states; otherwise room states load directly for the dates already set,
	 * behind a loading dialog.
	 */
	private void asyncRoomStatus() {
		LogUtil.i("serverTime=" + serverTime);
		if (TextUtils.isEmpty(serverTime)) {
			syncServerTime();
		} else {
			activity.showLoadingDialog(true);
			getRoomStateData();
		}
	}

	// 加载房态数据
	public void asyncData() {
		// Also called by a promotion row's end task to reload room states.
		asyncRoomStatus();
	}

	/**
	 * On an HTTP failure or onFailure nothing more happens. When the body is missing or
	 * unsuccessful, initDate and getRoomStateData still run with the fields unchanged, so
	 * serverTime stays empty and the next asyncRoomStatus fetches it again.
	 */
	private void syncServerTime() {
		Call<ServerTime> call = ApiFactory.getHotelApi().getServerTime();

		call.enqueue(new Callback<ServerTime>() {
			@Override
			public void onResponse(Response<ServerTime> response, Retrofit retrofit) {
				if (response == null || !response.isSuccess()) {
					return;
				}
				ServerTime body = response.body();
				if (body != null && body.isSuccess()) {
					serverTime = body.getAvlblodrdate();
					today = body.getSystime();
					dayCount = body.getAvlblodrdays();
					initDate();
					getRoomStateData();
				} else {
					initDate();
					getRoomStateData();
					return;
				}
			}

			@Override
			public void onFailure(Throwable t) {
			}

		});
	}

	/**
	 * Dates set on the host's hotelInfo take precedence; otherwise the range is one night starting
	 * at serverTime. Example: no hotel dates and serverTime parsing to day D give dates = [D,
	 * D+1], startdateday and enddateday as their params_format text, and countday from
	 * calcBetweenDates over that pair.
	 */
	public void initDate() {
		if (dateInfo == null)
			dateInfo = new DateInfo();
		if (dates == null)
			dates = new ArrayList<>();
		// Cleared so that repeated calls still leave exactly two entries.
		dates.clear();
		Calendar scal = Calendar.getInstance();
		Calendar ecal = Calendar.getInstance();
		if (activity.hotelInfo != null && !TextUtils.isEmpty(activity.hotelInfo.getStartdate())
				&& !TextUtils.isEmpty(activity.hotelInfo.getLeavedate())) {
			startdate = DateUtil.parseDate(activity.hotelInfo.getStartdate(), params_format);
			leavedate = DateUtil.parseDate(activity.hotelInfo.getLeavedate(), params_format);
			scal.setTime(startdate);
			ecal.setTime(leavedate);
		} else {
			startdate = DateUtil.parseDate(serverTime, params_format);
			leavedate = DateUtil.parseDate(serverTime, params_format);
			scal.setTime(startdate);
			ecal.setTime(leavedate);
			// Without hotel dates, check-out is one day after serverTime.
			ecal.add(Calendar.DAY_OF_MONTH, 1);
		}
		// This local today shadows the field of the same name.
		Date today = DateUtil.parseDate(this.today, params_format);

		dates.add(scal.getTime());
		dates.add(ecal.getTime());
		dateInfo.setDates(dates);
		dateInfo.setDayCount(dayCount);
		dateInfo.setToday(today);
		// dateInfo's start date is always serverTime, the first bookable date, not the chosen
		// check-in date.
		dateInfo.setStartDate(DateUtil.parseDate(serverTime, params_format));
		startdateday = DateUtil.formatDate(scal.getTime(), params_format);
		enddateday = DateUtil.formatDate(ecal.getTime(), params_format);
		startdateFormat = DateUtil.formatDate(scal.getTime(), present_format);
		leavedateFormat = DateUtil.formatDate(ecal.getTime(), present_format);
		countday = DateUtil.calcBetweenDates(scal.getTime(), ecal.getTime());
		setDateText(countday);
	}

	/**
	 * Fills the title format with the display start date, display leave date and night count and
	 * passes the text to dateListener.
	 */
	public void setDateText(int cday) {
		String dates_txt = getString(R.string.start_leave_date_format_hotel_title, startdateFormat, leavedateFormat,
				cday);
		SpannableString spannableString = new SpannableString(dates_txt);
		if (!activity.isFromQieke) {
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")), dates_txt.indexOf(" "),
					dates_txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")), dates_txt.lastIndexOf(" "),
					dates_txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		LogUtil.v("fangxian" + spannableString.toString());
		dateListener.setDateListener(spannableString.toString());
	}

	/**
	 * 加载数据后设置房型列表UI
	 */
	private void setView() {
		// Called after a successful load and from onCreateView; it needs scroller to be bound.
		setRoomAdapter(roomtype);
		// Each redraw installs a new scroll listener in place of the earlier one.
		scroller.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// eventListener must be set before the first scroll event.
				eventListener.setEventListener(AttachUtil.isAdapterViewAttach(view));
			}
		});

	}

	/**
	 * 设置房型列表
	 */
	private void setRoomAdapter(RoomState data) {
		// Promotion tasks of the rows shown so far are cancelled before the list is rebuilt.
		cancelPromotionTasks();
		// A null RoomState, a null room type list or an empty one all show the no-room placeholder
		// adapter.
		if (data == null || data.getRoomtype() == null || data.getRoomtype().size() <= 0) {
			scroller.setAdapter(new NoDataAdapter(activity, "暂无房间"));
			return;
		}
		// A new adapter is built for each RoomState, so reloaded prices and availability appear.
		if (scrollAdapter != null && eventListener != null)
			eventListener.setEventListener(false);
		scrollAdapter = new MyAdapter(activity, data);
		scroller.setAdapter(scrollAdapter);
	}

	/**
	 * A cancelled TimerTask does not run even if it is still queued on timer; the list is emptied
	 * so it tracks only the next adapter's tasks.
	 */
	private void cancelPromotionTasks() {
		for (TimerTask task : taskList) {
			task.cancel();
		}
		taskList.clear();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling the Timer discards every queued promotion task; unbind then sets scroller to
		// null.
		if (timer != null)
			timer.cancel();
		ButterKnife.unbind(this);
	}

	// 获取房型报价和房态信息数据
	private void getRoomStateData() {
		// callentry comes from the host activity and is sent along with the hotel id and the
		// startdateday to enddateday range.
		HashMap<String, String> map = new HashMap<>();
		map.put("callentry", activity.callentry);
		Call<HotelRoomState> call = ApiFactory.getHotelApi().getRoomState(activity.hotelInfo.getHotelid(), startdateday,
				enddateday, map);
		call.enqueue(new Callback<HotelRoomState>() {

			@Override
			public void onResponse(Response<HotelRoomState> response, Retrofit retrofit) {
				// A failed HTTP response clears roomtype but leaves the list as it was drawn.
				if (response == null || !response.isSuccess()) {
					roomtype = null;
					activity.hideLoadingDialog();
					return;
				}
				HotelRoomState body = response.body();
				if (body != null) {
					if (body.isSuccess()) {
						try {
							// Only the first hotel entry is used. An empty list throws here and
							// ends as a null roomtype with the no-room placeholder shown.
							roomtype = body.getHotel().get(0);
							setView();
						} catch (Exception e) {
							roomtype = null;
							e.printStackTrace();
							// scroller is null once the view is unbound, so the placeholder is set
							// only while a view exists.
							if (scroller != null)
								setRoomAdapter(null);
						}
					} else {
						// A body that is present but unsuccessful also clears roomtype without
						// changing the list.
						roomtype = null;
					}
				} else {
					roomtype = null;
				}
				// Reached after every outcome that has a response, including the exception path,
				// so the loading dialog is always hidden.
				activity.hideLoadingDialog();
			}

			@Override
			public void onFailure(Throwable t) {
				activity.hideLoadingDialog();
			}
		});
	}

	/**
	 * 开抢房间创建订单
	 * 
	 */
	private void createOrder(HashMap<String, String> map) {
		// Orders roomtypeid for startdateday to enddateday, both set by the order button just
		// before. On success the Order goes to OrderPayActivity under EXTRA_ORDER; a rejected
		// order or an error shows a toast, and the default dialog is hidden in all three cases.
		showDefaultDialog();
		OrderHelper.creatOrderByRoomType(activity.hotelInfo.getHotelid(), roomtypeid, 2, startdateday, enddateday, 1,
				map, new OrderHelper.OrderListener() {

					@Override
					public void onSuccess(Object object) {
						Order order = (Order) object;
						if (order.isSuccess()) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("EXTRA_ORDER", order);
							ActivityUtil.jump(activity, OrderPayActivity.class, 1, bundle);
						} else {
							ToastUtil.show(activity, order.getErrmsg());
						}
						hideDefaultDialog();

					}

					@Override
					public void onError(String errorMsg) {
						ToastUtil.show(activity, errorMsg, 1);
						hideDefaultDialog();
					}
				});
	}

	/**
	 * 创建订单参数
	 * 
	 * @return
	 */
	private HashMap<String, String> getCreateOrderParamsMap() {
		// Most fields are sent empty; spreaduser comes from hotelInfo and ordermethod is fixed at
		// 5. Latitude and longitude are added only when MapLocationProvider has a current
		// position, and the device fields come from FileUtils' ENCODED_ values.
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("begintime", "");
		paramsMap.put("endtime", "");
		paramsMap.put("hideorder", "");
		paramsMap.put("breakfastnum", "");
		paramsMap.put("contacts", "");
		paramsMap.put("contactsphone", "");
		paramsMap.put("contactsemail", "");
		paramsMap.put("contactsweixin", "");
		paramsMap.put("note", "");
		paramsMap.put("spreaduser", activity.hotelInfo.getSpreaduser());
		paramsMap.put("ordermethod", "5");
		paramsMap.put("promotion", "");
		paramsMap.put("couponno", "");
		paramsMap.put("quickuserid", "");
		paramsMap.put("checkinuser", "");
		if (MapLocationProvider.currentLatLng != null) {
			paramsMap.put(ConnectContants.USER_LAT, MapLocationProvider.currentLatLng.latitude + "");
			paramsMap.put(ConnectContants.USER_LNG, MapLocationProvider.currentLatLng.longitude + "");
		}

		paramsMap.put(ConnectContants.DEVICE_IMEI, FileUtils.ENCODED_IMEI);
		paramsMap.put(ConnectContants.SIM_SN, FileUtils.ENCODED_SIM_SN);
		paramsMap.put(ConnectContants.WIFI_MAC_ADDRESS, FileUtils.ENCODED_WIFI_MAC_ADDRESS);
		paramsMap.put(ConnectContants.BLUE_MAC_ADDRESS, FileUtils.ENCODED_BLUE_MAC_ADDRESS);
		return paramsMap;
	}

	public void setEventListener(EventListener eventListener) {
		this.eventListener = eventListener;
	}

	/**
	 * Adapter over the room types of one RoomState. count is fixed at construction, so new data
	 * needs a new adapter, and getItem returns the position itself rather than the room type.
	 */
	public class MyAdapter extends BaseAdapter {
		private List<RoomStateType> list;
		private Context context;
		private RoomState data;
		/**
		 * Stays 0 when data is null, which gives an empty list.
		 */
		private int count;
		/**
		 * Room count of the row built most recently; getView sets it and reads it right after,
		 * within the same call.
		 */
		private int itemRoomCount;
		/**
		 * Start and end task pair last scheduled for each row position, so a rebuilt row cancels
		 * its earlier pair.
		 */
		private HashMap<Integer, TimerTask[]> rowTasks = new HashMap<>();

		public MyAdapter(Context context, RoomState data) {
			this.context = context;
			this.data = data;
			if (data != null) {
				this.list = data.getRoomtype();
				count = list.size();
			}
		}

		@Override
		public int getCount() {
			return count;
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
			// convertView is never reused, so each call builds a new row whose listeners and timer
			// tasks belong to that row only. Each call for a promotion row schedules new tasks and
			// cancels those scheduled for that row before.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_list_hotel_fangxian, parent, false);
			FontManager.applyFont((ViewGroup) convertView);
			TextView roomPrice = (TextView) convertView.findViewById(R.id.roomPrice);
			ImageView room_image = (ImageView) convertView.findViewById(R.id.room_image);
			ImageView room_image_bg = (ImageView) convertView.findViewById(R.id.room_image_bg);
			TextView roomType = (TextView) convertView.findViewById(R.id.roomType);
			TextView areaBedlength = (TextView) convertView.findViewById(R.id.bedLength);
			TextView realPrice = (TextView) convertView.findViewById(R.id.realPrice);
			TextView remainTips = (TextView) convertView.findViewById(R.id.remainTips);
			final Button orderDirect = (Button) convertView.findViewById(R.id.orderDirect);
			final View item_layout = convertView.findViewById(R.id.item_layout);
			TextView roomtejia = (TextView) convertView.findViewById(R.id.roomtejia);

			// A missing first picture group, or one with no pictures, passes an empty URL to
			// setSpecialLayout.
			if (list.get(position).getRoomtypepic() == null || list.get(position).getRoomtypepic().size() <= 0
					|| (list.get(position).getRoomtypepic().get(0).getPic() == null)
					|| list.get(position).getRoomtypepic().get(0).getPic().size() <= 0) {
				setSpecialLayout(list.get(position).getPromoid(), list.get(position).getIsonpromo(), item_layout,
						room_image, room_image_bg, roomtejia, "");
			} else {
				setSpecialLayout(list.get(position).getPromoid(), list.get(position).getIsonpromo(), item_layout,
						room_image, room_image_bg, roomtejia,
						list.get(position).getRoomtypepic().get(0).getPic().get(0).getUrl());
			}
			// Opens every picture of the first picture group; the cast expects getPic to return an
			// ArrayList, and any exception, a failed cast included, is swallowed so the tap does
			// nothing.
			room_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if ((list.get(position).getRoomtypepic() != null)
								&& list.get(position).getRoomtypepic().size() > 0) {
							ArrayList<Image> pic = (ArrayList<Image>) list.get(position).getRoomtypepic().get(0)
									.getPic();
							Bundle bundle0 = new Bundle();
							bundle0.putSerializable("EXTRA_IMAGE", pic);
							ActivityUtil.jump(activity, HotelImageActivity.class, 0, bundle0);
						}
					} catch (Exception e) {

					}
				}
			});
			itemRoomCount = list.get(position).getRooms().size();
			roomType.setText(list.get(position).getRoomtypename());
			// Marks the room type expanded when any of its rooms is selected; nothing here sets it
			// back to false.
			if (findIfSelected(list.get(position).getRooms())) {
				list.get(position).setExpand(true);
			}

			// Promotion rows have isonpromo of at least 1 and a promoid other than 3; promoid 3
			// rows take the regular branch here and open StyleRoomFragment on tap.
			if ((list.get(position).getIsonpromo() >= 1) && (list.get(position).getPromoid() != 3)) {
				// Promotion times come in seconds and become milliseconds, which
				// timer.schedule(task, long) reads as a delay from now: 90 seconds gives a delay
				// of 90000 ms.
				long startTimeInMills = list.get(position).getPromodustartsec() * 1000L;
				long endTimeInMills = list.get(position).getPromoduendsec() * 1000L;
				int promostatus = list.get(position).getPromostatus();
				// Runs on the Timer thread, so the button change is posted through mHandler, and
				// the task then cancels itself.
				final TimerTask startTimerTask = new TimerTask() {
					@Override
					public void run() {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								setSpecialState(position, remainTips, orderDirect, "", 1);
							}
						});
						this.cancel();
					}
				};
				// At the promotion end the row shows the ended state and room states are reloaded;
				// a successful reload replaces the adapter and cancels all tasks through
				// cancelPromotionTasks.
				final TimerTask endTimerTask = new TimerTask() {
					@Override
					public void run() {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								setSpecialState(position, remainTips, orderDirect, "", -1);
								asyncRoomStatus();
							}
						});
						this.cancel();
					}
				};
				// put returns the pair stored for this position before, which is cancelled and
				// removed from taskList so only the newest pair per row stays live.
				TimerTask[] oldTasks = rowTasks.put(position, new TimerTask[] { startTimerTask, endTimerTask });
				if (oldTasks != null) {
					for (TimerTask oldTask : oldTasks) {
						oldTask.cancel();
						taskList.remove(oldTask);
					}
				}
				taskList.add(startTimerTask);
				taskList.add(endTimerTask);

				String startPromoduetime = list.get(position).getPromostarttime();
				// Status 0 shows the start time on a disabled button and schedules each task whose
				// delay is positive. Status 1 enables ordering and schedules the end task when
				// rooms remain, otherwise shows the full-room text. Any other status leaves the
				// button as inflated.
				switch (promostatus) {
				case -1:// 结束
					setSpecialState(position, remainTips, orderDirect, "", -1);
					break;
				case 0:// 未开始
					setSpecialState(position, remainTips, orderDirect, startPromoduetime, 0);
					if (startTimeInMills > 0) {
						timer.schedule(startTimerTask, startTimeInMills);
					}
					if (endTimeInMills > 0) {
						timer.schedule(endTimerTask, endTimeInMills);
					}
					break;
				case 1:// 进行中
					if (itemRoomCount > 0) {
						setSpecialState(position, remainTips, orderDirect, "", 1);
						timer.schedule(endTimerTask, endTimeInMills);
					} else {
						orderDirect.setText(getString(R.string.no_room_left, "满房"));
						orderDirect.setEnabled(false);
					}
					break;
				default:
					break;
				}
			} else {
				// Regular rows can be ordered whenever the room type has at least one room.
				if (itemRoomCount > 0) {
					orderDirect.setText(R.string.order_direct);
					orderDirect.setEnabled(true);
					remainTips.setText(list.get(position).getVctxt());
				} else {
					orderDirect.setText(getString(R.string.no_room_left, "满房"));
					orderDirect.setEnabled(false);
				}

			}

			// Offline hotels show the price in the calendar black color.
			boolean isOnline = data.getOnline();
			setMikePrice(position, roomPrice, isOnline);
			setRealPrice(realPrice, list.get(position));
			setAeraAndBedLength(areaBedlength, list.get(position));

			if (!isOnline) {
				roomPrice.setTextColor(context.getResources().getColor(R.color.calendar_color_black));
			}
			// Acts only while the order button is enabled. Without saved user info it opens login,
			// passing comefromtype, hotel_id and comefrom from the host intent when present.
			// Otherwise the bundle carries the dates, room type and hotel to the chosen detail
			// fragment.
			item_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (orderDirect.isEnabled()) {
						MobclickAgent.onEvent(activity, "HOTEL_DETAIL_ITEM_CLICK");
						Bundle bundle = new Bundle();
						bundle.putString("date_end", enddateday);
						bundle.putString("date_start", startdateday);
						bundle.putSerializable("EXTRA_ROOM_TYPE_BEAN", list.get(position));
						bundle.putSerializable("hotel_model", activity.hotelInfo);
						if (SharedPreferrdUtils.getUserInfo() == null) {
							Bundle be = new Bundle();
							if (activity.getIntent().getExtras().containsKey("comefromtype")) {
								be.putString("comefromtype", activity.getIntent().getExtras().getString("comefromtype"));
							}
							if (activity.getIntent().getExtras().containsKey("hotel_id")) {
								be.putString("hotel_id", activity.getIntent().getExtras().getString("hotel_id"));
							}
							if (activity.getIntent().getExtras().containsKey("comefrom")) {
								be.putString("comefrom", activity.getIntent().getExtras().getString("comefrom"));
							}
							ActivityUtil.jump(activity, LoginActivity.class, 0, be);
						} else {
							if ((list.get(position).getIsonpromo() >= 1) && (list.get(position).getPromoid() != 3)) {
								// Promotion detail uses a single-day range at serverTime; when the
								// chosen leave date is after its end, a dialog asks the user to
								// continue before the shorter range replaces the chosen one.
								List<String> dateString = DateUtil.getSingleDayDates(serverTime, params_format);
								final String promoStart = dateString.get(0);
								final String promoEnd = dateString.get(1);
								roomtypeid = list.get(position).getRoomtypeid();
								if (dates.get(dates.size() - 1).after(DateUtil.parseDate(promoEnd, params_format))) {
									showHintDoubleBtnDialog(activity, -1, getString(R.string.order_special_tips),
											"再逛逛", null, "继续", new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
													// The bundle was filled with the selected dates;
													// these puts carry the single-day range.
													bundle.putString("date_end", promoEnd);
													bundle.putString("date_start", promoStart);
													RoomDetailRegularFragment roomDetailRegularFragment = new RoomDetailRegularFragment();
													roomDetailRegularFragment.setArguments(bundle);
													pushFragment(roomDetailRegularFragment);
												}
											});
								} else {
									// Here the bundle still holds the selected dates.
									RoomDetailRegularFragment roomDetailRegularFragment = new RoomDetailRegularFragment();
									roomDetailRegularFragment.setArguments(bundle);
									pushFragment(roomDetailRegularFragment);
								}
							} else if (list.get(position).getPromoid() == 3) {
								StyleRoomFragment roomFragment = new StyleRoomFragment();
								roomFragment.setArguments(bundle);
								pushFragment(roomFragment);
							} else {
								RoomDetailRegularFragment roomDetailRegularFragment = new RoomDetailRegularFragment();
								roomDetailRegularFragment.setArguments(bundle);
								pushFragment(roomDetailRegularFragment);
							}
						}
					}
				}
			});
			// Uses the same login check as the row tap. Promotion rows switch to the single-day
			// range, confirming by dialog when the chosen leave date is later, and other rows
			// restore the chosen range; in both cases roomtypeid is set before createOrder reads
			// it.
			orderDirect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(activity, "HOTEL_DETAIL_ORDER_CLICK");
					if (SharedPreferrdUtils.getUserInfo() == null) {
						Bundle be = new Bundle();
						if (activity.getIntent().getExtras().containsKey("comefromtype")) {
							be.putString("comefromtype", activity.getIntent().getExtras().getString("comefromtype"));
						}
						if (activity.getIntent().getExtras().containsKey("hotel_id")) {
							be.putString("hotel_id", activity.getIntent().getExtras().getString("hotel_id"));
						}
						if (activity.getIntent().getExtras().containsKey("comefrom")) {
							be.putString("comefrom", activity.getIntent().getExtras().getString("comefrom"));
						}
						ActivityUtil.jump(activity, LoginActivity.class, 0, be);
					} else {
						if ((list.get(position).getIsonpromo() >= 1) && (list.get(position).getPromoid() != 3)) {
							List<String> dateString = DateUtil.getSingleDayDates(serverTime, params_format);
							// These fields are shared with getRoomStateData, so a later reload
							// also requests this single-day range.
							startdateday = dateString.get(0);
							enddateday = dateString.get(1);
							roomtypeid = list.get(position).getRoomtypeid();
							if (dates.get(dates.size() - 1).after(DateUtil.parseDate(enddateday, params_format))) {
								showHintDoubleBtnDialog(activity, -1, getString(R.string.order_special_tips), "再逛逛",
										null, "继续", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
												createOrder(getCreateOrderParamsMap());
											}
										});
							} else {
								createOrder(getCreateOrderParamsMap());
							}
						} else {
							// Restores the chosen range, which an earlier promotion order may have
							// narrowed.
							startdateday = DateUtil.formatDate(dates.get(0), params_format);
							enddateday = DateUtil.formatDate(dates.get(dates.size() - 1), params_format);
							roomtypeid = list.get(position).getRoomtypeid();
							HashMap<String, String> paramsMap = getCreateOrderParamsMap();
							createOrder(paramsMap);
						}

					}
				}
			});
			return convertView;
		}

		/**
		 * State -1 disables the button with the ended label and clears the tips; 0 disables it
		 * with the start time followed by the start label; 1 enables it with the order label and
		 * the room type's vctxt. Any other state changes nothing.
		 */
		private void setSpecialState(int position, TextView remainTips, Button orderDirect, String startPromoduetime,
				int state) {
			switch (state) {
			case -1: // 已结束
				orderDirect.setEnabled(false);
				orderDirect.setText("已结束");
				remainTips.setText("");
				break;
			case 0: // 未开始
				orderDirect.setEnabled(false);
				orderDirect.setText(new StringBuilder(String.valueOf(startPromoduetime)).append("开抢").toString());
				break;
			case 1: // 进行中
				orderDirect.setEnabled(true);
				orderDirect.setText(getString(R.string.order_direct));
				remainTips.setText(list.get(position).getVctxt());
				break;
			}
		}

		/**
		 * promoid 2, 1, 6 and 3 each get their own background color, badge drawable, label and
		 * placeholder image, loaded with memory and disk caching and RGB_565 bitmaps. Any other
		 * value gives a white row with no badge and loads the picture resized to 61 by 61 dp.
		 * Image loading errors are only printed.
		 */
		private void setSpecialLayout(int promoid, int isonpromo, View item_layout, ImageView room_image,
				ImageView room_image_bg, TextView roomtejia, String url) {
			LogUtil.v(promoid + "=promoid");
			if (promoid == 2) {
				LogUtil.v("2promotype");
				roomtejia.setVisibility(View.VISIBLE);
				item_layout.setBackgroundColor(context.getResources().getColor(R.color.jinritejia_bg));
				room_image_bg.setBackgroundResource(R.drawable.ckfxlb_icon_jinritejia);
				roomtejia.setText("今日特价");
				roomtejia.setBackgroundResource(R.drawable.shape_jinritejia);
				try {
					DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
							.showImageOnLoading(R.drawable.ckfxlb_pic_jinritejia_default)
							.showImageForEmptyUri(R.drawable.ckfxlb_pic_jinritejia_default)
							.showImageOnFail(R.drawable.ckfxlb_pic_jinritejia_default)
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(context, url), room_image, options);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (promoid == 1) {
				LogUtil.v("1promotype");
				roomtejia.setVisibility(View.VISIBLE);
				item_layout.setBackgroundColor(context.getResources().getColor(R.color.jinyetejia_bg));
				room_image_bg.setBackgroundResource(R.drawable.ckfxlb_icon_jinyetejia);
				roomtejia.setText("今夜特价");
				roomtejia.setBackgroundResource(R.drawable.shape_jinyetejia);
				try {
					DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
							.showImageOnLoading(R.drawable.ckfxlb_pic_jinyetejia_default)
							.showImageForEmptyUri(R.drawable.ckfxlb_pic_jinyetejia_default)
							.showImageOnFail(R.drawable.ckfxlb_pic_jinyetejia_default)
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(context, url), room_image, options);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (promoid == 6) {
				LogUtil.v("6promotype");
				roomtejia.setVisibility(View.VISIBLE);
				item_layout.setBackgroundColor(context.getResources().getColor(R.color.oneyuantejia_bg));
				room_image_bg.setBackgroundResource(R.drawable.ckfxlb_icon_yiyuantejia);
				roomtejia.setText("一元特价");
				roomtejia.setBackgroundResource(R.drawable.shape_oneyuantejia);
				try {
					DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
							.showImageOnLoading(R.drawable.ckfxlb_pic_yiyuantejia_default)
							.showImageForEmptyUri(R.drawable.ckfxlb_pic_yiyuantejia_default)
							.showImageOnFail(R.drawable.ckfxlb_pic_yiyuantejia_default)
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(context, url), room_image, options);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (promoid == 3) {
				LogUtil.v("3promotype");
				roomtejia.setVisibility(View.VISIBLE);
				item_layout.setBackgroundColor(context.getResources().getColor(R.color.zhutijiutian_bg));
				room_image_bg.setBackgroundResource(R.drawable.ckfxlb_icon_zhutijiudian);
				roomtejia.setText("主题酒店");
				roomtejia.setBackgroundResource(R.drawable.shape_zhutijiudian);
				try {
					DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
							.showImageOnLoading(R.drawable.ckfxlb_pic_zhutijiudian_default)
							.showImageForEmptyUri(R.drawable.ckfxlb_pic_zhutijiudian_default)
							.showImageOnFail(R.drawable.ckfxlb_pic_zhutijiudian_default)
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(context, url), room_image, options);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				item_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
				// INVISIBLE keeps the badge's space in the layout, while GONE below removes the
				// label from it.
				room_image_bg.setVisibility(View.INVISIBLE);
				roomtejia.setVisibility(View.GONE);
				try {
					ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(url, UnitUtil.dip2px(context, 61),
							UnitUtil.dip2px(context, 61)), room_image);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * ORs the selected flag over every room: true if any room is selected, false for an empty
		 * list.
		 */
		boolean findIfSelected(List<Room> list) {
			boolean iss = false;
			for (int i = 0; i < list.size(); i++) {
				iss |= list.get(i).isSselected();
			}
			return iss;
		}

		/**
		 * 设置酒店价格
		 * 
		 * @param position
		 * @param mikePrice
		 * @param isOnline
		 */
		private void setMikePrice(int position, TextView mikePrice, boolean isOnline) {
			// isFromQieke hosts see the pms price. Otherwise, with cashback the price is
			// roomtypeprice minus cashbackcost, floored at 0, else roomtypeprice. Example: 199
			// with 20 cashback shows 179, and 250 cashback shows 0. The first character is
			// enlarged to text_size_large.
			int roomTypePrice = list.get(position).getRoomtypeprice();
			if (activity.isFromQieke) {
				String text = list.get(position).getRoomtypepmsprice() + "";
				SpannableString sp = new SpannableString(text);
				sp.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_size_large)), 0, 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mikePrice.setText(sp);
			} else {
				if (list.get(position).getIscashback()) {
					String text = ( roomTypePrice - list.get(position).getCashbackcost()) <= 0 ? 0+"" : ( roomTypePrice - list
							.get(position).getCashbackcost())+"" ;
					SpannableString sp = new SpannableString(text);
					sp.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_size_large)), 0,
							1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mikePrice.setText(sp);
				} else {
					String text = roomTypePrice + "";
					SpannableString sp = new SpannableString(text);
					sp.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_size_large)), 0,
							1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mikePrice.setText(sp);
				}
			}

		}

		/**
		 * 设置原价
		 * 
		 * @param realPrice
		 * @param data
		 */
		private void setRealPrice(TextView realPrice, RoomStateType data) {

			// Hidden for isFromQieke hosts; with cashback it shows the cash_back_format text in
			// orange.
			if (activity.isFromQieke) {
				realPrice.setVisibility(View.INVISIBLE);
			} else {

				if (data.getIscashback()) {
					realPrice.setText(getString(R.string.cash_back_format, (int) data.getRoomtypeprice(),
							(int) data.getCashbackcost()));
					realPrice.setTextColor(getResources().getColor(R.color.orange));

				} else {
					String preStr = getString(R.string.pms_price);
					String rp = preStr + "￥" + data.getRoomtypepmsprice();
					SpannableString srp = new SpannableString(rp);
					// Only the ￥ sign and the amount are struck through, from the end of the label
					// to the end of the text.
					srp.setSpan(new StrikethroughSpan(), preStr.length(), rp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					realPrice.setText(srp);
					realPrice.setTextColor(getResources().getColor(R.color.color_666666));
					realPrice.setVisibility(View.VISIBLE);
				}
			}
		}

		/**
		 * 设置面积和床长
		 * 
		 * @param bedLength
		 * @param data
		 */
		public void setAeraAndBedLength(TextView bedLength, RoomStateType data) {
			// Takes the area and the first bed's length; a missing or empty bed list throws, the
			// error is printed and the text stays as inflated.
			try {
				String s = getResources().getString(R.string.room_area_length_format,data.getArea(),
						data.getBed().getBeds().get(0).getBedlength());
				bedLength.setText(s);

			} catch (Exception o) {
				o.printStackTrace();
			}
		}

	}

}
