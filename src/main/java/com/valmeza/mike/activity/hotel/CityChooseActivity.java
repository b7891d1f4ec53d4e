/*
 * Shows a list of cities from CityChooseListAdapter, seeded with the caller's city code, and hands
 * back the tapped city in the way the incoming EXTRA_TAG asks for. onCreate sets the layout, then
 * valueToView reads the incoming bundle and attaches the adapter to lvCityList, which findView
 * must already have set. It then attaches the click listener and makes the window fill the screen
 * from the top. With tag 0 a tap starts MainActivity with the chosen code and name; with tag 1 it
 * returns them as the result and finishes; with any other tag it only updates the adapter's
 * selection.
 */
package com.valmeza.mike.activity.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.adapter.CityChooseListAdapter;
import com.valmeza.mike.util.ActivityUtil;

/**
 * 首页 城市 选择页面
 */
public class CityChooseActivity extends BaseActivity {

    String currentCityCode;//当前选中城市编码
    CityChooseListAdapter adapter;
    /**
     * Stays -1 when the bundle has no EXTRA_TAG, and then taps only move the selection.
     */
    int purposeTag = -1;
    ListView lvCityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithDefaultTitle(R.layout.activity_city_choose, R.string.title_city_choose, true);
        valueToView();
        addEvent();
        initWindow();
    }


    private void valueToView() {
        Bundle bundle = ActivityUtil.getComingBundle(mActivity);
        currentCityCode = bundle.getString("city_code_user");
        adapter = new CityChooseListAdapter(mActivity, currentCityCode);
        lvCityList.setAdapter(adapter);
        purposeTag = bundle.getInt("EXTRA_TAG", -1);
    }

    private void addEvent() {
        lvCityList.setOnItemClickListener(onItemClickListener);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (adapter != null) {
                // The selection is moved first, and the code is then read back from the adapter
                // with getCityCode, while the name comes from the item at the tapped position.
                adapter.setSelectedPosition(position);
            }
            if (purposeTag == 0) {
                // Starts MainActivity rather than returning a result, and from_city_choose marks
                // the launch as coming from this screen.
                Intent backIntent = new Intent(mActivity, MainActivity.class);
                backIntent.putExtra("from_city_choose", true);
                Bundle bundle = new Bundle(2);
                bundle.putString("city_code_user", adapter.getCityCode());
                bundle.putString("city_code_name", (String) adapter.getItem(position));
                backIntent.putExtras(bundle);
                startActivity(backIntent);
            } else if (purposeTag == 1) {
                // Reuses the launching intent, so any extras it already carried are returned too;
                // putExtras replaces any with the same two keys.
                Intent backIntent = getIntent();
                Bundle bundle = new Bundle(2);
                bundle.putString("city_code_user", adapter.getCityCode());
                bundle.putString("city_code_name", (String) adapter.getItem(position));
                backIntent.putExtras(bundle);
                setResult(Activity.RESULT_OK, backIntent);
                finish();
            }
        }
    };

    @Override
    protected void findView() {
        lvCityList = (ListView) findViewById(R.id.city_list);
    }


    /**
     * 初始化窗口 位置 透明背景
     */
    private void initWindow() {
        //步骤1:设置位置
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.TOP;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度,设置高度
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        p.alpha = 1f;//设置透明度,1f完全不透明
        p.dimAmount = 0.5f;//设置背景变暗程度
        getWindow().setAttributes(p);
    }
}
