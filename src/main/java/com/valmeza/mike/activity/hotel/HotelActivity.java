/*
 * Hosts the hotel list. It defaults the stay to today through tomorrow, takes a city code and
 * promo id from the launching intent, and pushes a HotelListFragment that receives the same
 * extras.
 */
package com.valmeza.mike.activity.hotel;

import android.graphics.PixelFormat;
import android.os.Bundle;

import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.hotel.hotelfragment.HotelListFragment;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.WebJsbean;

public class HotelActivity extends BaseActivity {
    public String mDateStart;
    public String mDateEnd;
    public String mCityCode = null;
    public int promoID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        //开始结束时间默认为今天明天
        mDateStart=app.todayDate;
        mDateEnd=app.tomorrowDate;

        // promoID stays 0 without the "promoid" extra.
        if(b !=null){
            if(b.containsKey("city_code_user"))
                mCityCode = b.getString("city_code_user");
            if (b.containsKey("promoid")) {
                promoID = b.getInt("promoid");
            }

            // This check comes after "city_code_user", so a web bean in the extras replaces any
            // passed code with the global city code.
            if (b.containsKey("EXTRA_WEBJSBEAN")) {
                WebJsbean webjsbean = (WebJsbean) b.getSerializable("EXTRA_WEBJSBEAN");
                mCityCode = MikeApplication.cityCode;

            }
        }
        addFragment();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    public void addFragment(){
        HotelListFragment fragment = new HotelListFragment();
        fragment.setArguments(getIntent().getExtras());
        pushFragment(fragment);
    }

}
