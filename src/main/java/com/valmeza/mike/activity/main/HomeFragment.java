/*
 * Runs the home screen of a hotel search. It picks a city and stay dates, loads banner, shortcut
 * and promotion data for that city, and opens the search, city, calendar, promo and web screens.
 * On each resume it restores the saved selected and location cities, then starts a location fix.
 * The fix's city name goes to an async district search, whose first result supplies the city code
 * and triggers refreshData. City and date choices made on other screens arrive through the
 * EventBus onEvent methods. cityCode, cityName and the static MikeApplication fields are shared
 * state that the request and launch methods read, so they must be set before refreshData or
 * getHotelListBundle runs.
 */
package com.valmeza.mike.activity.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.google.gson.Gson;
import com.valmeza.imike.location.MapLocation;
import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.location.SimpleMapLocationListener;
import com.valmeza.imike.model.City;
import com.valmeza.imike.model.PromoTip;
import com.valmeza.imike.model.Recommend;
import com.valmeza.imike.model.RecommendList;
import com.valmeza.imike.model.Tip;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.Event.CitySelectEvent;
import com.valmeza.mike.Event.DateSelectEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.hotel.CalendarViewActivity;
import com.valmeza.mike.activity.hotel.HotelListActivity;
import com.valmeza.mike.activity.main.homeviewhelper.HomeViewFlowAdapter;
import com.valmeza.mike.activity.main.homeviewhelper.OnItemClickListener;
import com.valmeza.mike.activity.main.homeviewhelper.ShortCutView;
import com.valmeza.mike.activity.usercenter.CommonActivity;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.DateInfo;
import com.valmeza.mike.bean.LocationFieldModel;
import com.valmeza.mike.bean.SearchParamsWrapper;
import com.valmeza.mike.bean.WebJsbean;
import com.valmeza.mike.common.CityHelper;
import com.valmeza.mike.common.DateInfoHelper;
import com.valmeza.mike.common.HotelHelper;
import com.valmeza.mike.common.SearchFilterHelper;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.dialog.NoticeDialog;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.JsWebUntil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.viewflow.CircleFlowIndicator;
import com.valmeza.mike.view.viewflow.OnViewFlowClickListener;
import com.valmeza.mike.view.viewflow.ViewFlow;
import com.valmeza.tools.AppUtil;
import com.valmeza.tools.CalendarUtil;
import com.valmeza.tools.EventBusManager;
import com.valmeza.track.Event;
import com.valmeza.track.LogData;
import com.valmeza.track.Tracker;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class HomeFragment extends BaseFragment {
    private static final int CHANGE_CITY = 1;
    /**
     * Static and filled from a string resource in initView. It formats the start and end days that
     * go into search parameters, separately from the display format used for the date labels.
     */
    public static String params_format;
    @Bind(R.id.locate)
    TextView locate;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.indicator)
    CircleFlowIndicator indicator;
    @Bind(R.id.indicator_layout)
    LinearLayout indicatorLayout;
    @Bind(R.id.tv_hotelcount)
    TextView tvHotelcount;
    @Bind(R.id.tv_promocount)
    TextView tvPromocount;
    @Bind(R.id.rl_promo)
    RelativeLayout rlPromo;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    //广告轮播
    @Bind(R.id.viewflow)
    ViewFlow viewflow;
    public int logoClickedTimes = 0;//记录logo被点击的次数
    public boolean goToHiddenTestPanel = false;//点击logo进入隐藏的测试面板
    //底部快捷方式
    @Bind(R.id.ll_shortcut)
    LinearLayout llShortcut;
    @Bind(R.id.ll_city)
    LinearLayout llCity;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.rl_date)
    RelativeLayout rlDate;
    @Bind(R.id.tv_start_day)
    TextView tvStartDay;
    @Bind(R.id.tv_start_week)
    TextView tvStartWeek;
    @Bind(R.id.tv_end_day)
    TextView tvEndDay;
    @Bind(R.id.tv_end_week)
    TextView tvEndWeek;
    //点击按钮
    @Bind(R.id.btn_search)
    Button btnSearch;
    //自定义布局
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;
    @Bind(R.id.rl_city)
    RelativeLayout rlCity;
    @Bind(R.id.view_search)
    LinearLayout viewSearch;
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;
    @Bind(R.id.date_iv)
    ImageView dateIv;
    @Bind(R.id.search_iv)
    ImageView searchIv;
    @Bind(R.id.promo_iv)
    ImageView promoIv;
    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;
    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    @Bind(R.id.tv_right_action)
    TextView tvRightAction;
    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    boolean titleLeftClick = false;//进入隐藏测试面板前需先点击标题左侧按钮
    @Bind(R.id.ll_hotelcount)
    LinearLayout llHotelcount;
    private City lastLocationCity;
    /**
     * cityName and cityCode hold these defaults only until initLocation restores a saved city or a
     * district search result replaces them.
     */
    private String cityName = "上海";
    private String startdateday;
    private String enddateday;
    private DateInfo dateInfo;
    private boolean isAppActive = true;
    private String cityCode = "310000";
    private boolean isViewDestroy = false;
    private City locationCity;
    /**
     * Set by tapping locate and consumed by the next successful district search. That search then
     * adopts the located city even when another city is selected, and sets the flag back to false.
     */
    private boolean isLocatCity = false;
    private City lastSelectedCity;   //最后一次选中的县区
    public MapLocationProvider locationUtils;
    private ShortCutView shortCutView;
    private HomeViewFlowAdapter flowAdapter;
    /**
     * Message code that moves the promo display from the promo tip callback onto the handler's
     * thread.
     */
    private final int SHOW_PROMOTIP = 0;
    private PromoTip promoTip;
    DateInfoHelper dateInfoHelper;

    /**
     * Second step of the debug gesture. It counts only after the right title action has set
     * goToHiddenTestPanel and the tap count is a positive multiple of 3.
     */
    @Override
    protected void handleTitleLeftAction() {
        if (!titleLeftClick && logoClickedTimes % 3 == 0 && logoClickedTimes > 0 && goToHiddenTestPanel) {
            titleLeftClick = true;
        }
    }

    /**
     * First step of the debug gesture. Example: three taps on tv_csr_name make logoClickedTimes 3,
     * and 3 % 3 == 0 with 3 > 0, so a right title tap now sets goToHiddenTestPanel.
     */
    @Override
    protected void handleTitleRightAction() {
        if (!goToHiddenTestPanel && logoClickedTimes % 3 == 0 && logoClickedTimes > 0) {
            goToHiddenTestPanel = true;
        }
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that creates the fragment.
     * setPromoTipData runs there, not inside the network callback.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_PROMOTIP:
                    setPromoTipData();
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy span the view's whole lifetime, so
        // events can arrive while no view exists. setSelectedDate checks getView() for that case.
        EventBusManager.getInstance().register(this);
        dateInfoHelper = DateInfoHelper.getInstance(getContext());
        dateInfoHelper.initSysTime();//把工作日历相关信息初始化获取到
        CityHelper.getInstance(getContext());//提前加载城市列表，选择城市时直接显示
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_fragment_layout, container, false);
        // Binding must come before initView, because initShortCutLayout adds its child view to
        // llShortcut.
        ButterKnife.bind(this, v);
        initView();
        // The promo row stays hidden until a promo tip reports a non-zero count.
        rlPromo.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from the city picker rereads the saved city
        // and starts a new fix.
        initLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        isAppActive = AppUtil.isAppOnForeground(getContext());
    }

    @Override
    @Nullable
    protected CommonTitle initializeTitle() {
        CommonTitle title = new CommonTitle();
        title.setTitle("睡么");
        // 标题两侧留空但可点击：进入隐藏调试面板的手势要点右侧、再点左侧
        title.setLeftActionText(" ");
        title.setRightActionText(" ");
        return title;
    }

    /**
     * Opens the debug screen only when both title steps are done. Otherwise it counts the tap.
     * Example: with both flags true, one tap launches CommonActivity tagged "debug" and resets the
     * count to 0.
     */
    @OnClick(R.id.tv_csr_name)
    public void onClick(View v) {
        //进入调试面板
        if (goToHiddenTestPanel && titleLeftClick) {
            logoClickedTimes = 0;
            Intent intent = new Intent(getContext(), CommonActivity.class);
            intent.putExtra("EXTRA_TAG", "debug");
            startActivity(intent);
        } else {
            logoClickedTimes++;
        }
    }

    private SimpleMapLocationListener locationListener = new SimpleMapLocationListener() {

        @Override
        public void onLocationChanged(MapLocation aLocation) {
            // A latitude or longitude of exactly 0 counts as no fix and takes the fallback branch.
            if (aLocation != null && aLocation.getLatitude() != 0 && aLocation.getLongitude() != 0) {
                LogUtil.d("longitude=" + aLocation.getLongitude() + ", latitude=" + aLocation.getLatitude());
                locationCity = new City();
                locationCity.setLongitude(aLocation.getLongitude());
                locationCity.setLatitude(aLocation.getLatitude());
                // Every "市" character is removed from the city name, so the located name compares
                // equal to a saved name stored without it.
                locationCity.setCityName(aLocation.getCity().replace("市", ""));
                // Static position later read by getPromoTip for its longitude and latitude
                // parameters.
                MapLocationProvider.currentLatLng = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
                MikeApplication.realCityName = aLocation.getCity();
                if (getContext() != null)
                    Tracker.getInstance(getContext()).setCurrentCityName(aLocation.getCity());

                // The city code is filled in only in onDistrictSearched, which also triggers
                // refreshData. Until it answers, the fragment keeps its previous code.
                MapLocationProvider.searchDistrictAnsy(getActivity(), locationCity.getCityName(), onDistrictSearchListener);//利用高德地图接口获取城市编码
            } else {
                //未获取到定位数据
                if (lastLocationCity != null) {
                    //最后一次选中县区为空
                    if (lastSelectedCity == null) {
                        // With no fix, the last located city becomes the selected city, but only
                        // when nothing is selected yet. An existing selection is left alone.
                        lastSelectedCity = lastLocationCity;
                        SharedPrefsUtil.saveSelectedCity(lastSelectedCity);
                        cityName = lastLocationCity.getCityName();
                        cityCode = lastLocationCity.getCityCode();
                        if (tvCity != null)
                            tvCity.setText(cityName);
                    }
                } else {
                    //上次定位的城市为空，则去选择城市
                    Intent i = new Intent(getActivity(), CommonActivity.class);
                    i.putExtra("EXTRA_TAG", "select_city");
                    i.putExtra("city_bean", (Serializable) null);
                    startActivity(i);
                }
            }
        }
    };

    private DistrictSearch.OnDistrictSearchListener onDistrictSearchListener = new DistrictSearch.OnDistrictSearchListener() {
        @Override
        public void onDistrictSearched(DistrictResult districtResult) {
            // A null result, a non-zero error code or an empty district list ends the call here.
            // The city stays unchanged and refreshData is not called for this fix.
            if (districtResult == null || (districtResult.getAMapException().getErrorCode() != 0)
                    || districtResult.getDistrict() == null || districtResult.getDistrict().isEmpty()) {
                return;
            } else {
                // Only the first district is used. cityCode reaches the fragment only through this
                // adcode, not through the location fix itself.
                DistrictItem districtItem = districtResult.getDistrict().get(0);
                MikeApplication.realCityCode = districtItem.getAdcode();
                // The district's own name and adcode replace the names from the fix, and the
                // result is saved as the location city before the selected city is decided.
                locationCity.setCityName(districtItem.getName().replace("市", ""));
                locationCity.setCityCode(districtItem.getAdcode());
                SharedPrefsUtil.saveLocationCity(locationCity);
                String curCityName = districtResult.getDistrict().get(0).getName();
                // Three outcomes. After a locate tap the located city always wins. If it differs
                // from the selected city, a switch prompt is shown only while
                // MikeApplication.isSwitchCity is set, and the flag is cleared so the prompt
                // appears once. If nothing is selected, the located city is adopted.
                if (isLocatCity) {
                    lastSelectedCity = locationCity;
                    SharedPrefsUtil.saveSelectedCity(lastSelectedCity);
                    cityName = locationCity.getCityName();
                    cityCode = MikeApplication.realCityCode;
                    if (tvCity != null)
                        tvCity.setText(cityName);
                    MikeApplication.cityCode = cityCode;
                    isLocatCity = false;
                } else {
                         if(lastSelectedCity != null && !TextUtils.equals(locationCity.getCityName(),lastSelectedCity.getCityName())) {
                             if(MikeApplication.isSwitchCity) {
                                 switchCity(curCityName.replace("市", ""));
                                 MikeApplication.isSwitchCity = false;
                             }
                         } else {
                             if(lastSelectedCity == null) {
                                 lastSelectedCity = locationCity;
                                 SharedPrefsUtil.saveSelectedCity(lastSelectedCity);
                                 cityName = locationCity.getCityName();
                                 // Falls back to the default code when the district gave no
                                 // adcode.
                                 cityCode = locationCity.getCityCode() == null ? "310000" : locationCity.getCityCode();
                                 MikeApplication.cityCode = cityCode;
                             }
                         }

                }
                // Every successful result updates the label and reloads data, including when the
                // selected city was kept.
                if (tvCity != null)
                    tvCity.setText(cityName);
                LogUtil.i("cityCode=" + cityCode + ", cityName=" + districtResult.getDistrict().get(0).getName());
                refreshData();

            }
        }
    };

    private void testLocation() {
        locationCity = new City();
        locationCity.setLongitude(106.365650);
        locationCity.setLatitude(29.645455);
        locationCity.setCityName("重庆");
        locationCity.setCityCode("500000");
        MapLocationProvider.currentLatLng = new LatLng(29.645455, 106.365650);
        MikeApplication.realCityName = "重庆";
        MikeApplication.realCityCode = "500000";
        SharedPrefsUtil.saveLocationCity(locationCity);
        String curCityName = "重庆";
        if (isLocatCity) {
            lastSelectedCity = locationCity;
            SharedPrefsUtil.saveSelectedCity(lastSelectedCity);
            cityName = lastLocationCity.getCityName();
            cityCode = MikeApplication.realCityCode;
            tvCity.setText(cityName);
            MikeApplication.cityCode = cityCode;
            isLocatCity = false;
        } else {
            if (lastSelectedCity != null && !TextUtils.equals(locationCity.getCityName(), lastSelectedCity.getCityName())) {
                if(MikeApplication.isSwitchCity) {
                    switchCity(curCityName.replace("市", ""));
                    MikeApplication.isSwitchCity = false;
                }
            } else {
                if (lastSelectedCity == null) {
                    lastSelectedCity = locationCity;
                    SharedPrefsUtil.saveSelectedCity(lastSelectedCity);
                    cityName = locationCity.getCityName();
                    cityCode = locationCity.getCityCode() == null ? "310000" : locationCity.getCityCode();
                    MikeApplication.cityCode = cityCode;
                }
            }

        }
        tvCity.setText(cityName);
        refreshData();
    }

    /**
     * The positive button copies realCityCode into both cityCode and MikeApplication.cityCode,
     * saves locationCity as the selection and reloads. Cancel only dismisses, so the previous city
     * stays selected and, with isSwitchCity already cleared, the prompt is not shown again.
     */
    private void switchCity(final String curCityName) {
        NoticeDialog mNoticeDialog = new NoticeDialog.Builder(getActivity()).setIcon(R.drawable.tishi)
                .setMessage("定位显示您当前在" + curCityName + ",是否切换到" + curCityName + "？")
                .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cityCode = MikeApplication.cityCode = MikeApplication.realCityCode;
                        cityName = curCityName;
                        tvCity.setText(cityName);
                        SharedPrefsUtil.saveSelectedCity(locationCity);
                        refreshData();
                        dialog.dismiss();
                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mNoticeDialog.setCanceledOnTouchOutside(true);
        mNoticeDialog.show();
    }

    private void initLocation() {
        // The saved selection is read before the fix starts. The fix reports asynchronously, so
        // the restored name below is shown first and may be replaced later.
        lastSelectedCity = SharedPrefsUtil.getSelectedCity();
        if(lastSelectedCity != null)
            MikeApplication.cityCode = lastSelectedCity.getCityCode() == null ? "310000" : lastSelectedCity.getCityCode();
        lastLocationCity = SharedPrefsUtil.getLocationCity();
        if (!isViewDestroy) {
            CommonUtils.checkGPS(getContext());
            startLocation();
            if (lastSelectedCity != null) {
                cityName = lastSelectedCity.getCityName() == null ? "上海市" : lastSelectedCity.getCityName();
                cityCode = lastSelectedCity.getCityCode() == null ? "310000" : lastSelectedCity.getCityCode();
                tvCity.setText(cityName);
            }
        }
    }

    private void startLocation() {
        // Each call builds a new provider and replaces locationUtils. Every provider reports to
        // the same locationListener.
        locationUtils = MapLocationProvider.newInstance(getActivity()).setLocationListener(locationListener);
        locationUtils.startLocation();
    }

    private void initView() {
        params_format = getString(R.string.params_date_format);
        initShortCutLayout();
    }

    /**
     * Sends four independent requests. The two getHomeShortcut calls use the fragment's cityCode,
     * while getPromoTip uses MikeApplication.cityCode.
     */
    private void refreshData() {
        getHomeShortcut("Banner");
        getHomeShortcut("MainBottom");//获取底部快捷图标
        getPromoTip();
        SearchFilterHelper.getInstance(getContext()).getPositions();//banner、快捷入口打开的列表按区域id显示区域名
    }

    private void initShortCutLayout() {
        shortCutView = new ShortCutView(getContext());
        llShortcut.addView(shortCutView);
        // A tapped shortcut is logged with its detail id and title, then handled like a banner by
        // doBannerEvent. A null item at that position does nothing.
        shortCutView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(ViewGroup parent, View v, int position) {
                Recommend info = shortCutView.getShortcutInfo(position);
                if (info != null) {
                    info.getImageUrl();
                    String text = info.getTitle();
                    Tracker.getInstance(getContext()).addLog(
                            new LogData.Builder(getContext()).event(Event.E_HOTEL_HOME_TAB).append("id",
                                    new StringBuilder(String.valueOf(info.getDetailId())).toString()).append("text", text));
                    doBannerEvent(info);
                }
            }
        });

    }

    /**
     * A null city changes nothing. Otherwise the cached station, area list and nearby data for the
     * old city are cleared. The saved field model's third argument is 3000 for a located city and
     * 0 for a chosen one.
     */
    public void setSelectedCity(City city, boolean isLocation) {
        if (city != null) {
            cityCode = city.getCityCode();
            cityName = city.getCityName();
            MikeApplication.cityCode = city.getCityCode();
            MikeApplication.getInstance().lastSelectedStation = null;//切换城市时清除上次选中结果
            MikeApplication.getInstance().listAreaData = null;//切换城市时清除上次组织的列表结构
            MikeApplication.getInstance().listNear = null;//清空上次提交的位置信息
            if (!isLocation)
                MikeApplication.getInstance().lastSavedFieldInfo = new LocationFieldModel(-1, 0, 0);
            else
                MikeApplication.getInstance().lastSavedFieldInfo = new LocationFieldModel(-1, 0, 3000);
        }
    }

    /**
     * The first date is the start and the last is the end. The parameter strings are set even when
     * the view is gone, so a later search still carries the dates. The labels are updated only
     * while the view exists.
     */
    private void setSelectedDate(DateInfo dateInfo) {
        if (dateInfo != null) {
            List<Date> lastDates = dateInfo.getDates();
            if (lastDates != null && lastDates.size() > 0) {
                String startday = CalendarUtil.formatDate(lastDates.get(0), getString(R.string.params_date_format2));
                String endday = CalendarUtil.formatDate(lastDates.get(lastDates.size() - 1), getString(R.string.params_date_format2));
                startdateday = CalendarUtil.formatDate(lastDates.get(0), params_format);
                enddateday = CalendarUtil.formatDate(lastDates.get(lastDates.size() - 1), params_format);
                if (getView() != null) {
                    tvStartDay.setText(startday);
                    tvEndDay.setText(endday);
                    Calendar scal = Calendar.getInstance();
                    Calendar ecal = Calendar.getInstance();
                    scal.setTime(lastDates.get(0));
                    ecal.setTime(lastDates.get(lastDates.size() - 1));
                    String startWeek = CalendarUtil.absWeek(scal);
                    tvStartWeek.setText(getResources().getString(R.string.start_date_week_format_home, startWeek));
                    String endWeek = CalendarUtil.absWeek(ecal);
                    // The nights count shown is CalendarUtil.daysBetween of the first and last
                    // dates.
                    String count = String.valueOf(CalendarUtil.daysBetween(lastDates.get(0), lastDates.get(lastDates.size() - 1)));
                    tvEndWeek.setText(getResources().getString(R.string.leave_date_week_format_home, endWeek, count));
                }
            }
        }
    }

    private void getHomeShortcut(final String position) {
        Call<RecommendList> call = ApiFactory.getActiveApi().getBannerListByPosition(position, cityCode, 1);
        call.enqueue(new Callback<RecommendList>() {
            @Override
            public void onResponse(Response<RecommendList> response, Retrofit retrofitInstance) {
                RecommendList bannerList = response.body();
                // A response that arrives after onDestroyView is dropped, because getView() is
                // null and the bound fields have been cleared.
                if (bannerList != null && bannerList.isSuccess() && getView() != null) {
                    if (TextUtils.equals(position, "Banner")) {
                        flowAdapter = new HomeViewFlowAdapter(getContext(), bannerList.getRecommend());
                        setViewFlowAdapter(flowAdapter);
                    } else if (TextUtils.equals(position, "MainBottom")) {
                        // An empty or missing list hides the shortcut row rather than showing an
                        // empty one.
                        if (bannerList.getRecommend() == null || bannerList.getRecommend().size() == 0) {
                            llShortcut.setVisibility(View.GONE);
                        } else {
                            llShortcut.setVisibility(View.VISIBLE);
                            setShortCutData(bannerList.getRecommend());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {
                LogUtil.d("Banner result:" + t.getMessage());
            }
        });

    }

    /**
     * The side buffer equals the number of banners. Example: with one banner the indicator is
     * hidden and never attached; with three it is attached and shown. Auto-scroll starts at index
     * 0 and advances every 5000 ms.
     */
    private void setViewFlowAdapter(HomeViewFlowAdapter adapter) {
        if (viewflow != null && adapter  != null && indicator != null && adapter.getBanners() != null) {
            viewflow.setmSideBuffer(adapter.getBanners().size()); // 实际图片张数
            if (adapter.getCount() <= 1) { // 多于1张时才显示指示器
                indicator.setVisibility(View.INVISIBLE);
            } else {
                viewflow.setFlowIndicator(indicator);
                indicator.setVisibility(View.VISIBLE);
            }
            viewflow.setAdapter(adapter);
            viewflow.setSelection(0); // 起始图片下标
            viewflow.setTimeSpan(5000); // 自动轮播间隔
            viewflow.startAutoFlowTimer();
            viewflow.setOnViewFlowClickListener(onViewFlowClickListener);

        }
    }

    private OnViewFlowClickListener onViewFlowClickListener = new OnViewFlowClickListener() {

        public void onClick(View view, int position) {
            LogUtil.i("图片号：" + position);
            // The position indexes the banners of the adapter most recently set from a Banner
            // response.
            List<Recommend> banners = flowAdapter.getBanners();
            if (banners != null && banners.size() > 0) {
                String url = banners.get(position).getLink();
                String imageUrl = banners.get(position).getImageUrl();
                // The Umeng click event is sent only for a banner with a non-empty link. The
                // Tracker log below is written for every click.
                if (!TextUtils.isEmpty(url)) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("IMAGE_URL", url);
                    MobclickAgent.onEvent(getContext(), "HOME_BANNER_CLICK", map);

                }
                Tracker.getInstance(getContext()).addLog(
                        new LogData.Builder(HomeFragment.this.getContext()).event(Event.E_HOTEL_HOME_BANNER).append("image_url", imageUrl));

                doBannerEvent(banners.get(position));
            } else {
                ToastUtil.show(getContext(), "亲，暂时没有活动哦~");
            }
        }
    };

    // 获取首页推荐优惠信息
    private void getPromoTip() {
        String lng = String.valueOf(MapLocationProvider.currentLatLng.longitude);
        String lat = String.valueOf(MapLocationProvider.currentLatLng.latitude);
        // "T" is sent when the app's city code equals the located city's code, for example when
        // the user has kept the located city; otherwise "F" is sent.
        String isLocate = "";
        if (MikeApplication.cityCode.equals(MikeApplication.realCityCode))
            isLocate = "T";
        else
            isLocate = "F";
        Call<Tip> call = ApiFactory.getHotelApi().getPromoTip(MikeApplication.cityCode, isLocate, lng, lat);
        call.enqueue(new Callback<Tip>() {
            @Override
            public void onResponse(Response<Tip> response, Retrofit retrofitInstance) {
                Tip tip = response.body();
                // Only a body with a tip is stored and posted. A null body or a network failure
                // leaves the promo row as it was.
                if (tip != null && tip.getTip() != null) {
                    promoTip = tip.getTip();
                    handler.sendEmptyMessage(SHOW_PROMOTIP);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtil.d("getPromoTip result:" + t.getMessage());
            }
        });
    }

    private void setPromoTipData() {
        // The view may be destroyed by the time the message runs, so it returns before touching
        // any bound field.
        if (getView() == null || rlPromo == null)
            return;
        if (promoTip.getCount() == 0)
            rlPromo.setVisibility(View.GONE);
        else {
            rlPromo.setVisibility(View.VISIBLE);
            // The price is truncated, not rounded, to an int before display. Example: 199.9 is
            // shown as "199".
            String price = String.valueOf((int) promoTip.getPrice());
            tvHotelcount.setText(String.valueOf(promoTip.getCount()));
            tvPromocount.setText(new StringBuilder(String.valueOf(price)).toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null. Async callbacks in this class check getView() or
        // the field before use.
        ButterKnife.unbind(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    private void setShortCutData(List<Recommend> data) {
        if (data == null || data.size() == 0) {
            llShortcut.setVisibility(View.GONE);
        } else {
            shortCutView.setData(data);
            llShortcut.setVisibility(View.VISIBLE);
        }
    }

    public void onEvent(DateSelectEvent event) {
        dateInfo = event.getDateInfo();
        setSelectedDate(dateInfo);
    }

    /**
     * The chosen city is saved as the selection and data is reloaded. A null city skips the save,
     * but refreshData still runs with the previous code.
     */
    public void onEvent(CitySelectEvent event) {
        setSelectedCity(event.getCity(), event.isLocation());
        if (event.getCity() != null) {
            lastSelectedCity = event.getCity();
            SharedPrefsUtil.saveSelectedCity(event.getCity());
        }
        refreshData();
    }

    @OnClick(R.id.locate)
    public void setLocate() {
        // The flag must be set before the fix starts, so the resulting district search adopts the
        // located city.
        isLocatCity = true;
        startLocation();
    }

    @OnClick(R.id.ll_city)
    public void setLlCity() {
        // The saved location city is passed to the picker as city_bean.
        City locationCity = SharedPrefsUtil.getLocationCity();
        startActivity(new Intent(getContext(), CommonActivity.class)
                .putExtra("EXTRA_TAG", "select_city").putExtra("city_bean", locationCity));
    }

    @OnClick(R.id.rl_date)
    public void setRlDate() {
        Intent intent = new Intent(getActivity(), CalendarViewActivity.class);
        // dateInfo is set only by a DateSelectEvent, so the calendar receives whatever was chosen
        // last.
        intent.putExtra("date", dateInfo);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.rl_search)
    public void setRlSearch() {
        // Same criteria as the search button, with an extra EXTRA_TAG of "key_search" for the
        // hotel list screen.
        Bundle bundle = getHotelListBundle();
        bundle.putString("EXTRA_TAG","key_search");
        ActivityUtil.startActivity(getActivity(), HotelListActivity.class, bundle);

    }

    @OnClick(R.id.rl_promo)
    public void setRlPromo() {
        Bundle data = new Bundle();
        data.putSerializable("date", dateInfo);
        data.putString("city_code_user",cityCode);
        // LIMIT is the promo count from the last promo tip, and city_code_user is the fragment's
        // current city code.
        data.putInt("LIMIT", promoTip.getCount());
        data.putString("EXTRA_TAG", "promo_map");
        ActivityUtil.startActivity(getContext(), CommonActivity.class, data);
    }

    @OnClick(R.id.btn_search)
    public void setBtnSearch() {
        Bundle bundle = getHotelListBundle();
        ActivityUtil.startActivity(getActivity(), HotelListActivity.class, bundle);

    }

    /**
     * Each call logs a search event to both Umeng and the Tracker, then stores the criteria in
     * HotelHelper and puts them in the bundle. Example: when cityCode equals
     * MikeApplication.realCityCode, the search is marked located with range 3000; otherwise the
     * range is 0.
     */
    private Bundle getHotelListBundle() {
        MobclickAgent.onEvent(getActivity(), "HOME_SEARCH_BAR_CLICK");
        Tracker.getInstance(getContext()).addLog(
                new LogData.Builder(HomeFragment.this.getContext()).event(Event.E_HOTEL_HOME_SEARCH));
        Bundle bundle = new Bundle();
        SearchParamsWrapper sw = new SearchParamsWrapper();
        sw.setCityCode(cityCode);
        sw.setStartDateDay(startdateday);
        sw.setEndDateDay(enddateday);
        sw.setSearchType(0);
        if (cityCode.equals(MikeApplication.realCityCode)) {
            sw.setIsLocate(true);
            sw.setRange(3000);
        }
        else {
            sw.setRange(0);
            sw.setIsLocate(false);
        }
        SearchFilterHelper.getInstance(getContext()).getPositions();
        HotelHelper.getInstance(getContext()).setSearchParamsWrapper(sw);
        bundle.putSerializable("search_criteria", sw);
        bundle.putSerializable("date", dateInfo);
        return bundle;
    }

    /**
     * View type 1 opens ActiveActivity at Url.H5_HOST followed by the detail id, and type 2 opens
     * the banner's own link.
     */
    private void doBannerEvent(Recommend ad) {
        Bundle data = new Bundle();
        if (ad.getViewType() == 1) {
            data.putString("EXTRA_WEB_URL", new StringBuilder(String.valueOf(Url.H5_HOST)).append(
                    ad.getDetailId()).toString());
            ActivityUtil.startActivity(getContext(), ActiveActivity.class, data);
        } else if (ad.getViewType() == 2) {
            data.putString("EXTRA_WEB_URL", ad.getLink());
            ActivityUtil.startActivity(getContext(), ActiveActivity.class, data);
        }else if (ad.getViewType() == 3) {
            Gson gson=new Gson();
            WebJsbean webJsbean= gson.fromJson(ad.getLink(),WebJsbean.class);
            Intent intent = new Intent();
            Bundle  bundle=new Bundle();
            bundle.putSerializable("EXTRA_WEBJSBEAN",webJsbean );
            bundle.putString("EXTRA_TAG","EXTRA_WEBJSBEAN");
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // For view type 3 the link is JSON for WebJsbean. The target activity class is
            // JsWebUntil.packageName plus the activity name it carries, started inside the
            // com.valmeza.mike package with FLAG_ACTIVITY_NEW_TASK. Other view types do nothing.
            intent.setClassName("com.valmeza.mike", JsWebUntil.packageName+webJsbean.getAndroid().getAndroidActivity());
            startActivity(intent);
        }
    }

}
