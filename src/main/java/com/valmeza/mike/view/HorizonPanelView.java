/*
 * Shows one hotel cell. It inflates the panel layout into itself, fills the name, price, rating,
 * distance and photo from a HotelInfo given through setHotel, and opens the hotel detail screen
 * when tapped. The constructor must inflate and bind before addEvent runs, because addEvent
 * touches mLine and layout. The click handler reads the hotel field that setHotel stores, so taps
 * before setHotel do nothing.
 */
package com.valmeza.mike.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.Image;
import com.valmeza.imike.model.PhotoInfo;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.main.HomeFragment32;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.util.UnitUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 对应item_home_panel_horizon.xml中的每一格
 */
public class HorizonPanelView extends LinearLayout {
    /**
     * Kept for string formatting, the analytics call and starting the detail activity.
     */
    Context mContext;

    @Bind(R.id.hotelName)
    TextView tvHotelName;
    @Bind(R.id.priceNum)
    TextView tvPrice;
    @Bind(R.id.hotelImage)
    ImageView ivHotel;
    @Bind(R.id.distance)
    TextView tvDistance;
    @Bind(R.id.rating_text)
    TextView tvRatingText;
    @Bind(R.id.bottomRightLine)
    View mLine;
    @Bind(R.id.rating)
    RatingBar ratingBar;


    boolean hasLine;
    View layout;
    LayoutInflater mInflater;
    HotelInfo hotel;

    public HorizonPanelView(Context context) {
        this(context, null);
    }

    /**
     * Reads attribute index 0 of the horizonPanelView styleable into hasLine, then inflates and
     * wires events; the TypedArray is recycled only after those steps.
     */
    public HorizonPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.horizonPanelView);
        hasLine = ta.getBoolean(0, false);
        mInflater = LayoutInflater.from(context);
        initView();
        addEvent();
        ta.recycle();
    }

    public HorizonPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        layout = mInflater.inflate(R.layout.item_home_panel_horizon, this);
        ButterKnife.bind(layout);
    }

    private void addEvent() {
        // hasLine is reset to false before use, so the attribute value read in the constructor
        // does not change mLine, which is always GONE here.
        hasLine = false;
        mLine.setVisibility(hasLine == true ? VISIBLE : GONE);

        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On tap, logs HOME_HOTEL_CLICK with the hotel id, copies the stay dates held in
                // HomeFragment32's static fields onto the hotel, and passes it serialized under
                // hotel_model to HotelDetailActivity.
                if (hotel != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("HOTEL_ID", hotel.getHotelid());
                    MobclickAgent.onEvent(mContext, "HOME_HOTEL_CLICK", map);

                    Bundle bun = new Bundle();
                    hotel.setStartdate(HomeFragment32.dateStart);
                    hotel.setLeavedate(HomeFragment32.dateEnd);
                    bun.putSerializable("hotel_model",
                            hotel);
                    ActivityUtil.jump(mContext, HotelDetailActivity.class, 0, bun);
                }
            }
        });

    }

    public HotelInfo getHotel() {
        return hotel;
    }

    /**
     * A null hotel is stored but leaves the views showing whatever they showed before.
     */
    public void setHotel(HotelInfo hotel) {
        this.hotel = hotel;
        if (hotel != null) {
            tvHotelName.setText(hotel.getHotelname());
            // getIsonpromo of 1 shows the promo price; any other value shows the minimum price.
            if (hotel.getIsonpromo() == 1) {  // 特价
                tvPrice.setText(hotel.getPromoprice() + "");
            } else {
                tvPrice.setText(hotel.getMinprice() + "");
            }
            ratingBar.setRating(hotel.getGrade());
            tvRatingText.setText(hotel.getGrade() + "分");

            double distance = hotel.getUserdistance();
            String distanceString = null;
            // Distances above 1000 go through UnitUtil.mToKm. Values of 1000 and below are rounded
            // to whole metres, e.g. 742.6 becomes 743, and shown in metres.
            if (distance > 1000) {
                distance = UnitUtil.mToKm((float)distance);
                distanceString = mContext.getString(R.string.away_from_me_km,distance);
            } else {
                long mDistance = Math.round(distance);
                distanceString = mContext.getString(R.string.away_from_me_m,mDistance);
            }
            tvDistance.setText(distanceString);
            // The photo URL comes from the first pic of the first hotelpic entry; any exception
            // along that chain, such as an empty list or a failed cast, shows the default drawable
            // instead.
            try {
                ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(mContext, ((Image) ((PhotoInfo) hotel.getHotelpic().get(0)).getPic().get(0)).getUrl()), ivHotel, null);
            } catch (Exception e) {
                ivHotel.setImageResource(R.drawable.home_pic_jinritejia_default);
            }

        }

    }

}
