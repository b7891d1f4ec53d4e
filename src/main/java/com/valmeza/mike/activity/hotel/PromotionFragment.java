/*
 * Shows a paged list of discounted hotel rooms for one promotion kind, with a countdown to when
 * the current promotion starts or ends. Creating the view binds the widgets, wires the search box,
 * the range, room-type and order pop-ups and pull-to-refresh, and then asks the server for
 * promotion types; the chosen type sets promotype and the countdown and then triggers a list
 * refresh. Every filter change writes into shared fields (searchtype, range, posid, posname,
 * points, bedtype, orderby, keyWords) and calls setRefreshing. The refresh listener sends those
 * fields, together with mPage and promotype, through getPromotionList, whose reply goes through
 * refreshData into a HotelListAdapter. The countdown runs on countDownHandler by re-posting a
 * message each second, and it reloads the promotion types when the end countdown reaches zero.
 */
package com.valmeza.mike.activity.hotel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.imike.model.PromotionRoomList;
import com.valmeza.imike.model.PromotionType;
import com.valmeza.imike.model.PromotionTypeList;
import com.valmeza.imike.model.SearchArea;
import com.valmeza.imike.model.SortItem;
import com.valmeza.imike.model.SubwayStation;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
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
import com.valmeza.mike.view.RangeSelectView;
import com.valmeza.mike.view.SortSelectView;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

//特价房
public class PromotionFragment extends BaseFragment {
    @Bind(R.id.tv_hour)
    TextView tvHour;
    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;

    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    @Bind(R.id.hourTip)
    TextView hourTip;
    @Bind(R.id.bt_range)
    Button btRange;
    @Bind(R.id.minTip)
    TextView minTip;
    @Bind(R.id.ll_range)
    LinearLayout llRange;
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    @Bind(R.id.secTip)
    TextView secTip;
    @Bind(R.id.priceTitle)
    LinearLayout priceTitle;
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;
    @Bind(R.id.mListView)
    PullToRefreshListView mListView;
    @Bind(R.id.tv_minute)
    TextView tvMinute;

    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;

    @Bind(R.id.tv_right_action)
    TextView tvRightAction;
    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;


    @Bind(R.id.ll_type)
    LinearLayout llType;
    @Bind(R.id.tv_second)
    TextView tvSecond;
    @Bind(R.id.search_date)
    TextView searchDate;

    @Bind(R.id.bt_order)
    Button btOrder;

    @Bind(R.id.overlay)
    View overlay;

    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;


    @Bind(R.id.ll_order)
    LinearLayout llOrder;
    @Bind(R.id.search_white)
    RelativeLayout searchWhite;
    @Bind(R.id.search_text)
    TextView searchText;

    @Bind(R.id.priceTypeGrid)
    GridView priceTypeGrid;

    @Bind(R.id.timeTips)
    TextView timeTips;

    @Bind(R.id.bt_type)
    Button btType;
    @Bind(R.id.popupline)
    View popupline;

    /**
     * Read from the fragment arguments; sent as the city argument of every hotel-list request.
     */
    private String cityCode;
    /**
     * Kept from onCreateView so setErrorAdapter can inflate the no-data view later.
     */
    private LayoutInflater inflater;

    private String keyWords;// 酒店名或地址或关键字

    private SortSelectView osv;// 排序
    private SortSelectView tsv;// 类型
    private RangeSelectView rsv;// 距离

    private String posname;// 地铁/地标/机场名称
    private String points;// 选中地标的经纬度

    private PriceTypeAdaper promotypeAdaper;
    private List<SearchArea> roomTypeList;

    /**
     * The -1 defaults are sent as the literal "-1" for bedtype and orderby, while a posid of -1 is
     * sent as an empty string.
     */
    private int bedtype = -1;
    private int hoteltype = -1;
    private int posid = -1;
    private int orderby = -1;
    /**
     * 0 means no area search; it is reset to 0 when a distance is picked or the search is
     * cancelled, and otherwise takes the chosen area's type id.
     */
    private int searchtype = 0;
    /**
     * Set to 0 by initView when the selected city differs from the located city, and whenever an
     * area or station is chosen.
     */
    private int range = 3000; // 周边距离，单位m,默认3km  0全城

    private SearchArea currentSelectedBedType;

    private KeyValuePair currentSelectedNearDistance;

    /**
     * Derived from promoid in initView and sent with the promotion-type request.
     */
    private int sale_type_id = 1;// 1特价房 6一元抢房

    /**
     * Direction of the refresh in progress; the list response uses it to decide how to finish the
     * refresh.
     */
    public PullToRefreshBase.Mode currentMode;
    private int promoid;// 用来区分特价房和一元抢房
    /**
     * Computed only when refreshData builds a new adapter, that is, after a pull-down that resets
     * the adapter.
     */
    private int totalPage;// 总页数
    /**
     * Promotion type id sent with each list request; set from the grid selection or from the first
     * type returned.
     */
    private int promotype;
    private HotelListAdapter adapter;
    /**
     * Page size of each list request and the divisor used for totalPage.
     */
    private static final int LIMIT = 10;
    private int mPage = 1;
    private HotelPromotionActivity mActivity;
    /**
     * Countdown phase: 0 means none started, 1 counts down to the start, and 2 counts down to the
     * end.
     */
    private int countDownType = 0;

    /**
     * Length in seconds of the end phase, used when phase 1 runs out.
     */
    int timeGap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; the fragment has to be created with an arguments
        // bundle.
        cityCode = getArguments().getString("city_code_user");
        // Defaults to 1 when absent. initView maps 1 to sale_type_id 1 and every other value to 6,
        // while the title checks for 6.
        promoid = getArguments().getInt("promoid", 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View v = inflater.inflate(R.layout.activity_hotel_promotion, container, false);
        // Binding must happen before init, because initView reads and configures the bound fields.
        ButterKnife.bind(this, v);
        // Runs on each view creation, so a view rebuilt from the back stack re-registers its
        // listeners and requests the promotion types again.
        init();

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a HotelPromotionActivity or this cast throws. mActivity supplies the
        // shared search-type state, today's and tomorrow's dates, and navigation.
        mActivity = (HotelPromotionActivity) activity;
    }

    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle title = new CommonTitle();
        title.setLeftActionImage(R.drawable.fanhui);
        title.setTitle(promoid == 6 ? "一元特价" : "今夜特价");
        return title;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending ticks are removed before unbinding so the handler does not write to TextViews
        // that unbind is about to null. startCountDown returns early once the handler is null.
        if (countDownHandler != null && countDownHandler.hasMessages(WHAT_COUNT_DOWN)) {
            LogUtil.i("倒计时未结束");
            countDownHandler.removeMessages(WHAT_COUNT_DOWN);
            countDownHandler = null;
        }
        ButterKnife.unbind(this);
    }

    private void init() {
        initView();
        initDdata();
    }

    /**
     * Only the promotion types are requested here; the hotel list follows once that response posts
     * a refresh.
     */
    private void initDdata() {
        getPromotionType();
    }

    /**
     * Resolves a city name to an AMap district code asynchronously. The DistrictSearch is created
     * once and reused, blank names are skipped, and the result arrives in
     * onDistrictSearchListener.
     */
    public void getDistrictCode(String cityName) {
        if (districtSearch == null) {
            districtSearch = new DistrictSearch(mActivity);
            districtSearch.setOnDistrictSearchListener(onDistrictSearchListener);
        }
        if (CommonUtils.checkString(cityName)) {
            DistrictSearchQuery query = new DistrictSearchQuery(cityName, "city", 0);
            // These four city names are searched at province keyword level instead of city level.
            if (cityName.contains("上海") || cityName.contains("重庆") || cityName.contains("北京") || cityName.contains("天津")) {
                query.setKeywordsLevel("province");
            }
            districtSearch.setQuery(query);
            districtSearch.searchDistrictAnsy();
        }
    }

    /**
     * Only toggles the overlay: it is disabled while a pop-up is open (true) and enabled again
     * when the pop-up is dismissed (false).
     */
    private void setWindowAlpha(boolean isOkClicked) {
        if (isOkClicked) {
            overlay.setEnabled(false);
        } else {
            overlay.setEnabled(true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * With an existing adapter, the list is emptied through updateList2(null). Without one, the
     * no-data view is inflated with its message and given full-size, centred layout params.
     */
    public void setErrorAdapter() {
        if (adapter != null) {
            adapter.updateList2(null);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            View childv = inflater.inflate(R.layout.no_data_adapter, null);
            ((TextView) childv.findViewById(R.id.content)).setText("目前没有特价酒店");
            childv.setLayoutParams(params);
        }
    }

    protected void initView() {

        searchText.setText("酒店名/地址/关键词");
        searchDate.setVisibility(View.INVISIBLE);
        // The price-type grid is shown only for promoid 1. getPromotionType checks priceTitle's
        // visibility to decide whether to build the grid or take the first type.
        if (promoid == 1) {
            sale_type_id = 1;
            priceTitle.setVisibility(View.VISIBLE);
        } else {
            sale_type_id = 6;
            priceTitle.setVisibility(View.GONE);
        }
        // When the chosen city is not the located city, range 0 (whole city) is used, so results
        // are not limited to a radius around the user's position.
        if (!TextUtils.equals(MikeApplication.cityCode, MikeApplication.realCityCode)) {
            range = 0;
            btRange.setText("全城");
        }

        overlay.setEnabled(true);
        // BOTH enables both gestures: pulling down reloads page 1 and pulling up requests the next
        // page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        priceTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A negative scroll means the list is still displaced by a pull gesture; taps on
                // the grid are ignored until it settles.
                if (mListView.getScrollY() < 0) {
                    LogUtil.i("mListView.getScrollY() =" + mListView.getScrollY());
                    return;
                }
                // The new selection is stored first so the grid redraws the highlight. Any running
                // refresh is ended so that setRefreshing can start a new one for the new type.
                promotypeAdaper.setSelection(position);
                mListView.onRefreshComplete();
                if (!mListView.isRefreshing()) {
                    // promotype must be updated before setRefreshing, because the refresh listener
                    // sends it with the request.
                    promotype = ((PromotionType) promotypeAdaper.getItem(promotypeAdaper.getSelection())).getPromotypeid();
                    mListView.setRefreshing();
                }
            }
        });

        searchWhite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeywordSearchFragment ksf = new KeywordSearchFragment();
                addFragment(ksf);
                ksf.setKeywordSearchListener(new KeywordSearchFragment.KeywordSearchListener() {

                    @Override
                    public void onSelected(String keyword) {
                        // Keyword mode is flagged on the activity as -1. Area fields such as
                        // points and posid are left as they were.
                        mActivity.setType(-1);
                        keyWords = keyword;
                        // An empty keyword keeps the previous box text but still refreshes with
                        // the empty keyword.
                        if (!TextUtils.isEmpty(keyWords)) {
                            searchText.setText(keyWords);
                        }
                        mListView.setRefreshing();
                    }

                    @Override
                    public void onSelected(SearchArea area) {
                        if (area != null) {
                            mActivity.setType(area.getAreatypeid());
                            searchtype = area.getAreatypeid();
                            // When the area has children, the first child's coordinates, name and
                            // id are used instead of the area's own.
                            if (area.getChild() != null && area.getChild().size() > 0) {
                                points = area.getChild().get(0).getcCoordinates();
                                posname = area.getChild().get(0).getcName();
                                posid = area.getChild().get(0).getId();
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
                        // Clears only the search-box fields and the activity type. The range,
                        // posid, room-type and order choices stay as they are.
                        if (cancel_criteria) {
                            // 取消条件
                            mActivity.setType(0);
                            points = "";
                            posname = "";
                            searchtype = 0;
                            keyWords = "";
                            searchText.setText(R.string.default_search_text);
                            mListView.setRefreshing();
                        }
                    }
                });
            }
        });
        // 距离
        llRange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each pop-up is built on first tap and then reused, so its previous selection is
                // still shown when it is opened again.
                if (rsv == null) {

                    rsv = new RangeSelectView(getActivity());
                    if (!TextUtils.equals(MikeApplication.cityCode, MikeApplication.realCityCode)) {
                        // Preselects the whole-city entry, matching the range of 0 that initView
                        // set for a city other than the located one.
                        rsv.setRange(-1, "全城0".hashCode(), -1);
                    }
                    rsv.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            btRange.setSelected(false);
                            setWindowAlpha(false);
                        }
                    });
                    rsv.setOnRangeChangedListener(onRangeChangedListener);
                }

                // While the pop-up is open, the button shows as selected and the overlay is
                // disabled; the dismiss listener reverses both.
                btRange.setSelected(true);
                setWindowAlpha(true);
                rsv.show(popupline);
            }
        });
        // 房间类型
        llType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tsv == null) {
                    tsv = new SortSelectView(getActivity());
                    tsv.setRoomTypeEnable(true); // 酒店列表要开启房间类型
                    tsv.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            btType.setSelected(false);
                            setWindowAlpha(false);
                        }
                    });
                    tsv.setOnSortSelectedChangedListener(onRoomTypeSelectedChangeListener);
                }
                btType.setSelected(true);
                setWindowAlpha(true);
                tsv.show(popupline);
            }
        });
        // 排序
        llOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (osv == null) {
                    osv = new SortSelectView(getActivity());
                    osv.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            btOrder.setSelected(false);
                            setWindowAlpha(false);
                        }
                    });
                    osv.setOnSortSelectedChangedListener(onOrderSelectedChangeListener);
                }

                btOrder.setSelected(true);
                setWindowAlpha(true);
                osv.show(popupline);
            }
        });

        // The three selection listeners are built after the click handlers but are only read when
        // a pop-up is first created on a tap, by which point they are set.
        onRangeChangedListener = new RangeSelectView.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(int pos, KeyValuePair keyValuePair, SearchArea searchArea, SubwayStation subwayStation) {

                // A distance pick clears any area search (searchtype 0, posid -1) and uses the
                // value in metres. The activity type is reset to 0 unless it is in keyword mode
                // (-1). posname and points are kept.
                if (keyValuePair != null) { // 距离
                    if (mActivity.getType() != -1) {
                        mActivity.setType(0);
                    }
                    searchtype = 0;
                    range = keyValuePair.getValue();
                    posid = -1;
                    btRange.setText(keyValuePair.getName());// 分类选择
                }
                // An area pick prefers the subway station when one is given; otherwise the area's
                // own id, name and coordinates are used. Either way range becomes 0 and the range
                // button shows the place name.
                if (searchArea != null) {
                    if (mActivity.getType() != -1) {
                        mActivity.setType(searchArea.getAreatypeid());
                    }

                    searchtype = searchArea.getAreatypeid();
                    if (subwayStation != null) {
                        posid = subwayStation.getId();
                        posname = subwayStation.getcName();
                        points = subwayStation.getcCoordinates();
                    } else {
                        posid = searchArea.getAreaid();
                        posname = searchArea.getAreaname();
                        points = searchArea.getCoordinates();
                    }
                    range = 0; // 0全城
                    btRange.setText(posname);
                }
                // A refresh runs even when both arguments are null.
                mListView.setRefreshing();
            }
        };
        onRoomTypeSelectedChangeListener = new SortSelectView.OnSortSelectedChangedListener() {

            @Override
            public void onSortSelectedChanged(SortItem item) {
                // A null item keeps the previous bedtype but still refreshes. The type button's
                // text is not changed.
                if (item != null) {
                    bedtype = item.getId();
                }
                mListView.setRefreshing();
            }
        };
        onOrderSelectedChangeListener = new SortSelectView.OnSortSelectedChangedListener() {

            @Override
            public void onSortSelectedChanged(SortItem item) {
                if (item != null) {
                    orderby = item.getId();
                    // Only the order pop-up renames its button, to the chosen sort name.
                    btOrder.setText(item.getName());
                }
                mListView.setRefreshing();
            }
        };
        mListView.setOnItemClickListener(onItemClickListener);
        mListView.setOnRefreshListener(onRefreshListener);
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only logs the scroll position; returning false lets the list handle the touch as
                // usual.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    LogUtil.i("touch getScrollY=" + mListView.getScrollY());
                }
                return false;
            }
        });
    }

    /**
     * View holder for one price-type grid cell, stored as the cell's tag.
     */
    static class PriceHold {
        TextView price;
        TextView description;

        TextView priceUnit;
    }

    /**
     * Grid adapter of promotion types that highlights one selected index. The grid is given one
     * column per type.
     */
    class PriceTypeAdaper extends BaseAdapter {
        private Context context;
        private List<PromotionType> list;
        /**
         * Index into list. It is not clamped here; getPromotionType resets it to 0 when a new list
         * is shorter.
         */
        private int selection = 0;

        /**
         * 以下是构造函数、get、set方法。
         */
        public PriceTypeAdaper(Context context, List<PromotionType> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // list must be non-null; it comes from a non-empty server result.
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

        public void setSelection(int pos) {
            this.selection = pos;
            notifyDataSetChanged();
        }

        public int getSelection() {
            return selection;
        }

        /**
         * Replaces the list reference and redraws. Callers must clamp the selection to the new
         * size themselves.
         */
        public void update(List<PromotionType> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PriceHold hold = null;
            // Recycled cells reuse the holder from their tag instead of looking the children up
            // again.
            if (convertView == null) {
                hold = new PriceHold();
                convertView = LayoutInflater.from(context).inflate(R.layout.price_type_item, parent, false);
                FontManager.applyFont(convertView);
                hold.price = ((TextView) convertView.findViewById(R.id.price));
                hold.description = (TextView) convertView.findViewById(R.id.description);
                hold.priceUnit = (TextView) convertView.findViewById(R.id.priceUnit);
                convertView.setTag(hold);
            } else {
                hold = (PriceHold) convertView.getTag();
            }
            // The children's selected state is set along with the background colour, so text
            // styles that depend on selection switch together with the cell colour.
            if (this.selection == position) {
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
            // Only the price and description text are set; priceUnit changes only its selected
            // state.
            hold.price.setText(list.get(position).getPromotypeprice());
            hold.description.setText(list.get(position).getPromotypetext());
            return convertView;
        }

    }

    private DistrictSearch districtSearch;

    private MapLocationProvider locationUtils;

    SimpleMapLocationListener locationListener = new SimpleMapLocationListener() {

        @Override
        public void onLocationChanged(MapLocation location) {
            // The location's city name is stored in a local that shadows the cityCode field and is
            // passed to getDistrictCode.
            String cityCode = location.getCity();
            if (CommonUtils.checkString(cityCode)) {
                getDistrictCode(cityCode);
            }
        }

    };
    DistrictSearch.OnDistrictSearchListener onDistrictSearchListener = new DistrictSearch.OnDistrictSearchListener() {
        @Override
        public void onDistrictSearched(DistrictResult districtResult) {
            // A null result or a non-zero AMap error code is ignored.
            boolean queryResult = districtResult != null;
            queryResult = queryResult && districtResult.getAMapException().getErrorCode() == 0;
            if (queryResult) {

                // get(0) requires a successful result to contain at least one district.
                DistrictItem districtItem = districtResult.getDistrict().get(0);
                // Updates the application-wide real city code that initView and the range pop-up
                // compare with the selected city code.
                MikeApplication.realCityCode = districtItem.getAdcode();// 城市编码
                // 停止定位
                if (locationUtils != null) {
                    // Location updates are paused once the district code is known.
                    locationUtils.pauseLocation();
                }
            }
        }
    };
    public static int WHAT_COUNT_DOWN = 0x0000037;

    /**
     * Bound to the looper of the thread that creates the fragment. Each message carries the
     * remaining seconds in arg1; the text from TimeUtils.secToTime is split on ':' and shown as
     * minutes and seconds for two parts, or hours, minutes and seconds for three.
     */
    Handler countDownHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_COUNT_DOWN) {
                int secondes = msg.arg1;
                String resultTimer = TimeUtils.secToTime(secondes);
                String[] strs = resultTimer.split(":");
                int length = strs.length;
                // Only this two-part branch switches phases and detects the end, so both happen
                // once the remaining time is formatted with two parts.
                if (length == 2) {
                    // 设置中间的是小时为0
                    tvHour.setText("00");
                    tvMinute.setText(strs[0]);
                    tvSecond.setText(strs[1]);
                    Message message = Message.obtain();
                    message.what = WHAT_COUNT_DOWN;
                    secondes--;
                    // Phase 1 trace: with lastSec 5 and gap 65, timeGap is 60. The ticks show 5
                    // down to 1; after 1 the next message carries 60 and the phase becomes 2.
                    if (countDownType == 1) {
                        // 开始倒计时
                        timeTips.setText(R.string.promotion_start_time);
                        if (secondes == 0) {
                            // 开始倒计时倒计完逐
                            message.arg1 = timeGap;
                            countDownType = 2;
                            timeTips.setText(R.string.promotion_end_time);
                        } else {
                            message.arg1 = secondes;
                        }
                    } else if (countDownType == 2) {
                        // When phase 2 runs out, the ticks stop and the types are requested again,
                        // which recomputes the phase from the server.
                        if (secondes == 0) {
                            countDownHandler.removeMessages(WHAT_COUNT_DOWN);
                            initDdata();
                            return;
                        }
                        message.arg1 = secondes;
                        timeTips.setText(R.string.promotion_end_time);
                    }

                    // Each tick schedules the next one second later, so the countdown continues
                    // only while messages keep being re-posted.
                    countDownHandler.sendMessageDelayed(message, 1000);
                } else if (length == 3) {
                    // 设置时分秒
                    tvHour.setText(strs[0]);
                    tvMinute.setText(strs[1]);
                    tvSecond.setText(strs[2]);
                    Message message = Message.obtain();
                    // This branch only decrements and re-posts; the phase logic takes over when
                    // the value first formats with two parts.
                    message.arg1 = secondes - 1;
                    message.what = WHAT_COUNT_DOWN;
                    countDownHandler.sendMessageDelayed(message, 1000);
                }

            } else {
                int what = msg.what;
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // List positions are offset by one, so adapter item 0 sits at position 1. Taps are
            // ignored when there is no adapter, or when there is no data and the first row is
            // tapped.
            if (adapter == null || (adapter.getData() == null && position == 1)) {
                return;
            }
            HotelInfo bean = (HotelInfo) adapter.getItem(position - 1);
            LogUtil.i("onItemClick hotelId=" + bean.getHotelid());
            // The detail screen receives today and tomorrow as the stay dates.
            bean.setStartdate(mActivity.app.todayDate);
            bean.setLeavedate(mActivity.app.tomorrowDate);
            Bundle bundle = new Bundle();
            bundle.putSerializable("hotel_model", bean);
            ActivityUtil.jump(mActivity, HotelDetailActivity.class, 0, bundle);
        }

    };


    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull-down restarts from page 1 and drops the adapter, so refreshData builds a new
            // one and recomputes totalPage.
            currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
            mPage = 1;
            adapter = null;
            getPromotionList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The page advances only while it is below totalPage. For example, with totalPage 3
            // and mPage 3 the same page 3 is requested again.
            if (mPage < totalPage) {
                mPage++;
            }
            currentMode = PullToRefreshBase.Mode.PULL_FROM_END;
            getPromotionList();
        }
    };
    /**
     * Mirrored into the static HotelListAdapter.mIsStarted, which every HotelListAdapter instance
     * shares.
     */
    boolean isPromotionStarted = false;

    /**
     * lastSec is the number of seconds until the start and currentGap the number of seconds until
     * the end. 0 < lastSec < currentGap starts phase 1; lastSec 0 with a positive gap starts phase
     * 2 from the gap. Any other pair sends nothing and leaves earlier ticks running.
     */
    private void startCountDown(int lastSec, int currentGap) {
        if (countDownHandler == null) {
            return;
        }
        if (lastSec > 0 && lastSec < currentGap) {
            countDownType = 1;
            timeTips.setText(R.string.promotion_start_time);
            // The length of the end phase once the start is reached; for example, lastSec 30 and
            // currentGap 90 give 60.
            timeGap = currentGap - lastSec;
            // Pending ticks are removed so that two chains cannot count down at once.
            countDownHandler.removeMessages(WHAT_COUNT_DOWN);
            Message message = Message.obtain(countDownHandler, WHAT_COUNT_DOWN);
            message.arg1 = lastSec;
            countDownHandler.sendMessage(message);
        } else if (lastSec == 0 && currentGap > 0) {
            countDownType = 2;
            timeTips.setText(R.string.promotion_end_time);
            timeGap = currentGap - lastSec;
            countDownHandler.removeMessages(WHAT_COUNT_DOWN);
            Message message = Message.obtain(countDownHandler, WHAT_COUNT_DOWN);
            message.arg1 = currentGap;
            countDownHandler.sendMessage(message);
        }
    }

    private void getPromotionType() {

        Call<PromotionTypeList> call = ApiFactory.getHotelApi().getPromotionParams("500000", sale_type_id);
        call.enqueue(new Callback<PromotionTypeList>() {
            @Override
            public void onResponse(Response<PromotionTypeList> response, Retrofit retrofit) {
                // Stops when the fragment is detached or its view is gone, since the code below
                // touches bound views.
                if (getActivity() == null || getView() == null || response == null || !response.isSuccess()) {
                    return;
                }

                PromotionTypeList promoResp = response.body();
                if (promoResp != null) {
                    boolean success = promoResp.isSuccess();
                    if (success) {
                        LogUtil.i("特价房条件 返回结果" + promoResp.toString());
                        List<PromotionType> results = promoResp.getPromotypes();
                        PromotionType bean = null;
                        if (results != null && results.size() > 0) {
                            // The grid is used only when priceTitle is visible (promoid 1);
                            // otherwise the first type drives the list without a grid.
                            if (priceTitle.getVisibility() == View.VISIBLE) {
                                if (promotypeAdaper == null) {
                                    promotypeAdaper = new PriceTypeAdaper(mActivity,
                                            results);
                                } else {
                                    promotypeAdaper.update(results);
                                    // Example: a stored selection of 3 with a new list of 2 types
                                    // resets to 0.
                                    if (promotypeAdaper.getSelection() >= results.size()) {
                                        promotypeAdaper.setSelection(0);
                                    }
                                }
                                priceTypeGrid.setNumColumns(results.size());
                                priceTypeGrid.setAdapter(promotypeAdaper);
                                // The selected type's timing values drive the countdown and
                                // whether the promotion counts as started.
                                bean = results.get(promotypeAdaper.getSelection());

                            } else {
                                bean = results.get(0);
                            }
                            if (bean == null) {
                                return;
                            }
                            promotype = bean.getPromotypeid();

                            int currentLastSec = bean.getPromosec();
                            int currentGap = bean.getPromosecend();
                            if (currentLastSec > 0) {
                                isPromotionStarted = false;
                            }

                            HotelListAdapter.mIsStarted = isPromotionStarted;
                            // Counts as started only when the start countdown is 0 and the end
                            // countdown is positive.
                            if (currentLastSec == 0 && currentGap > 0) {
                                isPromotionStarted = true;
                            } else {
                                isPromotionStarted = false;
                            }
                            HotelListAdapter.mIsStarted = isPromotionStarted;
                            // When the end countdown is not positive, the count runs toward the
                            // next promotion. With next = 300, 0 < 300 < 301 gives phase 1 from
                            // 300 and a timeGap of 1, so one end tick follows and the types are
                            // then reloaded.
                            if (bean.getPromosecend() <= 0) {
                                startCountDown(bean.getNextpromosec(), bean.getNextpromosec() + 1);
                            } else {
                                startCountDown(bean.getPromosec(), bean.getPromosecend());
                            }
                        }
                        hideLoadingDialog();
                        // Posted to the list's queue so the refresh starts after this callback and
                        // the grid setup have finished.
                        mListView.post(new Runnable() {

                            @Override
                            public void run() {
                                mListView.setRefreshing(true);
                            }
                        });
                    } else {
                        // A server-side failure is only logged; no list refresh is triggered.
                        int errCode = promoResp.getErrcode();
                        String errMsg = promoResp.getErrmsg();
                        LogUtil.i("特价房条件 返回结果失败" + errCode + ":" + errMsg);
                        hideLoadingDialog();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() == null || getView() == null) {
                    return;
                }
                hideLoadingDialog();
                ToastUtil.show(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * A null reply is ignored. An existing adapter receives the new hotels and nearby hotels; a
     * new adapter also fixes totalPage, for example a count of 23 gives ceil(23 / 10) = 3 pages.
     */
    public void refreshData(PromotionRoomList newdatas) {
        if (newdatas == null) {
            return;
        }
        if (adapter != null) {
            adapter.setAroundHotel(newdatas.getAroundhotel());
            adapter.updateList(newdatas.getHotel());

        } else {
            adapter = new HotelListAdapter(mListView, newdatas.getHotel(), newdatas.getCount(), true, newdatas
                    .getAroundhotel());
            if (mListView != null) {
                mListView.setAdapter(adapter);
            }
            totalPage = (int) Math.ceil(adapter.getTotalCount() / (float) LIMIT);

        }

    }

    // 分页展示酒店的数据
    private void getPromotionList() {

        // Builds the form from the shared filter fields. The current location is sent as both the
        // user and the centre point, so MapLocationProvider.currentLatLng must be set. keyWords,
        // posname and points may still be null until a search or area choice sets them.
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put(ConnectContants.START_DATE, mActivity.app.todayDate);
        postParams.put(ConnectContants.END_DATE, mActivity.app.tomorrowDate);
        postParams.put(ConnectContants.USER_LAT, MapLocationProvider.currentLatLng.latitude + "");
        postParams.put(ConnectContants.USER_LNG, MapLocationProvider.currentLatLng.longitude + "");
        postParams.put(ConnectContants.CENTER_LAT, MapLocationProvider.currentLatLng.latitude + "");
        postParams.put(ConnectContants.CENTER_LNG, MapLocationProvider.currentLatLng.longitude + "");
        postParams.put(ConnectContants.HOTEL_PIC, "T");
        postParams.put(ConnectContants.CALL_ENTRY, "2");
        postParams.put("callmethod", 5 + "");
        String cversion = CommonUtils.getCurrentVersionName(mActivity);
        postParams.put("callversion", cversion);
        // The hardware code joins three device identifiers, separated by spaces.
        postParams.put("hardwarecode", SystemInfoUtils.getDeviceIMEI() + " "
                + SystemInfoUtils.getWIFIMacAddress() + " " + SystemInfoUtils.getBlueToothMACAddress());
        postParams.put("searchtype", searchtype + "");
        postParams.put("bedtype", bedtype + "");
        postParams.put("range", range + "");
        postParams.put(ConnectContants.KEYWORD, keyWords);
        postParams.put("posname", posname);
        // A posid of -1 (no place chosen) is sent as an empty value.
        postParams.put("posid", posid == -1 ? "" : posid + "");
        postParams.put("orderby", orderby + "");
        postParams.put("points", points);

        LogUtil.i("特价房查询  请求参数=" + postParams.toString());
        // mPage and LIMIT select the page; promotype comes from the chosen promotion type.
        Call<PromotionRoomList> call = ApiFactory.getHotelApi().getPromotionHotellist(cityCode, mPage, LIMIT,
                promotype, postParams);
        call.enqueue(new Callback<PromotionRoomList>() {
            @Override
            public void onResponse(Response<PromotionRoomList> response, Retrofit retrofit) {
                if (getActivity() == null || getView() == null) {
                    return;
                }

                // 数据更新
                if (response == null || !response.isSuccess()) {
                    mListView.onRefreshComplete();
                    hideLoadingDialog();
                    setErrorAdapter();
                    return;
                }
                PromotionRoomList hotelListResp = response.body();
                if (hotelListResp != null) {
                    LogUtil.i("特价房查询  返回结果=" + hotelListResp.toString());
                    boolean success = hotelListResp.isSuccess();

                    if (success) {
                        refreshData(hotelListResp);
                        // After a pull-up, the refresh ends without the default reset, and the
                        // list scrolls by the footer height so the footer stays visible.
                        if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                            mListView.onRefreshComplete(false);
                            // 当前处于上拉刷新状态使footer可见
                            mListView.getRefreshableView().smoothScrollBy(mListView.getFootHeight(), 0);
                        } else {
                            mListView.onRefreshComplete();
                        }
                        // A total count of zero shows the empty state even though refreshData has
                        // already run.
                        if (hotelListResp.getCount() == 0) {
                            setErrorAdapter();
                        }
                        hideLoadingDialog();

                    } else {
                        LogUtil.i("特价房查询  返回结果失败=" + hotelListResp.getErrcode() + ":" + hotelListResp.getErrmsg());
                        // The refresh is ended first; the list is emptied only when an adapter
                        // already exists.
                        mListView.onRefreshComplete();
                        if (adapter != null) {
                            setErrorAdapter();
                        }
                        if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
                            if (mPage > 1) {
                                mPage++;
                            }
                        } else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                            if (mPage < totalPage) {
                                mPage--;
                            }
                        }
                        hideLoadingDialog();
                    }

                }

            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() == null || getView() == null) {
                    return;
                }
                // On a network failure, the refresh is ended, the empty state is shown, and the
                // error message is displayed as a toast.
                mListView.onRefreshComplete();
                hideLoadingDialog();
                setErrorAdapter();
                ToastUtil.show(getActivity(), t.getMessage());
            }
        });
    }

    /**
     * Assigned in initView and handed to each pop-up when that pop-up is first created.
     */
    private RangeSelectView.OnRangeChangedListener onRangeChangedListener;
    private SortSelectView.OnSortSelectedChangedListener onRoomTypeSelectedChangeListener;
    private SortSelectView.OnSortSelectedChangedListener onOrderSelectedChangeListener;

}
