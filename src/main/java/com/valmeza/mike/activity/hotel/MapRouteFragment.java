/*
 * Shows a hotel on a map, lets the user centre on their own position, and searches for nearby
 * facilities of three kinds around the hotel. onCreateView binds the views, reads the hotel from
 * the arguments (an Order or a HotelInfo), then adds a child MapFragment and posts initMap, which
 * places the hotel marker and creates the route helper. The three facility buttons behave as a
 * single choice. Selecting one records mPoiType and starts an asynchronous search within 2000 m of
 * hotelPoint, and results are drawn only if they belong to the latest poiQuery. The locate button
 * creates a location provider on first use; its callbacks move the camera and replace a position
 * marker.
 */
package com.valmeza.mike.activity.hotel;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.PoiOverlay;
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
import com.valmeza.imike.location.RouteSearchUtils;
import com.valmeza.imike.location.SimpleMapLocationListener;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.Order;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.hotel.themeHotel.ChooseMapDialogFragment;
import com.valmeza.mike.common.MyToast;
import com.valmeza.mike.util.LogUtil;

import java.util.List;

public class MapRouteFragment extends BaseFragment implements RouteSearch.OnRouteSearchListener {

    @Bind(R.id.park) ImageButton park;
    @Bind(R.id.recreation) ImageButton recreation;
    @Bind(R.id.cater) ImageButton cater;
    @Bind(R.id.content) FrameLayout content;
    @Bind(R.id.locate) ImageButton locate;


    /**
     * Holds 0, 1 or 2 for the cater, recreation and park buttons. It is set before each search and
     * read when results arrive to pick the overlay icon.
     */
    private int mPoiType;
    private MapFragment mapFragment;

    /**
     * Set in iniValues only when the arguments carry an order or a hotel. initMap, the title
     * action and the marker label all read the hotel fields.
     */
    LatLng hotelLatLng;
    String hotelName;
    String hotelCityName = "上海";
    HotelInfo targetHotel;
    Order order;
    RouteSearchUtils routeSearchUtils;
    /**
     * Rebuilt from each location fix so it always matches myPosLatLng.
     */
    LatLonPoint startPoint;
    /**
     * Holds the same position as hotelLatLng, in the search API's point type. doSearchQuery starts
     * no search while it is null.
     */
    LatLonPoint hotelPoint;
    LatLng myPosLatLng;

    MapView mapView;

    /**
     * Added in initMap. The search and route callbacks call setToTop on it so overlays drawn later
     * do not cover it.
     */
    Marker hotelMarker;
    MapLocationProvider locationUtils;
    /**
     * Reset to 0 by every search, so only the first page of at most 10 items is ever requested.
     */
    private int currentPage = 0;// 第一页默认从0开始
    private PoiSearch poiSearch;
    private PoiOverlay poiOverlay;// poi图层
    private List<PoiItem> poiItems;
    private PoiResult poiResult; // poi返回的结果

    private String hotelCitycode = "";
    private String hotelAddress = "";
    /**
     * The latest query. Results whose query does not equal it are dropped. Deselecting a button
     * sets it to null, so late results are ignored.
     */
    private PoiSearch.Query poiQuery;
    ProgressDialog progressDialog;
    /**
     * The single marker for the user's position; it is destroyed and recreated on each fix.
     */
    private Marker locationMarker;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // initView must run before iniValues, because iniValues may call cater.performClick(),
        // which only searches if btnListener is already attached. setMap comes last and defers map
        // setup to a posted task.
        View view = inflater.inflate(R.layout.activity_map_route, container, false);
        ButterKnife.bind(this, view);
        initView();
        iniValues();
        setMap();
        return view;
    }

    /**
     * 定制标题栏
     *
     * @return
     */
    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        // The title uses hotelName as it stands when this runs; hotelName is null until iniValues
        // has read the arguments.
        CommonTitle commonTitle = new CommonTitle();
        commonTitle.setLeftActionImage(R.drawable.fanhui);
        commonTitle.setRightActionText("导航");
        commonTitle.setTitle(hotelName);
        return commonTitle;
    }


    /**
     * 初始化在地图显示界面
     */
    private void initView() {
        // One listener serves all three facility buttons and tells them apart by view id.
        cater.setOnClickListener(btnListener);
        locate.setOnClickListener(btnLocateListener);
        recreation.setOnClickListener(btnListener);
        park.setOnClickListener(btnListener);
    }

    /**
     * 点我的位置的图标，重新定位
     */
    View.OnClickListener btnLocateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The first tap builds the provider, wires it to locationListener and the map
            // fragment, and starts locating. Later taps only restart locating on the existing
            // provider.
            if (locationUtils == null) {
                locationUtils = MapLocationProvider.newInstance(getActivity()).setLocationListener(locationListener).setMap(mapFragment);
                locationUtils.startLocation();
                progressDialog = new ProgressDialog(getActivity());
            } else {
                locationUtils.startLocation();
            }
        }
    };
    /**
     * 校验是是来自订单界面还是酒店详细界面
     */
    private void iniValues() {
        // When the is_from_order key is absent, getBoolean returns false, so the HotelInfo branch
        // is taken. If the expected object is null, every hotel field keeps its initial value.
        Bundle bundle = getArguments();
        //来自order界面
        if (bundle.getBoolean("is_from_order")) {
            order = (Order) bundle.getSerializable("EXTRA_ORDER");
            if (order != null) {
                LogUtil.i("地图界面－－hotelName－－" + order.getHotelName());
                LogUtil.i("地图界面－－hotelAddress－－" + order.getHotelAddr());
                LogUtil.i("地图界面－－getLatitude－－" + order.getLatitude());
                LogUtil.i("地图界面－－getLongitude－－" + order.getLongitude());
                hotelName = order.getHotelName();
                hotelAddress = order.getHotelAddr();
                // The order stores coordinates as strings. Double.parseDouble throws on a null or
                // malformed value, for example "31.2a". The HotelInfo branch below receives
                // numbers directly.
                hotelLatLng = new LatLng(Double.parseDouble(order.getLatitude()), Double.parseDouble(order.getLongitude()));
                hotelPoint = formatLatLngPoint(hotelLatLng);
                hotelCitycode = order.getCityCode();
            }
        } else {
            targetHotel = (HotelInfo) bundle.getSerializable("hotel_model");
            if (targetHotel != null) {
                hotelName = targetHotel.getHotelName();
                hotelAddress = targetHotel.getDetailAddr();
                hotelLatLng = new LatLng(targetHotel.getLatitude(), targetHotel.getLongitude());
                hotelPoint = formatLatLngPoint(hotelLatLng);
                hotelCitycode = targetHotel.getHotelCity();
            }
        }
        Bundle bd = getArguments();
        if (bd != null) {
            // When EXTRA_AROUND_HOTEL is true, the screen opens with the cater button clicked,
            // which selects it and starts that search through btnListener.
            if (bd.containsKey("EXTRA_AROUND_HOTEL") && bd.getBoolean("EXTRA_AROUND_HOTEL")) {
                //周边设施
                cater.performClick();
            }
        }
    }

    /**
     * 添加地图界面
     */
    private void setMap() {
        // The child fragment manager places MapFragment inside this fragment's content frame.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        mapFragment = new MapFragment();
        ft.replace(R.id.content, mapFragment).commit();
        // commit() only schedules the transaction. Posting initMap to the current looper makes it
        // run on a later pass of the message queue instead of inside onCreateView.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initMap();

            }
        });
    }

    private void initMap() {
        // Passing this as the listener routes bus, drive and walk results to the three
        // on*RouteSearched methods below. The hotel marker is then added with the custom label
        // view and centred.
        routeSearchUtils = mapFragment.initRouteSearchUtils(getActivity(), this);
        hotelMarker = mapFragment.addMarkerIcon(setMarkView(), hotelLatLng);
        mapFragment.selectMarkerToCenter(hotelMarker);
    }

    private View setMarkView() {
        // Inflated with no parent, purely to serve as the marker's image. The label shows
        // hotelAddress, which is an empty string if no hotel was found in the arguments.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_hotelmarker, null);
        TextView textView = (TextView) view.findViewById(R.id.address);
        textView.setText(hotelAddress);
        return view;
    }


    /**
     * 导航
     */
    @Override
    protected void handleTitleRightAction() {

        // The dialog receives the hotel name plus latitude and longitude under the keys "lat" and
        // "lng". The slide animations are set on the transaction before show() commits it.
        ChooseMapDialogFragment chooseMapDialogFragment = new ChooseMapDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_HOTEL_NAME", hotelName);
        bundle.putDouble("lat", hotelLatLng.latitude);
        bundle.putDouble("lng", hotelLatLng.longitude);
        chooseMapDialogFragment.setArguments(bundle);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_from_bottom,R.anim.slide_out_to_bottom);
        chooseMapDialogFragment.show(ft, "map");




    }

    /**
     * 周边设施按钮：选中时搜索对应类型，再次点击取消并移除图层
     */

    View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Tapping the selected button turns it off, clears the query so pending results are
            // ignored, and removes the overlay. Tapping another button first clears all three
            // selections, so at most one stays selected.
            if (v.isSelected()) {
                v.setSelected(false);
                poiQuery = null;

                if (poiOverlay != null) {
                    poiOverlay.removeFromMap();
                    poiOverlay = null;
                }

            } else {
                unSelectedPoiButtons();
                v.setSelected(true);
                // Each button sets its type code before searching: park is 2, recreation is 1 and
                // cater is 0. onPoiSearched later maps these codes to icons.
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

    /**
     * 定位监听
     */
    SimpleMapLocationListener locationListener = new SimpleMapLocationListener() {


        @Override
        public void onLocationChanged(MapLocation aLocation) {
            LogUtil.i("定位");
            // A fix is handled only while the provider reports an OnLocationChangedListener. The
            // data flag is raised on the first fix whose latitude and longitude are both non-zero.
            if (locationUtils.getOnLocationChangedListener() != null) {
                if (aLocation != null) {
                    if (!locationUtils.isGetLatlngData() && aLocation.getLatitude() != 0 && aLocation.getLongitude() != 0) {
                        locationUtils.setGetLatlngData(true);
                    }
                    myPosLatLng = null;
                    myPosLatLng = new LatLng(aLocation.getLatitude(), aLocation.getLongitude(), true);
                    startPoint = null;
                    startPoint = formatLatLngPoint(myPosLatLng);


                    // The camera follows every fix. The old marker is destroyed before a new one
                    // is added, so only one position marker exists. The 0.5f anchor centres the
                    // icon on the point, and setToTop keeps it above other markers.
                    mapFragment.animateCameraLatLng(myPosLatLng);
                    if (locationMarker != null) {
                        locationMarker.destroy();
                    }
                    locationMarker = mapFragment.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.inikedaohang))
                            .position(myPosLatLng)
                            .setFlat(false));
                    locationMarker.setToTop();
                }

            }
        }
    };

    /**
     * LatLng 转换为 LatLonPoint
     *
     * @param edPt
     * @return
     */
    private LatLonPoint formatLatLngPoint(LatLng edPt) {
        // Copies the two coordinates unchanged; for example, LatLng(31.2, 121.4) becomes
        // LatLonPoint(31.2, 121.4).
        LatLonPoint ptRGH = new LatLonPoint(edPt.latitude, edPt.longitude);
        return ptRGH;
    }


    /**
     * 搜索周边
     *
     * @param poiType
     */
    public void doSearchQuery(String poiType) {
        // An empty keyword searches by category alone. Each call replaces poiQuery before any
        // search starts, so results from an earlier query no longer match and are dropped.
        currentPage = 0;
        poiQuery = null;
        // The search region is the hotel's own city code. The circular bound below is what
        // narrows results to the hotel's surroundings.
        poiQuery = new PoiSearch.Query("", poiType, hotelCitycode);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(currentPage);// 设置查询页码
        poiQuery.setLimitDiscount(false);
        poiQuery.setLimitGroupbuy(false);
        // If hotelPoint is null, the query is still stored but no search runs, and the button
        // stays selected with nothing drawn.
        if (hotelPoint != null) {
            poiSearch = null;
            poiSearch = new PoiSearch(getActivity(), poiQuery);
            poiSearch.setOnPoiSearchListener(onPoiSearchListener);
            // The bound is a 2000-metre circle around the hotel; the true flag asks for results
            // sorted by distance. The listener is attached before searchPOIAsyn so the callback
            // cannot be missed.
            poiSearch.setBound(new PoiSearch.SearchBound(hotelPoint, 2000, true));// 设置周边搜索的中心点以及区域
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * poi搜索监听事件
     */
    PoiSearch.OnPoiSearchListener onPoiSearchListener = new PoiSearch.OnPoiSearchListener() {

        @Override
        public void onPoiItemDetailSearched(PoiItemDetail itemDetail, int rCode) {

        }

        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            // Only rCode 0 processes results. A null result or query shows no_result, while a
            // result for another query is ignored silently. Code 27 shows error_network, code 32
            // shows error_key, and any other code, for example 99, shows error_other followed by
            // "99".
            if (rCode == 0) {
                if (result != null && result.getQuery() != null) {// 搜索poi的结果
                    if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                        poiResult = null;
                        poiResult = result;
                        poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                        // The previous layer is removed first; an empty result only shows a toast.
                        if (poiOverlay != null) {
                            poiOverlay.removeFromMap();
                            poiOverlay = null;
                        }
                        if (poiItems != null && poiItems.size() > 0) {
                            BitmapDescriptor bitmapDescriptor = null;
                            // mPoiType is read when the results arrive. Because only results for
                            // the latest query get here, it matches the button that started the
                            // search.
                            switch (mPoiType) {
                                case 0:
                                    bitmapDescriptor = mapFragment.getBitmapDescriptor(R.drawable.map_icon_canying);
                                    break;
                                case 1:
                                    bitmapDescriptor = mapFragment.getBitmapDescriptor(R.drawable.map_icon_yule);
                                    break;
                                case 2:
                                    bitmapDescriptor = mapFragment.getBitmapDescriptor(R.drawable.map_icon_parking);
                                    break;

                            }
                            poiOverlay = mapFragment.initMyPoiOverlay(poiItems, bitmapDescriptor);
                            poiOverlay.addToMap();
                            poiOverlay.zoomToSpan();
                            // Lifted last, so the hotel stays visible above the new facility
                            // markers.
                            hotelMarker.setToTop();
                        } else {
                            MyToast.showToast(getActivity(), R.string.no_result);
                        }
                    }
                } else {
                    MyToast.showToast(getActivity(), R.string.no_result);
                }
            } else if (rCode == 27) {
                MyToast.showToast(getActivity(), R.string.error_network);
            } else if (rCode == 32) {
                MyToast.showToast(getActivity(), R.string.error_key);
            } else {
                MyToast.showToast(getActivity(), getString(R.string.error_other) + rCode);
            }
        }
    };

    /**
     * Clears only the selection state. The existing overlay stays until onPoiSearched replaces it
     * or the selected button is tapped again.
     */
    private void unSelectedPoiButtons() {
        cater.setSelected(false);
        recreation.setSelected(false);
        park.setSelected(false);
    }

    /**
     * The three route callbacks each hand the result and code to routeSearchUtils once initMap has
     * created it, then lift the hotel marker above the drawn route.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
        if (routeSearchUtils != null) {
            routeSearchUtils.displayBusRouteResult(result, rCode);
        }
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


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unbinding runs after the superclass teardown and sets the five bound view fields to null
        // through the generated binder.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


}
