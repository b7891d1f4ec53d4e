package com.valmeza.mike.activity.hotel;

import android.os.Bundle;

import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.hotel.HotelDetailFragment.HotelDetailFragment;
import com.valmeza.mike.bean.WebJsbean;

/**
 * Hosts the hotel detail; callers pass "hotel_model" (a HotelInfo) or "hotel_id" in the extras,
 * which become the fragment's arguments.
 */
public class HotelDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HotelDetailFragment fragment = new HotelDetailFragment();
        Bundle extras = getIntent().getExtras();
        // A server-driven jump names the hotel in its WebJsbean; the fragment reads it as "hotel_id".
        if (extras.containsKey("EXTRA_WEBJSBEAN")) {
            extras.putString("hotel_id", ((WebJsbean) extras.getSerializable("EXTRA_WEBJSBEAN")).getParam().getHotelId());
        }
        // The fragment reads "hotel_id" under that tag; callers that name the hotel by id alone
        // (book again from an order) give no tag.
        if (!extras.containsKey("hotel_model") && !extras.containsKey("EXTRA_TAG")) {
            extras.putString("EXTRA_TAG", "EXTRA_WEBJSBEAN");
        }
        fragment.setArguments(extras);
        pushFragment(fragment);
    }
}
