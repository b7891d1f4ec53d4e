/*
 * Shows a location picker: a column of area-type radio buttons beside a list of areas of the
 * chosen type, plus a station list that opens when an area of type 3 is tapped. Area and nearby
 * data come from the shared cache in MikeApplication, or, if either cached list is null, from one
 * Retrofit request that fills the cache and then builds the lists. iniList sorts the cached areas
 * by type id into per-type lists; the radio handlers copy one of these into listData through
 * AreaAdapter.setData. The item-click handlers save the pick in MikeApplication and, when a
 * listener is set, report it and finish the host activity. adapterType is shared by the fragment
 * and AreaAdapter and chooses whether rows come from listNear or listData.
 */
package com.valmeza.mike.activity.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valmeza.imike.model.AreaFieldResponse;
import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.imike.model.SearchArea;
import com.valmeza.imike.model.SubwayStation;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.LocationFieldModel;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class AdvancedSearchFragment extends BaseFragment {

    /**
     * Receives the final pick: a nearby pair from listNear, an area from listData, or a type 3
     * area together with one of its stations, for which isStationSel is passed as true.
     */
    public interface AdvancedSearchListener {
        void onSelected(KeyValuePair pair);

        void onSelected(SearchArea model);

        void onSelected(SearchArea model, boolean isStationSel, SubwayStation station);
    }

    /**
     * Set through setKeywordSearchListener. While it is null, taps still save the pick in
     * MikeApplication, but nobody is notified and the activity is not finished.
     */
    private AdvancedSearchListener advancedSearchListener;
    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;
    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;
    @Bind(R.id.tv_right_action)
    TextView tvRightAction;
    @Bind(R.id.llContent)
    LinearLayout llContent;
    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;

    @Bind(R.id.rgAreaType)
    RadioGroup rgAreaType;

    @Bind(R.id.field_business_circle)
    RadioButton fieldBusinessCircle;        //商圈
    @Bind(R.id.field_hospital)
    RadioButton fieldHospital;              //医院
    @Bind(R.id.field_college)
    RadioButton fieldCollege;               //大学
    @Bind(R.id.field_subway)
    RadioButton fieldSubway;                //地铁
    @Bind(R.id.field_near)
    RadioButton fieldNear;                  //附近
    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    @Bind(R.id.searchLayout)
    RelativeLayout searchLayout;
    @Bind(R.id.content_listview)
    ListView contentListview;

    @Bind(R.id.field_scene)
    RadioButton fieldScene;         //景点
    @Bind(R.id.field_airport)
    RadioButton fieldAirport;       //机场
    @Bind(R.id.field_district)
    RadioButton fieldDistrict;      //行政区
    @Bind(R.id.tvSearch)
    TextView tvSearch;


    /**
     * The SearchArea lists here are filled by iniList from the cached areas; iniValue creates them
     * empty first, so they exist before the request returns.
     */
    List<SearchArea> listBusinessCircle;
    List<SearchArea> listHospital;
    List<SearchArea> listCollege;
    List<SearchArea> listSubways;
    List<KeyValuePair> listNear;

    List<SearchArea> listAirport;
    List<SearchArea> listScence;
    List<SearchArea> listDistrict;

    /**
     * The type 3 area whose stations are on screen; it is passed along with the chosen station and
     * reset to null when an area of another type is picked.
     */
    SearchArea subwaySearchArea = null;
    /**
     * Snapshot of the application's last saved pick, taken in iniValue; onResume uses it to check
     * the matching radio button.
     */
    LocationFieldModel lastLocationFieldModel;
    /**
     * Rows shown by AreaAdapter when adapterType is 1. setData clears and refills this same list,
     * so the list must exist before the first setData; iniList creates it once, seeded with the
     * business-circle areas.
     */
    List<SearchArea> listData;
    AreaAdapter adapter = null;
    String customKeywordString = null;
    /**
     * A value of 0 makes AreaAdapter show listNear and 1 makes it show listData. It starts at 0;
     * setData sets it to 1, and only setFieldNear sets it back to 0. setContentListview reads it
     * to know which list a tapped position indexes.
     */
    int adapterType = 0;
    @Bind(R.id.lvSubwayStation)
    ListView lvSubwayStation;
    SubwayStationAdapter adapterSubwayStationAdapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field, which is why the network callback checks
        // contentListview before touching views.
        ButterKnife.unbind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_advanced_search1, container, false);
        // Views must be bound before iniValue, because iniValue may hide searchLayout and may call
        // iniList to fill contentListview.
        ButterKnife.bind(this, rootView);
        iniValue();
        return rootView;
    }

    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle ct = new CommonTitle();
        ct.setTitle("位置区域");
        ct.setLeftActionImage(R.drawable.fanhui);
        return ct;
    }

    @OnClick(R.id.tvSearch)
    public void setTvSearch() {
        // EXTRA_TAG is fixed at 0 here; the custom keyword is passed on only when
        // CommonUtils.checkString accepts it.
        Bundle bun = new Bundle();
        bun.putInt("EXTRA_TAG", 0);
        if (CommonUtils.checkString(customKeywordString)) {
            bun.putString("custom_area_string", customKeywordString);
        }
        KeywordSearchFragment keywordSearchFragment = new KeywordSearchFragment();
        keywordSearchFragment.setArguments(bun);
        pushFragment(keywordSearchFragment);
    }

    int mTag;  //0从首页服务过来的，1代表酒店列表

    @OnCheckedChanged(R.id.field_near)
    public void setFieldNear() {
        // adapterType is set before the null check, so choosing nearby before the data arrives
        // still takes effect once iniList builds the adapter; the other radio handlers do nothing
        // while adapter is null.
        adapterType = 0;
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    @OnCheckedChanged(R.id.field_business_circle)
    public void setFieldBusinessCircle() {
        if (adapter == null) return;
        adapter.setData(listBusinessCircle);
    }

    @OnCheckedChanged(R.id.field_airport)
    public void setFieldAirport() {
        if (adapter == null) return;
        adapter.setData(listAirport);
    }

    @OnCheckedChanged(R.id.field_subway)
    public void setFieldSubway() {
        if (adapter == null) return;
        adapter.setData(listSubways);
    }

    @OnCheckedChanged(R.id.field_scene)
    public void setFieldScene() {
        if (adapter == null) return;
        adapter.setData(listScence);

    }

    @OnCheckedChanged(R.id.field_district)
    public void setFieldDistrict() {
        if (adapter == null) return;
        adapter.setData(listDistrict);
    }

    @OnCheckedChanged(R.id.field_hospital)
    public void setFieldHospital() {
        if (adapter == null) return;
        adapter.setData(listHospital);
    }

    @OnCheckedChanged(R.id.field_college)
    public void setFieldCollege() {
        if (adapter == null) return;
        adapter.setData(listCollege);
    }

    @OnItemClick(R.id.lvSubwayStation)
    public void setLvSubwayStation(AdapterView<?> parent, final View view, int position, long id) {
        // position indexes the station list that showStationList last set on the adapter. The
        // saved model carries the station id.
        SubwayStation bean = (SubwayStation) adapterSubwayStationAdapter.getItem(position);
        MikeApplication.getInstance().lastSelectedStation = new LocationFieldModel(0, 0, bean.getId(), 0);
        if (advancedSearchListener != null) {
            advancedSearchListener.onSelected(subwaySearchArea, true, bean);
            getActivity().finish();
        }

    }

    @OnItemClick(R.id.content_listview)
    public void setContentListview(AdapterView<?> parent, final View view, int position, long id) {
        // mTag 0 and mTag 1 take the same steps here. Within each, adapterType decides whether
        // position indexes listNear or listData, and any other mTag value leaves the tap ignored.
        if (mTag == 0) {
            if (adapterType == 0) {

                // A nearby pick saves -1 first and the pair's value last; the area picks below put
                // the area id first and -1 last.
                KeyValuePair pair = listNear.get(position);
                MikeApplication.getInstance().lastSavedFieldInfo = new LocationFieldModel(-1, 0, pair.getValue());
                if (advancedSearchListener != null) {
                    advancedSearchListener.onSelected(pair);
                    getActivity().finish();
                }
            } else if (adapterType == 1) {
                final SearchArea model = listData.get(position);
                MikeApplication.getInstance().lastSavedFieldInfo = new LocationFieldModel(model.getAreaid(), model.getAreatypeid(), -1);
                // A type 3 area does not finish the screen. It is kept in subwaySearchArea and
                // opens the station list, and the pick is completed later in setLvSubwayStation.
                if (model.getAreatypeid() == 3) {
                    subwaySearchArea = model;
                    showStationList(position);
                } else {
                    subwaySearchArea = null;
                    if (advancedSearchListener != null) {
                        advancedSearchListener.onSelected(model);
                        getActivity().finish();
                    }
                }
            }
        } else if (mTag == 1) {
            if (adapterType == 0) {

                KeyValuePair pair = listNear.get(position);
                MikeApplication.getInstance().lastSavedFieldInfo = new LocationFieldModel(-1, 0, pair.getValue());
                if (advancedSearchListener != null) {
                    advancedSearchListener.onSelected(pair);
                    getActivity().finish();
                }
            } else if (adapterType == 1) {
                SearchArea model = listData.get(position);
                MikeApplication.getInstance().lastSavedFieldInfo = new LocationFieldModel(model.getAreaid(), model.getAreatypeid(), -1);
                if (model.getAreatypeid() == 3) {
                    subwaySearchArea = model;
                    showStationList(position);
                } else {
                    subwaySearchArea = null;
                    if (advancedSearchListener != null) {
                        advancedSearchListener.onSelected(model);
                        getActivity().finish();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Values of -2 and below skip the restore. format turns the type into a radio id, for
        // example type 3 into R.id.field_subway. When this changes the checked button, that
        // button's checked-change handler runs and loads the matching list.
        if (lastLocationFieldModel != null) {
            int currentLocationID = lastLocationFieldModel.getCurrentLocationID();
            int currentLocationIDType = lastLocationFieldModel.getCurrentLocationIDType();
            if (currentLocationID > -2 && currentLocationIDType > -2) {
                rgAreaType.check(format(currentLocationIDType));
            }
        }
    }

    private void showStationList(int pos) {
        lvSubwayStation.setVisibility(View.VISIBLE);
        // 权重：地铁站列表 1.5，区域类型 1，内容列表 1
        LinearLayout.LayoutParams lpStationList = (LinearLayout.LayoutParams) lvSubwayStation.getLayoutParams();
        // With weights 1.5, 1 and 1, the station list takes 1.5 of the 3.5 weighted shares and the
        // other two views take 1 each.
        lpStationList.weight = 1.5f;
        lvSubwayStation.setLayoutParams(lpStationList);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rgAreaType.getLayoutParams();
        lp.weight = 1;
        rgAreaType.setLayoutParams(lp);

        LinearLayout.LayoutParams lpContentlist = (LinearLayout.LayoutParams) contentListview.getLayoutParams();
        lpContentlist.weight = 1f;
        contentListview.setLayoutParams(lpContentlist);

        // The station adapter exists only if iniList found at least one type 3 area; pos is used
        // as an index into listSubways.
        if (adapterSubwayStationAdapter != null) {
            adapterSubwayStationAdapter.setData(listSubways.get(pos).getChild());
        }
    }

    private void hideStationList() {
        // The visibility guard makes repeated calls do nothing. Hiding gives the freed space to
        // the content list: with weights 1 and 2.2 it takes 2.2 of 3.2 shares.
        if (lvSubwayStation.getVisibility() != View.GONE) {
            lvSubwayStation.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rgAreaType.getLayoutParams();
            lp.weight = 1;
            rgAreaType.setLayoutParams(lp);

            LinearLayout.LayoutParams lpContentlist = (LinearLayout.LayoutParams) contentListview.getLayoutParams();
            lpContentlist.weight = 2.2f;
            contentListview.setLayoutParams(lpContentlist);
        }
    }


    /**
     * Maps an area type id to its radio button id, using the same numbering that iniList sorts by
     * plus 0 for nearby; any other value returns 0.
     */
    private int format(int currentLocationIDType) {
        int viewId = 0;
        switch (currentLocationIDType) {
            case 0:
                viewId = R.id.field_near;
                break;
            case 1:
                viewId = R.id.field_business_circle;
                break;
            case 2:
                viewId = R.id.field_airport;
                break;
            case 3:
                viewId = R.id.field_subway;
                break;
            case 4:
                viewId = R.id.field_district;
                break;
            case 5:
                viewId = R.id.field_scene;
                break;
            case 6:
                viewId = R.id.field_hospital;
                break;
            case 7:
                viewId = R.id.field_college;
                break;
            default:

                break;
        }
        return viewId;
    }

    private void iniValue() {
        Bundle bun = ActivityUtil.getComingBundle(getActivity());
        if (bun != null) {
            // Without EXTRA_TAG, mTag keeps its default of 0. Tag 1 hides the keyword search row,
            // and tag 0 reads the caller's custom keyword string.
            if (bun.containsKey("EXTRA_TAG")) {
                //EXTRA_TAG
                //0=首页位置选择
                //1=酒店列表位置选择
                mTag = bun.getInt("EXTRA_TAG");
                LogUtil.i(mTag == 0 ? "从首页界面进入" : "从酒店列表界面进入");
                if (mTag == 1) {
                    searchLayout.setVisibility(View.GONE);
                }
                if (mTag == 0) {
                    customKeywordString = bun.getString("custom_area_string");
                }
            }
        }


        // Read before the lists are built, so onResume restores the pick saved on an earlier visit
        // rather than one made on this screen.
        lastLocationFieldModel = MikeApplication.getInstance().lastSavedFieldInfo;

        // New lists on every view creation, because iniList only appends to them.
        listBusinessCircle = new ArrayList<>();
        listAirport = new ArrayList<>();
        listSubways = new ArrayList<>();
        listDistrict = new ArrayList<>();
        listHospital = new ArrayList<>();
        listScence = new ArrayList<>();
        listCollege = new ArrayList<>();
        // Both caches must be present to skip the request; otherwise the request refills both and
        // calls iniList when it returns.
        if (MikeApplication.getInstance().listAreaData != null && MikeApplication.getInstance().listNear != null) {
            iniList();
        } else {
            httpGetAroundItemInfo();
        }
        // Runs even while the request is pending, so the station list starts out hidden.
        hideStationList();
    }

    private void iniList() {

        // The application cache is typed for the older AreaModel rows; this screen keeps
        // SearchArea rows in it.
        List<SearchArea> areas = (List<SearchArea>) (List) MikeApplication.getInstance().listAreaData;
        // A null cache is read as an empty list, and areas with a type id outside 1 to 7 are
        // dropped.
        for (SearchArea model : areas != null ? areas : new ArrayList<SearchArea>()) {
            switch (model.getAreatypeid()) {
                case 1://商圈
                    listBusinessCircle.add(model);
                    break;
                case 2://机场
                    listAirport.add(model);
                    break;
                case 3://地铁
                    listSubways.add(model);
                    break;
                case 4://行政区
                    listDistrict.add(model);
                    break;
                case 5://景点
                    listScence.add(model);
                    break;
                case 6://医院
                    listHospital.add(model);
                    break;
                case 7://大学
                    listCollege.add(model);
                    break;
                default:
                    break;
            }
        }
        // listData is created only once per fragment instance, so a later iniList keeps its
        // current rows. It starts with the business-circle areas, but nearby rows show first
        // because adapterType starts at 0.
        if (listData == null) {
            listData = new ArrayList<>();
            listData.addAll(listBusinessCircle);
        }

        // The adapter reads the cached nearby list itself, not a copy; a null cache becomes an
        // empty list so getCount can size it.
        listNear = MikeApplication.getInstance().listNear;
        if (listNear == null) {
            listNear = new ArrayList<>();
        }

        adapter = new AreaAdapter();
        contentListview.setAdapter(adapter);

        // Built once and seeded with the first type 3 area's stations; other areas swap their
        // stations in through setData.
        if (adapterSubwayStationAdapter == null && listSubways != null && listSubways.size() > 0) {
            adapterSubwayStationAdapter = new SubwayStationAdapter(listSubways.get(0).getChild());
            lvSubwayStation.setAdapter(adapterSubwayStationAdapter);
        }
    }

    private void httpGetAroundItemInfo() {
        // The request is keyed by MikeApplication.realCityCode and cityCode.
        Call<AreaFieldResponse> call = ApiFactory.getHotelApi().getAreaFieldSearchItem(MikeApplication.realCityCode, MikeApplication.cityCode);
        call.enqueue(new Callback<AreaFieldResponse>() {
            @Override
            public void onResponse(Response<AreaFieldResponse> response, Retrofit retrofit) {
                // Only a successful response with a body updates the cache. iniList runs only
                // while contentListview is still bound, since unbind nulls it. On failure only the
                // log changes, and adapter stays null.
                if (response != null && response.isSuccess()) {
                    AreaFieldResponse rep = response.body();
                    if (rep != null) {
                        LogUtil.i("查询位置区域 返回结果=" + rep.toString());
                        MikeApplication.getInstance().listNear = rep.getDistance();
                        MikeApplication.getInstance().listAreaData = (List) rep.getDatas();
                        if (contentListview != null) iniList();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtil.i("查询位置区域 返回结果 error=" + t.getMessage());
            }
        });
    }

    public void setKeywordSearchListener(AdvancedSearchListener advancedSearchListener) {
        this.advancedSearchListener = advancedSearchListener;
    }

    class AreaAdapter extends BaseAdapter {

        /**
         * Copies the given rows into listData instead of keeping the reference, then switches the
         * adapter to area rows and redraws.
         */
        public void setData(List<SearchArea> datas) {
            listData.clear();
            listData.addAll(datas);
            adapterType = 1;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Count and items both follow adapterType, so it must change together with the data,
            // as it does in setData and setFieldNear.
            if (adapterType == 0) {
                return listNear.size();
            }
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            if (adapterType == 0) {
                return listNear.get(position);
            }
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // New rows are inflated without a parent and get the font applied once; recycled
                // rows reuse the holder kept in their tag.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_advanced_search, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

                FontManager.applyFont(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (adapterType == 0) {
                KeyValuePair model = listNear.get(position);
                // Every occurrence of the literal text is removed from nearby names before
                // display.
                holder.areaText.setText(model.getName().replace("附近", ""));
            } else {
                SearchArea model = listData.get(position);
                holder.areaText.setText(model.getAreaname());
            }

            return convertView;
        }

        /**
         * Linear search over listData that returns the index of the first area with the given id,
         * or -1. For area ids 5, 9, 12, 9 and a search for 9, the result is 1.
         */
        public int getPostionByid(int currentLocationID) {
            int pos = 0;
            int id = -1;
            for (SearchArea model : listData) {
                if (model.getAreaid() == currentLocationID) {
                    id = pos;
                    break;
                } else {
                    pos++;
                }
            }

            return id;
        }

    }


    class SubwayStationAdapter extends BaseAdapter {
        List<SubwayStation> subwayStations;

        public SubwayStationAdapter(List<SubwayStation> subwayStations) {
            this.subwayStations = subwayStations;
        }

        /**
         * Replaces the list reference instead of copying it, then redraws.
         */
        public void setData(List<SubwayStation> datas) {
            this.subwayStations = datas;
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return subwayStations.size();
        }

        @Override
        public Object getItem(int position) {
            return subwayStations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_advanced_search, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

                FontManager.applyFont(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SubwayStation model = subwayStations.get(position);
            holder.areaText.setText(model.getcName());
            return convertView;
        }
    }

    /**
     * Caches the area_text lookup so recycled rows skip findViewById; both adapters use this
     * holder with the same row layout.
     */
    class ViewHolder {
        TextView areaText;

        public ViewHolder(View view) {
            areaText = (TextView) view.findViewById(R.id.area_text);
        }
    }
}
