/*
 * Shows hotel search results on a map inside HotelMapListActivity. It embeds a child MapFragment,
 * follows the user's position through a MapLocationProvider, and draws one price-and-distance
 * marker per hotel. A card gallery stays in step with the markers because both share the index
 * order of mCurrentHotels. When a touch-started drag moves the centre more than 100 m under a
 * nearby-distance search, the fragment asks the host to reload hotels around the new centre, and
 * the host's results come back through refreshPublicHotelMapDataPool. Lifecycle order matters:
 * onAttach captures the host, onCreateView builds the views and registers the receiver, onStart
 * wires the listeners and obtains the provider, and onDestroy releases the receiver, the sensor
 * and the provider.
 */
package com.valmeza.mike.activity.hotel.hotelfragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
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
import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.imike.model.SearchArea;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.hotel.CalendarViewActivity;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.hotel.HotelMapListActivity;
import com.valmeza.mike.activity.hotel.MapRouteActivity;
import com.valmeza.mike.activity.main.LoadingActivity;
import com.valmeza.mike.activity.search.KeywordSearchFragment;
import com.valmeza.mike.adapter.GalleryHotelAdapter;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.DateInfo;
import com.valmeza.mike.common.CityHelper;
import com.valmeza.mike.common.Constants;
import com.valmeza.mike.common.MyToast;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CheckUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.DateUtil;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.UnitUtil;
import com.valmeza.mike.view.MyGallery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the host's OnDateSelectedListener; onAttach registers this fragment so that new stay
 * dates arrive through onDateSelected.
 */
public class HotelMapFragment extends BaseFragment implements HotelMapListActivity.OnDateSelectedListener {
    /**
     * These four actions make up the IntentFilter built in registerReceiver. The first is the
     * platform's connectivity broadcast, and NetworkOpenReceiver handles the other three.
     */
    public static String INTENT_ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    public static String INTENT_ACTION_LOG_ON_OFF_CHANGE = "com.valmeza.mike.LOG_ON_OFF_CHANGE";
    public static String INTENT_ACTION_LOG_OFF = "com.valmeza.mike.LOG_OFF";
    public static String INTENT_ACTION_LOG_ON = "com.valmeza.mike.LOG_ON";

    /**
     * When true, searchAroundHotel writes 0 as every hotel's room count, so every marker and popup
     * uses the "full" layouts, whatever the real availability.
     */
    public static boolean isSimulateFull = false;

    static final double RADIUS_5KM = 0.052;
    static final int RADIUS_10KM = 10000;
    static final int LOCATE_SUCCESS = 0;
    static final int LOCATE_FAILURE = 1;
    /**
     * Serves both as the title given to the query marker and as the key onMarkerClick uses to
     * recognise that marker, so the two uses must stay identical.
     */
    static final String CURRENT_QUERY_POINT = "此处是当前酒店查询坐标点";

    private HotelMapListActivity activity;
    ImageView ivScaleRuler;
    TextView tvScaleText;
    /**
     * Both are set in the runnable posted by iniValues: one sixth of the map width and half the
     * map height. showScaleView measures ground distance along that pixel row.
     */
    protected int mScaleMaxWidth;
    protected int mScaleMaxHeight;
    /**
     * Together with SENSOR_INTERVAL, throttles orientation updates to one every 100 ms. It only
     * advances when a new angle is actually applied.
     */
    long sensorLastTime;
    final int SENSOR_INTERVAL = 100;
    LinearLayout ll_scale_layout;
    BitmapDescriptor emptyBitmapDescriptor;
    /**
     * Ascending scale-bar distances in metres. showScaleView picks the largest entry that does not
     * exceed the measured width distance, so the ruler always shows a round figure.
     */
    public static final int[] SCALE = {1, 20, 50, 100, 200, 500, 1000, 2000, 5000,
            10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000,
            5000000};

    public MapFragment mapFragMent;
    Button btnZoomIn;
    Button btnZoomOut;
    Button btnLocate;
    ImageView ivCenterPillow;
    int pillowHeight;
    NetworkOpenReceiver networkOpenReceiver;
    IntentFilter filter;

    LayoutInflater mInflater;
    View markerLayoutView;

    boolean hasCheckedGps = false;
    ArrayList<GalleryHotelAdapter.ViewHolder> panelHolders;

    /**
     * 底部酒店卡片画廊
     */
    MyGallery galleryPanels;

    int mapHeight;
    int mapWidth;

    /**
     * Created lazily by addQueryMarker and destroyed in onDestroy. Between those calls the same
     * marker is moved rather than recreated.
     */
    Marker markerQuery;


    /**
     * Takes the outcome of the first location attempt, which locationListener posts only while
     * isFirst is true. Because isFirst turns false at the end of every message, the else branch
     * only runs for a message that was still queued after an earlier one was handled.
     */
    Handler firstlocateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOCATE_SUCCESS:
                    MapLocation aLocation = (MapLocation) msg.obj;
                    if (isFirst) {
                        aLocation.getCity();
                        // On the first success the user's position becomes the query centre, so
                        // the first drag distance in onCameraChangeFinish is measured from it.
                        lastCenterLatLng = activity.myPosLatLng;
                        LogUtil.i("定位  关键代码");
                    } else {
                        if (needToCenter) {
                            needToCenter = false;
                            mapFragMent.animateCamera(activity.myPosLatLng);
                        }
                    }
                    break;
                case LOCATE_FAILURE:
                    // Without a fix, this falls back to a fixed city code for both the fragment
                    // and the application, and to fixed coordinates. That gives later searches and
                    // lastCenterLatLng a value.
                    cityCode = "310000";
                    MikeApplication.cityCode = cityCode;
                    activity.myPosLatLng = new LatLng(31.22967, 121.476161);
                    lastCenterLatLng = activity.myPosLatLng;
                    break;
            }

            // Replays LoadingActivity.aMapLocation to the provider's listener, when it has one, and
            // marks position data as present for both outcomes.
            if (locationUtils != null) {
                if (locationUtils.getOnLocationChangedListener() != null) {
                    locationUtils.getOnLocationChangedListener().onLocationChanged(LoadingActivity.aMapLocation);
                }
                locationUtils.setGetLatlngData(true);
            }
            isFirst = false;
        }
    };
    FragmentManager fragmentManager;
    MapLocationProvider locationUtils;
    private android.view.View layout;
    CityHelper mCityHelper;
    /**
     * Forwards every non-null fix to the provider's own listener. It treats a zero latitude or
     * longitude as "no fix". The first valid fix sets the getLatlngData flag and pauses locating;
     * while isFirst holds, it also reports success or failure to firstlocateHandler.
     */
    private SimpleMapLocationListener locationListener = new SimpleMapLocationListener() {
        @Override
        public void onLocationChanged(MapLocation aLocation) {
            if (locationUtils.getOnLocationChangedListener() != null && aLocation != null) {
                locationUtils.getOnLocationChangedListener().onLocationChanged(aLocation);

                // Only the first valid fix takes this branch, because the flag is already set
                // afterwards. Pausing here stops updates until resumeLocating runs from onResume,
                // onHiddenChanged or a restart.
                if (!locationUtils.isGetLatlngData() && aLocation.getLatitude() != 0
                        && aLocation.getLongitude() != 0) {
                    locationUtils.setGetLatlngData(true);
                    LogUtil.i("地图页首次定位成功！！" + aLocation.getLatitude() + ",    "
                            + aLocation.getLongitude());
                    activity.myPosLatLng = new LatLng(
                            aLocation.getLatitude(), aLocation.getLongitude(), true);
                    MapLocationProvider.currentLatLng = activity.myPosLatLng;
                    pauseLocating();
                }

                if (aLocation == null || aLocation.getLatitude() == 0
                        || aLocation.getLongitude() == 0) {
                    locationUtils.setGetLatlngData(false);
                }

                // While the flag holds, each valid fix refreshes both the host's position and the
                // static MapLocationProvider.currentLatLng read elsewhere.
                if (locationUtils.isGetLatlngData()) {
                    activity.myPosLatLng = new LatLng(
                            aLocation.getLatitude(), aLocation.getLongitude(), true);
                    MapLocationProvider.currentLatLng = activity.myPosLatLng;
                    LogUtil.i("酒店列表地图定位经度=" + aLocation.getLongitude() + ", 纬度="
                            + aLocation.getLatitude() + "，时间="
                            + MapLocationProvider.convertToTime(aLocation.getTime()));
                }

                // Success is delivered at once. Failure is delayed by 50 ms, so a success posted
                // just afterwards for a later fix can still be ahead of it in the queue.
                if (isFirst) {
                    if (locationUtils.isGetLatlngData()) {
                        Message msg = Message.obtain(firstlocateHandler,
                                LOCATE_SUCCESS, aLocation);
                        firstlocateHandler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain(firstlocateHandler,
                                LOCATE_FAILURE, aLocation);
                        firstlocateHandler.sendMessageDelayed(msg, 50);
                    }
                }
            } else {
                // With no provider listener or a null location, only the first-time failure path
                // runs; later calls do nothing.
                if (isFirst) {
                    Message msg = Message.obtain(firstlocateHandler,
                            LOCATE_FAILURE, aLocation);
                    firstlocateHandler.sendMessageDelayed(msg, 50);
                }
            }
        }
    };

    /**
     * Stays true until firstlocateHandler handles a message. onResume, onPause and
     * onHiddenChanged(true) leave locating alone until then.
     */
    boolean isFirst = true;
    boolean needToCenter = false;
    String cityCode = "";

    boolean isInAvailableCity = true;

    Runnable mapZoomRunnable = new Runnable() {
        @Override
        public void run() {
            sortMapZoom();
        }
    };
    /**
     * Measures the real distance between screen points (0, h) and (w, h), where w and h are
     * mScaleMaxWidth and mScaleMaxHeight. It then sizes the ruler image to the nearest round SCALE
     * value. Example: w = 180 px and a measured 730 m give dis = 500, width = 180·500/730 + 0.5 =
     * 123 px and the label "500米".
     */
    protected void showScaleView() {
        LatLng fromLatLng = mapFragMent.getfromLatLng(0, mScaleMaxHeight);
        LatLng toLatLng = mapFragMent.getfromLatLng(mScaleMaxWidth,
                mScaleMaxHeight);
        float totalDistance = AMapUtils.calculateLineDistance(fromLatLng,
                toLatLng);
        int dis = 0;
        // Finds the bracket SCALE[j-1] ≤ distance < SCALE[j]. A distance below 1 m or at least
        // 5000000 m matches no bracket, so dis stays 0, the width becomes 0 and the label reads
        // 0米.
        for (int j = 1; j < SCALE.length; j++) {
            if (SCALE[j - 1] <= totalDistance && totalDistance < SCALE[j]) {
                dis = SCALE[j - 1];
                break;
            }
        }
        // mScaleMaxWidth·dis is computed in int before the float division. Adding 0.5 before the
        // cast rounds to the nearest pixel.
        int width = (int) (mScaleMaxWidth * dis / totalDistance + 0.5);
        String discripition;
        // Integer division gives whole kilometres, for example 2000 becomes "2公里" and 25000
        // becomes "25公里". Table values below 1000 stay in metres.
        if (dis >= 1000) {
            discripition = dis / 1000 + "公里";
        } else {
            discripition = dis + "米";
        }
        tvScaleText.setText(discripition);
        ViewGroup.LayoutParams lp = ivScaleRuler.getLayoutParams();
        lp.width = width;
        ivScaleRuler.setLayoutParams(lp);
    }

    /**
     * The centre of the last hotel query. Drag distances are measured from it, and getCenterLatlng
     * exposes it.
     */
    LatLng lastCenterLatLng = null;
    float savedZoom = 10;
    /**
     * Refreshed on every finished camera move. onTouch compares the live zoom against it to decide
     * whether the scale bar needs redrawing.
     */
    float lastZoom = 17;
    // 距离是否超过 从列表 和地图检索
    boolean isOver5KM = false;
    /**
     * onCameraChangeFinish only acts on moves that began with a touch. searchAroundHotel and the
     * gallery selection clear isTouchMap after selecting a marker, so programmatic moves do not
     * start a search. A search needs a move of more than 100 m from lastCenterLatLng and a
     * nearby-distance condition on the host; every finish also redraws the scale bar.
     */
    AMap.OnCameraChangeListener onCameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChangeFinish(CameraPosition position) {
            lastZoom = position.zoom;
            if (isTouchMap) {
                isTouchMap = false;
                isTuolaDrawable = true;
                LatLng mCurrentCenterLatLng = position.target;
                // Before any centre is known, the first finished drag is measured against itself,
                // giving 0 m, so it only hides the pillow.
                if (lastCenterLatLng == null) {
                    lastCenterLatLng = mCurrentCenterLatLng;
                }
                // 距离
                float tempDistance = AMapUtils.calculateLineDistance(
                        mCurrentCenterLatLng, lastCenterLatLng);
                if (tempDistance > 100 && activity.isNearDistanceCondition()) {
                    lastCenterLatLng = mCurrentCenterLatLng;
                    addQueryMarker(mCurrentCenterLatLng);

                    // A range of -1 or less means no radius is set, so only the query marker
                    // moves. Otherwise the first page of 10 hotels around the new centre is
                    // requested without starting a new search.
                    int range = activity.getRangeValue();
                    if (range > -1) {
                        activity.mSearchCriteriaModel.setNewSearch(false);
                        activity.getHotelList(
                                1,
                                10,
                                activity.mSearchCriteriaModel,
                                false, mCurrentCenterLatLng);
                    }
                    // Records whether this reload moved more than 5 km; for example, a drag of
                    // 6200 m makes isOver5KM() return "T".
                    isOver5KM = tempDistance > 5000;
                } else {
                    hideCenterPillow();
                }
            }

            showScaleView();
        }

        @Override
        public void onCameraChange(CameraPosition position) {
            if (isTouchMap && isTuolaDrawable) {
                isTuolaDrawable = false;
                showCenterPillow();
            }
        }
    };

    boolean isTuolaDrawable = true;
    boolean isTouchMap = true;
    /**
     * Every touch marks the next camera move as user-driven. The scale bar is redrawn during a
     * touch only if the zoom has changed since the last finished move.
     */
    AMap.OnMapTouchListener onMapTouchListener = new AMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent event) {
            isTouchMap = true;
            if (mapFragMent.getCameraPositionZoom() != lastZoom) {
                showScaleView();
            }
        }
    };
    AMap.OnMapClickListener onMapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
        }
    };

    int i = 0;
    boolean isFirst2 = true;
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

    List<HotelInfo> mCurrentHotels;
    GalleryHotelAdapter adapter;
    private DateInfo dateInfo;

    /**
     * Returning true consumes every click. Untitled markers are ignored, and the query marker only
     * shows a tip. A second click on the selected hotel marker opens its detail. A click on
     * another marker selects the gallery card at the marker's index, and onItemSelected then
     * selects that marker, which relies on markers and cards sharing positions.
     */
    AMap.OnMarkerClickListener onMarkerClickListener = new AMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker newClickedMarker) {
            if (!CommonUtils.checkString(newClickedMarker.getTitle())) {
                return true;
            }
            if (CURRENT_QUERY_POINT
                    .equals(newClickedMarker.getTitle())) {
                activity.tip(CURRENT_QUERY_POINT);
            } else if (newClickedMarker.equals(mapFragMent.mCurrentClickedMarker)) {
                gotoHotelDetail(newClickedMarker);
            } else {
                LogUtil.v(mapFragMent.getMarkerIndex(newClickedMarker) + "=mapFragMent.getMarkerIndex(newClickedMarker)");
                galleryPanels.setSelection(mapFragMent.getMarkerIndex(newClickedMarker),
                        true);
            }
            return true;
        }
    };

    View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // With a fix, this recentres on the user over 500 ms and makes that point the new
                // query centre. Under a nearby-distance condition it reloads page 1 around it, the
                // same way a drag does. Without a fix, it asks the provider to start locating
                // again.
                case R.id.btn_locate:
                    if (locationUtils.isGetLatlngData()) {
                        mapFragMent.animateCamera(activity.myPosLatLng, 500,
                                null);
                        lastCenterLatLng = activity.myPosLatLng;
                        if (activity.isNearDistanceCondition()) {
                            hideCenterPillow();
                            int range = activity.getRangeValue();
                            if (range > -1) {
                                activity.mSearchCriteriaModel.setNewSearch(false);
                                activity.getHotelList(
                                        1,
                                        10,
                                        activity.mSearchCriteriaModel,
                                        false, lastCenterLatLng);
                            }
                        }
                        LogUtil.i("点击了 定位按钮 myPosLatLng != null");
                    } else {
                        locationUtils.startLocating(null);
                        LogUtil.i("myPosLatLng == null");
                    }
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

    /**
     * Message 0 adopts the application's real city code. Message 1 comes from NetworkOpenReceiver
     * when connectivity returns, and it replays the locate button only while no fix has been
     * obtained.
     */
    Handler centerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    cityCode = MikeApplication.realCityCode;
                    MikeApplication.cityCode = cityCode;
                    break;
                case 1:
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
    private boolean isHotelMapFragmentHidden;

    /**
     * Tapping a card opens the hotel of the currently selected marker, which onItemSelected has
     * already matched to that card's position.
     */
    AdapterView.OnItemClickListener onItemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    gotoHotelDetail(mapFragMent.mCurrentClickedMarker);

                }
            };
    AdapterView.OnItemSelectedListener onItemSelectedListener =
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The empty check keeps an empty result list from indexing the marker list.
                    // Clearing isTouchMap stops the resulting camera move from counting as a drag.
                    if (mCurrentHotels.size() != 0) {
                        mapFragMent.selectMarker(mapFragMent.getPoiBeanMarks()
                                .get(position), true);
                        isTouchMap = false;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    LogUtil.i("onNothingSelected");
                }
            };
    /**
     * Each marker snippet is "price,distance,rooms", as built in searchAroundHotel. A third field
     * of "0" selects the full popup, which has no price; for example "88,350.0,0" gives the full
     * layout and "88,350.0,3" the priced one.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            View popupWindow;
            if (marker.getSnippet().split(",")[2].equals("0")) {
                popupWindow = inflater.inflate(R.layout.selected_popup_full,
                        null);
                renderFull(marker, popupWindow);
            } else {
                popupWindow = inflater.inflate(R.layout.selected_popup_bg_21,
                        null);
                render(marker, popupWindow);
            }

            return popupWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    /**
     * The tags set by render and renderFull carry what each target needs: a Marker for detail
     * pages and a HotelInfo for route navigation.
     */
    View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_hoteldetail:
                    gotoHotelDetail((Marker) v.getTag());
                    break;
                case R.id.ivDaohang:
                    gotoMapNavigate((HotelInfo) v.getTag());
                    break;
                case R.id.rl:
                    gotoHotelDetail((Marker) v.getTag());
                    break;

                default:
                    break;
            }
        }
    };

    private String tag = HotelMapFragment.class.getSimpleName();
    public TextView searchDate;
    public TextView searchText;
    RelativeLayout searchWhite;

    /**
     * The cast requires the host to be a HotelMapListActivity, and every later use of activity
     * depends on this assignment.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (HotelMapListActivity) activity;
        this.activity.setOnMapDateSelectedListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        layout = inflater.inflate(R.layout.fragment_home_map, container, false);
        FontManager.applyFont(layout);
        findView(layout);
        iniValues();
        registerReceiver();
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the host's dates before onCreateView, so initDate in findView can show them.
        dateInfo = activity.mapDateInfo;
    }

    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle title = new CommonTitle();
        title.setLeftActionImage(R.drawable.fanhui);
        title.setRightActionText("列表");
        title.setTitle("眯客");
        return title;
    }

    @Override
    protected void handleTitleLeftAction() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected void handleTitleRightAction() {
        // The title's right action ("列表") adds the host's list fragment on top of this one.
        addFragment(activity.fragHotelList);
    }

    /**
     * Restores only views that are INVISIBLE and leaves GONE views alone. The scale text and ruler
     * are restored together, and only when both are invisible.
     */
    public void showButtons() {
        if (btnLocate != null && btnLocate.getVisibility() == View.INVISIBLE) {
            btnLocate.setVisibility(View.VISIBLE);
        }

        if (btnZoomIn != null && btnZoomIn.getVisibility() == View.INVISIBLE) {
            btnZoomIn.setVisibility(View.VISIBLE);
        }

        if (btnZoomOut != null && btnZoomOut.getVisibility() == View.INVISIBLE) {
            btnZoomOut.setVisibility(View.VISIBLE);
        }

        if (tvScaleText != null && ivScaleRuler != null
                && tvScaleText.getVisibility() == View.INVISIBLE
                && ivScaleRuler.getVisibility() == View.INVISIBLE) {
            tvScaleText.setVisibility(View.VISIBLE);
            ivScaleRuler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The receiver and filter are built once and reused. Every call registers on the host
     * activity, and onDestroy unregisters the same receiver.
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

        activity.registerReceiver(networkOpenReceiver, filter);
    }

    @Override
    public void onStart() {
        LogUtil.i("===onStart===");
        super.onStart();
        addEvents();
        if (locationUtils == null) {
            locationUtils = mapFragMent.getMapLocationProvider(locationListener, activity);
        }
        testMarker21();

    }

    @Override
    public void onResume() {
        LogUtil.i("===onResume===");
        LogUtil.i(isFirst + "===onResume isFirst===");
        super.onResume();
        isPaused = false;
        if (locationUtils != null && !isFirst) {
            resumeLocating(null);
        }
    }

    @Override
    public void onPause() {
        isPaused = true;
        LogUtil.i("===定位 hotelmap onPause===");
        if (!isFirst) {
            pauseLocating();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Tears down what onCreateView and onStart set up: the receiver, the orientation sensor, the
     * location provider and the query marker.
     */
    @Override
    public void onDestroy() {
        LogUtil.i("onDestroy  销毁定位");
        activity.unregisterReceiver(networkOpenReceiver);
        unRegisterSensorEvent();
        locationUtils.deactivateLocation();
        locationUtils = null;

        if (markerQuery != null) {
            markerQuery.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Replaces the result set. The unselected marker bitmaps and the Poi list are built in the
     * same loop, so bitmap i belongs to marker i and both follow mCurrentHotels order. On an empty
     * or null list the method shows a tip and clears the gallery, and it returns before touching
     * the markers.
     */
    private void searchAroundHotel(LatLng mynewPos, List<HotelInfo> beanList) {
        mCurrentHotels = beanList;

        if (mCurrentHotels == null || mCurrentHotels.size() == 0) {
            if (activity != null) {
                activity.tip("没找到酒店，请换个区域试试");
            }
            hideCenterPillow();
            if (adapter != null) {
                adapter.setData(null);
            }
            return;
        }


        // Drops the bitmaps of the previous list so that the new ones start again at index 0.
        mapFragMent.clearMarkBitmapDescriptor();

        HotelInfo bean;
        int size = mCurrentHotels.size();
        Poi poiBean;


        ArrayList<Poi> poiBeans = new ArrayList<Poi>();
        for (int i = 0; i < size; i++) {
            bean = mCurrentHotels.get(i);
            // 10+1券：现价不超过150取1，否则取现价-149；15券：现价不超过150取15，否则取现价-135
            // 否则取现价，有活动取活动价
            int mikePrice = bean.getMinprice();
            int promoPrice = bean.getPromoprice();

            int displayPrice;
            // The 10+1 coupon is checked first, so it wins when both flags are set. Examples for
            // minprice 199: 199 − 150 + 1 = 50 with the 10+1 coupon, and 199 − 150 + 15 = 64 with
            // the 15 coupon. Without either coupon, a hotel with isonpromo == 1 shows its promo
            // price.
            if (Constants.hasCoupon10plus1) {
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
                if (bean.getIsonpromo() == 1) {
                    displayPrice = promoPrice;
                } else {
                    displayPrice = mikePrice;
                }
            }

            poiBean = new Poi();
            if (isSimulateFull) {
                poiBean.longitude = bean.getLongitude();
                poiBean.latitude = bean.getLatitude();
                poiBean.title = bean.getHotelname();
                poiBean.snippet = displayPrice + "," + bean.getDistance() + ","
                        + "0";

                initUnselectedBitmapDescriptor21(displayPrice + "",
                        bean.getDistance() + "", 0);
            } else {
                poiBean.longitude = bean.getLongitude();
                poiBean.latitude = bean.getLatitude();
                poiBean.title = bean.getHotelname();
                poiBean.snippet = displayPrice + "," + bean.getDistance() + ","
                        + bean.getAvlblroomnum();

                initUnselectedBitmapDescriptor21(displayPrice + "",
                        bean.getDistance() + "", bean.getAvlblroomnum());
            }

            poiBeans.add(poiBean);

        }
        mapFragMent.addListMarker(poiBeans);

        // A later result reuses the adapter and moves the gallery to card 0. The first result
        // creates the adapter instead.
        if (adapter != null) {
            if (activity.fragHotelList.adapter != null) {
                LogUtil.i("==啦啦 调用API后，setHotelDataPool中1.3   data.size="
                        + activity.fragHotelList.adapter.getData().size());
            }

            adapter.setData(mCurrentHotels);
            galleryPanels.setSelection(0, true);
            if (activity.fragHotelList.adapter != null) {
                LogUtil.i("==啦啦 调用API后，setHotelDataPool中1.4   data.size="
                        + activity.fragHotelList.adapter.getData().size());
            }
        } else {
            adapter = new GalleryHotelAdapter(activity,
                    mCurrentHotels, this);
            galleryPanels.setAdapter(adapter);
        }

        // Selecting marker 0 matches gallery card 0. Clearing isTouchMap keeps the resulting
        // camera change from starting another search.
        if (mapFragMent.getPoiBeanMarks() != null) {
            mapFragMent.resetmPoiBeanMarkers();
            mapFragMent.selectMarker(
                    mapFragMent.getPoiBeanMarks().get(0), true);
            isTouchMap = false;
        }

        sortMapZoom();
        hideCenterPillow();
    }

    /**
     * A null listener means "use locationListener", so callers such as onResume restore the
     * default callback.
     */
    public void resumeLocating(SimpleMapLocationListener newListener) {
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

    public void pauseLocating() {
        if (locationUtils != null) {
            LogUtil.i("onPause  暂停定位");
            locationUtils.pauseLocation();
        }
    }

    public void sortMapZoom() {

    }

    private void hideCenterPillow() {
        if (ivCenterPillow != null) {
            ivCenterPillow.setVisibility(View.GONE);
        }
    }

    private void showCenterPillow() {
        if (ivCenterPillow != null) {
            ivCenterPillow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The marker is created once, anchored at its bottom centre (0.5, 1) and titled
     * CURRENT_QUERY_POINT. Each call then moves it to latLng and makes it visible.
     */
    public void addQueryMarker(LatLng latLng) {

        if (markerQuery == null) {
            markerQuery = mapFragMent.addMarker(new MarkerOptions().anchor(
                    0.5f, 1).draggable(false).icon(
                    BitmapDescriptorFactory
                            .fromResource(R.drawable.inikedaohang))
                    .setFlat(false).position(activity.myPosLatLng)
                    .title(CURRENT_QUERY_POINT));
        }
        markerQuery.setPosition(latLng);
        markerQuery.setVisible(true);
    }

    /**
     * Returns null for an empty or missing list. A non-empty list still requires index to be
     * within range.
     */
    private HotelInfo getHotelBeanByIndex(int index) {
        HotelInfo bean = null;
        if (mCurrentHotels != null && mCurrentHotels.size() > 0) {
            bean = mCurrentHotels.get(index);
        }
        return bean;
    }

    boolean isPaused = false;

    private void testMarker21() {
        View markerLayoutView = mInflater.inflate(
                R.layout.empty, null);
        emptyBitmapDescriptor = mapFragMent.getBitmapDescriptor(markerLayoutView);
    }

    /**
     * The marker index selects the hotel in mCurrentHotels. The host's stay dates, and the room
     * type when criteria exist, are copied onto it before it is bundled. The detail page opens
     * only when getIspms() is true; otherwise the click does nothing.
     */
    private void gotoHotelDetail(Marker marker) {
        HotelInfo hotel;
        hotel = mCurrentHotels.get(mapFragMent.getMarkerIndex(marker));
        hotel.setStartdate(activity.getDateStart());
        hotel.setLeavedate(activity.getDateLeave());
        if (activity.mSearchCriteriaModel != null) {
            hotel.setBedtype(activity.mSearchCriteriaModel.getRoomType());
        }

        Bundle bundle = new Bundle();
        bundle.putDouble("lat",
                hotel.getLatitude());
        bundle.putDouble("lng",
                hotel.getLongitude());
        bundle.putSerializable("hotel_model", hotel);

        if (hotel.getIspms()) {
            ActivityUtil.jump(activity, HotelDetailActivity.class, 0,
                    bundle);
        }
    }

    /**
     * Passes the whole hotel to the route screen, without a result callback.
     */
    private void gotoMapNavigate(HotelInfo hotel) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("hotel_model", hotel);
        ActivityUtil.jumpNotForResult(activity, MapRouteActivity.class,
                bundle, false);
    }

    /**
     * Splits the snippet built in searchAroundHotel. Distances above 1000 are shown through
     * UnitUtil.mToKm, and others as rounded metres; for example 350.4 becomes "350". The isAdded
     * checks guard getString, which needs an attached fragment.
     */
    private void render(Marker marker, View popupWindow) {
        ImageView tvNavigateArrow = (ImageView) popupWindow
                .findViewById(R.id.ivDaohang);
        TextView tvPriceTag = (TextView) popupWindow.findViewById(R.id.price);
        TextView tvDistance = (TextView) popupWindow
                .findViewById(R.id.distance);
        RelativeLayout ll_hotelDetail = (RelativeLayout) popupWindow
                .findViewById(R.id.ll_hoteldetail);

        String[] priceAndDistance = marker.getSnippet().split(",");

        String price = priceAndDistance[0];
        tvPriceTag.setText(String
                .format(getString(R.string.price_tag21),
                        price));


        float dis = Float.parseFloat(priceAndDistance[1]);
        if (dis > 1000) {
            if (isAdded()) {
                tvDistance.setText(getString(R.string.away_from_you_km_map,
                        UnitUtil.mToKm(dis) + ""));
            }
        } else {
            if (isAdded()) {
                tvDistance.setText(getString(R.string.away_from_you_m_map,
                        Math.round(dis) + ""));
            }
        }

        ll_hotelDetail.setTag(marker);
        ll_hotelDetail.setOnClickListener(popupClickListener);

        tvNavigateArrow
                .setTag(getHotelBeanByIndex(mapFragMent.getMarkerIndex(marker)));
        tvNavigateArrow.setOnClickListener(popupClickListener);
    }

    /**
     * The full popup shows no price or distance and only wires its two click targets.
     */
    private void renderFull(Marker marker, View popupWindow) {
        ImageView ivNavigateArrow = (ImageView) popupWindow
                .findViewById(R.id.ivDaohang);
        RelativeLayout rlLayout = (RelativeLayout) popupWindow
                .findViewById(R.id.rl);

        rlLayout.setTag(marker);
        rlLayout.setOnClickListener(popupClickListener);
        ivNavigateArrow
                .setTag(getHotelBeanByIndex(mapFragMent.getMarkerIndex(marker)));
        ivNavigateArrow.setOnClickListener(popupClickListener);
    }

    /**
     * Registers every map and gallery listener with the child MapFragment and the views found in
     * findView. It therefore needs both to exist, which onStart provides.
     */
    private void addEvents() {
        btnLocate.setOnClickListener(btnListener);
        btnZoomIn.setOnClickListener(btnListener);
        btnZoomOut.setOnClickListener(btnListener);
        galleryPanels.setOnItemSelectedListener(onItemSelectedListener);
        galleryPanels.setOnItemClickListener(onItemClickListener);
        mapFragMent.setOnMarkerClickListener(onMarkerClickListener);
        mapFragMent.setInfoWindowAdapter(infoWindowAdapter);
        mapFragMent.setOnMapClickListener(onMapClickListener);
        mapFragMent.setOnCameraChangeListener(onCameraChangeListener);
        mapFragMent.setOnMapTouchListener(onMapTouchListener);
    }


    private void findView(View view) {
        btnZoomIn = (Button) view.findViewById(R.id.btn_zoom_in);
        btnZoomOut = (Button) view.findViewById(R.id.btn_zoom_out);
        btnLocate = (Button) view.findViewById(R.id.btn_locate);

        ll_scale_layout = (LinearLayout) view.findViewById(R.id.scale_layout);
        tvScaleText = (TextView) view.findViewById(R.id.scale_text);
        ivScaleRuler = (ImageView) view.findViewById(R.id.scale_image);

        ivCenterPillow = (ImageView) view.findViewById(R.id.centerPillow);

        galleryPanels = (MyGallery) view.findViewById(R.id.galleryPanel);
        searchDate = (TextView) view.findViewById(R.id.search_date);
        searchText = (TextView) view.findViewById(R.id.search_text);
        searchWhite = (RelativeLayout) view.findViewById(R.id.search_white);

        // The child map fragment is added with commit(), which schedules the transaction rather
        // than running it at once. That is why map sizes are read later, in a posted runnable.
        mapFragMent = new MapFragment();
        fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction().add(R.id.mapFrameLayout, mapFragMent).commit();
        searchDate.setVisibility(View.VISIBLE);
        initDate(dateInfo);
        // An empty host keyword shows the default hint text instead.
        if (CheckUtil.isEmpty(activity.Keyword)) {
            searchText.setText(R.string.default_search_text);
        } else {
            searchText.setText(activity.Keyword);
        }
        // Opens the keyword search screen and forwards its three outcomes to the host. Cancelling
        // resets the distance criterion to "全城" with value 0.
        searchWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeywordSearchFragment ksf = new KeywordSearchFragment();
                addFragment(ksf);
                ksf.setKeywordSearchListener(new KeywordSearchFragment.KeywordSearchListener() {
                    @Override
                    public void onSelected(String keyword) {
                        activity.setSelectedKeyword(keyword);
                    }

                    @Override
                    public void onSelected(SearchArea area) {
                        activity.setSelectedArea(area);
                    }

                    @Override
                    public void onSelected(boolean cancel_criteria) {
                        activity.setSelectedNearDistance(new KeyValuePair("全城", 0));
                    }
                });
            }
        });
        // The calendar is started from the host activity with request code 1 and receives the
        // current dateInfo. The chosen dates come back through onDateSelected.
        searchDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), CalendarViewActivity.class);
                    intent.putExtra("date", dateInfo);
                    getActivity().startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * At the zoom limit the user gets a tip instead of an animation; zoomIn mirrors this at the
     * maximum.
     */
    private void zoomOut() {
        if (mapFragMent.iszoomMin()) {
            activity.tip("地图已经缩小到最小级别了");
        } else {
            mapFragMent.animateCamera(CameraUpdateFactory.zoomOut());
        }
    }

    private void zoomIn() {
        if (mapFragMent.iszoomMax()) {
            activity.tip("地图已经放大到最大级别了");
        } else {
            mapFragMent.animateCamera(CameraUpdateFactory.zoomIn());
        }
    }

    /**
     * Destroys every current hotel marker and clears and nulls the map fragment's list before
     * rebuilding it. Without this, old markers would stay on the map beside the new ones.
     */
    public void refreshPublicHotelMapDataPool(LatLng mynewPos, List<HotelInfo> newdatas) {
        if (mapFragMent.getPoiBeanMarks() != null) {
            for (Marker marker : mapFragMent.getPoiBeanMarks()) {
                marker.destroy();
            }
            mapFragMent.getPoiBeanMarks().clear();
            mapFragMent.setPoiBeanMarks(null);
        }

        searchAroundHotel(mynewPos, newdatas);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.i("====酒店地图onHiddenChanged===hidden=" + hidden);
        super.onHiddenChanged(hidden);
        isHotelMapFragmentHidden = hidden;
        if (hidden) {
            if (!isFirst) {
                pauseLocating();
            }
        } else {
            resumeLocating(null);
        }
    }

    public TranslateAnimation slideInFromRight;
    public TranslateAnimation slideOutToRight;

    /**
     * The animation is loaded once and played on the whole layout, whereas startOutAnim animates
     * only the content layout.
     */
    public void startInAnim() {
        if (layout != null) {
            if (slideInFromRight == null) {
                slideInFromRight = (TranslateAnimation) AnimationUtils
                        .loadAnimation(activity,
                                R.anim.slide_in_from_right);
            }
            layout.startAnimation(slideInFromRight);
        }
    }

    public void startOutAnim() {
        View view = getContentLayout();
        if (view != null) {
            if (slideOutToRight == null) {
                slideOutToRight = (TranslateAnimation) AnimationUtils
                        .loadAnimation(activity, R.anim.slide_out_to_right);
            }
            view.startAnimation(slideOutToRight);
        }
    }

    LayoutInflater inflater;

    private void iniValues() {

        mCityHelper = CityHelper.getInstance(activity);

        inflater = activity.getLayoutInflater();

        cityCode = activity.mCityCode;

        // 等布局完成后再读取地图尺寸
        btnZoomOut.post(new Runnable() {

            @Override
            public void run() {
                mapHeight = mapFragMent.getMapHeight();
                mapWidth = mapFragMent.getMapWidth();

                // For example, a 1080×1600 map gives a ruler at most 180 px wide, measured along y
                // = 800.
                mScaleMaxWidth = mapWidth / 6;
                mScaleMaxHeight = mapHeight / 2;

                pillowHeight = (int) (ivCenterPillow.getHeight() * 1.8);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivCenterPillow
                        .getLayoutParams();
                // Places the pillow's bottom edge at the map's vertical centre; for example 1600/2
                // − 60 = 740 for a 60 px pillow.
                params.topMargin = mapHeight / 2 - ivCenterPillow.getHeight();
                ivCenterPillow.setLayoutParams(params);
            }
        });

        // 传感器
        initOritentationSensor();

    }

    /**
     * 传感器管理器
     */
    SensorManager sensorManager;
    /**
     * 方向传感器
     */
    Sensor sensorOritentation;
    SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Events arriving within 100 ms of the last applied angle are skipped. The heading is
            // shifted by the screen rotation and folded into (−180, 180]; for example 350 + 90 =
            // 440, then % 360 = 80, and 300 + 0 = 300 becomes −60.
            if (System.currentTimeMillis() - sensorLastTime >= SENSOR_INTERVAL) {
                if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                    float x = event.values[SensorManager.DATA_X];
                    x = (x + getScreenRotationOnPhone()) % 360;
                    if (x > 180) {
                        x = x - 360;
                    } else if (x < -180) {
                        x = x + 360;
                    }
                    // Changes under 5 degrees are ignored to avoid jitter. The map receives the
                    // negated angle.
                    if (!(Math.abs(mAngle - x) < 5.0f)) {
                        mAngle = x;
                        mapFragMent.setMyLocationRotateAngle(-mAngle);
                        sensorLastTime = System.currentTimeMillis();
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    float mAngle;
    Display mDisplay;

    /**
     * The deprecated orientation sensor may be absent, in which case no listener is registered and
     * the marker never rotates.
     */
    private void initOritentationSensor() {
        sensorManager = (SensorManager) activity
                .getSystemService(Activity.SENSOR_SERVICE);
        sensorOritentation = sensorManager
                .getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (sensorOritentation != null) {
            sensorManager.registerListener(sensorEventListener,
                    sensorOritentation, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void unRegisterSensorEvent() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener,
                    sensorOritentation);
        }
    }

    /**
     * Maps the display rotation to degrees. 270 is returned as −90, which is the same direction
     * modulo 360.
     */
    private int getScreenRotationOnPhone() {
        if (mDisplay == null) {
            mDisplay = ((WindowManager) activity
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        switch (mDisplay.getRotation()) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
        }
        return 0;
    }

    /**
     * Builds one unselected-marker bitmap and appends it to the map fragment's list. Call order
     * must therefore match the Poi order. A room count of 0 uses the full layout, which shows no
     * price or distance.
     */
    private void initUnselectedBitmapDescriptor21(String price,
                                                  String distance, int availableRoomCount) {
        if (availableRoomCount == 0) {
            markerLayoutView = mInflater.inflate(R.layout.unselected_popup_full,
                    null);
        } else {
            markerLayoutView = mInflater.inflate(
                    R.layout.unselected_popup_bg_21, null);
            TextView tvPrice = (TextView) markerLayoutView
                    .findViewById(R.id.price);
            TextView tvDistance = (TextView) markerLayoutView
                    .findViewById(R.id.distance);

            tvPrice.setText(String.format(
                    getString(R.string.price_tag21), price));

            float dis = Float
                    .parseFloat(distance);
            if (dis > 1000) {
                if (isAdded()) {
                    tvDistance.setText(getString(R.string.away_from_you_km_map,
                            UnitUtil.mToKm(dis) + ""));
                }
            } else {
                if (isAdded()) {
                    tvDistance.setText(getString(R.string.away_from_you_m_map, Math.round(dis) + ""));
                }
            }

        }
        mapFragMent.addUnSelectedBitmaps(mapFragMent.getBitmapDescriptor(markerLayoutView));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView, since the view hierarchy is being
        // destroyed.
        ButterKnife.unbind(this);
    }

    class UnselectedHolder {
        TextView tvPrice;
        TextView tvDistance;

        public UnselectedHolder(View view) {
            tvPrice = (TextView) view.findViewById(R.id.price);
            tvDistance = (TextView) view.findViewById(R.id.distance);
        }
    }

    private void initUnselectedBitmapDescriptor(String price,
                                                String distance) {

        View markerLayoutView = inflater.inflate(
                R.layout.marker_unselected_layout, null);

        TextView tvDistance = (TextView) markerLayoutView
                .findViewById(R.id.distance);
        TextView tvPriceTag = (TextView) markerLayoutView
                .findViewById(R.id.price);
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
        mapFragMent.addUnSelectedBitmaps(mapFragMent.getBitmapDescriptor(markerLayoutView));
    }

    private void initSelectedBitmapDescriptor(String price, String distance) {

        View markerLayoutView = inflater.inflate(
                R.layout.marker_selected_layout, null);

        TextView tvDistance = (TextView) markerLayoutView
                .findViewById(R.id.distance);
        TextView tvPriceTag = (TextView) markerLayoutView
                .findViewById(R.id.price);

        if ("0".equals(price)) {
            tvPriceTag.setVisibility(View.GONE);
        } else {
            if (isAdded()) {
                tvPriceTag.setText(String.format(getString(R.string.price_tag),
                        price));
            }
        }
        float dis = Float.parseFloat(distance);
        if (dis > 1000) {
            if (isAdded()) {
                tvDistance.setText(getString(R.string.away_from_you_km_map,
                        UnitUtil.mToKm(dis) + ""));
            }
        } else {
            if (isAdded()) {
                tvDistance.setText(getString(R.string.away_from_you_m_map,
                        Math.round(dis) + ""));
            }
        }
        mapFragMent.addSelectedBitmaps(mapFragMent.getBitmapDescriptor(markerLayoutView));

    }

    /**
     * Returns null before onCreateView, so startOutAnim then does nothing.
     */
    public View getContentLayout() {
        return layout != null ? layout.findViewById(R.id.contentLayout) : null;
    }

    public LatLng getCenterLatlng() {
        return lastCenterLatLng;
    }

    public LatLng getUserLatLng() {
        return activity.myPosLatLng;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Returns the hotel count as text. It is "0" until both the markers and the hotel list exist.
     */
    public String getHotelMarkerSize() {
        String size = "0";
        if (mapFragMent != null && mapFragMent.getPoiBeanMarks() != null && mCurrentHotels != null) {
            size = mCurrentHotels.size() + "";
        }
        return size;
    }

    /**
     * Reports the flag set by the last drag-triggered reload as "T" or "F".
     */
    public String isOver5KM() {
        return isOver5KM ? "T" : "F";
    }

    /**
     * pos must be within mCurrentHotels. An empty list, or a null hotel at pos, reports "F".
     */
    public String isOnline(int pos) {
        String online = "F";
        if (mCurrentHotels != null && mCurrentHotels.size() > 0) {
            HotelInfo hotel = mCurrentHotels.get(pos);
            if (hotel != null) {
                online = hotel.getOnline() ? "T" : "F";
            }
        }
        return online;
    }

    /**
     * A null info is replaced by a new DateInfo. The label uses the first and last dates of its
     * list, both in present_date_format.
     */
    private void initDate(DateInfo info) {
        if (info == null) {
            info = new DateInfo();
        }
        List<Date> list = info.getDates();
        int size = list.size();
        if (list != null && size > 0) {

            String presentStart = DateUtil.formatDate(list.get(0), getResources().getString(R.string.present_date_format));
            String presentEnd = DateUtil
                    .formatDate(list.get(size - 1), getResources().getString(R.string.present_date_format));
            searchDate.setText(getResources().getString(R.string.start_leave_date_format_title, presentStart,
                    presentEnd));
        }
    }

    @Override
    public void onDateSelected(DateInfo date) {
        this.dateInfo = date;
        initDate(date);
    }

    /**
     * Reacts to connectivity only while the host's current page is 1. Reconnection sends
     * centerHandler message 1. When neither mobile nor Wi-Fi is connected it shows a settings
     * dialog, and isDialogShow blocks another one until a button resets it. A log on/off change
     * refreshes the gallery cards.
     */
    class NetworkOpenReceiver extends BroadcastReceiver {

        ConnectivityManager connectivityManager;
        boolean isDialogShow = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (INTENT_ACTION_CONNECTIVITY_CHANGE.equals(action)) {
                if (activity instanceof HotelMapListActivity && activity.current == 1) {
                    if (connectivityManager == null) {
                        connectivityManager = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                    }
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();

                    if (info != null && info.isConnected()) {
                        centerHandler.sendEmptyMessage(1);

                    } else {
                        NetworkInfo mobNetInfo = connectivityManager
                                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        NetworkInfo wifiNetInfo = connectivityManager
                                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        // 无移动网络或无WiFi的设备上对应信息为 null
                        boolean isMobileConnected = mobNetInfo != null && mobNetInfo.isConnected();
                        boolean isWifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();

                        MyToast.showToastAndLogInfo(
                                "网络"
                                        + "   mobileNetwork.isConnected()="
                                        + isMobileConnected
                                        + "\n网络 wifiNetwork.isConnected()="
                                        + isWifiConnected, false);

                        if (!isMobileConnected
                                && !isWifiConnected) {
                            if (!isDialogShow) {
                                MyToast.showToastAndLogInfo("网络全关闭", false);

                                isDialogShow = true;
                                activity.showHintDoubleBtnDialog(activity,
                                        R.drawable.tishi, "已为“眯客”关闭移动网络数据，"
                                                + "您可以在“设置”中为此应用程序打开移动数据", "设置",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                isDialogShow = false;
                                                dialog.dismiss();
                                            }
                                        }, "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                isDialogShow = false;
                                                dialog.dismiss();
                                            }
                                        });
                            }
                        }
                    }
                }
            } else if (INTENT_ACTION_LOG_ON_OFF_CHANGE.equals(action)) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (INTENT_ACTION_LOG_OFF.equals(action)) {
            } else if (INTENT_ACTION_LOG_ON.equals(action)) {
            }
        }

    }//end broadcastReceiver

}
