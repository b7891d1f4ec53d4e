/*
 * Shows the hotel on an AMap map, with three toggle buttons that run a nearby POI search for
 * catering, recreation or parking and draw the hits as an overlay. onAttach registers a tab
 * listener on the host activity, and onCreateView builds the map and adds the hotel marker from
 * the host's coordinates. A button click goes through doSearchQuery to the asynchronous
 * onPoiSearched callback. These steps share poiQuery, which identifies the latest request, and
 * poiOverlay, which holds the one overlay kept on the map at a time.
 */
package com.valmeza.mike.activity.hotel.hotelfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMarkerClickListener;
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
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.HotelCriticalAndDescriptionActivity;
import com.valmeza.mike.common.MyPoiOverlay;
import com.valmeza.mike.common.MyToast;

import java.util.List;

public class MapHotelRouteFragment extends Fragment {
	private HotelCriticalAndDescriptionActivity activity;
	private View view;
	private MapView mapView;
	private ImageButton btnCater, btnRecreation, btnParklot;
	private int mPoiType;// 1：娱乐，0：餐饮，2：停车场
	private PoiResult poiResult;// poi返回的结果
	private PoiSearch poiSearch;
	private PoiSearch.Query poiQuery;
	private MyPoiOverlay poiOverlay;// poi图层
	private List<PoiItem> poiItems;// poi数据
	private Marker locationMarker;
	AMap amap;
	LatLng hotelLatLng;
	LatLng myPosLatLng;
	Marker hotelMarker;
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
		this.activity = (HotelCriticalAndDescriptionActivity) activity;
		// The first time the map tab is selected, the catering button is clicked in code, so one
		// catering search runs without user input. btnCater is only assigned in onCreateView, so
		// this relies on the view already existing by then.
		this.activity
				.setOnCurrentTabSelectListener(new CurrentTabSelectListener() {

					@Override
					public void onCurrentTabSelectListener(String CurrentTabId) {
						if (isfirst && CurrentTabId.equals("mapfotelroutefragment")) {
							btnCater.performClick();
							isfirst =false;
						}
					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_map_route, container, false);
		mapView = (MapView) view.findViewById(R.id.map);
		btnCater = (ImageButton) view.findViewById(R.id.cater);
		btnRecreation = (ImageButton) view.findViewById(R.id.recreation);
		btnParklot = (ImageButton) view.findViewById(R.id.park);

		btnCater.setOnClickListener(btnListener);
		btnRecreation.setOnClickListener(btnListener);
		btnParklot.setOnClickListener(btnListener);

		// MapView needs its lifecycle forwarded: onCreate here, and onResume, onPause and
		// onDestroy in the overrides below.
		mapView.onCreate(savedInstanceState);
		amap = mapView.getMap();
		amap.getUiSettings().setZoomControlsEnabled(false);
		amap.setOnMarkerClickListener(new OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// Returning false keeps the map's default marker-click handling.
				return false;
			}
		});
		iniValues();
		return view;
	}

	private void iniValues() {
		hotelLatLng = new LatLng(activity.hotellatitude,
				activity.hotellongitude);
		// Anchor (0.5, 1.0) puts the bottom centre of the icon on the hotel position.
		hotelMarker = amap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.zhudian))
				.position(hotelLatLng).setFlat(false));
		hotelMarker.setToTop();
	}

	private void unSelectedPoiButtons() {
		btnCater.setSelected(false);
		btnRecreation.setSelected(false);
		btnParklot.setSelected(false);
	}

	OnClickListener btnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicking the button that is already selected turns it off and removes the overlay
			// without searching. Any other click clears all three buttons first, so only one stays
			// selected.
			if (v.isSelected()) {
				v.setSelected(false);
				if (poiOverlay != null) {
					poiOverlay.removeFromMap();
					poiOverlay = null;
				}
				return;
			}
			unSelectedPoiButtons();
			if (poiOverlay != null) {
				poiOverlay.removeFromMap();
				poiOverlay = null;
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
			default:
				break;
			}

		}
	};

	boolean needMoveToMyPos = false;

	private int currentPage = 0;

	/**
	 * 开始进行poi搜索
	 */
	protected void doSearchQuery(String poiType) {
		currentPage = 0;
		poiQuery = null;
		// Uses an empty keyword with the category as type, limited to the hotel's city, in pages
		// of 10 starting at page 0.
		poiQuery = new PoiSearch.Query("", poiType, activity.hotelCityName);
		poiQuery.setPageSize(10);
		poiQuery.setPageNum(currentPage);
		poiQuery.setLimitDiscount(false);
		poiQuery.setLimitGroupbuy(false);
		poiSearch = null;
		poiSearch = new PoiSearch(activity, poiQuery);
		poiSearch.setOnPoiSearchListener(onPoiSearchListener);
		// Limits hits to a 2000 m radius around the hotel.
		poiSearch.setBound(new SearchBound(formatLatLngPoint(hotelLatLng),
				2000, true));
		poiSearch.searchPOIAsyn();
	}

	private LatLonPoint formatLatLngPoint(LatLng point) {
		return new LatLonPoint(point.latitude, point.longitude);
	}

	OnPoiSearchListener onPoiSearchListener = new OnPoiSearchListener() {
		@Override
		public void onPoiItemDetailSearched(PoiItemDetail itemDetail, int rCode) {
		}

		@Override
		public void onPoiSearched(PoiResult result, int rCode) {
			// rCode 0 means success. Codes 27 and 32 show dedicated network and key error
			// messages, and any other code is shown with its number appended.
			if (rCode == 0) {
				if (result != null && result.getQuery() != null) {// 搜索poi的结果
					// Only the reply to the latest query is drawn. A late reply from an earlier
					// button press no longer equals poiQuery and is dropped.
					if (result.getQuery().equals(poiQuery)) {// 是否是同一条
						poiResult = null;
						poiResult = result;
						poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
						if (poiItems != null && poiItems.size() > 0) {
							if (poiOverlay != null) {
								poiOverlay.removeFromMap();
								poiOverlay = null;
							}
							poiOverlay = new MyPoiOverlay(amap, poiItems,
									mPoiType);
							poiOverlay.addToMap();
							poiOverlay.zoomToSpan();
							// Raising the hotel marker again keeps it above the POI markers that
							// were just added.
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
				MyToast.showToast(activity,
						activity.getString(R.string.error_other) + rCode);
			}

		}
	};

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
}
