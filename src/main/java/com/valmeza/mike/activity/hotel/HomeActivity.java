/*
 * Hosts the home screen layout, with a tab host and a home fragment, and forwards results from
 * picker screens to that fragment. Starting coordinates and a city name come from the launching
 * bundle. Results returned with RESULT_OK are routed by request code: 0 delivers a selected city,
 * and 2 delivers either a typed keyword or a chosen area.
 */
package com.valmeza.mike.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.amap.api.location.AMapLocation;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.main.fragment.HomeFragment;
import com.valmeza.mike.bean.AreaModel;
import com.valmeza.mike.bean.CityBean;
import com.valmeza.mike.util.ActivityUtil;

public class HomeActivity extends BaseActivity {
    private TabHost tabHost;

    /**
     * Starting position and city name from the launching bundle; they stay null and 0 when the
     * bundle lacks "user_lat".
     */
    public String originalCityName = null;
    public double originalLat = 0;
    public double originalLng = 0;
    public AMapLocation aLocation;

    HomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Bundle bundle = ActivityUtil.getComingBundle(mActivity);
        // Only the presence of "user_lat" gates this block, so "user_lng" and "city_code_name" are
        // read without their own checks.
        if (bundle != null && bundle.containsKey("user_lat")) {
            originalLat = bundle.getDouble("user_lat");
            originalLng = bundle.getDouble("user_lng");
            originalCityName = bundle.getString("city_code_name");
        }

        hideTitleBar();
        tabHost = (TabHost) contentView.findViewById(R.id.tabhost);
        tabHost.setup();
        // The home fragment is declared in the layout, so it is found by id rather than added
        // here; it may be null, which onActivityResult checks before each use.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.home);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; other result codes and any request code other than 0
        // or 2 are ignored.
        switch (resultCode) {
            case RESULT_OK: {
                switch (requestCode) {
                    case 0: {
                        if (homeFragment != null && data != null)
                            homeFragment.setSelectedCity((CityBean) data.getSerializableExtra("city_bean"));
                    }
                    break;
                    case 2: {
                        if (homeFragment != null && data != null) {
                            // A typed area string takes precedence: when "custom_area_string" is
                            // present, any "selected_area" extra is ignored.
                            if (data.hasExtra("custom_area_string"))
                                homeFragment.setSelectedKeyword(data.getStringExtra("custom_area_string"));
                            else {
                                if (data.hasExtra("selected_area")) {
                                    homeFragment.setSelectedArea((AreaModel) data.getSerializableExtra("selected_area"));
                                }
                            }
                        }
                    }
                    break;
                }
            }
            break;
        }
    }

}
