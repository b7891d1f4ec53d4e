/*
 * Shows the hotel on an AMap map and draws nearby points of interest for the one category button
 * that is selected. onCreateView wires the three buttons and places the hotel marker from the host
 * activity's coordinates. It then clicks the catering button, so one search starts at once. The
 * click listener sets mPoiType and calls doSearchQuery, which builds a new query and starts an
 * asynchronous search. onPoiSearched accepts only the result whose query equals the latest
 * poiQuery, and poiOverlay is the single overlay that the listener and the callback share.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.common.MyPoiOverlay;
import com.valmeza.mike.common.MyToast;
import com.valmeza.mike.util.FontManager;

import java.util.List;

public class MapHotelRouteFragment extends BaseFragment {

	/**
	 * Set in onAttach. It supplies the hotel coordinates, the hotel name used in the query, and
	 * the Context for searches and toasts.
	 */
	private HotelDetailActivity activity;
	private View view;
	private MapView mapView;
	private ImageButton btnCater,btnRecreation,btnParklot;
	AMap amap;

	public EventListener eventListener;
	public boolean isfirst = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a HotelDetailActivity; a host of any other type throws
		// ClassCastException here.
		this.activity = (HotelDetailActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_map_route, container, false);
		FontManager.applyFont(view);
		mapView = (MapView) view.findViewById(R.id.map);
		btnCater = (ImageButton) view.findViewById(R.id.cater);
		btnRecreation = (ImageButton) view.findViewById(R.id.recreation);
		btnParklot = (ImageButton) view.findViewById(R.id.park);
		btnCater.setOnClickListener(btnListener);
		btnRecreation.setOnClickListener(btnListener);
		btnParklot.setOnClickListener(btnListener);

		mapView.onCreate(savedInstanceState);// 此方法必须调用
		amap = mapView.getMap();
        amap.getUiSettings().setZoomControlsEnabled(false);
		amap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				return false;
			}
		});
		// iniValues must run before the click below, because doSearchQuery reads hotelLatLng to
		// centre its search bound.
		iniValues();
		// Taps the catering button in code; it is not yet selected, so the listener selects it and
		// starts the first search.
		btnCater.performClick();
		return view;
	}

	/**
	 * 初始化数据
     */
	LatLng hotelLatLng,myPosLatLng;
	Marker hotelMarker;//宾馆标记
	/**
	 * The anchor (0.5, 1.0) is the bottom centre of the icon, so the tip of the pin sits on the
	 * hotel position.
	 */
	private void iniValues() {

		hotelLatLng=new LatLng(activity.hotellatitude,activity.hotellongitude);
		hotelMarker = amap.addMarker(new MarkerOptions().anchor(0.5F, 1.0F).icon(BitmapDescriptorFactory.fromResource(R.drawable.zhudian)).position(hotelLatLng).setFlat(false));
		hotelMarker.setToTop();
	}
	private PoiResult poiResult;
	private PoiSearch poiSearch;
	private PoiSearch.Query poiQuery;
	private MyPoiOverlay poiOverlay;
	private List<PoiItem> poiItems;
	/**
	 * Category code given to MyPoiOverlay: 0 for catering, 1 for recreation, 2 for parking. The
	 * click listener sets it before each search.
	 */
	private int mPoiType;
	private Marker locationMarker;

	/**
	 * The buttons act as a toggle group. Tapping the selected button deselects it and clears the
	 * overlay without searching. Tapping another button clears every selection and the overlay,
	 * then selects it and searches its category.
	 */
	View.OnClickListener btnListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.isSelected()){
				v.setSelected(false);
				if (poiOverlay!=null){
					poiOverlay.removeFromMap();
					poiOverlay=null;
				}
			}else {
				unSelectedPoiButtons();
				if (poiOverlay!=null){
					poiOverlay.removeFromMap();
					poiOverlay=null;
				}
				v.setSelected(true);
				switch (v.getId()) {
					case R.id.park:
						mPoiType = 2;
						doSearchQuery("停车场");
						break;
					case R.id.recreation:
						mPoiType = 1;
						doSearchQuery("娱乐");
						break;
					case R.id.cater:
						mPoiType = 0;
						doSearchQuery("餐饮");
						break;
				}
			}
		}
	};

	private void unSelectedPoiButtons(){
		btnCater.setSelected(false);
		btnRecreation.setSelected(false);
		btnParklot.setSelected(false);
	}

	/**
	 * 按类型搜索酒店周边的POI
     */
	private int currentPage=0;// 当前页面，从0开始计数
	protected void doSearchQuery(String poiType) {
		// Only the first page is requested, because currentPage is reset to 0 on each call.
		currentPage = 0;
		poiQuery = null;
		poiQuery = new PoiSearch.Query("", poiType, activity.hotelInfo.getHotelname());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
		poiQuery.setPageNum(currentPage);// 设置查第一页
		poiQuery.setLimitDiscount(false);
		poiQuery.setLimitGroupbuy(false);
		poiSearch = null;
		poiSearch = new PoiSearch(activity, poiQuery);
		poiSearch.setOnPoiSearchListener(onPoiSearchListener);
		// Limits results to a circle of 2000 meters around the hotel; the final true asks AMap to
		// sort the results by distance.
		poiSearch.setBound(new PoiSearch.SearchBound(formatLatLngPoint(hotelLatLng),2000, true));
		poiSearch.searchPOIAsyn();// 异步poi查询
	}
	private LatLonPoint formatLatLngPoint(LatLng latLng){
		return new LatLonPoint(latLng.latitude,latLng.longitude);
	}

	/**
	 * POI 搜索结果回调
     */
	PoiSearch.OnPoiSearchListener onPoiSearchListener=new PoiSearch.OnPoiSearchListener() {
		@Override
		public void onPoiSearched(PoiResult result, int rCode) {
			// rCode 0 is the only path that can draw results. Other codes only show a toast: 27
			// and 32 each have their own message, and any other code is appended to a generic
			// message.
			if (rCode == 0) {
				if (result != null&& result.getQuery() != null) {// 搜索poi的结果
					// A result whose query differs from the latest poiQuery belongs to an earlier
					// search and is dropped without any message.
					if (result.getQuery().equals(poiQuery)) {// 是否是同一条
						poiResult = null;
						poiResult = result;
						poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
						if (poiItems != null && poiItems.size() > 0) {
							// Removes any overlay still on the map, so only one category is shown
							// at a time.
							if (poiOverlay!=null){
								poiOverlay.removeFromMap();
								poiOverlay=null;
							}
							poiOverlay = new MyPoiOverlay(amap, poiItems, mPoiType);
							poiOverlay.addToMap();
							poiOverlay.zoomToSpan();
							// Raised after the overlay is added, so the POI markers drawn just
							// before do not cover the hotel pin.
							hotelMarker.setToTop();
						} else {
							MyToast.showToast(activity, R.string.no_result);
						}
					}
				} else {
					MyToast.showToast(activity, R.string.no_result);
				}
			} else if (rCode == 27) {
				MyToast.showToast(activity, R.string.error_network);
			} else if (rCode == 32) {
				MyToast.showToast(activity, R.string.error_key);
			} else {
				MyToast.showToast(activity,activity.getString(R.string.error_other)+ rCode);
			}
		}
		@Override
		public void onPoiItemDetailSearched(PoiItemDetail itemDetail, int rCode) {

		}
	};



	/**
	 * The MapView receives the fragment's destroy, pause and resume calls through these three
	 * overrides.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	public void setEventListener(EventListener eventListener) {
		this.eventListener = eventListener;
	}
}
