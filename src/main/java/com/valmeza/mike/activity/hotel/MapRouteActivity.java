/*
 * Shows a hotel on an AMap map and plans a route to it from the user's current position, with
 * category searches for places around the hotel. onCreate reads the hotel's coordinates from the
 * incoming bundle into hotelLatLng and endPoint, then initMap builds the map objects on a later
 * main-thread turn. Each valid location fix rebuilds startPoint, and the first one triggers a
 * driving search. The drive, bus and walk buttons start route searches, and the search callbacks
 * draw the result and mark the matching button. The category buttons toggle POI searches within
 * 2000 metres of the hotel, and the title button hands the hotel position to AMap navigation.
 */
package com.valmeza.mike.activity.hotel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.NaviPara;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.valmeza.imike.location.MapFragment;
import com.valmeza.imike.location.MapLocation;
import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.location.SimpleMapLocationListener;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.Order;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.common.MyPoiOverlay;
import com.valmeza.mike.common.MyToast;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.imike.location.RouteSearchUtils;

import java.util.List;

/**
 * 
 *	酒店定位, 从我的位置去酒店
 *
 */
public class MapRouteActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

	private Marker locationMarker;
	private MapFragment mapFragment;

	LatLng myPosLatLng; // 我的位置
	LatLonPoint startPoint, endPoint; // 路径规划的起点 和 终点

	ImageButton btnLocate; // 切换至我的位置
	ImageButton btnParklot; // 停车场 查询按钮
	ImageButton btnRecreation; // 娱乐查询
	ImageButton btnCater; // 餐饮查询
	ImageButton btnDrive, btnBus, btnWalk;
	ImageButton currentSelectedButton; // 当前选中的交通方式类型按钮
	
	HotelInfo targetHotel;
	Order order;
	AMap amap;
	LatLng hotelLatLng; // 酒店位置
	RouteSearchUtils routeSearchUtils; // 路线搜索
	MapLocationProvider locationUtils; // 我的位置辅助类
	String hotelCityName = "上海";
	/**
	 * Matches the drive button: the traffic listener uses 1 for bus, 2 for drive and 3 for walk,
	 * and onSearchSuccess maps the same numbers back to buttons.
	 */
	private int routeType = 2; // 默认自驾导航
	MapView mapView;

	Marker hotelMarker; // 酒店位置 marker
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_map_route, R.string.title_map_route, false);
		setMap();
		// 设置导航按钮
		setTitleRightButton(R.drawable.daohang, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					NaviPara naviPara = new NaviPara();
					naviPara.setTargetPoint(hotelLatLng);
					AMapUtils.openAMapNavi(naviPara, mActivity);
				} catch (AMapException e) {
					tip(e.getErrorMessage());
					e.printStackTrace();
				}

			}
		});

		// iniValues runs synchronously here, so hotelLatLng is already set when the posted initMap
		// places the hotel marker.
		iniValues();
		addEvent();

		Bundle bundle = getIntent().getExtras();
		// The catering search only needs endPoint, which iniValues has just set; it runs
		// asynchronously, so it does not wait for the map.
		if (bundle != null && bundle.containsKey("EXTRA_AROUND_HOTEL")
				&& bundle.getBoolean("EXTRA_AROUND_HOTEL")) {
			btnCater.performClick();
		}
	}

	/**
	 * 设置地图
	 */
	private void setMap() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		mapFragment = new MapFragment();
		ft.replace(R.id.content, mapFragment).commit();
		// commit() does not apply the transaction at once, so initMap is posted to run later, when
		// mapFragment can return its map.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				initMap();
			}
		});
	}

	/**
	 * 切换至百度地图
	 */
	private void toBaiDuMap() {
		try {
			Intent intent = new Intent("intent://map/direction?origin=latlng:"
							+ myPosLatLng.latitude
							+ ","
							+ myPosLatLng.longitude
							+ "|name:我的位置&destination=latlng:"
							+ hotelLatLng.latitude
							+ ","
							+ hotelLatLng.longitude
							+ "|name:酒店&coord_type=gcj02&"
							+ "mode=transit&src=APP_SOURCE#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
			startActivity(intent); // 启动调用
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addEvent() {
		btnDrive.setOnClickListener(trafficClickListener);
		btnBus.setOnClickListener(trafficClickListener);
		btnWalk.setOnClickListener(trafficClickListener);
		btnCater.setOnClickListener(btnListener);
		btnLocate.setOnClickListener(btnLocateListener);
		btnRecreation.setOnClickListener(btnListener);
		btnParklot.setOnClickListener(btnListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initMap() {
		amap = mapFragment.getMap(); // 调用amap 初始化对象 getMap();
		amap.getUiSettings().setZoomControlsEnabled(false);
		// 构造路线搜索辅助类
		routeSearchUtils = new RouteSearchUtils(this, amap, this);
		// Anchor (0.5, 1.0) is the bottom centre of the icon, so the pin's tip sits on the hotel
		// position.
		hotelMarker = amap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.zhudian)).position(hotelLatLng).setFlat(false));
		hotelMarker.setToTop();

		routeSearchUtils.setOnRouteSearchResultListener(onRouteSearchResultListener);
		// 响应点击
		amap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Returning false leaves the map's default marker-click handling in place.
				return false;
			}
		});
		// 初始化定位辅助类
		locationUtils = new MapLocationProvider(locationListener, mapFragment, this);
		progressDialog = new ProgressDialog(mActivity);
	}

	/**
	 * 定位监听
	 */
	SimpleMapLocationListener locationListener = new SimpleMapLocationListener() {
		// 定位回调
		@Override
		public void onLocationChanged(MapLocation aLocation) {
			// Fixes are ignored until locationUtils exposes its listener; each non-null fix is
			// forwarded to it before the checks below.
			if (locationUtils.getOnLocationChangedListener() != null && aLocation != null) {
				locationUtils.getOnLocationChangedListener().onLocationChanged(aLocation);
				if (!locationUtils.isGetLatlngData()) {
					// The got-data flag is set once, on the first fix whose latitude and longitude
					// are both non-zero.
					if (aLocation.getLatitude() != 0d && aLocation.getLongitude() != 0d) {
						locationUtils.setGetLatlngData(true);
					}
				}

				// A fix with either coordinate equal to zero is treated as no position, so
				// startPoint and the camera keep their previous values.
				if (aLocation.getLatitude() == 0d || aLocation.getLongitude() == 0d) {
					return;
				}

				// The start point is rebuilt on every valid fix, so any later route search starts from
				// the latest position.
				myPosLatLng = null;
				myPosLatLng = new LatLng(aLocation.getLatitude(), aLocation.getLongitude(), true);
				startPoint = null;
				startPoint = formatLatLngPoint(myPosLatLng);

				if (aLocation.hasBearing()) {
					amap.setMyLocationRotateAngle(aLocation.getBearing()); // 设置小蓝点的旋转角度
				}
				LogUtil.i("路径规划的定位监听  纬度=" + aLocation.getLatitude() + ", 经度=" + aLocation.getLongitude());
				// The first valid fix clicks the drive button, which starts a driving route search
				// because startPoint was just filled in.
				if (isFirst) {
					btnDrive.performClick();
					isFirst = false;
				}
				// Set only by the locate button, so the camera follows one fix per tap instead of
				// every update.
				if (needMoveToMyPos) {
					needMoveToMyPos = false;
					amap.animateCamera(CameraUpdateFactory.newLatLngZoom(myPosLatLng, amap.getCameraPosition().zoom));
				}
			}
		}
	};

	boolean isFirst = true;
	/**
	 * 是否需要移动到我的位置
	 */
	boolean needMoveToMyPos = false;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when its activity is destroyed would leak its window, so it is
		// closed first.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Location updates stop and the route and POI overlays are removed before super.onDestroy;
		// later route callbacks check routeSearchUtils for null because it is cleared here.
		locationUtils.pauseLocation();
		locationUtils = null;
		routeSearchUtils.removeAllRouteOverlays();
		routeSearchUtils = null;

		if (poiOverlay != null) {
			poiOverlay.removeFromMap();
			poiOverlay = null;
		}
		super.onDestroy();
	}

	private void iniValues() {
		Bundle b = ActivityUtil.getComingBundle(mActivity);
		// When the bundle holds neither model, hotelLatLng and endPoint stay null and
		// hotelCityName keeps its default, so no route or POI search will run.
		if (b.getBoolean("is_from_order")) {
			// 从订单过来
			order = (Order) b.getSerializable("EXTRA_ORDER");
			if (order != null) {
				String title = order.getHotelname();
				setTitleName(title);
				// Order coordinates are strings, and Double.parseDouble throws
				// NumberFormatException on text that is not a number.
				hotelLatLng = new LatLng(Double.parseDouble(order.getLatitude()), Double.parseDouble(order
						.getLongitude()));

				endPoint = formatLatLngPoint(hotelLatLng);
				hotelCityName = order.getHotelcity();

			}
		} else {
			// 从酒店详情页过来
			targetHotel = (HotelInfo) ActivityUtil.getComingBundle(mActivity).getSerializable(
					"hotel_model");
			if (targetHotel != null) {
				String title = targetHotel.getHotelname();
				setTitleName(title);
				hotelLatLng = new LatLng(targetHotel.getLatitude(), targetHotel.getLongitude());
				endPoint = formatLatLngPoint(hotelLatLng);
				hotelCityName = targetHotel.getHotelcity();

			}
		}
	}

	@Override
	protected void findView() {
		btnLocate = (ImageButton) findViewById(R.id.locate);
		btnCater = (ImageButton) findViewById(R.id.cater);
		btnRecreation = (ImageButton) findViewById(R.id.recreation);
		btnParklot = (ImageButton) findViewById(R.id.park);

		btnDrive = (ImageButton) findViewById(R.id.rb_drive);
		btnBus = (ImageButton) findViewById(R.id.rb_bus);
		btnWalk = (ImageButton) findViewById(R.id.rb_walk);
		// Starts as the drive button so onSearchSuccess always has a button to unselect, matching
		// the default routeType.
		currentSelectedButton = btnDrive;
	}

	/**
	 * 实现onBusRouteSearched()、onDriveRouteSearched()和onWalkRouteSearched()回调函数，获取路径规划结果
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		if (routeSearchUtils != null) {
			routeSearchUtils.displayBusRouteResult(result, rCode);
		}
		// Raised after each result is drawn so the hotel pin stays above the route overlay.
		hotelMarker.setToTop();
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		if (routeSearchUtils != null) {
			routeSearchUtils.displayDriveRouteResult(result, rCode);
		}
		hotelMarker.setToTop();
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		if (routeSearchUtils != null) {
			routeSearchUtils.displayWalkRouteResult(result, rCode);
		}
		hotelMarker.setToTop();
	}

	View.OnClickListener trafficClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 1. 确定交通出行方式
			switch (v.getId()) {
			case R.id.rb_bus:
				// The mode is recorded even when no search can start, so a later click searches
				// with the last chosen mode.
				routeType = 1;
				break;
			case R.id.rb_walk:
				routeType = 3;
				break;
			case R.id.rb_drive:
				routeType = 2;
				break;

			default:
				break;
			}
			// 2. 路径规划

			if (startPoint != null && endPoint != null) {
				progressDialog.show();
				// The custom layout is set after show() and replaces the dialog's content.
				progressDialog.setContentView(getLayoutInflater().inflate(R.layout.progress_dialog_layout, null));
				// The search uses the application's city code rather than hotelCityName.
				routeSearchUtils.startSearchRoute(startPoint, endPoint, routeType, MikeApplication.cityCode);
			}
		}
	};
	View.OnClickListener btnLocateListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			needMoveToMyPos = true; // 需要移动到定位到的位置
			// 重新启动定位
			locationUtils.startLocating(null);
		}
	};
	RouteSearchUtils.OnRouteSearchResultListener onRouteSearchResultListener = new RouteSearchUtils.OnRouteSearchResultListener() {

		@Override
		public void onSearchSuccess(int type) {
			// The highlight moves only on success; after onSearchFailure the previously selected
			// mode stays marked. An unknown type clears the highlight without selecting another
			// button.
			currentSelectedButton.setSelected(false);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			switch (type) {
			case 1:
				btnBus.setSelected(true);
				currentSelectedButton = btnBus;
				break;
			case 2:
				btnDrive.setSelected(true);
				currentSelectedButton = btnDrive;
				break;
			case 3:
				btnWalk.setSelected(true);
				currentSelectedButton = btnWalk;
				break;
			default:
				break;
			}
		}

		@Override
		public void onSearchFailure() {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	};

	View.OnClickListener btnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The three category buttons act as a toggle group: tapping the selected one clears
			// its overlay; tapping another unselects all three and starts that category's search.
			if (v.isSelected()) {
				v.setSelected(false);
				if (poiOverlay != null) {
					poiOverlay.removeFromMap();
					poiOverlay = null;
				}
			} else {
				unSelectedPoiButtons();
				v.setSelected(true);
				switch (v.getId()) {
				case R.id.park:
					// mPoiType is read when results arrive, where MyPoiOverlay receives it; 0x00
					// is catering, 0x01 recreation, 0x02 parking.
					mPoiType = 0x02;
					doSearchQuery("停车场");
					break;
				case R.id.recreation:
					mPoiType = 0x01;
					doSearchQuery("娱乐");
					break;
				case R.id.cater:
					mPoiType = 0x00;
					doSearchQuery("餐饮");
					break;

				default:
					break;
				}
			}

		}
	};

	/**
	 * 格式化 LatLngPoint, 从LatLng 转化来
	 * 
	 * @param latLng
	 * @return
	 */
	private LatLonPoint formatLatLngPoint(LatLng latLng) {
		// The route and POI search APIs take LatLonPoint, while the map works with LatLng; both
		// coordinates carry over unchanged.
		LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
		return point;
	}

	private void unSelectedPoiButtons() {
		btnCater.setSelected(false);
		btnRecreation.setSelected(false);
		btnParklot.setSelected(false);
	}

	/**
	 * poi 搜索
	 */
	private MyPoiOverlay poiOverlay;
	private PoiResult poiResult; // poi返回的结果
	private int currentPage = 0;// 当前页面，从0开始计数
	private PoiSearch.Query poiQuery;// Poi查询条件类
	private PoiSearch poiSearch;
	private int mPoiType;

	protected void doSearchQuery(String poiType) {
		// Each new category search starts again from the first page, numbered from 0.
		currentPage = 0;
		poiQuery = null;
		poiQuery = new PoiSearch.Query("", poiType, hotelCityName);// 第一个参数表示所查询的关键字，如果第二个参数为空此项必填，这里设为“空”

		poiQuery.setPageSize(10);// 设置每页最多返回多少条poiItem
		poiQuery.setPageNum(currentPage);// 设置查第一页

		poiQuery.setLimitDiscount(false);
		poiQuery.setLimitGroupbuy(false);

		// Without endPoint no search runs, although the tapped button has already been shown as
		// selected.
		if (endPoint != null) {
			poiSearch = null;
			poiSearch = new PoiSearch(this, poiQuery);
			poiSearch.setOnPoiSearchListener(onPoiSearchListener);
			// The true flag passed with the 2000-metre radius around endPoint makes the results
			// come back sorted by distance from the hotel.
			poiSearch.setBound(new PoiSearch.SearchBound(endPoint, 2000, true));// 设置搜索区域为以酒店位置为圆心，其周围2000米范围
			poiSearch.searchPOIAsyn();// 异步搜索
		}
	}

	PoiSearch.OnPoiSearchListener onPoiSearchListener = new PoiSearch.OnPoiSearchListener() {

		@Override
		public void onPoiSearched(PoiResult result, int rCode) {
			if (rCode == 0) {
				if (result != null && result.getQuery() != null) {// 搜索poi的结果
					// Results for an older query, such as one from a category tapped before the
					// previous search returned, are dropped because poiQuery already points at the
					// newer query.
					if (result.getQuery().equals(poiQuery)) {// 是否是同一条
						poiResult = null;
						poiResult = result;
						poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
						// The old overlay is removed before the result is checked, so an empty
						// result leaves the map without POI markers and shows the no-result toast.
						if (poiOverlay != null) {
							poiOverlay.removeFromMap();
							poiOverlay = null;
						}
						if (poiItems != null && poiItems.size() > 0) {
							poiOverlay = new MyPoiOverlay(amap, poiItems, mPoiType);
							poiOverlay.addToMap();
							poiOverlay.zoomToSpan();
							// Raised after zoomToSpan so the hotel pin is not covered by the new
							// POI markers.
							hotelMarker.setToTop();

						} else {
							MyToast.showToast(mActivity, R.string.no_result);
						}
					}
				} else {
					MyToast.showToast(mActivity, R.string.no_result);
				}
			} else if (rCode == 27) {
				MyToast.showToast(mActivity, R.string.error_network);
			} else if (rCode == 32) {
				MyToast.showToast(mActivity, R.string.error_key);
			} else {
				MyToast.showToast(mActivity, getString(R.string.error_other) + rCode);
			}

		}

		@Override
		public void onPoiItemDetailSearched(PoiItemDetail itemDetail, int rCode) {
		}
	};
	private List<PoiItem> poiItems;
}
