/*
 * Adapts a list of saved hotels to the rows of a pull-to-refresh list, using the data list, list
 * view and total limit it inherits. handleSignedItem inflates or recycles a hotel row, keeps its
 * ViewHolder as the tag, and fills the name, image, distance, rating, price, highlights and either
 * a promo mark or a struck-through original price. handleNoDataItem builds a single empty-state
 * row, caches it in nodataView and keeps it out of hotel-row recycling. initFooterView allows
 * pulling up for more only while fewer rows than the limit are loaded.
 */
package com.valmeza.mike.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.HotelInfo;
import com.valmeza.mike.R;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.view.HorizontalListView;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;
import com.valmeza.tools.UnitUtil;

import java.util.List;

public class CollectionHotelAdapter extends PullListAdapterBase<HotelInfo> {

    private Context context;
    /**
     * 收藏列表的没收藏界面View，用于区分其他item，当前也为一个Object
     */
    public View nodataView = null;


    public CollectionHotelAdapter(PullToRefreshListView mainlist, List<HotelInfo> data, int maxTotal) {
        super(mainlist, data, maxTotal);
        init(mainlist);
    }

    private void init(View view){
        if(view != null){
            context = view.getContext();
        }

    }
    @Override
    public int getCount() {
        // A null data list counts as empty rather than failing.
        return baseData == null ? 0 : baseData.size();
    }

    @Override
    public Object getItem(int position) {
        return baseData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so getView always takes its first case.
        return 0;
    }

    @Override
    protected void initFooterView() {
        if(baseView != null){
            // Example: with maxTotal 20, 15 loaded rows allow pulling from both ends so more can
            // be loaded; at 20 rows only pull-from-start remains.
            if (getCount() < maxTotal) {
                baseView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                baseView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public View getView(int position, View conView, ViewGroup parent) {
        View view = conView;
        switch (getItemViewType(position)) {
            case 0:
                // The placeholder is chosen only when the data list is null and the position is 0;
                // every other case gets a hotel row.
                if(baseData != null || position != 0){
                    view = handleSignedItem(position,conView,parent);
                }else{
                    view = handleNoDataItem(position,conView,parent);
                }
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * 处理未收藏对应的item
     */
    private View handleNoDataItem(int position, View convertView, ViewGroup parent) {
        int judgePosition = position-1;
        // judgePosition is -1 only for position 0; for any other position the recycled view comes
        // back unchanged.
        if(judgePosition == -1) {
            // The placeholder is inflated and given its font once, then reused; its text and size
            // are reset on each call.
            if (nodataView != null) {
                convertView = nodataView;
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.no_data_adapter, parent, false);
                FontManager.applyFont(convertView);
            }
            TextView content = (TextView) convertView.findViewById(R.id.content);
            nodataView = convertView;
            content.setText(R.string.no_search_hotel_tips2);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        return convertView;
    }

    /**
     * 处理已收藏的item
     */
    private View handleSignedItem(int position, View conView, ViewGroup parent) {
        ViewHolder hold;
        View view = conView;
        // A recycled placeholder has no ViewHolder tag, so it is discarded and a fresh hotel row
        // inflated instead of failing when the holder is used.
        if (view != null && view.equals(nodataView)) {
            view = null;
        }
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_hotel_list, parent, false);
            FontManager.applyFont(view);
            hold = new ViewHolder(view);
            view.setTag(hold);
        } else {
            hold = (ViewHolder) view.getTag();
        }
        HotelInfo model = (HotelInfo) getItem(position);
        hold.panel.setBackgroundResource(R.drawable.selector_list_item);
        hold.hotelName.setText(model.getHotelName());

        //图片
        try {
            // Any null or empty level in the picture chain throws here, and the catch then shows
            // the default hotel picture.
            ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(context,model.getHotelPics().get(0).getPic().get(0).getUrl()),
                    hold.hotelImage,null);
        } catch (Exception e) {
            hold.hotelImage.setImageResource(R.drawable.home_pic_jinritejia_default);
            e.printStackTrace();
        }
        //酒店距离
        String distanceText;
        // Distances above 1000 are converted by UnitUtil.mToKm for the km string; up to and
        // including 1000 they are rounded, so 850.4 becomes 850, for the meters string.
        double distanceInt = model.getDistance();
        if (distanceInt > 1000){
            double distance = UnitUtil.mToKm((float) distanceInt);
            distanceText = context.getString(R.string.away_from_me_km, distance);
        }
        else{
            distanceText = context.getString(R.string.away_from_me_m, Math.round(distanceInt));
        }
        hold.distance.setText(distanceText);
        //设置评分
        float score = model.getGrade();
        // A grade of 4.5 shows 4.5 stars on the bar and the text 4.5 followed by the score suffix.
        hold.rating.setRating(score);
        hold.criticalScore.setText(score + "分");

        //价格
        hold.mikePrice.setText(model.getPrice() + "");

        //标签列表
        if (model.getHighlights() == null) {
            hold.lvHighlights.setVisibility(View.GONE);
        } else {
            hold.lvHighlights.setVisibility(View.VISIBLE);
            hold.lvHighlights.setAdapter(new HotelHighlightAdapter(context, model.getHighlights()));
        }

        // Promo option 1 shows the promo mark and a fixed label in place of the original price;
        // any other value shows the struck-through original price.
        if (model.getPromoOption() == 1) {
            hold.ivPromo.setVisibility(View.VISIBLE);
            hold.realPrice.setText("睡么");
        } else {
            hold.ivPromo.setVisibility(View.GONE);
            setRealPrice(hold, model);
        }
        return view;
    }

    private void setRealPrice(ViewHolder hold, HotelInfo data){
        //原价
        String rp = "¥" + data.getOriginPrice();
        // For an original price of 299 the text is ¥299, and the strikethrough covers all four
        // characters.
        SpannableString srp = new SpannableString(rp);
        srp.setSpan(new StrikethroughSpan(),0,rp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hold.realPrice.setText(srp);
    }

    /**
     * Holds one hotel row's views, bound in the constructor and stored as the row's tag so
     * recycled rows skip the lookups.
     */
    class ViewHolder {
        @Bind(R.id.critical_score)
        TextView criticalScore;
        @Bind(R.id.qi)
        TextView qi;
        @Bind(R.id.rating)
        RatingBar rating;
        @Bind(R.id.mike_price)
        TextView mikePrice;
        @Bind(R.id.yangjiao)
        TextView yangjiao;
        @Bind(R.id.real_price)
        TextView realPrice;
        @Bind(R.id.distance)
        TextView distance;
        @Bind(R.id.hotelName)
        TextView hotelName;

        @Bind(R.id.panel)
        RelativeLayout panel;

        @Bind(R.id.hotelImage)
        ImageView hotelImage;

        @Bind(R.id.iv_promo)
        ImageView ivPromo;

        @Bind(R.id.lv_highlights)
        HorizontalListView lvHighlights;

        @Bind(R.id.rl_hotelImage)
        RelativeLayout rlHotelImage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
