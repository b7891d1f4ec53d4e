/*
 * Shows promoted hotels for one city as price markers on a child AMap map, with a swipeable
 * gallery of the same hotels kept in step with the map. onCreate reads the date range, city code
 * and result limit from the arguments. onCreateView adds the map fragment, starts the orientation
 * sensor and sends the asynchronous hotel list request. The response passes through
 * refreshHotelMapData to searchAroundHotel, which builds one Poi and one unselected marker bitmap
 * per hotel in list order, so a marker index from the map fragment is used directly as a gallery
 * position and as an index into mCurrentHotels. Marker taps select the gallery item, gallery
 * selection selects the marker, and taps open the hotel detail screen with the chosen dates or the
 * route screen; isTouchMap separates camera moves the user makes from those the code makes.
 */
package com.valmeza.mike.activity.hotel.hotelfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.valmeza.imike.location.MapFragment;
import com.valmeza.imike.location.MapLocation;
import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.location.Poi;
import com.valmeza.imike.location.SimpleMapLocationListener;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.HotelInfoList;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.Event.DateSelectEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.usercenter.CommonActivity;
import com.valmeza.mike.adapter.GalleryHotelAdapter;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.DateInfo;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.MyGallery;
import com.valmeza.tools.CalendarUtil;
import com.valmeza.tools.EventBusManager;
import com.valmeza.track.Event;
import com.valmeza.track.LogData;
import com.valmeza.track.Tracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class PromoHotelMapFragment extends BaseFragment {

    private static final int RADIUS_10KM = 10000;
    private static final double RADIUS_5KM = 0.052;
    @Bind(R.id.galleryPanel)
    MyGallery galleryPanel;
    @Bind(R.id.contentLayout)
    RelativeLayout contentLayout;
    @Bind(R.id.mapFrameLayout)
    FrameLayout mapFrameLayout;
    private LayoutInflater mInflater;
    public MapFragment mapFragment;
    /**
     * 当前acitivity中所有经过解析的酒店列表数据
     */
    private List<HotelInfo> mCurrentHotels;
    /**
     * 方向传感器角度，用于旋转定位图标
     */
    private float mAngle;
    /**
     * Gallery position last chosen after the first selection; stays -1 until then.
     */
    private int lastIndex = -1;
    private int mapWidth;
    private int mapHeight;
    public static boolean isSimulateFull = false;
    private Marker markerQuery;
    View markerLayoutView;
    private GalleryHotelAdapter adapter;
    /**
     * True until the gallery reports its first selection, which only moves the camera and does not
     * select the marker.
     */
    private boolean isFirstLoaded = true;
    private Display mDisplay;
    private SensorManager sensorManager;
    private Sensor sensorOritentation;
    /**
     * Minimum gap in milliseconds between accepted orientation readings; at 100 the location icon
     * turns at most about ten times a second.
     */
    private final int SENSOR_INTERVAL = 100; // ms
    /**
     * Time of the last reading that actually rotated the icon; readings that are ignored do not
     * update it.
     */
    private long sensorLastTime;
    /**
     * Current-position marker; startLocation destroys it before adding a new one, so only one is
     * on the map.
     */
    private Marker mLocationMarker;
    private int pillowHeight;
    private static final int LOCATE_SUCCESS = 0;
    private static final int LOCATE_FAILURE = 1;
    /**
     * LIST_CLICK and MARKER_CLICK tell gotoHotelDetail which tracking event to log.
     */
    private static final int LIST_CLICK = 1;
    private static final int MARKER_CLICK = 2;
    /**
     * Set back to true when a touched camera move finishes, and cleared while such a move is in
     * progress.
     */
    private boolean isTuolaDrawable = true;
    /**
     * Set true by a map touch; code that moves or resets markers sets it false, so
     * onCameraChangeFinish treats those moves as not made by the user.
     */
    private boolean isTouchMap = true;
    private boolean hasCheckedGps = false;
    /**
     * Takes the camera centre when the first touched move finishes and is not changed after that;
     * getCenterLatlng returns it.
     */
    private LatLng lastCenterLatLng = null;
    private float savedZoom = 10;
    /**
     * Zoom of the last finished camera move, whether or not the user made it.
     */
    private float lastZoom = 17f;
    private boolean isOver5KM = false;
    protected int mScaleMaxWidth;
    protected int mScaleMaxHeight;
    private String tag = "HotelMapFragment";
    /**
     * 缩放刻度
     */
    private static final int[] SCALE = {1, 20, 50, 100, 200, 500, 1000, 2000, 5000,
            10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000,
            5000000};
    private DateInfo dateInfo;
    private String cityCode;
    private int count;
    private String enddateday;
    private String startdateday;
    private FragmentManager fragmentManager;
    AMap.OnCameraChangeListener onCameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChangeFinish(CameraPosition position) {
            lastZoom = position.zoom;
            // Handles only moves that began with a touch, and clears the flag at once so a
            // following move made by the code is not taken for a user move.
            if (isTouchMap) {
                isTouchMap = false;
                isTuolaDrawable = true;
                LatLng mCurrentCenterLatLng = position.target;
                if (lastCenterLatLng == null)
                    lastCenterLatLng = mCurrentCenterLatLng;
                LatLng lastLatLng = lastCenterLatLng;
                float distanceToLast = AMapUtils.calculateLineDistance(mCurrentCenterLatLng, lastLatLng);
            }
        }

        @Override
        public void onCameraChange(CameraPosition position) {
            // Clears the flag once during a touched move; onCameraChangeFinish sets it again.
            if (isTouchMap && isTuolaDrawable) {
                isTuolaDrawable = false;
            }
        }
    };
    AMap.OnMapTouchListener onMapTouchListener = new AMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            isTouchMap = true;
            float zoom = mapFragment.getCameraPositionZoom();

        }
    };
    AMap.OnMarkerClickListener onMarkerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker newClickedMarker) {
            // Only hotel markers carry a title, so the untitled location marker is skipped.
            if (!TextUtils.isEmpty(newClickedMarker.getTitle())) {
                // The marker index doubles as the gallery position, so the gallery scrolls to the
                // same hotel.
                int pos = mapFragment.getMarkerIndex(newClickedMarker);
                mapFragment.moveToMarker(pos, true, false);
                galleryPanel.setSelection(pos, true);

            }
            // Reports the click as handled for every marker, including untitled ones.
            return true;
        }
    };
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the hotel of mapFragment.mCurrentClickedMarker, not the tapped position;
            // searchAroundHotel sets that marker to the first hotel.
            gotoHotelDetail(mapFragment.mCurrentClickedMarker, LIST_CLICK);
        }
    };
    AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The first selection only moves the camera to that marker; later selections select
            // the marker itself.
            if (isFirstLoaded) {
                mapFragment.moveToMarker(position, false, true);
                isFirstLoaded = false;
            } else {
                if (mCurrentHotels.size() == 0)
                    return;
                mapFragment.selectMarker(mapFragment.getPoiBeanMarks().get(position), true);
                // Marks the camera move that follows the selection as made by the code.
                isTouchMap = false;
                lastIndex = position;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            LogUtil.i("onNothingSelected");
        }
    };
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            // A new popup view is inflated and wired for each marker shown, so its tags always
            // point to that marker.
            View popupWindow = mInflater.inflate(R.layout.selected_popup_bg_21, null);
            FontManager.applyFont(popupWindow);
            render(marker, popupWindow);
            return popupWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };
    View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tags set in render and renderFull decide the casts: the detail areas carry the
            // Marker and the navigation arrow carries the HotelInfo.
            switch (v.getId()) {
                case R.id.rl:
                    gotoHotelDetail((Marker) v.getTag(), MARKER_CLICK);
                    break;
                case R.id.ll_hoteldetail:
                    gotoHotelDetail((Marker) v.getTag(), MARKER_CLICK);
                    break;
                case R.id.ivDaohang:
                    HotelInfo bean = ((HotelInfo) v.getTag());
                    gotoMapNavigate(bean);
                    break;
            }
        }
    };

    private void gotoHotelDetail(Marker marker, int fromwhere) {
        // The marker index picks the hotel; the selected start and end dates are written onto the
        // shared list bean before it is passed on serialized.
        HotelInfo bean = mCurrentHotels.get(mapFragment.getMarkerIndex(marker));
        bean.setStartDate(startdateday);
        bean.setEndDate(enddateday);
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", bean.getLatitude());
        bundle.putDouble("lng", bean.getLongitude());
        bundle.putSerializable("hotel_model", bean);
        ActivityUtil.startActivity(getActivity(), HotelDetailActivity.class, bundle);
        // Both origins log the hotel id, under a different tracking event for each.
        if (fromwhere == LIST_CLICK) {
            Tracker.getInstance(getActivity()).addLog(
                    new LogData.Builder(getActivity()).event(Event.E_HOTEL_MAP_LISTDISPLAY)
                            .append("hotelid", bean.getHotelId()));
        } else if (fromwhere == MARKER_CLICK) {
            Tracker.getInstance(getActivity()).addLog(
                    new LogData.Builder(getActivity()).event(Event.E_HOTEL_MAP_MAPDISPLAY)
                            .append("hotelid", bean.getHotelId()));
        }

    }

    private void gotoMapNavigate(HotelInfo bean) {
        Bundle data = new Bundle();
        data.putSerializable("hotel_model", bean);
        // Sends the hotel to CommonActivity with an EXTRA_TAG value of map_route.
        data.putSerializable("EXTRA_TAG", "map_route");
        Intent intent = new Intent(getActivity(), CommonActivity.class);
        intent.putExtras(data);
        startActivity(intent);
        Tracker.getInstance(getActivity()).addLog(
                new LogData.Builder(getActivity()).event(Event.E_HOTEL_MAP_NAVIGATION)
                        .append("hotelid", bean.getHotelId()));
    }

    private void render(Marker marker, View popupWindow) {
        ImageView tvNavigateArrow = (ImageView) popupWindow.findViewById(R.id.ivDaohang);
        TextView tvPriceTag = (TextView) popupWindow.findViewById(R.id.price);
        LinearLayout ll_hotelDetail = (LinearLayout) popupWindow.findViewById(R.id.ll_hoteldetail);
        // The snippet is built in searchAroundHotel as price,distance; for example, 199,350 gives
        // the price 199.
        String[] priceAndDistance = marker.getSnippet().split(",");
        String price = priceAndDistance[0];
        tvPriceTag.setText(String.format(getString(R.string.price_tag21), price));
        ll_hotelDetail.setTag(marker);
        ll_hotelDetail.setOnClickListener(popupClickListener);
        // The arrow carries the hotel for gotoMapNavigate, or null when no hotels are loaded.
        tvNavigateArrow.setTag(getHotelBeanByIndex(mapFragment.getMarkerIndex(marker)));
        tvNavigateArrow.setOnClickListener(popupClickListener);
    }

    /**
     * Same wiring as render, except that the whole rl area opens the detail screen.
     */
    private void renderFull(Marker marker, View popupWindow) {
        ImageView ivNavigateArrow = (ImageView) popupWindow.findViewById(R.id.ivDaohang);
        RelativeLayout rlLayout = (RelativeLayout) popupWindow.findViewById(R.id.rl);
        rlLayout.setTag(marker);
        rlLayout.setOnClickListener(popupClickListener);
        ivNavigateArrow.setTag(getHotelBeanByIndex(mapFragment.getMarkerIndex(marker)));
        ivNavigateArrow.setOnClickListener(popupClickListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for DateSelectEvent delivery to onEvent; onDestroy unregisters.
        EventBusManager.getInstance().register(this);
        Bundle argument = getArguments();
        if (argument != null) {
            // Without arguments, dateInfo stays null so initDate falls back to a new DateInfo,
            // cityCode stays null so getHotelList uses MikeApplication.cityCode, and count stays
            // 0.
            dateInfo = (DateInfo) argument.getSerializable("date");
            cityCode = argument.getString("city_code_user");
            count = argument.getInt("LIMIT");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        View layout = inflater.inflate(R.layout.fragment_promo_map, container, false);
        // The views must be bound here because the listeners and searchAroundHotel use
        // galleryPanel.
        ButterKnife.bind(this, layout);
        FontManager.applyFont(layout);
        initView();
        iniValues();
        // The request is asynchronous; the markers and the gallery fill only when its response
        // arrives and the view still exists.
        getHotelList(cityCode, count);
        return layout;


    }


    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle title = new CommonTitle();
        title.setLeftActionImage(R.drawable.fanhui);
        title.setTitle("睡么");
        return title;
    }

    @Override
    protected void handleTitleLeftAction() {
        // The back action closes the host activity only while the fragment is attached.
        if (getActivity() != null)
            getActivity().finish();
    }

    /**
     * Runs on every onStart, so the listeners are set again each time; mapFragment must already
     * exist, which initView ensures.
     */
    private void addEvents() {
        galleryPanel.setOnItemSelectedListener(onItemSelectedListener);
        galleryPanel.setOnItemClickListener(onItemClickListener);
        mapFragment.setOnMarkerClickListener(onMarkerClickListener);
        mapFragment.setInfoWindowAdapter(infoWindowAdapter);
        mapFragment.setOnCameraChangeListener(onCameraChangeListener);
        mapFragment.setOnMapTouchListener(onMapTouchListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        addEvents();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate so events stop after destruction.
        EventBusManager.getInstance().unregister(this);
        if (markerQuery != null) {
            markerQuery.destroy();
        }
        super.onDestroy();
    }


    private void initView() {
        initDate(dateInfo);
        // 初始化地图
        mapFragment = new MapFragment();
        // The child fragment manager ties the map's lifecycle to this fragment; commit is
        // asynchronous, so the map fragment may not be attached yet when the request is sent.
        fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction()
                .add(R.id.mapFrameLayout, mapFragment)
                .commit();

    }

    /**
     * 用酒店列表初始化地图标记和底部列表
     *
     * @param beanList
     */
    private void searchAroundHotel(List<HotelInfo> beanList) {
        // Stored before the empty check, so getHotelBeanByIndex and gotoHotelDetail see the new
        // list even when it is empty.
        mCurrentHotels = beanList;
        if (mCurrentHotels == null || mCurrentHotels.size() == 0) {
            ToastUtil.show(getActivity(), "没找到酒店，请换个区域试试");
            if (adapter != null) {
                adapter.setData(null);
            }
            return;
        }
        // Drops the old unselected bitmaps; the loop adds one per hotel in the same order as the
        // Poi list.
        mapFragment.clearMarkBitmapDescriptor();
        int size = mCurrentHotels.size();
        ArrayList<Poi> poiBeans = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            HotelInfo bean = mCurrentHotels.get(i);
            String priceStr = bean.getPrice();
            // The price must be an integer string: 199 works, while 199.5 or an empty value throws
            // NumberFormatException.
            Integer displayPrice = Integer.valueOf(priceStr);
            Poi poiBean = new Poi();
            poiBean.longitude = bean.getLongitude();
            poiBean.latitude = bean.getLatitude();
            poiBean.title = bean.getHotelName();
            poiBean.snippet = displayPrice + "," + bean.getDistance();
            initUnselectedBitmapDescriptor21(displayPrice + "", bean.getDistance() + "");
            poiBeans.add(poiBean);
        }
        // Clears isTouchMap after resetting existing markers so the next finished camera move is
        // not treated as a user move.
        mapFragment.addListMarker(poiBeans);
        if (mapFragment.getPoiBeanMarks() != null) {
            mapFragment.resetmPoiBeanMarkers();
            isTouchMap = false;
        }
        // The adapter is created once and reused for later results.
        if (adapter != null)
            adapter.setData(mCurrentHotels);
        else {
            adapter = new GalleryHotelAdapter(getActivity(), mCurrentHotels);
            galleryPanel.setAdapter(adapter);
        }
        // Makes the first hotel the clicked marker, so a gallery tap before any selection opens
        // hotel 0; addListMarker must have created the marker list.
        mapFragment.mCurrentClickedMarker = mapFragment.getPoiBeanMarks().get(0);
    }

    // 根据索引获取酒店信息bean
    private HotelInfo getHotelBeanByIndex(int index) {
        // Returns null for a null or empty list; an index past the end still throws.
        if (mCurrentHotels != null && mCurrentHotels.size() > 0)
            return mCurrentHotels.get(index);
        return null;
    }

    public void refreshHotelMapData(List<HotelInfo> newdatas) {
        // Skips data that arrives after the view is gone.
        if (this.getView() != null) {
            if (mapFragment.getPoiBeanMarks() != null) {
                // Destroys every old hotel marker and drops the list before new markers are added,
                // so markers from a previous result do not stay on the map.
                for (Marker marker : mapFragment.getPoiBeanMarks()) {
                    marker.destroy();
                }
                mapFragment.getPoiBeanMarks().clear();
                mapFragment.setPoiBeanMarks(null);
            }
            searchAroundHotel(newdatas);
        }
    }

    private void iniValues() {
        initOritentationSensor();
    }

    private void initOritentationSensor() {
        // When the device has no orientation sensor nothing is registered and the location icon
        // never rotates.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        sensorOritentation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensorOritentation != null) {
            sensorManager.registerListener(sensorEventListener, sensorOritentation, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Returns 0, so the heading is used with no screen-rotation offset.
     */
    private int getScreenRotationOnPhone() {
        return 0;
    }

    SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Throttles by time first; readings within 100 ms of the last accepted one are
            // dropped.
            if (System.currentTimeMillis() - sensorLastTime < SENSOR_INTERVAL)
                return;
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                // values[0] is the heading from 0 to 360 degrees; folding 270 gives -90 and leaves
                // 90 as 90, so the range becomes -180 to 180.
                float x = event.values[0];
                x = (x + getScreenRotationOnPhone()) % 360;
                if (x > 180) {
                    x -= 360;
                } else if (x < -180) {
                    x += 360;
                }

                // 忽略小的偏移量
                if (Math.abs(mAngle - x) < 5)
                    return;

                mAngle = x;
               // The icon turns by the negated heading.
               mapFragment.setMyLocationRotateAngle(-mAngle);

                sensorLastTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private void initUnselectedBitmapDescriptor21(String price, String num) {
        // Each call inflates a new marker view; markerLayoutView keeps only the last hotel's view.
        markerLayoutView = mInflater.inflate(R.layout.unselected_popup_bg_21, null);
        FontManager.applyFont(markerLayoutView);
        TextView tvPrice = (TextView) markerLayoutView.findViewById(R.id.price);
        tvPrice.setText(String.format(getString(R.string.price_tag21), price));
        // Turns the view into a bitmap descriptor and appends it to the map fragment's unselected
        // list, one per call.
        mapFragment.addUnSelectedBitmaps(mapFragment.getBitmapDescriptor(markerLayoutView));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sensorManager != null) {
            // Sensor updates stop with the view, since the listener rotates the icon through
            // mapFragment.
            sensorManager.unregisterListener(sensorEventListener);
        }
        ButterKnife.unbind(this);
    }

    public LatLng getCenterLatlng() {
        return lastCenterLatLng;
    }

    /**
     * 接收到时间逻辑
     *
     * @param event
     */
    public void onEvent(DateSelectEvent event) {
        // Only a non-null date replaces the stored range; later detail opens use the new dates.
        DateInfo date = event.getDateInfo();
        if (date != null) {
            this.dateInfo = date;
            initDate(date);
        }

    }

    private void initDate(DateInfo dateInfo) {
        if (dateInfo == null) {
            dateInfo = new DateInfo();

        }

        List<Date> list = dateInfo.getDates();
        int size = list.size();
        if (list != null && size > 0) {
            // The first and last dates of the list become the start and end; for a three-date list
            // that is entries 0 and 2, and params_date_format gives the values passed to the
            // detail screen.
            String dayde = CalendarUtil.formatDate(list.get(0), getResources().getString(R.string.present_date_format));
            String dayde2 = CalendarUtil.formatDate(list.get(size - 1), getResources().getString(R.string.present_date_format));
            startdateday = CalendarUtil.formatDate(list.get(0), getResources().getString(R.string.params_date_format));
            enddateday = CalendarUtil.formatDate(list.get(size - 1), getResources().getString(R.string.params_date_format));

        }
    }

    /**
     * Fragment重新显示时开始定位
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the fragment becomes visible, a new location provider is created and
            // started.
            startLocation();
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        MapLocationProvider locationProvider = MapLocationProvider.newInstance(getActivity());
        locationProvider.setMap(mapFragment).setLocationListener(new SimpleMapLocationListener() {
            @Override
            public void onLocationChanged(MapLocation mapLocation) {
                // 在当前位置添加定位标记
                LatLng location = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude(), true);
                // The centre anchor puts the icon on the coordinate. A new marker is added on
                // every location update and replaces the previous one. It has no title, so
                // onMarkerClick ignores it.
                if (mLocationMarker != null) {
                    mLocationMarker.destroy();
                }
                Marker locationMarker = mapFragment.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.inikedaohang)).position(location).setFlat(false));
                // Draws the position marker above the hotel markers.
                locationMarker.setToTop();
                mLocationMarker = locationMarker;
            }
        }).startLocation();
    }
    public void getHotelList(String city, int count) {
        HashMap<String, String> paramsMap = new HashMap<>();

        // Fixed request flags, including a RANGE of 3000, all sent as strings.
        paramsMap.put(ConnectContants.FACILITY, "T");
        paramsMap.put(ConnectContants.HOTEL_PIC, "T");
        paramsMap.put(ConnectContants.ROOM_TYPE, "T");
        paramsMap.put(ConnectContants.PROMOOPTION, "1");
        paramsMap.put(ConnectContants.SEARCHTYPE, "0");
        paramsMap.put(ConnectContants.RANGE, "3000");

        // MapLocationProvider.currentLatLng must be set before this call; its coordinates are sent
        // as decimal strings.
        paramsMap.put(ConnectContants.USER_LAT, MapLocationProvider.currentLatLng.latitude + "");
        paramsMap.put(ConnectContants.USER_LNG, MapLocationProvider.currentLatLng.longitude + "");

        //当cityCode与realCityCode相等的时候，搜索附近，不相等的时候，便不搜索附近
        if (TextUtils.equals(MikeApplication.cityCode, MikeApplication.realCityCode))
            paramsMap.put(ConnectContants.isLocate, "T");
        else
            paramsMap.put(ConnectContants.isLocate, "F");

        // Requests page 1 with count results; a null city falls back to the application's current
        // city code.
        Call<HotelInfoList> call = ApiFactory.getHotelApi().getHotellist(city != null ? city : MikeApplication.cityCode, 1, count, paramsMap);
        call.enqueue(new Callback<HotelInfoList>() {
            @Override
            public void onResponse(Response<HotelInfoList> response, Retrofit retrofit) {
                // Late responses are ignored; otherwise the loading dialog is hidden for every
                // response, and only a body with isSuccess refreshes the map.
                if (getView() != null) {
                    if (response != null && response.isSuccess()) {
                        HotelInfoList body = response.body();
                        if (body != null) {
                            if (body.isSuccess()) {
                                LogUtil.i("首页搜索 返回结果=" + body.toString());
                                LogUtil.i("酒店总数=" + body.getCount());
                                refreshHotelMapData(body.getHotel());
                            } else {
                                // Server errors are only logged, and the markers from before stay
                                // on the map.
                                int errorCode = body.getErrcode();
                                String errorMsg = body.getErrmsg();
                                LogUtil.i(" onError=" + errorCode + ", errorMsg=" + errorMsg);
                            }
                        }
                    }
                    hideLoadingDialog();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                // Hides the dialog and shows a toast only while the view exists.
                if (getView() != null) {
                    hideLoadingDialog();
                    ToastUtil.show(getActivity(), "网络请求失败，请稍后重试");
                }
            }
        });
    }

}
