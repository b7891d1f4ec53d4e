/*
 * Shows a paged list of promotion hotels for one city. Above the list sit promotion-type tabs, a
 * countdown to the promotion's start or end, a keyword or area search box, and a distance filter
 * popup. Loading is a chain: getPromotionType fills the tabs, starts the countdown and calls
 * setRefreshing. The pull-down handler then resumes at the first step that has not succeeded
 * (getBedTypeList, then initFilterView, then getPromotionList). Within initFilterView,
 * initNearDistanceFilter also starts the list request. The flags isBedJiekouSuccess and
 * isNearSuccess record progress between pulls. The shared fields keyWords, posname, points, range,
 * bedtype and promotype make up the list request.
 */
package com.valmeza.mike.activity.hotel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.valmeza.imike.location.MapLocation;
import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.location.SimpleMapLocationListener;
import com.valmeza.imike.model.AreaFieldResponse;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.imike.model.PromotionRoomList;
import com.valmeza.imike.model.PromotionType;
import com.valmeza.imike.model.PromotionTypeList;
import com.valmeza.imike.model.SearchArea;
import com.valmeza.imike.model.SubwayStation;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.base.NewBaseActivity;
import com.valmeza.mike.activity.search.KeywordSearchFragment;
import com.valmeza.mike.adapter.HotelListAdapter;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SystemInfoUtils;
import com.valmeza.mike.util.TimeUtils;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase.Mode;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SpecialPromotionFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle
        // holding city_code_user. getPromotionList later sends that value as cityCode.
        cityCode = getArguments().getString("city_code_user");//在onCreate方法中处理传过来的参数
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is kept because setErrorAdapter inflates the empty-state view after
        // onCreateView has returned.
        this.inflater = inflater;
        View root = inflater.inflate(R.layout.activity_hotel_promotion, container, false);
        // Binding has to run before init(), because initView dereferences the @Bind fields
        // straight away.
        ButterKnife.bind(this, root);
        init();
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is cast to NewBaseActivity, so attaching to any other Activity throws
        // ClassCastException. The filter and list code read the shared app state through
        // mActivity.app.
        mActivity = (NewBaseActivity) activity;
    }

    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle title = new CommonTitle();
        title.setLeftActionImage(R.drawable.fanhui);
        title.setTitle("今夜特价");
        return title;
    }

    /**
     * One-based page number sent with each list request. A pull-down resets it to 1, and a pull-up
     * raises it only while it is below totalPage.
     */
    private int mPage = 1;
    private String cityCode;// 城市代码
    private MapLocationProvider locationUtils;
    String keyWords;// 搜索关键字
    String posname;//搜索地区or地铁要传的值
    int posid;//地区id或地铁id
    String points; //搜索地区或地铁的坐标
    private NewBaseActivity mActivity;
    /**
     * Set by the refresh listener before each request. The list callback uses it to decide how to
     * finish the refresh and how to roll back mPage on failure.
     */
    public PullToRefreshBase.Mode currentMode; //区分是上拉还是下拉
    @Bind(R.id.priceTypeGrid)
    GridView priceTypeGrid;
    private PriceTypeAdaper typeAdaper;
    @Bind(R.id.mListView)
    PullToRefreshListView mListView;
    private LayoutInflater inflater;
    private HotelListAdapter adapter;
    /**
     * Computed only when the list adapter is created: the adapter's total count divided by LIMIT,
     * rounded up.
     */
    private int totalPage;

    @Bind(R.id.search_text)
    TextView searchText;
    private PopupWindow mPopupWindow;
    private View popLayout = null;
    @Bind(R.id.priceTitle)
    LinearLayout priceTitle;
    @Bind(R.id.neardistance)
    TextView neardistance;
    @Bind(R.id.overlay)
    View overlay;
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.popupline)
    View popupline;
    @Bind(R.id.tv_right_action)
    TextView tvRightAction;
    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;

    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;

    boolean needHide = false;

    /**
     * Non-null while a popup opened through btnFilterClickListener is showing. The popup's dismiss
     * listener clears it.
     */
    private View lastSelectedButton;// 上次选择的筛选项
    private View filterLayout;// 床型布局

    private ListView lvFilterBed;// 床型 ListView

    private List<SearchArea> roomTypeList;// 床型数据源

    private SearchArea currentSelectedBedType;//当前选择的床型
    private SearchArea lastSavedSelectedModel;//最后一次房型筛选框上保留的选择项
    //床型点击事件
    private android.view.View.OnClickListener btnFilterInsideClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reset restores the bed type last confirmed with Done and redraws the ticks. Done
            // confirms the pending choice and closes the popup only when no refresh is running, so
            // a tap during a refresh is ignored. bedtype is already set on item click, so the
            // refresh sends the pending choice.
            switch (v.getId()) {
                case R.id.reset:
                    if (lastSavedSelectedModel != null) {
                        currentSelectedBedType = lastSavedSelectedModel;
                        adapterRoomType.notifyDataSetChanged();
                    }
                    break;
                case R.id.done:
                    if (!mListView.isRefreshing()) {
                        mListView.setRefreshing();
                        lastSavedSelectedModel = currentSelectedBedType;
                        mPopupWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    SimpleMapLocationListener locationListener = new SimpleMapLocationListener() {

        @Override
        public void onLocationChanged(MapLocation location) {
            // Only a non-empty city name starts a district lookup. That lookup supplies the adcode
            // that the distance-option request needs.
            String cityName = location.getCity();
            if (CommonUtils.checkString(cityName)) {
                getDistrictCode(cityName);
            }

        }
    };

    private DistrictSearch districtSearch;

    DistrictSearch.OnDistrictSearchListener onDistrictSearchListener = new DistrictSearch.OnDistrictSearchListener() {

        @Override
        public void onDistrictSearched(DistrictResult result) {

            // A null result short-circuits the check, and only error code 0 counts as success. The
            // first district's adcode becomes MikeApplication.realCityCode, and then
            // initNearDistanceFilter retries the option request with it.
            boolean isSuccess = result != null;
            isSuccess = isSuccess && result.getAMapException().getErrorCode() == 0;
            if (isSuccess) {
                DistrictItem item = result.getDistrict().get(0);
                MikeApplication.realCityCode = item.getAdcode();
                initNearDistanceFilter();
                if (locationUtils != null) {
                    locationUtils.pauseLocation();// 取到地理编码就可以暂停定位了
                }

            }

        }
    };

    /**
     * 搜索类型,取消搜索条件时为0
     */
    int searchtype = 0;
    private String orderby;// 排序方式

    /**
     * Radius sent as range. It is replaced by the value of whichever distance row gets clicked,
     * including the automatic click on the last row when the filter is built.
     */
    private int range = 3000;// 距离,默认3000

    /**
     *
     * 选择的距离
     */
    private KeyValuePair currentSelectedNearDistance;

    /** 最后选择的距离 ，只保存最后的所选项 */
    private KeyValuePair lastSavedSelectedNear;


    private View nearDistanceLayout;
    private ListView lvFilterNearDistance;// 距离 ListView
    private int bedtype;
    /**
     * Sent with every list request. It starts at 6 and is replaced by the promotypeid of the
     * tapped tab.
     */
    private int promotype = 6;
    private int sale_type_id = 6;

    /**
     * 初始化距离筛选,没有距离数据时先请求距离数据
     */
    private void initNearDistanceFilter() {
        // With distance options cached on the app, this builds the distance popup, preselects the
        // last option and requests the list. Without cached options, it requests them and calls
        // itself again on success. On failure it starts device location instead, and the resulting
        // district lookup calls back into this method. isNearSuccess tells the pull-down handler
        // whether this step still has to run.
        if (mActivity.app.listNear != null) {
            isNearSuccess = true;
            nearDistanceLayout = LayoutInflater.from(mActivity).inflate(
                    R.layout.hotel_filter_layout, null);
            lvFilterNearDistance = (ListView) nearDistanceLayout
                    .findViewById(R.id.item_detail);
            Button btnDone = (Button) nearDistanceLayout.findViewById(R.id.done);
            Button btnReset = (Button) nearDistanceLayout
                    .findViewById(R.id.reset);
            btnDone.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // range was already set by the item click, so the refresh started here uses
                    // the pending radius. The neardistance label shows the name just confirmed.
                    if (!mListView.isRefreshing()) {
                        mListView.setRefreshing();
                        lastSavedSelectedNear = currentSelectedNearDistance;
                        mPopupWindow.dismiss();
                        neardistance.setText(currentSelectedNearDistance.getName());
                    }
                }
            });

            btnReset.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reset does nothing until an option has been confirmed once. The build below
                    // confirms one automatically.
                    if (lastSavedSelectedNear != null) {
                        currentSelectedNearDistance = lastSavedSelectedNear;
                        adaNearFilterAdapter.notifyDataSetChanged();
                    }
                }
            });
            // The shared filter layout is reused here, with its group section hidden.
            nearDistanceLayout.findViewById(R.id.group).setVisibility(View.GONE);

            // The adapter is built only once and keeps the list it was given first. Later rebuilds
            // of the layout attach that same adapter.
            if (adaNearFilterAdapter == null) {
                adaNearFilterAdapter = new TabNearFilterAdapter(mActivity.app.listNear);
            }
            lvFilterNearDistance.setAdapter(adaNearFilterAdapter);
            OnItemClickListener nearItemClick = new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    KeyValuePair near = mActivity.app.listNear.get(position);
                    currentSelectedNearDistance = near;
                    range = currentSelectedNearDistance.getValue();
                    adaNearFilterAdapter.notifyDataSetChanged();
                }
            };
            lvFilterNearDistance.setOnItemClickListener(nearItemClick);// 选中最后一个点击事件
            // A click on the last option is simulated so that it becomes the default radius. For
            // example, with four options, position 3's value goes into range and its name appears
            // on neardistance. listNear must therefore be non-empty.
            nearItemClick.onItemClick(lvFilterNearDistance, null,
                    mActivity.app.listNear.size() - 1, 0);
            lastSavedSelectedNear = currentSelectedNearDistance;
            neardistance.setText(lastSavedSelectedNear.getName());

            FontManager.applyFont(nearDistanceLayout);
            // This is the last link of the filter chain. Once both filters exist, the list request
            // is sent directly.
            getPromotionList();
        } else {
            // Both the located and the selected city codes are sent. On success the response's
            // distance list is cached on the app for later builds.
            Call<AreaFieldResponse> call = ApiFactory.getHotelApi().getAreaFieldSearchItem(MikeApplication.realCityCode, MikeApplication.cityCode);
            call.enqueue(new retrofit.Callback<AreaFieldResponse>() {
                @Override
                public void onResponse(final Response<AreaFieldResponse> response, Retrofit retrofit) {
                    if (response != null && response.isSuccess()) {
                        AreaFieldResponse mResult = response.body();
                        if (mResult != null && mResult.isSuccess()) {
                            LogUtil.i("查询位置区域 返回结果=" + mResult.toString());
                            mActivity.app.listNear = mResult.getDistance();
                            initNearDistanceFilter();
                        } else {
                            // Each failure path closes the dialog and starts locating. One
                            // MapLocationProvider is created lazily and reused on later attempts.
                            isNearSuccess = false;
                            hideLoadingDialog();
                            if (locationUtils == null) {
                                locationUtils = new MapLocationProvider(locationListener, null, mActivity);
                            }
                            locationUtils.startLocating(null);
                        }
                    } else {
                        isNearSuccess = false;
                        hideLoadingDialog();
                        if (locationUtils == null) {
                            locationUtils = new MapLocationProvider(locationListener, null, mActivity);
                        }
                        locationUtils.startLocating(null);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    LogUtil.i("查询位置区域 返回结果 error=" + t.getMessage());
                    isNearSuccess = false;
                    hideLoadingDialog();
                    if (locationUtils == null) {
                        locationUtils = new MapLocationProvider(locationListener, null, mActivity);
                    }
                    locationUtils.startLocating(null);
                }
            });
        }

    }

    public void getDistrictCode(String cityName) {
        // The DistrictSearch instance and its listener are created once and then reused for every
        // later city name.
        if (districtSearch == null) {
            districtSearch = new DistrictSearch(mActivity);
            districtSearch.setOnDistrictSearchListener(onDistrictSearchListener);
        }

        if (CommonUtils.checkString(cityName)) {
            DistrictSearchQuery query = new DistrictSearchQuery(cityName,
                    "city", 0);
            // For names containing any of these four municipality names, the keyword level is
            // changed from city to province. The asynchronous result arrives in
            // onDistrictSearchListener.
            if (cityName.contains("上海") || cityName.contains("重庆") || cityName.contains("北京")
                    || cityName.contains("天津")) {
                query.setKeywordsLevel("province");
            }
            districtSearch.setQuery(query);
            districtSearch.searchDistrictAnsy();
        }
    }

    /**
     * 显示筛选弹出层
     */
    private void initWindow(final View view) {
        // The popup is shown under popupline. Only the distance button maps to a layout; any other
        // id reuses whatever popLayout held before. The PopupWindow is created once and
        // reconfigured on every show. Its dismiss listener unselects the button, re-enables
        // overlay and clears lastSelectedButton, so the next tap opens the popup again.
        setWindowAlpha(true);
        switch (view.getId()) {
            case R.id.neardistance:
                popLayout = nearDistanceLayout;
                break;
            default:
                break;
        }
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mActivity);
        }
        mPopupWindow.setContentView(popLayout);
        mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A background drawable is set because PopupWindow reacts to outside touches only when it
        // has one.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.showAsDropDown(popupline);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                view.setSelected(false);
                setWindowAlpha(false);
                lastSelectedButton = null;
            }
        });
        setWindowHeight();
    }

    /**
     * 弹出层高度最多为屏幕高度的80%
     */
    private void setWindowHeight() {
        // The height is measured after layout. For example, on a 1920-pixel-high screen maxHeight
        // is 1536, so a 1700-pixel list is clipped to 1536 while an 800-pixel one stays
        // wrap_content.
        if (popLayout != null) {
            ViewTreeObserver vto = popLayout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    int height = popLayout.getHeight();
                    int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.8);
                    LogUtil.i("弹出层 height==" + height);
                    LogUtil.i("弹出层 maxHeight==" + maxHeight);
                    // The listener removes itself before setLayoutParams runs, since new params
                    // trigger another layout pass that would otherwise call it again.
                    popLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (height > maxHeight) {
                        popLayout.setLayoutParams(new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
                    } else {
                        popLayout.setLayoutParams(new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            });
        }
    }

    /**
     * Passing true disables overlay while a popup is up, and passing false enables it again.
     */
    private void setWindowAlpha(boolean enable) {
        if (enable) {
            overlay.setEnabled(false);
        } else {
            overlay.setEnabled(true);
        }
    }

    TabFilterAdapter adapterRoomType = null;
    TabNearFilterAdapter adaNearFilterAdapter = null;

    OnClickListener btnFilterClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Works as a toggle. If a popup was opened from a button, the next tap only unselects
            // that button and returns without opening anything. Otherwise the tapped view is
            // selected, its popup is shown, and the view is remembered.
            if (lastSelectedButton != null) {
                lastSelectedButton.setSelected(false);
                lastSelectedButton = null;
                return;
            }
            v.setSelected(!v.isSelected());
            initWindow(v);
            lastSelectedButton = v;
        }
    };

    OnItemClickListener filterOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Clicks are ignored until roomTypeList has loaded. The position indexes roomTypeList
            // directly, so position 0 is the inserted entry with id -1, and bedtype is -1 by
            // default.
            if (roomTypeList != null) {
                SearchArea model = roomTypeList.get(position);
                currentSelectedBedType = model;
                adapterRoomType.notifyDataSetChanged();
                bedtype = model.getAreaid();
            }
        }
    };

    /**
     * 房型索引数据,查询显示
     */
    private void getBedTypeList() {
        // On success, one extra first entry is inserted and the chain moves on to initFilterView.
        // A failed payload or a network failure marks this step as failed and ends the refresh.
        showLoadingDialog(true);
        Call<AreaFieldResponse> call = ApiFactory.getHotelApi()
                .getRoomTypeList();
        call.enqueue(new retrofit.Callback<AreaFieldResponse>() {

            @Override
            public void onResponse(Response<AreaFieldResponse> response,
                                   Retrofit retrofit) {
                if (response != null && response.isSuccess()) {
                    AreaFieldResponse mResult = response.body();
                    if (mResult != null) {
                        if (mResult.isSuccess()) {
                            LogUtil.i("酒店房型搜索 返回结果=" + mResult.toString());
                            roomTypeList = mResult
                                    .getDatas();
                            // The list returned by getDatas is changed in place, so it must
                            // support add. The inserted row at position 0 is the one that
                            // initFilterView selects by default.
                            roomTypeList.add(0, new SearchArea(-1, "不限", 1, "床型"));
                            isBedJiekouSuccess = true;
                            initFilterView();
                        } else {
                            LogUtil.i("酒店房型搜索 返回结果 失败="
                                    + mResult.getErrmsg());
                            isBedJiekouSuccess = false;
                            hideLoadingDialog();
                            mListView.onRefreshComplete();
                        }
                    }

                } else {
                    hideLoadingDialog();
                }

            }

            @Override
            public void onFailure(Throwable t) {
                hideLoadingDialog();
                mListView.onRefreshComplete();
            }
        });
    }

    /**
     * 初始化引用动态布局所需数据
     */
    private void initFilterView() {
        // 床型
        filterLayout = LayoutInflater.from(mActivity).inflate(
                R.layout.hotel_filter_layout, null);
        // Builds the bed-type popup from the same layout as the distance filter, and routes both
        // of its buttons to btnFilterInsideClickListener.
        lvFilterBed = (ListView) filterLayout
                .findViewById(R.id.item_detail);
        Button btnDone = (Button) filterLayout.findViewById(R.id.done);
        Button btnReset = (Button) filterLayout.findViewById(R.id.reset);
        btnDone.setOnClickListener(btnFilterInsideClickListener);
        btnReset.setOnClickListener(btnFilterInsideClickListener);

        filterLayout.findViewById(R.id.group).setVisibility(View.GONE);
        // The adapter is built once, so later rebuilds keep the first list it was given.
        if (adapterRoomType == null) {
            adapterRoomType = new TabFilterAdapter(roomTypeList);
        }
        lvFilterBed.setAdapter(adapterRoomType);
        lvFilterBed.setOnItemClickListener(filterOnItemClickListener);
        // A simulated click on position 0 selects the inserted first entry and sets bedtype. That
        // choice is saved as the Reset target, and then control passes to initNearDistanceFilter.
        filterOnItemClickListener.onItemClick(lvFilterBed, null, 0, 0);
        lastSavedSelectedModel = currentSelectedBedType;
        FontManager.applyFont(filterLayout);
        initNearDistanceFilter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending countdown ticks are removed so that handleMessage does not write into destroyed
        // views. The handler is set to null only when messages were pending; after that,
        // startCountDown does nothing.
        if (countDownHandler != null && countDownHandler.hasMessages(WHAT_COUNT_DOWN)) {
            LogUtil.i("倒计时未结束");
            countDownHandler.removeMessages(WHAT_COUNT_DOWN);
            countDownHandler = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        initView();
        initDdata();
    }

    private void initDdata() {
        getPromotionType();
    }

    public void setErrorAdapter() {
        // When a list adapter already exists, it is handed null through updateList2.
        if (adapter != null) {
            adapter.updateList2(null);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            View noDataView = inflater.inflate(R.layout.no_data_adapter, null);
            TextView tv_content = (TextView) noDataView.findViewById(R.id.content);
            tv_content.setText("目前没有特价酒店");
            noDataView.setLayoutParams(params);
        }
    }

    protected void initView() {
        // searchDate is made INVISIBLE rather than GONE, so it still takes up its space in the
        // layout.
        searchText.setText("酒店名/地址/关键词");
        priceTitle.setVisibility(View.GONE);
        searchDate.setVisibility(View.INVISIBLE);
        overlay.setEnabled(true);
        // BOTH allows pull-down, which reloads from page 1, and pull-up, which asks for the next
        // page.
        mListView.setMode(Mode.BOTH);
        priceTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tab taps are ignored while the list is pulled down (negative scrollY). Otherwise
                // the selection moves, any refresh is ended, and the tapped type's promotypeid is
                // stored. getPromotionType then reloads the tabs, restarts the countdown and
                // refreshes the list.
                if (mListView.getScrollY() < 0) {
                    LogUtil.i("mListView.getScrollY() =" + mListView.getScrollY());
                } else {
                    typeAdaper.setSelection(position);
                    mListView.onRefreshComplete();
                    if (!mListView.isRefreshing()) {
                        promotype = ((PromotionType) typeAdaper.getItem(typeAdaper.getSelection())).getPromotypeid();
                        getPromotionType();
                    }
                }
            }
        });
        searchText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap adds a new KeywordSearchFragment, whose listener writes its result into
                // the search fields and refreshes the list.
                KeywordSearchFragment ksf = new KeywordSearchFragment();
                addFragment(ksf);
                ksf.setKeywordSearchListener(new KeywordSearchFragment.KeywordSearchListener() {
                    @Override
                    public void onSelected(String keyword) {
                        keyWords = keyword;
                        if (!TextUtils.isEmpty(keyWords)) {
                            searchText.setText(keyWords);
                        }
                        mListView.setRefreshing();
                    }

                    @Override
                    public void onSelected(SearchArea area) {
                        if (area != null) {
                            searchtype = area.getAreatypeid();

                            // The first child, cast to SubwayStation, overrides the area's
                            // coordinates, name and id. A child of any other type throws
                            // ClassCastException.
                            if (area.getChild() != null && area.getChild().size() > 0) {
                                points = ((SubwayStation) area.getChild().get(0)).getcCoordinates();
                                posname = ((SubwayStation) area.getChild().get(0)).getcName();
                                posid = ((SubwayStation) area.getChild().get(0)).getId();
                            } else {
                                points = area.getCoordinates();
                                posname = area.getAreaname();
                                posid = area.getAreaid();
                            }
                            if (!TextUtils.isEmpty(posname)) {
                                searchText.setText(posname);
                            }
                            mListView.setRefreshing();
                        }
                    }

                    @Override
                    public void onSelected(boolean cancel_criteria) {
                        // Only true clears points, posname and searchtype; keyWords and posid keep
                        // their values.
                        if (cancel_criteria) {
                            points = "";
                            posname = "";
                            searchtype = 0;
                            searchText.setText("酒店名/地址/关键字");
                            mListView.setRefreshing();
                        }
                    }
                });
            }
        });
        neardistance.setOnClickListener(btnFilterClickListener);
        mListView.setOnItemClickListener(onItemClickListener);
        mListView.setOnRefreshListener(onRefreshListener);
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE: {
                        LogUtil.i("touch getScrollY=" + mListView.getScrollY());
                        break;
                    }
                }
                // Returning false lets the list keep handling the gesture; this listener only logs
                // the offset.
                return false;
            }
        });
        // Posting defers the height logging until the list's message queue runs, which is after
        // the current layout pass.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("pulllist 正常状态下高度=" + mListView.getHeight());
                LogUtil.i("listview 正常状态下高度=" + mListView.getRefreshableView().getHeight());
            }
        });
    }


    static class PriceHold {
        TextView price, description, priceUnit;
    }

    /**
     * 0 before any countdown, 1 while counting down to the promotion's start, and 2 while counting
     * down to its end. handleMessage switches 1 to 2.
     */
    private int countDownType = 0;
    /**
     * 床型接口是否调用成功
     */
    boolean isBedJiekouSuccess = false;
    /**
     * Set by initNearDistanceFilter. While it is false, the next pull-down restarts from
     * initFilterView.
     */
    boolean isNearSuccess;
    boolean isPromotionParamsSuccess;
    public static int WHAT_COUNT_DOWN = 0x37;
    /**
     * Each WHAT_COUNT_DOWN message carries the remaining seconds in arg1 and posts the next one a
     * second later with one second less. The text from secToTime is split on colons. With two
     * parts, the digits are shown and the start and end phases are handled. With three parts, the
     * first part is left out of the display and the count simply continues. Example: type 1 with
     * arg1 = 1 decrements to 0, so the next message carries timeGap and the type becomes 2.
     */
    Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_COUNT_DOWN) {
                int second = msg.arg1;
                String[] time = TimeUtils.secToTime(second).split(":");
                int timeLeg = time.length;
                if (timeLeg == 2) {
                    cdMinute.setText(time[0]);
                    cdSecond.setText(time[1]);
                    Message newMsg = Message.obtain();
                    newMsg.what = WHAT_COUNT_DOWN;
                    second--;
                    if (countDownType == 1) {
                        //开始倒计时
                        timeTips.setText(R.string.promotion_start_time);
                        if (second == 0) {
                            //开始时间结束,切换结束时间
                            newMsg.arg1 = timeGap;
                            countDownType = 2;
                            timeTips.setText(R.string.promotion_end_time);
                        } else {
                            //还在倒计时
                            newMsg.arg1 = second;
                        }
                    } else if (countDownType == 2) {
                        //结束倒计时
                        //结束时间结束
                        if (second == 0) {
                            // When the end countdown reaches zero, no further tick is posted, and
                            // a forced refresh reloads the list.
                            countDownHandler.removeMessages(WHAT_COUNT_DOWN);
                            isPromotionParamsSuccess = false;
                            mListView.setRefreshing(true);
                            return;
                        }

                        newMsg.arg1 = second;
                        timeTips.setText(R.string.promotion_end_time);
                    }
                    countDownHandler.sendMessageDelayed(newMsg, 1000);
                } else if (timeLeg == 3) {
                    cdMinute.setText(time[1]);
                    cdSecond.setText(time[2]);
                    Message newMsg = Message.obtain();
                    second--;
                    newMsg.arg1 = second;
                    newMsg.what = WHAT_COUNT_DOWN;
                    countDownHandler.sendMessageDelayed(newMsg, 1000);
                }
            }
        }
    };
    /**
     * Length of the promotion in seconds (end offset minus start offset). It becomes the end
     * countdown once the start countdown reaches zero.
     */
    int timeGap;
    boolean isPromotionStarted = false;
    @Bind(R.id.search_date)
    TextView searchDate;
    @Bind(R.id.cdMinute)
    TextView cdMinute;
    @Bind(R.id.cdSecond)
    TextView cdSecond;
    TextView cdmaohao1;
    @Bind(R.id.cdmaohao2)
    TextView cdmaohao2;
    @Bind(R.id.timeTips)
    TextView timeTips;

    /**
     * Only two cases start ticking: a positive start offset below the end offset, or a start of 0
     * with a positive end. Any other pair leaves the current countdown running. Pending ticks are
     * removed first, so only one chain of messages exists. For example, (120, 600) counts 120
     * seconds toward the start, then 480 toward the end.
     */
    private void startCountDown(int secondsStart, int secondsEnd) {
        if (countDownHandler != null) {
            if (secondsStart > 0 && secondsStart < secondsEnd) {
                countDownType = 1;
                timeTips.setText(R.string.promotion_start_time);
                timeGap = secondsEnd - secondsStart;
                countDownHandler.removeMessages(WHAT_COUNT_DOWN);
                Message msg = Message.obtain(countDownHandler, WHAT_COUNT_DOWN);
                msg.arg1 = secondsStart;
                countDownHandler.sendMessage(msg);
            } else if (secondsStart == 0 && secondsEnd > 0) {
                countDownType = 2;
                timeTips.setText(R.string.promotion_end_time);
                timeGap = secondsEnd - secondsStart;
                countDownHandler.removeMessages(WHAT_COUNT_DOWN);
                Message msg = Message.obtain(countDownHandler, WHAT_COUNT_DOWN);
                msg.arg1 = secondsEnd;
                countDownHandler.sendMessage(msg);
            }
        }
    }
    /**
     * 请求今夜特价参数
     */
    private void getPromotionType() {
        // Fetches the promotion types for the tabs and builds or updates their adapter. It keeps
        // the selection in range, sets the started flag from the selected type and starts the
        // countdown, then requests a list refresh. A failed payload or a network error leaves the
        // tabs and the countdown unchanged.
        Call<PromotionTypeList> call =
                ApiFactory.getHotelApi().getPromotionParams("500000", sale_type_id);
        call.enqueue(new Callback<PromotionTypeList>() {
            @Override
            public void onResponse(Response<PromotionTypeList> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()) {
                    PromotionTypeList mResult = response.body();
                    if (mResult != null) {
                        if (mResult.isSuccess()) {
                            isPromotionParamsSuccess = true;
                            LogUtil.i("特价房条件 返回结果" + mResult.toString());
                            List<PromotionType> results = mResult.getPromotypes();
                            if (results != null && results.size() > 0) {
                                // The adapter is created on the first successful response and
                                // given each later list.
                                if (typeAdaper == null) {
                                    typeAdaper = new PriceTypeAdaper(mActivity, results);
                                } else {
                                    typeAdaper.update(results);
                                    // An update with a shorter list can leave the old selection
                                    // past the end; for example, selection 3 with only 2 types
                                    // resets to 0.
                                    if (typeAdaper.getSelection() >= results.size()) {
                                        typeAdaper.setSelection(0);
                                    }
                                }
                                // One column per type puts all the tabs in a single row.
                                priceTypeGrid.setNumColumns(results.size());
                                priceTypeGrid.setAdapter(typeAdaper);
                                PromotionType bean = (PromotionType) typeAdaper.getItem(typeAdaper.getSelection());
                                int startTime = bean.getPromosec();
                                int endTime = bean.getPromosecend();
                                if (startTime > 0) {
                                    isPromotionStarted = false;
                                }
                                HotelListAdapter.mIsStarted = isPromotionStarted;
                                // The promotion counts as started only when the start offset is 0
                                // and the end offset is positive. The static
                                // HotelListAdapter.mIsStarted passes this to the list rows.
                                if (startTime == 0 && endTime > 0) {
                                    //已经开抢
                                    isPromotionStarted = true;
                                } else {
                                    isPromotionStarted = false;
                                }
                                HotelListAdapter.mIsStarted = isPromotionStarted;
                                // With no positive end offset, the countdown runs toward the next
                                // promotion's offset, with the end set one second later to satisfy
                                // startCountDown's first case. For example, nextpromosec 300 gives
                                // (300, 301): 300 seconds to the start, then a one-second end
                                // phase that triggers a refresh.
                                if (bean.getPromosecend() <= 0) {
                                    //如果都是0就一直显示这个时间
                                    startCountDown(bean.getNextpromosec(), bean.getNextpromosec() + 1);
                                } else {
                                    startCountDown(bean.getPromosec(), bean.getPromosecend());
                                }
                            }
                            hideLoadingDialog();
                            // The list refresh is requested even when the response contained no
                            // types.
                            mListView.setRefreshing();
                        } else {
                            int errcode = mResult.getErrcode();
                            String msg = mResult.getErrmsg();
                            LogUtil.i("特价房条件 返回结果失败" + errcode + ":" + msg);
                            isPromotionParamsSuccess = false;
                            hideLoadingDialog();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                isPromotionParamsSuccess = false;
                hideLoadingDialog();
                // Network errors are shown to the user as a toast with the exception message.
                ToastUtil.show(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Grid adapter for the promotion-type tabs. selection is the highlighted index and starts at
     * 0. getView marks the selected tab's texts as selected with the skeblue background, and every
     * other tab gets skeblue_bg. update replaces the list reference it reads from.
     */
    class PriceTypeAdaper extends BaseAdapter {

        private Context context;
        private List<PromotionType> list;
        private int selection;

        public PriceTypeAdaper(Context context, List<PromotionType> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {

            return list.size();
        }

        @Override
        public Object getItem(int position) {

            return list.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        public void setSelection(int selection) {
            this.selection = selection;
            notifyDataSetChanged();
        }

        public int getSelection() {
            return this.selection;
        }

        public void update(List<PromotionType> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PriceHold hold = null;
            // Recycled cells reuse the PriceHold stored in their tag, so findViewById and the font
            // are applied only once per cell.
            if (convertView == null) {
                hold = new PriceHold();
                convertView = LayoutInflater.from(context).inflate(R.layout.price_type_item, parent, false);
                FontManager.applyFont(convertView);
                hold.price = (TextView) convertView.findViewById(R.id.price);
                hold.description = (TextView) convertView.findViewById(R.id.description);
                hold.priceUnit = (TextView) convertView.findViewById(R.id.priceUnit);
                convertView.setTag(hold);
            } else {
                hold = (PriceHold) convertView.getTag();
            }
            if (selection == position) {
                hold.price.setSelected(true);
                hold.description.setSelected(true);
                hold.priceUnit.setSelected(true);
                convertView.setBackgroundColor(getResources().getColor(R.color.skeblue));

            } else {
                hold.price.setSelected(false);
                hold.description.setSelected(false);
                hold.priceUnit.setSelected(false);
                convertView.setBackgroundColor(getResources().getColor(R.color.skeblue_bg));
            }

            hold.price.setText(list.get(position).getPromotypeprice());
            hold.description.setText(list.get(position).getPromotypetext());

            return convertView;
        }
    }

    public void refreshData(PromotionRoomList newdatas) {
        // A null response body changes nothing. The first page creates the adapter and totalPage;
        // later responses go to updateList together with the around-hotel data. Because a
        // pull-down sets adapter to null, each reload rebuilds the adapter. For example, a count
        // of 25 with LIMIT 10 gives ceil(2.5) = 3 pages.
        if (newdatas != null) {
            if (adapter != null) {
                adapter.setAroundHotel(newdatas.getAroundhotel());
                adapter.updateList(newdatas.getHotel());
            } else {
                adapter = new HotelListAdapter(mListView, newdatas.getHotel(), newdatas.getCount(), true, newdatas.getAroundhotel());
                mListView.setAdapter(adapter);
                totalPage = (int) Math.ceil((float) adapter.getTotalCount() / LIMIT);
            }
        }
    }

    /**
     * Page size for every list request and the divisor for totalPage.
     */
    private static final int LIMIT = 10;

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The page resets to 1 and the adapter is dropped so that refreshData builds a fresh
            // one. Loading then resumes at the first unfinished step: bed types, then the filter
            // layouts, then the list itself.
            currentMode = Mode.PULL_FROM_START;
            mPage = 1;
            adapter = null;
            if (!isBedJiekouSuccess) {
                getBedTypeList();
            } else if (!isNearSuccess) {
                initFilterView();
            } else {
                getPromotionList();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The page advances only while it is below totalPage, so at the last page the same
            // page is requested again. For example, with totalPage 3, successive pulls ask for
            // pages 2, 3 and 3.
            if (mPage < totalPage) {
                mPage++;
            }
            currentMode = Mode.PULL_FROM_END;
            getPromotionList();
        }

    };

    /**
     * 获取特价房列表
     */
    private void getPromotionList() {

        // The last known coordinates serve as both the user and the center position, so
        // MapLocationProvider.currentLatLng must be set beforehand. Unset search fields such as
        // keyWords go into the map as null. The request asks for page mPage of LIMIT hotels for
        // cityCode and promotype.
        HashMap<String, String> map = new HashMap<>();
        map.put(ConnectContants.START_DATE, mActivity.app.todayDate);
        map.put(ConnectContants.END_DATE, mActivity.app.tomorrowDate);
        map.put(ConnectContants.USER_LAT, MapLocationProvider.currentLatLng.latitude + "");
        map.put(ConnectContants.USER_LNG, MapLocationProvider.currentLatLng.longitude + "");
        map.put(ConnectContants.CENTER_LAT, MapLocationProvider.currentLatLng.latitude + "");
        map.put(ConnectContants.CENTER_LNG, MapLocationProvider.currentLatLng.longitude + "");
        map.put(ConnectContants.HOTEL_PIC, "T");
        map.put(ConnectContants.CALL_ENTRY, "2");
        map.put("callmethod", "5");
        map.put("callversion", CommonUtils.getCurrentVersionName(mActivity));
        map.put("hardwarecode", SystemInfoUtils.getDeviceIMEI() + " " + SystemInfoUtils.getWIFIMacAddress() + " " + SystemInfoUtils.getBlueToothMACAddress());
        map.put("searchtype", searchtype + "");
        map.put("bedtype", bedtype + "");
        map.put("range", range + "");
        map.put("keyWords", keyWords);
        map.put("posname", posname);
        map.put("posid", posid + "");
        map.put("orderby", orderby);
        map.put("points", points);
        LogUtil.i("特价房查询  请求参数=" + map.toString());
        Call<PromotionRoomList> call = ApiFactory.getHotelApi().getPromotionHotellist
                (cityCode, mPage, LIMIT, promotype, map);
        call.enqueue(new Callback<PromotionRoomList>() {

            @Override
            public void onResponse(Response<PromotionRoomList> response, Retrofit retrofit) {
                if (response != null && response.isSuccess()) {
                    PromotionRoomList mResult = response.body();
                    if (mResult != null) {
                        LogUtil.i("特价房查询  返回结果=" + mResult.toString());
                        if (mResult.isSuccess()) {
                            refreshData(mResult);
                            // After a pull-up the list scrolls by the footer height; otherwise the
                            // refresh simply completes.
                            if (currentMode == Mode.PULL_FROM_END) {
                                mListView.onRefreshComplete(false);
                                mListView.getRefreshableView().smoothScrollBy(mListView.getFootHeight(), 0);
                            } else {
                                mListView.onRefreshComplete();
                            }
                            // A total count of zero switches to the empty state, even though
                            // refreshData has already run.
                            if (mResult.getCount() == 0) {
                                setErrorAdapter();
                            }
                            hideLoadingDialog();
                        } else {
                            LogUtil.i("特价房查询  返回结果失败=" + mResult.getErrcode() + ":" + mResult.getErrmsg());
                            mListView.onRefreshComplete();
                            if (adapter != null) {
                                setErrorAdapter();
                            }
                            // On a failed payload, a pull-up that is still below totalPage steps
                            // mPage back by one. For example, with totalPage 3, a failed pull from
                            // page 1 to 2 returns mPage to 1.
                            if (currentMode == Mode.PULL_FROM_START) {// 下拉刷新
                                if (mPage > 1) {
                                    mPage++;
                                }
                            } else if (currentMode == Mode.PULL_FROM_END) {
                                if (mPage < totalPage) {
                                    mPage--;
                                }
                            }

                            hideLoadingDialog();
                        }
                    }
                } else {
                    mListView.onRefreshComplete();
                    hideLoadingDialog();
                    setErrorAdapter();
                }
            }

            @Override
            public void onFailure(Throwable t) {

                mListView.onRefreshComplete();
                hideLoadingDialog();
                setErrorAdapter();
                ToastUtil.show(getActivity(), t.getMessage());
            }
        });
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row positions are one past the adapter indices, so position 1 reads item 0. The
            // chosen hotel gets the app's today and tomorrow dates and is passed as a Serializable
            // under hotel_model to HotelDetailActivity.
            if (adapter != null) {
                if (adapter.getData() == null && position == 1) {//没有数据时不处理第一个条目的点击
                    return;
                }
                HotelInfo hotelInfo = (HotelInfo) adapter.getItem(position - 1);
                LogUtil.i("onItemClick hotelId=" + hotelInfo.getHotelid());
                hotelInfo.setStartdate(mActivity.app.todayDate);
                hotelInfo.setLeavedate(mActivity.app.tomorrowDate);
                Bundle bundle = new Bundle();
                bundle.putSerializable("hotel_model", hotelInfo);
                ActivityUtil.jump(mActivity, HotelDetailActivity.class, 0, bundle);
            }
        }
    };

    /**
     * 床型筛选列表
     */
    class TabFilterAdapter extends BaseAdapter {
        /**
         * Rows are ticked by comparing areaid with currentSelectedBedType, so matching is by id
         * rather than by reference. A null list shows no rows.
         */
        List<SearchArea> data;

        public TabFilterAdapter(List<SearchArea> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_location_field, null);
                holder = new ViewHolder(convertView);
                FontManager.applyFont(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SearchArea model = data.get(position);
            if (currentSelectedBedType != null && currentSelectedBedType.getAreaid() == model.getAreaid()) {
                holder.tick.setSelected(true);
            } else {
                holder.tick.setSelected(false);
            }
            holder.text.setText(data.get(position).getAreaname());
            return convertView;
        }
    }

    /**
     * 距离筛选列表
     */
    class TabNearFilterAdapter extends BaseAdapter {
        /**
         * Follows the same pattern as the bed-type list but compares KeyValuePair values. Unlike
         * that list, getCount requires a non-null list.
         */
        List<KeyValuePair> data;

        public TabNearFilterAdapter(List<KeyValuePair> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_location_field, null);
                holder = new ViewHolder(convertView);
                FontManager.applyFont(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            KeyValuePair model = data.get(position);
            if (currentSelectedNearDistance != null && currentSelectedNearDistance.getValue() == model.getValue()) {
                holder.tick.setSelected(true);
            } else {
                holder.tick.setSelected(false);
            }
            holder.text.setText(data.get(position).getName());
            return convertView;
        }
    }

    /**
     * Shared by both filter adapters, so item_location_field must contain area_text and tick.
     */
    class ViewHolder {
        TextView text;
        ImageView tick;

        public ViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.area_text);
            tick = (ImageView) view.findViewById(R.id.tick);
        }
    }
}
