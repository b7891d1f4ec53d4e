/*
 * Shows a hotel's detail screen, where three fragments declared in the layout are switched by a
 * radio group. onCreate styles the title bar, copies the hotel name, id, coordinates and city name
 * from the intent extras, then sets the layout. initView reads the starting tab flag and binds the
 * buttons. changeFragment then checks the matching button. The resulting check-change event runs
 * onCheckedChanged, which hides the other two fragments, shows the chosen one and tells the
 * registered listener which fragment is now visible.
 */
package com.valmeza.mike.activity.hotel;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.hotel.hotelfragment.CurrentTabSelectListener;
import com.valmeza.mike.bean.HotelInfoBean;

public class HotelCriticalAndDescriptionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private ImageView back;
    private TextView title;
    private RadioGroup radioGroup;
    private RadioButton criticalfragment_bt, descriptionfragment_bt, mapfotelroutefragment_bt;

    /**
     * Values of the "fragment_flag" extra; changeFragment also accepts 0x03, which checks
     * mapfotelroutefragment_bt.
     */
    public static final int CRITICAL = 0x00;
    public static final int DESC = 0x01;
    /**
     * Starting tab read in initView; it defaults to DESC when the extra is absent.
     */
    private int flag;
    private FragmentManager fm;
    public String hotelID = "";
    /**
     * Default city name kept when the intent has no "city_code_name" extra.
     */
    public String hotelCityName = "上海";
    /**
     * Both coordinates stay 0.0 when the "lat" or "lng" extra is absent.
     */
    public double hotellatitude;
    public double hotellongitude;

    public HotelInfoBean infoBean;

    /**
     * Single listener told of every tab switch; it is null until setOnCurrentTabSelectListener is
     * called, and a later call replaces the earlier listener.
     */
    public CurrentTabSelectListener currentTabSelectListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        getTitleName().setTextColor(getResources().getColor(R.color.color_333333));
        getTitleRealtiveLayout().setBackgroundResource(R.color.yellow_main);
        showTitleBar();
        getTitleRightBt().setVisibility(View.GONE);

        if (bundle != null) {
            if (bundle.containsKey("EXTRA_HOTEL_NAME"))
                getTitleName().setText(bundle.getString("EXTRA_HOTEL_NAME"));
            if (bundle.containsKey("hotel_id")) {
                hotelID = bundle.getString("hotel_id");
            }
            if (bundle.containsKey("lat")) {
                hotellatitude = bundle.getDouble("lat");
            }
            if (bundle.containsKey("lng")) {
                hotellongitude = bundle.getDouble("lng");
            }
            if (bundle.containsKey("city_code_name")) {
                hotelCityName = bundle.getString("city_code_name");
            }
        }

        // initView must run before changeFragment: it reads the flag and binds the buttons, the
        // fragment manager and the check listener that the switch depends on.
        setContentView(R.layout.activity_hotel_critical_and_description);
        initView();
        changeFragment(flag);
    }

    private void initView() {
        flag = getIntent().getIntExtra("fragment_flag", DESC);
        fm = getSupportFragmentManager();
        radioGroup = (RadioGroup) findViewById(R.id.hotel_detail_fragment_radiogroup);
        criticalfragment_bt = (RadioButton) findViewById(R.id.criticalfragment_bt);
        descriptionfragment_bt = (RadioButton) findViewById(R.id.descriptionfragment_bt);
        mapfotelroutefragment_bt = (RadioButton) findViewById(R.id.mapfotelroutefragment_bt);

        radioGroup.setOnCheckedChangeListener(this);
    }

    private void changeFragment(int flag) {

        // Checking a button fires onCheckedChanged, which does the actual fragment switch. A
        // button that is already checked is left alone, so no change event fires for it, and a
        // flag matching no case changes nothing.
        switch (flag) {
            case CRITICAL:
                if (!criticalfragment_bt.isChecked())
                    criticalfragment_bt.setChecked(true);
                break;
            case DESC:
                if (!descriptionfragment_bt.isChecked())
                    descriptionfragment_bt.setChecked(true);
                break;
            case 0x03:
                if (!mapfotelroutefragment_bt.isChecked())
                    mapfotelroutefragment_bt.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each switch hides two fragments and shows the third in one committed transaction,
        // looking each one up by id. The fragments are only hidden, not removed, so they are not
        // recreated when shown again.
        FragmentTransaction ft = fm.beginTransaction();
        switch (checkedId) {
            case R.id.criticalfragment_bt:
                ft.hide(fm.findFragmentById(R.id.descriptionfragment))
                        .hide(fm.findFragmentById(R.id.mapfotelroutefragment))
                        .show(fm.findFragmentById(R.id.criticalfragment)).commit();
                // The listener receives a fixed string naming the shown fragment:
                // "criticalfragment", "descriptionfragment" or "mapfotelroutefragment".
                if (currentTabSelectListener != null)
                    currentTabSelectListener.onCurrentTabSelectListener("criticalfragment");
                break;
            case R.id.descriptionfragment_bt: {
                ft.hide(fm.findFragmentById(R.id.criticalfragment))
                        .hide(fm.findFragmentById(R.id.mapfotelroutefragment))
                        .show(fm.findFragmentById(R.id.descriptionfragment)).commit();
                if (currentTabSelectListener != null)
                    currentTabSelectListener.onCurrentTabSelectListener("descriptionfragment");
            }
            break;
            case R.id.mapfotelroutefragment_bt:
                ft.hide(fm.findFragmentById(R.id.descriptionfragment))
                        .hide(fm.findFragmentById(R.id.criticalfragment))
                        .show(fm.findFragmentById(R.id.mapfotelroutefragment)).commit();
                if (currentTabSelectListener != null)
                    currentTabSelectListener.onCurrentTabSelectListener("mapfotelroutefragment");
                break;

        }
    }

    public void setOnCurrentTabSelectListener(CurrentTabSelectListener ontsl) {
        currentTabSelectListener = ontsl;
    }


}
