/*
 * Shows one hotel's detail page and lets the user pick dates and a room and start an order.
 * onCreate registers a refresh receiver. It then builds the header and footer from the
 * HotelInfoBean passed as "hotel_model" and starts four requests: room state (fetched after server
 * time when that is still unknown), the first review, one nearby hotel and the favourite state.
 * Room-state results become rows in a ScrollGridView through MyScrollAdapter. Each row's
 * RoomSelectAdapter reports taps back through onRoomSelected and onPreSelected, which share
 * groupPos, pos, roomtypeid, roomid, oldView and mViews with setSelectedRoom and createOrder. A
 * date picked in CalendarViewActivity (request 11) reloads the data only when the start or leave
 * day changed.
 */
package com.valmeza.mike.activity.hotel;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.order.OrderPayActivity;
import com.valmeza.mike.adapter.CriticalImageAdapter;
import com.valmeza.mike.adapter.RoomSelectAdapter;
import com.valmeza.mike.adapter.RoomStatusErrorAdapter;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.BiInfoBean;
import com.valmeza.mike.bean.DateInfo;
import com.valmeza.mike.bean.FacilityBean;
import com.valmeza.mike.bean.HotelInfoBean;
import com.valmeza.mike.bean.HotelInfoListBean;
import com.valmeza.mike.bean.HotelPicBean;
import com.valmeza.mike.bean.HotelRoomStateBean;
import com.valmeza.mike.bean.HotelScoreBean;
import com.valmeza.mike.bean.ImageBean;
import com.valmeza.mike.bean.OrderBean;
import com.valmeza.imike.model.Room;
import com.valmeza.imike.model.RoomState;
import com.valmeza.imike.model.RoomStateType;
import com.valmeza.mike.bean.RoomTypeForDetailBean;
import com.valmeza.mike.bean.ScoreInfo;
import com.valmeza.mike.bean.ServerTimeBean;
import com.valmeza.mike.bean.StoreBean;
import com.valmeza.mike.common.BIConstants;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.BIUtil;
import com.valmeza.mike.util.DateUtil;
import com.valmeza.mike.util.FacilityUtil;
import com.valmeza.mike.util.FileUtils;
import com.valmeza.mike.util.GaodeMapLocationUtils;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.ParamsUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.util.UmengShareUtils;
import com.valmeza.mike.view.ScrollGridView;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店详情页
 */
public class HotelSignedDetailsActivity extends BaseActivity implements RoomSelectAdapter.OnRoomSelectLisener {
	/**
	 * List that holds the header view, one row per room type (or the error adapter when no room
	 * data came back), and the footer, which is attached after the first room-state response.
	 */
	private com.valmeza.mike.view.ScrollGridView scroller;
	//头部
	private ImageButton back, store, share, phone;
	private TextView date, orderTips, monthSale, saleNum;
	private View hotelInfo;
	private TextView imgNum;
	private ImageView img;
	private TextView hotelName, criticalNum, hotelAddress;
	private RatingBar scoreBar;
	private TextView remainTips;
	private ListView roomList;
	private ImageView cashBack;
	//底部
	private View criticalView, nearbyView;
	private TextView criticalDesc, criticalScan, criticalTitle, criticalTime, hotelResponse, nearByHotelName, distance,
			mikePrice, pmsPrice;
	private RatingBar criticalScore, nearbyScore;
	private ImageView nearbyHotelImage;

	/* ---------------------------------------------------- */
	//主线程Handler
	private Handler mHandler = new Handler();
	//广播接收
	private MyReceiver receiver;
	//广播
	public final static String REFRESH_ACTION = "android.com.valmeza.mike.refresh";
	// 开始离店日期列表
	private List<Date> dates;
	/*** 开始日期,离店日期用于判断是否需要重新请求房态数据 */
	private String startdateday, enddateday;
	/** 开始日期,离店日期 */
	private Date startdate, leavedate;
	/**
	 * Days formatted with present_format. They are used only to build the date label in
	 * setDateText.
	 */
	private String startdateFormat, leavedateFormat;
	/** 房型id房间id,用于创建订单 */
	private String roomtypeid, roomid;
	// 可预订总天数
	private int dayCount;
	/**
	 * Carried to CalendarViewActivity and replaced by the object it returns.
	 */
	private DateInfo dateInfo;

	/**
	 * 服务器时间
	 */
	private String serverTime = "", today, present_format, params_format;

	// 广播
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				boolean refresh = intent.getBooleanExtra("refresh", false);
				if (refresh) {
					asyncRoomStatus();
				}
			}
		}
	}

	// -------------------------------------------
	// 酒店实体类
	private HotelInfoBean infoBean;
	// 房态实体类
	private RoomState roomStateBean;
	private GridView mGridView;
	private MyScrollAdapter scrollAdapter;
	private View footerView, headerView;

	/**
	 * Set in initView when the hotel bean carries a non-empty spreaduser. It then disables the
	 * date button, shows the pms price as the main price, hides the real-price line and skips the
	 * first analytics record.
	 */
	private boolean isFromQieke = false;

	private LinearLayout markerIcon;

	/** 酒店可用房间总数 */
	private int totalAvailableRoomCount = -1;

	/**
	 * Makes the hotel-detail analytics record fire only on the first setRoomAdapter call of this
	 * activity instance.
	 */
	private boolean isFirstStart = true;

	private TextView nearbyHotel;

	boolean isShowDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. initView must run before asyncData because every request reads
		// infoBean and the day strings that initView sets through initData and initDate.
		super.onCreate(savedInstanceState);
		hideTitleBar();
		setContentView(R.layout.activity_hotel_signed_details);
		registerMyReceiver();
		initView();
		asyncData();
	}

	/**
	 * Starts four independent requests. The nearby-hotel params read startdateday and enddateday
	 * as they are now, which may be before a pending server-time response recomputes them.
	 */
	private void asyncData() {
		asyncRoomStatus();
		getHotelCriticize(getCriticizeParams());
		getNearbyHotel(getNearbyHotelParams());
		asyncHotelStoreState();
	}

	/**
	 * The loading dialog shown on either path is hidden by the callbacks in getRoomStateData.
	 */
	private void asyncRoomStatus() {
		if (TextUtils.isEmpty(serverTime)) {
			syncServerTime();
		} else {
			mActivity.showLoadingDialog(true);
			getRoomStateData(getRoomStateParams());
		}
	}

	/**
	 * On success, stores the available-order date, system time and bookable day count, re-runs
	 * initDate so the dates derive from server time, and then loads room state. On error it still
	 * re-runs initDate and loads room state with serverTime left empty.
	 */
	private void syncServerTime() {
		mActivity.showLoadingDialog(true);
		HttpCilent.syncServerTime(Url.GET_CURRENT_DATE, ServerTimeBean.class, new JsonResultCallBack() {
			@Override
			public void onSuccess(Object object) {
				ServerTimeBean bean = (ServerTimeBean) object;
				serverTime = bean.getAvlblodrdate();
				today = bean.getSystime();
				dayCount = bean.getAvlblodrdays();
				initDate();
				getRoomStateData(getRoomStateParams());
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				initDate();
				getRoomStateData(getRoomStateParams());
			}
		});
	}

	@SuppressLint("InflateParams")
	private void initView() {
		present_format = getString(R.string.present_date_format);
		params_format = getString(R.string.params_date_format);
		infoBean = (HotelInfoBean) getIntent().getSerializableExtra("hotel_model");
		back = (ImageButton) findViewById(R.id.back);
		store = (ImageButton) findViewById(R.id.store);
		share = (ImageButton) findViewById(R.id.share);
		scroller = (com.valmeza.mike.view.ScrollGridView) findViewById(R.id.scroller);
		// ----------------header-------------
		headerView = LayoutInflater.from(mActivity).inflate(R.layout.hotel_signed_header_1, null);
		// ------footer-----------
		footerView = LayoutInflater.from(mActivity).inflate(R.layout.hotel_signed_footer, null);
		phone = (ImageButton) headerView.findViewById(R.id.phone);
		hotelInfo = headerView.findViewById(R.id.hotelInfo);
		img = (ImageView) headerView.findViewById(R.id.img);
		hotelAddress = (TextView) headerView.findViewById(R.id.hotelAddress);
		hotelName = (TextView) headerView.findViewById(R.id.hotelName);
		imgNum = (TextView) headerView.findViewById(R.id.imgNum);
		saleNum = (TextView) headerView.findViewById(R.id.saleNum);
		markerIcon = (LinearLayout) headerView.findViewById(R.id.markerIcon);
		date = (TextView) headerView.findViewById(R.id.date);
		scoreBar = (RatingBar) headerView.findViewById(R.id.scoreBar);
		criticalNum = (TextView) headerView.findViewById(R.id.criticalNum);

		// ----------------footer-------------
		criticalView = footerView.findViewById(R.id.criticalView);
		criticalDesc = (TextView) footerView.findViewById(R.id.criticalDesc);
		criticalScan = (TextView) footerView.findViewById(R.id.criticalScan);
		criticalTitle = (TextView) footerView.findViewById(R.id.criticalTitle);
		criticalScore = (RatingBar) footerView.findViewById(R.id.criticalScore);
		criticalTime = (TextView) footerView.findViewById(R.id.criticalTime);
		mGridView = (GridView) footerView.findViewById(R.id.mGridView);
		hotelResponse = (TextView) footerView.findViewById(R.id.hotelResponse);

		nearbyView = footerView.findViewById(R.id.nearbyView);
		nearByHotelName = (TextView) footerView.findViewById(R.id.nearByHotelName);
		nearbyHotelImage = (ImageView) footerView.findViewById(R.id.nearbyHotelImage);
		distance = (TextView) footerView.findViewById(R.id.distance);
		nearbyScore = (RatingBar) footerView.findViewById(R.id.nearbyScore);
		monthSale = (TextView) footerView.findViewById(R.id.monthSale);
		remainTips = (TextView) footerView.findViewById(R.id.remainTips);
		mikePrice = (TextView) footerView.findViewById(R.id.mikePrice);
		pmsPrice = (TextView) footerView.findViewById(R.id.pmsPrice);
		orderTips = (TextView) footerView.findViewById(R.id.orderTips);
		cashBack = (ImageView) footerView.findViewById(R.id.cashBack);
		nearbyHotel = (TextView) footerView.findViewById(R.id.nearbyHotel);
		// This must happen before initData runs, because setDateText only colours parts of the
		// label while the date view is enabled.
		if (!TextUtils.isEmpty(infoBean.getSpreaduser())) {
			date.setEnabled(false);
			date.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.rilixiao), null, null, null);
			isFromQieke = true;
		}
		// Only the header is attached now. The footer is attached in setRoomAdapter, so review and
		// nearby sections appear after the room list loads.
		scroller.addHeaderView(headerView);
		scroller.getContent().setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.content_padding_bottom));
		img.setOnClickListener(this);
		hotelAddress.setOnClickListener(this);
		back.setOnClickListener(this);
		store.setOnClickListener(this);
		share.setOnClickListener(this);
		phone.setOnClickListener(this);
		date.setOnClickListener(this);
		hotelInfo.setOnClickListener(this);
		criticalView.setOnClickListener(this);
		nearbyHotel.setOnClickListener(this);
		nearbyView.setOnClickListener(this);
		// Runs last because it writes into header views looked up above and calls initDate, which
		// needs the format strings.
		initData();
	}

	/**
	 * Paired with unRegisterMyReceiver in onDestroy.
	 */
	private void registerMyReceiver() {
		receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter(REFRESH_ACTION);
		registerReceiver(receiver, filter);
	}

	private void unRegisterMyReceiver() {
		unregisterReceiver(receiver);
	}

	private void initData() {
		hotelName.setText(infoBean.getHotelname());
		String address = infoBean.getDetailaddr();
		hotelAddress.setText(address);
		scoreBar.setRating(infoBean.getGrade());
		// A score count of zero shows the no-reviews text instead of a formatted count.
		criticalNum.setText(infoBean.getScorecount() == 0 ? getString(R.string.no_critical_tips) : getString(R.string.critical_num,
				infoBean.getScorecount()));
		setMarkerIcon(markerIcon, infoBean.getHotelfacility());
		// Uses the first picture of the first hotelpic group, resized. A missing level throws, and
		// the catch falls back to the first entry of getPic without resizing.
		try {
			ImageUtil.disaplayImage(
					ImageUtil.resizeImageUrl(mActivity, infoBean.getHotelpic().get(0).getPic().get(0).getUrl()),
					img);
		} catch (Exception e) {
			if (infoBean != null && infoBean.getPic() != null && infoBean.getPic().size() > 0 && infoBean.getPic().get(0) != null) {
				ImageUtil.disaplayImage(infoBean.getPic().get(0).getUrl(), img);
			}
			e.printStackTrace();
		}
		// INVISIBLE rather than GONE, so the counter keeps its space in the layout when there are
		// no pictures.
		if (infoBean.getHotelpicnum() > 0) {
			imgNum.setText(getString(R.string.hotel_image_num, infoBean.getHotelpicnum()));
			imgNum.setVisibility(View.VISIBLE);
		} else {
			imgNum.setVisibility(View.INVISIBLE);
		}
		saleNum.setText(infoBean.getOrdernummon());
		initDate();
	}

	/**
	 * 设置酒店优势图标
	 */
	private void setMarkerIcon(LinearLayout layout, List<FacilityBean> facilityBeans) {
		layout.removeAllViews();
		if (facilityBeans != null) {
			Drawable drawable = null;
			HashMap<String, FacilityBean> map = new HashMap<String, FacilityBean>();
			int size = facilityBeans.size();
			for (int i = 0; i < size; i++) {
				if (facilityBeans.get(i).getFacid().equals("1")) {
					map.put("48", facilityBeans.get(i));
				}
				if (facilityBeans.get(i).getFacid().equals("5")) {
					map.put("45", facilityBeans.get(i));
				}
				if (facilityBeans.get(i).getFacid().equals("44") ||
						facilityBeans.get(i).getFacid().equals("45") ||
						facilityBeans.get(i).getFacid().equals("48")) {
					map.put(facilityBeans.get(i).getFacid(), facilityBeans.get(i));
				}
			}
			// Converts 2dp to pixels with rounding. At density 3.0 that is (int) 6.5 = 6px on each
			// side.
			float density = mActivity.getResources().getDisplayMetrics().density;
			int margin = (int) (2 * density + 0.5f);

			for (String key : map.keySet()) {
				String faciId = map.get(key).getFacid();
				if (faciId.equals("45") || faciId.equals("44") || faciId.equals("1") || faciId.equals("5") || faciId.equals("48")) {
					drawable = FacilityUtil.getDrawable(mActivity, faciId);
					ImageView icon = new ImageView(mActivity);
					icon.setImageDrawable(drawable);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.leftMargin = margin;
					params.rightMargin = margin;
					params.gravity = Gravity.CENTER_VERTICAL;
					icon.setLayoutParams(params);
					layout.addView(icon);
					// Stops once three icons are in the layout, so any remaining map entries are
					// ignored.
					if (layout.getChildCount() >= 3) {
						return;
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The dates list is cleared and reused rather than replaced. If the hotel bean carries both a
	 * start and a leave date, those are used. Otherwise both come from serverTime and the leave
	 * day is moved one day later, so a fresh visit shows a one-night stay.
	 */
	private void initDate() {
		if (dateInfo == null) {
			dateInfo = new DateInfo();
		}
		if (dates == null) {
			dates = new ArrayList<Date>();
		}
		dates.clear();
		Calendar scal = Calendar.getInstance(), ecal = Calendar.getInstance();
		if (infoBean != null && !TextUtils.isEmpty(infoBean.getStartdate()) && !TextUtils.isEmpty(infoBean.getLeavedate())) {
			startdate = DateUtil.parseDate(infoBean.getStartdate(), params_format);
			leavedate = DateUtil.parseDate(infoBean.getLeavedate(), params_format);
			scal.setTime(startdate);
			ecal.setTime(leavedate);
		} else {
			startdate = DateUtil.parseDate(serverTime, params_format);
			leavedate = DateUtil.parseDate(serverTime, params_format);
			scal.setTime(startdate);
			ecal.setTime(leavedate);
			ecal.add(Calendar.DATE, 1);
		}
		// This local shadows the field of the same name and is parsed from it.
		Date today = DateUtil.parseDate(this.today, params_format);
		dates.add(scal.getTime());
		dates.add(ecal.getTime());
		dateInfo.setDates(dates);
		dateInfo.setDayCount(dayCount);
		dateInfo.setToday(today);
		// The calendar's start date always comes from serverTime, even when the stay dates came
		// from the hotel bean.
		dateInfo.setStartDate(DateUtil.parseDate(serverTime, params_format));
		startdateday = DateUtil.formatDate(scal.getTime(), params_format);
		enddateday = DateUtil.formatDate(ecal.getTime(), params_format);
		startdateFormat = DateUtil.formatDate(scal.getTime(), present_format);
		leavedateFormat = DateUtil.formatDate(ecal.getTime(), present_format);
		// The night count shown in the label is computed from the two calendar days, for example 1
		// for the default start and next-day leave.
		setDateText(DateUtil.calcBetweenDates(scal.getTime(), ecal.getTime()));
	}

	/**
	 * 设置适配器
	 */
	private void setRoomAdapter(RoomState data) {
		if (isFirstStart && !isFromQieke) {
			// BI统计
			addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DETAIL, 0, null, null, null,
					infoBean.getOnline() ? "T" : "F", totalAvailableRoomCount == -1 ? null : totalAvailableRoomCount + "", null, infoBean
							.getHotelid()));
			isFirstStart = false;
		}
		if (data != null && data.getRoomtype() != null && data.getRoomtype().size() > 0) {
			scrollAdapter = new MyScrollAdapter(mActivity, data);
			scroller.setAdapter(scrollAdapter);
			// The MyScrollAdapter constructor has just reset groupPos and pos to -1. A cell is
			// re-selected only if onPreSelected sets them again before the posted runnable runs.
			setSelectedRoom();
		} else {
			scroller.setAdapter(new RoomStatusErrorAdapter(mActivity));
		}
		// The footer count check keeps repeated room-state reloads from attaching the footer more
		// than once.
		if (scroller.getFooterViewsCount() <= 0) {
			scroller.addFooterView(footerView);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate.
		unRegisterMyReceiver();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DETAIL, BIConstants.E_HOTEL_DETAIL_BACK, null));
			// A second analytics record carries the time spent on this screen, from
			// startTimeActivity to now.
			addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DETAIL, BIUtil.calcTime(startTimeActivity,
					System.currentTimeMillis())));
			finish();
			break;
		case R.id.img:
			mActivity.showLoadingDialog(true);
			initPhotoInfo(infoBean.getHotelid());
			break;
		case R.id.hotelAddress:
			addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DETAIL, BIConstants.E_HOTEL_DETAIL_HOTELLOCATION, null));
			addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DETAIL, BIUtil.calcTime(startTimeActivity,
					System.currentTimeMillis())));
			Bundle bundle = new Bundle();
			bundle.putSerializable("hotel_model", infoBean);
			ActivityUtil.jumpNotForResult(mActivity, MapRouteActivity.class, bundle, false);
			break;
		case R.id.share:
			addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DETAIL, BIConstants.E_HOTEL_DETAIL_SHARE, null));
			String imgUrl = "";
			// Shares the hotel name, address and a link built from the hotel id. If the first
			// picture URL cannot be read, the same share opens with an empty image URL.
			try {
				imgUrl = infoBean.getHotelpic().get(0).getPic().get(0).getUrl();
				UmengShareUtils.openShare(getString(R.string.share_content_local) + infoBean.getHotelname() + "  " + infoBean.getDetailaddr(),
						Url.HTML_HOST + "hotel?hotelId=" + infoBean.getHotelid(), imgUrl, mActivity, false);
			} catch (Exception e) {
				imgUrl = "";
				UmengShareUtils.openShare(getString(R.string.share_content_local) + infoBean.getHotelname() + "  " + infoBean.getDetailaddr(),
						Url.HTML_HOST + "hotel?hotelId=" + infoBean.getHotelid(), imgUrl, mActivity, false);
				e.printStackTrace();
			}
			break;
		case R.id.phone:
			addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DETAIL, BIConstants.E_HOTEL_DETAIL_CALL, null));
			addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DETAIL, BIUtil.calcTime(startTimeActivity,
					System.currentTimeMillis())));
			ActivityUtil.call(mActivity, infoBean.getHotelphone());
			break;
		case R.id.confirm:
			addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DETAIL, BIConstants.E_HOTEL_DETAIL_SUBMIT, null));
			addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DETAIL, BIUtil.calcTime(startTimeActivity,
					System.currentTimeMillis())));
			if (SharedPreferrdUtils.getUserInfo() == null) {
				Bundle b = new Bundle();
				// When no user is stored, the three source extras that are present are copied so
				// the login screen receives them. The same copying appears in isLogin and in the
				// orderDirect handler.
				if (getIntent().getExtras().containsKey("comefromtype")) {
					b.putString("comefromtype", getIntent().getExtras().getString("comefromtype"));
				}
				if (getIntent().getExtras().containsKey("hotel_id")) {
					b.putString("hotel_id", getIntent().getExtras().getString("hotel_id"));
				}
				if (getIntent().getExtras().containsKey("comefrom")) {
					b.putString("comefrom", getIntent().getExtras().getString("comefrom"));
				}
				ActivityUtil.jump(mActivity, LoginActivity.class, 0, b);
			} else {
				// Uses whatever roomtypeid and roomid the last room tap, pre-selection or row
				// action left behind.
				createOrder(getCreateOrderParams());
			}
			break;
		case R.id.date:
			Intent idate = new Intent(this, CalendarViewActivity.class);
			idate.putExtra("date", dateInfo);
			// Request code 11 is the one onActivityResult checks for a date result.
			startActivityForResult(idate, 11);
			break;
		// 详情与点评列表
		case R.id.criticalView:
			Bundle extras = new Bundle();
			extras.putInt("fragment_flag", HotelCriticalAndDescriptionActivity.CRITICAL);
			extras.putString("hotel_id", infoBean.getHotelid());
			extras.putString("EXTRA_HOTEL_NAME", infoBean.getHotelname());
			extras.putDouble("lat", infoBean.getLatitude());
			extras.putDouble("lng", infoBean.getLongitude());
			extras.putString("city_code_name", infoBean.getHotelcity());
			ActivityUtil.jump(mActivity, HotelCriticalAndDescriptionActivity.class, 0, extras);
			break;
		case R.id.nearbyHotel:
			Bundle b = new Bundle();
			b.putSerializable("hotel_model", infoBean);
			b.putString("hotel_nearby", "nearby");
			b.putInt("fragment_flag", 2);
			ActivityUtil.jump(mActivity, HotelMapListActivity.class, 0, b);
			break;
		// 酒店详情
		case R.id.hotelInfo:
			addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DETAIL, BIConstants.E_HOTEL_DETAIL_HOTELNAME, null));
			addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DETAIL, BIUtil.calcTime(startTimeActivity,
					System.currentTimeMillis())));
			Bundle bd = new Bundle();
			bd.putInt("fragment_flag", HotelCriticalAndDescriptionActivity.DESC);
			bd.putString("hotel_id", infoBean.getHotelid());
			bd.putString("EXTRA_HOTEL_NAME", infoBean.getHotelname());
			bd.putDouble("lat", infoBean.getLatitude());
			bd.putDouble("lng", infoBean.getLongitude());
			bd.putString("city_code_name", infoBean.getHotelcity());
			ActivityUtil.jump(mActivity, HotelCriticalAndDescriptionActivity.class, 0, bd);
			break;
		case R.id.store:
			// isLogin opens the login screen itself when it returns false, so nothing else is
			// needed here.
			if (isLogin()) {
				asyncStoreHotel();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true when user info is stored. Otherwise it launches LoginActivity with the copied
	 * source extras and returns false.
	 */
	private boolean isLogin() {
		boolean loggedIn = false;
		if (SharedPreferrdUtils.getUserInfo() == null) {
			Bundle b = new Bundle();
			if (getIntent().getExtras().containsKey("comefromtype")) {
				b.putString("comefromtype", getIntent().getExtras().getString("comefromtype"));
			}
			if (getIntent().getExtras().containsKey("hotel_id")) {
				b.putString("hotel_id", getIntent().getExtras().getString("hotel_id"));
			}
			if (getIntent().getExtras().containsKey("comefrom")) {
				b.putString("comefrom", getIntent().getExtras().getString("comefrom"));
			}
			ActivityUtil.jump(mActivity, LoginActivity.class, 0, b);
		} else {
			loggedIn = true;
		}

		return loggedIn;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 11 && resultCode == RESULT_OK && data != null) {
			dateInfo = (DateInfo) data.getSerializableExtra("date");
			dates = dateInfo.getDates();
			int count = dates.size() - 1;
			startdate = dates.get(0);
			leavedate = dates.get(count);
			startdateFormat = DateUtil.formatDate(startdate, present_format);
			leavedateFormat = DateUtil.formatDate(leavedate, present_format);
			setDateText(count);
			// 比较传进来的时间与之前的时间是否相等。如果相等，则不重新请求数据
			String startdatetemp = DateUtil.formatDate(startdate, params_format);
			String enddatetemp = DateUtil.formatDate(leavedate, params_format);
			if (!TextUtils.equals(startdatetemp, startdateday) || !TextUtils.equals(enddatetemp, enddateday)) {
				startdateday = startdatetemp;
				enddateday = enddatetemp;
				asyncData();
			}
		}
		// Every activity result, including the calendar's, is also offered to the share SDK's
		// single sign-on handler for that request code.
		UMSsoHandler ssoHandler = UmengShareUtils.mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Formats start, leave and night count into one string. While the date view is enabled, the
	 * text from the first space to the first newline and from the last space to the end is drawn
	 * in #929292. A disabled date view keeps the text uncoloured.
	 */
	private void setDateText(int count) {
		String text = getString(R.string.start_leave_date_format_home, startdateFormat, leavedateFormat, count);
		SpannableString span = new SpannableString(text);
		if (date.isEnabled()) {
			span.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")), text.indexOf(" "), text.indexOf("\n"),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")), text.lastIndexOf(" "), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		date.setText(span);
	}

	/** 之前选中的房间 */
	View oldView;

	/**
	 * 重置状态
	 */
	private void resetState() {
		if (oldView != null) {
			oldView.setSelected(false);
			oldView = null;
		}
	}

	/**
	 * Sums vcroomnum over every room type. For example, types with 2, 0 and 5 give 7, which is
	 * stored for the analytics record.
	 */
	private int calcTotalAvailableRoomCount() {
		int availableCount = 0;
		for (int i = 0; i < roomStateBean.getRoomtype().size(); i++) {
			RoomStateType typeBean = roomStateBean.getRoomtype().get(i);
			availableCount += typeBean.getVcroomnum();
		}
		totalAvailableRoomCount = availableCount;
		LogUtil.i("totalRoomCount==" + totalAvailableRoomCount);
		return totalAvailableRoomCount;
	}

	/**
	 * 获取房态数据
	 */
	private void getRoomStateData(RequestParams params) {
		HttpCilent.sendHttpPost(Url.HOTEL_ROOM_STATE, params, HotelRoomStateBean.class, new JsonResultCallBack() {
			@Override
			public void onSuccess(Object object) {
				try {
					infoBean.setRoomno("");
					roomStateBean = ((HotelRoomStateBean) object).getHotel().get(0);
					calcTotalAvailableRoomCount();
					setRoomAdapter(roomStateBean);
				} catch (Exception e) {
					setRoomAdapter(null);
					e.printStackTrace();
				}
				mActivity.hideLoadingDialog();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				setRoomAdapter(null);
				infoBean.setRoomno("");
				mActivity.hideLoadingDialog();
				ToastUtil.show(mActivity, errorCode + ":" + errorMsg);
			}
		});
	}

	/**
	 * 获取收藏状态
	 */
	private void asyncHotelStoreState() {
		if (SharedPreferrdUtils.getUserInfo() != null && SharedPreferrdUtils.getUserInfo().getToken() != null) {
			RequestParams params = ParamsUtil.getInstance(mActivity);
			params.put("token", SharedPreferrdUtils.getUserInfo().getToken());
			params.put("hotelid", infoBean.getHotelid());
			HttpCilent.sendHttpPost(Url.QUERY_HOTEL_STORE_STATE, params, StoreBean.class, new JsonResultCallBack() {
				@Override
				public void onSuccess(Object object) {
					StoreBean result = (StoreBean) object;
					if (result.isSuccess()) {
						store.setSelected(result.getState());
					}
				}

				@Override
				public void onError(int errorCode, String errorMsg) {
				}
			});
		}
	}

	/**
	 * 收藏酒店
	 */
	private void asyncStoreHotel() {
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put("token", SharedPreferrdUtils.getUserInfo().getToken());
		params.put("hotelid", infoBean.getHotelid());
		String url;
		if (store.isSelected()) {
			url = Url.CANCLE_HOTEL;
		} else {
			url = Url.STORE_HOTEL;
		}
		HttpCilent.sendHttpPost(url, params, StoreBean.class, new JsonResultCallBack() {
			@Override
			public void onSuccess(Object object) {
				StoreBean result = (StoreBean) object;
				if (result.isSuccess()) {
					store.setSelected(result.getState());
					ToastUtil.show(mActivity, result.getState() ? "已收藏" : "已取消收藏");
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				ToastUtil.show(mActivity, errorCode + ":" + errorMsg);
			}
		});

	}

	/**
	 * 获取酒店点评
	 */
	private void getHotelCriticize(RequestParams params) {
		HttpCilent.sendHttpPost(Url.HOTEL_CRITICAL, params, HotelScoreBean.class, new JsonResultCallBack() {
			@Override
			public void onSuccess(Object object) {
				HotelScoreBean scoreBean = (HotelScoreBean) object;
				if (scoreBean != null && scoreBean.getScoremx() != null && scoreBean.getScoremx().size() > 0) {
					setHotelCriticalInfo(scoreBean);
				} else {
					criticalView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
			}
		});
	}

	private RequestParams getCriticizeParams() {
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put("hotelid", infoBean.getHotelid());
		params.put("roomtypeid", "");
		params.put("roomid", "");
		params.put("isdetail", "T");
		params.put("gradetype", "A");
		params.put("subjectid", "");
		params.put("orderby", "");
		params.put("startdateday", "");
		params.put("enddateday", "");
		params.put("starttime", "");
		params.put("endtime", "");
		params.put("page", 1);
		// Page 1 with limit 1 asks for a single review, which is the one shown in the footer.
		params.put("limit", 1);
		return params;
	}

	/**
	 * 设置酒店点评
	 */
	private void setHotelCriticalInfo(HotelScoreBean score) {
		ScoreInfo info = score.getScoremx().get(0);
		String text = getString(R.string.scan_all_critical, score.getScoremxcount());
		SpannableString sp = new SpannableString(text);
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), text.indexOf("("), text.indexOf(")") + 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		criticalScan.setText(sp);
		criticalDesc.setText(info.getScore());
		// The overall grade arrives as text and is rounded to a whole progress value. For example,
		// "4.6" becomes 5.
		criticalScore.setProgress((int) Math.round(Double.parseDouble(info.getAllgrade())));
		if (!TextUtils.isEmpty(info.getHotelreply())) {
			hotelResponse.setText(info.getHotelreply());
			hotelResponse.setVisibility(View.VISIBLE);
		} else {
			hotelResponse.setVisibility(View.GONE);
		}
		try {
			// Masks characters 3 to 6 of the phone string. For example, "12345678901" becomes
			// "123****8901". A string shorter than seven characters throws, and the title is left
			// unchanged.
			criticalTitle.setText(info.getPhone().replace(info.getPhone().substring(3, 7), "****"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mGridView.setAdapter(new CriticalImageAdapter(mActivity, info.getScorepic()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		criticalTime.setText(info.getCreatetime());
		// Sets the reply text again after the visibility choice above.
		hotelResponse.setText(info.getHotelreply());
		criticalView.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取附近酒店
	 */
	private void getNearbyHotel(RequestParams params) {
		// Requests one hotel from the list endpoint while excluding the current one. When there is
		// no result, the nearby block is hidden.
		LogUtil.i("params--->" + params.toString());
		HttpCilent.sendHttpPost(Url.HOTEL_LIST, params, HotelInfoListBean.class, new JsonResultCallBack() {
			@Override
			public void onSuccess(Object object) {
				HotelInfoListBean infoListBean = (HotelInfoListBean) object;
				if (infoListBean != null && infoListBean.getHotel() != null && infoListBean.getHotel().size() > 0) {
					setNearbyHotelInfo(infoListBean);
				} else {
					nearbyView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
			}
		});
	}

	private RequestParams getNearbyHotelParams() {
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put("cityid", MikeApplication.cityCode);
		params.put("startdateday", startdateday);
		params.put("enddateday", enddateday);
		// User coordinates are sent only when a location fix exists. The hotel's own coordinates
		// are always sent.
		if (GaodeMapLocationUtils.currentLatLng != null) {
			params.put("userlongitude", GaodeMapLocationUtils.currentLatLng.longitude);
			params.put("userlatitude", GaodeMapLocationUtils.currentLatLng.latitude);
		}
		params.put("pillowlongitude", infoBean.getLongitude());
		params.put("pillowlatitude", infoBean.getLatitude());
		params.put("excludehotelid", infoBean.getHotelid());
		params.put("ishotelpic", "T");
		params.put("page", 1);
		params.put("limit", 1);
		return params;
	}

	/**
	 * 设置附近酒店
	 */
	private void setNearbyHotelInfo(HotelInfoListBean infoListBean) {
		final HotelInfoBean info = infoListBean.getHotel().get(0);
		String text = getResources().getString(R.string.nearby_hotel, infoListBean.getCount());
		SpannableString sp = new SpannableString(text);
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), text.indexOf("("), text.indexOf(")") + 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		nearbyHotel.setText(sp);
		nearByHotelName.setText(info.getHotelname());
		distance.setText(getResources().getString(R.string.distance, (float) info.getDistance() / 1000));
		nearbyScore.setProgress(Math.round(info.getGrade()));
		monthSale.setText(TextUtils.isEmpty(info.getOrdernummon()) ? "" : getResources().getString(R.string.month_sale, info.getOrdernummon()));
		orderTips.setText(info.getAvlblroomdes());
		String mike = getString(R.string.mike_price, info.getMinprice());
		SpannableString mikeSpan = new SpannableString(mike);
		mikeSpan.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_size_small)), 0, 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mikeSpan.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_size_mini)), mike.length() - 1, mike.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mikePrice.setText(mikeSpan);
		//设置PMS价格
		String pms = getString(R.string.pms_price_nearby, info.getMinpmsprice());
		SpannableString pmsSpan = new SpannableString(pms);
		pmsSpan.setSpan(new StrikethroughSpan(), pms.indexOf("\uffe5"), pms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		pmsPrice.setText(pmsSpan);
		if (info.isCashBack()) {
			cashBack.setVisibility(View.VISIBLE);
		} else {
			cashBack.setVisibility(View.GONE);
		}
		try {
			ImageUtil.disaplayImage(
					ImageUtil.resizeImageUrl(mActivity, info.getHotelpic().get(0).getPic().get(0).getUrl()),
					nearbyHotelImage, null);
		} catch (Exception e) {
			nearbyHotelImage.setImageResource(R.drawable.image_default);
			e.printStackTrace();
		}
		nearbyView.setVisibility(View.VISIBLE);
		// Replaces the listener initView set on nearbyView. A tap copies this screen's day strings
		// into the nearby hotel bean, opens a new detail screen for it and finishes this one.
		nearbyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				info.setStartdate(startdateday);
				info.setLeavedate(enddateday);
				Bundle b = new Bundle();
				b.putSerializable("hotel_model", info);
				ActivityUtil.jump(mActivity, HotelSignedDetailsActivity.class, 0, b);
				mActivity.finish();
			}
		});
	}

	@Deprecated
	@SuppressLint("UseSparseArrays")
	private int sortRoomType(RoomState roomStateBean) {
		return 1;
	}

	/**
	 * roomno is read from the hotel bean, which the room-state callbacks set to empty after the
	 * first response.
	 */
	private RequestParams getRoomStateParams() {
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put("hotelid", infoBean.getHotelid());
		params.put("startdateday", startdateday);
		params.put("enddateday", enddateday);
		params.put("roomno", infoBean.getRoomno());
		return params;
	}

	/**
	 * 创建订单
	 */
	private void createOrder(RequestParams params) {
		mActivity.showDefaultDialog();
		LogUtil.i("创建订单的请求参数=" + params.toString());
		String url;
		if (oldView != null && TextUtils.equals(String.valueOf(oldView.getTag(R.id.roomTypeId)), roomtypeid)) {
			url = Url.GET_CREATE_ORDER;
		} else {
			url = Url.GET_CREATE_ORDER_BY_ROOMTYPE;
		}
		HttpCilent.sendHttpPost(url, params, OrderBean.class, new JsonResultCallBack() {
			@Override
			public void onSuccess(Object object) {
				OrderBean orderBean = (OrderBean) object;
				Bundle bundle = new Bundle();
				bundle.putSerializable("EXTRA_ORDER", orderBean);
				ActivityUtil.jump(mActivity, OrderPayActivity.class, 1, bundle);
				mActivity.dismiss();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				ToastUtil.show(mActivity, errorMsg);
				mActivity.dismiss();
			}
		});
	}

	/**
	 * Reads the token without a null check, so callers must have confirmed a stored user. Location
	 * is added only when known, and device identifiers come from the encoded values held in
	 * FileUtils.
	 */
	private RequestParams getCreateOrderParams() {
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put("token", SharedPreferrdUtils.getUserInfo().getToken());
		params.put("hotelid", infoBean.getHotelid());
		params.put("roomtypeid", roomtypeid);
		params.put("pricetype", 2);
		params.put("startdateday", startdateday);
		params.put("enddateday", enddateday);
		params.put("begintime", "");
		params.put("endtime", "");
		params.put("roomid", roomid); // 选中房间后此参数设置才有效
		params.put("ordertype", 1);
		params.put("hideorder", "");
		params.put("breakfastnum", "");
		params.put("contacts", "");
		params.put("contactsphone", "");
		params.put("contactsemail", "");
		params.put("contactsweixin", "");
		params.put("note", "");
		params.put("spreaduser", infoBean.getSpreaduser());
		params.put("ordermethod", "5");
		params.put("promotion", "");
		params.put("couponno", "");
		params.put("quickuserid", "");
		params.put("checkinuser", "");
		if (GaodeMapLocationUtils.currentLatLng != null) {
			params.put(ConnectContants.USER_LAT, GaodeMapLocationUtils.currentLatLng.latitude);
			params.put(ConnectContants.USER_LNG, GaodeMapLocationUtils.currentLatLng.longitude);
		}
		params.put(ConnectContants.DEVICE_IMEI, FileUtils.ENCODED_IMEI);
		params.put(ConnectContants.SIM_SN, FileUtils.ENCODED_SIM_SN);
		params.put(ConnectContants.WIFI_MAC_ADDRESS, FileUtils.ENCODED_WIFI_MAC_ADDRESS);
		params.put(ConnectContants.BLUE_MAC_ADDRESS, FileUtils.ENCODED_BLUE_MAC_ADDRESS);
		return params;
	}

	/**
	 * One row per room type of a RoomState. Constructing it assigns a fresh empty map to the
	 * activity's mViews and clears the selected positions, so positions from an earlier list are
	 * never applied to this one.
	 */
	public class MyScrollAdapter extends ScrollGridView.AbsScrollAdapter {
		private Context context;
		private RoomState data;
		private int count, itemRoomCount;
		private List<RoomStateType> list;

		@SuppressLint("UseSparseArrays")
		public MyScrollAdapter(Context context, RoomState data) {
			this.context = context;
			this.data = data;
			mViews = new HashMap<Integer, Map<Integer, View>>();
			// With null data, count stays 0 and no rows are built.
			if (data != null) {
				list = data.getRoomtype();
				count = list.size();
			}
			setPos(-1, -1);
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
		public View getView(LayoutInflater inflater, ViewGroup parent, int position) {
			// Inflates a new row on every call without reusing views.
			View convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_list_hotel_room, parent, false);
			TextView roomPrice = (TextView) convertView.findViewById(R.id.roomPrice);
			TextView roomType = (TextView) convertView.findViewById(R.id.roomType);
			TextView areaBedlength = (TextView) convertView.findViewById(R.id.bedLength);
			ImageView view = (ImageView) convertView.findViewById(R.id.roomtype_detail);
			GridView gridView = (GridView) convertView.findViewById(R.id.roomGrid);
			TextView realPrice = (TextView) convertView.findViewById(R.id.realPrice);
			View divider = convertView.findViewById(R.id.item_divider);
			TextView expandView = (TextView) convertView.findViewById(R.id.expandView);
			TextView remainTips = (TextView) convertView.findViewById(R.id.remainTips);
			Button orderDirect = (Button) convertView.findViewById(R.id.orderDirect);
			View itemTopView = convertView.findViewById(R.id.itemTopView);
			View roomTypeLayout = convertView.findViewById(R.id.roomTypeLayout);
			// itemRoomCount is an adapter field overwritten on each getView call, so it is only
			// meaningful for the row being built.
			itemRoomCount = list.get(position).getRooms().size();
			roomType.setText(list.get(position).getRoomtypename());
			// A row that holds any room flagged as selected is expanded and shows its room grid.
			if (findIfSelected(list.get(position).getRooms())) {
				list.get(position).setExpand(true);
				gridView.setVisibility(View.VISIBLE);
			}
			expandRooms(expandView, itemRoomCount, list.get(position));
			boolean isOnline = data.getOnline();
			// 设置价格
			setMikePrice(position, roomPrice, isOnline);
			setRealPrice(realPrice, list.get(position));
			setAeraAndBedLength(areaBedlength, list.get(position));
			gridView.setNumColumns(5);
			if (!isOnline) {
				roomPrice.setTextColor(context.getResources().getColor(R.color.calendar_color_black));
			}
			// Rooms available enable the order button. Three or fewer also show a remaining-count
			// tip: 2 shows it, 4 hides it. Zero rooms disable the button and show the full-house
			// text.
			if (itemRoomCount > 0) {
				orderDirect.setText(R.string.order_direct);
				orderDirect.setEnabled(true);
				if (itemRoomCount <= 3) {
					remainTips.setText(getString(R.string.room_remain_format, itemRoomCount));
					remainTips.setVisibility(View.VISIBLE);
				} else {
					remainTips.setVisibility(View.GONE);
				}
			} else {
				remainTips.setVisibility(View.GONE);
				orderDirect.setText(getString(R.string.no_room_left, "满房"));
				orderDirect.setEnabled(false);
			}
			// Each row's selector shares mViews and knows its row position, and its selection
			// callbacks go to this activity.
			RoomSelectAdapter selectAdapter = new RoomSelectAdapter(mActivity, list.get(position), data.getOnline(), position, mViews);
			selectAdapter.setOnRoomSelectListener(HotelSignedDetailsActivity.this);
			gridView.setAdapter(selectAdapter);
			{
				// One listener per row serves the top area, the order button and the expand
				// toggle, and tells them apart by view id.
				AdapterClickEvents adapterClickEvents = new AdapterClickEvents(position, gridView);
				orderDirect.setOnClickListener(adapterClickEvents);
				expandView.setOnClickListener(adapterClickEvents);
				itemTopView.setOnClickListener(adapterClickEvents);
			}
			return convertView;
		}

		/**
		 * ORs every room's selected flag. An empty list gives false.
		 */
		boolean findIfSelected(List<Room> list) {
			boolean iss = false;
			for (int i = 0; i < list.size(); i++) {
				iss |= list.get(i).isSselected();
			}
			return iss;
		}

		/**
		 * isFromQieke shows the pms price. A cash-back type shows its price minus cash back,
		 * clamped at 0: 200 with 30 back shows ¥170, and 20 with 30 back shows ¥0. Otherwise the
		 * plain price is shown. In every case the currency sign is sized 16dp.
		 */
		private void setMikePrice(int position, TextView mikePrice, boolean isOnline) {
			int roomTypePrice = list.get(position).getRoomtypeprice();
			if (isFromQieke) {
				String text = "\uffe5" + list.get(position).getRoomtypepmsprice();
				SpannableString sp = new SpannableString(text);
				sp.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mikePrice.setText(sp);
			} else if (list.get(position).getIscashback()) {
				String text = "\uffe5" + (roomTypePrice - list.get(position).getCashbackcost() <= 0 ? 0 : roomTypePrice - list.get(position).getCashbackcost());
				SpannableString sp = new SpannableString(text);
				sp.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mikePrice.setText(sp);
			} else {
				String text = "\uffe5" + roomTypePrice;
				SpannableString sp = new SpannableString(text);
				sp.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mikePrice.setText(sp);
			}
		}

		// 显示展开
		private void expandRooms(TextView expandView, int roomCount, RoomStateType typeBean) {
			if (roomCount > 0) {
				if (typeBean.isExpand()) {
					expandView.setSelected(true);
				} else {
					expandView.setSelected(false);
				}
				expandView.setVisibility(View.VISIBLE);
			} else {
				expandView.setVisibility(View.GONE);
			}
		}

		/**
		 * Hidden (keeping its space) for isFromQieke. For cash back it shows price and cash back
		 * in orange. Otherwise it shows the pms label followed by a struck-through ¥ price, with
		 * the strike starting right after the label.
		 */
		private void setRealPrice(TextView realPrice, RoomStateType data) {
			if (isFromQieke) {
				realPrice.setVisibility(View.INVISIBLE);
			} else {
				if (data.getIscashback()) {
					realPrice.setText(getString(R.string.cash_back_format, data.getRoomtypeprice(), data.getCashbackcost()));
					realPrice.setTextColor(getResources().getColor(R.color.orange));
				} else {
					String preStr = getString(R.string.pms_price);
					String rp = preStr + "\uffe5" + data.getRoomtypepmsprice();
					SpannableString srp = new SpannableString(rp);
					srp.setSpan(new StrikethroughSpan(), preStr.length(), rp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					realPrice.setText(srp);
					realPrice.setTextColor(getResources().getColor(R.color.color_666666));
					realPrice.setVisibility(View.VISIBLE);
				}
			}
		}

		/**
		 * Shows the area with the first bed's length. Missing bed data throws, and the text is
		 * left as inflated.
		 */
		public void setAeraAndBedLength(TextView bedLength, RoomStateType data) {
			try {
				String s = getResources().getString(R.string.room_area_length_format, data.getArea(), data.getBed().getBeds().get(0).getBedlength());
				bedLength.setText(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		class AdapterClickEvents implements View.OnClickListener {
			GridView roomGrid;
			int position;

			public AdapterClickEvents(int position, GridView roomGrid) {
				this.position = position;
				this.roomGrid = roomGrid;
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// Overwrites the activity's roomtypeid before fetching details. A later confirm
				// therefore compares the selected cell's tag against this type.
				case R.id.itemTopView:
					mActivity.showLoadingDialog(true);
					roomtypeid = list.get(position).getRoomtypeid();
					String typeName = list.get(position).getRoomtypename();
					getRoomTypeDetailData(typeName);
					break;
				// Needs a stored user, otherwise it goes to login with the copied extras. Only
				// roomtypeid is updated here, and roomid keeps its last value.
				case R.id.orderDirect:
					if (SharedPreferrdUtils.getUserInfo() == null) {
						Bundle b = new Bundle();
						if (getIntent().getExtras().containsKey("comefromtype")) {
							b.putString("comefromtype", getIntent().getExtras().getString("comefromtype"));
						}
						if (getIntent().getExtras().containsKey("hotel_id")) {
							b.putString("hotel_id", getIntent().getExtras().getString("hotel_id"));
						}
						if (getIntent().getExtras().containsKey("comefrom")) {
							b.putString("comefrom", getIntent().getExtras().getString("comefrom"));
						}
						ActivityUtil.jump(mActivity, LoginActivity.class, 0, b);
					} else {
						roomtypeid = list.get(position).getRoomtypeid();
						createOrder(getCreateOrderParams());
					}
					break;
				// Flips the model's expand flag and the grid's visibility together. Clearing the
				// positions makes setSelectedRoom find no cell and reset oldView, so toggling any
				// row drops the current room selection.
				case R.id.expandView:
					if (!list.get(position).isExpand()) {
						list.get(position).setExpand(true);
					} else {
						list.get(position).setExpand(false);
					}
					roomGrid.setVisibility(roomGrid.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
					v.setSelected(roomGrid.getVisibility() != View.GONE);
					// 这里需要将自己选中的房间信息设为未选中状态
					setPos(-1, -1);
					setSelectedRoom();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 恢复之前选中的房间
	 */
	private void setSelectedRoom() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mViews.get(groupPos) != null && mViews.get(groupPos).get(pos) != null) {
					LogUtil.i("groupPos=" + groupPos + ",pos=" + pos);
					oldView = mViews.get(groupPos).get(pos);
					oldView.setSelected(true);
					oldView.setTag(R.id.roomTypeId, roomStateBean.getRoomtype().get(groupPos).getRoomtypeid());
					roomStateBean.getRoomtype().get(groupPos).getRooms().get(pos).setIsselected("F");
					setPos(-1, -1);
				} else {
					resetState();
				}
			}
		});
	}

	/**
	 * 初始化酒店相册
	 */
	private void initPhotoInfo(String hotelid) {
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put("hotelid", hotelid);
		HttpCilent.sendHttpPost(Url.GET_HOTEL_PCI, params, HotelPicBean.class, new JsonResultCallBack() {
			@Override
			public void onSuccess(Object object) {
				HotelPicBean picList = ((HotelPicBean) object);
				if (picList != null) {
					ArrayList<ImageBean> pic = picList.getPic();
					if (picList.getPic().size() != 0) {
						Bundle bundle0 = new Bundle();
						bundle0.putSerializable("EXTRA_IMAGE", pic);
						ActivityUtil.jump(mActivity, HotelImageActivity.class, 0, bundle0);
					}
				}
				mActivity.hideLoadingDialog();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				mActivity.hideLoadingDialog();
				ToastUtil.show(mActivity, errorCode + ":" + errorMsg);
			}
		});

	}

	/**
	 * 获取房型详情并弹窗显示
	 */
	private void getRoomTypeDetailData(String typeName) {
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put("roomtypeid", roomtypeid);
		HttpCilent.sendHttpPost(Url.HOTEL_ROOM_TYPE, params, RoomTypeForDetailBean.class, new JsonResultCallBack() {
			@Override
			public void onSuccess(Object object) {
				RoomTypeForDetailBean roomTypeBean;
				try {
					roomTypeBean = (RoomTypeForDetailBean) object;
					RoomTypeDetailDialog dialog = new RoomTypeDetailDialog(mActivity, typeName, roomTypeBean);
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mActivity.hideLoadingDialog();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				mActivity.hideLoadingDialog();
				ToastUtil.show(mActivity, errorCode + ":" + errorMsg);
			}
		});

	}

	/**
	 * Maps row position to room position to room cell view. A new map is assigned each time
	 * MyScrollAdapter is built.
	 */
	Map<Integer, Map<Integer, View>> mViews;

	@Override
	public void onRoomSelected(View v, RoomStateType stateTypeBean, int groupPosition, int childPosition) {
		addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DETAIL, BIConstants.E_HOTEL_DETAIL_ROOM, childPosition + ""));
		groupPos = groupPosition;
		pos = childPosition;
		roomtypeid = stateTypeBean.getRoomtypeid();
		roomid = stateTypeBean.getRooms().get(childPosition).getRoomid();
		v.setTag(R.id.roomTypeId, roomtypeid);
		if (oldView != v) {
			if (oldView != null) {
				oldView.setSelected(false);
			}
			oldView = v;
		} else {
			if (oldView != null) {
				oldView.setSelected(false);
				oldView = null;
			}
		}
	}

	@Override
	public void onPreSelected(View v, RoomStateType stateTypeBean, int groupPosition, int position) {
		groupPos = groupPosition;
		pos = position;
		roomtypeid = stateTypeBean.getRoomtypeid();
		roomid = stateTypeBean.getRooms().get(position).getRoomid();
	}

	@Override
	public void onDisSelected(View view) {
	}

	/**
	 * -1 for both means no room is pending restoration.
	 */
	int groupPos = -1;
	int pos = -1;

	private void setPos(int groupPosition, int position) {
		groupPos = groupPosition;
		pos = position;
	}

}
