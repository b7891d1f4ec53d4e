/*
 * Shows one hotel as a clickable panel: the constructors inflate a layout into this
 * RelativeLayout, bind the widget fields and attach a click handler. setHotel stores the hotel and
 * fills in name, price, rating, distance and picture. The click handler reads that same stored
 * hotel to log an analytics event and open the hotel detail screen, so clicks do nothing until
 * setHotel has received a non-null hotel.
 */
package com.valmeza.mike.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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

public class VerticalPanelView extends RelativeLayout {

    @Bind(R.id.priceNum)
    TextView tvPrice;
    @Bind(R.id.distance)
    TextView tvDistance;
    @Bind(R.id.rating)
    RatingBar ratingBar;
    @Bind(R.id.hotelImage)
    ImageView ivHotel;
    @Bind(R.id.hotelName)
    TextView tvHotelName;
    @Bind(R.id.rating_text)
    TextView tvRatingText;

    HotelInfo hotel;
    Context mContext;
    View layout;

    public VerticalPanelView(Context context) {
        this(context, null);
    }

    public VerticalPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        iniView();
    }

    public VerticalPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        iniView();
    }

    private void iniView() {
        // With this as root, the inflated children are attached here and the returned view is this
        // panel, so layout is the same object whose fields get bound.
        layout = LayoutInflater.from(mContext).inflate(R.layout.item_home_panel_vertical, this);
        ButterKnife.bind(layout);
        addEvent();
    }

    private void addEvent() {
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hotel != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("HOTEL_ID", hotel.getHotelid());
                    MobclickAgent.onEvent(mContext, "HOME_HOTEL_CLICK", map);

                    Bundle bun = new Bundle();
                    // Writes the dates held statically by HomeFragment32 onto the hotel object
                    // itself before serializing it, so the detail screen receives them.
                    hotel.setStartdate(HomeFragment32.dateStart);
                    hotel.setLeavedate(HomeFragment32.dateEnd);
                    bun.putSerializable("hotel_model", hotel);
                    ActivityUtil.jump(mContext, HotelDetailActivity.class, 0, bun);
                }
            }
        });
    }

    public HotelInfo getHotel() {
        return hotel;
    }

    public void setHotel(HotelInfo hotel) {
        this.hotel = hotel;
        // A null hotel is stored but leaves the previously shown values on screen.
        if (hotel != null) {
            tvHotelName.setText(hotel.getHotelname());
            // Only an isonpromo value of exactly 1 shows the promo price; any other value shows
            // the minimum price.
            if (hotel.getIsonpromo() == 1) {
                tvPrice.setText(hotel.getPromoprice() + "");
            } else {
                tvPrice.setText(hotel.getMinprice() + "");
            }
            ratingBar.setRating(hotel.getGrade());
            tvRatingText.setText(hotel.getGrade() + "分");

            double distance = hotel.getUserdistance();
            String distanceString;
            // Only distances above 1000 use the km string after UnitUtil.mToKm; 850.6 takes the
            // metre branch and shows 851, and exactly 1000 also stays in metres.
            if (distance > 1000) {
                distance = UnitUtil.mToKm((float) distance);
                distanceString = mContext.getString(R.string.away_from_you_km_map, distance);
            } else {
                distanceString = mContext.getString(R.string.away_from_you_m_map, Math.round(distance));
            }
            tvDistance.setText(distanceString);

            // Uses the first picture of the first photo entry; an empty or null list, or any other
            // exception thrown while building the URL or starting the load, shows the default
            // drawable instead.
            try {
                ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(mContext,
                                ((Image) ((PhotoInfo) hotel.getHotelpic().get(0)).getPic().get(0)).getUrl()),
                        ivHotel, null);
            } catch (Exception e) {
                ivHotel.setImageResource(R.drawable.home_pic_yiyuantejia_default);
            }
        }
    }
}
