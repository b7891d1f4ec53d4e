/*
 * Feeds hotel cards to a Gallery: each HotelInfo in the list becomes one row whose name, photo,
 * distance, grade, price and highlight strip are filled in getView. Rows are recycled through a
 * ViewHolder kept in the view's tag, so every bind must reset each widget it touches. setData
 * swaps the list and triggers a redraw, and getCount treats a null list as empty. The card width
 * is derived from the screen width of the Activity passed in.
 */
package com.valmeza.mike.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.HighLight;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.mike.R;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.view.HorizontalListView;
import com.valmeza.tools.UnitUtil;

import java.util.List;

public class GalleryHotelAdapter extends BaseAdapter {

    private Activity context;
    /**
     * One dip in pixels, computed once in the constructor and used as the left and right margin of
     * each icon in setMarkerIcon.
     */
    private float margin;


    /**
     * May be null; getCount then reports zero rows, so the Gallery has no position to ask getItem
     * for.
     */
    private List<HotelInfo> mList = null;

    public GalleryHotelAdapter(Activity c, List<HotelInfo> data) {
        context = c;
        mList = data;
        margin = UnitUtil.dip2px(context, 1);
    }

    /**
     * For the map screen, which also passes itself; the cards need nothing from the fragment.
     */
    public GalleryHotelAdapter(Activity c, List<HotelInfo> data, Fragment fragment) {
        // The fragment argument is dropped; only the Activity and the list are kept.
        this(c, data);
    }

    public void setData(List<HotelInfo> newdata) {
        // Keeps the passed list itself, and notifyDataSetChanged makes the Gallery call getCount
        // and getView again.
        mList = newdata;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change meaning whenever setData replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the root's XML layout size is lost; the next line sets
            // Gallery.LayoutParams instead.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hotel_list, null);
            // Card width is screen width minus 20 dip on each side. For example, if dip2px turns
            // 20 into 60, a 1080 px wide screen gives 1080 - 120 = 960 px. The height fills the
            // Gallery.
            convertView.setLayoutParams(new Gallery.LayoutParams(UnitUtil.getScreenWidthPixels(context) - UnitUtil.dip2px(context, 20) * 2, ViewGroup.LayoutParams.MATCH_PARENT));

            // Fonts are applied only on inflation; recycled rows keep them.
            FontManager.applyFont(convertView);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HotelInfo model = (HotelInfo) getItem(position);
        holder.panel.setBackgroundResource(R.drawable.selector_list_item);
        holder.hotelName.setText(model.getHotelName());
        try {
            // Any failure along this chain lands in the catch and shows the default image, such as
            // a null or empty picture list.
            ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(context, model.getHotelPics().get(0).getPic().get(0).getUrl()), holder.hotelImage, null);
        } catch (Exception e) {
            holder.hotelImage.setImageResource(R.drawable.home_pic_jinritejia_default);
            e.printStackTrace();
        }
        setDistance(holder.distance, model);
        float score = model.getGrade();
        holder.rating.setRating(score);
        // The float is concatenated as is, so a grade of 4 shows as 4.0分 and 4.5 as 4.5分.
        holder.criticalScore.setText(score + "分");
        holder.mikePrice.setText(model.getPrice() + "");
        // A new HotelHighlightAdapter is set on every bind. The strip is hidden only when the list
        // is null, not when it is empty.
        if (model.getHighlights() == null) {
            holder.lvHighlights.setVisibility(View.GONE);
        } else {
            holder.lvHighlights.setVisibility(View.VISIBLE);
            holder.lvHighlights.setAdapter(new HotelHighlightAdapter(context, model.getHighlights()));
        }

        // Both widgets are set the same way for every card, whatever the model holds.
        holder.ivPromo.setVisibility(View.VISIBLE);
        holder.realPrice.setText("睡么");
        return convertView;
    }

    public class ViewHolder {

        @Bind(R.id.panel)
        RelativeLayout panel;
        @Bind(R.id.distance)
        TextView distance;
        @Bind(R.id.rl_hotelImage)
        RelativeLayout rlHotelImage;
        @Bind(R.id.hotelName)
        TextView hotelName;
        @Bind(R.id.lv_highlights)
        HorizontalListView lvHighlights;
        @Bind(R.id.qi)
        TextView qi;
        @Bind(R.id.rating)
        RatingBar rating;
        @Bind(R.id.hotelImage)
        ImageView hotelImage;
        @Bind(R.id.mike_price)
        TextView mikePrice;
        @Bind(R.id.iv_promo)
        ImageView ivPromo;
        @Bind(R.id.yangjiao)
        TextView yangjiao;
        @Bind(R.id.critical_score)
        TextView criticalScore;
        @Bind(R.id.real_price)
        TextView realPrice;

        /**
         * ButterKnife.bind hands this holder to GalleryHotelAdapter$ViewHolder$$ViewBinder, which
         * fills every annotated field or fails if the row lacks one of the ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Distances above 1000 go through mToKm and the km string. Anything up to and including 1000
     * is rounded to whole meters, so 999.6 shows as 1000 in the meter format and 1000.4 goes to
     * km.
     */
    private void setDistance(TextView view, HotelInfo data) {
        String distanceString;
        double distance = data.getDistance();
        if (distance > 1000) {
            distance = UnitUtil.mToKm((float) distance);
            distanceString = context.getString(R.string.away_from_me_km, distance);
        } else {
            distanceString = context.getString(R.string.away_from_me_m, Math.round(distance));
        }
        view.setText(distanceString);
    }

    /**
     * Builds a ¥ label from the origin price, with a strikethrough spanning the whole string, sign
     * included.
     */
    private void setRealPrice(ViewHolder hold, HotelInfo data) {
        String rp = "¥" + data.getOriginPrice();
        SpannableString srp = new SpannableString(rp);
        srp.setSpan(new StrikethroughSpan(), 0, rp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hold.realPrice.setText(srp);
    }

    /**
     * Rebuilds layout from scratch with one 13 by 9 dip ImageView per highlight, centered
     * vertically with margin on both sides. A null list leaves the layout empty. An icon whose
     * image fails to load stays in place without a picture.
     */
    private void setMarkerIcon(LinearLayout layout, List<HighLight> facilities) {
        layout.removeAllViews();
        if (facilities != null) {
            int size = facilities.size();
            for (int i = 0; i < size; i++) {
                String facUrl = facilities.get(i).getIcon();
                ImageView icon = new ImageView(context);
                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UnitUtil.dip2px(context, 13), UnitUtil.dip2px(context, 9));
                params.leftMargin = (int) margin;
                params.rightMargin = (int) margin;
                params.gravity = Gravity.CENTER_VERTICAL;
                icon.setLayoutParams(params);
                layout.addView(icon);
                try {
                    ImageUtil.disaplayImageWithoutOptons(facUrl, icon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
