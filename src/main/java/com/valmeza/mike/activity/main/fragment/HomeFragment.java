/*
 * Drives the hotel-search home screen. It shows a banner carousel and two ad images fetched from
 * the server, and lets the user pick a city, stay dates and an area, distance, station or typed
 * keyword before opening the hotel map list. Setup follows the lifecycle: views, defaults and
 * listeners are set in onCreateView, then the launch-screen location is used in onActivityCreated.
 * That location feeds a district search, which fixes the real city code and, the first time, turns
 * on shake search and the coupon hint. The search button, the shake callback and a broadcast
 * receiver all read the same selection fields.
 */
package com.valmeza.mike.activity.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.coupon.CouponListActivity;
import com.valmeza.mike.activity.hotel.AdvancedSearchActivity;
import com.valmeza.mike.activity.hotel.CalendarViewActivity;
import com.valmeza.mike.activity.hotel.CitySelection2Activity;
import com.valmeza.mike.activity.hotel.HotelMapListActivity;
import com.valmeza.mike.activity.hotel.MyHotelsActivity;
import com.valmeza.mike.activity.hotel.SecretDebugPanelActivity;
import com.valmeza.mike.activity.hotel.ShakeActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.login.LoginListener;
import com.valmeza.mike.activity.main.ActiveActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.adapter.HomeViewFlowAdapter;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.AreaModel;
import com.valmeza.mike.bean.BannerBean;
import com.valmeza.mike.bean.BannerListBean;
import com.valmeza.mike.bean.CityBean;
import com.valmeza.mike.bean.DateInfo;
import com.valmeza.mike.bean.KeyValuePair;
import com.valmeza.mike.bean.LocationFieldModel;
import com.valmeza.mike.bean.SearchCriteriaModel;
import com.valmeza.mike.bean.ServerTimeBean;
import com.valmeza.mike.bean.SubwayStationBean;
import com.valmeza.mike.bean.TicketListBean;
import com.valmeza.mike.bean.TicketsBean;
import com.valmeza.mike.bean.UserInfoBean;
import com.valmeza.mike.common.CityHelper;
import com.valmeza.mike.common.Constants;
import com.valmeza.mike.common.ShakeListener;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.DateUtil;
import com.valmeza.mike.util.GaodeMapLocationUtils;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.ParamsUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.SystemInfoUtils;
import com.valmeza.mike.util.scanner.ScaningActivity;
import com.valmeza.mike.view.MyScrollView;
import com.valmeza.mike.view.viewflow.CircleFlowIndicator;
import com.valmeza.mike.view.viewflow.OnViewFlowClickListener;
import com.valmeza.mike.view.viewflow.ViewFlow;
import com.loopj.android.http.RequestParams;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeFragment extends Fragment {
	/**
	 * Message codes for firstlocateHandler: 0 carries an AMapLocation and 1 falls back to the
	 * fixed default city. Code 3 is sent by iniLocatingValues when the launch screen already has a
	 * position.
	 */
	static final int LOCATE_FAILURE = 1;
	static final int LOCATE_SUCCESS = 0;
	static final int RADIUS_10KM = 10000;

	/**
	 * Stay state: dates holds the chosen days, with the first element as check-in and the last as
	 * check-out. The *Format strings are their display forms, and mDateStart/mDateEnd are the
	 * request forms.
	 */
	private List<Date> dates;
	private Date startdate;
	private Date leavedate;
	private String startdateFormat;
	private String leavedateFormat;
	private int dayCount;
	private String today;
	/**
	 * Both patterns are static and are filled by findView from string resources, so they must be
	 * set before initDate, setSelectedDate or the receiver format any date.
	 */
	public static String params_format;
	public static String present_format;
	private DateInfo dateInfo;

	String AreaName;

	ImageView ivLogo, ivAdvertise1, ivAdvertise2, ivMyHotels;
	Button btnQueryHotels;
	LinearLayout ll_City, ll_Date, ll_ChooseArea, ll_unTakenCouponHint;
	TextView tvCity, tvDate, tvArea, tvYaoyiyaoHintText, tvUnTakenCouponHint;
	ImageView ivCoupon, ivScan;
	ViewFlow viewFlow;
	CircleFlowIndicator circleFlowIndicator;
	MyScrollView myScrollView;
	HomeViewFlowAdapter adapter;
	CityHelper mCityHelper;
	View layout;
	MediaPlayer mp;
	List<BannerBean> advertiseList;
	BroadcastReceiver criteriaChangedReceiver;
	GaodeMapLocationUtils locationUtils;
	ShakeListener shakeListener;
	MainActivity activity;
	/**
	 * Logo taps are counted until goToHiddenTestPanel is set by tapping the shake hint while the
	 * count is a positive multiple of three. The next logo tap then opens the debug panel and
	 * resets the count.
	 */
	public int logoClickedTimes = 0;// 点击顶部logo的次数
	public boolean goToHiddenTestPanel = false;// 是否跳转到隐藏的功能调试界面
	List<TicketsBean> unTakenCoupons = null;// 未领取的优惠券列表
	/**
	 * Starting position, used until a launch-screen location replaces it. Message 1 resets it to
	 * these same coordinates.
	 */
	LatLng myPosLatLng = new LatLng(31.22967, 121.476161);

	String mCityCode = "";// 城市id
	String mDateStart = null;// 开始日期
	String mDateEnd = null;// 结束日期

	/**
	 * The area, distance and keyword setters each clear the other two, so at most one of them is
	 * set. A station is kept beside an area, because setSelectedStation clears nothing.
	 */
	KeyValuePair mCurrentSelectedNearDistance = null;// 当前选择的距离
	AreaModel mCurrentSelectedArea = null;// 当前选择的市中心或者商圈
	String mCurrentCustomFieldString = null;// 当前选择的手动输入的字段
	SubwayStationBean mCurrentSelectedStation = null;// 当前选择的地铁站

	ShakeListener.OnShakeListener onShakeListener;
	/**
	 * Stays true until the first successful district search. While it is true, onResume skips
	 * refreshYaoyiyao, because the real city code and mCityHelper are not ready yet.
	 */
	boolean tag2 = true;// 只执行一次
	boolean tag1 = true;
	public static final int REQUEST_GET_CITY_NAME = 0;
	public static final int REQUEST_GET_DATE = 1;
	public static final int REQUEST_GET_KEYWORD = 2;

	private void findView() {
		// The date patterns are read here first, because every later date formatting depends on
		// them.
		present_format = getString(R.string.present_date_format);
		params_format = getString(R.string.params_date_format);
		myScrollView = (MyScrollView) layout.findViewById(R.id.scrollview);
		viewFlow = (ViewFlow) layout.findViewById(R.id.viewflow);
		circleFlowIndicator = (CircleFlowIndicator) layout.findViewById(R.id.viewflowindic);
		ll_unTakenCouponHint = (LinearLayout) layout.findViewById(R.id.ll_hint);
		ll_ChooseArea = (LinearLayout) layout.findViewById(R.id.ll_km);
		ll_Date = (LinearLayout) layout.findViewById(R.id.ll_date);
		ll_City = (LinearLayout) layout.findViewById(R.id.ll_city);
		tvUnTakenCouponHint = (TextView) layout.findViewById(R.id.hint);
		tvYaoyiyaoHintText = (TextView) layout.findViewById(R.id.yaoyiyao_hint);
		tvArea = (TextView) layout.findViewById(R.id.around_km);
		tvCity = (TextView) layout.findViewById(R.id.cityname);
		tvDate = (TextView) layout.findViewById(R.id.date);
		ivLogo = (ImageView) layout.findViewById(R.id.title_center_image);
		ivScan = (ImageView) layout.findViewById(R.id.title_scan_image);
		ivCoupon = (ImageView) layout.findViewById(R.id.title_coupon);
		ivAdvertise1 = (ImageView) layout.findViewById(R.id.ad1);
		ivAdvertise2 = (ImageView) layout.findViewById(R.id.ad2);
		ivMyHotels = (ImageView) layout.findViewById(R.id.myhotels);
		btnQueryHotels = (Button) layout.findViewById(R.id.search);
		// The shake hint starts hidden; only enableYaoyiYao shows it again.
		tvYaoyiyaoHintText.setVisibility(View.GONE);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast ties this fragment to MainActivity, whose members (app, tip, dialogs, original
		// location) are used throughout. Hosting it in another activity throws ClassCastException.
		this.activity = (MainActivity) getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// findView must run before iniValues: setSelectedNearDistance silently does nothing while
		// tvArea is null. The receiver registered here is unregistered in onDestroy.
		layout = inflater.inflate(R.layout.fragment_home, container, false);
		findView();
		iniValues();
		addEvent();
		registerReceiver();
		return layout;
	}

	private void registerReceiver() {
		criteriaChangedReceiver = new CriteriaChangedReceiver();
		// This action string must match the one the broadcast sender uses, or criteria changes
		// made elsewhere never reach the home screen.
		IntentFilter filter = new IntentFilter("com.valmeza.mike.CRITERIA_CHANGED");
		activity.registerReceiver(criteriaChangedReceiver, filter);
	}

	@Override
	public void onResume() {
		LogUtil.i("yyy HomeFragment=========onResume==========");
		super.onResume();
		if (!tag2) {
			LogUtil.i("yyy onResume  realCityName=" + MikeApplication.realCityName + " readCityCode=" + MikeApplication.realCityCode);
			refreshYaoyiyao();
		}
	}

	public void refreshYaoyiyao() {
		iniYaoyiYao();
		// Shake search is started only when the home tab is showing, the chosen city equals the
		// located city, and the city helper lists that city as available. In every other case it
		// is stopped. The coupon query runs either way.
		if (MainActivity.isCurrentHomeFragment && mCityCode.equals(MikeApplication.realCityCode) && mCityHelper.isInAvailableCity(MikeApplication.realCityName)) {
			enableYaoyiYao();
		} else {
			disableYaoyiYao();
		}
		httpQueryUnTakenCoupons(SharedPreferrdUtils.getUserInfo());
	}

	/**
	 * 初始化数据
	 */
	private void iniValues() {
		iniViewFlow();

		// 城市ID
		mCityCode = MikeApplication.realCityCode;
		// 默认搜索距离值
		app.lastSavedFieldInfo = new LocationFieldModel(-1, 0, 3000);
		setSelectedNearDistance(new KeyValuePair("附近3km", 3000));

		// initDate runs on both success and failure of this request, so the date row is always
		// filled.
		syncServerTime();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		iniLocatingValues();
	}

	@Override
	public void onDestroy() {
		// The application-level area, distance and station caches are cleared here, so a new home
		// fragment starts without the previous selections.
		if (mCityHelper != null) {
			mCityHelper.destory();
		}
		if (mp != null) {
			mp.release();
		}
		activity.unregisterReceiver(criteriaChangedReceiver);// 注销广播接收器
		activity.app.listAreaData = null;
		activity.app.listNear = null;
		app.lastSavedFieldInfo = null;
		app.lastSelectedStation = null;
		super.onDestroy();
	}

	private void iniLocatingValues() {
		// The city helper must exist before any district search finishes, because refreshYaoyiyao
		// and setCityNameByCode read it.
		mCityHelper = CityHelper.getInstance(activity);
		// 直接获取启动页的位置
		if (activity.originalLat != 0 && activity.originalLng != 0) {
			LatLng originalLatLng = new LatLng(activity.originalLat, activity.originalLng);
			GaodeMapLocationUtils.currentLatLng = originalLatLng;
			myPosLatLng = originalLatLng;
			// Routing through the handler defers the district search and the usage report to the
			// main looper, after the current lifecycle callback returns.
			Message.obtain(firstlocateHandler, 3, null).sendToTarget();
			LogUtil.i("启动页定位成功 我的位置 纬度=" + myPosLatLng.latitude + ", 经度=" + myPosLatLng.longitude);
		} else {
			LogUtil.i("启动页定位失败");
			isFirst = true;
			setCityName("定位失败");
		}
	}

	private void iniYaoyiYao() {
		// Two gates apply: the feature must exist per CommonUtils and the stored preference must
		// enable it. Otherwise any running listener is stopped and dropped, so enableYaoyiYao does
		// nothing.
		if (CommonUtils.hasYaoyiyaoFunction()) {
			boolean isYaoyiYaoEnabled = SharedPreferrdUtils.isYaoyiYaoEnabled();
			if (isYaoyiYaoEnabled) {
				onShakeListener = new ShakeListener.OnShakeListener() {
					@Override
					public void onShaking(int shakeCount) {
						Bundle bundle = new Bundle();
						SearchCriteriaModel searchCriteria = new SearchCriteriaModel();
						// A shake builds the same criteria as the search button, except that
						// newSearch is false and no station is sent. The precedence is typed
						// keyword, then area, then distance.
						searchCriteria.setNewSearch(false);
						searchCriteria.setCityCode(mCityCode);
						searchCriteria.setStartDateDay(mDateStart);
						searchCriteria.setEndDateDay(mDateEnd);
						if (CommonUtils.checkString(mCurrentCustomFieldString)) {
							searchCriteria.setAreaModel(null);
							searchCriteria.setNearDistanceModel(null);
							searchCriteria.setKeyword(mCurrentCustomFieldString);
						} else if (mCurrentSelectedArea != null) {
							searchCriteria.setKeyword(null);
							searchCriteria.setNearDistanceModel(null);
							searchCriteria.setAreaModel(mCurrentSelectedArea);
						} else if (mCurrentSelectedNearDistance != null) {
							searchCriteria.setKeyword(null);
							searchCriteria.setNearDistanceModel(mCurrentSelectedNearDistance);
							searchCriteria.setAreaModel(null);
						}
						bundle.putSerializable("search_criteria", searchCriteria);
						bundle.putDouble("user_lat", myPosLatLng.latitude);
						bundle.putDouble("user_lng", myPosLatLng.longitude);
						ActivityUtil.jump(activity, ShakeActivity.class, 0, bundle);
					}

					@Override
					public void onShakeFinish() {
					}
				};
				shakeListener = new ShakeListener(activity);
				shakeListener.setOnShakeListener(onShakeListener);
			} else {
				if (shakeListener != null) {
					shakeListener.stop();
				}
				shakeListener = null;
			}
		} else {
			shakeListener = null;
		}
	}

	public void enableYaoyiYao() {
		UserInfoBean user = SharedPreferrdUtils.getUserInfo();
		String userToken = null;
		if (user != null) {
			userToken = user.getToken();
		}
		// Needs both a built listener and a non-empty token, so logged-out users get neither the
		// hint nor the sensor.
		if (shakeListener != null && CommonUtils.checkString(userToken)) {
			tvYaoyiyaoHintText.setVisibility(View.VISIBLE);
			shakeListener.start();
		}
	}

	public void disableYaoyiYao() {
		if (shakeListener != null) {
			tvYaoyiyaoHintText.setVisibility(View.GONE);
			shakeListener.stop();
		}
	}

	/**
	 * 从接口获取广告位图
	 */
	private void httpGetAdvertise() {
		RequestParams params = ParamsUtil.getInstance(activity);
		// The position value selects which banner list the server returns; the carousel in
		// iniViewFlow uses a different value.
		params.put(ConnectContants.POSITION, "921B");
		LogUtil.i("获取广告位图片 请求参数=" + params.toString());
		HttpCilent.sendHttpPost(Url.GET_BANNER_LIST, params, BannerListBean.class, new JsonResultCallBack() {

			@Override
			public void onSuccess(Object object) {
				BannerListBean response = (BannerListBean) object;
				LogUtil.i("获取广告位图片 返回结果=" + response.toString());
				advertiseList = response.getBanners();
				// The first banner fills ad1 and the second fills ad2. The ad clicks read this
				// same list, so setting it to null on error disables both clicks.
				if (advertiseList != null && advertiseList.size() > 0) {
					int size = advertiseList.size();
					ImageUtil.disaplayImage(advertiseList.get(0).getImgurl(), ivAdvertise1);
					if (size > 1) {
						ImageUtil.disaplayImage(advertiseList.get(1).getImgurl(), ivAdvertise2);
					}
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				LogUtil.i("获取广告位图片 返回结果 失败=" + errorMsg);
				advertiseList = null;
			}
		});
	}

	private void iniViewFlow() {
		RequestParams params = ParamsUtil.getInstance(activity);
		params.put(ConnectContants.POSITION, "921A");
		LogUtil.i("获取Banner图片 请求参数=" + params.toString());
		HttpCilent.sendHttpPost(Url.GET_BANNER_LIST, params, BannerListBean.class, new JsonResultCallBack() {

			@Override
			public void onSuccess(Object object) {
				BannerListBean response = (BannerListBean) object;
				LogUtil.i("获取Banner图片 返回结果=" + response.toString());
				adapter = new HomeViewFlowAdapter(activity, response.getBanners());
				setViewFlowAdapter(adapter);
				// Posting waits until the carousel has been laid out, so getWidth returns the real
				// width. The height is width × 200/500; for example, 1080 px wide gives 432 px
				// high.
				viewFlow.post(new Runnable() {
					@Override
					public void run() {
						ViewGroup.LayoutParams params = viewFlow.getLayoutParams();
						LogUtil.i("viewflow高=" + viewFlow.getHeight() + ",viewflow宽=" + viewFlow.getWidth());
						params.width = viewFlow.getWidth();
						params.height = (int) (params.width * (200 / 500.0));
						LogUtil.i("viewflow 调整后的高度=" + params.height);
						viewFlow.setLayoutParams(params);
						myScrollView.setMaxYdp(viewFlow.getHeight());
					}
				});
				// The ad request is chained after the carousel request in both outcomes, so the
				// two banner requests never run at the same time.
				httpGetAdvertise();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				LogUtil.i("获取Banner图片 返回结果 失败=" + errorMsg);
				httpGetAdvertise();
			}
		});
	}

	private void setViewFlowAdapter(HomeViewFlowAdapter adapter) {
		if (viewFlow != null && adapter != null && circleFlowIndicator != null) {
			// The side buffer equals the real banner count. One banner or fewer hides the dot
			// indicator, and auto-advance moves every 3000 ms.
			viewFlow.setmSideBuffer(adapter.getBanners().size()); // 实际图片张数
			if (adapter.getCount() <= 1) {
				circleFlowIndicator.setVisibility(View.GONE);
			} else {
				viewFlow.setFlowIndicator(circleFlowIndicator);
			}
			viewFlow.setAdapter(adapter);
			viewFlow.setSelection(0);// 设置初始位置
			viewFlow.setTimeSpan(3000);
			viewFlow.startAutoFlowTimer(); // 启动自动播放
		}
	}

	OnViewFlowClickListener onViewFlowClickListener = new OnViewFlowClickListener() {

		@Override
		public void onClick(View view, int position) {
			LogUtil.i("图片号：" + position);
			List<BannerBean> banners = adapter.getBanners();
			if (banners != null && banners.size() > 0) {
				banners.get(position).getUrl();
				Bundle bundle = new Bundle();
				// Query type 1 builds a discover-detail page URL from the banner's detail id, and
				// type 2 opens the banner's own URL. Any other type does nothing.
				if (banners.get(position).getQuerytype() == 1) {
					bundle.putString("EXTRA_WEB_URL", Url.HTML_HOST + "/event/discoverdetail?" + "detailid=" + banners.get(position).getDetailid());
					bundle.putBoolean("IS_NEED_TOKEN", true);
					ActivityUtil.jump(activity, ActiveActivity.class, 0, bundle);
				} else if (banners.get(position).getQuerytype() == 2) {
					bundle.putString("EXTRA_WEB_URL", banners.get(position).getUrl());
					bundle.putBoolean("IS_NEED_TOKEN", true);
					ActivityUtil.jump(activity, ActiveActivity.class, 0, bundle);
				}
			} else {
				activity.tip("亲，暂时没有活动哦~");
			}

		}
	};

	/**
	 * 设置选中的城市
	 * 
	 * @param city
	 */
	public void setSelectedCity(CityBean city) {
		if (tvCity != null && city != null) {
			tvCity.setText(city.getCityname());
			LogUtil.i("上一次 城市ＩＤ＝" + mCityCode + ", 新的citycode=" + city.getCitycode());
			// Reselecting the same city only updates the label. A new code clears the cached
			// station, area and nearby lists, because they belong to the old city.
			if (!mCityCode.equals(city.getCitycode())) {
				mCityCode = city.getCitycode();// 当前选择城市的城市ＩＤ
				MikeApplication.cityCode = mCityCode;
				activity.app.lastSelectedStation = null;
				activity.app.listAreaData = null;
				activity.app.listNear = null;

				// A city other than the located one defaults to the whole city with radius 0. The
				// located city gets 3000 m nearby. For example, choosing another city from a
				// located city sets radius 0.
				if (!mCityCode.equals(MikeApplication.realCityCode)) {
					app.lastSavedFieldInfo = new LocationFieldModel(-1, 0, 0);
					setSelectedNearDistance(new KeyValuePair("全城", 0));
				} else {
					app.lastSavedFieldInfo = new LocationFieldModel(-1, 0, 3000);
					setSelectedNearDistance(new KeyValuePair("附近3km", 3000));
				}
			}
		}
	}

	/**
	 * 设置选中的区域
	 * 
	 * @param area 当前选中的区域
	 */
	public void setSelectedArea(AreaModel area) {
		// Choosing an area drops any keyword, distance and earlier station; a station picked
		// afterwards is kept alongside it.
		if (tvArea != null && area != null) {
			AreaName = area.getAreaname();
			tvArea.setText(AreaName);
			mCurrentSelectedArea = area;
			mCurrentCustomFieldString = null;
			mCurrentSelectedNearDistance = null;
			mCurrentSelectedStation = null;
		}
	}

	/**
	 * 设置选中的地铁站
	 * 
	 * @param station 当前选中的地铁站
	 */
	public void setSelectedStation(SubwayStationBean station) {
		if (tvArea != null && station != null) {
			// The label switches to the station name, but mCurrentSelectedArea is kept, and the
			// search button sends the station only together with an area.
			AreaName = station.getcName();
			tvArea.setText(AreaName);
			mCurrentSelectedStation = station;
		}
	}

	/**
	 * 设置选中的距离
	 * 
	 * @param distance 当前选中的距离
	 */
	public void setSelectedNearDistance(KeyValuePair distance) {
		if (tvArea != null && distance != null) {
			AreaName = distance.getName();
			tvArea.setText(AreaName);
			mCurrentSelectedArea = null;
			mCurrentCustomFieldString = null;
			mCurrentSelectedNearDistance = distance;
			mCurrentSelectedStation = null;
		}
	}

	/**
	 * 设置手动输入的关键字
	 * 
	 * @param areaString 当前输入的关键字
	 */
	public void setSelectedKeyword(String areaString) {
		// Blank keywords are ignored, so the previous selection and label stay.
		if (tvArea != null && CommonUtils.checkString(areaString)) {
			AreaName = areaString;
			tvArea.setText(AreaName);
			mCurrentSelectedArea = null;
			mCurrentSelectedNearDistance = null;
			mCurrentCustomFieldString = areaString;
			mCurrentSelectedStation = null;
		}
	}

	@Override
	public void onPause() {

		// The sensor is stopped when the screen leaves view; refreshYaoyiyao restarts it from
		// onResume once the city is known.
		if (mp != null && mp.isPlaying()) {
			mp.pause();
		}
		if (shakeListener != null) {
			shakeListener.stop();
		}

		super.onPause();
	}

	private void addEvent() {

		tvYaoyiyaoHintText.setOnClickListener(btnClickListener);
		viewFlow.setOnViewFlowClickListener(onViewFlowClickListener);
		ivAdvertise1.setOnClickListener(btnClickListener);
		ivAdvertise2.setOnClickListener(btnClickListener);
		ivLogo.setOnClickListener(btnClickListener);
		ivScan.setOnClickListener(btnClickListener);
		ivCoupon.setOnClickListener(btnClickListener);
		ivMyHotels.setOnClickListener(btnClickListener);
		btnQueryHotels.setOnClickListener(btnClickListener);
		ll_unTakenCouponHint.setOnClickListener(btnClickListener);
		ll_ChooseArea.setOnClickListener(btnClickListener);
		ll_Date.setOnClickListener(btnClickListener);
		ll_City.setOnClickListener(btnClickListener);
		try {
			// The hint sound is optional: failure is only logged and can leave mp null, so every
			// use checks for null.
			mp = MediaPlayer.create(activity, R.raw.hidden_panel_hint);
			mp.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showHint(int value) {
		if (ll_unTakenCouponHint != null && tvUnTakenCouponHint != null) {
			final String source = getString(R.string.pls_get_coupon, value);
			SpannableString span = new SpannableString(source);
			// Colours and underlines the amount, starting at index 5. For value 20, the two digits
			// give an end index of 2 + 6 = 8, so characters 5 to 7 are styled. The offsets assume
			// the resource text places the number at that spot.
			span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4646")), 5, String.valueOf(value).length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new UnderlineSpan(), 5, String.valueOf(value).length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvUnTakenCouponHint.setText(span);
			ll_unTakenCouponHint.setVisibility(View.VISIBLE);
		}
	}

	private void hideHint() {
		if (ll_unTakenCouponHint != null) {
			ll_unTakenCouponHint.setVisibility(View.GONE);
		}
	}

	View.OnClickListener btnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_scan_image:
				try {
					if (SystemInfoUtils.hasCameraBack()) {
						ActivityUtil.jump(activity, ScaningActivity.class, 0);
					} else {
						activity.tip("您的设备已禁用摄像头，请去开启摄像头权限");
					}
				} catch (Exception e) {
					activity.tip("您的设备已禁用摄像头，请去开启摄像头权限");
					e.printStackTrace();
				}
				break;
			case R.id.ll_hint:
				// Claims the first pending coupon; httpGetUnTakenCoupon does nothing when the list
				// is empty or the user has no token.
				httpGetUnTakenCoupon(SharedPreferrdUtils.getUserInfo());
				break;
			case R.id.search: {
				// 查询酒店列表
				SearchCriteriaModel searchCriteria = new SearchCriteriaModel();
				searchCriteria.setNewSearch(true);
				searchCriteria.setCityCode(mCityCode);
				searchCriteria.setStartDateDay(mDateStart);
				searchCriteria.setEndDateDay(mDateEnd);
				// Precedence is typed keyword, then area (with the station if one was chosen),
				// then distance. If none is set, the criteria carry only the city and dates.
				if (CommonUtils.checkString(mCurrentCustomFieldString)) {
					searchCriteria.setAreaModel(null);
					searchCriteria.setNearDistanceModel(null);
					searchCriteria.setStation(null);
					searchCriteria.setKeyword(mCurrentCustomFieldString);
				} else if (mCurrentSelectedArea != null) {
					searchCriteria.setKeyword(null);
					searchCriteria.setNearDistanceModel(null);
					searchCriteria.setAreaModel(mCurrentSelectedArea);
					if (mCurrentSelectedStation != null) {
						searchCriteria.setStation(mCurrentSelectedStation);
					}
				} else if (mCurrentSelectedNearDistance != null) {
					searchCriteria.setKeyword(null);
					searchCriteria.setNearDistanceModel(mCurrentSelectedNearDistance);
					searchCriteria.setAreaModel(null);
					searchCriteria.setStation(null);
				}
				Bundle bundle = new Bundle();
				// dateInfo is still null until initDate has run after the server-time request
				// returns.
				bundle.putSerializable("date", dateInfo);
				bundle.putSerializable("search_criteria", searchCriteria);
				bundle.putDouble("user_lat", myPosLatLng.latitude);
				bundle.putDouble("user_lng", myPosLatLng.longitude);
				LogUtil.i("我的位置 发出 纬度=" + myPosLatLng.latitude + ", 经度=" + myPosLatLng.longitude);
				ActivityUtil.jump(activity, HotelMapListActivity.class, 0, bundle);
				break;
			}
			case R.id.ll_city:
				// 城市列表
				Bundle bundle2 = new Bundle();
				bundle2.putString("city_code_user", mCityCode);
				bundle2.putInt("EXTRA_TAG", REQUEST_GET_CITY_NAME);
				ActivityUtil.jump(activity, CitySelection2Activity.class, 0, bundle2);
				break;
			case R.id.ll_date:
				Intent intent = new Intent(activity, CalendarViewActivity.class);
				intent.putExtra("date", dateInfo);
				// Request code 11 is the one setSelectedDate accepts, so the calendar result must
				// come back under 11.
				activity.startActivityForResult(intent, 11);
				break;
			case R.id.ll_km:
				// 选择区域
				Bundle bun = new Bundle();
				bun.putInt("EXTRA_TAG", 0);
				// The current typed keyword is passed so the picker can show it; distance and area
				// selections are not passed.
				if (CommonUtils.checkString(mCurrentCustomFieldString)) {
					bun.putString("custom_area_string", mCurrentCustomFieldString);
				}
				ActivityUtil.jump(activity, AdvancedSearchActivity.class, REQUEST_GET_KEYWORD, bun);
				break;
			case R.id.yaoyiyao_hint:
				if (!goToHiddenTestPanel) {
					// The panel is unlocked only when the logo tap count is a positive multiple of
					// three, for example 3 or 6. The sound plays as confirmation, and the next
					// logo tap opens the panel.
					if (logoClickedTimes % 3 == 0 && logoClickedTimes > 0) {
						if (mp != null) {
							mp.start();
						}
						goToHiddenTestPanel = true;
					}
				}
				break;
			case R.id.ad1:
				if (advertiseList != null && advertiseList.size() > 0) {
					BannerBean banner = advertiseList.get(0);
					Bundle bundle3 = new Bundle();
					if (banner.getQuerytype() == 1) {
						bundle3.putString("EXTRA_WEB_URL", Url.HTML_HOST + "/event/discoverdetail?" + "detailid=" + banner.getDetailid());
						bundle3.putBoolean("IS_NEED_TOKEN", true);
						ActivityUtil.jump(activity, ActiveActivity.class, 0, bundle3);
					} else if (banner.getQuerytype() == 2) {
						bundle3.putString("EXTRA_WEB_URL", banner.getUrl());
						bundle3.putBoolean("IS_NEED_TOKEN", true);
						ActivityUtil.jump(activity, ActiveActivity.class, 0, bundle3);
					}
				}
				break;
			case R.id.ad2:
				if (advertiseList != null && advertiseList.size() > 1) {
					BannerBean banner = advertiseList.get(1);
					Bundle bundle4 = new Bundle();
					if (banner.getQuerytype() == 1) {
						bundle4.putString("EXTRA_WEB_URL", Url.HTML_HOST + "/event/discoverdetail?" + "detailid=" + banner.getDetailid());
						bundle4.putBoolean("IS_NEED_TOKEN", true);
						ActivityUtil.jump(activity, ActiveActivity.class, 0, bundle4);
					} else if (banner.getQuerytype() == 2) {
						bundle4.putString("EXTRA_WEB_URL", banner.getUrl());
						bundle4.putBoolean("IS_NEED_TOKEN", true);
						ActivityUtil.jump(activity, ActiveActivity.class, 0, bundle4);
					}
				}
				break;
			case R.id.myhotels:
				UserInfoBean user = SharedPreferrdUtils.getUserInfo();
				// The hotel list needs a stored user with a non-empty token. Otherwise the login
				// listener continues to the same screen with the current dates after a successful
				// login.
				if (user == null || !CommonUtils.checkString(user.getToken())) {// 如果本地没有缓存用户信息
					// 登录
					LoginActivity.setLoginListener(new LoginListener() {
						@Override
						public void onGetLoginListenerState(Boolean islogin) {
							if (islogin) {
								Bundle bundle = new Bundle();
								bundle.putString("date_start", mDateStart);
								bundle.putString("date_end", mDateEnd);
								ActivityUtil.jump(activity, MyHotelsActivity.class, 0, bundle);
							}
						}
					});
					ActivityUtil.jump(activity, LoginActivity.class, 0);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("date_start", mDateStart);
					bundle.putString("date_end", mDateEnd);
					ActivityUtil.jump(activity, MyHotelsActivity.class, 0, bundle);
				}
				break;
			case R.id.title_center_image:
				if (goToHiddenTestPanel) {
					logoClickedTimes = 0;
					ActivityUtil.jumpNotForResult(activity, SecretDebugPanelActivity.class, null, false);
				} else {
					logoClickedTimes++;
				}
				break;
			case R.id.title_coupon:
				UserInfoBean userInfoBean = SharedPreferrdUtils.getUserInfo();
				// Unlike the hotel list, only a missing user forces login here; a stored user is
				// sent straight to the coupon page.
				if (userInfoBean == null) {
					// 登录
					LoginActivity.setLoginListener(new LoginListener() {
						@Override
						public void onGetLoginListenerState(Boolean islogin) {
							if (!Boolean.TRUE.equals(islogin)) {
								return;
							}
							Bundle bundle = new Bundle();
							bundle.putBoolean("title_coupon", true);
							bundle.putString("EXTRA_WEB_URL", Url.COUPON_ULR);
							ActivityUtil.jump(activity, ActiveActivity.class, 0, bundle);
						}
					});
					ActivityUtil.jump(activity, LoginActivity.class, 100, new Bundle());
				} else {
					Bundle bundle = new Bundle();
					bundle.putBoolean("title_coupon", true);
					bundle.putString("EXTRA_WEB_URL", Url.COUPON_ULR);
					ActivityUtil.jump(activity, ActiveActivity.class, 0, bundle);
				}
				break;
			default:
				break;
			}
		}
	};

	private void httpGetUnTakenCoupon(UserInfoBean user) {
		// Claims only the head of unTakenCoupons, and only for a user with a token. It is called
		// from the hint tap, which is visible only while the list is non-empty.
		if (user != null && CommonUtils.checkString(user.getToken()) && unTakenCoupons != null && unTakenCoupons.size() > 0) {
			RequestParams params = ParamsUtil.getInstance(activity);
			params.put(ConnectContants.TOKEN, user.getToken());
			params.put(ConnectContants.COUPON_ID, unTakenCoupons.get(0).getId());
			// 日志中不输出用户token
			LogUtil.i("领取优惠券 请求参数 couponId=" + unTakenCoupons.get(0).getId());
			activity.showLoadingDialog(true);
			HttpCilent.sendHttpPost(Url.GET_COUPON_BY_PUSH, params, TicketListBean.class, new JsonResultCallBack() {
				@Override
				public void onSuccess(Object object) {
					TicketListBean response = (TicketListBean) object;
					LogUtil.i("领取优惠券 返回结果=" + response.toString());
					if (unTakenCoupons != null && unTakenCoupons.size() > 0) {
						// The head is removed before the hint is redrawn, so the hint moves on to
						// the next coupon or hides when none are left.
						unTakenCoupons.remove(0);
						dealCouponHint();
					}

					if (response.getTickets() != null && response.getTickets().size() > 0) {
						// The confirmation dialog appears only when the server returns tickets;
						// the loading dialog is closed on every path.
						activity.showHintDoubleBtnDialog(R.drawable.tishi, "您已成功领取优惠券", "确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						}, "查看", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								Bundle bundle = new Bundle();
								bundle.putInt("EXTRA_TAG", 2);
								ActivityUtil.jump(activity, CouponListActivity.class, 0, bundle);
							}
						});
					}
					activity.hideLoadingDialog();
				}

				@Override
				public void onError(int errorCode, String errorMsg) {
					activity.hideLoadingDialog();
					activity.tip("领取优惠券失败 errorCode=" + errorCode + ", errorMsg=" + errorMsg);
				}
			});
		}
	}

	private void httpQueryUnTakenCoupons(UserInfoBean user) {
		if (user != null && CommonUtils.checkString(user.getToken())) {
			RequestParams params = ParamsUtil.getInstance(activity);
			params.put(ConnectContants.TOKEN, user.getToken());
			// 日志中不输出用户token
			LogUtil.i("查询优惠券未领取情况 发出请求");
			HttpCilent.sendHttpPost(Url.QUERY_UNTAKEN_COUPONS, params, TicketListBean.class, new JsonResultCallBack() {
				@Override
				public void onSuccess(Object object) {
					TicketListBean response = (TicketListBean) object;
					LogUtil.i("查询优惠券未领取情况的返回结果=" + response.toString());
					// A successful reply replaces the whole pending list; on error the previous
					// list and hint stay as they were.
					unTakenCoupons = response.getTickets();
					dealCouponHint();
				}

				@Override
				public void onError(int errorCode, String errorMsg) {
				}
			});
		}
	}

	private void dealCouponHint() {
		if (unTakenCoupons != null && unTakenCoupons.size() > 0) {
			TicketsBean ticket = unTakenCoupons.get(0);
			String userLimit = ticket.getUselimit();
			// Use-limit "1" shows the subtraction price and "2" shows the offline subtraction
			// price. An empty use-limit also shows the subtraction price, and any other value
			// leaves the hint unchanged.
			if ("1".equals(userLimit)) {
				showHint(ticket.getSubprice());
			} else if ("2".equals(userLimit)) {
				showHint(ticket.getOfflinesubprice());
			} else if ("".equals(userLimit)) {
				showHint(ticket.getSubprice());
			}
		} else {
			// An empty list is normalised to null and the hint is hidden, so later claims are
			// skipped by the guard in httpGetUnTakenCoupon.
			unTakenCoupons = null;
			hideHint();
			if (tag1) {
				tag1 = false;
			}
		}
	}

	/**
	 * Only the first message handled may set the real city name, start the district search and
	 * report usage.
	 */
	boolean isFirst = true;
	Handler firstlocateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				AMapLocation aLocation = (AMapLocation) msg.obj;
				if (isFirst) {
					final String cityName = aLocation.getCity();// 城市信息
					MikeApplication.realCityName = cityName;
					if (ActivityUtil.isNetWorkOpen(activity)) {
						getDistrictCode(cityName);
					}
					activity.httpSendUserUsingData(myPosLatLng, 1, Constants.currentActivity, SharedPreferrdUtils.getUserInfo());
				}
				break;

			case 1:
				// Failure fallback: a fixed city code, label and position are used, without a
				// district search.
				mCityCode = "310000";// 默认上海
				MikeApplication.cityCode = mCityCode;
				setCityName("上海");
				myPosLatLng = new LatLng(31.22967, 121.476161);
				break;

			case 3:
				if (isFirst) {
					final String cityName = activity.originalCityName;// 城市信息
					MikeApplication.realCityName = cityName;
					if (ActivityUtil.isNetWorkOpen(activity)) {
						LogUtil.i("定位 高德拿citycode");
						getDistrictCode(cityName);
					}
					activity.httpSendUserUsingData(myPosLatLng, 1, Constants.currentActivity, SharedPreferrdUtils.getUserInfo());
				}

				break;
			default:
				break;
			}
			// Runs after every message, whatever its code. It forces the update check even off
			// Wi-Fi and ignores the dialog buttons, then asks the activity to check GPS and clears
			// isFirst.
			new Thread() {
				@Override
				public void run() {
					// 非WiFi环境下也检查更新
					UmengUpdateAgent.setUpdateOnlyWifi(false);
					// 对话框按钮点击不做处理
					UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
						@Override
						public void onClick(int status) {
						}
					});
					// 强制更新
					UmengUpdateAgent.forceUpdate(activity);
				}
			}.start();
			activity.checkGPS();
			isFirst = false;
		};
	};

	private void setDateText(int count) {
		// Greys the text from the first space to the first newline and from the last space to the
		// end, so the format resource must contain those separators.
		String text = getString(R.string.start_leave_date_format_home, startdateFormat, leavedateFormat, count);
		SpannableString span = new SpannableString(text);
		span.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")), text.indexOf(" "), text.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")), text.lastIndexOf(" "), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvDate.setText(span);
	}

	public void setSelectedDate(int requestCode, int resultCode, Intent data) {
		// Only results for request code 11 with data are applied; others are left for other
		// handlers.
		if (requestCode == 11 && data != null) {
			dateInfo = (DateInfo) data.getSerializableExtra("date");
			dates = dateInfo.getDates();
			// count is both the last index and the number of nights. For 3 dates it is 2, so
			// check-in is dates[0], check-out is dates[2], and the label shows 2.
			int count = dates.size() - 1;
			startdate = dates.get(0);
			leavedate = dates.get(count);
			mDateStart = DateUtil.formatDate(startdate, params_format);
			mDateEnd = DateUtil.formatDate(leavedate, params_format);
			startdateFormat = DateUtil.formatDate(startdate, present_format);
			leavedateFormat = DateUtil.formatDate(leavedate, present_format);
			setDateText(count);
			LogUtil.i("setSelectedDate 开始日期=" + mDateStart + ", 结束日期=" + mDateEnd);
		}
	}

	private void initDate() {
		if (dateInfo == null) {
			dateInfo = new DateInfo();
		}
		if (dates == null) {
			dates = new ArrayList<>();
		}

		Calendar scal = Calendar.getInstance();
		Calendar ecal = Calendar.getInstance();

		// Both dates start from the server's bookable date, and check-out moves one day later. The
		// default stay is therefore one night from that date.
		startdate = DateUtil.parseDate(serverTime, params_format);
		leavedate = DateUtil.parseDate(serverTime, params_format);
		scal.setTime(startdate);
		ecal.setTime(leavedate);
		ecal.add(Calendar.DATE, 1);// 离店日期则显示为从服务器获取的时间的后一天
		Date today = DateUtil.parseDate(this.today, params_format);
		// Days are appended to the existing list rather than replacing it, and the list is shared
		// with dateInfo.
		dates.add(scal.getTime());
		dates.add(ecal.getTime());

		dateInfo.setDates(dates);
		dateInfo.setDayCount(dayCount);
		dateInfo.setToday(today);
		dateInfo.setStartDate(startdate);
		mDateStart = DateUtil.formatDate(scal.getTime(), params_format);
		mDateEnd = DateUtil.formatDate(ecal.getTime(), params_format);
		startdateFormat = DateUtil.formatDate(scal.getTime(), present_format);
		leavedateFormat = DateUtil.formatDate(ecal.getTime(), present_format);
		setDateText(DateUtil.calcBetweenDates(scal.getTime(), ecal.getTime()));
		// The default stay is also published on the application object, for use outside this
		// screen.
		app.todayDate = mDateStart;
		app.tomorrowDate = mDateEnd;
	}

	public void setCityNameByCode(String citycode) {
		String cityName = mCityHelper.getCityName(citycode);
		setCityName(cityName);
	}

	public void setCityName(String cityName) {
		if (tvCity != null) {
			tvCity.setText(cityName);
		}
	}

	Handler centerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Message 0 resets the chosen city to the located one and shows its name through
				// the city helper.
				mCityCode = MikeApplication.realCityCode;
				MikeApplication.cityCode = mCityCode;
				setCityNameByCode(mCityCode);
				break;
			default:
				break;
			}
		}
	};

	public String getCityCode() {
		return mCityCode;
	}

	MikeApplication app = MikeApplication.getInstance();
	DistrictSearch districtSearch;

	public void getDistrictCode(String cityName) {
		// The search object is created once and reused; blank city names start no query.
		if (districtSearch == null) {
			districtSearch = new DistrictSearch(activity);
			districtSearch.setOnDistrictSearchListener(onDistrictSearchListener);
		}
		if (CommonUtils.checkString(cityName)) {
			DistrictSearchQuery query = new DistrictSearchQuery(cityName, "city", 0);
			// The four listed names are searched at province level instead of city level, so the
			// lookup matches their district entry.
			if (cityName.contains("上海") || cityName.contains("重庆") || cityName.contains("北京") || cityName.contains("天津")) {
				query.setKeywordsLevel("province");
			}
			districtSearch.setQuery(query);
			districtSearch.searchDistrictAnsy();
		}
	}

	DistrictSearch.OnDistrictSearchListener onDistrictSearchListener = new DistrictSearch.OnDistrictSearchListener() {

		@Override
		public void onDistrictSearched(DistrictResult districtResult) {
			// Success needs a non-null result, error code 0 and at least one district. The first
			// district's adcode then becomes both the real and the chosen city code.
			boolean isSuccess = districtResult != null && districtResult.getAMapException().getErrorCode() == 0 && districtResult.getDistrict() != null && !districtResult.getDistrict().isEmpty();
			if (isSuccess) {
				DistrictItem currentDistrict = districtResult.getDistrict().get(0);
				MikeApplication.realCityCode = currentDistrict.getAdcode();
				mCityCode = MikeApplication.realCityCode;
				MikeApplication.cityCode = mCityCode;
				String city = currentDistrict.getName();
				setCityName(city);
				LogUtil.i("成功的实际的城市ID=" + mCityCode + ", 实际的区域名=" + currentDistrict.getName());
				// Only the first successful search calls refreshYaoyiyao and clears tag2; later
				// refreshes come from onResume.
				if (tag2) {
					tag2 = false;
					refreshYaoyiyao();
				}
			}
		}
	};

	private void syncServerTime() {
		LogUtil.i("同步服务器时间，并获取数据,发出请求");
		HttpCilent.syncServerTime(Url.GET_CURRENT_DATE, ServerTimeBean.class, new JsonResultCallBack() {

			@Override
			public void onSuccess(Object object) {
				ServerTimeBean serverTimeBean = (ServerTimeBean) object;
				// Stores the bookable start date, the day count and the server's current day,
				// which initDate parses with params_format.
				serverTime = serverTimeBean.getAvlblodrdate();
				dayCount = serverTimeBean.getAvlblodrdays();
				today = serverTimeBean.getSystime();
				initDate();
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				initDate();
			}
		});
	}

	private String serverTime = "";

	class CriteriaChangedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Precedence here is keyword, then distance, then area, which differs from the search
			// button's order. The dates in the criteria are only logged; the stay comes from the
			// separate "date" extra.
			if (intent != null) {
				SearchCriteriaModel criteria = (SearchCriteriaModel) intent.getSerializableExtra("search_criteria");
				if (criteria != null) {
					if (CommonUtils.checkString(criteria.getKeyword())) {
						setSelectedKeyword(criteria.getKeyword());
					} else if (criteria.getNearDistanceModel() != null) {
						setSelectedNearDistance(criteria.getNearDistanceModel());
					} else if (criteria.getAreaModel() != null) {
						setSelectedArea(criteria.getAreaModel());
					}
					String start = criteria.getStartDateDay();
					String end = criteria.getEndDateDay();
					LogUtil.i("广播 条件里面的日期 开始=" + start + ", 结束=" + end);
				}
				if (intent.hasExtra("date")) {
					dateInfo = (DateInfo) intent.getSerializableExtra("date");
					dates = dateInfo.getDates();
					// Same derivation as setSelectedDate: the first and last days give check-in
					// and check-out, and count = size − 1 nights.
					int count = dates.size() - 1;
					startdate = dates.get(0);
					leavedate = dates.get(count);
					mDateStart = DateUtil.formatDate(startdate, params_format);
					mDateEnd = DateUtil.formatDate(leavedate, params_format);
					startdateFormat = DateUtil.formatDate(startdate, present_format);
					leavedateFormat = DateUtil.formatDate(leavedate, present_format);
					setDateText(count);
					LogUtil.i("广播 intent里面的dateinfo   开始日期=" + mDateStart + ", 结束日期=" + mDateEnd);
				}
			}
		}
	}

}
