/*
 * Shows a paged, pull-to-refresh list of hotels and lets the user narrow it by area, price, sort
 * order, promotion tag, keyword and stay dates. Every filter change writes into the shared search
 * parameters held by HotelHelper and reloads page 1 through getHotelList, whose callback hands the
 * result to refreshDataByList. Pull-down rebuilds the adapter, while pull-up passes the next page
 * to the existing adapter as long as page is below totalPage. Area, price and sort each open a
 * popup under their button, tracked through lastSelectedButton. The fragment registers for
 * event-bus date events in onCreate and unregisters in onDestroy.
 */
package com.valmeza.mike.activity.hotel.hotelfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.HotelInfoList;
import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.imike.model.PromoTag;
import com.valmeza.imike.model.PromoTagList;
import com.valmeza.imike.model.SearchArea;
import com.valmeza.imike.model.SubwayStation;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.Event.DateSelectEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.hotel.CalendarViewActivity;
import com.valmeza.mike.activity.hotel.HotelDetailFragment.HotelDetailFragment;
import com.valmeza.mike.activity.search.KeywordSearchFragment;
import com.valmeza.mike.adapter.HotelListAdapter;
import com.valmeza.mike.adapter.NoDataAdapter;
import com.valmeza.mike.adapter.PromoTagAdapter;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.DateInfo;
import com.valmeza.mike.common.DateInfoHelper;
import com.valmeza.mike.common.HotelHelper;
import com.valmeza.mike.common.SearchFilterHelper;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.HorizontalListView;
import com.valmeza.mike.view.PriceSelectView;
import com.valmeza.mike.view.RangeSelectView;
import com.valmeza.mike.view.SearchFilterView;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;
import com.valmeza.tools.CalendarUtil;
import com.valmeza.tools.EventBusManager;
import com.valmeza.tools.NetworkUtil;
import com.valmeza.track.Event;
import com.valmeza.track.LogData;
import com.valmeza.track.Tracker;

import java.util.Date;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 酒店列表页
 */
public class HotelListFragment extends BaseFragment
        implements RangeSelectView.OnRangeChangedListener,
        SearchFilterView.OnFilterChangedListener,
        PriceSelectView.OnPriceChangedListener {
    /**
     * Direction of the pull in progress. onRefreshComplete passes it back to the list, and
     * showERRView uses it to decide how to roll page back after a failed load.
     */
    public PullToRefreshBase.Mode currentMode;

    /** LIMIT:每次请求10个数据 */
    public static final int LIMIT = 10;

    /** page 页码, totalPage 总页数 */
    public int page = 1, totalPage;

    /**
     * Set when a new adapter is built and cleared once that adapter is attached, so setAdapter
     * attaches each new adapter only once, whether it is reached from setHotelListAdapter or later
     * from onHiddenChanged.
     */
    private boolean isRefresh;

    private Context context;

    /**
     * Null while no hotel data is shown: pull-down and setErrorAdapter clear it, and
     * onItemClickListener ignores clicks while it is null.
     */
    public HotelListAdapter adapter;

    @Bind(R.id.mListView)
    PullToRefreshListView mListView;

    @Bind(R.id.search_date)
    public TextView searchDate;

    @Bind(R.id.search_text)
    public TextView searchText;

    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;

    @Bind(R.id.tv_right_action)
    TextView tvRightAction;

    /** 标题tv */
    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;

    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;

    @Bind(R.id.btnArea)
    public Button btnArea;

    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;

    @Bind(R.id.contentLayout)
    RelativeLayout contentLayout;

    @Bind(R.id.gv_promotag)
    HorizontalListView gvPromotag;

    /** 组件按钮tv */
    @Bind(R.id.btnPrice)
    Button btnPrice;

    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;

    @Bind(R.id.btnOrder)
    Button btnOrder;

    @Bind(R.id.condition)
    LinearLayout condition;

    @Bind(R.id.search_white)
    RelativeLayout searchWhite;

    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;

    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;

    @Bind(R.id.divide_line)
    View divideLine;

    @Bind(R.id.overlay)
    View overlay;

    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;

    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    @Bind(R.id.gv_line)
    View gvLine;

    /**
     * 区域有全城与附近3k,这个变量是点击全城或附近3k的数据暂存值
     */
    public KeyValuePair mNearDistance;

    /**
     * 区域点击列表的数据暂存值
     */
    public SearchArea mArea;

    /** 存放SubwayStations */
    public SubwayStation mStation;

    /** 搜索关键字 */
    public String mKeyword;

    /** 第一个重要的排序 */
    public String firstOrderText;
    /**
     * The filter button whose popup is open. Each popup's dismiss listener resets it to null.
     */
    View lastSelectedButton;

    /**
     * Lets refreshData attach a pending adapter on a later pass of the message loop instead of
     * inside onHiddenChanged itself.
     */
    private Handler mHandler = new Handler();
    private View layout;
    private DateInfoHelper dateInfoHelper;
    private DateInfo dateInfo;
    /**
     * Start and end dates in request format, set by initDate. They are also copied onto the hotel
     * handed to the detail screen.
     */
    private String startdateday;
    private String enddateday;
    /**
     * Read from the argument extra_query_type in onCreate and stays -1 when no arguments are
     * given. It is forwarded only to the area popup.
     */
    private int queryType = -1;
    private PromoTagAdapter promoTagAdapter;
    private HotelHelper hotelHelper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for toasts, tracking, network checks and the helper singletons used throughout the
        // fragment.
        context = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.getInstance().register(this);
        dateInfoHelper = DateInfoHelper.getInstance(context);
        // A null result is tolerated here because initDate falls back to the dates of a new
        // DateInfo.
        dateInfo = dateInfoHelper.getDateInfo();
        // 获取查询类型
        if (getArguments() != null) {
            queryType = getArguments().getInt("extra_query_type", -1);
        }
        SearchFilterHelper.getInstance(context).getPositions();
        // 酒店管理类
        hotelHelper = HotelHelper.getInstance(getContext());
        // 初始化请求第一页
        getHotelList(1, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initView, initValue and addEvents touch them. initView also
        // sets the request dates that the item click handler later copies onto the chosen hotel.
        layout = inflater.inflate(R.layout.fragment_home_hotel_list, container, false);
        ButterKnife.bind(this, layout);
        initView();
        initValue();
        addEvents();
        return layout;
    }

    /**
     * @Title: initDate
     * @Description: 初始化设置日期
     * @param dateInfo
     * @return void
     */
    private void initDate(DateInfo dateInfo) {
        // Only the first and last dates of the list are used, as arrival and departure. Each is
        // formatted twice: once for the search-date label, in the display format, and once in the
        // request format that is stored for searchParamsWrapper.
        List<Date> list = (dateInfo == null ? new DateInfo() : dateInfo).getDates();
        int listSize = list.size();
        if (list != null && listSize > 0) {
            String startDate =
                    CalendarUtil.formatDate(list.get(0), getResources().getString(R.string.present_date_format));
            String endDate = CalendarUtil.formatDate(
                    list.get(listSize - 1), getResources().getString(R.string.present_date_format));
            startdateday =
                    CalendarUtil.formatDate(list.get(0), getResources().getString(R.string.params_date_format));
            enddateday = CalendarUtil.formatDate(
                    list.get(listSize - 1), getResources().getString(R.string.params_date_format));
            searchDate.setText(
                    getResources().getString(R.string.start_leave_date_format_title, startDate, endDate));
        }
        // The request dates are written even when the list is empty. In that case they keep their
        // previous values, which are null on first use.
        hotelHelper.searchParamsWrapper.setStartDateDay(startdateday);
        hotelHelper.searchParamsWrapper.setEndDateDay(enddateday);
    }

    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle commonTitle = new CommonTitle();
        commonTitle.setLeftActionImage(R.drawable.fanhui);
        commonTitle.setTitle("睡么");
        return commonTitle;
    }

    @Override
    protected void handleTitleLeftAction() {
        // The back action closes the whole hosting activity, not just this fragment; the null
        // check covers a fragment that is no longer attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void initView() {
        initDate(dateInfo);
        // The tag strip stays hidden until getPromoTag returns a non-empty tag list.
        gvPromotag.setVisibility(View.GONE);
        promoTagAdapter = new PromoTagAdapter(this, null);
        gvPromotag.setAdapter(promoTagAdapter);
        getPromoTag(MikeApplication.cityCode, 1);
        searchDate.setVisibility(View.VISIBLE);
        searchText.setText(R.string.default_search_text);
        // divideLine, already bound by ButterKnife, is looked up again here. It is the anchor view
        // that every filter popup is shown under.
        divideLine = layout.findViewById(R.id.divide_line);
        // 设置默认第一个重要的排序
        if (!TextUtils.isEmpty(firstOrderText)) {
            btnOrder.setText(firstOrderText);
        }
        mListView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Pull-down restarts from page 1 with the adapter cleared, so
                        // refreshDataByList builds a fresh adapter instead of passing data to the
                        // old one. When offline, the refresh indicator is stopped on a later UI
                        // pass and a retry toast is shown.
                        if (NetworkUtil.isNetworkConnected(context)) {
                            page = 1;
                            adapter = null;
                            currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
                            getHotelList(page, true);
                        } else {
                            mListView.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            mListView.onRefreshComplete();
                                            ToastUtil.show(context, "请检查网络后重试");
                                        }
                                    });
                        }
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        if (NetworkUtil.isNetworkConnected(context)) {
                            // Loads the next page only while pages remain. With 23 hotels
                            // totalPage is 3, so a pull-up at page 3 just stops the indicator
                            // without a request.
                            if (page < totalPage) {
                                page++;
                                currentMode = PullToRefreshBase.Mode.PULL_FROM_END;
                                getHotelList(page, true);
                            } else {
                                mListView.post(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                mListView.onRefreshComplete();
                                            }
                                        });
                            }

                        } else {
                            mListView.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            mListView.onRefreshComplete();
                                            ToastUtil.show(context, "请检查网络后重试");
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * 初始化默认显示名字
     */
    public void initValue() {
        // The button label and distance follow a fixed priority: a keyword already set on the
        // fragment, then a chosen area, then a chosen distance, then city-wide when location is
        // off, and otherwise 3 km nearby.
        if (!TextUtils.isEmpty(mKeyword)) {
            searchText.setText(mKeyword);
            btnArea.setText("全城");
            mNearDistance = new KeyValuePair("全城", 0);
        } else if (mArea != null) {
            btnArea.setText(mArea.getAreaname());
        } else if (mNearDistance != null) {
            btnArea.setText(mNearDistance.getName());
        } else if (!(hotelHelper.searchParamsWrapper.isLocate())) {
            btnArea.setText("全城");
            mNearDistance = new KeyValuePair("全城", 0);
        } else {
            btnArea.setText("附近3km");
            mNearDistance = new KeyValuePair("附近3km", 3000);
        }
        // The keyword stored in the search parameters overrides whatever was chosen above, forcing
        // a city-wide search with search type 0 and range 0.
        mKeyword = hotelHelper.searchParamsWrapper.getKeyword();
        if (!TextUtils.isEmpty(mKeyword)) {
            searchText.setText(mKeyword);
            btnArea.setText("全城");
            hotelHelper.searchParamsWrapper.setSearchType(0);
            hotelHelper.searchParamsWrapper.setRange(0);
            mNearDistance = new KeyValuePair("全城", 0);
        }
        // A stored position id is first looked up as an area. If none matches, it is looked up as
        // a subway station; the station's parent area, found by getPid, becomes mArea, and the
        // station's name labels the button.
        String posId = hotelHelper.searchParamsWrapper.getPosId();
        if (!TextUtils.isEmpty(posId)) {
            mArea = SearchFilterHelper.getInstance(context).getAreaFromMap(posId);
            if (mArea == null) {
                mStation = SearchFilterHelper.getInstance(context).getSubwayStationFromMap(posId);
                if (mStation != null) {
                    mArea = SearchFilterHelper.getInstance(context)
                            .getAreaFromMap(String.valueOf(mStation.getPid()));
                    btnArea.setText(mStation.getcName());
                }
            } else {
                btnArea.setText(mArea.getAreaname());
            }
        }
    }

    /**
     * @Title: addEvents
     * @Description: 设置事件
     * @return void
     */
    private void addEvents() {
        // 设置条目点击
        mListView.setOnItemClickListener(onItemClickListener);
        // 添加按钮的监听事件
        btnArea.setOnClickListener(btnClickListener);
        btnPrice.setOnClickListener(btnClickListener);
        btnOrder.setOnClickListener(btnClickListener);
        // Returns false so the list still receives every touch; the listener only logs the scroll
        // offset while moving.
        mListView.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            LogUtil.i("touch getScrollY=" + mListView.getScrollY());
                        }
                        return false;
                    }
                });
        searchWhite.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the search event, then opens keyword search as a new fragment
                        // through addFragment.
                        Tracker.getInstance(context)
                                .addLog(
                                        new LogData.Builder(context).event(Event.E_HOTEL_LIST_SEARCH));

                        KeywordSearchFragment ksf = new KeywordSearchFragment();
                        addFragment(ksf);
                    }
                });
        searchDate.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            // The current dateInfo is handed to the calendar screen under the key
                            // date.
                            Intent intent = new Intent(getActivity(), CalendarViewActivity.class);
                            intent.putExtra("date", dateInfo);
                            getActivity().startActivity(intent);
                        }
                    }
                });
    }

    /**
     * OnRangeChangedListener 范围改变
     */
    private RangeSelectView rsv;

    /**
     * OnPriceChangedListener 金额改变
     */
    private PriceSelectView psv;

    /**
     * OnFilterChangedListener 排序改变
     */
    private SearchFilterView sfv;

    /**
     * 设置条目点击
     */
    private AdapterView.OnItemClickListener onItemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (adapter != null) {
                        // The list position is shifted down by one before indexing the adapter, so
                        // list position 1 opens adapter item 0. The current request dates are
                        // stored on the item before it is passed, with its coordinates, to the
                        // detail fragment.
                        HotelInfo item = (HotelInfo) adapter.getItem(position - 1);
                        item.setStartDate(startdateday);
                        item.setEndDate(enddateday);
                        Bundle bundle = new Bundle();
                        double lat = item.getLatitude();
                        double lng = item.getLongitude();
                        bundle.putDouble("lat", lat);
                        bundle.putDouble("lng", lng);
                        bundle.putSerializable("hotel_model", item);
                        HotelDetailFragment hq = new HotelDetailFragment();
                        hq.setArguments(bundle);
                        addFragment(hq);
                        Tracker.getInstance(context)
                                .addLog(
                                        new LogData.Builder(context)
                                                .event(Event.E_HOTEL_LIST_DISPLAY)
                                                .append("hotelid", item.getHotelId()));
                    }
                }
            };

    /**
     * 设置button点击事件
     */
    View.OnClickListener btnClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click while lastSelectedButton is set only clears that mark and opens
                    // nothing. Otherwise the clicked button toggles its selected state and its
                    // popup opens. Because the dismiss listeners also clear lastSelectedButton,
                    // the next click after a popup closes opens a popup again.
                    if (lastSelectedButton != null) {
                        lastSelectedButton.setSelected(false);
                        lastSelectedButton = null;
                    } else {
                        boolean isSelected = v.isSelected();
                        v.setSelected(!isSelected);

                        initWindow(v);
                        lastSelectedButton = v;
                    }
                }
            };

    /**
     * @Title: addContentToWindow
     * @Description: 添加选中的类型到window中
     * @param view
     * @param mSearchType
     * @return void
     */
    private void addContentToWindow(final View view, int mSearchType) {
        // Selector codes come from initWindow. TYPE_SORT is also passed to SearchFilterView and
        // checked in onFilterChanged.
        switch (mSearchType) {
            case SearchFilterHelper.TYPE_AREA:
                // The area popup is rebuilt on every opening. It is preselected by hash codes of
                // the current choice: the area type name, the area and the station when a station
                // is set, or the near-distance pair otherwise.
                rsv = new RangeSelectView(getActivity());
                rsv.setQueryType(queryType);
                if (mArea != null) {
                    if (mStation != null) {
                        rsv.setRange(
                                mArea.getAreatypename().hashCode(),
                                mArea.hashCode(),
                                mStation.hashCode());
                    } else {
                        rsv.setRange(mArea.getAreatypename().hashCode(), mArea.hashCode(), -1);
                    }
                } else if (mNearDistance != null) {
                    rsv.setRange(mNearDistance.hashCode());
                } else {
                    // With no choice yet, the default depends on the city. If the browsing city
                    // differs from the located one, the city-wide entry is preselected; otherwise
                    // the 3 km entry is. The hashed strings are the label followed by the
                    // distance, the same name and value used for the pairs initValue builds.
                    if (!TextUtils.equals(MikeApplication.cityCode, MikeApplication.realCityCode)) {
                        rsv.setRange(-1, ("全城" + 0).hashCode(), -1);
                    } else {
                        rsv.setRange(-1, ("附近3km" + 3000).hashCode(), -1);
                    }
                }
                rsv.setOnDismissListener(
                        new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                view.setSelected(false);
                                setWindowAlpha(false);
                                lastSelectedButton = null;
                            }
                        });
                rsv.setOnRangeChangedListener(this);
                setWindowAlpha(true);
                rsv.show(divideLine);
                break;
            case SearchFilterHelper.TYPE_PRICE:
                // Unlike the area and sort popups, the price popup is built once and reused, so
                // its selection persists between openings. It starts at the range 0 to 250.
                if (psv == null) {
                    psv = new PriceSelectView(getActivity());
                    psv.setOnDismissListener(
                            new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    view.setSelected(false);
                                    setWindowAlpha(false);
                                    lastSelectedButton = null;
                                }
                            });
                    psv.setOnPriceChangedListener(this);
                    psv.setPrice(defaultMinPrice, defaultMaxPrice);
                }
                setWindowAlpha(true);
                psv.show(divideLine);
                break;
            case SearchFilterHelper.TYPE_SORT:
                sfv = new SearchFilterView(getActivity());
                sfv.setOnDismissListener(
                        new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                view.setSelected(false);
                                setWindowAlpha(false);
                                lastSelectedButton = null;
                            }
                        });
                // The preselected sort row comes from firstOrderText: distance first selects row
                // 1, price first selects row 2, and anything else selects row 0.
                if ("距离优先".equals(firstOrderText)) {
                    sfv.setSelectPosition(1);
                } else if ("价格优先".equals(firstOrderText)) {
                    sfv.setSelectPosition(2);
                } else {
                    sfv.setSelectPosition(0);
                }
                sfv.setOnFilterChangedListener(this);
                sfv.setSearchType(SearchFilterHelper.TYPE_SORT);
                setWindowAlpha(true);
                sfv.show(divideLine);
                break;
        }
    }

    /**
     * @Title: initWindow
     * @Description: 显示window
     * @param view
     * @return void
     */
    private void initWindow(View view) {
        // Maps each of the three filter buttons to its selector code; any other id opens nothing.
        int id = view.getId();
        switch (id) {
            case R.id.btnArea:
                addContentToWindow(view, SearchFilterHelper.TYPE_AREA);
                break;
            case R.id.btnPrice:
                addContentToWindow(view, SearchFilterHelper.TYPE_PRICE);
                break;
            case R.id.btnOrder:
                addContentToWindow(view, SearchFilterHelper.TYPE_SORT);
                break;
        }
    }

    /**
     * 设置半透明蒙版是否显示
     *
     * @param isShow
     */
    private void setWindowAlpha(boolean isShow) {
        // Showing a popup disables the overlay view, and a popup's dismissal re-enables it.
        if (isShow) {
            overlay.setEnabled(false);
        } else {
            overlay.setEnabled(true);
        }
    }

    /**
     * 价格筛选的默认范围
     */
    private int defaultMinPrice = 0;

    /**
     * 250 is also the upper bound that onPriceChanged treats as having no maximum.
     */
    private int defaultMaxPrice = 250;

    /**
     * @Title: onRangeChanged
     * @Description: 选择的城市范围回调
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onRangeChanged(
            int search_type, KeyValuePair nearDistance, SearchArea area, SubwayStation station) {
        // A near-distance choice sets the radius and search type and clears mArea. An area choice
        // sets radius 0, uses the area's type id as search type, and stores either the area id or
        // the station id as the position id. In both cases the list reloads from page 1.
        if (nearDistance != null) {
            hotelHelper.searchParamsWrapper.setRange(nearDistance.getValue());
            hotelHelper.searchParamsWrapper.setSearchType(search_type);
            mArea = null;
            mNearDistance = nearDistance;
            btnArea.setText(nearDistance.getName());
        } else {
            hotelHelper.searchParamsWrapper.setRange(0);
            hotelHelper.searchParamsWrapper.setSearchType(area.getAreatypeid());
            if (station == null) {
                hotelHelper.searchParamsWrapper.setPosId(String.valueOf(area.getAreaid()));
                btnArea.setText(area.getAreaname());
                mStation = null;
            } else {
                hotelHelper.searchParamsWrapper.setPosId(String.valueOf(station.getId()));
                btnArea.setText(station.getcName());
                mStation = station;
            }
            mArea = area;
            mNearDistance = null;
        }
        getHotelList(1, false);
    }

    /**
     * onPriceChanged 金额改变
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onPriceChanged(int minPrice, int maxPrice) {
        Tracker.getInstance(context)
                .addLog(
                        new LogData.Builder(context)
                                .event(Event.E_HOTEL_LIST_PRICE)
                                .append("price", minPrice + "-" + maxPrice));
        // The label treats 250 as unlimited: 0 and 250 show the no-limit text, 100 and 250 show
        // 100元 - 不限, and 100 and 200 show 100元 - 200元.
        if (minPrice == 0 && maxPrice == 250) {
            btnPrice.setText("价格不限");
        } else {
            String maxPriceStr = maxPrice == 250 ? "不限" : maxPrice + "元";
            btnPrice.setText(minPrice + "元 - " + maxPriceStr);
        }

        // The raw values are stored, so 250 reaches the request as the maximum price.
        hotelHelper.searchParamsWrapper.setMinPrice(minPrice);
        hotelHelper.searchParamsWrapper.setMaxPrice(maxPrice);
        getHotelList(1, false);
    }

    /**
     * OnFilterChangedListener 排序改变
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onFilterChanged(KeyValuePair item, int mSearchType) {
        // A null item changes nothing and triggers no reload. Only TYPE_SORT updates the order;
        // other codes still reload page 1.
        if (item != null) {
            switch (mSearchType) {
                case SearchFilterHelper.TYPE_SORT:
                    hotelHelper.searchParamsWrapper.setOrderBy(item.getValue());
                    btnOrder.setText(item.getName());
                    break;

            }
            getHotelList(1, false);
        }
    }

    /**
     * 修改日期eventbus
     *
     * @param event
     */
    public void onEvent(DateSelectEvent event) {
        // A date event replaces the dates and rewrites both the label and the request dates, but
        // does not reload the list by itself.
        dateInfo = event.getDateInfo();
        initDate(dateInfo);
    }

    @SuppressWarnings("deprecation")
    public void refreshDataByList(HotelInfoList datas, boolean isPull) {
        // Non-empty data either goes to the existing adapter through updateList, for a pull with
        // an adapter present, or builds a new adapter. Empty or missing data replaces the list
        // with the no-data adapter. After data is shown, the adapter's promo display is turned on
        // only when the tag strip's selected tag has promo option 1.
        if (datas != null && datas.getHotel() != null && datas.getHotel().size() > 0) {
            if (isPull) {
                // 上拉下拉时在已有列表上累加
                if (adapter != null) {
                    adapter.updateList(datas.getHotel());
                } else {
                    setHotelListAdapter(datas);
                }
            } else {
                setHotelListAdapter(datas);
            }
            if (promoTagAdapter.getSelectedTag() != null) {
                if (promoTagAdapter.getSelectedTag().getPromoOption() == 1) {
                    adapter.updataPromoView(true);
                } else {
                    adapter.updataPromoView(false);
                }
            } else {
                adapter.updataPromoView(false);
            }
        } else {
            setErrorAdapter();
        }
    }

    public void setPromotag(PromoTag promoTag) {
        // Stores the promotion tag in the search parameters and reloads page 1. refreshDataByList
        // later reads the tag strip's selected tag to switch the adapter's promo display.
        hotelHelper.searchParamsWrapper.setPromoTag(promoTag);
        getHotelList(1, false);
    }

    public void setErrorAdapter() {
        adapter = null;
        // getResources needs an attached fragment, so the no-data adapter is only set while an
        // activity is present; adapter is cleared in either case.
        if (getActivity() != null) {
            mListView.setAdapter(
                    new NoDataAdapter(context, getResources().getString(R.string.no_search_hotel_tips)));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshData(hidden);
    }

    private void refreshData(boolean hidden) {
        // When the fragment becomes visible again, an adapter built while it was hidden is
        // attached on a later pass through mHandler.
        if (!hidden) {
            mHandler.post(
                    new Runnable() {

                        @Override
                        public void run() {
                            setAdapter();
                        }
                    });
        }
    }

    private void setHotelListAdapter(HotelInfoList newdatas) {
        // The new adapter is attached right away only when the fragment is visible. Otherwise it
        // waits, with isRefresh set, until onHiddenChanged shows the fragment.
        adapter = new HotelListAdapter(mListView, newdatas.getHotel(), newdatas.getCount());
        isRefresh = true;
        if (!isHidden()) {
            setAdapter();
        }
    }

    private void setAdapter() {
        if (adapter != null && isRefresh) {
            isRefresh = false;
            // totalPage is the hotel count divided by LIMIT and rounded up: 23 hotels give 3 pages
            // and 20 give 2. It is only updated when an adapter is attached.
            totalPage = (int) Math.ceil(adapter.getTotalCount() / (float) LIMIT);
            mListView.setAdapter(adapter);
        }
    }

    public void onRefreshComplete() {
        if (mListView != null) {
            // The mode tells the list which end's refresh indicator to stop. The null check covers
            // callbacks arriving after unbind has cleared the field.
            mListView.onRefreshComplete(currentMode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field, which is why onRefreshComplete checks mListView
        // first.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so date events stop only when the fragment
        // itself is destroyed, not when its view is.
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * @Title: getPromoTag
     * @Description: 获取 推荐标签
     * @param cityCode
     * @param viewid
     * @return void
     */
    private void getPromoTag(final String cityCode, int viewid) {
        Call<PromoTagList> call = ApiFactory.getHotelApi().getPromoTag(cityCode, viewid);
        call.enqueue(
                new Callback<PromoTagList>() {
                    @Override
                    public void onResponse(Response<PromoTagList> response, Retrofit retrofit) {
                        PromoTagList promoTagList = response.body();
                        // The strip is not touched once the fragment's view is gone. A failed
                        // request leaves the strip as it was, which means hidden unless an earlier
                        // response showed it.
                        if (promoTagList != null && getView() != null && promoTagList.isSuccess()) {
                            if (promoTagList.getTag() != null && promoTagList.getTag().size() != 0) {
                                gvPromotag.setVisibility(View.VISIBLE);
                                promoTagAdapter.updata(promoTagList.getTag());
                            } else {
                                gvPromotag.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    /**
     * @param currentPage
     * @param isPull      是否是上拉下拉操作
     */
    @SuppressWarnings("deprecation")
    private void getHotelList(final int currentPage, final boolean isPull) {
        // page is set at request time, before the result is known; showERRView rolls it back when
        // the request fails.
        page = currentPage;
        showLoadingDialog(true);
        hotelHelper.getHotelList(
                page,
                LIMIT,
                new HotelHelper.HotelDataListener() {
                    @Override
                    public void onSuccess(Object object) {
                        HotelInfoList hotelInfoList = (HotelInfoList) object;
                        if (hotelInfoList != null) {
                            // Only a successful, non-empty response reaches the list. An error
                            // flag, a null hotel list or an empty one goes to showERRView instead.
                            // On success, only pull requests stop the refresh indicator.
                            if (hotelInfoList.isSuccess() && hotelInfoList.getHotel() != null && hotelInfoList.getHotel().size() != 0) {
                                LogUtil.i("首页搜索 返回结果=" + hotelInfoList.toString());
                                LogUtil.i("酒店总数=" + hotelInfoList.getCount());
                                if (isPull) {
                                    refreshDataByList(hotelInfoList, isPull);
                                    onRefreshComplete();
                                } else {
                                    refreshDataByList(hotelInfoList, isPull);
                                }
                            } else {
                                int errorCode = hotelInfoList.getErrcode();
                                String errorMsg = hotelInfoList.getErrmsg();
                                LogUtil.i(" onError=" + errorCode + ", errorMsg=" + errorMsg);
                                showERRView(isPull);
                            }
                        } else {
                            showERRView(isPull);
                        }
                        // The loading dialog is hidden on every path of the success callback,
                        // including error responses.
                        hideLoadingDialog();
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onError(String errorMsg) {
                        showERRView(isPull);
                        hideLoadingDialog();
                        ToastUtil.show(getContext(), errorMsg);
                    }
                });
    }

    /**
     * @Title: showERRView
     * @Description: 显示错误view
     * @param isPull 是否是上拉下拉操作
     * @return void
     */
    @SuppressWarnings("deprecation")
    private void showERRView(boolean isPull) {
        // After a failure the refresh indicator stops and the list shows the no-data adapter. For
        // a pull, page is rolled back: a failed pull-down resets it to 1, and a failed pull-up of
        // page 3 out of 5 returns it to 2.
        onRefreshComplete();
        setErrorAdapter();
        if (isPull) {
            if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
                if (page >= 1) {
                    page = 1;
                }
            } else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                if (page <= totalPage) {
                    page--;
                }
            }
        }
    }

}
