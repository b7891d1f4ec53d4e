/*
 * Shows a city picker made of three parts: a header with the currently located city, a grid of hot
 * cities and an expandable list of all cities grouped by key, with a letter bar for jumping
 * between groups. City data comes from CityHelper, and the previously chosen city comes from
 * SharedPrefsUtil. A location fix fills the header and stores the located city. A district lookup
 * then supplies its code. Picking any city posts a CitySelectEvent through EventBusManager and
 * goes back. Views must be bound in onCreateView before initValue runs, and they are unbound in
 * onDestroyView.
 */
package com.valmeza.mike.activity.hotel;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.valmeza.imike.location.MapLocation;
import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.location.SimpleMapLocationListener;
import com.valmeza.imike.model.City;
import com.valmeza.imike.model.CityList;
import com.valmeza.mike.Event.CitySelectEvent;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.common.CityHelper;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.view.AlphabeticView;
import com.valmeza.mike.view.ContentsBar;
import com.valmeza.mike.view.MyGridView;
import com.valmeza.tools.EventBusManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CityListFragment extends BaseFragment {

    /**
     * Cached city index from CityHelper, read again in setCityList each time initValue runs.
     */
    private CityList cityDatas;
    /**
     * Code of the previously chosen city, read from prefs in initValue; the hot-city cell with an
     * equal code is drawn as selected.
     */
    private String selectCityCode;

    @Bind(R.id.locatecity)
    TextView tvLocate;
    private HotCityAdapter hotCityAdapter;
    @Bind(R.id.hotcities)
    MyGridView hotcities;

    @Bind(R.id.wrongcityhint)
    TextView wrongcityhint;
    @Bind(R.id.textview1)
    ContentsBar textview1;
    @Bind(R.id.city_list)
    ExpandableListView cityList;
    @Bind(R.id.cityLetterListView)
    AlphabeticView cityLetterListView;
    @Bind(R.id.textView2)
    ContentsBar textView2;


    private CityListListener cityListListener;
    private com.valmeza.mike.common.CityHelper mCityHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A city passed under "city_bean" is shown at once. If the arguments carry none, a
        // location request starts so the header can be filled later.
        if (getArguments() != null) {
            locationCity = (City) getArguments().getSerializable("city_bean");
            if (locationCity == null) {
                MapLocationProvider.newInstance(getActivity()).startLocation();
            }
        }
        mCityHelper = CityHelper.getInstance(getActivity());
        cityDatas = mCityHelper.getCityList();
        // A null index makes the helper load its data. setCityList asks the helper again rather
        // than trusting this field, so a later initValue can pick up the loaded list.
        if (cityDatas == null) {
            CityHelper.getInstance(getActivity()).init();
        }
    }

    // Page view tracking is woven around this method by CitySelectTrace
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * The located city; null means no fix and is shown as the cannot-locate text. It is set from
     * the arguments, filled by the location callback and cleared on a failed fix.
     */
    private City locationCity = null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_city, container, false);
        // Binding here fills the view fields that initValue, setLocationCity and setCityList write
        // to; onDestroyView unbinds them.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initValue needs the bound views. addEvent hooks the letter bar whose letters setCityList
        // supplies.
        initValue();
        addEvent();

        // A listener is registered and location started on every view creation. Its callbacks may
        // arrive after the view is gone, which is why each redraw checks getView.
        MapLocationProvider.newInstance(getActivity()).setLocationListener(new SimpleMapLocationListener() {
            @Override
            public void onLocationChanged(MapLocation mapLocation) {
                // As on the home screen, a fix at latitude or longitude 0 is a failed one.
                if (mapLocation != null && mapLocation.getLatitude() != 0 && mapLocation.getLongitude() != 0) {
                    // Opened without a located city, the picker fills in a new one.
                    if (locationCity == null) {
                        locationCity = new City();
                    }
                    // Each 市 character is removed from the displayed name. The coordinates come
                    // from the same fix, but the city code is filled only by the lookup below.
                    locationCity.setCityName(mapLocation.getCity().replace("市",""));
                    locationCity.setLatitude(mapLocation.getLatitude());
                    locationCity.setLongitude(mapLocation.getLongitude());
                    // The district search is keyed by the unmodified city name. Until it succeeds,
                    // locationCity keeps whatever code it had before, or none.
                    MapLocationProvider.searchDistrictAnsy(getActivity(), mapLocation.getCity(), new DistrictSearch.OnDistrictSearchListener() {
                        @Override
                        public void onDistrictSearched(DistrictResult districtResult) {
                            // Error code 0 with a district means success. Only then does the first
                            // district's adcode become the city code, stored both globally and in
                            // prefs, before the header is redrawn.
                            if (districtResult != null && districtResult.getAMapException().getErrorCode() == 0
                                    && districtResult.getDistrict() != null && !districtResult.getDistrict().isEmpty()) {
                                DistrictItem item = districtResult.getDistrict().get(0);
                                locationCity.setCityCode(item.getAdcode());
                                MikeApplication.realCityCode = item.getAdcode();
                                SharedPrefsUtil.saveLocationCity(locationCity);
                                // Prefs and globals are updated even without a view, but the
                                // header is redrawn only while the layout exists.
                                if (getView() != null) {
                                    setLocationCity();
                                }
                            }
                        }
                    });
                } else {
                    // A failed fix clears the located city and redraws the whole page, so the
                    // header shows the cannot-locate text.
                    locationCity = null;
                    initValue();
                }
            }
        }).startLocation();


    }


    @Nullable
    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle title = new CommonTitle();
        title.setTitle("选择城市");
        title.setLeftActionImage(R.drawable.fanhui);
        return title;
    }

    /**
     * 初始化
     */
    private void initValue() {
        // Every step writes to bound views, so nothing happens without a view. A fresh hot-city
        // adapter is built on each call so it reads the selected code set just above.
        if (getView() != null) {
            City city = SharedPrefsUtil.getSelectedCity();
            selectCityCode = city == null ? null : city.getCityCode();
            setLocationCity();
            textView2.initCityListView("热门城市");
            hotCityAdapter = new HotCityAdapter();
            hotcities.setAdapter(hotCityAdapter);
            setCityList();
        }

    }

    private void setLocationCity() {
        textview1.initCityListView("当前定位城市");
        // With no city, the wrong-city hint is hidden. With a city, the hint's visibility is left
        // as it was.
        if (locationCity == null) {
            tvLocate.setText("无法获取当前城市");
            tvLocate.setVisibility(View.VISIBLE);
            wrongcityhint.setVisibility(View.GONE);
        } else {
            tvLocate.setText(locationCity.getCityName());
            tvLocate.setVisibility(View.VISIBLE);
        }
    }


    private void setCityList() {
        cityDatas = CityHelper.getInstance(getActivity()).getCityList();
        if (cityDatas != null) {
            // The group keys are copied once into data, and the same list feeds both the letter
            // bar and the adapter, so letter position n matches group n. For example, with keys A,
            // B and C, touching B at position 1 selects group 1.
            List<String> data = new ArrayList<>();
            if (cityDatas.getCityLists() != null) {
                data.addAll(cityDatas.getCityLists().keySet());
                cityLetterListView.setAlphabetic(data);
                cityListAdapter = new CityListAdapter(data, cityDatas.getCityLists());
                cityList.setAdapter(cityListAdapter);
                // All groups start expanded. The group click listener returns true and so consumes
                // the click, which keeps users from collapsing them.
                for (int i = 0; i < cityListAdapter.getGroupCount(); i++) {
                    cityList.expandGroup(i);
                }
                cityList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView expandableListView, View view,
                                                int i, long l) {
                        return true;
                    }

                });
            }
        }
    }




    /**
     * 定位城市选择
     */
    @OnClick(R.id.locatecity)
    public void setLocatecity() {
        // Taps do nothing until a city is known. The event is flagged as a location pick, and
        // unlike hot or list picks, the global city code is not changed here.
        if (locationCity != null) {
            EventBusManager.getInstance().post(new CitySelectEvent(locationCity, true));
            handleBack();
        }

    }

    @OnItemClick(R.id.hotcities)
    public void setOnHotCitiesItemClickListener(AdapterView<?> parent, View view, int position,
                                                long id) {

        // Toggles the tapped cell's selected state before the page closes.
        view.setSelected(!view.isSelected());
        if (hotCityAdapter != null) {
            // The position indexes the same hot-city list the grid shows. The picked code becomes
            // the global city code before the event is posted and the page goes back.
            final City city = (City) hotCityAdapter.getItem(position);
            MikeApplication.cityCode = city.getCityCode();
            EventBusManager.getInstance().post(new CitySelectEvent(city, false));
            handleBack();
        }
    }

    private void addEvent() {
        cityLetterListView.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
    }

    private CityListAdapter cityListAdapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private AlphabeticView.OnTouchingLetterChangedListener onTouchingLetterChangedListener = new AlphabeticView.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s, int position) {
            if (cityList != null && cityListAdapter != null) {
                // Drops letters beyond the last group. For example, position 5 is ignored when
                // only groups 0 to 4 exist.
                if (position < cityListAdapter.getGroupCount()) {
                    cityList.setSelectedGroup(position);
                }
            }

        }
    };

    /**
     * Two-level list: the groups are the keys in the order given, and the children are the cities
     * mapped to each key. A key with no map entry has zero children.
     */
    class CityListAdapter extends BaseExpandableListAdapter {
        private Map<String, List<City>> citys;
        private List<String> capitals;

        CityListAdapter(List<String> c, Map<String, List<City>> city) {
            super();
            this.citys = city;
            capitals = c;
        }

        @Override
        public int getGroupCount() {
            return capitals == null ? 0 : capitals.size();
        }

        @Override
        public int getChildrenCount(int i) {
            return citys != null && citys.get(capitals.get(i)) != null ? citys.get(capitals.get(i)).size() : 0;
        }

        @Override
        public Object getGroup(int i) {
            return capitals.get(i);
        }

        @Override
        public City getChild(int i, int i1) {
            // Expects the group's key to map to a list that holds index i1. getChildrenCount
            // limits the indexes the list view asks for.
            return citys.get(capitals.get(i)).get(i1);
        }

        @Override
        public long getGroupId(int i) {
            return 0;
        }

        @Override
        public long getChildId(int i, int i1) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            ViewHolderGroup holder = null;

            // A recycled row brings its holder back through the tag. The font is applied only when
            // a row is first inflated.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_city_capital, null);
                holder = new ViewHolderGroup(view);
                view.setTag(holder);
                FontManager.applyFont(view);
            } else {
                holder = (ViewHolderGroup) view.getTag();
            }

            holder.tv_capital.setText(capitals.get(i));
            return view;
        }

        @Override
        public View getChildView(int i, int k, boolean b, View view, ViewGroup viewGroup) {
            ViewHolderNormalCity holder = null;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_city, null);
                holder = new ViewHolderNormalCity(view);
                view.setTag(holder);
                FontManager.applyFont(view);

            } else {
                holder = (ViewHolderNormalCity) view.getTag();
            }

            final City city = citys.get(capitals.get(i)).get(k);

            holder.tvCityName.setText(city.getCityName());
            // The divider is hidden under the last city of each group. With 3 cities, k = 2 hides
            // it, while k = 0 and k = 1 show it.
            if (k == getChildrenCount(i) - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            // Padding is in pixels: 24 on the left and right, none on the top and bottom.
            view.setPadding(24, 0, 24, 0);

            // A new listener is set each time a row is bound, so a recycled row selects the city
            // it now shows, not the one it showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MikeApplication.cityCode = city.getCityCode();
                    EventBusManager.getInstance().post(new CitySelectEvent(city, false));
                    handleBack();
                }
            });
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return false;
        }
    }

    static class ViewHolderGroup {
        TextView tv_capital;

        public ViewHolderGroup(View v) {
            tv_capital = (TextView) v.findViewById(R.id.tv_capital);
        }
    }

    static class ViewHolderNormalCity {
        TextView tvCityName;
        View line;

        public ViewHolderNormalCity(View v) {
            tvCityName = (TextView) v.findViewById(R.id.tvCityName);
            line = v.findViewById(R.id.line);
        }
    }


    public interface CityListListener {
        void onSelected(City city, boolean isLocation);
    }

    public void setCityListListener(CityListListener cityListListener) {
        this.cityListListener = cityListListener;
    }

    /**
     * Grid of hot cities, read from the helper once at construction. The constructor logs the
     * list's size, so it needs a non-null list.
     */
    class HotCityAdapter extends BaseAdapter {
        private List<City> hotCityList = null;

        public HotCityAdapter() {
            hotCityList = mCityHelper.getHotCityList();
            LogUtil.d("城市列表 一共有" + hotCityList.size() + "个热门城市。");
        }

        private boolean isSelectedCity(City city) {
            // TextUtils.equals counts two nulls as equal, so with no selected city, a hot city
            // without a code is also marked selected.
            return TextUtils.equals(city.getCityCode(), selectCityCode);
        }

        @Override
        public int getCount() {
            return hotCityList == null ? 0 : hotCityList.size();
        }

        @Override
        public Object getItem(int pos) {
            return hotCityList.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View covertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (covertView == null) {
                covertView = getActivity().getLayoutInflater().inflate(R.layout.item_hot_cities, null);
                holder = new ViewHolder(covertView);
                covertView.setTag(holder);
                FontManager.applyFont(covertView);
            } else {
                holder = (ViewHolder) covertView.getTag();
            }
            City model = (City) getItem(pos);
            String cityName = model.getCityName();
            // Names of up to 4 characters are shown whole. Longer names keep their first two
            // characters, an ellipsis and the last character, so a six-character name ABCDEF
            // becomes AB…F.
            if (cityName.length() <= 4) {
                holder.tvCity.setText(model.getCityName());
            } else {
                cityName = cityName.substring(0, 2) + "…" + cityName.substring(cityName.length() - 1, cityName.length());
                holder.tvCity.setText(cityName);
            }
            holder.tvCity.setSelected(isSelectedCity(model));

            return covertView;
        }
    }

    static class ViewHolder {
        TextView tvCity;

        public ViewHolder(View v) {
            tvCity = (TextView) v.findViewById(R.id.hot_city_name);
        }
    }

}
