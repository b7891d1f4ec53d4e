/*
 * Runs the hotel home screen. A list fragment and a map fragment are stacked in one container, and
 * the screen switches between them by starting their in/out animations and then doing a delayed
 * hide/show transaction. Search criteria come in from the host activity through onSearchChange and
 * are kept in mSearchCriteriaModel. They may first trigger a city change, which moves the map, and
 * then a POST whose result is pushed to both child fragments through setHotelDataPool.
 * Shake-to-search is rebuilt on every resume, and the stay dates are copied into static fields of
 * the application class. onAttach must run before onCreateView, because view setup, animations and
 * requests all use the cached activity reference.
 */
package com.valmeza.mike.activity.main.fragment;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.CitySelection2Activity;
import com.valmeza.mike.activity.hotel.HistoryLivedActivity;
import com.valmeza.mike.activity.hotel.ShakeActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.BiInfoBean;
import com.valmeza.mike.bean.HistoryLiveCountBean;
import com.valmeza.mike.bean.HotelInfoBean;
import com.valmeza.mike.bean.HotelInfoListBean;
import com.valmeza.mike.bean.SearchCriteriaModel;
import com.valmeza.mike.bean.UserInfoBean;
import com.valmeza.mike.common.BIConstants;
import com.valmeza.mike.common.CityHelper;
import com.valmeza.mike.common.Rotate3dAnimation;
import com.valmeza.mike.common.ShakeListener;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.BIUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.ParamsUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.SystemInfoUtils;
import com.valmeza.mike.util.UnitUtil;
import com.valmeza.mike.util.scanner.ScaningActivity;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * Acts as the click listener for the six title-bar views registered in initView, and as the search
 * listener that onAttach registers with the host activity.
 */
public class HotelFragment extends Fragment implements View.OnClickListener,MainActivity.OnSearchChangeListener {
	private View view;
	public TextView title_name,title_choose_city;
	private ImageView title_change_tab_image,title_right_bt;
	LinearLayout ll_TitleSubHintLayout;
	TextView tvHintText;
	ImageView ivHintHide;
	public HotelMapFragment fragHotelMap;
	HotelListFragment fragHotelList;
	FragmentManager fragmentManager;
	FrameLayout contentLayout;
	private MainActivity activity;
	int mCenterX, mCenterY;
	public int logoClickedTimes = 0;
	public boolean goToHiddenTestPanel = false;
	private String tag = HotelFragment.class.getSimpleName();
	public static final int REQ_SEARCH = 1;
	ImageView title_logo;
	/**
	 * Static, so other classes can read it without a reference to this fragment;
	 * getSearchResultFromWeb sets it to true whenever a new search starts.
	 */
	public static boolean isNewSearch = false;
	/**
	 * One-shot flag. The hotel tab-select listener clears it and then clicks the map's locate
	 * button once.
	 */
	public static boolean isFrom10plus1 = false;
	ShakeListener.OnShakeListener onShakeListener;
	ShakeListener shakeListener ;
	/**
	 * Obtained in initView. City-name lookups, city-center lookups and keyword searches all go
	 * through it, so they need initView to have run first.
	 */
	CityHelper mCityHelper;
	/** 公共的酒店数据池 **/
	public List<HotelInfoBean> publicHotelDataPool;
	/**
	 * Created in initView, paused in onPause and released in onDestroyView. It stays null if
	 * creation fails, which is why each use is null-checked.
	 */
	public MediaPlayer mp;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = ((MainActivity) activity);
		this.activity.setOnSearchChangedListener(this);
		this.activity.setOnCityChangeListener(onCityChangeListener);
		this.activity.setOnCurrentTabSelectListener("hotel", new MainActivity.OnCurrentTabSelectListener() {
			
			@Override
			public void onTabSelect(String tabId) {
				// The tab callback uses fragHotelMap, which exists only after onCreate. Every time
				// the tab is selected, map locating is resumed.
				fragHotelMap.resumeLocating(null);
				if (isFrom10plus1) {
					isFrom10plus1 = false;
					fragHotelMap.btnLocate.performClick();
				}
				
			}
		});
		
	}
	
	/**
	 * Called by the host activity and also by onSearchChange when the searched city differs from
	 * the map's city. It updates the map and global city codes and the title, shows the loading
	 * dialog, and moves the map. With no criteria it only calls getCenterLatlng and discards the
	 * value. With criteria it searches again. Because onSearchChange stores the new criteria
	 * before calling this, the search uses them.
	 */
	MainActivity.OnCityChangeListener onCityChangeListener = new MainActivity.OnCityChangeListener() {
		
		@Override
		public void onCityChange(String cityCode, String name) {
			fragHotelMap.cityCode = cityCode;
			MikeApplication.cityCode = fragHotelMap.cityCode;
			setCityNameByCode(cityCode);
			
			activity.showLoadingDialog(true);
			// When the chosen city is the one the user is located in, the map centres on the user.
			// Otherwise it centres on the city's stored center point.
			if (MikeApplication.realCityCode.equals(cityCode)) {//移动到我的位置
				fragHotelMap.moveToMyPosition();
				if (mSearchCriteriaModel == null) {
					fragHotelMap.getCenterLatlng();
				}else{
					getSearchResultFromWeb(mSearchCriteriaModel);
				}
			}else{//移动到城市中心点
				fragHotelMap.moveToCityCenterPosition(cityCode);
				if (mSearchCriteriaModel == null) {
					fragHotelMap.getCenterLatlng();
				}else{
					getSearchResultFromWeb(mSearchCriteriaModel);
				}
			}
			
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragHotelList = new HotelListFragment();
		fragHotelMap = new HotelMapFragment();

		fragmentManager = getChildFragmentManager();
		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the Fragment framework attaches the returned view itself.
		view = inflater.inflate(R.layout.hotel_fragment, container, false);
		contentLayout = (FrameLayout) view.findViewById(R.id.rootView);
		
		// Both children go into the same FrameLayout. The map is added last, so it sits on top;
		// which one is visible is decided later by mHandler.
		fragmentManager.beginTransaction().add(R.id.rootView, fragHotelList)
				.add(R.id.rootView, fragHotelMap).commit();

		// The order matters here. initView needs the inflated view. iniSwitchValues needs
		// contentLayout and activity. switchFragment(1) needs the toggle image and mHandler, and
		// opens on the map.
		initView();
		iniSwitchValues();
		switchFragment(1);
		return view;
	}
	
	@Override
	public void onResume() {
		LogUtil.i("====onResume====");
		super.onResume();
		initYaoyiYao();
		if (MainActivity.isCurrentHomeFragment) {
			enableYaoyiyao();
		}else{
			disableYaoyiyao();
		}
	}
	
	/**使能可以摇一摇查询**/
	public void enableYaoyiyao(){
		// Shake detection starts only when a stored user exists; otherwise this call does nothing.
		if (shakeListener!=null && SharedPreferrdUtils.getUserInfo()!=null) {
			shakeListener.start();
		}
	}
	
	/**禁用摇一摇查询**/
	public void disableYaoyiyao(){
		if (shakeListener != null) {
			shakeListener.stop();
		}
	}
	
	@Override
	public void onPause() {
		//酒店列表界面摇一摇
		disableYaoyiyao();
		//停止播放声音
		if (mp != null) {
			if (mp.isPlaying()) {
				mp.pause();
			}
		}
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		if (mp!=null) {
			mp.release();
		}
		if (mCityHelper!=null) {
			mCityHelper.destory();
		}
		super.onDestroyView();
	}

	/**
	 * Binds the title views, registers this fragment as their click handler, and sets up the city
	 * helper and the sound player.
	 */
	private void initView() {
		title_change_tab_image = (ImageView) view
				.findViewById(R.id.title_change_image);
		title_right_bt = (ImageView) view
				.findViewById(R.id.title_scan_image);
		title_name = (TextView) view
				.findViewById(R.id.title_name_tv);
		
		title_choose_city = (TextView) view
				.findViewById(R.id.title_choose_city);
		ll_TitleSubHintLayout = (LinearLayout) view.findViewById(R.id.title_sub_hint);
		tvHintText = (TextView) view.findViewById(R.id.tvHintText);
		ivHintHide = (ImageView) view.findViewById(R.id.ivHideHint);
		
		title_change_tab_image.setOnClickListener(this);
		title_right_bt.setOnClickListener(this);
		title_name.setOnClickListener(this);
		title_choose_city.setOnClickListener(this);
		tvHintText.setOnClickListener(this);
		ivHintHide.setOnClickListener(this);
		
		mCityHelper = CityHelper.getInstance(activity);
		
		// MediaPlayer.create returns null when it cannot create the player. The following call
		// then throws, the catch swallows it, and mp is left null.
		try {
			mp = MediaPlayer.create(activity, R.raw.windows32);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**获取历史入住次数**/
	public void httpGetCurCityLiveCount(UserInfoBean userinfo){
		// Sends the request only when a user exists and its token passes CommonUtils.checkString;
		// otherwise nothing happens.
		if (userinfo!=null && CommonUtils.checkString(userinfo.getToken())) {
			RequestParams rp = ParamsUtil.getInstance(activity);
			LogUtil.i("历史居住次数 请求参数="+rp.toString());
			rp.put(ConnectContants.TOKEN, userinfo.getToken());
			HttpCilent.sendHttpPost(Url.GET_QUERY_LIVE_COUNT, rp, HistoryLiveCountBean.class, new JsonResultCallBack() {
				
				@Override
				public void onSuccess(Object object) {
					HistoryLiveCountBean bean = (HistoryLiveCountBean) object;
					LogUtil.i("历史居住次数 返回结果="+bean.toString());
					int count = bean.getCount();
					// The count is stored even when it is 0, because the hint click forwards it to
					// the history screen. The hint bar is shown only for a positive count.
					livedCount = count;
					if (count>0) {
						setHistoryLiveCount(count+"");
					}
				}
				
				@Override
				public void onError(int errorNo, String errorMsg) {
					LogUtil.i("历史居住次数 onError errorCode="+errorNo+", errorMsg="+errorMsg);
				}
			});
		}
	}
	
	/**
	 * Looks up the display name through mCityHelper, so it must not be called before initView.
	 */
	public void setCityNameByCode(String code){
		String cityName = mCityHelper.getCityName(code);
		setCityName(cityName);
	}
	/**通过城市代码code获取城市中文名**/
	public String getCityNameByCode(String code){
			return mCityHelper.getCityName(code);
	}
	
	/**设置城市信息**/
	public void setCityName(String cityRealName){
		if (title_choose_city!=null) {
			if (cityRealName != null) {
				// String.replace removes every occurrence of that character, not only a trailing
				// one. A null name leaves the title text unchanged.
				title_choose_city.setText(cityRealName.replace("市", ""));
			}
			
		}
	}

	/**获取Mike中心点的位置**/
	public LatLng getMikeLocation(){
		return fragHotelMap.getCenterLatlng();
	}
	
	/**获取用户位置**/
	public LatLng  getUserLocation(){
		// If the map fragment is missing, a fixed hard-coded coordinate is returned instead of a
		// user position.
		if (fragHotelMap==null) {
			return new LatLng(31.22967, 121.476161);
		}
		return fragHotelMap.getUserLatLng();
	}
	
	/** 摇一摇查询初始化 **/
	private void initYaoyiYao() {
		// 1.是否有摇一摇功能
		if (CommonUtils.hasYaoyiyaoFunction()) {
			// 2.此功能 开关是否开启
			boolean yaoyiyaoEnabled = SharedPreferrdUtils.isYaoyiYaoEnabled();
			if (yaoyiyaoEnabled) {
				onShakeListener = new ShakeListener.OnShakeListener() {
					@Override
					public void onShaking(int nShakeListener) {
						// Passes the current criteria (null when nothing has been searched), the
						// map center, the user position and the city id to the shake screen, using
						// request code 0.
						Bundle bundle = new Bundle();
						bundle.putSerializable("hotel_model", mSearchCriteriaModel);
						//把地图的中心点传过去
						bundle.putDouble("center_lat", fragHotelMap.getCenterLatlng().latitude);
						bundle.putDouble("center_lng", fragHotelMap.getCenterLatlng().longitude);
						bundle.putDouble("user_lat", fragHotelMap.getUserLatLng().latitude);
						bundle.putDouble("user_lng", fragHotelMap.getUserLatLng().longitude);
						bundle.putString("city_id", fragHotelMap.getCityCode());
						ActivityUtil.jump(activity, ShakeActivity.class,
								0,bundle);
					}

					@Override
					public void onShakeFinish() {
					}
				};
				shakeListener = new ShakeListener(activity);
				shakeListener.setOnShakeListener(onShakeListener);
			}else{
				if (shakeListener!= null) {
					shakeListener.stop();
				}
				shakeListener = null;
			}
		}else{
			shakeListener = null;
		}
	}

	public TranslateAnimation slideInFromLeft,slideInFromRight,slideOutToLeft,slideOutToRight;
	public Rotate3dAnimation leftAnimation = null,rightAnimation = null;
	/**
	 * 初始化切换地图/列表界面上的参数
	 */
	private void iniSwitchValues() {
		mCenterX = UnitUtil.getScreenWidthPixels(activity) / 2;
		mCenterY = contentLayout.getHeight() / 2;
		// 设置出动画
		leftAnimation = new Rotate3dAnimation(0, 90, mCenterX, mCenterY);
		// 设置入动画
		rightAnimation = new Rotate3dAnimation(-90, 0, mCenterX, mCenterY);
		// 设置出动画
		leftAnimation.setFillAfter(true);
		// Both rotations run for 200 ms. fillAfter keeps each one at its end angle: 90° for the
		// outgoing view and 0° for the incoming one.
		leftAnimation.setDuration(200);
		// 设置入动画
		rightAnimation.setFillAfter(true);
		rightAnimation.setDuration(200);
		contentLayout.post(new Runnable() {
			@Override
			public void run() {
				mCenterY = contentLayout.getHeight() / 2;
				leftAnimation = new Rotate3dAnimation(0, 90, mCenterX, mCenterY);
				rightAnimation = new Rotate3dAnimation(-90, 0, mCenterX, mCenterY);
				leftAnimation.setFillAfter(true);
				leftAnimation.setDuration(200);
				rightAnimation.setFillAfter(true);
				rightAnimation.setDuration(200);
			}
		});
		
		//滑动切换tab的效果
		slideInFromLeft = (TranslateAnimation)AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_left);
		slideInFromRight = (TranslateAnimation)AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_right);
		slideOutToLeft = (TranslateAnimation)AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_left);
		slideOutToRight = (TranslateAnimation)AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_right);
		
	}

	/** 当前显示的界面，1表示地图，2表示列表 */
	public int current = 1;

	/**
	 * 控制Tab的切换，动画等
	 * 
	 * @param from
	 *            1表示地图，2表示列表
	 */
	public void switchFragment(int from) {
		if (from == 1) {
			title_change_tab_image
					.setImageDrawable(getResources().getDrawable(R.drawable.liebiao));
			fragHotelMap.startInAnim();
			fragHotelList.startOutAnim();
			current = 1;
			// The message carries no target; the handler reads current when it runs. If the user
			// toggles several times quickly, each toggle queues a message and the last value of
			// current decides the final state.
			mHandler.sendEmptyMessageDelayed(0, 125);
		} else if (from == 2) {
			fragHotelList.startInAnim();
			fragHotelMap.startOutAnim();
			current = 2;
			mHandler.sendEmptyMessageDelayed(0, 125);
			title_change_tab_image.setImageDrawable(getResources().getDrawable(
					R.drawable.ditu));
		}
	}

	/**
	 * Created without a Looper argument, so it binds to the thread that constructs the fragment,
	 * and its transactions run on that thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				FragmentTransaction transaction = fragmentManager
						.beginTransaction();
				// Hides the inactive child and shows the active one in a single transaction, so
				// both are never hidden together.
				if (current == 1) {
					transaction.hide(fragHotelList);
					transaction.show(fragHotelMap);
				} else {
					transaction.hide(fragHotelMap);
					transaction.show(fragHotelList);
				}

				// The commit is skipped while the activity is finishing. commitAllowingStateLoss
				// lets the commit go through even after state has been saved, instead of throwing.
				if (!activity.isFinishing()) {
					transaction.commitAllowingStateLoss();	
				}
				
				break;

			}
		};
	};
	
	/**设置公共的所有酒店的数据池
	 * @param hotelDataPool 数据
	 * */
	public void setHotelDataPool(HotelInfoListBean hotelDataPool,boolean isFromMap){
		//同时给地图也传入新数据
		this.publicHotelDataPool = hotelDataPool.getHotel();
		if (fragHotelMap!=null) {
			fragHotelMap.refreshPublicHotelMapDataPool(fragHotelMap.getCenterLatlng(), hotelDataPool.getHotel());
		}
		
		refreshHotelListData(hotelDataPool, isFromMap);
	}	
	
	/**只更新酒店列表界面的数据**/
	public void refreshHotelListData(HotelInfoListBean hotelDataPool,boolean isFromMap){
		if (fragHotelList!=null) {
			if (isFromMap) {
				fragHotelList.refreshPublickDataPoolByMapFrag(hotelDataPool);
			}else{
				fragHotelList.refreshPublickDataPoolByListFrag(hotelDataPool);
			}
		}
	}
	
	/**设置历史入住次数**/
	public void setHistoryLiveCount(String count){
		// For count "3" the text has 13 characters. Characters 1 to 2 (exclusive) colour the
		// number, and the last four, 9 to 13, are both underlined and coloured. The first span's
		// end grows with the count's length, so multi-digit counts stay fully coloured.
		if (ll_TitleSubHintLayout!=null) {
			int hotelDetailPrice = getResources().getColor(R.color.color_fb4b40);
			String hintContent = "有"+count+"家店您已住过，点击查看";
			int length = hintContent.length();
			
			SpannableString span = new SpannableString(hintContent);
			//颜色
			span.setSpan(new ForegroundColorSpan(hotelDetailPrice), 1, 1+count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			//底部下划线
			span.setSpan(new UnderlineSpan(), length-4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new ForegroundColorSpan(hotelDetailPrice), length-4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvHintText.setText(span);
			
			ll_TitleSubHintLayout.setVisibility(View.VISIBLE);
			//显示后再取提示栏高度，设置列表的上边距
			ll_TitleSubHintLayout.post(new Runnable() {
				
				@Override
				public void run() {
					LogUtil.i("历史入住次数提示栏的高度="+ll_TitleSubHintLayout.getHeight());
					fragHotelList.setListMarginTop(ll_TitleSubHintLayout.getHeight());
					
				}
			});
		}
	}
	/**
	 * Last count returned by httpGetCurCityLiveCount; it stays 0 until a response arrives.
	 */
	int livedCount;
	/**隐藏历史入住次数**/
	public void hideHistoryLiveCount(){
		if (ll_TitleSubHintLayout!=null) {
			ll_TitleSubHintLayout.setVisibility(View.GONE);
			fragHotelList.setListMarginTop(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_scan_image:

				// Opens the scanner only when SystemInfoUtils reports a back camera; otherwise it
				// shows a tip telling the user to enable the camera.
				if (SystemInfoUtils.hasCameraBack()) {
					ActivityUtil.jump(activity, ScaningActivity.class, 0);
				} else {
					activity.tip("您的设备已禁用摄像头，请去开启摄像头权限");
				}
			
			// Both BI records are added whether or not the scanner opened. The second one holds
			// the time elapsed since the activity's start time.
			BiInfoBean info  = new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_TOP, BIConstants.E_HOTEL_TOP_CAMERA,null, fragHotelMap.getHotelMarkerSize(),null,null, null, null, null);
			activity.addBeanToBITable(info);
			BiInfoBean duration = new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_TOP, BIUtil.calcTime(activity.startTimeActivity, System.currentTimeMillis()), fragHotelMap.getHotelMarkerSize(), null,null,null, null, null);
			activity.addBeanToBITable(duration);
			break;

		case R.id.title_change_image:
			// Toggles relative to current, so the button always opens the view that is not
			// showing.
			if (current == 2) {
				switchFragment(1);
			} else {
				switchFragment(2);
			}
			BiInfoBean info1 = new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_TOP, BIConstants.E_HOTEL_TOP_MAPORLIST,null, fragHotelMap.getHotelMarkerSize(),fragHotelList.getHotelListSize(),null, null, null, null);
			activity.addBeanToBITable(info1);
			break;
		case R.id.tvHintText:
			//1.判断是否登陆了
			UserInfoBean mCurrentUser = SharedPreferrdUtils.getUserInfo();
			if (mCurrentUser!=null) {
				String token = mCurrentUser.getToken();
				if (CommonUtils.checkString(token)) {
					//2.登陆了的话跳转历史入住页面
					Bundle bundle = new Bundle();
					bundle.putInt("history_hotel_count", livedCount);
					bundle.putString("date_start", getDateStart());
					bundle.putString("date_end", getDateLeave());
					if (mSearchCriteriaModel!=null) {
						bundle.putInt("bed_type", mSearchCriteriaModel.getRoomType());
					}
					ActivityUtil.jumpNotForResult(activity, HistoryLivedActivity.class, bundle, false);
				}
			}
			break;
		case R.id.ivHideHint:
			hideHistoryLiveCount();
			break;
		case  R.id.title_choose_city:
			//记录在地图上面点击切换城市功能
			BiInfoBean cityBi = new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_TOP, BIConstants.E_HOTEL_TOP_CITY,null, fragHotelMap.getHotelMarkerSize(),null, null, null, null, null);
			activity.addBeanToBITable(cityBi);
			BiInfoBean durationCity = new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_TOP, BIUtil.calcTime(activity.startTimeActivity, System.currentTimeMillis()), fragHotelMap.getHotelMarkerSize(), null,null,null, null, null);
			activity.addBeanToBITable(durationCity);
			
			// Passes the map's current city and EXTRA_TAG 0 to the city picker, launched with
			// request code 0.
			Bundle bundle = new Bundle();
			bundle.putString("city_code_user", fragHotelMap.getCityCode());
			bundle.putInt("EXTRA_TAG", 0);//0 表示从首页跳转过来
			ActivityUtil.jump(activity, CitySelection2Activity.class, 0,bundle);
			break;
		}
	}

	public void animateTitle(boolean show) {
	}
	
	
	
	/**
	 * Builds paged parameters from the stored criteria. It differs from getSearchResultFromWeb in
	 * several ways: page and limit come from the caller, the room and bed type flags are not sent,
	 * and keyword searches centre on the map's city instead of the criteria's city. With no
	 * criteria, the dates come from the application class statics and the search centres on the
	 * map with a range of 5000.
	 */
	public RequestParams getParams(int pageNum,int pageCount){
		RequestParams rp = ParamsUtil.getInstance(activity);
		String cityCode = fragHotelMap.getCityCode();
		rp.put(ConnectContants.CITY_ID, cityCode);// 城市id
		rp.put(ConnectContants.PAGE, pageNum);// 当前页码
		rp.put(ConnectContants.LIMIT, pageCount);// 每页限制条数
		rp.put(ConnectContants.FACILITY, "T");// 是否显示酒店设施
		rp.put(ConnectContants.ROOM_TYPE_PIC, "T");// 是显示房间图片
		rp.put(ConnectContants.HOTEL_PIC, "T");// 是否显示酒店图片
		rp.put(ConnectContants.IS_PMS, "T");
		
		LatLng myPosLatLng = fragHotelMap.getUserLatLng();
		if (myPosLatLng != null) {
			rp.put(ConnectContants.USER_LAT, "" + myPosLatLng.latitude);
			rp.put(ConnectContants.USER_LNG, "" + myPosLatLng.longitude);
		}else{
			activity.tipDubbug20("getSearchResultFromWeb myPosLatLng==null");
		}
		
		//若没有搜索条件
		if (mSearchCriteriaModel==null) {
			rp.put(ConnectContants.START_DATE, MikeApplication.startDate);// 入住时间
			rp.put(ConnectContants.END_DATE, MikeApplication.endDate);// 离店时间
			rp.put(ConnectContants.CENTER_LAT, "" + fragHotelMap.getCenterLatlng().latitude);
			rp.put(ConnectContants.CENTER_LNG, "" + fragHotelMap.getCenterLatlng().longitude);
			rp.put(ConnectContants.RANGE, 5000);// 所需距离
		}else{
			rp.put(ConnectContants.START_DATE, mSearchCriteriaModel.getStartDateDay());// 入住时间
			rp.put(ConnectContants.END_DATE, mSearchCriteriaModel.getEndDateDay());// 离店时间

			// A maximum price of exactly 500 or a minimum of 0 is not sent. For example, max 500
			// and min 100 sends only MIN_PRICE = 100.
			if (mSearchCriteriaModel.getMaxPrice() != 500) {
				rp.put(ConnectContants.MAX_PRICE, mSearchCriteriaModel.getMaxPrice());// 最大金额
			}
			if (mSearchCriteriaModel.getMinPrice() != 0) {
				rp.put(ConnectContants.MIN_PRICE, mSearchCriteriaModel.getMinPrice());// 最小金额
			}

			int roomType = mSearchCriteriaModel.getRoomType();// 房间类型
			if (roomType != 0) {
				rp.put(ConnectContants.BED_NUM, roomType);// 床位数量
			}

			String keyword = mSearchCriteriaModel.getKeyword();
			// With a keyword, the search covers the city's stored center and the city's own range
			// rather than the map center with the fixed 5000 range.
			if (CommonUtils.checkString(keyword)) {
				rp.put(ConnectContants.KEYWORD, keyword);// 关键字
				rp.put(ConnectContants.CENTER_LAT, ""
						+ mCityHelper.getCityCenterLatLng(cityCode).latitude);
				rp.put(ConnectContants.CENTER_LNG, ""
						+ mCityHelper.getCityCenterLatLng(cityCode).longitude);
				rp.put(ConnectContants.RANGE, mCityHelper.getCityBean(cityCode).getRange());// 所需距离
			}else{
				rp.put(ConnectContants.CENTER_LAT, "" + fragHotelMap.getCenterLatlng().latitude);
				rp.put(ConnectContants.CENTER_LNG, "" + fragHotelMap.getCenterLatlng().longitude);
				rp.put(ConnectContants.RANGE, 5000);// 所需距离
			}
		}
		return rp;
	}

	// 开始搜索
	public void getSearchResultFromWeb(SearchCriteriaModel searchCriteriaModel) {
		if (searchCriteriaModel == null) {
			activity.tipDubbug20("条件为空");
			return;
		}else{
			if (searchCriteriaModel.isNewSearch()) {
				activity.showLoadingDialog(true);
				isNewSearch = true;
			}
		}
		
		RequestParams rp = ParamsUtil.getInstance(activity);
		rp.put(ConnectContants.CITY_ID, fragHotelMap.getCityCode());// 城市id
		rp.put(ConnectContants.PAGE, "1");// 当前页码
		rp.put(ConnectContants.LIMIT, "10");// 每页限制条数
		rp.put(ConnectContants.FACILITY, "T");// 是否显示酒店设施
		rp.put(ConnectContants.ROOM_TYPE_PIC, "T");// 是否显示房间图片
		rp.put(ConnectContants.HOTEL_PIC, "T");// 是否显示酒店图片
		rp.put(ConnectContants.ROOM_TYPE, "T");// 是否显示酒店房间类型 及房间价格
		rp.put(ConnectContants.BED_TYPE, "T");// 是否显示房间价格类型
		rp.put(ConnectContants.IS_PMS, "T");

		LatLng myPosLatLng = fragHotelMap.getUserLatLng();
		if (myPosLatLng != null) {
			rp.put(ConnectContants.USER_LAT, "" + myPosLatLng.latitude);
			rp.put(ConnectContants.USER_LNG, "" + myPosLatLng.longitude);
		}else{
			LogUtil.i("getSearchResultFromWeb myPosLatLng==null");
		}

		rp.put(ConnectContants.START_DATE, searchCriteriaModel.getStartDateDay());// 入住时间
		rp.put(ConnectContants.END_DATE, searchCriteriaModel.getEndDateDay());// 离店时间

		if (searchCriteriaModel.getMaxPrice() != 500) {
			rp.put(ConnectContants.MAX_PRICE, searchCriteriaModel.getMaxPrice());// 最大金额
		}
		if (searchCriteriaModel.getMinPrice() != 0) {
			rp.put(ConnectContants.MIN_PRICE, searchCriteriaModel.getMinPrice());// 最小金额
		}

		int roomType = searchCriteriaModel.getRoomType();// 房间类型
		if (roomType != 0) {
			rp.put(ConnectContants.BED_NUM, roomType);// 床位数量
		}

		String keyword = searchCriteriaModel.getKeyword();
		// Keyword searches centre on the criteria's city, not on the map. If the range lookup
		// throws, the catch leaves RANGE unset and the request is still sent.
		if (CommonUtils.checkString(keyword)) {
			rp.put(ConnectContants.KEYWORD, keyword);// 关键字
			String cityCode2 = searchCriteriaModel.getCityCode();
			rp.put(ConnectContants.CENTER_LAT, Double.valueOf(mCityHelper.getCityCenterLatLng(cityCode2).latitude));
			rp.put(ConnectContants.CENTER_LNG, Double.valueOf(mCityHelper.getCityCenterLatLng(cityCode2).longitude));
			try {
				rp.put(ConnectContants.RANGE, mCityHelper.getCityBean(cityCode2).getRange());// 所需距离
			LogUtil.i("带关键字条件查询的半径="+mCityHelper.getCityBean(cityCode2).getRange());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			rp.put(ConnectContants.CENTER_LAT, "" + fragHotelMap.getCenterLatlng().latitude);
			rp.put(ConnectContants.CENTER_LNG, "" + fragHotelMap.getCenterLatlng().longitude);
			rp.put(ConnectContants.RANGE, 5000);// 所需距离
		}

		// The request is sent only while the home fragment is current, or when activity is null.
		// Otherwise the parameters are built and then dropped.
		if (activity == null || MainActivity.isCurrentHomeFragment) {
			final SearchCriteriaModel requestCriteria = searchCriteriaModel;
			LogUtil.i("带条件查询="+rp.toString());
			HttpCilent.sendHttpPost(Url.HOTEL_LIST, rp,
					HotelInfoListBean.class, new JsonResultCallBack() {
						
						@Override
						public void onSuccess(Object object) {
							LogUtil.i("httptest onSuccess object="+object.toString());
							HotelInfoListBean hotelListBean = (HotelInfoListBean) object;
		
							//刷新列表酒店数据两个界面
							setHotelDataPool(hotelListBean, true);
								
							// The dialog is hidden only after both children have received the
							// data.
							activity.hideLoadingDialog();
							
							// This reads the criteria this request was sent with. The new-search flag is
							// cleared after the first successful result, so the search-submit BI
							// event is recorded once per new search.
							if (requestCriteria.isNewSearch()) {
								requestCriteria.setNewSearch(false);
								//数据统计功能实现
								BiInfoBean info2 = new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_SEARCH, BIConstants.E_HOTEL_SEARCH_SUBMIT, null,null,hotelListBean.getCount()+"",null, null, null, requestCriteria.getKeyword());
								activity.addBeanToBITable(info2);
							}

						}

						@Override
						public void onError(int errorCode, String errorMsg) {
							LogUtil.i("httptest onError="+errorCode+", errorMsg="+errorMsg);
							// Shows the error code and message to the user, then hides the loading
							// dialog.
							activity.tip("onError="+errorCode+", errorMsg="+errorMsg);
							activity.hideLoadingDialog();
						}
					});
		}
	}
	
	/**
	 * Null means no filters are active. Only onSearchChange assigns it; getParams and the city
	 * listener read it.
	 */
	SearchCriteriaModel mSearchCriteriaModel = null;
	@Override
	public void onSearchChange(SearchCriteriaModel searchCriteriaModel) {
		mSearchCriteriaModel = searchCriteriaModel;
		//清空搜索覆盖物
		fragHotelMap.removeQueryMarker();
		
		if (searchCriteriaModel!=null) {
			String keyword = searchCriteriaModel.getKeyword();
			setDateStart(searchCriteriaModel.getStartDateDay());
			setDateLeave(searchCriteriaModel.getEndDateDay());
			if (CommonUtils.checkString(keyword)) {
				title_name.setText(keyword);
			} else {
				title_name.setText(activity.getString(R.string.default_search_text));
				
			}
			
				String cityCode = searchCriteriaModel.getCityCode();
				//若搜索的城市与当前城市不同，则切换城市，否则直接搜索
				if(!fragHotelMap.cityCode.equals(cityCode)){
					if (onCityChangeListener!=null) {
						onCityChangeListener.onCityChange(cityCode, getCityNameByCode(cityCode));
					}
				}else{
					getSearchResultFromWeb(mSearchCriteriaModel);
				}
		}else{
			title_name.setText(activity.getString(R.string.default_search_text));
			MikeApplication app = MikeApplication.getInstance();
			setDateStart(app.todayDate);
			setDateLeave(app.tomorrowDate);
			fragHotelMap.addQueryMarker(fragHotelMap.getUserLatLng());
		}

	}
	
	/**
	 * 格式化时间，简化显示
	 */
	private String formatDate(String dateStart, String dateEnd) {
		// Takes characters 4–5 of each date as the month and everything from index 6 as the day.
		// Any input shorter than 6 characters throws StringIndexOutOfBoundsException.
		String substring  = dateStart.substring(4, 6);
		String substring2  = dateStart.substring(6);
		String substring3  = dateEnd.substring(4, 6);
		String substring4  = dateEnd.substring(6);
		return substring+"月"+substring2+"日—"+substring3+"月"+substring4+"日";
	}
	
	/**
	 * The current search dates. The setters also copy them to static fields of the application
	 * class, which getParams reads when there are no criteria.
	 */
	private String dateStart,dateLeave;

	public String getDateStart() {
		return dateStart;
	}

	/**
	 * Writing the static copy as well is what lets getParams use these dates when
	 * mSearchCriteriaModel is null.
	 */
	public void setDateStart(String dateStart) {
		this.dateStart = dateStart;
		MikeApplication.startDate = dateStart;
		
	}

	public String getDateLeave() {
		return dateLeave;
	}

	public void setDateLeave(String dateLeave) {
		this.dateLeave = dateLeave;
		MikeApplication.endDate = dateLeave;
	}
}
