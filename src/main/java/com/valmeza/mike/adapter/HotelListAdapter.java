/*
 * Backs a pull-to-refresh hotel list. PullListAdapterBase holds baseView, baseData and maxTotal,
 * and each HotelInfo becomes a recycled row through a ViewHolder stored in the view's tag. getView
 * sends a row either to handleNoDataItem, which builds or reuses one cached empty-state view, or
 * to handleSignedItem, which fills name, photo, price, distance, grade and highlights.
 * initFooterView switches the pull modes depending on whether maxTotal has been reached. Promotion
 * screens use the longer constructor, which also records a promotion flag and the nearby hotels.
 */
package com.valmeza.mike.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.valmeza.mike.common.HotelHelper;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.view.HorizontalListView;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;
import com.valmeza.tools.UnitUtil;

import java.util.List;

/**
 * 酒店适配器
 */
public class HotelListAdapter extends PullListAdapterBase<HotelInfo> {

    /**
     * Taken from baseView in init, and stays null when baseView is null. Inflation, string lookups
     * and setDistance all rely on it.
     */
    private Context context;
    /**
     * The single empty-state row. It is kept so handleNoDataItem can reuse it and handleSignedItem
     * can recognise and discard it.
     */
    public View nodataView = null;

    public HotelListAdapter(PullToRefreshListView baseView, List<HotelInfo> baseData, int maxTotal) {
        super(baseView, baseData, maxTotal);
        // Runs after super, so context is set before any row is built.
        init(baseView);
    }

    private boolean sFromPromotion;

    /**
     * Whether the current promotion has started. The promotion screens set it; it is shared by
     * every instance.
     */
    public static boolean mIsStarted = false;

    /**
     * Hotels near the promotion hotels, as sent with each promotion page.
     */
    private List<HotelInfo> aroundHotel;

    /**
     * For the promotion screens: sFromPromotion marks the list as a promotion list, and aroundHotel
     * holds the nearby hotels sent with the first page.
     */
    public HotelListAdapter(PullToRefreshListView baseView, List<HotelInfo> baseData, int maxTotal,
                            boolean sFromPromotion, List<HotelInfo> aroundHotel) {
        // Chains to the three-argument constructor, so context is initialised before the promotion
        // fields are stored.
        this(baseView, baseData, maxTotal);
        this.sFromPromotion = sFromPromotion;
        this.aroundHotel = aroundHotel;
    }

    /**
     * Replaces the nearby hotels with those sent with a later page.
     */
    public void setAroundHotel(List<HotelInfo> aroundHotel) {
        this.aroundHotel = aroundHotel;
    }

    public void updataPromoView(boolean sFromPromotion) {

        // Stores the new flag and asks the list to rebind every visible row.
        this.sFromPromotion = sFromPromotion;
        notifyDataSetChanged();
    }

    private void init(View baseView) {
        if (baseView != null) {
            context = baseView.getContext();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        // Two types are declared, yet getItemViewType returns 0 for every position. So all rows
        // share one recycle pool and go through case 0 of getView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    protected void initFooterView() {
        // With fewer rows than maxTotal, both pull directions stay active so more rows can be
        // loaded from the end. Once the count reaches maxTotal, only pull from start remains. For
        // example, maxTotal 50 with 20 rows gives BOTH, and 50 rows gives PULL_FROM_START.
        if (baseView != null) {
            if (getCount() < maxTotal) {
                baseView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                baseView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        switch (type) {
            case 0:
                // The empty-state row is chosen only when baseData is null and this is position 0;
                // any other case is a hotel row.
                if (baseData == null && position == 0) {
                    convertView = handleNoDataItem(position, convertView, parent);
                } else {
                    convertView = handleSignedItem(position, convertView, parent);
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    private View handleNoDataItem(int position, View convertView, ViewGroup parent) {
        // Only position 0 gives -1; for any other position the convertView comes back unchanged.
        int pos = position - 1;
        if (pos == -1) {
            // Reuses the cached view instead of the recycled one, so at most one empty-state view
            // is ever built.
            if (nodataView != null) {
                convertView = nodataView;
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.no_data_adapter, parent, false);
                FontManager.applyFont(convertView);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.content);
            nodataView = convertView;
            textView.setText(R.string.no_search_hotel_tips2);
            // Text and the 16 sp size are set on every call, so they hold whatever the layout
            // itself specifies.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        return convertView;
    }

    /**
     * @param position 位置索引
     */
    private View handleSignedItem(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            // The empty-state view carries no ViewHolder in its tag. It is dropped here, and a
            // hotel row is inflated in its place rather than reading a missing holder.
            if (convertView.equals(nodataView)) {
                convertView = null;
            }
        }
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated against parent without attaching, so the root's layout size from XML is
            // kept.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hotel_list, parent, false);
            FontManager.applyFont(convertView);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HotelInfo model = (HotelInfo) getItem(position);
        holder.panel.setBackgroundResource(R.drawable.selector_list_item);
        holder.hotelName.setText(model.getHotelName());
        // Promo option 1 shows the promo icon and fixed text in realPrice. Any other value hides
        // the icon and shows the struck-through origin price. Both widgets are reset on every
        // bind, so recycled rows never keep the previous state.
        if (model.getPromoOption() == 1) {
            holder.ivPromo.setVisibility(View.VISIBLE);
            holder.realPrice.setText("睡么");
        } else {
            holder.ivPromo.setVisibility(View.GONE);
            setRealPrice(holder, model);
        }
        try {
            // Any failure reaching the first picture URL falls back to the default image, such as
            // a null or empty picture list.
            ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(context, model.getHotelPics().get(0).getPic().get(0).getUrl()), holder.hotelImage, null);
        } catch (Exception e) {
            holder.hotelImage.setImageResource(R.drawable.home_pic_jinritejia_default);
            e.printStackTrace();
        }
        setDistance(holder.distance, model);
        float score = model.getGrade();
        holder.rating.setRating(score);
        // Concatenating the float gives text such as 4.0分 for a grade of 4.
        holder.criticalScore.setText(score + "分");
        holder.mikePrice.setText(model.getPrice() + "");
        // A new HotelHighlightAdapter is set per bind, and only a null list hides the strip.
        if (model.getHighlights() == null) {
            holder.lvHighlights.setVisibility(View.GONE);
        } else {
            holder.lvHighlights.setVisibility(View.VISIBLE);
            holder.lvHighlights.setAdapter(new HotelHighlightAdapter(context, model.getHighlights()));
        }
        return convertView;
    }

    private void setDistance(TextView view, HotelInfo data) {
        String distanceString;
        double distance = data.getDistance();
        // Without search parameters in HotelHelper no text is set, so a recycled row keeps the
        // distance it showed before.
        if (null != HotelHelper.getInstance(context).searchParamsWrapper) {
            int searchType = HotelHelper.getInstance(context).searchParamsWrapper.getSearchType();
            // Search types 2, 3, 5, 6 and 7 use the away_from_you strings; every other type uses
            // away_from_me. Both branches split the same way: km above 1000, rounded meters
            // otherwise. So exactly 1000 shows in meters, and 1500 goes through mToKm.
            if (searchType == 2 || searchType == 3 || searchType == 5 || searchType == 6 || searchType == 7) {
                if (distance > 1000) {
                    distance = UnitUtil.mToKm((float) distance);
                    distanceString = context.getString(R.string.away_from_you_km, distance);
                } else {
                    distanceString = context.getString(R.string.away_from_you_m, Math.round(distance));
                }
            } else {
                if (distance > 1000) {
                    distance = UnitUtil.mToKm((float) distance);
                    distanceString = context.getString(R.string.away_from_me_km, distance);
                } else {
                    distanceString = context.getString(R.string.away_from_me_m, Math.round(distance));
                }
            }
            view.setText(distanceString);
        }
    }

    private void setRealPrice(ViewHolder hold, HotelInfo data) {
        // The price_tag format receives the origin price, and the strikethrough spans the full
        // formatted string.
        String originPrice = String.format(context.getString(R.string.price_tag), data.getOriginPrice());
        SpannableString srp = new SpannableString(originPrice);
        srp.setSpan(new StrikethroughSpan(), 0, originPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hold.realPrice.setText(srp);
    }

    /**
     * Fields are package-private so HotelListAdapter$ViewHolder$$ViewBinder in the same package
     * can assign them. The constructor binds them all at once.
     */
    class ViewHolder {

        @Bind(R.id.panel)
        RelativeLayout panel;
        @Bind(R.id.hotelImage)
        ImageView hotelImage;
        @Bind(R.id.yangjiao)
        TextView yangjiao;
        @Bind(R.id.rl_hotelImage)
        RelativeLayout rlHotelImage;
        @Bind(R.id.real_price)
        TextView realPrice;
        @Bind(R.id.lv_highlights)
        HorizontalListView lvHighlights;
        @Bind(R.id.rating)
        RatingBar rating;
        @Bind(R.id.hotelName)
        TextView hotelName;
        @Bind(R.id.iv_promo)
        ImageView ivPromo;
        @Bind(R.id.critical_score)
        TextView criticalScore;
        @Bind(R.id.qi)
        TextView qi;
        @Bind(R.id.mike_price)
        TextView mikePrice;
        @Bind(R.id.distance)
        TextView distance;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
