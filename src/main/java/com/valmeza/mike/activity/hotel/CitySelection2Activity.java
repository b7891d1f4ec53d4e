/*
 * Lets the user pick a city from one ListView in which row 0 is the located city, row 1 holds a
 * grid of hot cities, and each row from 2 on is an entry of CityHelper's mCityList, so list
 * position p maps to mCityList index p - 2. The AlphabeticView jumps the list: the strings 定 and 热
 * go to rows 0 and 1, and a letter goes to the row found by getCapitalPosition2 plus the same
 * offset of 2. When EXTRA_TAG is 0, tapping the located city, a hot city or a normal city sets a
 * RESULT_OK intent carrying a city_bean and finishes; with any other tag these taps return
 * nothing. A hot city is highlighted when its code equals the incoming city_code_user.
 */
package com.valmeza.mike.activity.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.CityBean;
import com.valmeza.mike.common.CityHelper;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.view.AlphabeticView;
import com.valmeza.mike.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CitySelection2Activity extends BaseActivity {
    ListView lvListView;
    LayoutInflater mInflater;
    CityHelper mCityHelper;
    CityListAdapter cityListAdapter;
    HotCityAdapter hotCityAdapter;
    /**
     * Stays -1 when EXTRA_TAG is absent, and then none of the taps finish the screen.
     */
    int purposeTag = -1;
    String currentCityCode;//当前选中城市编码
    /**
     * Holds the same list object as the CityHelper instance, so both adapters read the helper's
     * data directly.
     */
    List<CityBean> mCityList;
    AlphabeticView alphabeticView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_city_selection2, R.string.title_city_choose, true);
        iniValue();
        addEvent();
    }

    private void addEvent() {
        lvListView.setOnItemClickListener(onItemClickListener);
        lvListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                LogUtil.i("firstVisibleItem=" + firstVisibleItem + ",totalItemCount=" + totalItemCount + ",visibleItemCount=" + visibleItemCount);
                // When every row fits on screen (for example 5 visible of 5 in total), the letter
                // index is hidden; nothing in this class shows it again.
                if (visibleItemCount == totalItemCount) {
                    alphabeticView.setVisibility(View.GONE);
                }
            }
        });
        alphabeticView.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
                // Row 0 uses the located city kept on MikeApplication rather than an entry of
                // mCityList.
                String cityCode = MikeApplication.realCityCode;
                String cityName = MikeApplication.realCityName;
                if (purposeTag == 0) {
                    //返回定位城市
                    Intent backIntent = new Intent();
                    backIntent.putExtra("from_city_choose", true);
                    Bundle bundle = new Bundle(2);
                    bundle.putString("city_code_user", cityCode);
                    bundle.putString("city_code_name", cityName);
                    backIntent.putExtras(bundle);
                    // Besides the code and the name, the result carries the CityBean that
                    // CityHelper looks up for the located code.
                    CityBean locateCity = mCityHelper.getCityBean(cityCode);
                    backIntent.putExtra("city_bean", locateCity);
                    setResult(Activity.RESULT_OK, backIntent);
                    finish();
                }

            } else if (position == 1) {
                //热门城市

            } else {
                if (cityListAdapter != null) {
                    // Skips the two header rows; for example, position 5 reads mCityList index 3.
                    CityBean city = mCityList.get(position - 2);
                    if (purposeTag == 0) {
                        Intent backIntent = new Intent();
                        backIntent.putExtra("city_bean", city);
                        setResult(Activity.RESULT_OK, backIntent);
                        finish();
                    }
                }
            }
        }
    };
    private AlphabeticView.OnTouchingLetterChangedListener onTouchingLetterChangedListener = new AlphabeticView.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {
            if (lvListView != null) {
                if ("定".equals(s)) {
                    //显示定位城市
                    lvListView.setSelection(0);
                } else if ("热".equals(s)) {
                    lvListView.setSelection(1);
                } else {
                    // The value -1 means no city for this letter, and the list then stays where it
                    // is; otherwise 2 is added for the two header rows.
                    int capitalPosition = mCityHelper.getCapitalPosition2(s);
                    if (capitalPosition != -1) {
                        lvListView.setSelection(capitalPosition + 2);
                    }
                }
            }
        }
    };

    private void iniValue() {
        // Reads the incoming extras before the adapter is built, because the hot-city adapter
        // compares each city against currentCityCode.
        setTitleBgColor(getResources().getColor(R.color.yellow_main));
        Bundle bundle = ActivityUtil.getComingBundle(mActivity);
        purposeTag = bundle.getInt("EXTRA_TAG", -1);
        currentCityCode = bundle.getString("city_code_user");
        mInflater = LayoutInflater.from(mActivity);
        mCityHelper = CityHelper.getInstance(mActivity);
        mCityList = mCityHelper.mCityList;
        cityListAdapter = new CityListAdapter();
        lvListView.setAdapter(cityListAdapter);
    }

    @Override
    protected void findView() {
        lvListView = (ListView) findViewById(R.id.city_list);
        alphabeticView = (AlphabeticView) findViewById(R.id.cityLetterListView);
    }


    class CityListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Two header rows come before the cities, so an empty mCityList still shows the
            // located-city and hot-city rows.
            return mCityList.size() + 2;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Maps row 0 to type 0, row 1 to type 1, and every later row to type 2, matching the
            // three types declared above.
            int type = 2;
            if (position == 0) {
                type = 0;
            } else if (position == 1) {
                type = 1;
            }
            return type;
        }

        @Override
        public Object getItem(int position) {
            // In this class it is called only from dealWithTypeThree, that is, for rows from 2 on.
            return mCityList.get(position - 2);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                convertView = dealWithTypeOne(position, convertView, parent);
            } else if (viewType == 1) {
                convertView = dealWithTypeTwo(position, convertView, parent);
            } else if (viewType == 2) {
                convertView = dealWithTypeThree(position, convertView, parent);
            }
            return convertView;
        }

        public View dealWithTypeOne(int position, View convertView, ViewGroup parent) {
            // Inflated anew on each call without using convertView, and the hint is shown when
            // CityHelper does not count the located name as an available city.
            View view = mInflater.inflate(R.layout.item_citylist_locate_city, null);

            TextView tvLocateCity = (TextView) view.findViewById(R.id.locatecity);
            TextView unavailableCityHint = (TextView) view.findViewById(R.id.wrongcityhint);
            tvLocateCity.setText(MikeApplication.realCityName);
            if (mCityHelper.isInAvailableCity(MikeApplication.realCityName)) {
                unavailableCityHint.setVisibility(View.GONE);
            } else {
                unavailableCityHint.setVisibility(View.VISIBLE);
            }
            return view;
        }

        public View dealWithTypeTwo(int position, View convertView, ViewGroup parent) {
            // Each time this row is built, a new HotCityAdapter refilters mCityList and replaces
            // the field that the click listener below reads.
            View view = mInflater.inflate(R.layout.item_citylist_hotcity, null);

            MyGridView gv = (MyGridView) view.findViewById(R.id.hotcities);
            hotCityAdapter = new HotCityAdapter();
            gv.setAdapter(hotCityAdapter);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Toggles the tapped cell's selected state, and then returns that city only
                    // when the tag is 0.
                    view.setSelected(!view.isSelected());
                    if (hotCityAdapter != null) {
                        CityBean city = (CityBean) hotCityAdapter.getItem(position);
                        if (purposeTag == 0) {
                            Intent backIntent = new Intent();
                            backIntent.putExtra("city_bean", city);
                            setResult(Activity.RESULT_OK, backIntent);
                            finish();
                        }
                    }
                }
            });
            return view;
        }

        public View dealWithTypeThree(final int position, View convertView, ViewGroup parent) {
            ViewHolderNormalCity holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_city_selection, null);
                holder = new ViewHolderNormalCity(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderNormalCity) convertView.getTag();
            }

            final CityBean city = (CityBean) getItem(position);
            // Hidden first so that a recycled row does not keep the letter of the city it last
            // showed, and shown again only for title entries, using the first character of
            // getCapital.
            holder.tvAlphbetica.setVisibility(View.GONE);
            holder.tvCityName.setText(city.getCityname());

            if (city.isTitle()) {
                holder.tvAlphbetica.setText(city.getCapital().substring(0, 1));
                holder.tvAlphbetica.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }


    class HotCityAdapter extends BaseAdapter {
        private List<CityBean> hotCityList = null;

        public HotCityAdapter() {
            hotCityList = new ArrayList<CityBean>();
            // Keeps the hot cities in their mCityList order.
            for (CityBean city : mCityList) {
                if (city.isHotCity()) {
                    hotCityList.add(city);
                }
            }
            LogUtil.i("城市列表 一共有" + hotCityList.size() + "个热门城市。");
        }

        private boolean isSelectedCity(CityBean city) {
            // Gives false when no city code came in, so no cell is highlighted.
            return city.getCitycode().equals(currentCityCode);
        }

        @Override
        public int getCount() {
            return hotCityList.size();
        }

        @Override
        public Object getItem(int position) {
            return hotCityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_hot_cities, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CityBean model = (CityBean) getItem(position);
            holder.tvCity.setText(model.getCityname());
            holder.tvCity.setSelected(isSelectedCity(model));
            return convertView;
        }
    }

    static class ViewHolder {
        TextView tvCity;

        public ViewHolder(View view) {
            tvCity = (TextView) view.findViewById(R.id.hot_city_name);
        }
    }

    /**
     * 普通城市视图类
     */
    static class ViewHolderNormalCity {
        LinearLayout ll_halfBottom;
        TextView tvCityName, tvAlphbetica;

        public ViewHolderNormalCity(View view) {
            tvCityName = (TextView) view.findViewById(R.id.tvCityName);
            ll_halfBottom = (LinearLayout) view.findViewById(R.id.halfBottom);
            tvAlphbetica = (TextView) view.findViewById(R.id.alphbetica);
            // Setting a listener makes the letter label clickable, so a tap on it is taken by the
            // label and only logged, and it does not reach the list's item click.
            tvAlphbetica.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LogUtil.i("不响应点击事件,text=" + ((TextView) v).getText().toString());
                }
            });
        }
    }

}
