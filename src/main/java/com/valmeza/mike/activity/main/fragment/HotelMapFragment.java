/*
 * Shows the current hotel results on an AMap map inside a HotelMapListActivity. Each hotel becomes
 * a marker carrying its price and distance, and each marker is paired with a panel in a gallery
 * below the map; choosing either one selects and centres the other. Location results go from
 * locationListener to firstlocateHandler, which handles the first outcome once (falling back to a
 * fixed default city on failure) and then lets later results only update the user position. A drag
 * of more than 100 m places a query marker and asks the activity for a new search around the new
 * centre. New results are drawn through refreshPublicHotelMapDataPool, and the scale ruler is
 * recomputed after every camera change.
 */
package com.valmeza.mike.activity.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.HotelMapListActivity;
import com.valmeza.mike.activity.hotel.HotelSignedDetailsActivity;
import com.valmeza.mike.activity.hotel.MapRouteActivity;
import com.valmeza.mike.activity.main.LoadingActivity;
import com.valmeza.mike.adapter.GalleryHotelAdapter;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.BiInfoBean;
import com.valmeza.mike.bean.HotelInfoBean;
import com.valmeza.mike.bean.HotelInfoListBean;
import com.valmeza.mike.bean.ServerTimeBean;
import com.valmeza.mike.common.BIConstants;
import com.valmeza.mike.common.CityHelper;
import com.valmeza.mike.common.Constants;
import com.valmeza.mike.common.MyToast;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.BIUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.GaodeMapLocationUtils;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.ParamsUtil;
import com.valmeza.mike.util.UnitUtil;
import com.valmeza.mike.view.MyGallery;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be attached to a HotelMapListActivity: onAttach casts the host to that type, and almost
 * every listener below reads search state, dates and myPosLatLng from it.
 */
public class HotelMapFragment extends Fragment {
	/** 定位是否成功了 */
	static final int LOCATE_SUCCESS = 0;
	/** 定位没成功 */
	static final int LOCATE_FAILURE = 1;
	/** 5公里的半径 */
	static final double RADIUS_5KM = 0.052;
	/** 10公里的半径 */
	static final int RADIUS_10KM = 10000;
	/** 比例尺各级别对应的距离（米） */
	public static final int[] SCALE = { 1, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000,
			200000, 500000, 1000000, 2000000, 5000000 };
	/**
	 * Title given to the query marker; onMarkerClickListener compares marker titles against this
	 * text to tell the query marker apart from hotel markers, so a hotel whose name equals it
	 * would be treated as the query marker.
	 */
	static final String CURRENT_QUERY_POINT = "此处是当前酒店查询坐标点";
	/**
	 * Set in onAttach before onCreateView runs, so every view and map callback wired in
	 * onCreateView can rely on it.
	 */
	private HotelMapListActivity activity;
	/**
	 * These four actions make up the IntentFilter built in registerReceiver, and
	 * NetworkOpenReceiver dispatches on them by string equality.
	 */
	public static String INTENT_ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	public static String INTENT_ACTION_LOG_ON_OFF_CHANGE = "com.valmeza.mike.LOG_ON_OFF_CHANGE";
	public static String INTENT_ACTION_LOG_OFF = "com.valmeza.mike.LOG_OFF";
	public static String INTENT_ACTION_LOG_ON = "com.valmeza.mike.LOG_ON";
	/** 为true时所有酒店都按满房显示 */
	public static boolean isSimulateFull = false;
	/**
	 * Bound in findView; clicks on all three go through btnListener, which switches on the view
	 * id.
	 */
	Button btnZoomIn, btnZoomOut, btnLocate;
	/**
	 * Built once on the first registerReceiver call and reused on later calls.
	 */
	IntentFilter filter;
	Animation jumpAnimation, focusOutAnimation;
	/** 当前选中的酒店marker，默认是无的 */
	Marker mCurrentClickedMarker;
	/**
	 * Set in iniValues and used by moveToCityCenterPosition to look up city centre coordinates.
	 */
	CityHelper mCityHelper;
	/** 适配器 */
	GalleryHotelAdapter adapter;
	/**
	 * The inflater handed to onCreateView; initUnselectedBitmapDescriptor21 uses it to build
	 * marker icons, so it must be set before any search results arrive.
	 */
	LayoutInflater mInflater;
	/** 当前酒店的地图markers */
	List<Marker> mCurrentHotelMarkers;
	/** 当前酒店里表模型数据集合 */
	List<HotelInfoBean> mCurrentHotels;
	/** 地图ui的比例尺，包括尺子，比例和控件 */
	LinearLayout ll_scale_layout;
	/**
	 * Set only after layout, by the runnable posted in iniValues: the width is a sixth of the map
	 * width and the height is half the map height. showScaleView measures between two screen
	 * points at these offsets, so until layout both are 0.
	 */
	protected int mScaleMaxWidth, mScaleMaxHeight;
	/** 酒店的下方面板集合 */
	ArrayList<GalleryHotelAdapter.ViewHolder> panelHolders;
	/** 地图页的进出动画 */
	public TranslateAnimation slideInFromRight, slideOutToRight;
	/**
	 * isFirst stays true until firstlocateHandler handles its first message, and the lifecycle
	 * methods skip pausing and resuming location while it is true. hasCheckedGps is set after the
	 * first successful get5KMWebData response.
	 */
	boolean isFirst = true, needToCenter = false, isInAvailableCity = true, hasCheckedGps = false;
	ImageView ivCenterPillow;
	int pillowHeight;
	/** 高德地图定位工具类 */
	GaodeMapLocationUtils locationUtils;
	/** 首次定位结果的处理handler */
	Handler firstlocateHandler = new Handler() {
		// Runs on the main thread. Success only stores the user position as lastCenterLatLng.
		// Failure also writes the fixed default city code into both this fragment and
		// MikeApplication, and sets the default coordinates as the user position. Either way it
		// then starts the Umeng update check, replays the cached location and clears isFirst.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOCATE_SUCCESS:
				AMapLocation aLocation = (AMapLocation) msg.obj;
				if (isFirst) {
					aLocation.getCity();
					lastCenterLatLng = activity.myPosLatLng;
					LogUtil.i("定位  关键代码");
				} else {
					if (needToCenter) {// 需要移动到自己位置
						needToCenter = false;
						map.animateCamera(CameraUpdateFactory.newLatLngZoom(activity.myPosLatLng, map.getCameraPosition().zoom));
					}
				}
				break;
			case LOCATE_FAILURE:// 定位失败的话，设置默认的城市为上海，中心点为上海市中心。
				cityCode = "310000";
				MikeApplication.cityCode = cityCode;
				LatLng latLng = new LatLng(31.22967, 121.476161);
				activity.myPosLatLng = latLng;
				lastCenterLatLng = activity.myPosLatLng;
				break;
			default:
				break;
			}
			// The Umeng agent is configured and asked for a forced update on a new thread; when
			// the user presses a button in its dialog, the listener clicks the locate button,
			// which recentres the map or restarts locating.
			new Thread() {
				public void run() {
					UmengUpdateAgent.setUpdateOnlyWifi(false);
					UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {

						@Override
						public void onClick(int which) {
							btnLocate.performClick();
						}
					});
					UmengUpdateAgent.forceUpdate(activity);
				}
			}.start();
			// Replays LoadingActivity's cached location to the map's location layer so the
			// position dot appears without waiting for a new reading. The flag is then set to true
			// even after a failure, when myPosLatLng holds the default coordinates, so btnLocate
			// animates to that point instead of restarting locating.
			if (locationUtils != null) {
				if (locationUtils.getOnLocationChangedListener() != null) {
					locationUtils.getOnLocationChangedListener().onLocationChanged(LoadingActivity.aMapLocation);
				}
				locationUtils.setGetLatlngData(true);
			}
			// Cleared last, so the listener stops posting first-location messages from now on;
			// messages already queued, including delayed failures, are still delivered to this
			// method.
			isFirst = false;
		}
	};
	/** 当前城市编码 */
	String cityCode = "";
	/** 此界面是否已暂停 */
	boolean isPaused = false;
	/**
	 * Only the AMapLocation overload does any work. A result with error code 0 feeds the location
	 * dot, sets the location-data flag once latitude and longitude are both non-zero, and copies
	 * the position into activity.myPosLatLng and the static GaodeMapLocationUtils.currentLatLng.
	 * While isFirst holds, it posts LOCATE_SUCCESS at once or LOCATE_FAILURE after 50 ms.
	 */
	private AMapLocationListener locationListener = new AMapLocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onLocationChanged(Location location) {

		}

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// A null result, or no location-layer callback in locationUtils, takes the outer else
			// branch and counts as a failure.
			if (locationUtils.getOnLocationChangedListener() != null && amapLocation != null) {
				// 说明 获取到了定位的数据
				if (amapLocation.getAMapException().getErrorCode() == 0) {
					locationUtils.getOnLocationChangedListener().onLocationChanged(amapLocation);// 显示系统小蓝点
					// A zero coordinate is treated as no position: for example (0, 121.47) never
					// sets the flag here and is cleared by the check just below.
					if (!locationUtils.isGetLatlngData() && amapLocation.getLatitude() != 0 && amapLocation.getLongitude() != 0) {// 是首次定位成功
						locationUtils.setGetLatlngData(true);
						LogUtil.i("地图页首次定位成功！！" + amapLocation.getLatitude() + ",    " + amapLocation.getLongitude());
					}
					if (amapLocation == null || amapLocation.getLatitude() == 0 || amapLocation.getLongitude() == 0) {
						locationUtils.setGetLatlngData(false);
					}
					// At this point the flag is true only if this result has non-zero coordinates,
					// whether it was set just now or by an earlier result.
					if (locationUtils.isGetLatlngData()) {// 可获取定位点
						activity.myPosLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude(), true);
						GaodeMapLocationUtils.currentLatLng = activity.myPosLatLng;
						LogUtil.i("酒店列表地图定位经度=" + amapLocation.getLongitude() + ", 纬度=" + amapLocation.getLatitude() + "，时间="
								+ GaodeMapLocationUtils.convertToTime(amapLocation.getTime()));
					}
					if (isFirst) {
						if (locationUtils.isGetLatlngData()) {
							// Message.obtain binds firstlocateHandler as the target and the
							// AMapLocation as obj; success is posted without delay, while both
							// failure paths use a 50 ms delay.
							Message msg = Message.obtain(firstlocateHandler, LOCATE_SUCCESS, amapLocation);
							firstlocateHandler.sendMessage(msg);
						} else {
							Message msg = Message.obtain(firstlocateHandler, LOCATE_FAILURE, amapLocation);
							firstlocateHandler.sendMessageDelayed(msg, 50L);
						}
					}
				} else {
					if (isFirst) {
						Message msg = Message.obtain(firstlocateHandler, LOCATE_FAILURE, amapLocation);
						firstlocateHandler.sendMessageDelayed(msg, 50L);
					}
				}
			} else {// 定位失败
				if (isFirst) {
					Message msg = Message.obtain(firstlocateHandler, LOCATE_FAILURE, amapLocation);
					firstlocateHandler.sendMessageDelayed(msg, 50L);
				}
			}
		}
	};
	/** 地图放大缩小的处理 */
	Runnable mapZoomRunnable = new Runnable() {

		@Override
		public void run() {
			sortMapZoom();
		}
	};
	/** 上一次显示的中心点坐标 */
	LatLng lastCenterLatLng = null;
	/** 上一次显示界面存储的zoom值 */
	float savedZoom = 10, lastZoom = 17;
	/** 获取的数据是不是5公里以外的 */
	boolean isOver5KM = false;
	/**
	 * Only moves flagged by isTouchMap can trigger a search. The touch listener sets the flag, and
	 * selectMarker clears it before its own animated move. The flag is cleared here at once, so
	 * one drag causes at most one search. lastZoom is recorded on every finish so the touch
	 * listener can detect a zoom change.
	 */
	AMap.OnCameraChangeListener onCameraChangeListener = new AMap.OnCameraChangeListener() {

		@Override
		public void onCameraChangeFinish(CameraPosition position) {
			lastZoom = position.zoom;
			if (isTouchMap) {
				isTouchMap = false;
				isTuolaDrawable = true;
				// 中心点坐标
				LatLng mCurrentCenterLatLng = position.target;
				// With no stored centre the distance below is 0, so the first drag only sets the
				// baseline and hides the pillow.
				if (lastCenterLatLng == null) {
					lastCenterLatLng = mCurrentCenterLatLng;
				}
				float tempDistance = AMapUtils.calculateLineDistance(mCurrentCenterLatLng, lastCenterLatLng);
				// Distance is measured from the last search centre. Example: a 250 m drag with the
				// nearby-distance condition set moves the baseline, shows the query marker and
				// requests page 1 with 10 results. A 60 m drag only hides the pillow and keeps the
				// old baseline, so several short drags add up against it.
				if (tempDistance > 100 && activity.isNearDistanceCondition()) {// 说明距离大于100了，就可以刷新数据了
					lastCenterLatLng = mCurrentCenterLatLng;
					addQueryMarker(mCurrentCenterLatLng);// 增加查询点
					int range = activity.getRangeValue();
					// A range below 0 skips the request, but the baseline, the query marker and
					// isOver5KM are still updated.
					if (range > -1) {
						activity.mSearchCriteriaModel.setNewSearch(false);
						activity.httpGetSearchResult(1, 10, activity.mSearchCriteriaModel, false, mCurrentCenterLatLng);
					}
					// Example: 6200 m from the previous search centre sets it true; analytics read
					// it as T or F through isOver5KM().
					isOver5KM = tempDistance > 5000;
				} else {
					hideCenterPillow();
				}
			}
			// Runs for every finished camera change, touched or not, so zoom buttons and
			// programmatic moves also refresh the ruler.
			showScaleView();
		}

		@Override
		public void onCameraChange(CameraPosition position) {
			if (isTouchMap) {// 说明 是用户 滑动了地图
				// isTuolaDrawable is rearmed in onCameraChangeFinish, so the centre pillow is
				// shown once per touch-driven move, on its first camera change.
				if (isTuolaDrawable) {
					isTuolaDrawable = false;
					showCenterPillow();
				}
			}
		}
	};
	/** 触碰地图标识符 */
	boolean isTuolaDrawable = true, isTouchMap = true;
	/**
	 * Each touch arms isTouchMap, so the next finished camera change is handled as a user drag.
	 */
	AMap.OnMapTouchListener onMapTouchListener = new AMap.OnMapTouchListener() {

		@Override
		public void onTouch(MotionEvent event) {
			isTouchMap = true;
			// During a pinch the live zoom differs from the last finished zoom, so the ruler
			// follows the gesture instead of waiting for it to finish.
			if (map.getCameraPosition().zoom !=lastZoom) {
				showScaleView();
			}
		}
	};
	AMap.OnMapClickListener onMapClickListener = new AMap.OnMapClickListener() {
		@Override
		public void onMapClick(LatLng latlng) {
		}
	};
	/** 跳动动画的步数计数 */
	int i = 0;
	/**
	 * Used by youJumpIJump to reset the step counter i once, on the first frame of the downward
	 * half.
	 */
	boolean isFirst2 = true;
	/**
	 * Swaps the pillow image by message what (0 or 1) and reposts itself every 100 ms with what =
	 * count % 2 until count reaches 6, then resets count. Started with one message, it handles
	 * seven messages in about 600 ms, alternating the two drawables.
	 */
	Handler animationHandler = new Handler() {
		int count = 0;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ivCenterPillow.setImageResource(R.drawable.tuodong);
				break;
			case 1:
				ivCenterPillow.setImageResource(R.drawable.tuodong2);
				break;
			default:
				break;
			}
			if (count == 6) {
				count = 0;
			} else {
				count++;
				animationHandler.sendEmptyMessageDelayed(count % 2, 100);
			}
		}
	};
	Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {

		}
	};
	/**
	 * Returns true in every case, which consumes the click so AMap's default marker handling does
	 * not run. Markers whose title fails CommonUtils.checkString are ignored; a click on the query
	 * marker only shows a tip.
	 */
	AMap.OnMarkerClickListener onMarkerClickListener = new AMap.OnMarkerClickListener() {

		@Override
		public boolean onMarkerClick(Marker newClickedMarker) {// 当前点击了marker后，要显示气泡并置顶
			if (CommonUtils.checkString(newClickedMarker.getTitle())) {
				if (CURRENT_QUERY_POINT.equals(newClickedMarker.getTitle())) {
					activity.tip(CURRENT_QUERY_POINT);
				} else {
					// A second click on the already selected marker opens its details; the first
					// click on another marker only selects it.
					if (newClickedMarker.equals(mCurrentClickedMarker)) {// 说明又点击mCurrentClickedmarker了，而不是滑动gallery，所以是想前往详情界面
						gotoHotelDetail(newClickedMarker);
					} else {// 说明是点击了新的marker，要将gallery自动切换到该位置
						// Selection is not done here directly: setSelection with animate true
						// fires onItemSelected, which calls selectMarker and centres the map.
						galleryPanels.setSelection(getMarkerIndex(newClickedMarker), true);
					}
					// getMarkerIndex returns 0 for a marker that is not in the current list, so
					// such clicks are logged as index 0.
					activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_MAP, BIConstants.E_HOTEL_MAP_MAPPOINT,
							getMarkerIndex(newClickedMarker) + "", getHotelMarkerSize(), null,  isOver5KM(), null, null, null));
				}
			}
			return true;
		}
	};
	View.OnClickListener btnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_locate:
				// With location data, the map animates to the user over 500 ms at the current
				// zoom. The baseline is reset before the camera finishes, so the resulting camera
				// change measures from the user position.
				if (locationUtils.isGetLatlngData()) {
					map.animateCamera(CameraUpdateFactory.newLatLngZoom(activity.myPosLatLng, map.getCameraPosition().zoom), 500, null);
					// With the nearby-distance condition set, the search around the user runs now
					// rather than waiting for the camera to finish.
					lastCenterLatLng = activity.myPosLatLng;
					if (activity.isNearDistanceCondition()) {
						hideCenterPillow();
						int range = activity.getRangeValue();
						if (range > -1) {
							activity.mSearchCriteriaModel.setNewSearch(false);
							activity.httpGetSearchResult(1, 10, activity.mSearchCriteriaModel, false, lastCenterLatLng);
						}
					}
					LogUtil.i("点击了 定位按钮 myPosLatLng != null");
				} else {
					// Without location data this asks locationUtils to start locating with a null
					// listener, and the map stays where it is.
					locationUtils.startLocating(null);
					LogUtil.i("myPosLatLng == null");
				}
				// Logged on every locate click, whichever branch ran.
				activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_MAP, BIConstants.E_HOTEL_MAP_LOCATE, null, getHotelMarkerSize(),
						null, null, null, null, null));
				break;
			case R.id.btn_zoom_out:
				zoomOut();
				break;
			case R.id.btn_zoom_in:
				zoomIn();
				break;
			default:
				break;
			}
		}
	};
	/** 城市切换和网络变化的处理handler */
	Handler centerHandler = new Handler() {
		// what 0 switches to MikeApplication.realCityCode and asks the parent HotelFragment to
		// rerun the search, so the fragment must then be nested in a HotelFragment. what 1 comes
		// from NetworkOpenReceiver when a network connects.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 使用真实城市编码并重新搜索
				cityCode = MikeApplication.realCityCode;
				MikeApplication.cityCode = cityCode;
				((HotelFragment) getParentFragment()).onSearchChange(null);
				break;
			case 1:// 网络有变化了
				// Clicks locate only while no location data has been obtained; after onDestroy has
				// nulled locationUtils, nothing happens.
				if (locationUtils != null && !locationUtils.isGetLatlngData()) {
					LogUtil.i(" 重新启动了定位");
					btnLocate.performClick();
				} else {
					LogUtil.i(" 没有重新启动定位");
				}
				break;
			default:
				break;
			}
		}
	};
	/** marker点击后，弹窗的点击事件 */
	AMap.OnInfoWindowClickListener onInfoWindowClickListener = new AMap.OnInfoWindowClickListener() {

		@Override
		public void onInfoWindowClick(Marker marker) {
		}
	};
	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	/** 面板页点击事件 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		// The analytics hotel id comes from the tapped position, while the details screen opens
		// for mCurrentClickedMarker, which onItemSelected keeps in step with the gallery
		// selection.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_MAP, BIConstants.E_HOTEL_MAP_HOTEL, getMarkerIndex(mCurrentClickedMarker)
					+ "", getHotelMarkerSize(), null, null, null, null, null));
			// The elapsed time is measured from activity.startTimeActivity up to this click.
			activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_MAP, BIUtil.calcTime(activity.startTimeActivity,
					System.currentTimeMillis()), getHotelMarkerSize(), null, null, isOnline(position), null, null, mCurrentHotels
					.get(position).getHotelid()));
			gotoHotelDetail(mCurrentClickedMarker);
		}

	};
	/** 滑动gallery时的回调接口 */
	AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		// Gallery positions and marker indices share one order because searchAroundHotel builds
		// the markers and the adapter data from the same list.
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// An empty hotel list skips selection; a null list makes this call throw.
			if (mCurrentHotels.size() != 0) {
				selectMarker(mCurrentHotelMarkers.get(position), true);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			LogUtil.i("onNothingSelected");
		}
	};
	MyGallery galleryPanels;
	/**
	 * Builds the bubble for a marker from its snippet, which has the form price,distance,rooms.
	 * Because getInfoWindow returns a full view, AMap does not ask for getInfoContents.
	 */
	AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {

		@Override
		public View getInfoWindow(Marker marker) {
			View popupWindow;
			// Example: the snippet 120,850.0,3 splits into 120, 850.0 and 3, and room count 3
			// selects the normal layout; a room field of 0, whether real or forced by
			// isSimulateFull, selects the full-house layout.
			if (marker.getSnippet().split(",")[2].equals("0")) {// 满房
				popupWindow = inflater.inflate(R.layout.selected_popup_full, null);
				renderFull(marker, popupWindow);
			} else {
				popupWindow = inflater.inflate(R.layout.selected_popup_bg_21, null);
				render(marker, popupWindow);
			}
			return popupWindow;
		}

		@Override
		public View getInfoContents(Marker marker) {
			return null;
		}

	};
	/** 弹窗的点击事件 */
	View.OnClickListener popupClickListener = new View.OnClickListener() {

		// The tag type depends on the view: the detail areas (ll_hoteldetail in the normal bubble,
		// rl in the full one) carry the Marker, and the navigation icon carries the HotelInfoBean,
		// as set by render and renderFull.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_hoteldetail:// 前往详情界面
				gotoHotelDetail((Marker) v.getTag());
				break;
			case R.id.ivDaohang:// 导航
				activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_MAP, BIConstants.E_HOTEL_MAP_NAVIGATOR,
						getMarkerIndex(mCurrentClickedMarker) + "", getHotelMarkerSize(), null, null, null, null, null));
				activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_MAP, BIUtil.calcTime(activity.startTimeActivity,
						System.currentTimeMillis()), getHotelMarkerSize(), null, null, null, null, null));
				gotoMapNavigate((HotelInfoBean) v.getTag());
				break;
			case R.id.rl:// 前往详情界面
				gotoHotelDetail((Marker) v.getTag());
				break;
			default:
				break;
			}
		}
	};
	/** Hidden_CODE 判断当前fragment是否被hide */
	private boolean isHotelMapFragmentHidden;
	private String tag = "HotelMapFragment";
	/** 地图手动移动到城市中心点的handler */
	Handler zoomHandler = new Handler() {
		// Expects msg.obj to be a LatLng and jumps there at fixed zoom 13 without animation;
		// messages that arrive before the map exists are dropped.
		public void handleMessage(android.os.Message msg) {
			if (map != null) {
				map.moveCamera(CameraUpdateFactory.newLatLngZoom((LatLng) msg.obj, 13));
			}
		};
	};
	/**
	 * Fetched from the WindowManager on the first call to getScreenRotationOnPhone and reused
	 * after that.
	 */
	Display mDisplay;
	/**
	 * The last heading applied to the map, in degrees; new readings within 5 degrees of it are
	 * ignored.
	 */
	float mAngle;
	SensorManager sensorManager;
	Sensor sensorOritentation;
	/**
	 * Minimum gap in milliseconds between two heading updates applied to the map.
	 */
	final int SENSOR_INTERVAL = 100;
	/**
	 * Updated only when an update is actually applied, not when a reading is skipped.
	 */
	long sensorLastTime;
	/**
	 * Registered in initOritentationSensor and removed only in onDestroy, so headings keep
	 * arriving while the fragment is paused or hidden.
	 */
	SensorEventListener sensorEventListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Allows at most one applied update per 100 ms and reacts only to orientation sensor
			// events.
			if ((System.currentTimeMillis() - sensorLastTime) >= SENSOR_INTERVAL && event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
				float direction = event.values[0];
				// Adds the screen rotation, then folds the result above 180 into the negative
				// range. Example: azimuth 300 in portrait gives 300 and then -60; azimuth 300 at
				// ROTATION_270 gives 300 - 90 = 210 and then -150.
				direction = (direction + getScreenRotationOnPhone()) % 360.0f;
				if (direction > 180.0f) {
					direction -= 360.0f;
				} else if (direction < -180.0f) {
					direction += 360.0f;
				}
				// sensorLastTime is not updated on this early return, so the next event is checked
				// again at once.
				if (Math.abs(mAngle - direction) < 5.0f) {
					return;
				}
				mAngle = direction;
				// The location marker is rotated by the negated heading.
				map.setMyLocationRotateAngle(-mAngle);
				sensorLastTime = System.currentTimeMillis();
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};
	private View layout;
	/**
	 * The activity's inflater, set in iniValues; the info window adapter inflates its bubbles with
	 * it.
	 */
	LayoutInflater inflater;
	private MapView mapView;
	/**
	 * Index-aligned with mCurrentHotels and mCurrentHotelMarkers: searchAroundHotel clears it,
	 * initUnselectedBitmapDescriptor21 appends one icon per hotel in list order, and getMarkerIcon
	 * reads it by marker index.
	 */
	List<BitmapDescriptor> unSelectedBitmaps=new ArrayList<BitmapDescriptor>();
	/**
	 * Cleared together with unSelectedBitmaps at the start of each redraw.
	 */
	List<BitmapDescriptor> selectedBitmaps=new ArrayList<BitmapDescriptor>();
	/**
	 * Obtained once, in findView. addEvents and iniValues both register on it, so findView has to
	 * run before them.
	 */
	private AMap map;
	/**
	 * The cast throws ClassCastException when the host is not a HotelMapListActivity, before any
	 * view is created.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (HotelMapListActivity) activity;
	}
	/**
	 * emptyBitmapDescriptor is rendered once from the empty layout in testMarker21. It is set as
	 * the icon of the selected marker, so that marker shows only its info window bubble.
	 */
	BitmapDescriptor emptyBitmapDescriptor,unSelectedBitmapDescriptor,selectedBitmapDescriptor;
	/**
	 * Order matters: the empty icon is built first, findView binds the views and gets the map,
	 * addEvents needs both, and iniValues starts the map lifecycle and creates the location
	 * helper. registerReceiver relies on the activity set in onAttach.
	 */
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_home_map, container, false);
		testMarker21(inflater);
		findView(layout);
		addEvents();
		mInflater = inflater;
		iniValues(savedInstanceState);
		registerReceiver();
		return layout;
	}
	/**
	 * Only views left INVISIBLE are shown again, and views that are GONE stay hidden. The scale
	 * text and ruler are restored together, and only when both are INVISIBLE.
	 */
	public void showButtons() {
		if (btnLocate != null && btnLocate.getVisibility()==View.INVISIBLE) {
			btnLocate.setVisibility(View.VISIBLE);
		}
		if (btnZoomIn != null && btnZoomIn.getVisibility()==View.INVISIBLE) {
			btnZoomIn.setVisibility(View.VISIBLE);
		}
		if (btnZoomOut != null && btnZoomOut.getVisibility()==View.INVISIBLE) {
			btnZoomOut.setVisibility(View.VISIBLE);
		}
		// The ruler is restored only as a pair, so hiding just one of the two views leaves both of
		// them as they are.
		if (tvScaleText != null && ivScaleRuler != null && tvScaleText.getVisibility()==View.INVISIBLE &&ivScaleRuler.getVisibility()==View.INVISIBLE ) {
			tvScaleText.setVisibility(View.VISIBLE);
			ivScaleRuler.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Builds the selected-marker icon once for each view creation from the empty layout.
	 */
	private void testMarker21(LayoutInflater inflater){
		View emptyView=inflater.inflate(R.layout.empty, null);
		emptyBitmapDescriptor=BitmapDescriptorFactory.fromView(emptyView);
	}
	NetworkOpenReceiver networkOpenReceiver;

	/**
	 * The receiver is registered on the activity, so onDestroy unregisters it there with the same
	 * instance.
	 */
	public void registerReceiver() {
		if (networkOpenReceiver == null) {
			networkOpenReceiver = new NetworkOpenReceiver();
		}
		if (filter == null) {
			filter = new IntentFilter(INTENT_ACTION_CONNECTIVITY_CHANGE);
			filter.addAction(INTENT_ACTION_LOG_ON_OFF_CHANGE);
			filter.addAction(INTENT_ACTION_LOG_OFF);
			filter.addAction(INTENT_ACTION_LOG_ON);
		}
		// Registers the receiver for the four actions held in filter.
		activity.registerReceiver(networkOpenReceiver, filter);
	}

	/**
	 * 监听网络开关状态变动的广播接收器
	 * 
	 */
	class NetworkOpenReceiver extends BroadcastReceiver {
		/**
		 * Fetched lazily on the first connectivity broadcast and kept for later ones.
		 */
		ConnectivityManager connectivityManager;
		/**
		 * Keeps dialogs from stacking: it is set when the dialog opens and cleared by either of
		 * its buttons.
		 */
		boolean isDialogShow=false;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (INTENT_ACTION_CONNECTIVITY_CHANGE.equals(action)) {// 网络改变了
				if (activity instanceof HotelMapListActivity) {// 说明当前的activity 是HotelMapListActivity
					if (activity.current == 1) {// 说明 是地图页面
						if (connectivityManager == null) {
							connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
						}
						NetworkInfo info = connectivityManager.getActiveNetworkInfo();
						// A connected active network means the network has come back, so
						// centerHandler may restart locating.
						if (info != null && info.isConnected()) {
							centerHandler.sendEmptyMessage(1);
						} else {
							NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);// 获取移动网络
							NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);// 获取无线网
							boolean mobileConnected = mobileNetwork != null && mobileNetwork.isConnected();
							MyToast.showToastAndLogInfo("网络   mobileNetwork.isConnected()=" + mobileConnected + "\n网络"
									+ " wifiNetwork.isConnected()=" + wifiNetwork.isConnected(), false);
							// The dialog appears only when both mobile data and Wi-Fi report
							// disconnected.
							if (!mobileConnected && !wifiNetwork.isConnected()) {// 网络全部关闭
																								// 弹出对话框吧亲
								if (!isDialogShow) {
									MyToast.showToastAndLogInfo("网络全关闭", false);
									isDialogShow=true;
									activity.showHintDoubleBtnDialog(R.drawable.tishi, "已为“眯客”关闭移动网络数据，您可以在“设置”中为此应用程序打开移动数据", "设置", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											isDialogShow=false;
											activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_MAP_WITH_NET, BIConstants.E_HOTEL_MAP_SETTING, null));
											ActivityUtil.gotoWirelessSettings(activity);
											activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_MAP_WITH_NET, BIUtil.calcTime(
													activity.startTimeActivity, System.currentTimeMillis())));
											dialog.dismiss();
										}
									}, "取消", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											isDialogShow=false;
											activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_MAP_WITH_NET,
													BIConstants.E_HOTEL_MAP_CANCEL, null));
											dialog.dismiss();
										}
									});
								}
							}
						}
					}
				}
			} else if (INTENT_ACTION_LOG_ON_OFF_CHANGE.equals(action)) {
				// The adapter exists only after the first non-empty result, so earlier broadcasts
				// are ignored.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else if (INTENT_ACTION_LOG_OFF.equals(action)) {

			} else if (INTENT_ACTION_LOG_ON.equals(action)) {

			}
		}
	}

	/**
	 * The MapView needs onResume forwarded. isFirst keeps a resume before the first location
	 * outcome from restarting locating.
	 */
	@Override
	public void onResume() {
		LogUtil.i("===onResume===");
		super.onResume();
		mapView.onResume();
		isPaused = false;
		if (locationUtils != null && !isFirst) {
			resumeLocating(null);
		}
	}

	/**
	 * Pauses locating only after the first location outcome and forwards onPause to the MapView
	 * before calling super.
	 */
	@Override
	public void onPause() {
		isPaused = true;
		LogUtil.i("===定位 hotelmap onPause===");
		if (!isFirst) {
			pauseLocating();
		}
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Tears things down roughly in reverse order of setup: receiver, sensor, location helper,
	 * markers, then the MapView. locationUtils is dereferenced without a null check, so
	 * onCreateView must have run; nulling it afterwards turns resumeLocating, pauseLocating and
	 * centerHandler's restart into no-ops.
	 */
	@Override
	public void onDestroy() {
		LogUtil.i("onDestroy  销毁定位");
		activity.unregisterReceiver(networkOpenReceiver);
		unRegisterSensorEvent();
		locationUtils.deactivateLocation();
		locationUtils = null;
		if (mCurrentHotelMarkers != null) {
			for (Marker marker : mCurrentHotelMarkers) {
				marker.destroy();
			}
			mCurrentHotelMarkers.clear();
			mCurrentHotelMarkers = null;
		}
		if (markerQuery != null) {
			markerQuery.destroy();
		}
		mapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * Forwards the state to the MapView so that mapView.onCreate in iniValues can restore it.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {//保持地图状态
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	/**
	 * Posts a hotel list query for page 1 and 10 results around centerLatLng, using range, the
	 * current cityCode and the activity's stay dates. On success the response goes to
	 * activity.setHotelDataPool with true and the loading dialog is hidden; on error only the
	 * dialog is hidden.
	 */
	public void get5KMWebData(LatLng centerLatLng, int range) {
		String dateStart = activity.getDateStart();
		String dateEnd = activity.getDateLeave();
		LogUtil.i("get5KMWebData 开始日期=" + dateStart + ",   结束日期=" + dateEnd);
		RequestParams params = ParamsUtil.getInstance(activity);
		params.put(ConnectContants.CITY_ID, cityCode);
		params.put(ConnectContants.PAGE, "1");
		params.put(ConnectContants.LIMIT, "10");
		params.put(ConnectContants.AREA_TYPE_ID, 0);
		params.put(ConnectContants.CENTER_LAT, centerLatLng.latitude + "");
		params.put(ConnectContants.CENTER_LNG, centerLatLng.longitude + "");
		params.put(ConnectContants.RANGE, range + "");
		// The user's own coordinates are sent only once a position is known.
		if (activity.myPosLatLng != null) {
			params.put(ConnectContants.USER_LAT, activity.myPosLatLng.latitude + "");
			params.put(ConnectContants.USER_LNG, activity.myPosLatLng.longitude + "");
		}
		params.put(ConnectContants.START_DATE, dateStart);
		params.put(ConnectContants.END_DATE, dateEnd);
		params.put(ConnectContants.FACILITY, "T");
		params.put(ConnectContants.ROOM_TYPE_PIC, "T");
		params.put(ConnectContants.HOTEL_PIC, "T");
		params.put(ConnectContants.ROOM_TYPE, "T");
		params.put(ConnectContants.BED_TYPE, "T");
		params.put(ConnectContants.IS_PMS, "T");
		LogUtil.i("定位 当前url=" + Url.HOTEL_LIST + ", 地图附近自由搜索 请求参数=" + params.toString());
		HttpCilent.sendHttpPost(Url.HOTEL_LIST, params, HotelInfoListBean.class, new JsonResultCallBack() {

			@Override
			public void onSuccess(Object object) {
				LogUtil.i("httptest onSuccess object=" + object.toString());
				HotelInfoListBean response = (HotelInfoListBean) object;
				// The second argument true is passed on with the response; what it selects is
				// decided inside the activity.
				activity.setHotelDataPool(response, true);
				activity.hideLoadingDialog();
				if (!hasCheckedGps) {
					hasCheckedGps = true;
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				LogUtil.i("httptest onError=" + errorCode + ", errorMsg=" + errorMsg);
				activity.hideLoadingDialog();
			}
		});
	}

	/**
	 * 根据酒店数据生成地图标记并刷新下方面板，无数据时给出提示
	 * 
	 * @param mynewPos
	 *            自己的位置
	 */
	private void searchAroundHotel(LatLng mynewPos, List<HotelInfoBean> beanList) {
		// Stores the list itself, so getMarkerIndex, gotoHotelDetail and isOnline all index into
		// this exact list.
		this.mCurrentHotels = beanList;
		// With no hotels the gallery is emptied and a hint is shown. The old markers are destroyed
		// only when the call comes through refreshPublicHotelMapDataPool.
		if (this.mCurrentHotels == null || this.mCurrentHotels.size() == 0) {
			activity.tip(getActivity().getString(R.string.selectHotelHint));
			hideCenterPillow();
			if (adapter != null) {
				adapter.setData(null);
			}
		} else {
			ArrayList<MarkerOptions> markerOptionList = new ArrayList<MarkerOptions>();
			// Both icon lists are rebuilt from scratch so that icon i belongs to hotel i.
			selectedBitmaps.clear();
			unSelectedBitmaps.clear();
			for (int i = 0, size = mCurrentHotels.size(); i < size; i++) {
				HotelInfoBean bean = mCurrentHotels.get(i);
				int mikePrice = bean.getMinprice();
				/**
				 * 加条件 看是10+a立减还是15立减
				 */
				int displayPrice;
				// Example with the 10+1 coupon: minprice 120 shows 1, and 200 shows 200 - 150 + 1
				// = 51. With the 15 coupon, 120 shows 15 and 200 shows 65. The 10+1 check wins
				// when both flags are set.
				if (Constants.hasCoupon10plus1) {// 加条件 看是10+a立减还是15立减
					if (mikePrice <= 150) {
						displayPrice = 1;
					} else {
						displayPrice = mikePrice - 150 + 1;
					}
				} else if (Constants.hasCoupon15) {
					if (mikePrice <= 150) {
						displayPrice = 15;
					} else {
						displayPrice = mikePrice - 150 + 15;
					}
				} else {
					displayPrice = mikePrice;
				}
				
				// Simulated full forces the snippet's room field and the icon's count to 0, which
				// the info window adapter and initUnselectedBitmapDescriptor21 both read as full.
				if (isSimulateFull) {
					markerOptionList.add(new MarkerOptions()
							.anchor(0.5f, 1f)
							.position(new LatLng(bean.getLatitude(), bean.getLongitude())).draggable(false).title(bean.getHotelname()).snippet(displayPrice + "," + bean.getDistance() + ",0"));
					initUnselectedBitmapDescriptor21(displayPrice + "",  bean.getDistance() + "",0);
				} else {
					// The snippet is split on commas by render and by the info window adapter, so
					// the three fields must stay in this order.
					markerOptionList.add(new MarkerOptions()
							.anchor(0.5f, 1f)
							.position(new LatLng(bean.getLatitude(), bean.getLongitude())).draggable(false).title(bean.getHotelname())
							.snippet(displayPrice + "," + bean.getDistance() + "," + bean.getAvlblroomnum()));
					initUnselectedBitmapDescriptor21(displayPrice + "",  bean.getDistance() + "",bean.getAvlblroomnum());
				}
			}
			// false keeps the camera from jumping to fit the markers; the index lookups assume the
			// returned list follows the options order.
			mCurrentHotelMarkers = map.addMarkers(markerOptionList, false);
			// A reused adapter gets the new data and the gallery jumps to item 0; the first
			// non-empty result creates the adapter.
			if (adapter != null) {
				adapter.setData(mCurrentHotels);
				galleryPanels.setSelection(0, true);
			} else {
				adapter=new GalleryHotelAdapter(activity, mCurrentHotels, this);
				galleryPanels.setAdapter(adapter);
			}
			if (mCurrentHotelMarkers!=null) {
				// Every marker first gets its unselected icon, then marker 0 is selected and
				// centred to match gallery item 0.
				for (Marker marker : mCurrentHotelMarkers) {
					marker.setIcon(getMarkerIcon(marker, false));
				}
				// selectMarker clears isTouchMap before it moves the camera, so this centring does
				// not count as a drag and start another search.
				selectMarker(mCurrentHotelMarkers.get(0), true);
			}
			sortMapZoom();
			hideCenterPillow();// 涂拉图
		}
	}

	/**
	 * 计算比例尺的时候，取地图上同一高度、水平相距mScaleMaxWidth像素的两个点，计算距离得出比例尺的距离
	 */
	protected void showScaleView() {
		// Both points sit at mid-height, mScaleMaxWidth pixels apart, and are turned into map
		// coordinates to measure the ground distance across that span.
		LatLng fromLatLng = map.getProjection().fromScreenLocation(new Point(0, mScaleMaxHeight));
		LatLng toLatLng = map.getProjection().fromScreenLocation(new Point(mScaleMaxWidth, mScaleMaxHeight));
		float totalDistance = AMapUtils.calculateLineDistance(fromLatLng, toLatLng);
		// Picks the largest SCALE step not above the measured distance. Example: 180 px spanning
		// 730 m lies between 500 and 1000, so the ruler reads 500 m and is 180 * 500 / 730 + 0.5 =
		// 123 px wide. Below 1 m or at 5,000,000 m and beyond, no step matches and realDistance
		// stays 0.
		int realDistance = 0;
		// 根据实际距离，从表里找到对应距离
		for (int j = 1; j < SCALE.length; j++) {
			if (SCALE[j - 1] <= totalDistance && totalDistance < SCALE[j]) {
				realDistance = SCALE[j - 1];
				break;
			}
		}

		// With realDistance 0 the width is 0; if totalDistance is also 0, as before layout, 0 /
		// 0.0 gives NaN and the int cast yields 0.
		int currentWidth = (int) ((mScaleMaxWidth * realDistance / totalDistance) + 0.5);
		String discripition;
		// Kilometre labels use integer division, for example 2000 becomes 2; every step of 1000 or
		// more is a whole number of kilometres, so nothing is lost.
		if (realDistance >= 1000) {
			discripition = (realDistance / 1000) + "公里";
		} else {
			discripition = realDistance + "米";
		}
		tvScaleText.setText(discripition);
		ViewGroup.LayoutParams lp = ivScaleRuler.getLayoutParams();
		lp.width = currentWidth;
		ivScaleRuler.setLayoutParams(lp);
	}

	/** 恢复定位事件 */
	public void resumeLocating(AMapLocationListener newListener) {
		// A null listener means the fragment's own locationListener. After onDestroy has nulled
		// locationUtils, this does nothing.
		if (locationUtils != null) {
			LogUtil.i("onResume  恢复定位");
			if (newListener == null) {
				LogUtil.i("onResume  恢复定位 newListener == null");
				locationUtils.startLocating(locationListener);
			} else {
				LogUtil.i("onResume  恢复定位 newListener != null");
				locationUtils.startLocating(newListener);
			}
		}
	}

	/** 暂停定位 */
	public void pauseLocating() {
		if (locationUtils != null) {
			LogUtil.i("onPause  暂停定位");
			locationUtils.pauseLocation();
		}
	}

	public void sortMapZoom() {
	}

	/**
	 * 移动到我的位置
	 */
	public void moveToMyPosition() {
		// Jumps without animation at the current zoom and resets the drag baseline, so the next
		// drag is measured from the user position; myPosLatLng must already be set.
		if (map != null) {
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(activity.myPosLatLng, map.getCameraPosition().zoom));
			LogUtil.i("定位  zoom=" + map.getCameraPosition().zoom);
			lastCenterLatLng = activity.myPosLatLng;
		}
	}

	/**
	 * 移动到城市中心
	 */
	public void moveToCityCenterPosition(String cityCode) {
		// The same city centre is used both for the camera and as the new drag baseline.
		if (map != null) {
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(mCityHelper.getCityCenterLatLng(cityCode), map.getCameraPosition().zoom));
			lastCenterLatLng = mCityHelper.getCityCenterLatLng(cityCode);
		}
	}

	/**
	 * 让点标记跳动
	 */
	public void jumpMarker(Marker marker) {
		// Animates translationY from 0 to -100; with repeat count 2 in REVERSE mode it runs three
		// 300 ms passes, up, down and up again, about 900 ms in all.
		ObjectAnimator animator = ObjectAnimator.ofInt(marker, "translationY", new int[] { 0, -100 });
		animator.setDuration(300).setRepeatCount(2);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.start();
	}

	/** 让地图的指示图标跳动 */
	private void jumpPillow() {
		final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.pillow);
		ivCenterPillow.startAnimation(animation);
	}

	/** 让地图的指示图标消失 */
	private void hideCenterPillow() {
		if (ivCenterPillow != null) {
			ivCenterPillow.setVisibility(View.GONE);
		}
	}

	/** 让地图的指示图标出现 */
	private void showCenterPillow() {
		if (ivCenterPillow != null) {
			ivCenterPillow.setVisibility(View.VISIBLE);
		}
	}

	/** 当前酒店查询标记点 */
	Marker markerQuery;

	/**
	 * 在指定位置显示查询点标记
	 * 
	 * @param latLng
	 */
	public void addQueryMarker(LatLng latLng) {
		// Created lazily once and moved after that, so there is at most one query marker. It
		// starts at the user position and is moved to latLng right away.
		if (markerQuery == null) {
			markerQuery = map.addMarker(new MarkerOptions().anchor(0.5f, 1f).draggable(false).icon(BitmapDescriptorFactory.fromResource(R.drawable.inikedaohang))
					.setFlat(false).position(activity.myPosLatLng).title(CURRENT_QUERY_POINT));
		}
		markerQuery.setPosition(latLng);
		markerQuery.setVisible(true);
	}

	/**
	 * Hides the marker but does not destroy it, so addQueryMarker can reuse it.
	 */
	public void removeQueryMarker() {
		if (markerQuery != null) {
			markerQuery.setVisible(false);
		}
	}

	/**
	 * Set after layout by the runnable in iniValues; the jump animations use half of each to place
	 * the marker at the map's pixel centre.
	 */
	int mapWidth, mapHeight;

	/**
	 * 跳动 的效果
	 * 
	 * @param marker
	 */
	public void youJumpIJump(final Marker marker) {
		// i and isFirst2 are fields shared with the frame runnable below, so each call restarts
		// both.
		i = 0;
		isFirst2 = true;
		final LatLng markerLatLng = marker.getPosition();// 目标底部的经纬度
		Projection proj = map.getProjection();
		Point markerLeftPixel = proj.toScreenLocation(markerLatLng);
		markerLeftPixel.offset(0, -150);// 150是指marker中心点到底部的像素
		final LatLng endLatLng = proj.fromScreenLocation(markerLeftPixel);// 中心点经纬度

		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();

		// Latitude step per 16 ms frame, sized so 750 ms of frames cover the whole 150 px offset:
		// an offset of 0.0015 degrees gives 0.0015 / 750 * 16 = 0.000032 per frame.
		final double perdistance = (endLatLng.latitude - markerLatLng.latitude) / 750 * 16;// 每次移动的纬度
		final Interpolator interpolator = new LinearInterpolator();

		handler.post(new Runnable() {

			@Override
			public void run() {
				long elapsed = SystemClock.uptimeMillis() - start;
				// Linear over 1000 ms. Frames before t = 0.5 raise the marker by perdistance * i
				// from its base. From the first frame past 0.5, i restarts at 0 and the marker
				// steps down from endLatLng.
				float t = interpolator.getInterpolation((float) elapsed / 1000);
				LogUtil.i("时间间隔 t=" + t);
				i++;

				double xxlat, xxlng;// 当前经纬度
				if (t > 0.5) {
					if (isFirst2) {
						isFirst2 = false;
						i = 0;
					}
					xxlat = endLatLng.latitude - perdistance * i;// 每次让当前点的纬度减少

				} else {
					xxlat = markerLatLng.latitude + perdistance * i;
				}
				LogUtil.i("xxlat=" + xxlat + ",  endLatLng.latitude=" + endLatLng.latitude + ", perdistance=" + perdistance);
				xxlng = markerLatLng.longitude;
				marker.setPosition(new LatLng(xxlat, xxlng));// 改变marker的位置

				// A frame is posted every 16 ms until t reaches 1, and then the marker is pinned
				// to the map view's pixel centre.
				if (t < 1.0) {
					handler.postDelayed(this, 16);
				} else {
					marker.setPositionByPixels(mapWidth / 2, mapHeight / 2);
				}
			}
		});
	}

	/**
	 * 这个也是跳动的意思
	 * 
	 * @param marker
	 */

	public void jumpPoint(final Marker marker) {
		// Drops the marker from 150 px above its position back down over 1500 ms; each 16 ms frame
		// mixes the start and end coordinates by the bounce value t.
		final LatLng markerLatLng = marker.getPosition();// 目标底部的经纬度
		Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();

		Projection proj = map.getProjection();
		Point markerLeftPixel = proj.toScreenLocation(markerLatLng);
		markerLeftPixel.offset(0, -150);// 150是指marker中心点到底部的像素
		final LatLng startLatLng = proj.fromScreenLocation(markerLeftPixel);// 中心点经纬度

		final Interpolator interpolator = new BounceInterpolator();

		handler.post(new Runnable() {

			@Override
			public void run() {
				long elapsed = SystemClock.uptimeMillis() - start;
				float t = interpolator.getInterpolation((float) elapsed / 1500);
				double xxlng = t * markerLatLng.longitude + (1 - t) * startLatLng.longitude;
				double xxlat = t * markerLatLng.latitude + (1 - t) * startLatLng.latitude;
				marker.setPosition(new LatLng(xxlat, xxlng));// 改变marker的位置

				// The loop ends once t reaches 0.8, not 1. BounceInterpolator first reaches 0.8 at
				// about 28 percent of the duration, about 420 ms, and then the marker is pinned to
				// the map's pixel centre.
				if (t < 0.8) {
					handler.postDelayed(this, 16);
				} else {
					marker.setPositionByPixels(mapWidth / 2, mapHeight / 2);
				}
			}
		});

	}

	/**
	 * 获取当前marker为第几个
	 * 
	 * @param newClickedMaker
	 * @return -1错误，否则返回0~length-1，若都没命中，会返回0
	 */
	private int getMarkerIndex(Marker newClickedMaker) {
		// Callers use the result to index mCurrentHotels, unSelectedBitmaps and the gallery, so a
		// marker that is not in the list acts on the first hotel, and -1, returned when there are
		// no markers, makes those lookups fail.
		if (mCurrentHotelMarkers != null) {
			for (int i = 0, size = mCurrentHotelMarkers.size(); i < size; i++) {
				if (newClickedMaker.equals(mCurrentHotelMarkers.get(i))) {
					return i;
				}
			}
			return 0;
		} else {
			return -1;
		}
	}

	/**
	 * Returns null for a null or empty list; any other index, including -1, is passed straight to
	 * get.
	 */
	private HotelInfoBean getHotelBeanByIndex(int index) {
		return mCurrentHotels != null && mCurrentHotels.size() > 0 ? mCurrentHotels.get(index) : null;
	}

	/**
	 * 设置marker选中，并要将地图居中到该点
	 * 
	 * @param newSelectedMarker
	 */
	private void selectMarker(Marker newSelectedMarker, boolean moveToCenter) {
		// The previous selection gets its unselected icon back and its bubble is hidden before the
		// switch.
		if (mCurrentClickedMarker != null) {
			mCurrentClickedMarker.setIcon(getMarkerIcon(mCurrentClickedMarker, false));
			mCurrentClickedMarker.hideInfoWindow();
			mCurrentClickedMarker = null;
		}
		mCurrentClickedMarker = newSelectedMarker;
		// The empty icon hides the pin so only the bubble from infoWindowAdapter marks the
		// selected hotel, and setToTop draws it above its neighbours.
		mCurrentClickedMarker.setIcon(emptyBitmapDescriptor);
		mCurrentClickedMarker.setToTop();
		if (!newSelectedMarker.isInfoWindowShown()) {// infoconwindow没显示的话，就显示一下吧
			newSelectedMarker.showInfoWindow();
		}
		if (moveToCenter) {
			// Clearing isTouchMap before the animated move keeps onCameraChangeFinish from
			// treating it as a drag and starting a new search.
			isTouchMap = false;
			/**
			 * 降低地图中心指示图标的透明度
			 */
			ViewHelper.setAlpha(ivCenterPillow, 0.8f);
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(newSelectedMarker.getPosition(), map.getCameraPosition().zoom));
		}
	}

	/**
	 * 前往hoteldetail
	 */
	private void gotoHotelDetail(Marker marker) {
		// Copies the stay dates and the search's room type into the bean before putting it in the
		// Bundle with its coordinates.
		HotelInfoBean hotel = mCurrentHotels.get(getMarkerIndex(marker));
		hotel.setStartdate(activity.getDateStart());
		hotel.setLeavedate(activity.getDateLeave());
		if (activity.mSearchCriteriaModel != null) {
			hotel.setBedtype(activity.mSearchCriteriaModel.getRoomType());
		}
		Bundle bundle = new Bundle();
		bundle.putDouble("lat", hotel.getLatitude()); // 将纬度值传递给下一个Activity
		bundle.putDouble("lng", hotel.getLongitude()); // 将经度值传递给下一个Activity
		bundle.putSerializable("hotel_model", hotel);
		// Only hotels whose getIspms() is true open the details screen; for any other hotel the
		// click does nothing.
		if (hotel.getIspms()) {
			ActivityUtil.jump(activity, HotelSignedDetailsActivity.class, 0, bundle);
		}
	}

	/**
	 * 前往mapnavigateactivity，地图的导航页 ，传入的参数为当前酒店的模型
	 * 
	 * @param hotel
	 */
	private void gotoMapNavigate(HotelInfoBean hotel) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("hotel_model", hotel);
		ActivityUtil.jumpNotForResult(activity, MapRouteActivity.class, bundle, false);
	}

	/**
	 * 气泡渲染 有空房
	 */
	private void render(Marker marker, View popupWindow) {
		// Price and distance are read back from the snippet written in searchAroundHotel.
		// Distances over 1000 m go through UnitUtil.mToKm; otherwise they are rounded metres, so
		// 850.4 shows 850 and exactly 1000 still shows metres.
		ImageView tvNavigateArrow = (ImageView) popupWindow.findViewById(R.id.ivDaohang);
		TextView tvPriceTag = (TextView) popupWindow.findViewById(R.id.price);
		TextView tvDistance = (TextView) popupWindow.findViewById(R.id.distance);
		RelativeLayout ll_hotelDetail = (RelativeLayout) popupWindow.findViewById(R.id.ll_hoteldetail);
		String[] priceAndDistance = marker.getSnippet().split(",");
		String price = priceAndDistance[0];
		tvPriceTag.setText(String.format(getString(R.string.price_tag21), price));
		float dis = Float.parseFloat(priceAndDistance[1]);
		if (dis > 1000) {
			// getString needs the fragment to be attached, so a detached fragment leaves the
			// distance text as inflated.
			if (isAdded()) {
				tvDistance.setText(getString(R.string.away_from_you_km_map, UnitUtil.mToKm(dis) + ""));
			}
		} else {
			if (isAdded()) {
				tvDistance.setText(getString(R.string.away_from_you_m_map, Math.round(dis) + ""));
			}
		}
		// These tags are read back by popupClickListener: the marker opens the details screen and
		// the bean starts navigation.
		ll_hotelDetail.setTag(marker);
		ll_hotelDetail.setOnClickListener(popupClickListener);
		tvNavigateArrow.setTag(getHotelBeanByIndex(getMarkerIndex(marker)));
		tvNavigateArrow.setOnClickListener(popupClickListener);
	}

	/**
	 * 气泡渲染 满房
	 */
	private void renderFull(Marker marker, View popupWindow) {
		// The full-house bubble shows no price or distance; only the detail area and the
		// navigation icon are wired, with the same tag types as render.
		ImageView ivNavigateArrow = (ImageView) popupWindow.findViewById(R.id.ivDaohang);
		RelativeLayout rlLayout = (RelativeLayout) popupWindow.findViewById(R.id.rl);
		rlLayout.setTag(marker);
		rlLayout.setOnClickListener(popupClickListener);
		ivNavigateArrow.setTag(getHotelBeanByIndex(getMarkerIndex(marker)));
		ivNavigateArrow.setOnClickListener(popupClickListener);
	}

	/**
	 * Needs the views and map from findView. The camera and touch listeners registered here drive
	 * the drag searches and the ruler updates.
	 */
	private void addEvents() {
		btnLocate.setOnClickListener(btnListener);
		btnZoomIn.setOnClickListener(btnListener);
		btnZoomOut.setOnClickListener(btnListener);
		galleryPanels.setOnItemSelectedListener(onItemSelectedListener);
		galleryPanels.setOnItemClickListener(onItemClickListener);
		map.setOnMarkerClickListener(onMarkerClickListener);
		map.setInfoWindowAdapter(infoWindowAdapter);
		map.setOnInfoWindowClickListener(onInfoWindowClickListener);
		map.setOnMapClickListener(onMapClickListener);
		map.setOnCameraChangeListener(onCameraChangeListener);
		map.setOnMapTouchListener(onMapTouchListener);
	}

	/**
	 * All views come from the fragment's own layout, and the map comes from the MapView in it.
	 */
	private void findView(View view) {
		mapView = (MapView) view.findViewById(R.id.map);
		btnZoomIn = (Button) view.findViewById(R.id.btn_zoom_in);
		btnZoomOut = (Button) view.findViewById(R.id.btn_zoom_out);
		btnLocate = (Button) view.findViewById(R.id.btn_locate);
		ll_scale_layout = (LinearLayout) view.findViewById(R.id.scale_layout);
		tvScaleText = (TextView) view.findViewById(R.id.scale_text);
		ivScaleRuler = (ImageView) view.findViewById(R.id.scale_image);
		ivCenterPillow = (ImageView) view.findViewById(R.id.centerPillow);
		galleryPanels = (MyGallery) view.findViewById(R.id.galleryPanel);
		if (map == null) {
			map = mapView.getMap();
		}
	}

	/**
	 * 降低zoom
	 */
	private void zoomOut() {
		// At the minimum zoom a tip is shown instead of animating; each press otherwise zooms out
		// one level.
		if (map.getMinZoomLevel() >= map.getCameraPosition().zoom) {
			activity.tip("地图已经缩小到最小级别了");
		} else {
			map.animateCamera(CameraUpdateFactory.zoomOut());
		}
	}

	/**
	 * 升高zoom
	 */
	private void zoomIn() {
		// At the maximum zoom a tip is shown instead; each press otherwise zooms in one level.
		if (map.getMaxZoomLevel() <= map.getCameraPosition().zoom) {
			activity.tip("地图已经放大到最大级别了");
		} else {
			map.animateCamera(CameraUpdateFactory.zoomIn());
		}
	}

	/**
	 * 清除当前的酒店标记，再用新数据重新绘制
	 * 
	 * @param mynewPos
	 */
	public void refreshPublicHotelMapDataPool(LatLng mynewPos, List<HotelInfoBean> newdatas) {
		// Destroys every old hotel marker and drops the list, so getMarkerIndex and
		// getHotelMarkerSize see no markers until searchAroundHotel adds new ones. The query
		// marker is left in place.
		if (mCurrentHotelMarkers != null) {
			for (Marker marker : mCurrentHotelMarkers) {
				marker.destroy();
			}
			mCurrentHotelMarkers.clear();
			mCurrentHotelMarkers = null;
		}
		searchAroundHotel(mynewPos, newdatas);
	}

	/**
	 * Hiding pauses locating only after the first location outcome, while showing always resumes
	 * it, even while isFirst is still true.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		LogUtil.i("====酒店地图onHiddenChanged===hidden=" + hidden);
		super.onHiddenChanged(hidden);
		isHotelMapFragmentHidden = hidden;
		if (hidden) {// 如果hide 时，让地图暂停定位
			if (!isFirst) {
				pauseLocating();
			}
		} else {// 显示时，重新开启定位
			resumeLocating(null);
		}
	}

	/**
	 * 出入动画
	 */
	public void startInAnim() {
		// The animation is loaded once and reused, and it slides in the whole fragment layout.
		if (layout != null) {
			if (slideInFromRight == null) {
				slideInFromRight = (TranslateAnimation) AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_right);
			}
			layout.startAnimation(slideInFromRight);
		}
	}

	/**
	 * Slides out only the contentLayout child, unlike startInAnim, which animates the whole
	 * layout; nothing happens before the view exists.
	 */
	public void startOutAnim() {
		View view = getContentLayout();

		if (view != null) {
			if (slideOutToRight == null) {
				slideOutToRight = (TranslateAnimation) AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_right);
			}
			view.startAnimation(slideOutToRight);
		}
	}

	/** 酒店地图各自独特的初始化 */
	private void iniValues(Bundle savedBundle) {
		mCityHelper = CityHelper.getInstance(activity);
		UiSettings uiSettings = map.getUiSettings();
		uiSettings.setScaleControlsEnabled(true);
		uiSettings.setZoomControlsEnabled(false);
		// Rotate gestures are off, so the map stays north-up and the heading is shown only by
		// rotating the location marker in onSensorChanged.
		uiSettings.setRotateGesturesEnabled(false);
		uiSettings.setTiltGesturesEnabled(true);
		// The starting zoom is 15; later camera moves in this class keep whatever zoom is current,
		// except the fixed 13 used by zoomHandler.
		map.moveCamera(CameraUpdateFactory.zoomTo(15));
		// 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)
		// ，实现地图生命周期管理
		mapView.onCreate(savedBundle);
		inflater = activity.getLayoutInflater();
		// The helper is created with the fragment's listener and map, so its results feed
		// locationListener and the first-location flow.
		locationUtils = new GaodeMapLocationUtils(locationListener, map, activity);// 在地图初始的时候就初始化定位工具类
		// Starts from the activity's city code; a failure in the first-location flow replaces it
		// with the default code.
		cityCode = activity.mCityCode;
		// Posted so it runs after layout, when sizes are known. Example: a 1080 by 1500 map gives
		// a 180 px scale span at y = 750, and the pillow's top margin becomes 750 minus its
		// height, so its bottom edge sits on the map's vertical centre, where the camera target is
		// drawn.
		mapView.post(new Runnable() {

			@Override
			public void run() {
				mapHeight = mapView.getHeight();
				mapWidth = mapView.getWidth();
				mScaleMaxWidth = mapWidth / 6;
				mScaleMaxHeight = mapHeight / 2;
				pillowHeight = (int) (ivCenterPillow.getHeight() * 1.8);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivCenterPillow.getLayoutParams();
				params.topMargin = mapHeight / 2 - ivCenterPillow.getHeight();
				ivCenterPillow.setLayoutParams(params);
			}
		});
		// The heading listener starts here, together with the map setup.
		initOritentationSensor();
	}

	private void initOritentationSensor() {
		sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		sensorOritentation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		// Devices without an orientation sensor get no listener, so the location marker never
		// rotates.
		if (sensorOritentation != null) {
			sensorManager.registerListener(sensorEventListener, sensorOritentation, SensorManager.SENSOR_DELAY_UI);
		}
	}

	/**
	 * Removes the same listener and sensor pair that initOritentationSensor registered.
	 */
	private void unRegisterSensorEvent() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorEventListener, sensorOritentation);
		}
	}

	/**
	 * 获取当前屏幕旋转角度
	 * 
	 * @return 0表示是竖屏; 90表示是左横屏; 180表示是反向竖屏; -90表示是右横屏
	 */
	private int getScreenRotationOnPhone() {
		// The display is cached on the first call, after which only its current rotation is read.
		if (mDisplay == null) {
			mDisplay = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		}

		switch (mDisplay.getRotation()) {
		case Surface.ROTATION_0:
			return 0;

		case Surface.ROTATION_90:
			return 90;

		case Surface.ROTATION_180:
			return 180;

		case Surface.ROTATION_270:
			// ROTATION_270 returns -90 rather than 270, and onSensorChanged adds that value to the
			// azimuth; any unknown rotation gives 0.
			return -90;
		}
		return 0;
	}

	/**
	 * 
	 * @param marker
	 * @param isSelected
	 *            true 返回选中时的空图标,false 返回未选中的图标
	 * @return
	 */
	private BitmapDescriptor getMarkerIcon(Marker marker, boolean isSelected) {
		BitmapDescriptor mBitmapDescriptor;
		if (marker != null) {
			// Unselected icons are looked up by marker index, so unSelectedBitmaps must have been
			// rebuilt for the current markers; isSelected true returns the empty icon used for the
			// selected marker.
			int index = getMarkerIndex(marker);
			mBitmapDescriptor = isSelected ? emptyBitmapDescriptor : unSelectedBitmaps.get(index);
		} else {
			mBitmapDescriptor = null;
		}
		return mBitmapDescriptor;
	}

	/** 未选中标记的布局 */
	View markerLayoutView;
	/**
	 * Renders one icon per hotel and appends it to unSelectedBitmaps, so calls must follow the
	 * hotel list order. A count of 0 gives the full-house layout with no text; otherwise price and
	 * distance are filled the way render fills them.
	 */
	private BitmapDescriptor initUnselectedBitmapDescriptor21(String price, String distance,int count) {
		if (count!=0) {
			markerLayoutView = mInflater.inflate(R.layout.unselected_popup_bg_21, null);
			TextView tvPrice = (TextView) markerLayoutView.findViewById(R.id.price);
			TextView tvDistance = (TextView) markerLayoutView.findViewById(R.id.distance);
			
			tvPrice.setText(String.format(getString(R.string.price_tag21), price));
			float dis = Float.parseFloat(distance);
			if (dis > 1000) {
				if (isAdded()) {
					tvDistance.setText(getString(R.string.away_from_you_km_map, UnitUtil.mToKm(dis) + ""));
				}
			} else {
				if (isAdded()) {
					tvDistance.setText(getString(R.string.away_from_you_m_map, Math.round(dis) + ""));
				}
			}
		}else{
			markerLayoutView = mInflater.inflate(R.layout.unselected_popup_full, null);
		}
		BitmapDescriptor bitmapDescriptor21=BitmapDescriptorFactory.fromView(markerLayoutView);
		unSelectedBitmaps.add(bitmapDescriptor21);
		return bitmapDescriptor21;
	}

	private BitmapDescriptor initUnselectedBitmapDescriptor(String price, String distance) {
		View markerLayoutView;
		markerLayoutView = inflater.inflate(R.layout.marker_unselected_layout, null);
		TextView tvDistance = (TextView) markerLayoutView.findViewById(R.id.distance);
		TextView tvPriceTag = (TextView) markerLayoutView.findViewById(R.id.price);
		if ("0".equals(price)) {
			tvPriceTag.setVisibility(View.GONE);
		} else {
			if (isAdded()) {
				tvPriceTag.setText(String.format(getString(R.string.price_tag), price));
			}
		}
		float dis = Float.parseFloat(distance);
		if (dis > 1000) {
			if (isAdded()) {
				tvDistance.setText(getString(R.string.away_from_you_km_map, UnitUtil.mToKm(dis) + ""));
			}
		} else {
			if (isAdded()) {
				tvDistance.setText(getString(R.string.away_from_you_m_map, Math.round(dis) + ""));
			}
		}
		ImageView ivMarker = (ImageView) markerLayoutView.findViewById(R.id.markerBottom);
		if (isAdded()) {
			ivMarker.setImageResource(R.drawable.biaoqian2);
		}

		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(markerLayoutView);
		unSelectedBitmaps.add(bitmapDescriptor);
		return bitmapDescriptor;
	}

	private BitmapDescriptor initSelectedBitmapDescriptor(String price, String distance) {
		View markerLayoutView;
		markerLayoutView = inflater.inflate(R.layout.marker_selected_layout, null);
		TextView mTvDistance = (TextView) markerLayoutView.findViewById(R.id.distance);
		TextView mTvPrice = (TextView) markerLayoutView.findViewById(R.id.price);
		if ("0".equals(price)) {
			mTvPrice.setVisibility(View.GONE);
		} else {
			if (isAdded()) {
				mTvPrice.setText(String.format(getString(R.string.price_tag), price));
			}
		}
		float dis = Float.parseFloat(distance);
		if (dis > 1000) {
			if (isAdded()) {
				mTvDistance.setText(getString(R.string.away_from_you_km_map, UnitUtil.mToKm(dis) + ""));
			}
		} else {
			if (isAdded()) {
				mTvDistance.setText(getString(R.string.away_from_you_m_map, Math.round(dis) + ""));
			}
		}

		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(markerLayoutView);
		selectedBitmaps.add(bitmapDescriptor);
		return bitmapDescriptor;
	}

	/** 获取当前的布局界面，找到一级contentlayout view */
	public View getContentLayout() {
		// Returns null before onCreateView has inflated the layout.
		return layout != null ? layout.findViewById(R.id.contentLayout) : null;
	}

	/** 地图移动后的中心点坐标 */
	public LatLng getCenterLatlng() {
		// Returns the last search centre, which changes on locate, on the first location outcome,
		// on city moves and on drags over 100 m, not on every camera move.
		return lastCenterLatLng;
	}

	/** 用户当前位置坐标 */
	public LatLng getUserLatLng() {
		return activity.myPosLatLng;
	}

	/** 当前城市编码 */
	public String getCityCode() {
		return cityCode;
	}

	/**
	 * Changes only the fragment's copy; MikeApplication.cityCode is written separately in
	 * centerHandler and on the failure path.
	 */
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	/**
	 * 同步服务器时间，设置入住和离店日期
	 */
	private void syncServerTime(LatLng centerLatLng) {
		LogUtil.i("定位  同步服务器时间，并获取数据");
		final MikeApplication app = MikeApplication.getInstance();
		HttpCilent.syncServerTime(Url.GET_CURRENT_DATE, ServerTimeBean.class, new JsonResultCallBack() {

			@Override
			public void onSuccess(Object object) {
				LogUtil.i("定位 获取预订时间成功");
				String serverTime = ((ServerTimeBean) object).getAvlblodrdate();
				String[] times = CommonUtils.getDateInAndOut(serverTime);
				activity.setDateStart(times[0]);
				activity.setDateEnd(times[1]);
				app.todayDate = times[0];
				app.tomorrowDate = times[1];
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				String[] times = CommonUtils.getDateInAndOut(null);
				activity.setDateStart(times[0]);
				activity.setDateEnd(times[1]);
				app.todayDate = times[0];
				app.tomorrowDate = times[1];
			}
		});
	}

	/**
	 * Gives the hotel count as text for analytics, or 0 while no marker list exists.
	 */
	public String getHotelMarkerSize() {
		return mCurrentHotelMarkers != null ? mCurrentHotels.size() + "" : "0";
	}

	/**
	 * Gives T or F for analytics, based on the last drag search.
	 */
	public String isOver5KM() {
		return isOver5KM ? "T" : "F";
	}

	/**
	 * With a non-empty list, any position is passed straight to get; a null bean or a missing or
	 * empty list reports F.
	 */
	public String isOnline(int pos) {
		if (mCurrentHotels != null && mCurrentHotels.size() > 0) {
			HotelInfoBean hotel = mCurrentHotels.get(pos);
			if (hotel != null) {
				return hotel.getOnline() ? "T" : "F";
			}
		}
		return "F";
	}
	/**
	 * Bound in findView and rewritten by showScaleView after each camera change, together with
	 * ivScaleRuler's width.
	 */
	TextView tvScaleText;
	ImageView ivScaleRuler;

	class UnselectedHolder {
		public UnselectedHolder(View view) {
			tvPrice = (TextView) view.findViewById(R.id.price);
			tvDistance = (TextView) view.findViewById(R.id.distance);
		}

		/** 价格和距离 */
		TextView tvDistance, tvPrice;
	}

}
