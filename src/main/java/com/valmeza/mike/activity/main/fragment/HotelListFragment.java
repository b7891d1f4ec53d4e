/*
 * Shows the hotel search results as a paged pull-to-refresh list and provides the price, filter
 * and sort drop-downs that edit the host activity's shared search criteria. The host activity runs
 * every search; results come back through the two refreshPublickDataPool methods, which build or
 * update the list adapter. Area, keyword, nearby-distance and station selections are kept in local
 * fields, copied into the criteria by refreshSearchCriteria, and broadcast before a new first-page
 * search. Drop-down content is built once: price and sort views in initView, and the filter view
 * only after the hotel-type and room-type requests both succeed. The page and totalPage fields,
 * together with currentMode, set which pull directions and loading labels are active.
 */
package com.valmeza.mike.activity.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.AdvancedSearchActivity;
import com.valmeza.mike.activity.hotel.HotelMapListActivity;
import com.valmeza.mike.activity.hotel.HotelSignedDetailsActivity;
import com.valmeza.mike.adapter.HotelListAdapter;
import com.valmeza.mike.adapter.NoDataAdapter;
import com.valmeza.mike.bean.AreaFieldResponseBean;
import com.valmeza.mike.bean.AreaModel;
import com.valmeza.mike.bean.BiInfoBean;
import com.valmeza.mike.bean.DateInfo;
import com.valmeza.mike.bean.HotelInfoBean;
import com.valmeza.mike.bean.HotelInfoListBean;
import com.valmeza.mike.bean.KeyValuePair;
import com.valmeza.mike.bean.SubwayStationBean;
import com.valmeza.mike.common.BIConstants;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.DateUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.ParamsUtil;
import com.valmeza.mike.view.DoubleSeekBar;
import com.valmeza.mike.view.pulltorefreshview.ILoadingLayout;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页--酒店 列表界面
 */
public class HotelListFragment extends Fragment {
    /**
     * Selects which filter list is active: 0 is hotel types and 1 is room types. It indexes
     * hotelFilterList and also tells TabFilterAdapter which current selection to tick.
     */
    int filterType;
    /**
     * Content of the drop-down being opened; setWindowHeight reads it later from a layout
     * callback.
     */
    View popLayout = null;
    /**
     * The tab button whose drop-down is open, or null; btnClickListener uses it as a toggle.
     */
    View lastSelectedButton;
    /**
     * Page size sent with every search request, and the divisor used to derive totalPage.
     */
    public static final int LIMIT = 10;
    private static final int LIMITE_PAGE = 3;
    private View layout;
    private Context context;
    private HotelMapListActivity activity;
    private View overlay;
    private View divideLine;
    public Button btnTabArea1, btnTabPrice2, btnTabFilter3, btnTabOrder4;
    public PullToRefreshListView mListView;
    public HotelListAdapter adapter;
    /**
     * Page count derived in setAdapter from the adapter's total; the pull handlers keep page
     * within 1..totalPage.
     */
    public int totalPage;
    public int page = 1;
    public TranslateAnimation slideInFromLeft;
    public TranslateAnimation slideOutToLeft;
    private View orderLayout, priceLayout, filterLayout;
    /**
     * Index 0 holds hotelTypeList and index 1 holds roomTypeList, matching the values of
     * filterType.
     */
    List<List<AreaModel>> hotelFilterList;
    List<AreaModel> hotelTypeList;
    List<AreaModel> roomTypeList;

    TabFilterAdapter adapterRoomType, adapterHotelType;
    TabOrderAdapter adapterOrder;

    /**
     * Direction of the last pull, set by the refresh handlers and read by setHeaderInfo and the
     * error callback.
     */
    public PullToRefreshBase.Mode currentMode;
    /**
     * Price range chosen on the seek bar; it persists between openings and is written into the
     * criteria only when Done is pressed.
     */
    int minPrice = 0;
    int maxPrice = 250;
    AreaModel mArea;
    String mKeyword;
    KeyValuePair mNearDistance;
    private PopupWindow mPopupWindow;
    /**
     * Pending filter choices. Rows set them when tapped, but they reach the search criteria only
     * when Done is pressed in the filter view.
     */
    AreaModel currentSelectedBedType, currentSelectedHotelType;

    ListView lvFilterDetail;
    /**
     * Set when a new adapter is built; setAdapter clears it, so each new adapter is installed
     * once, even if it was built while the fragment was hidden.
     */
    private boolean isRefresh;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        this.activity = (HotelMapListActivity) activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initValue because initValue writes to btnTabArea1. initView
        // also builds the price and sort drop-downs and starts the hotel-type request.
        layout = inflater.inflate(R.layout.fragment_home_hotel_list, container, false);
        initView();
        initValue();
        addEvents();
        return layout;
    }

    /**
     * Sets the area tab label from the criteria the fragment starts with. A keyword takes
     * precedence over a nearby distance, which takes precedence over an area. The "from around"
     * mode replaces the label and disables the tab, so the area can't be changed.
     */
    private void initValue() {
        if (activity.mSearchCriteriaModel != null) {
            mKeyword = activity.mSearchCriteriaModel.getKeyword();
            mNearDistance = activity.mSearchCriteriaModel.getNearDistanceModel();
            mArea = activity.mSearchCriteriaModel.getAreaModel();
            if (CommonUtils.checkString(mKeyword)) {
                activity.tvKeyword.setText(mKeyword);
                btnTabArea1.setText("区域搜索");
            } else if (mNearDistance != null) {
                btnTabArea1.setText(mNearDistance.getName());
            } else if (mArea != null) {
                btnTabArea1.setText(mArea.getAreaname());
            }
        }
        if (activity.isFromAround) {
            btnTabArea1.setText("酒店周边");
            btnTabArea1.setEnabled(false);
        }
    }

    private void addEvents() {
        mListView.setOnItemClickListener(onItemClickListener);
        btnTabArea1.setOnClickListener(areaFieldClickListener);
        btnTabPrice2.setOnClickListener(btnClickListener);
        btnTabFilter3.setOnClickListener(btnClickListener);
        btnTabOrder4.setOnClickListener(btnClickListener);
    }

    /**
     * Opens hotel details for the tapped row after logging the tap position to the activity's BI
     * table. Stay dates and room type come from the activity, and the hotel model is copied into
     * the bundle. When adapter is null (the no-data adapter is showing), taps do nothing.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (adapter != null) {
                activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_LIST, BIConstants.E_HOTEL_LIST_HOTEL, position + ""));
                // 需要减去头头部视图
                HotelInfoBean hotel = (HotelInfoBean) adapter.getItem(position - 1);
                hotel.setStartdate(activity.getDateStart());
                hotel.setLeavedate(activity.getDateLeave());
                if (activity.mSearchCriteriaModel != null) {
                    hotel.setBedtype(activity.mSearchCriteriaModel.getRoomType());
                }
                Bundle bundle = new Bundle();
                bundle.putDouble("lat", hotel.getLatitude());
                bundle.putDouble("lng", hotel.getLongitude());
                bundle.putSerializable("hotel_model", hotel);
                // 只有全直连酒店才跳转详情页
                if (hotel.getIspms()) {
                    ActivityUtil.jump(context, HotelSignedDetailsActivity.class, 0, bundle);
                }
            }
        }
    };
    /**
     * Acts as a toggle. If a tab is already marked open, a tap only clears that mark and shows
     * nothing. Otherwise the tapped button is selected, remembered and given its drop-down. The
     * dismiss listener clears the mark again.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (lastSelectedButton != null) {
                lastSelectedButton.setSelected(false);
                lastSelectedButton = null;
            } else {
                v.setSelected(v.isSelected() ? false : true);
                lastSelectedButton = v;
                initWindow(v);
            }
        }
    };

    /**
     * Chooses the drop-down for the tapped tab, then shows it below divideLine, full width, with
     * its height capped by setWindowHeight. One PopupWindow is created lazily and reused; only its
     * content changes. If the filter content isn't built yet, popLayout can be null, and the tab
     * state is undone without showing anything.
     */
    private void initWindow(final View view) {
        setWindowAlpha(true);
        switch (view.getId()) {
            case R.id.btnPrice:
                popLayout = priceLayout;
                break;
            case R.id.btnFilter:
                popLayout = filterLayout;
                // filterLayout is built only once both the hotel-type and room-type requests
                // succeed, and tag1 records that. Until then, every open of the filter tab restarts
                // the hotel-type and room-type requests.
                if (!tag1)
                    httpGetHotelType();
                break;
            case R.id.btnOrder:
                popLayout = orderLayout;
                break;
            default:
                break;
        }

        // The area tab has no case here and keeps the previous popLayout. It uses its own click
        // listener, so it never reaches this method.
        if (popLayout == null) {
            view.setSelected(false);
            setWindowAlpha(false);
            lastSelectedButton = null;
            return;
        }

        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(getActivity());
        }

        mPopupWindow.setContentView(popLayout);
        mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let a tap elsewhere dismiss the window. The empty background
        // drawable is set along with them, because on many Android versions outside-touch
        // dismissal needs a background.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.showAsDropDown(divideLine);
        // On dismiss, the tab is deselected, the overlay is turned back on and the toggle state is
        // cleared, so the next tap on any tab opens a drop-down.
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
     * Caps the drop-down at 80% of the screen height once it has been laid out. The listener
     * removes itself after its first call. Example: with heightPixels 1920 the cap is 1536, so a
     * 1700 px layout is forced to 1536 and a 900 px layout is set back to WRAP_CONTENT.
     */
    private void setWindowHeight() {
        if (popLayout != null) {
            ViewTreeObserver vto = popLayout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int height = popLayout.getHeight();
                    int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.8);
                    LogUtil.i("弹出层 height==" + height);
                    LogUtil.i("弹出层 maxHeight==" + maxHeight);
                    popLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (height > maxHeight) {
                        popLayout.setLayoutParams(new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, maxHeight));
                    } else {
                        popLayout.setLayoutParams(new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
            });
        }
    }

    /**
     * The overlay is disabled while a drop-down is open (true) and enabled again on dismiss
     * (false).
     */
    private void setWindowAlpha(boolean enable) {
        if (enable)
            overlay.setEnabled(false);
        else
            overlay.setEnabled(true);
    }

    /**
     * Built once. The seek bar's starting range is read from minPrice and maxPrice only here, and
     * later changes are kept in those fields by the change listener. Progress values are truncated
     * to int.
     */
    private void initViewPriceView() {
        priceLayout = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_price_layout, null);
        final DoubleSeekBar priceSelect = (DoubleSeekBar) priceLayout.findViewById(R.id.priceSelect);
        Button btnDone = (Button) priceLayout.findViewById(R.id.done);
        priceSelect.setMin(0);
        priceSelect.setDuration(50);
        priceSelect.setProgressLow(minPrice);
        priceSelect.setProgressHigh(maxPrice);
        priceSelect.setOnSeekBarChangeListener(new DoubleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(DoubleSeekBar seekBar, double progressLow,
                                          double progressHigh, double max, double min) {
                minPrice = (int) progressLow;
                maxPrice = (int) progressHigh;
            }
        });
        priceSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Price edits apply only when the criteria model exists. The popup is dismissed
                // either way. The search restarts at page 1 around the map centre.
                if (activity.mSearchCriteriaModel != null) {
                    activity.mSearchCriteriaModel.setMaxPrice(maxPrice);
                    activity.mSearchCriteriaModel.setMinPrice(minPrice);
                    activity.mSearchCriteriaModel.setNewSearch(true);
                    activity.httpGetSearchResult(1, LIMIT, activity.mSearchCriteriaModel, false, activity.fragHotelMap.getCenterLatlng());
                }
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * The layout's root view is the ListView itself. The four labels are compared by text in
     * orderItemClickListener, so any change must be made in both places.
     */
    private void initOrderView() {
        orderLayout = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_order_layout, null);
        ListView detail = (ListView) orderLayout;
        List<String> data = new ArrayList<String>();
        data.add("默认排序");
        data.add("距离优先");
        data.add("价格优先");
        data.add("人气优先");
        adapterOrder = new TabOrderAdapter(data);
        detail.setAdapter(adapterOrder);
        detail.setOnItemClickListener(orderItemClickListener);
    }

    /**
     * Maps each sort label to a server order code: default 0, distance 1, price 3, popularity 5.
     * The tab text changes and a BI event is logged first. If the chosen code matches the current
     * one, the popup closes without a new search. Otherwise the code is stored and page 1 is
     * requested.
     */
    AdapterView.OnItemClickListener orderItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (activity.mSearchCriteriaModel != null) {
                String item = (String) adapterOrder.getItem(position);
                int lastOrderBy = activity.mSearchCriteriaModel.getOrderby();
                btnTabOrder4.setText(item);
                if ("默认排序".equals(item)) {
                    activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_SORT, BIConstants.E_HOTEL_SORT_DEFAULT, null));
                    if (lastOrderBy == 0) {
                        mPopupWindow.dismiss();
                        return;
                    } else {
                        activity.mSearchCriteriaModel.setOrderby(0);
                    }
                } else if ("距离优先".equals(item)) {
                    activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_SORT, BIConstants.E_HOTEL_SORT_DISTANCE, null));
                    if (lastOrderBy == 1) {
                        mPopupWindow.dismiss();
                        return;
                    } else {
                        activity.mSearchCriteriaModel.setOrderby(1);
                    }
                } else if ("价格优先".equals(item)) {
                    activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_SORT, BIConstants.E_HOTEL_SORT_PRICE, null));
                    if (lastOrderBy == 3) {
                        mPopupWindow.dismiss();
                        return;
                    } else {
                        activity.mSearchCriteriaModel.setOrderby(3);
                    }
                } else if ("人气优先".equals(item)) {
                    activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_SORT, BIConstants.E_HOTEL_SORT_HIT, null));
                    if (lastOrderBy == 5) {
                        mPopupWindow.dismiss();
                        return;
                    } else {
                        activity.mSearchCriteriaModel.setOrderby(5);
                    }
                }
                activity.httpGetSearchResult(1, LIMIT, activity.mSearchCriteriaModel, false, activity.fragHotelMap.getCenterLatlng());
            }
            mPopupWindow.dismiss();
        }
    };
    boolean tag1 = false;

    /**
     * Requests hotel types and puts a "不限" entry with id 0 at row 0. On success and on error alike
     * it chains to the room-type request, so both lists are fetched in order. After an error,
     * hotelTypeList keeps its previous value, which may be null.
     */
    private void httpGetHotelType() {
        HttpCilent.sendHttpPost(Url.GET_HOTEL_TYPE, ParamsUtil.getInstance(activity), AreaFieldResponseBean.class, new JsonResultCallBack() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object object) {
                AreaFieldResponseBean response = (AreaFieldResponseBean) object;
                LogUtil.i("酒店类型搜索 返回结果=" + response.toString());
                hotelTypeList = response.getDatas();
                hotelTypeList.add(0, new AreaModel(0, "不限", 0, "酒店类型"));
                httpGetRoomType();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.i("酒店类型搜索 返回结果 失败=" + errorMsg);
                httpGetRoomType();

            }
        });
    }

    /**
     * Second step of the chain started by httpGetHotelType. An error here only logs, so tag1 stays
     * false and the next open of the filter tab retries both requests.
     */
    private void httpGetRoomType() {

        HttpCilent.sendHttpPost(Url.GET_ROOM_TYPE, ParamsUtil.getInstance(activity), AreaFieldResponseBean.class, new JsonResultCallBack() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object object) {
                AreaFieldResponseBean response = (AreaFieldResponseBean) object;
                LogUtil.i("酒店房型搜索 返回结果=" + response.toString());
                roomTypeList = response.getDatas();
                // Room types also get a "不限" entry with id 0 at row 0. Only this success path,
                // and only when hotel types are also present, sets tag1 and builds the filter view.
                roomTypeList.add(0, new AreaModel(0, "不限", 1, "床型"));
                if (hotelTypeList != null) {
                    tag1 = true;
                    initFilterView();
                }


            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.i("酒店房型搜索 返回结果 失败=" + errorMsg);

            }
        });
    }

    /**
     * Handles the filter view's Reset and Done buttons. Reset calls the row listener at position 0
     * for each list, which selects "不限" for both. It then restores filterType so the visible
     * list's ticks stay correct. Done copies the selected area ids into the criteria as bed type
     * and hotel type, then searches page 1.
     */
    View.OnClickListener btnFilterClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.reset:
                    int lastType = filterType;
                    if (filterOnItemClickListener != null) {
                        filterType = 0;
                        // The view argument is null. This is allowed because
                        // filterOnItemClickListener never reads it.
                        filterOnItemClickListener.onItemClick(lvFilterDetail, null, 0, 0);
                        filterType = 1;
                        filterOnItemClickListener.onItemClick(lvFilterDetail, null, 0, 0);
                    }
                    filterType = lastType;
                    break;

                case R.id.done:
                    if (activity.mSearchCriteriaModel != null) {
                        if (currentSelectedBedType != null) {
                            int roomtype = currentSelectedBedType.getAreaid();
                            activity.mSearchCriteriaModel.setBedType(roomtype);
                        }
                        if (currentSelectedHotelType != null) {
                            activity.mSearchCriteriaModel.setHotelType(currentSelectedHotelType.getAreaid());
                        }
                        activity.httpGetSearchResult(1, LIMIT, activity.mSearchCriteriaModel, false, activity.fragHotelMap.getCenterLatlng());
                    }
                    mPopupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * Builds the two-tab filter view. The radio group switches one ListView between the hotel-type
     * and room-type adapters. The steps must stay in this order: hotelFilterList must be filled
     * and the adapters created before the Reset click, because Reset reads both. The final
     * setChecked fires the radio listener, which sets the first adapter.
     */
    private void initFilterView() {
        filterLayout = LayoutInflater.from(activity).inflate(R.layout.hotel_filter_layout, null);
        lvFilterDetail = (ListView) filterLayout.findViewById(R.id.item_detail);
        Button btnDone = (Button) filterLayout.findViewById(R.id.done);
        Button btnReset = (Button) filterLayout.findViewById(R.id.reset);
        btnDone.setOnClickListener(btnFilterClickListener);
        btnReset.setOnClickListener(btnFilterClickListener);
        hotelFilterList = new ArrayList<List<AreaModel>>();
        if (hotelTypeList != null && roomTypeList != null) {
            hotelFilterList.add(hotelTypeList);
            hotelFilterList.add(roomTypeList);
        }

        /** 左侧菜单 **/
        RadioGroup rdg = (RadioGroup) filterLayout.findViewById(R.id.group);
        if (adapterHotelType == null) {
            adapterHotelType = new TabFilterAdapter(hotelTypeList);
        }
        if (adapterRoomType == null) {
            adapterRoomType = new TabFilterAdapter(roomTypeList);
        }
        lvFilterDetail.setOnItemClickListener(filterOnItemClickListener);
        rdg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The list content changes with the tab, so the height cap is measured again after
                // the next layout.
                if (mPopupWindow != null)
                    setWindowHeight();
                switch (checkedId) {
                    case R.id.hotelType:
                        filterType = 0;
                        lvFilterDetail.setAdapter(adapterHotelType);
                        break;
                    case R.id.roomType:
                        filterType = 1;
                        lvFilterDetail.setAdapter(adapterRoomType);
                        break;
                    default:
                        break;
                }

            }

        });

        btnReset.performClick();
        ((RadioButton) rdg.findViewById(R.id.hotelType)).setChecked(true);
    }

    /**
     * Lists AreaModel rows with a tick. The ticked row is the one whose areaid equals the current
     * selection for the active filterType. Because the match is by id, each list's "不限" row (id 0)
     * shows as selected after Reset. Rows are recycled through a ViewHolder stored in the view's
     * tag.
     */
    class TabFilterAdapter extends BaseAdapter {

        List<AreaModel> data;

        public TabFilterAdapter(List<AreaModel> data) {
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
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_location_field, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AreaModel model = data.get(position);
            // filterType is a fragment field, so whichever adapter is showing reads the selection
            // of the currently active tab.
            if (filterType == 0) {
                if (currentSelectedHotelType != null && currentSelectedHotelType.getAreaid() == model.getAreaid()) {
                    holder.tick.setSelected(true);
                } else {
                    holder.tick.setSelected(false);
                }
            } else if (filterType == 1) {
                if (currentSelectedBedType != null && currentSelectedBedType.getAreaid() == model.getAreaid()) {
                    holder.tick.setSelected(true);
                } else {
                    holder.tick.setSelected(false);
                }
            }

            holder.text.setText(data.get(position).getAreaname());
            return convertView;
        }

        class ViewHolder {
            TextView text;
            ImageView tick;

            public ViewHolder(View view) {
                text = (TextView) view.findViewById(R.id.area_text);
                tick = (ImageView) view.findViewById(R.id.tick);
            }
        }
    }

    /**
     * Plain text rows for the sort options. Each recycled row looks up its TextView again, since
     * no holder is kept.
     */
    class TabOrderAdapter extends BaseAdapter {

        List<String> list;

        public TabOrderAdapter(List<String> list) {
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_location_field, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.area_text);
            textView.setText(list.get(position));
            return convertView;
        }
    }

    /**
     * Takes the tapped model from the list chosen by filterType and stores it as the pending
     * selection. It then redraws that adapter so the tick moves. BI events are logged by row
     * position: positions 0–6 for hotel types and 0–2 for bed types. Rows past those still get
     * selected but log nothing.
     */
    AdapterView.OnItemClickListener filterOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AreaModel model = hotelFilterList.get(filterType).get(position);
            if (filterType == 0) {
                if (position == 0) {
                    activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_TYPE, BIConstants.E_HOTEL_TYPE_ANY, null));
                } else if (position == 1) {
                    activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_TYPE, BIConstants.E_HOTEL_TYPE_GOOD, null));
                } else if (position == 2) {
                    activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_TYPE, BIConstants.E_HOTEL_TYPE_TITLE, null));
                } else if (position == 3) {
                    activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_TYPE, BIConstants.E_HOTEL_TYPE_APARTMENT, null));
                } else if (position == 4) {
                    activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_TYPE, BIConstants.E_HOTEL_TYPE_HOSTEL, null));
                } else if (position == 5) {
                    activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_TYPE, BIConstants.E_HOTEL_TYPE_TAVERN, null));
                } else if (position == 6) {
                    activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_TYPE, BIConstants.E_HOTEL_TYPE_GUESTHOUSE, null));
                }
                currentSelectedHotelType = model;
                adapterHotelType.notifyDataSetChanged();
            } else if (filterType == 1) {
                if (position == 0) {
                    activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_BED_TYPE, BIConstants.E_HOTEL_BEDTYPE_OTHER_BED, null));
                } else if (position == 1) {
                    activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_BED_TYPE, BIConstants.E_HOTEL_BEDTYPE_ONE_BED, null));
                } else if (position == 2) {
                    activity.addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_BED_TYPE, BIConstants.E_HOTEL_BEDTYPE_TWO_BED, null));
                }
                currentSelectedBedType = model;
                adapterRoomType.notifyDataSetChanged();
            }
        }
    };


    /**
     * Opens AdvancedSearchActivity with request code 2 and EXTRA_TAG 1 instead of showing a
     * drop-down.
     */
    View.OnClickListener areaFieldClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bun = new Bundle();
            bun.putInt("EXTRA_TAG", 1);
            ActivityUtil.jump(activity, AdvancedSearchActivity.class, 2, bun);
        }
    };


    /**
     * 选择区域或者地铁之外的关键字搜索
     */
    public void setSelectedKeyword(String areaString) {
        // Runs only for a non-blank keyword that differs from the current one. For example, if
        // mKeyword is "A", a call with "A" does nothing, while "B" clears area, distance and
        // station, copies the criteria and searches page 1.
        if (btnTabArea1 != null && CommonUtils.checkString(areaString)
                && (!CommonUtils.checkString(mKeyword) || !mKeyword.equals(areaString))) {
            mKeyword = areaString;
            activity.tvKeyword.setText(mKeyword);
            btnTabArea1.setText("区域搜索");
            mArea = null;
            mNearDistance = null;
            mStation = null;
            refreshSearchCriteria();
            activity.httpGetSearchResult(1, LIMIT, activity.mSearchCriteriaModel, false, activity.fragHotelMap.getCenterLatlng());
        }
    }

    /**
     * 选择区域
     */
    public void setSelectedArea(AreaModel area, Intent intent) {
        // Re-runs when there was no previous area or the id changed. A subway-type area always
        // re-runs, even with the same id, so that a new station choice is applied. The activity's
        // criteria model must be non-null. Unlike the other selectors, this search passes a null
        // location.
        if (btnTabArea1 != null && area != null) {
            AreaModel lastAreaModel = activity.mSearchCriteriaModel.getAreaModel();
            if (lastAreaModel == null
                    || area.getAreaid() != lastAreaModel.getAreaid()
                    || area.getAreatypeid() == AreaModel.AREA_TYPE_ID_SUBWAY) {
                btnTabArea1.setText(area.getAreaname());
                activity.tvKeyword.setText(R.string.default_search_text);
                mArea = area;
                mKeyword = null;
                mNearDistance = null;
                mStation = null;
                // mStation was just cleared, so it is set again here when the result intent
                // carries a station. This happens before refreshSearchCriteria copies the fields.
                if (intent.hasExtra("has_selected_station")) {
                    setSelectedStation((SubwayStationBean) intent.getSerializableExtra("selected_station"));
                }
                refreshSearchCriteria();
                activity.httpGetSearchResult(1, LIMIT, activity.mSearchCriteriaModel, false, null);
            }
        }
    }

    /**
     * 选择地铁站
     */
    SubwayStationBean mStation = null;

    /**
     * Updates only the label and mStation. Nothing reaches the criteria or starts a search until
     * refreshSearchCriteria runs, as it does in setSelectedArea.
     */
    public void setSelectedStation(SubwayStationBean station) {
        if (btnTabArea1 != null && station != null) {
            btnTabArea1.setText(station.getcName());
            mStation = station;
        }
    }

    /**
     * 选择酒店周边
     */
    public void setSelectedNearDistance(KeyValuePair distance) {
        // Searches only when the chosen distance value differs from the one already in the
        // criteria. The criteria model must be non-null. A new distance clears area, station and
        // keyword.
        if (btnTabArea1 != null && distance != null) {
            KeyValuePair lastNearDistance = activity.mSearchCriteriaModel.getNearDistanceModel();
            if (lastNearDistance == null
                    || distance.getValue() != lastNearDistance.getValue()) {
                btnTabArea1.setText(distance.getName());
                activity.tvKeyword.setText(R.string.default_search_text);
                mArea = null;
                mStation = null;
                mKeyword = null;
                mNearDistance = distance;
                refreshSearchCriteria();
                activity.httpGetSearchResult(1, LIMIT, activity.mSearchCriteriaModel, false, activity.fragHotelMap.getCenterLatlng());
            }
        }
    }

    /**
     * 更新搜索条件并广播
     */
    public void refreshSearchCriteria() {
        if (activity.mSearchCriteriaModel != null) {
            activity.mSearchCriteriaModel.setKeyword(mKeyword);
            activity.mSearchCriteriaModel.setNearDistanceModel(mNearDistance);
            activity.mSearchCriteriaModel.setAreaModel(mArea);
            activity.mSearchCriteriaModel.setStation(mStation);
            activity.mSearchCriteriaModel.setNewSearch(true);

            Intent criteriaIntent = new Intent("com.valmeza.mike.CRITERIA_CHANGED");
            criteriaIntent.putExtra("search_criteria", activity.mSearchCriteriaModel);
            activity.sendBroadcast(criteriaIntent);
        }
    }

    /**
     * 选择入住日期
     */
    public void setSelectedDate(int requestCode, int resultCode, Intent data) {
        // Handles only request code 11 with data. The first and last dates of the returned list
        // are the stay's start and leave days; for three dates, count is 2 and indices 0 and 2 are
        // used. An empty list would fail at get(0).
        if (requestCode == 11 && data != null) {
            activity.mDateInfo = (DateInfo) data.getSerializableExtra("date");
            List<Date> dates = activity.mDateInfo.getDates();
            int count = dates.size() - 1;
            Date startdate = dates.get(0);
            Date leavedate = dates.get(count);
            activity.mDateStart = DateUtil.formatDate(startdate, HomeFragment.params_format);
            activity.mDateEnd = DateUtil.formatDate(leavedate, HomeFragment.params_format);

            activity.mSearchCriteriaModel.setStartDateDay(activity.mDateStart);
            activity.mSearchCriteriaModel.setEndDateDay(activity.mDateEnd);
            activity.mSearchCriteriaModel.setNewSearch(true);
            activity.setTitleDate(activity.mDateStart, activity.mDateEnd);
            LogUtil.i("广播   酒店列表 开始日期=" + activity.mDateStart + ", 结束日期=" + activity.mDateEnd);
            activity.httpGetSearchResult(1, LIMIT, activity.mSearchCriteriaModel, false, activity.fragHotelMap.getCenterLatlng());
        }
    }

    //地图界面刷新
    public void refreshPublickDataPoolByMapFrag(HotelInfoListBean newdatas) {
        if (newdatas != null && newdatas.getHotel() != null && newdatas.getHotel().size() > 0) {
            page = 1;
            currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
            setHeaderInfo(page, currentMode);
            setHotelListAdapter(newdatas);
        } else {
            setErrorAdapter();
        }
    }

    //列表界面刷新
    public void refreshPublickDataPoolByListFrag(HotelInfoListBean newdatas) {
        if (newdatas != null && newdatas.getHotel() != null && newdatas.getHotel().size() > 0) {
            if (adapter != null) {
                adapter.setData(newdatas);
                mListView.getRefreshableView().setSelection(0);
                setHeaderInfo(page, currentMode);
            } else {
                setHotelListAdapter(newdatas);
            }
        } else {
            setErrorAdapter();
        }
    }

    /**
     * Clearing adapter makes item taps a no-op, makes getHotelListSize return "0", and makes the
     * next list refresh build a new adapter.
     */
    public void setErrorAdapter() {
        adapter = null;
        mListView.setAdapter(new NoDataAdapter(context, getResources().getString(R.string.no_search_hotel_tips)));
    }

    /**
     * Returns null before onCreateView has inflated the layout.
     */
    public View getContentLayout() {
        return layout != null ? layout.findViewById(R.id.contentLayout) : null;
    }


    private void initView() {
        overlay = layout.findViewById(R.id.overlay);
        divideLine = layout.findViewById(R.id.divide_line);
        btnTabArea1 = (Button) layout.findViewById(R.id.btnArea);
        btnTabPrice2 = (Button) layout.findViewById(R.id.btnPrice);
        btnTabFilter3 = (Button) layout.findViewById(R.id.btnFilter);
        btnTabOrder4 = (Button) layout.findViewById(R.id.btnOrder);
        mListView = (PullToRefreshListView) layout.findViewById(R.id.mListView);
        // Pull-down steps back one page (never below 1) and pull-up steps forward (never past
        // totalPage). Each then asks the activity for that page. In "from around" mode the target
        // hotel's location is used; otherwise the map centre is used.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (page > 1) {
                    page--;
                }
                currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
                if (activity.isFromAround) {
                    activity.httpGetSearchResult(page, HotelListFragment.LIMIT, activity.mSearchCriteriaModel, true, activity.targetHoteLatLng);
                } else {
                    activity.httpGetSearchResult(page, HotelListFragment.LIMIT, activity.mSearchCriteriaModel, true, activity.fragHotelMap.getCenterLatlng());
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (page < totalPage) {
                    page++;
                }
                currentMode = PullToRefreshBase.Mode.PULL_FROM_END;
                if (activity.isFromAround) {
                    activity.httpGetSearchResult(page, HotelListFragment.LIMIT, activity.mSearchCriteriaModel, true, activity.targetHoteLatLng);
                } else {
                    activity.httpGetSearchResult(page, HotelListFragment.LIMIT, activity.mSearchCriteriaModel, true, activity.fragHotelMap.getCenterLatlng());
                }
            }
        });
        // The price and sort views are built now. The filter view waits for the chained type
        // requests started here.
        initViewPriceView();
        initOrderView();
        httpGetHotelType();
    }


    /**
     * On success, the response goes to the activity's data pool. On failure, the no-data view is
     * shown and page is moved one step opposite to the pull direction, reversing the step the pull
     * handler made.
     */
    private void getHotelListData(RequestParams params) {
        HttpCilent.sendHttpPost(Url.HOTEL_LIST, params, HotelInfoListBean.class, new JsonResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                mListView.onRefreshComplete();
                HotelInfoListBean newdatas = (HotelInfoListBean) object;
                activity.setHotelDataPool(newdatas, false);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                mListView.onRefreshComplete();
                setErrorAdapter();
                if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    if (page >= 1) {
                        page++;
                    }
                } else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
                    if (page <= totalPage) {
                        page--;
                    }
                }
            }
        });
    }

    /**
     * Sets the allowed pull directions and the loading labels for the current page. Labels are
     * built from string resources plus the neighbouring page number. Example: page 1 of totalPage
     * 3 pulled from start gives BOTH, with a reset-style header and a footer offering page 2. Page
     * 3 of 3 gives pull-down only.
     */
    private void setHeaderInfo(int page, PullToRefreshBase.Mode mode) {
        if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            // Checked before page == 1, so a single-page result (totalPage 1) allows only
            // pull-down refresh and never shows a load-more footer.
            if (page >= totalPage) {
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else if (page == 1) {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                ILoadingLayout hlayout = mListView.getLoadingLayoutProxy(true, false);
                hlayout.setPullLabel(context.getString(R.string.pull_to_refresh));
                hlayout.setReleaseLabel(context.getString(R.string.release_to_refresh));
                hlayout.setRefreshingLabel(context.getString(R.string.refreshing));

                ILoadingLayout flayout = mListView.getLoadingLayoutProxy(false, true);
                flayout.setPullLabel(new StringBuilder(context.getString(R.string.pull_up_loadmore)).append(page + 1).append(context.getString(R.string.page_string)).toString());
                flayout.setReleaseLabel(new StringBuilder(context.getString(R.string.release_to_loadmore)).append(page + 1).append(context.getString(R.string.page_string)).toString());
                flayout.setRefreshingLabel(context.getString(R.string.loading));
            } else {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                ILoadingLayout hlayout = mListView.getLoadingLayoutProxy(true, false);
                hlayout.setPullLabel(new StringBuilder(context.getString(R.string.pull_down_to_loadmore)).append(page - 1).append(context.getString(R.string.page_string)).toString());
                hlayout.setReleaseLabel(new StringBuilder(context.getString(R.string.release_to_loadmore)).append(page - 1).append(context.getString(R.string.page_string)).toString());
                hlayout.setRefreshingLabel(context.getString(R.string.loading));

                ILoadingLayout flayout = mListView.getLoadingLayoutProxy(false, true);
                flayout.setPullLabel(new StringBuilder(context.getString(R.string.pull_up_loadmore)).append(page + 1).append(context.getString(R.string.page_string)).toString());
                flayout.setReleaseLabel(new StringBuilder(context.getString(R.string.release_to_loadmore)).append(page + 1).append(context.getString(R.string.page_string)).toString());
                flayout.setRefreshingLabel(context.getString(R.string.loading));
            }
        } else if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            // After a pull-up, the header always offers the previous page. The footer is offered
            // only while more pages remain.
            ILoadingLayout hlayout = mListView.getLoadingLayoutProxy(true, false);
            hlayout.setPullLabel(new StringBuilder(context.getString(R.string.pull_down_to_loadmore)).append(page - 1).append(context.getString(R.string.page_string)).toString());
            hlayout.setReleaseLabel(new StringBuilder(context.getString(R.string.release_to_loadmore)).append(page - 1).append(context.getString(R.string.page_string)).toString());
            hlayout.setRefreshingLabel(context.getString(R.string.loading));

            ILoadingLayout flayout = mListView.getLoadingLayoutProxy(false, true);
            if (page < totalPage) {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                flayout.setPullLabel(new StringBuilder(context.getString(R.string.pull_up_loadmore)).append(page + 1).append(context.getString(R.string.page_string)).toString());
                flayout.setReleaseLabel(new StringBuilder(context.getString(R.string.release_to_loadmore)).append(page + 1).append(context.getString(R.string.page_string)).toString());
                flayout.setRefreshingLabel(context.getString(R.string.loading));
            } else {
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    /**
     * Posts to the main looper, because the Handler is created on the UI thread with the fragment.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.i("====onHiddenChanged===hidden=" + hidden);
        super.onHiddenChanged(hidden);
        refreshData(hidden);
    }

    private void refreshData(boolean hidden) {
        if (!hidden) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    setAdapter();
                }
            });
        }
    }

    /**
     * Both slide animations are loaded on first use and cached in their fields for later calls.
     */
    public void startInAnim() {
        if (layout != null) {
            if (slideInFromLeft == null) {
                slideInFromLeft = (TranslateAnimation) AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_left);
            }
            layout.startAnimation(slideInFromLeft);
        }
    }

    public void startOutAnim() {
        if (layout != null) {
            if (slideOutToLeft == null) {
                slideOutToLeft = (TranslateAnimation) AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_left);
            }
            layout.startAnimation(slideOutToLeft);
        }
    }

    /**
     * Builds a new adapter from the hotel list and its total count. It is installed now only if
     * the fragment is visible; otherwise isRefresh keeps it pending until onHiddenChanged shows
     * the fragment.
     */
    private void setHotelListAdapter(HotelInfoListBean newdatas) {
        adapter = new HotelListAdapter(mListView, newdatas.getHotel(), newdatas.getCount());
        isRefresh = true;
        if (!isHidden())
            setAdapter();
    }

    private void setAdapter() {
        if (adapter != null && isRefresh) {
            isRefresh = false;
            // The float cast keeps the remainder. Example: a total of 23 gives ceil(2.3) = 3
            // pages, and 20 gives exactly 2.
            totalPage = (int) Math.ceil((float) adapter.getTotalCount() / LIMIT);
            setHeaderInfo(page, PullToRefreshBase.Mode.PULL_FROM_START);
            mListView.setAdapter(adapter);
        }
    }

    public HotelListAdapter getHotelListAdapter() {
        return adapter;
    }

    /**
     * Returns the adapter's row count as text, or "0" while the no-data view is shown.
     */
    public String getHotelListSize() {
        return adapter != null ? adapter.getCount() + "" : "0";
    }

    /**
     * Requires the list's parent to be a RelativeLayout, because its layout params are cast to
     * that type.
     */
    public void setListMarginTop(int height) {
        if (mListView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListView
                    .getLayoutParams();
            params.topMargin = height;
            mListView.setLayoutParams(params);
        }
    }


}
