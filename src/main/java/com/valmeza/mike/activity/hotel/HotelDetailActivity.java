package com.valmeza.mike.activity.hotel;

import android.os.Bundle;

import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.hotel.HotelDetailFragment.HotelDetailFragment;

/**
 * Hosts the hotel detail; callers pass "hotel_model" (a HotelInfo) or "hotel_id" in the extras,
 * which become the fragment's arguments.
 */
public class HotelDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HotelDetailFragment fragment = new HotelDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        pushFragment(fragment);
    }
}
