/*
 * Drives the home screen. It settles the user's city, then loads three server-driven sections for
 * that city: a banner carousel, up to four round promo entries and up to four hotel showcase
 * blocks. It also derives default stay dates from the server clock and turns taps into navigation
 * to search, promotion and web screens. The city comes from one of two paths: coordinates already
 * stored on the activity, or a fresh location fix whose city name an AMap district search turns
 * into a code, after which the sections load. mCityCode keys every request, and comparing it with
 * MikeApplication.realCityCode chooses a 3000 m radius or a whole-city search. The loading dialog
 * that iniViewFlow shows is closed by getList's callbacks, and each call site runs the two
 * together.
 */
package com.valmeza.mike.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.valmeza.imike.location.MapLocation;
import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.location.SimpleMapLocationListener;
import com.valmeza.imike.model.Banner;
import com.valmeza.imike.model.BannerList;
import com.valmeza.imike.model.City;
import com.valmeza.imike.model.FrontHotelList;
import com.valmeza.imike.model.FrontListlist;
import com.valmeza.imike.model.FrontPromo;
import com.valmeza.imike.model.FrontPromoList;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.imike.model.ServerTime;
import com.valmeza.imike.model.SortItem;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.hotel.CalendarViewActivity;
import com.valmeza.mike.activity.hotel.CityListFragment;
import com.valmeza.mike.activity.hotel.HotelActivity;
import com.valmeza.mike.activity.hotel.HotelMapListActivity;
import com.valmeza.mike.activity.hotel.HotelPromotionActivity;
import com.valmeza.mike.activity.hotel.SecretDebugPanelActivity;
import com.valmeza.mike.activity.usercenter.UserCenterActivity;
import com.valmeza.mike.adapter.HomeViewFlowAdapter;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.DateInfo;
import com.valmeza.mike.bean.LocationFieldModel;
import com.valmeza.mike.bean.SearchCriteriaModel;
import com.valmeza.mike.common.CityHelper;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.DateUtil;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.UnitUtil;
import com.valmeza.mike.view.HorizonPanelView;
import com.valmeza.mike.view.MyScrollView;
import com.valmeza.mike.view.VerticalPanelView;
import com.valmeza.mike.view.viewflow.CircleFlowIndicator;
import com.valmeza.mike.view.viewflow.OnViewFlowClickListener;
import com.valmeza.mike.view.viewflow.ViewFlow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

public class HomeFragment32 extends BaseFragment {
    public static final int REQUEST_GET_CITY_NAME = 0;
    public static final int REQUEST_GET_DATE = 1;
    public static final int REQUEST_GET_KEYWORD = 2;
    private DateInfo dateInfo;

    /**
     * Counts taps on the city label. When the count is a non-zero multiple of three, the two title
     * actions can arm the hidden debug-panel path.
     */
    public int logoClickedTimes = 0;

    /**
     * Set by handleTitleRightAction when the tap count is a non-zero multiple of three. Together
     * with titleLeftClick it makes a city-label tap open the debug panel.
     */
    public boolean goToHiddenTestPanel = false;

    /**
     * The dates currently in use. initDate fills it with exactly two entries; a broadcast replaces
     * it with the sender's list, of which only the first and last entries are read.
     */
    private List<Date> dates;

    /**
     * Key for every banner, promo and hotel-list request. The starting value is replaced by the
     * startup city code, by the district-search result, or by a city picked from the list.
     */
    String mCityCode = "310000";// 当前城市的cityCode

    /**
     * Static copies of the chosen dates in params_format. Only CriteriaChangedReceiver writes
     * them, so they can be read without a reference to this fragment.
     */
    public static String dateStart;
    public static String dateEnd;

    /**
     * Gates the handling of the first location fix. The listener posts message 3 only while this
     * is true, and the handler clears it after handling any message.
     */
    boolean isFirst = true;

    /**
     * Chooses where the city comes from. If the activity already holds non-zero startup
     * coordinates, they become both the static current position and myPosLatLng, and the sections
     * load at once with MikeApplication.realCityCode. Message 3 is also posted, so the handler
     * resolves the city name through a district search; that search's success loads the sections
     * again with the returned code. Otherwise a location provider starts, and the title shows a
     * locating hint until locationListener gets a fix.
     */
    private void iniLocatingValues()
    {
        mCityHelper = CityHelper.getInstance(activity);
        // Both coordinates must be non-zero. A zero in either one falls through to live locating.
        if (activity.originalLat != 0.0 && activity.originalLng != 0.0)
        {
            // No provider is kept on this path, so onResume has nothing to restart and onDestroy
            // nothing to deactivate.
            locationUtils = null;
            LatLng originalLatLng = new LatLng(activity.originalLat, activity.originalLng);
            MapLocationProvider.currentLatLng = originalLatLng;
            myPosLatLng = originalLatLng;
            // The message is queued, not handled inline. The handler therefore runs after this
            // method returns, and it still sees isFirst at its field default of true.
            Message.obtain(firstlocateHandler, 3, null).sendToTarget();

            LogUtil.i("启动页定位成功 我的位置 纬度=" + myPosLatLng.latitude + ", 经度=" + myPosLatLng.longitude);

            // 首页获取banner图，并添加到Viewflow中
            mCityCode = MikeApplication.realCityCode;
            LogUtil.i("iniViewFlow前  mCityCode=" + mCityCode);
            iniViewFlow();

            // 获取4个入口
            getPromoEntry();
            // 获取推荐酒店列表
            getList(true);
        }
        else
        {
            LogUtil.i("启动页定位失败");
            // Resets the flag so that the first fix from this new provider counts as the first
            // one.
            isFirst = true;
            tvCity.setText("定位中…");
            locationUtils = new MapLocationProvider(locationListener, null, activity);
            locationUtils.startLocating(null);
        }

    }

    @OnClick(R.id.tv_left_action)
    public void onClick(View v)
    {
        // Opens the debug panel only after both title actions have armed it. The count restarts,
        // but both flags stay set, so every later tap on the label opens the panel again.
        // Otherwise the tap only raises the count that handleTitleLeftAction and
        // handleTitleRightAction check.
        if (goToHiddenTestPanel && titleLeftClick)
        {
            logoClickedTimes = 0;
            ActivityUtil.jumpNotForResult(activity, SecretDebugPanelActivity.class, null, false);
        }
        else
        {
            logoClickedTimes++;
        }
    }

    /**
     * @param city
     * @description:根据城市名查询行政区编码
     */
    public void getDistrictCode(String city)
    {
        // The search object is created once and then reused, and its listener is attached here, so
        // every result arrives in onDistrictSearchListener. It is created even when the name is
        // rejected below.
        if (districtSearch == null)
        {
            districtSearch = new DistrictSearch(activity);
            districtSearch.setOnDistrictSearchListener(onDistrictSearchListener);
        }

        // A name that CommonUtils.checkString rejects ends here without a query, so the city code
        // stays as it was.
        if (!CommonUtils.checkString(city))
        {
            return;
        }

        DistrictSearchQuery query = new DistrictSearchQuery(city, "city", 0);
        // Names containing Shanghai, Chongqing, Beijing or Tianjin are searched at province level
        // instead of city level, the level at which those municipalities are administered.
        if (city.contains("上海") || city.contains("重庆") || city.contains("北京") || city.contains("天津"))
        {
            query.setKeywordsLevel("province");
        }
        districtSearch.setQuery(query);
        // The search is asynchronous. The result arrives later in onDistrictSearchListener, which
        // stores the district code and reloads the sections.
        districtSearch.searchDistrictAnsy();

    }

    /**
     * onCreate copies the arguments set here into mBundle.
     */
    public static HomeFragment32 newInstance(Bundle bundle)
    {
        HomeFragment32 fragment = new HomeFragment32();
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public void showNoNetHint()
    {
        super.showNoNetHint();
    }

    @Override
    public void hideNoNetHint()
    {
        super.hideNoNetHint();
    }

    /**
     * Banner height in pixels, set once the banner has been sized. It stays 0 until the first
     * successful banner response, so getViewFlowBottomCoor leaves it out until then.
     */
    int viewflowHeight;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        LogUtil.i("----------3.2首页 onCreate------------");
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mBundle = getArguments();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LogUtil.i("----------3.2首页 onCreateView------------");
        // Binding must come before iniLocatingValues and addEvent, which use the bound views: the
        // city label, the entry and label rows, and the banner.
        layout = inflater.inflate(R.layout.fragment_home_32, container, false);
        ButterKnife.bind(this, layout);
        // Both formats are static. They must be read here before syncServerTime's callback calls
        // initDate or a broadcast arrives, because both of those format dates with them.
        present_format = getString(R.string.present_date_format);
        params_format = getString(R.string.params_date_format);
        // Resets the app-wide distance setting to 3000, matching the 3 km search hint on the next
        // line. setSelectedCity changes the setting and the hint together.
        activity.app.lastSavedFieldInfo = new LocationFieldModel(-1, 0, 3000);
        tvSearchText.setText("查找附近3公里的酒店");
        // The order of the calls below matters. Locating starts the section loads, the server-time
        // call fills the dates, listeners are attached, and then the broadcast receiver is
        // registered.
        iniLocatingValues();
        syncServerTime();
        addEvent();
        registerReceiver();
        UmengUpdateAgent.update(getActivity());


        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @Nullable
    protected CommonTitle initializeTitle()
    {
        // The left action starts with a fixed city name. The located or chosen city later replaces
        // it in tvCity.
        homeTitle = new CommonTitle();
        homeTitle.setLeftActionText("上海");
        homeTitle.setRightActionImage(R.drawable.home_btn_gerenzhongxin);
        homeTitle.setTitle("眯客");
        return homeTitle;
    }



    private void registerReceiver()
    {
        // Registers the receiver at most once per instance, even if the view is created again.
        // onDestroy unregisters it.
        if (criteriaChangedReceiver != null)
        {
            return;
        }
        criteriaChangedReceiver = new CriteriaChangedReceiver();
        IntentFilter filter = new IntentFilter("com.valmeza.mike.CRITERIA_CHANGED");
        this.activity.registerReceiver(criteriaChangedReceiver, filter);
    }

    /**
     * Receives "com.valmeza.mike.CRITERIA_CHANGED" broadcasts, so a date choice made elsewhere
     * updates this screen.
     */
    class CriteriaChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A null intent, or one without a "date" extra, leaves the current dates untouched.
            if (intent == null)
            {
                return;
            }
            Serializable extra;
            // Reading a serializable extra can throw at runtime when the payload cannot be
            // restored. In that case the failure is logged and the broadcast is ignored.
            try
            {
                if (!intent.hasExtra("date"))
                {
                    return;
                }
                extra = intent.getSerializableExtra("date");
            }
            catch (RuntimeException e)
            {
                LogUtil.i("广播 intent里面的dateinfo 读取失败=" + e.getMessage());
                return;
            }
            // Ignores anything under "date" that is not a DateInfo, including null.
            if (extra instanceof DateInfo)
            {
                DateInfo receivedInfo = (DateInfo) extra;
                List<Date> receivedDates = receivedInfo.getDates();
                if (receivedDates == null || receivedDates.isEmpty())
                {
                    return;
                }
                // Index of the last date, which is used as the leave date. A three-date list gives
                // 2, so start is index 0 and leave is index 2; a one-date list gives 0, so start
                // and leave are the same date. This local hides the field of the same name.
                int count = receivedDates.size() - 1;
                Date receivedStart = receivedDates.get(0);
                Date receivedLeave = receivedDates.get(count);
                // Null ends are checked before any field is written, so a bad list never leaves
                // the fragment half updated.
                if (receivedStart == null || receivedLeave == null)
                {
                    return;
                }
                // All date state is replaced together. The DateInfo and list go on to later
                // screens, the params_format pair feeds requests and the title, and the
                // present_format pair feeds setDateText.
                dateInfo = receivedInfo;
                dates = receivedDates;
                startdate = receivedStart;
                leavedate = receivedLeave;
                mDateStart = DateUtil.formatDate(startdate, params_format);
                mDateEnd = DateUtil.formatDate(leavedate, params_format);
                startdateFormat = DateUtil.formatDate(startdate, present_format);
                leavedateFormat = DateUtil.formatDate(leavedate, present_format);
                setTitleDate(mDateStart, mDateEnd);

                dateStart = mDateStart;
                dateEnd = mDateEnd;
                LogUtil.i("广播 intent里面的dateinfo   开始日期=" + mDateStart + ", 结束日期=" + mDateEnd);
            }
        }

    }

    BroadcastReceiver criteriaChangedReceiver;
    private Date startdate;
    private Date leavedate;
    private String startdateFormat;
    private String leavedateFormat;
    private int count;
    /**
     * Day count from the server-time response; initDate stores it into dateInfo.
     */
    private int dayCount;
    /**
     * Raw date string from the server; initDate parses it with params_format.
     */
    private String today;
    public static String present_format;
    public static String params_format;

    /**
     * Shows start date, leave date and night count from a string resource, with two parts in grey.
     * One grey span runs from the first space up to the first line break, the other from the last
     * space to the end. For a text "X 1\nY 2" these are indices 1 to 3 (" 1") and 5 to 7 (" 2").
     * The text must contain a space before a line break: indexOf returns -1 when either is
     * missing, and setSpan rejects that range.
     */
    private void setDateText(int count)
    {
        this.count = count;
        String text = getString(R.string.start_leave_date_format_home, startdateFormat, leavedateFormat, count);
        SpannableString span = new SpannableString(text);

        span.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")), text.indexOf(" "), text.indexOf("\n"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")), text.lastIndexOf(" "), text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDate.setText(span);
    }

    /**
     * Shows both dates as month-day through formatDate, so both strings must be in params_format.
     */
    public void setTitleDate(String dateStart, String dateEnd)
    {
        String text = getString(R.string.start_leave_date_format_title, formatDate(dateStart), formatDate(dateEnd));
        tvDate.setText(text);
    }

    /**
     * Takes characters 4–5 and 6–7 and joins them with a dash, so "12345678" becomes "56-78". The
     * input must be at least eight characters long, or substring throws.
     */
    private String formatDate(String mDate)
    {
        return mDate.substring(4, 6) + "-" + mDate.substring(6, 8);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        LogUtil.i("----------3.2首页 onViewCreated------------");
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView()
    {
        LogUtil.i("----------3.2首页 onDestroyView------------");
        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        LogUtil.i("----------3.2首页 onPause------------");
        // Location pauses whenever the screen leaves the foreground. The flag tells onResume to
        // restart it.
        pauseLocation();
        locationPaused = true;
        super.onPause();
    }

    private boolean locationPaused = false;

    @Override
    public void onResume()
    {
        super.onResume();
        // Restarts the location updates stopped in onPause.
        if (locationPaused && locationUtils != null)
        {
            locationUtils.startLocating(null);
        }
        locationPaused = false;
    }

    @Override
    public void onStop()
    {
        LogUtil.i("----------3.2首页 onStop------------");
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        LogUtil.i("----------3.2首页 onDestroy------------");
        // Pairs with registerReceiver, which ran in onCreateView.
        activity.unregisterReceiver(criteriaChangedReceiver);
        if (mCityHelper != null) mCityHelper.destory();

        // Only the live-locating path keeps a provider. It is deactivated and dropped so that no
        // further fixes reach locationListener.
        if (locationUtils != null)
        {
            LogUtil.i("销毁定位");
            locationUtils.deactivateLocation();
            locationUtils = null;
        }

        super.onDestroy();

    }

    /**
     * @param getDate
     *            是否同时传入用户自身的经纬度
     * @description:获取首页推荐酒店列表
     */
    private void getList(final boolean getDate)
    {

        Call<FrontListlist> call = null;
        // With getDate true the current position is sent twice, as two latitude/longitude pairs;
        // with false, only one pair is sent. Both read MapLocationProvider.currentLatLng, which
        // each locating path sets before calling this method.
        if (getDate)
            call = ApiFactory.getHotelApi().getHomeHotellist(mCityCode, MapLocationProvider.currentLatLng.latitude,
                    MapLocationProvider.currentLatLng.longitude, MapLocationProvider.currentLatLng.latitude,
                    MapLocationProvider.currentLatLng.longitude);
        else
            call = ApiFactory.getHotelApi().getHomeHotellist(mCityCode, MapLocationProvider.currentLatLng.latitude,
                    MapLocationProvider.currentLatLng.longitude);

        LogUtil.i("请求首页酒店列表");

        // Every callback path hides the loading dialog that iniViewFlow shows: a missing body, an
        // error code, a success and a network failure all end with hideLoadingDialog.
        call.enqueue(new retrofit.Callback<FrontListlist>() {
            @Override
            public void onResponse(Response<FrontListlist> response, Retrofit retrofit)
            {
                FrontListlist body = response.body();
                if (body != null) {
                    if (body.getErrcode() == 0) {

                        LogUtil.i("请求首页酒店列表 成功=" + body.toString());

                        if (body.getPromolist() != null) {
                            // The section count decides which blocks show: 1 shows square 1 and
                            // label 1, 2 adds label 2 and square 2, 3 adds square 3 and label 3,
                            // and 4 adds the last label and square 4. A count above 4 matches no
                            // branch, so visibility then comes only from displayLabel for the
                            // first four entries.
                            int squareSize = body.getPromolist().size();// 获取square的个数

                            if (squareSize == 0) {
                                ll_square1.setVisibility(View.GONE);
                                ll_square3.setVisibility(View.GONE);
                                ll_label1.setVisibility(View.GONE);
                                ll_label2.setVisibility(View.GONE);
                                ll_label3.setVisibility(View.GONE);
                                ll_lastLabel.setVisibility(View.GONE);
                                ll_square2.setVisibility(View.GONE);
                                ll_square4.setVisibility(View.GONE);
                            }
                            if (squareSize == 1) {
                                ll_square1.setVisibility(View.VISIBLE);
                                ll_label1.setVisibility(View.VISIBLE);

                                ll_square3.setVisibility(View.GONE);
                                ll_label2.setVisibility(View.GONE);
                                ll_label3.setVisibility(View.GONE);
                                ll_lastLabel.setVisibility(View.GONE);
                                ll_square2.setVisibility(View.GONE);
                                ll_square4.setVisibility(View.GONE);
                            }

                            if (squareSize == 2) {
                                ll_square1.setVisibility(View.VISIBLE);
                                ll_square3.setVisibility(View.GONE);
                                ll_label1.setVisibility(View.VISIBLE);
                                ll_label2.setVisibility(View.VISIBLE);

                                ll_label3.setVisibility(View.GONE);
                                ll_lastLabel.setVisibility(View.GONE);
                                ll_square2.setVisibility(View.VISIBLE);
                                ll_square4.setVisibility(View.GONE);
                            }
                            if (squareSize == 3) {
                                ll_square1.setVisibility(View.VISIBLE);
                                ll_square3.setVisibility(View.VISIBLE);
                                ll_label1.setVisibility(View.VISIBLE);
                                ll_label2.setVisibility(View.VISIBLE);
                                ll_label3.setVisibility(View.VISIBLE);

                                ll_lastLabel.setVisibility(View.GONE);
                                ll_square2.setVisibility(View.VISIBLE);
                                ll_square4.setVisibility(View.GONE);
                            }
                            if (squareSize == 4) {
                                ll_square1.setVisibility(View.VISIBLE);
                                ll_square3.setVisibility(View.VISIBLE);
                                ll_label1.setVisibility(View.VISIBLE);
                                ll_label2.setVisibility(View.VISIBLE);
                                ll_label3.setVisibility(View.VISIBLE);
                                ll_lastLabel.setVisibility(View.VISIBLE);
                                ll_square2.setVisibility(View.VISIBLE);
                                ll_square4.setVisibility(View.VISIBLE);
                            }


                            // Only four positions have views. Each entry fills its own label texts
                            // and icon, and displayLabel then fills that position's hotel panels.
                            for (int i = 0; i < squareSize; ++i) {
                                FrontHotelList bean = body.getPromolist().get(i);
                                if (i == 0) {
                                    displayLabel(tvLabel1L, tvLabel1R, ivLabel1L, bean, i);
                                } else if (i == 1) {
                                    displayLabel(tvLabel2L, tvLabel2R, ivLabel2L, bean, i);
                                } else if (i == 2) {
                                    displayLabel(tvLabel3L, tvLabel3R, ivLabel3L, bean, i);
                                } else if (i == 3) {
                                    displayLabel(tvLabel4L, tvLabel4R, ivLabel4L, bean, i);
                                }
                            }
                        } else {
                            // Without a promo list only the four squares are hidden here; the
                            // label rows keep the visibility they had.
                            ll_square1.setVisibility(View.GONE);
                            ll_square3.setVisibility(View.GONE);
                            ll_square2.setVisibility(View.GONE);
                            ll_square4.setVisibility(View.GONE);
                        }
                    } else {
                        // An error code only logs the message and leaves every block as it was.
                        LogUtil.i("请求首页酒店列表 失败=" + body.getErrmsg());
                    }
                    hideLoadingDialog();
                } else {
                    hideLoadingDialog();
                }
            }


            @Override
            public void onFailure(Throwable t)
            {

                hideLoadingDialog();
                LogUtil.i("首页酒店列表=" + t.getMessage());
            }

        });
    }

    /**
     * Fills one showcase block, with index picking which. Indexes 0 and 2 use three vertical
     * panels inside squares 1 and 3; indexes 1 and 3 use three horizontal panels under label 2 and
     * the last label. When a hotel list is present, the bean is stored in its labelEvent field for
     * the click listener, and the hotel count from 0 to 3 decides how many panels show. Vertical
     * panels become INVISIBLE and keep their space; horizontal ones become GONE and collapse. A
     * null bean changes nothing; a null hotel list hides the block.
     */
    private void displayLabel(TextView tvLeft, TextView tvRight, final ImageView ivLabel, FrontHotelList bean, int index)
    {
        if (bean != null) {


            tvLeft.setText(bean.getPromotext());
            tvRight.setText(bean.getPromnote());

            // Label icons use ops1, the shared default display options.
            ImageUtil.disaplayImage(bean.getPromoicon(), ivLabel, ops1);

            List<HotelInfo> hotellist = bean.getHotel();
            if (hotellist != null) {
                int hotelSize = hotellist.size();
                if (index == 0) {
                    labelEvent1 = bean;
                    ll_label1.setVisibility(View.VISIBLE);
                    ll_square1.setVisibility(View.VISIBLE);

                    // A list of more than three hotels matches no case. The block stays visible,
                    // but its panels keep their previous visibility and contents.
                    switch (hotelSize) {
                        case 0:
                            verticalPanel1.setVisibility(View.INVISIBLE);
                            verticalPanel2.setVisibility(View.INVISIBLE);
                            verticalPanel3.setVisibility(View.INVISIBLE);
                            // With no hotels, the block's label row and square are hidden along
                            // with its panels, so an empty section leaves no header behind.
                            ll_label1.setVisibility(View.GONE);
                            ll_square1.setVisibility(View.GONE);
                            break;
                        case 1:
                            verticalPanel1.setVisibility(View.VISIBLE);
                            verticalPanel2.setVisibility(View.INVISIBLE);
                            verticalPanel3.setVisibility(View.INVISIBLE);

                            verticalPanel1.setHotel(hotellist.get(0));
                            break;
                        case 2:
                            verticalPanel1.setVisibility(View.VISIBLE);
                            verticalPanel2.setVisibility(View.VISIBLE);
                            verticalPanel3.setVisibility(View.INVISIBLE);

                            verticalPanel1.setHotel(hotellist.get(0));
                            verticalPanel2.setHotel(hotellist.get(1));
                            break;
                        case 3:
                            verticalPanel1.setVisibility(View.VISIBLE);
                            verticalPanel2.setVisibility(View.VISIBLE);
                            verticalPanel3.setVisibility(View.VISIBLE);

                            verticalPanel1.setHotel(hotellist.get(0));
                            verticalPanel2.setHotel(hotellist.get(1));
                            verticalPanel3.setHotel(hotellist.get(2));
                            break;

                    }
                }
                if (index == 1) {
                    labelEvent2 = bean;
                    ll_label2.setVisibility(View.VISIBLE);



                    switch (hotelSize) {
                        case 0:
                            horizonPanel1.setVisibility(View.GONE);
                            horizonPanel2.setVisibility(View.GONE);
                            horizonPanel3.setVisibility(View.GONE);
                            ll_label2.setVisibility(View.GONE);
                            break;
                        case 1:
                            horizonPanel1.setVisibility(View.VISIBLE);
                            horizonPanel2.setVisibility(View.GONE);
                            horizonPanel3.setVisibility(View.GONE);

                            horizonPanel1.setHotel(hotellist.get(0));
                            break;
                        case 2:
                            // Two or more hotels also make square 2 visible here. With one hotel,
                            // its visibility comes only from getList's section count.
                            ll_square2.setVisibility(View.VISIBLE);

                            horizonPanel1.setVisibility(View.VISIBLE);
                            horizonPanel2.setVisibility(View.VISIBLE);
                            horizonPanel3.setVisibility(View.GONE);

                            horizonPanel1.setHotel(hotellist.get(0));
                            horizonPanel2.setHotel(hotellist.get(1));

                            break;
                        case 3:
                            ll_square2.setVisibility(View.VISIBLE);

                            horizonPanel1.setVisibility(View.VISIBLE);
                            horizonPanel2.setVisibility(View.VISIBLE);
                            horizonPanel3.setVisibility(View.VISIBLE);

                            horizonPanel1.setHotel(hotellist.get(0));
                            horizonPanel2.setHotel(hotellist.get(1));
                            horizonPanel3.setHotel(hotellist.get(2));
                            break;

                    }
                }
                if (index == 2) {
                    labelEvent3 = bean;
                    ll_label3.setVisibility(View.VISIBLE);
                    ll_square3.setVisibility(View.VISIBLE);

                    switch (hotelSize) {
                        case 0:
                            verticalPanel4.setVisibility(View.INVISIBLE);
                            verticalPanel5.setVisibility(View.INVISIBLE);
                            verticalPanel6.setVisibility(View.INVISIBLE);
                            ll_label3.setVisibility(View.GONE);
                            ll_square3.setVisibility(View.GONE);
                            break;
                        case 1:
                            verticalPanel4.setVisibility(View.VISIBLE);
                            verticalPanel5.setVisibility(View.INVISIBLE);
                            verticalPanel6.setVisibility(View.INVISIBLE);

                            verticalPanel4.setHotel(hotellist.get(0));

                            break;
                        case 2:
                            verticalPanel4.setVisibility(View.VISIBLE);
                            verticalPanel5.setVisibility(View.VISIBLE);
                            verticalPanel6.setVisibility(View.INVISIBLE);

                            verticalPanel4.setHotel(hotellist.get(0));
                            verticalPanel5.setHotel(hotellist.get(1));
                            break;
                        case 3:
                            verticalPanel4.setVisibility(View.VISIBLE);
                            verticalPanel5.setVisibility(View.VISIBLE);
                            verticalPanel6.setVisibility(View.VISIBLE);

                            verticalPanel4.setHotel(hotellist.get(0));
                            verticalPanel5.setHotel(hotellist.get(1));
                            verticalPanel6.setHotel(hotellist.get(2));
                            break;

                    }
                }
                if (index == 3) {
                    labelEvent4 = bean;
                    // This block toggles no square. Square 4's visibility comes only from getList.
                    ll_lastLabel.setVisibility(View.VISIBLE);



                    switch (hotelSize) {
                        case 0:
                            horizonPanel4.setVisibility(View.GONE);
                            horizonPanel5.setVisibility(View.GONE);
                            horizonPanel6.setVisibility(View.GONE);
                            ll_lastLabel.setVisibility(View.GONE);
                            break;
                        case 1:
                            horizonPanel4.setVisibility(View.VISIBLE);
                            horizonPanel5.setVisibility(View.GONE);
                            horizonPanel6.setVisibility(View.GONE);

                            horizonPanel4.setHotel(hotellist.get(0));
                            break;
                        case 2:
                            horizonPanel4.setVisibility(View.VISIBLE);
                            horizonPanel5.setVisibility(View.VISIBLE);
                            horizonPanel6.setVisibility(View.GONE);

                            horizonPanel4.setHotel(hotellist.get(0));
                            horizonPanel5.setHotel(hotellist.get(1));
                            break;
                        case 3:
                            horizonPanel4.setVisibility(View.VISIBLE);
                            horizonPanel5.setVisibility(View.VISIBLE);
                            horizonPanel6.setVisibility(View.VISIBLE);

                            horizonPanel4.setHotel(hotellist.get(0));
                            horizonPanel5.setHotel(hotellist.get(1));
                            horizonPanel6.setHotel(hotellist.get(2));
                            break;

                    }
                }
            } else {
                // 没有酒店数据时隐藏对应区域
                if (index == 0) {

                    verticalPanel1.setVisibility(View.INVISIBLE);
                    verticalPanel2.setVisibility(View.INVISIBLE);
                    verticalPanel3.setVisibility(View.INVISIBLE);
                    ll_label1.setVisibility(View.GONE);
                    ll_square1.setVisibility(View.GONE);

                } else if (index == 1) {


                    horizonPanel1.setVisibility(View.GONE);
                    horizonPanel2.setVisibility(View.GONE);
                    horizonPanel3.setVisibility(View.GONE);
                    ll_label2.setVisibility(View.GONE);

                } else if (index == 2) {

                    verticalPanel4.setVisibility(View.INVISIBLE);
                    verticalPanel5.setVisibility(View.INVISIBLE);
                    verticalPanel6.setVisibility(View.INVISIBLE);
                    ll_label3.setVisibility(View.GONE);
                    ll_square3.setVisibility(View.GONE);

                } else if (index == 3) {


                    horizonPanel4.setVisibility(View.GONE);
                    horizonPanel5.setVisibility(View.GONE);
                    horizonPanel6.setVisibility(View.GONE);
                    ll_lastLabel.setVisibility(View.GONE);

                }

            }
        }
    }

    /**
     * Built once with default settings and reused for every label icon; entry icons load without
     * options.
     */
    DisplayImageOptions ops1 = new DisplayImageOptions.Builder().build();

    /**
     * @description:获取4个入口的数据
     */
    private void getPromoEntry()
    {
        // Requests the round entries for the current city and position. Unlike the hotel list,
        // this request does not touch the loading dialog.
        Call<FrontPromoList> call = ApiFactory.getHotelApi().getHomePromos(mCityCode,
                MapLocationProvider.currentLatLng.latitude, MapLocationProvider.currentLatLng.longitude);
        LogUtil.i("请求4个icon citycode=" + mCityCode + ", 经度=" + MapLocationProvider.currentLatLng.longitude
                + ",  纬度=" + MapLocationProvider.currentLatLng.latitude);

        call.enqueue(new retrofit.Callback<FrontPromoList>() {
            @Override
            public void onResponse(Response<FrontPromoList> response, Retrofit retrofit)
            {
                LogUtil.i("4个icon response=" + response.isSuccess());
                FrontPromoList body = response.body();
                if (body != null) {
                    if (body.getErrcode() == 0) {
                        if (body.getPromo() != null) {
                            LogUtil.i("4个icon 成功 response=" + body.toString());
                            int size = body.getPromo().size();
                            // The entry row shows only when at least one promo arrives.
                            if (size > 0) {

                                ll_4_icon.setVisibility(View.VISIBLE);
                            } else {
                                ll_4_icon.setVisibility(View.GONE);
                            }

                            // Only the first four promos are bound. With fewer than four, the
                            // remaining entries keep their earlier text, icon and stored promo,
                            // such as those of a previously selected city.
                            for (int i = 0; i < size; ++i) {
                                FrontPromo promo = body.getPromo().get(i);
                                if (i == 0) {
                                    // Stored for entryListener, which passes it to gotoEntry on a
                                    // tap.
                                    promoEntry1 = promo;

                                    tvEntry1.setText(promo.getPromotext());

                                    // The icon is requested only when checkString accepts its
                                    // address. An entry without one keeps its current image.
                                    if (CommonUtils.checkString(promo.getPromoicon())) {
                                        ImageUtil.disaplayImage(promo.getPromoicon(), ivEntry1);
                                    }
                                }
                                else if (i == 1)
                                {

                                    promoEntry2 = promo;
                                    tvEntry2.setText(promo.getPromotext());

                                    if (CommonUtils.checkString(promo.getPromoicon()))
                                    {
                                        ImageUtil.disaplayImage(promo.getPromoicon(), ivEntry2);
                                    }
                                }
                                else if (i == 2)
                                {
                                    promoEntry3 = promo;
                                    tvEntry3.setText(promo.getPromotext());
                                    if (CommonUtils.checkString(promo.getPromoicon())) {
                                        ImageUtil.disaplayImage(promo.getPromoicon(), ivEntry3);
                                    }
                                }
                                else if (i == 3)
                                {
                                    promoEntry4 = promo;
                                    tvEntry4.setText(promo.getPromotext());
                                    if (CommonUtils.checkString(promo.getPromoicon())) {
                                        ImageUtil.disaplayImage(promo.getPromoicon(), ivEntry4);
                                    }
                                }
                            }
                        } else {
                            ll_4_icon.setVisibility(View.GONE);
                        }
                    } else {
                        String msg = body.getErrmsg();
                        LogUtil.i(msg);
                        // A response with an error code hides the whole entry row.
                        ll_4_icon.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t)
            {
                // A failed request only logs, so the row keeps its previous state.
                LogUtil.i("onFailure 4个icon= " + t.getMessage());
            }
        });

    }

    /**
     * Set only by a successful banner response; the banner click listener reads its banner list.
     */
    HomeViewFlowAdapter adapter;

    /**
     * @description:获取viewflow列表数据
     */
    private void iniViewFlow()
    {
        // This dialog is hidden by getList's callbacks, not by this request's own callbacks.
        showLoadingDialog(true);

        Call<BannerList> call = ApiFactory.getActiveApi().getBannerList("921A", mCityCode, 1);
        call.enqueue(new retrofit.Callback<BannerList>() {
            @Override
            public void onResponse(Response<BannerList> response, Retrofit retrofit)
            {

                BannerList bannerList = response.body();

                // Only a body that reports success replaces the adapter. Otherwise the carousel
                // keeps what it showed.
                if (bannerList != null && bannerList.isSuccess()) {
                    LogUtil.i("获取Banner图片 返回结果=" + bannerList.toString());

                    adapter = new HomeViewFlowAdapter(activity, bannerList.getBanners());
                    setViewFlowAdapter(adapter);
                    // The sizing is posted to the view's queue so it runs after this callback,
                    // once the view has been laid out and reports its width.
                    viewFlow.post(new Runnable() {
                        @Override
                        public void run()
                        {
                            ViewGroup.LayoutParams params = viewFlow.getLayoutParams();
                            LogUtil.i("viewflow高=" + viewFlow.getHeight() + ",viewflow宽=" + viewFlow.getWidth());
                            params.width = viewFlow.getWidth();
                            params.height = (int) (params.width * 0.4);// 高度为宽度的0.4倍
                            // Kept for getViewFlowBottomCoor. A width of 1080 px gives a height of
                            // 432, and the int cast drops fractions, so 1081 also gives 432.
                            viewflowHeight = params.height;

                            LogUtil.i("viewflow 调整后的高度=" + params.height);
                            viewFlow.setLayoutParams(params);
                            // The scroll view gets this fragment only after viewflowHeight is set,
                            // so from then on getViewFlowBottomCoor includes the banner height.
                            myScrollView.setHomeFragment32(HomeFragment32.this);
                        }
                    });


                }

            }

            @Override
            public void onFailure(Throwable t)
            {
                // A failed request leaves the carousel as it was. The dialog is still closed by
                // getList.
                LogUtil.i("获取Banner图片 返回结果 失败=" + t.getMessage());
            }

        });

    }

    View layout;

    @Bind(R.id.viewflow)
    ViewFlow viewFlow;
    @Bind(R.id.viewflowindic)
    CircleFlowIndicator circleFlowIndicator;

    @Bind(R.id.entry1)
    ImageView ivEntry1;
    @Bind(R.id.entrytext1)
    TextView tvEntry1;
    @Bind(R.id.entry2)
    ImageView ivEntry2;
    @Bind(R.id.entrytext2)
    TextView tvEntry2;
    @Bind(R.id.entry3)
    ImageView ivEntry3;
    @Bind(R.id.entrytext3)
    TextView tvEntry3;
    @Bind(R.id.entry4)
    ImageView ivEntry4;
    @Bind(R.id.entrytext4)
    TextView tvEntry4;

    @Bind(R.id.label1_text_left)
    TextView tvLabel1L;
    @Bind(R.id.label1_text_right)
    TextView tvLabel1R;
    @Bind(R.id.label2_text_left)
    TextView tvLabel2L;
    @Bind(R.id.label2_text_right)
    TextView tvLabel2R;
    @Bind(R.id.label3_text_left)
    TextView tvLabel3L;
    @Bind(R.id.label3_text_right)
    TextView tvLabel3R;
    @Bind(R.id.label4_text_left)
    TextView tvLabel4L;
    @Bind(R.id.label4_text_right)
    TextView tvLabel4R;

    @Bind(R.id.label1_image)
    ImageView ivLabel1L;
    @Bind(R.id.label2_image)
    ImageView ivLabel2L;
    @Bind(R.id.label3_image)
    ImageView ivLabel3L;
    @Bind(R.id.label4_image)
    ImageView ivLabel4L;

    FrontPromo promoEntry1;
    FrontPromo promoEntry2;
    FrontPromo promoEntry3;
    FrontPromo promoEntry4;

    FrontHotelList labelEvent1;
    FrontHotelList labelEvent2;
    FrontHotelList labelEvent3;
    FrontHotelList labelEvent4;


    @Bind(R.id.search_text)
    TextView tvSearchText;
    @Bind(R.id.search_date)
    TextView tvDate;

    /**
     * Opens the map/list search with the city, the dates and a distance radius. mDateStart and
     * mDateEnd stay null until initDate or a broadcast sets them.
     */
    @OnClick(R.id.search_text)
    public void onClick_SearchText(View v)
    {
        MobclickAgent.onEvent(mContext, "HOME_SEARCH_BAR_CLICK");
        Bundle bundle = new Bundle();

        SearchCriteriaModel criteria = new SearchCriteriaModel();
        criteria.setCityCode(mCityCode);
        criteria.setStartDateDay(mDateStart);
        criteria.setEndDateDay(mDateEnd);
        // The radius is 3000 m when mCityCode is the located city and 0 (whole city) otherwise.
        // setSelectedCity applies the same rule to the search hint.
        if (mCityCode.equals(MikeApplication.realCityCode)) {
            criteria.setNearDistanceModel(new KeyValuePair("附近3km", 3000));
        } else {
            criteria.setNearDistanceModel(new KeyValuePair("全城", 0));
        }

        // Passes the static current position along with the same dateInfo the calendar screen
        // receives.
        bundle.putDouble("user_lat", MapLocationProvider.currentLatLng.latitude);
        bundle.putDouble("user_lng", MapLocationProvider.currentLatLng.longitude);
        bundle.putSerializable("search_criteria", criteria);
        bundle.putSerializable("date", dateInfo);

        ActivityUtil.jump(activity, HotelMapListActivity.class, 0, bundle);
    }

    /**
     * Opens the calendar with the current city and dates. dateInfo is null until initDate or a
     * broadcast has run.
     */
    @OnClick(R.id.search_date)
    public void onClick_SearchDate(View v)
    {
        Bundle bundle = new Bundle();
        bundle.putString("city_code_user", mCityCode);
        bundle.putInt("EXTRA_TAG", 0);
        bundle.putSerializable("date", dateInfo);

        ActivityUtil.jump(activity, CalendarViewActivity.class, 0, bundle);
    }

    @Bind(R.id.ll_entry1)
    LinearLayout ll_entry1;
    @Bind(R.id.ll_entry2)
    LinearLayout ll_entry2;
    @Bind(R.id.ll_entry3)
    LinearLayout ll_entry3;
    @Bind(R.id.ll_entry4)
    LinearLayout ll_entry4;

    @Bind(R.id.label1)
    LinearLayout ll_label1;
    @Bind(R.id.label2)
    LinearLayout ll_label2;
    @Bind(R.id.label3)
    LinearLayout ll_label3;
    @Bind(R.id.lastLabel)
    LinearLayout ll_lastLabel;

    @Bind(R.id.four_icon_panel)
    LinearLayout ll_4_icon;

    @Bind(R.id.square1)
    LinearLayout ll_square1;
    @Bind(R.id.square2)
    LinearLayout ll_square2;
    @Bind(R.id.square3)
    LinearLayout ll_square3;
    @Bind(R.id.square4)
    LinearLayout ll_square4;

    @Bind(R.id.verticalView1)
    VerticalPanelView verticalPanel1;
    @Bind(R.id.verticalView2)
    VerticalPanelView verticalPanel2;
    @Bind(R.id.verticalView3)
    VerticalPanelView verticalPanel3;
    @Bind(R.id.verticalView4)
    VerticalPanelView verticalPanel4;
    @Bind(R.id.verticalView5)
    VerticalPanelView verticalPanel5;
    @Bind(R.id.verticalView6)
    VerticalPanelView verticalPanel6;

    @Bind(R.id.horizonView1)
    HorizonPanelView horizonPanel1;
    @Bind(R.id.horizonView2)
    HorizonPanelView horizonPanel2;
    @Bind(R.id.horizonView3)
    HorizonPanelView horizonPanel3;
    @Bind(R.id.horizonView4)
    HorizonPanelView horizonPanel4;
    @Bind(R.id.horizonView5)
    HorizonPanelView horizonPanel5;
    @Bind(R.id.horizonView6)
    HorizonPanelView horizonPanel6;

    @Bind(R.id.ll_no_network_hint)
    LinearLayout ll_no_network_hint;

    @Bind(R.id.scrollview)
    MyScrollView myScrollView;

    /**
     * One listener per group dispatches on the view id, so each entry and label row maps to the
     * promo or hotel block stored for the same position.
     */
    private void addEvent()
    {
        ll_entry1.setOnClickListener(entryListener);
        ll_entry2.setOnClickListener(entryListener);
        ll_entry3.setOnClickListener(entryListener);
        ll_entry4.setOnClickListener(entryListener);

        ll_label1.setOnClickListener(labelListener);
        ll_label2.setOnClickListener(labelListener);
        ll_label3.setOnClickListener(labelListener);
        ll_lastLabel.setOnClickListener(labelListener);

        viewFlow.setOnViewFlowClickListener(onViewFlowClickListener);

        // Returning false tells the framework this view does not accept a drag, so it receives no
        // further events for that drag.
        myScrollView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event)
            {
                return false;
            }
        });

    }

    View.OnClickListener labelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            // The analytics event is sent only for a stored block. Navigation runs either way, and
            // gotoLabel itself does nothing for null.
            switch (v.getId())
            {
                case R.id.label1:
                    if (labelEvent1 != null)
                    {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("NORMAL_ID", labelEvent1.getNormalid() + "");
                        map.put("PROMO_ID", labelEvent1.getPromoid() + "");
                        MobclickAgent.onEvent(mContext, "HOME_LIST_CLICK", map);
                    }
                    gotoLabel(labelEvent1);
                    break;
                case R.id.label2:
                    if (labelEvent2 != null)
                    {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("NORMAL_ID", labelEvent2.getNormalid() + "");
                        map.put("PROMO_ID", labelEvent2.getPromoid() + "");
                        MobclickAgent.onEvent(mContext, "HOME_LIST_CLICK", map);
                    }
                    gotoLabel(labelEvent2);
                    break;
                case R.id.label3:
                    if (labelEvent3 != null)
                    {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("NORMAL_ID", labelEvent3.getNormalid() + "");
                        map.put("PROMO_ID", labelEvent3.getPromoid() + "");
                        MobclickAgent.onEvent(mContext, "HOME_LIST_CLICK", map);
                    }
                    gotoLabel(labelEvent3);
                    break;
                case R.id.lastLabel:
                    if (labelEvent4 != null)
                    {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("NORMAL_ID", labelEvent4.getNormalid() + "");
                        map.put("PROMO_ID", labelEvent4.getPromoid() + "");
                        MobclickAgent.onEvent(mContext, "HOME_LIST_CLICK", map);
                    }
                    gotoLabel(labelEvent4);
                    break;
            }

        }
    };

    View.OnClickListener entryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            // Same scheme as the labels, with the 1-based position added to the analytics event.
            switch (v.getId())
            {
                case R.id.ll_entry1:
                    if (promoEntry1 != null)
                    {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("POSITION", "1");
                        map.put("NORMAL_ID", promoEntry1.getNormalid() + "");
                        map.put("PROMO_ID", promoEntry1.getPromoid() + "");
                        MobclickAgent.onEvent(mContext, "HOME_CIRCLE_CLICK", map);
                    }
                    gotoEntry(promoEntry1);
                    break;
                case R.id.ll_entry2:
                    if (promoEntry2 != null)
                    {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("POSITION", "2");
                        map.put("NORMAL_ID", promoEntry2.getNormalid() + "");
                        map.put("PROMO_ID", promoEntry2.getPromoid() + "");
                        MobclickAgent.onEvent(mContext, "HOME_CIRCLE_CLICK", map);
                    }
                    gotoEntry(promoEntry2);
                    break;
                case R.id.ll_entry3:
                    if (promoEntry3 != null)
                    {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("POSITION", "3");
                        map.put("NORMAL_ID", promoEntry3.getNormalid() + "");
                        map.put("PROMO_ID", promoEntry3.getPromoid() + "");
                        MobclickAgent.onEvent(mContext, "HOME_CIRCLE_CLICK", map);
                    }
                    gotoEntry(promoEntry3);
                    break;
                case R.id.ll_entry4:
                    if (promoEntry4 != null)
                    {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("POSITION", "4");
                        map.put("NORMAL_ID", promoEntry4.getNormalid() + "");
                        map.put("PROMO_ID", promoEntry4.getPromoid() + "");
                        MobclickAgent.onEvent(mContext, "HOME_CIRCLE_CLICK", map);
                    }
                    gotoEntry(promoEntry4);
                    break;
            }

        }
    };

    OnViewFlowClickListener onViewFlowClickListener = new OnViewFlowClickListener() {
        @Override
        public void onClick(View view, int imagePosition)
        {
            LogUtil.i("图片号：" + imagePosition);
            // Assumes a successful banner response has already set adapter. imagePosition is used
            // directly as a list index, so it must lie within the banner list.
            List<Banner> banners = adapter.getBanners();
            if (banners != null && banners.size() > 0)
            {
                String imgUrl = banners.get(imagePosition).getUrl();

                if (CommonUtils.checkString(imgUrl))
                {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("IMAGE_URL", imgUrl);
                    MobclickAgent.onEvent(mContext, "HOME_BANNER_CLICK", map);
                }

                // 类型1：活动详情页；类型2：url为html地址；类型3、6：促销酒店列表
                Bundle bun = new Bundle();
                // Type 1 builds the page address from the HTML host and the banner's detail id;
                // type 2 opens the banner's own address. Both tell the web screen to attach a
                // token.
                if (banners.get(imagePosition).getQuerytype() == 1)
                {
                    bun.putString("EXTRA_WEB_URL", Url.HTML_HOST + "/event/discoverdetail?"
                            + "detailid=" + banners.get(imagePosition).getDetailid());
                    bun.putBoolean("IS_NEED_TOKEN", true);
                    ActivityUtil.jump(activity, ActiveActivity.class, 0, bun);
                }
                else if (banners.get(imagePosition).getQuerytype() == 2)
                {
                    bun.putString("EXTRA_WEB_URL", banners.get(imagePosition).getUrl());
                    bun.putBoolean("IS_NEED_TOKEN", true);
                    ActivityUtil.jump(activity, ActiveActivity.class, 0, bun);
                }
                else if (banners.get(imagePosition).getQuerytype() == 3
                        || banners.get(imagePosition).getQuerytype() == 6)
                {
                    // For types 3 and 6, the type value itself is passed as both promoid and query
                    // type, with the usual 3000 m or whole-city radius. Any other type opens
                    // nothing.
                    bun.putInt("promoid", banners.get(imagePosition).getQuerytype());
                    bun.putInt("extra_query_type", banners.get(imagePosition).getQuerytype());
                    bun.putString("city_code_user", mCityCode);
                    if (mCityCode.equals(MikeApplication.realCityCode)) {
                        bun.putSerializable("near_distance", new KeyValuePair("附近3km", 3000));
                    } else {
                        bun.putSerializable("near_distance", new KeyValuePair("全城", 0));
                    }
                    ActivityUtil.jump(activity, HotelPromotionActivity.class, 0, bun);
                }
            }
            else
            {
                activity.tip("亲，暂时没有活动哦~");
            }

        }
    };


    /**
     * Gives the banner's bottom edge: its top in window coordinates, minus 50 dp, minus the top of
     * the visible display frame, plus viewflowHeight. With the top at 300 px, 50 dp converted to
     * 150 px, a frame top of 72 px and a height of 432, the result is 300 - 150 - 72 + 432 = 510.
     * Before the banner is sized viewflowHeight is 0, so only the top edge counts.
     */
    public int getViewFlowBottomCoor()
    {
        int[] loc = new int[2];
        viewFlow.getLocationInWindow(loc);
        Rect outRect = new Rect();
        viewFlow.getWindowVisibleDisplayFrame(outRect);
        return loc[1] - UnitUtil.dip2px(mContext, 50.0F) - outRect.top + viewflowHeight;
    }

    private void setViewFlowAdapter(HomeViewFlowAdapter adapter)
    {

        // All three must be present. A missing view or adapter skips the setup, and the
        // auto-scroll timer does not start.
        if (viewFlow != null && adapter != null && circleFlowIndicator != null)
        {
            viewFlow.setmSideBuffer(adapter.getBanners().size()); // 实际的图片张数
            // 只有1张图片时隐藏指示器
            if (adapter.getCount() <= 1) {
                circleFlowIndicator.setVisibility(View.GONE);
            } else {
                viewFlow.setFlowIndicator(circleFlowIndicator);// flowIndicator
            }
            viewFlow.setAdapter(adapter);
            viewFlow.setSelection(0);// 设置初始位置
            viewFlow.setTimeSpan(15000L);// 15秒滑动一次
            // Auto-scrolling starts only after the adapter, the first position and the interval
            // are set.
            viewFlow.startAutoFlowTimer();
        }
    }


    private void syncServerTime()
    {
        LogUtil.i("同步服务器时间，并获取数据,发出请求");
        Call<ServerTime> call = ApiFactory.getHotelApi().getServerTime();
        call.enqueue(new retrofit.Callback<ServerTime>() {
            @Override
            public void onResponse(Response<ServerTime> response, Retrofit retrofit)
            {
                // Only a successful HTTP response reaches initDate. A failed call or error
                // response leaves mDateStart, mDateEnd and dateInfo as they were, which is null on
                // first load.
                if (response != null && response.isSuccess())
                {
                    ServerTime body = response.body();
                    if (body != null && body.isSuccess())
                    {
                        // initDate uses serverTime as the check-in date and stores dayCount and
                        // today into dateInfo.
                        serverTime = body.getAvlblodrdate();
                        dayCount = body.getAvlblodrdays();
                        today = body.getSystime();
                        initDate();
                    }
                    else
                    {
                        // A body that reports failure still runs initDate, using whatever
                        // serverTime, dayCount and today already hold.
                        initDate();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t)
            {
            }
        });
    }

    /**
     * Server date string that initDate parses with params_format to get the check-in date.
     */
    private String serverTime = "";
    /**
     * Check-in and check-out in params_format. They are null until the first initDate or
     * broadcast, and every navigation bundle and search criteria copies them.
     */
    String mDateStart = null;
    String mDateEnd = null;


    /**
     * Builds a one-night stay that starts on serverTime and stores it in dateInfo, the date
     * fields, the title and the app object.
     */
    private void initDate()
    {
        // The existing DateInfo and list are reused, so anyone holding them sees the new values.
        // The list is cleared and refilled with exactly two dates.
        if (dateInfo == null)
        {
            dateInfo = new DateInfo();
        }
        if (dates == null)
        {
            dates = new ArrayList<>();
        }
        dates.clear();
        Calendar scal = Calendar.getInstance();
        Calendar ecal = Calendar.getInstance();
        startdate = DateUtil.parseDate(this.serverTime, params_format);
        leavedate = DateUtil.parseDate(this.serverTime, params_format);
        scal.setTime(startdate);
        ecal.setTime(leavedate);
        // Check-out is one calendar day after check-in; Calendar.add carries over month and year
        // ends.
        ecal.add(Calendar.DATE, 1);

        // This local Date hides the string field of the same name, which holds the raw server
        // value.
        Date today = DateUtil.parseDate(this.today, params_format);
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
        // The title shows both dates as month-day. The same params_format strings are also stored
        // on the app object as today and tomorrow.
        setTitleDate(mDateStart, mDateEnd);

        activity.app.todayDate = mDateStart;
        activity.app.tomorrowDate = mDateEnd;

        LogUtil.i("app today=" + activity.app.todayDate + ",  app tomorrow=" + activity.app.tomorrowDate);
    }


    /**
     * Routes an entry tap by promoid. 3 opens the hotel screen with city, dates and radius but no
     * dateInfo. Any other positive value opens the promotion list with dateInfo. A negative value
     * opens the map/list search sorted by normalid. 0 opens nothing.
     */
    private void gotoEntry(FrontPromo promoEntry)
    {
        if (promoEntry != null)
        {
            int promoid = promoEntry.getPromoid();


            if (promoid == 3)
                {
                Bundle bun = new Bundle();
                bun.putString("city_code_user", mCityCode);
                bun.putString("date_start", mDateStart);
                bun.putString("date_end", mDateEnd);
                bun.putInt("promoid", promoid);
                if (mCityCode.equals(MikeApplication.realCityCode)) {
                    bun.putSerializable("near_distance", new KeyValuePair("附近3km", 3000));
                } else {
                    bun.putSerializable("near_distance", new KeyValuePair("全城", 0));
                }
                ActivityUtil.jump(activity, HotelActivity.class, 0, bun);
            } else {
                if (promoid > 0)
                {
                    Bundle bun = new Bundle();
                    bun.putString("city_code_user", mCityCode);
                    bun.putString("date_start", mDateStart);
                    bun.putString("date_end", mDateEnd);
                    bun.putInt("promoid", promoid);
                    bun.putSerializable("date", dateInfo);
                    if (mCityCode.equals(MikeApplication.realCityCode)) {
                        bun.putSerializable("near_distance", new KeyValuePair("附近3km", 3000));
                    } else {
                        bun.putSerializable("near_distance", new KeyValuePair("全城", 0));
                    }
                    ActivityUtil.jump(activity, HotelPromotionActivity.class, 0, bun);
                }
                if (promoid < 0)
                {
                    SearchCriteriaModel criteria = new SearchCriteriaModel();
                    criteria.setCityCode(mCityCode);
                    criteria.setStartDateDay(mDateStart);
                    criteria.setEndDateDay(mDateEnd);
                    // normalid serves as both the sort order and the sort item's value, labelled
                    // with the promo text.
                    criteria.setOrderby(promoEntry.getNormalid());

                    SortItem sort = new SortItem(promoEntry.getPromotext(), promoEntry.getNormalid());
                    criteria.setSortItem(sort);
                    if (mCityCode.equals(MikeApplication.realCityCode)) {
                        criteria.setNearDistanceModel(new KeyValuePair("附近3km", 3000));
                    } else {
                        criteria.setNearDistanceModel(new KeyValuePair("全城", 0));
                    }

                    Bundle bun = new Bundle();
                    bun.putString("city_code_user", mCityCode);
                    bun.putInt("normalid", promoEntry.getNormalid());
                    bun.putSerializable("search_criteria", criteria);
                    bun.putSerializable("date", dateInfo);

                    ActivityUtil.jump(activity, HotelMapListActivity.class, 0, bun);
                }
            }
        }

    }



    /**
     * Set by handleTitleLeftAction. Together with goToHiddenTestPanel, it makes onClick open the
     * debug panel.
     */
    boolean titleLeftClick = false;

    /**
     * Routes a block tap like gotoEntry, with two differences: promoid 3 also carries dateInfo,
     * and 0 or below all open the map/list search instead of doing nothing.
     */
    private void gotoLabel(FrontHotelList event)
    {

        if (event != null)
        {
            int promoid = event.getPromoid();

            if (promoid > 0)
            {
                Bundle bun = new Bundle();
                bun.putString("city_code_user", mCityCode);
                bun.putString("date_start", mDateStart);
                bun.putString("date_end", mDateEnd);
                bun.putInt("promoid", promoid);
                bun.putSerializable("date", dateInfo);

                if (mCityCode.equals(MikeApplication.realCityCode))
                {
                    bun.putSerializable("near_distance", new KeyValuePair("附近3km", 3000));
                }
                else
                {
                    bun.putSerializable("near_distance", new KeyValuePair("全城", 0));
                }

                if (promoid == 3)
                {
                    ActivityUtil.jump(activity, HotelActivity.class, 0, bun);
                }
                else
                {
                    ActivityUtil.jump(activity, HotelPromotionActivity.class, 0, bun);
                }
            }
            else
            {
                SearchCriteriaModel criteria = new SearchCriteriaModel();
                criteria.setCityCode(mCityCode);
                criteria.setStartDateDay(mDateStart);
                criteria.setEndDateDay(mDateEnd);
                criteria.setOrderby(event.getNormalid());
                SortItem sort = new SortItem(event.getPromotext(), event.getNormalid());
                criteria.setSortItem(sort);
                if (mCityCode.equals(MikeApplication.realCityCode))
                {
                    criteria.setNearDistanceModel(new KeyValuePair("附近3km", 3000));
                }
                else
                {
                    criteria.setNearDistanceModel(new KeyValuePair("全城", 0));
                }


                Bundle bun = new Bundle();
                bun.putString("city_code_user", mCityCode);
                bun.putInt("normalid", event.getNormalid());
                bun.putSerializable("search_criteria", criteria);
                bun.putSerializable("date", dateInfo);

                ActivityUtil.jump(activity, HotelMapListActivity.class, 0, bun);
            }
        }

    }

    @Override
    protected void handleTitleLeftAction()
    {
        // Arms the left-side flag only when the right-side flag is already set and the tap count
        // is a non-zero multiple of three, such as 3 or 6. Otherwise it opens the city list.
        if (!titleLeftClick && logoClickedTimes % 3 == 0 && logoClickedTimes > 0 && goToHiddenTestPanel)
        {
            titleLeftClick = true;
        }
        else
        {
            LogUtil.i("viewflow getScrollY=");
            Bundle bun = new Bundle();
            bun.putString("city_code_user", mCityCode);
            // A new city list is created for each tap, and its selection callback feeds
            // setSelectedCity.
            cityListFragment = new CityListFragment();
            cityListFragment.setArguments(bun);
            addFragment(cityListFragment);
            cityListFragment.setCityListListener(new CityListFragment.CityListListener() {
                @Override
                public void onSelected(City city, boolean isLocation)
                {
                    setSelectedCity(city);
                }
            });
        }
    }

    /**
     * @description:暂停定位
     */
    public void pauseLocation()
    {
        if (locationUtils != null)
        {
            LogUtil.i("暂停定位");
            locationUtils.pauseLocation();
        }
    }

    @Override
    protected void handleTitleRightAction()
    {
        // Arms the debug path when the tap count is a non-zero multiple of three, for example
        // after three label taps. A count of 0 or 4, or any tap once armed, opens the user centre
        // instead.
        if (!goToHiddenTestPanel && logoClickedTimes % 3 == 0 && logoClickedTimes > 0)
        {
            goToHiddenTestPanel = true;
        }
        else
        {
            ActivityUtil.jump(activity, UserCenterActivity.class, 0);
        }
    }

    /**
     * Applies a city picked from the list. Only a change of code resets cached data, the radius
     * and the sections.
     */
    public void setSelectedCity(City city)
    {
        if (tvCity != null && city != null)
        {
            // The displayed name has every "市" character removed, while the search hint below uses
            // the full name.
            tvCity.setText(city.getCityname().replace("市", ""));

            LogUtil.i("上一次 城市ＩＤ＝" + mCityCode + ", 新的citycode=" + city.getCitycode());
            // Picking the current city again only refreshes the label; nothing reloads.
            if (!mCityCode.equals(city.getCitycode()))
            {
                mCityCode = city.getCitycode();
                MikeApplication.cityCode = mCityCode;
                // Cached station, area and nearby data belong to the old city, so they are
                // cleared.
                activity.app.lastSelectedStation = null;
                activity.app.listAreaData = null;
                activity.app.listNear = null;

                // A city other than the located one searches the whole city (radius 0), while the
                // located city searches 3000 m. The search hint text follows the same choice.
                if (!mCityCode.equals(MikeApplication.realCityCode))
                {
                    activity.app.lastSavedFieldInfo = new LocationFieldModel(-1, 0,
                            0);
                    tvSearchText.setText("查找" + city.getCityname() + "全城的酒店");
                }
                else
                {
                    activity.app.lastSavedFieldInfo = new LocationFieldModel(-1, 0,
                            3000);
                    tvSearchText.setText("查找附近3公里的酒店");
                }
                // Reloads the three sections for the new code. The dialog shown by the banner call
                // is closed by getList.
                iniViewFlow();

                getPromoEntry();

                getList(true);
            }

        }
    }

    CommonTitle homeTitle;


    @Override
    protected void setupTitle(final View layout)
    {

        // tvCity is looked up here from the title layout as well as bound by ButterKnife. It gets
        // a trailing arrow and the same text colour as the centre title.
        super.setupTitle(layout);
        tvCity = (TextView) layout.findViewById(R.id.tv_left_action);
        tvCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_btn_jiantou1, 0);
        tvCity.setTextColor(activity.getResources().getColor(R.color.color_653200));

        TextView tvCenterTitle = (TextView) layout.findViewById(R.id.tv_csr_name);
        tvCenterTitle.setTextColor(activity.getResources().getColor(R.color.color_653200));

        TextView tvCenterTitleHint = (TextView) layout.findViewById(R.id.tv_csr_name_hint);
        tvCenterTitleHint.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context)
    {
        LogUtil.i("----------3.2首页 onAttach------------");
        super.onAttach(context);
        mContext = context;
        // activity is set only when the host is MainActivity. Almost every method dereferences it,
        // so the fragment must be hosted there.
        if (context instanceof MainActivity)
        {
            activity = (MainActivity) context;
        }
    }

    public CityHelper mCityHelper;
    Context mContext;
    MainActivity activity;
    Bundle mBundle;

    @Bind(R.id.tv_left_action)
    TextView tvCity;

    DistrictSearch districtSearch;

    static final int LOCATE_SUCCESS = 0;

    static final int LOCATE_FAILURE = 1;
    CityListFragment cityListFragment;
    MapLocationProvider locationUtils;

    SimpleMapLocationListener locationListener = new SimpleMapLocationListener() {
        @Override
        public void onLocationChanged(MapLocation aLocation)
        {

            // A fix counts only when both coordinates are non-zero. Any other callback is ignored.
            if (aLocation != null && aLocation.getLatitude() != 0 && aLocation.getLongitude() != 0)
            {
                locationUtils.setGetLatlngData(true);
            }
            else
            {
                LogUtil.i("3.2首页界面 定位失败2");
                return;
            }

            // 如果还没定位完成，不做任何处理
            if (!locationUtils.isGetLatlngData())
            {
                LogUtil.i("3.2首页界面 定位失败");
                return;
            }
            LogUtil.i("3.2首页界面的 定位经度=" + aLocation.getLongitude() + ", 纬度=" + aLocation.getLatitude());
            // The fix is stored on the activity, so a later iniLocatingValues takes the fast path.
            // It also becomes the static current position read by every request.
            activity.originalLat = aLocation.getLatitude();
            activity.originalLng = aLocation.getLongitude();
            activity.originalCityName = aLocation.getCity();
            myPosLatLng = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
            MapLocationProvider.currentLatLng = myPosLatLng;// 先把定位的经纬度赋给这个全局变量
            // 首页定位的第一个值
            if (isFirst)
            {
                // Later fixes still update the position but post nothing once the handler has
                // cleared isFirst. Fixes that arrive before that may post extra messages, which
                // the handler's own isFirst check drops.
                Message.obtain(firstlocateHandler, 3, null).sendToTarget();
            }
        }
    };

    // 首次定位后，根据定位城市名获取cityCode
    Handler firstlocateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 3:
                    if (isFirst)
                    {
                        String cityName = activity.originalCityName;

                        MikeApplication.realCityName = cityName;
                        // Without a network the district search is skipped, and the city code
                        // keeps its previous value.
                        if (ActivityUtil.isNetWorkOpen(activity))
                        {
                            LogUtil.i("定位 高德拿citycode");
                            getDistrictCode(cityName);
                        }
                    }
                    break;
            }
            // The GPS check and the clearing of isFirst run for every message, so only the first
            // message can start a district search.
            CommonUtils.checkGPS(activity);
            isFirst = false;

        }
    };

    /**
     * Default position, used until startup coordinates or a fix replace it.
     */
    LatLng myPosLatLng = new LatLng(31.22967, 121.476161);

    DistrictSearch.OnDistrictSearchListener onDistrictSearchListener = new DistrictSearch.OnDistrictSearchListener() {
        @Override
        public void onDistrictSearched(DistrictResult result)
        {
            boolean hasResult = result != null;
            // searchOk already requires hasResult, so the check below passes only for a result
            // whose error code is 0.
            boolean searchOk = hasResult && result.getAMapException().getErrorCode() == 0;
            if (hasResult & searchOk)
            {
                // The first district is taken as the located city, so the list must not be empty.
                // Its code becomes realCityCode, which later radius checks compare against
                // mCityCode.
                DistrictItem district = result.getDistrict().get(0);
                MikeApplication.realCityCode = district.getAdcode();// 获取cityCode

                mCityCode = MikeApplication.realCityCode;
                MikeApplication.cityCode = mCityCode;
                String cityName = district.getName();

                // The label drops the "市" character, as in setSelectedCity.
                tvCity.setText(cityName.replace("市", ""));

                // 首页获取banner图，并添加到Viewflow中
                iniViewFlow();

                // 获取4个入口
                getPromoEntry();
                // 获取推荐酒店列表
                getList(true);

                LogUtil.i("home Frag 定位 成功的实际的城市ID=" + mCityCode + ", 实际的区域名=" + district.getName());
            }
        }
    };

    static final int RADIUS_10KM = 10000;

}
