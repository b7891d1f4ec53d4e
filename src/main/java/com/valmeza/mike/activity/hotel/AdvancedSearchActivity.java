/*
 * Lets the user pick a location filter for hotel search. A radio bar of area categories (nearby
 * distance, business circle, airport, subway, district, scenic spot, hospital, college) drives one
 * shared list, and picking an entry returns it to the caller through setResult and finishes. Area
 * data is cached on the application object and fetched by a POST only when both cached lists are
 * null; iniList then splits it by area type into one list per category. Picking a subway line
 * opens a second list of its stations, and a station click returns the line and the station
 * together. The search button opens AdvancedSearch2Activity, and an OK result from it is passed
 * straight back.
 */
package com.valmeza.mike.activity.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.AreaFieldResponseBean;
import com.valmeza.mike.bean.AreaModel;
import com.valmeza.mike.bean.BiInfoBean;
import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.mike.bean.LocationFieldModel;
import com.valmeza.mike.bean.SubwayStationBean;
import com.valmeza.mike.common.BIConstants;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.ParamsUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 高级搜索界面1
 */
public class AdvancedSearchActivity extends BaseActivity {

    /**
     * Main list; shows distance options or the areas of the checked category, depending on
     * adapterType.
     */
    ListView lvFieldContent;
    /**
     * Stations of the picked subway line; made visible only by showStationList and collapsed by
     * hideStationList.
     */
    ListView lvSubwayStation;
    RadioGroup rgAreaType;
    /**
     * Created in iniList only when at least one subway line exists, so it can stay null.
     */
    SubwayStationAdapter adapterSubwayStationAdapter;

    TextView tvSearch;
    /**
     * Hidden when mTag is 1.
     */
    RelativeLayout searchLayout;

    /**
     * Entry mode read from EXTRA_TAG; the log in iniValue labels 0 as arriving from the home
     * screen and 1 from the hotel list. It stays 0 when the extra is missing.
     */
    int mTag;

    @Override
    protected void findView() {
        this.lvFieldContent = (ListView) findViewById(R.id.content_listview);
        this.lvSubwayStation = (ListView) findViewById(R.id.lvSubwayStation);
        this.rgAreaType = (RadioGroup) findViewById(R.id.rgAreaType);
        this.tvSearch = (TextView)findViewById(R.id.tvSearch);
        this.searchLayout = (RelativeLayout)findViewById(R.id.searchLayout);
    }

    /**
     * 点击逻辑
     **/
    View.OnClickListener btnListener = new View.OnClickListener() {

        // Opens the second search screen with EXTRA_TAG 0 and adds the keyword only when
        // checkString accepts it; the second screen's answer comes back through onActivityResult.
        @Override
        public void onClick(View v) {

            Bundle bun = new Bundle();
            bun.putInt("EXTRA_TAG", 0);

            if (CommonUtils.checkString(customKeywordString)){
                bun.putString("custom_area_string", customKeywordString);
            }
            ActivityUtil.jump(mActivity, AdvancedSearch2Activity.class, 0, bun);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 0 is forwarded: the second screen's data goes
        // unchanged to this screen's caller, and this screen closes too, so both screens leave
        // together. A cancel leaves this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }



    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // The adapter is null until iniList runs, for example while the area request is
            // pending, so checks are ignored then; the radio changes but the list does not.
            if (adapter == null) return;
           
           // Every category switch collapses the station list first, so a subway line's stations
           // never stay beside another category.
           hideStationList();
           
            switch (checkedId) {

                case R.id.field_near:
                    //埋点
                    addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DISTANCE, BIConstants.E_HOTEL_DISTANCE_NEAR, null));
                    // Nearby is the only case that sets adapterType itself; setData sets it to 1
                    // for every other case, so the adapter reads listNear here and listData for
                    // the rest.
                    adapterType = 0;
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.field_business_circle:
                    //埋点
                    addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DISTANCE, BIConstants.E_HOTEL_DISTANCE_BUSINESS, null));
                    // setData copies the category into listData, so the next clear of listData
                    // leaves the category list intact.
                    adapter.setData(listBusinessCircle);
                    break;
                case R.id.field_airport:
                    //埋点
                    addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DISTANCE, BIConstants.E_HOTEL_DISTANCE_AIRPORT, null));
                    adapter.setData(listAirport);
                    break;
                case R.id.field_subway:
                    //埋点
                    addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DISTANCE, BIConstants.E_HOTEL_DISTANCE_SUBWAY, null));
                    adapter.setData(listSubways);
                    break;
                case R.id.field_district:
                    //埋点
                    addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DISTANCE, BIConstants.E_HOTEL_DISTANCE_DISTRICT, null));
                    adapter.setData(listDistrict);
                    break;
                case R.id.field_scene:
                    // 景区
                    addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DISTANCE, BIConstants.E_HOTEL_DISTANCE_SCENE, null));
                    adapter.setData(listScence);
                    break;
                case R.id.field_hospital:
                    // 医院
                    addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DISTANCE, BIConstants.E_HOTEL_DISTANCE_HOSPITAL, null));
                    adapter.setData(listHospital);
                    break;
                case R.id.field_college:
                    //大学
                    addBeanToBITable(new BiInfoBean(BIConstants.P_HOTEL, BIConstants.M_HOTEL_DISTANCE, BIConstants.E_HOTEL_DISTANCE_COLLEGE, null));
                    adapter.setData(listCollege);
                    break;

            }
        }
    };

    /**
     * Subway line picked in the main list, kept so the station click can return it with the
     * station; reset to null when a non-subway area is picked.
     */
    AreaModel subwayAreaModel = null;
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {

            // The mTag 0 and mTag 1 branches do the same work; any other tag makes the click do
            // nothing.
            if (mTag == 0) {
                if (adapterType == 0) {
                    KeyValuePair near = listNear.get(position);
                    // Saved as area id -1, type 0 and the chosen distance. On the next visit
                    // onResume lets -1 through its > -2 test and format(0) checks the Nearby
                    // radio, and getView ticks the row with the same distance value.
                    app.lastSavedFieldInfo = new LocationFieldModel(-1, 0, near.getValue());

                    Intent data = new Intent();
                    data.putExtra("selected_near_distance", near);
                    setResult(Activity.RESULT_OK, data);
                    finish();

                } else if (adapterType == 1) {
                    AreaModel area = listData.get(position);
                    // Saved before the subway test, so a subway line is remembered with type 3
                    // even if no station is chosen afterwards.
                    app.lastSavedFieldInfo = new LocationFieldModel(area.getAreaid(), area.getAreatypeid(), -1);

                    // Type 3 is subway: instead of returning, the line's stations open beside the
                    // list and the result waits for a station click.
                    if (area.getAreatypeid() == 3) {
                        subwayAreaModel = area;
                        // position indexes listData, which holds a copy of listSubways while the
                        // subway radio is checked, so the same index finds the line in
                        // listSubways.
                        showStationList(position);
                    } else {
                        subwayAreaModel = null;
                        Intent data = new Intent();
                        data.putExtra("selected_area", area);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }

                }
            } else if (mTag == 1) {
                if (adapterType == 0) {
                    KeyValuePair near = listNear.get(position);
                    app.lastSavedFieldInfo = new LocationFieldModel(-1, 0, near.getValue());

                    Intent data = new Intent();
                    data.putExtra("selected_near_distance", near);
                    setResult(Activity.RESULT_OK, data);
                    finish();

                } else if (adapterType == 1) {
                    AreaModel area = listData.get(position);
                    app.lastSavedFieldInfo = new LocationFieldModel(area.getAreaid(), area.getAreatypeid(), -1);

                    if (area.getAreatypeid() == 3) {
                        subwayAreaModel = area;
                        showStationList(position);
                    } else {
                        subwayAreaModel = null;
                        Intent data = new Intent();
                        data.putExtra("selected_area", area);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }

                }
            }
        }
    };


    /**
     * Splits the space by weight: category bar 1, area list 1, station list 1.5, so of the total
     * 3.5 the stations get about 43%. It then loads the stations of line pos. The casts need all
     * three views to carry LinearLayout.LayoutParams, or they throw ClassCastException.
     */
    private void showStationList(int pos) {
        lvSubwayStation.setVisibility(View.VISIBLE);
        // 地铁站列表
        LinearLayout.LayoutParams stationListParams = (LinearLayout.LayoutParams) lvSubwayStation.getLayoutParams();
        stationListParams.weight = 1.5f;
        lvSubwayStation.setLayoutParams(stationListParams);
        // 分类栏
        LinearLayout.LayoutParams typeParams = (LinearLayout.LayoutParams) rgAreaType.getLayoutParams();
        typeParams.weight = 1;
        rgAreaType.setLayoutParams(typeParams);
        // 列表栏
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) lvFieldContent.getLayoutParams();
        params2.weight = 1;
        lvFieldContent.setLayoutParams(params2);

        // Null when no subway line existed when iniList ran; the station list is then shown with
        // no adapter.
        if (adapterSubwayStationAdapter != null) {
            adapterSubwayStationAdapter.setData(listSubways.get(pos).getChild());
        }
    }


    /**
     * Undoes showStationList: the station list goes and the area list grows to weight 2.2 against
     * the bar's 1. The guard skips the relayout when the list is already GONE.
     */
    private void hideStationList() {
        if (lvSubwayStation.getVisibility() != View.GONE) {

            lvSubwayStation.setVisibility(View.GONE);

            // 分类栏
            LinearLayout.LayoutParams typeParams = (LinearLayout.LayoutParams) rgAreaType.getLayoutParams();
            typeParams.weight = 1;
            rgAreaType.setLayoutParams(typeParams);
            // 列表栏
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) lvFieldContent.getLayoutParams();
            params2.weight = 2.2f;
            lvFieldContent.setLayoutParams(params2);

        }
    }


    /**
     * Created only in iniList, so it stays null until area data is available; the radio listener
     * depends on that null check.
     */
    AreaAdapter adapter = null;
    /**
     * Rows shown when adapterType is 1; starts as a copy of the business circle list.
     */
    List<AreaModel> listData;

    /**
     * Distance options shown when adapterType is 0; never null once iniList has run.
     */
    List<KeyValuePair> listNear;//附近
    List<AreaModel> listBusinessCircle;//商圈
    List<AreaModel> listAirport;//机场
    List<AreaModel> listSubways;//地铁
    List<AreaModel> listDistrict;//行政区域
    List<AreaModel> listHospital;//医院
    List<AreaModel> listScence;//景区
    List<AreaModel> listCollege;//大学


    /**
     * 适配器类型 0附近 1区域
     **/
    int adapterType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_advanced_search1, R.string.title_location_field, true);
        setTitleBgColor(getResources().getColor(R.color.yellow_main));

        iniValue();
        addEvent();

    }

    /**
     * Copy of app.lastSavedFieldInfo taken once in iniValue; a pick made during this visit doesn't
     * change it, so the ticks show the selection the screen opened with.
     */
    LocationFieldModel lastLocationFieldModel;
    @Override
    protected void onResume() {
        super.onResume();

        //选中上次保存的区域类型
        if (lastLocationFieldModel != null) {
            int areaId = lastLocationFieldModel.getCurrentLocationID();
            int areaTypeId = lastLocationFieldModel.getCurrentLocationIDType();
            // The -2 bound lets the nearby record through, whose area id is -1.
            if (areaId > -2 && areaTypeId > -2) {
                rgAreaType.check(format(areaTypeId));
            }
        }

    }

    /**
     * Maps area type ids 0 to 7 to their radio buttons; any other value returns 0.
     */
    private int format(int areaTypeId) {
        int radioButtonID = 0;
        switch (areaTypeId) {
            case 0://附近
                radioButtonID = R.id.field_near;
                break;
            case 1://商圈
                radioButtonID = R.id.field_business_circle;
                break;
            case 2://机场
                radioButtonID = R.id.field_airport;
                break;
            case 3://地铁
                radioButtonID = R.id.field_subway;
                break;
            case 4://行政区域
                radioButtonID = R.id.field_district;
                break;
            case 5://景区
                radioButtonID = R.id.field_scene;
                break;
            case 6://医院
                radioButtonID = R.id.field_hospital;
                break;
            case 7://大学
                radioButtonID = R.id.field_college;
                break;
        }
        return radioButtonID;
    }

    /**
     * Set only when mTag is 0 and handed to AdvancedSearch2Activity by the search button.
     */
    String customKeywordString = null;

    /**
     * 初始化变量
     **/
    private void iniValue() {
        Bundle bun = ActivityUtil.getComingBundle(mActivity);
        // Without EXTRA_TAG the screen keeps mTag 0 and the search layout stays visible.
        if (bun != null && bun.containsKey("EXTRA_TAG")) {
            mTag = bun.getInt("EXTRA_TAG");
            LogUtil.i((mTag == 0 ? "从首页界面进入" : "从酒店列表界面进入"));

            if (mTag == 1) {
                searchLayout.setVisibility(View.GONE);
            }

            if (mTag == 0) {
                customKeywordString = bun.getString("custom_area_string");
            }
        }

        lastLocationFieldModel = app.lastSavedFieldInfo;

        // Empty category lists; iniList fills them, possibly later when the request returns.
        listBusinessCircle = new ArrayList<AreaModel>();
        listAirport = new ArrayList<AreaModel>();
        listSubways = new ArrayList<AreaModel>();
        listDistrict = new ArrayList<AreaModel>();
        listHospital = new ArrayList<AreaModel>();
        listScence = new ArrayList<AreaModel>();
        listCollege = new ArrayList<AreaModel>();

        // The request is sent only when both caches are null; if just one is set, iniList treats
        // the other as empty.
        if (app.listAreaData == null && app.listNear == null) {
            httpGetAroundItemInfo();
        } else {
            iniList();
        }

        // Collapses the station list at start, so the area list opens at its full weight.
        hideStationList();
    }

    /**
     * Buckets each cached area by type id into the seven category lists. Type 0 and ids outside 1
     * to 7 are dropped, because nearby options come from app.listNear instead. Example: areas
     * typed 1, 3, 3 give one business circle and two subway lines, and the station adapter starts
     * with the first line's stations.
     */
    private void iniList() {
        for (AreaModel item : app.listAreaData != null ? app.listAreaData : new ArrayList<AreaModel>()) {
            switch (item.getAreatypeid()) {
                case 1://商圈
                    listBusinessCircle.add(item);
                    break;
                case 2://机场
                    listAirport.add(item);
                    break;
                case 3://地铁
                    listSubways.add(item);
                    break;
                case 4://行政区域
                    listDistrict.add(item);
                    break;
                case 5://景区
                    listScence.add(item);
                    break;
                case 6://医院
                    listHospital.add(item);
                    break;
                case 7://大学
                    listCollege.add(item);
                    break;
            }
        }

        // The list first shows distance options because adapterType starts at 0; listData holds
        // the business circles until a radio replaces them.
        if (listData == null) {
            listData = new ArrayList<AreaModel>();
            listData.addAll(listBusinessCircle);
        }

        listNear = app.listNear;
        if (listNear == null) {
            listNear = new ArrayList<KeyValuePair>();
        }

        // From here on the adapter exists, which lets the radio listener act.
        adapter = new AreaAdapter();
        lvFieldContent.setAdapter(adapter);
        if (adapterSubwayStationAdapter == null && listSubways != null && listSubways.size() > 0) {
            adapterSubwayStationAdapter = new SubwayStationAdapter(listSubways.get(0).getChild());
            lvSubwayStation.setAdapter(adapterSubwayStationAdapter);
        }
    }

    /**
     * Posts the local and selected city codes. On success it caches distances and areas on the
     * application object, so later visits skip the request, and then builds the lists. On error
     * only a log line is written, so the adapter stays null and the radio bar changes nothing.
     */
    private void httpGetAroundItemInfo() {
        RequestParams params = ParamsUtil.getInstance(mActivity);
        params.put(ConnectContants.CITY_ID_LOCAL, MikeApplication.realCityCode);
        params.put(ConnectContants.CITY_CODE, MikeApplication.cityCode);
        LogUtil.i("查询位置区域 请求参数=" + params.toString());
        HttpCilent.sendHttpPost(Url.SEARCH_CITY_AREA, params, AreaFieldResponseBean.class, new JsonResultCallBack() {

            @Override
            public void onSuccess(Object object) {
                AreaFieldResponseBean response = (AreaFieldResponseBean) object;
                LogUtil.i("查询位置区域 返回结果=" + response.toString());

                app.listNear = response.getDistance();
                app.listAreaData = response.getDatas();

                iniList();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.i("查询位置区域 返回结果" + " errorCode" + errorCode + ", errorMsg=" + errorMsg);
            }
        });
    }

    /**
     * 添加事件监听
     **/
    private void addEvent() {
        rgAreaType.setOnCheckedChangeListener(onCheckedChangeListener);
        lvFieldContent.setOnItemClickListener(onItemClickListener);

        tvSearch.setOnClickListener(btnListener);
        // A station click returns the subway line picked earlier, a true has_selected_station flag
        // and the station. It also stores the station id in app.lastSelectedStation, so the
        // station list ticks that station on a later visit.
        lvSubwayStation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SubwayStationBean bean = (SubwayStationBean) adapterSubwayStationAdapter.getItem(position);
                app.lastSelectedStation = new LocationFieldModel(0, 0, bean.getId(), 0);
                Intent data = new Intent();
                data.putExtra("selected_area", subwayAreaModel);
                data.putExtra("has_selected_station", true);
                data.putExtra("selected_station", bean);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }


    /**
     * Serves listNear or listData according to adapterType. Both lists are activity fields, so the
     * adapter holds no data of its own.
     */
    class AreaAdapter extends BaseAdapter {


        /**
         * Clears and refills the shared listData, so the list passed in is copied rather than
         * shared; it also always switches to area mode.
         */
        public void setData(List<AreaModel> newData) {
            listData.clear();
            listData.addAll(newData);
            adapterType = 1;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (adapterType == 0 ? listNear.size() : listData.size());
        }

        @Override
        public Object getItem(int position) {
            return (adapterType == 0 ? listNear.get(position) : listData.get(position));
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
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Ticks are set against the lastLocationFieldModel copy: a distance row is matched by
            // value and an area row by area id. Each branch sets the tick both ways, so a recycled
            // row never keeps an old tick.
            if (adapterType == 0) {

                KeyValuePair near = listNear.get(position);
                // Removes every occurrence of 附近 from the distance label before showing it.
                holder.areaText.setText(near.getName().replace("附近", ""));

                if (lastLocationFieldModel != null) {
                    if (lastLocationFieldModel.getDistanceValue() == near.getValue()) {
                        holder.ivTick.setSelected(true);
                    } else {
                        holder.ivTick.setSelected(false);
                    }
                } else {
                    holder.ivTick.setSelected(false);
                }
            } else {
                AreaModel data = listData.get(position);
                holder.areaText.setText(data.getAreaname());

                if (lastLocationFieldModel != null) {
                    if (lastLocationFieldModel.getCurrentLocationID() == data.getAreaid()) {
                        holder.ivTick.setSelected(true);
                    } else {
                        holder.ivTick.setSelected(false);
                    }
                } else {
                    holder.ivTick.setSelected(false);
                }
            }
            return convertView;
        }

        /**
         * Linear search of listData by area id; returns the index of the first match or -1. For
         * example, ids [5, 9] and id 9 give 1.
         */
        public int getPostionByid(int id) {

            int position = 0;
            for (AreaModel data : listData) {
                if (data.getAreaid() == id) {
                    return position;
                }
                position++;
            }

            return -1;
        }
    }

    /**
     * Keeps a reference to the given station list, not a copy, and setData swaps that reference. A
     * row is ticked when its id matches app.lastSelectedStation.
     */
    class SubwayStationAdapter extends BaseAdapter {

        List<SubwayStationBean> subwayStationBeans;

        public SubwayStationAdapter(List<SubwayStationBean> subwayStationBeans) {
            this.subwayStationBeans = subwayStationBeans;
        }

        public void setData(List<SubwayStationBean> subwayStationBeans) {
            this.subwayStationBeans = subwayStationBeans;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return subwayStationBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return subwayStationBeans.get(position);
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
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows are matched by station id alone, against the record written by the station
            // click listener in addEvent.
            SubwayStationBean bean = subwayStationBeans.get(position);
            holder.areaText.setText(bean.getcName());

            if (app.lastSelectedStation != null) {
                if (app.lastSelectedStation.getStationID() == bean.getId()) {
                    holder.ivTick.setSelected(true);
                } else {
                    holder.ivTick.setSelected(false);
                }
            } else {
                holder.ivTick.setSelected(false);
            }
            return convertView;
        }
    }



    /**
     * Caches a row's label and tick views in the row's tag, so a recycled row skips findViewById.
     * Both adapters inflate the same row layout and share this holder.
     */
    class ViewHolder {

        TextView areaText;
        ImageView ivTick;

        public ViewHolder(View view) {
            this.areaText = (TextView) view.findViewById(R.id.area_text);
            this.ivTick = (ImageView) view.findViewById(R.id.tick);
        }
    }
}
