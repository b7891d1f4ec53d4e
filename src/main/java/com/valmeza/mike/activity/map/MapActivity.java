/*
 * Opens a map route fragment, passing it the launching intent's extras as its arguments, and shows
 * it through the base activity's pushFragment.
 */
package com.valmeza.mike.activity.map;

import android.os.Bundle;

import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.hotel.MapRouteFragment;

public class MapActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapRouteFragment mapRouteFragment = new MapRouteFragment();
        mapRouteFragment.setArguments(getIntent().getExtras());

        pushFragment(mapRouteFragment);
    }
}
