/*
 * Feeds a list of RoomType objects to an expandable list. Each room type is a group, and each of
 * its price options is a child row under it. Group rows show the type name, the first bed's name,
 * the area and bed length, the price, a thumbnail and an arrow that follows the expansion state.
 * Child rows show one option's price, pay type, promotion label and stock state. Rows are recycled
 * through holders stored as view tags. A tap on a child's order area calls the owning
 * HotelDetailFragment's createOrder with that room type and the child's index.
 */
package com.valmeza.mike.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.model.PriceOption;
import com.valmeza.imike.model.RoomType;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.HotelDetailFragment.HotelDetailFragment;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.tools.UnitUtil;

import java.util.List;

public class RoomTypeAdapter extends BaseExpandableListAdapter {
    /**
     * Taken from the fragment once, in the constructor; used for inflating rows, reading colors
     * and converting dp to pixels.
     */
    private Context context;
    /**
     * Stores the caller's list itself; a group position is a direct index into it.
     */
    private List<RoomType> roomTypes;

    /**
     * Receives order requests from child rows.
     */
    private HotelDetailFragment fragment;

    public RoomTypeAdapter(HotelDetailFragment fragment, List<RoomType> roomTypes) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.roomTypes = roomTypes;
    }

    @Override
    public int getGroupCount() {
        return roomTypes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the number of price options in the group, so each room type needs a
        // non-null option list.
        return roomTypes.get(groupPosition).getPriceOption().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return roomTypes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return roomTypes.get(groupPosition).getPriceOption().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions. Child 0 of every group gets id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder hold = null;
        // A null convertView means a new row, which is inflated and given a holder. Otherwise the
        // holder saved in the tag is reused, so every field below must be reset on each call.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_hotel_fangxian, parent,false);
            hold = new ViewHolder(convertView);
            convertView.setTag(hold);
        }else{
            hold = (ViewHolder) convertView.getTag();
        }
        // Runs on recycled rows too, so every bind re-applies the fonts.
        FontManager.applyFont((ViewGroup) convertView);
        RoomType roomType = roomTypes.get(groupPosition);
        hold.roomType.setText(roomType.getRoomTypeName());
        // Only the first bed entry is used. A null entry or an empty name clears the label, so a
        // recycled row does not keep the old text.
        if(roomType.getBed().getBeds().get(0) == null){
            hold.bathroomtype.setText("");
        }else{
            if(TextUtils.isEmpty(roomType.getBed().getBeds().get(0).getName())){
                hold.bathroomtype.setText("");
            }else{
                hold.bathroomtype.setText(roomType.getBed().getBeds().get(0).getName()+"");
            }
        }

        // Example: area "25" and first bed length "1.8" give "约25㎡  床1.8米", with two spaces
        // because each part adds one. An empty area with length "1.5" gives " 床1.5米".
        String bedLength = "";
        if(!TextUtils.isEmpty(roomType.getArea())){
            bedLength = "约"+roomType.getArea()+"㎡ ";
        }
        if(roomType.getBed().getBeds().get(0) != null && !TextUtils.isEmpty(roomType.getBed().getBeds().get(0).getLength())){
            bedLength = bedLength+" 床"+roomType.getBed().getBeds().get(0).getLength()+"米";
        }
        hold.bedLength.setText(bedLength);

        hold.roomPrice.setText(roomType.getPrice());

        // Missing picture lists or any loading failure are swallowed, and the image view is
        // cleared.
        try {
            // Uses the first picture of the first picture group, requested as a square of 61dp per
            // side converted to pixels.
            String url = roomType.getRoomTypePic().get(0).getPic().get(0).getUrl();
            ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(url, UnitUtil.dip2px(context, 61), UnitUtil.dip2px(context, 61)), hold.roomImage);
        } catch (Exception e) {
            hold.roomImage.setImageDrawable(null);
        }


        // The arrow image is picked on every bind from isExpanded, so recycled group rows show the
        // current state.
        if(isExpanded) {
            hold.dotarrow.setImageResource(R.drawable.ddqr_icon_dotarrow_up);
        }else {
            hold.dotarrow.setImageResource(R.drawable.ddqr_icon_dotarrow_down);
        }


        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChildHolder hold = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_roomtype_bed, parent, false);
            hold = new ViewChildHolder(convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewChildHolder) convertView.getTag();
        }
        FontManager.applyFont((ViewGroup) convertView);
        // Each child row repeats its parent room type's name.
        hold.roomtype.setText(roomTypes.get(groupPosition).getRoomTypeName());
        PriceOption priceOption = roomTypes.get(groupPosition).getPriceOption().get(childPosition);
        hold.price.setText(priceOption.getPrice());
        // Any pay type other than 1 or 2 leaves the label's text as it was.
        if (priceOption.getPayType() == 1){//在线支付
            hold.paytype.setText("在线付");
        }else if (priceOption.getPayType() == 2){//到店付
            hold.paytype.setText("到店付");
        }

        // Promo option 1 counts only with pay type 1. Option 1 with pay type 2 falls to the last
        // branch, which shows the booking label and a struck-through original price. Branch 1 puts
        // a fixed label where the struck price would go.
        if (priceOption.getPromoOption() == 1 && priceOption.getPayType() == 1){
            hold.promoTip.setText("");
            hold.promoTipIv.setImageResource(R.drawable.icon_yikoujia_white);
            hold.promoTipIv.setVisibility(View.VISIBLE);
            hold.originprice.setText("睡么");
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_fff4f6));
        }else if (priceOption.getPromoOption() == 2){//主题房
            hold.promoTip.setText("主题房");
            hold.promoTipIv.setVisibility(View.GONE);
            setRealPrice(hold.originprice, priceOption.getOriginPrice());
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_fff4f6));
        }else{
            hold.promoTip.setText("预订");
            hold.promoTipIv.setVisibility(View.GONE);
            setRealPrice(hold.originprice,priceOption.getOriginPrice());
            hold.promoTipIv.setVisibility(View.GONE);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.common_bg));
        }


        // Must come after the promotion block. With stock 0 it overrides the promo text set there
        // with the full-house label and disables the order area. The other branch restores the
        // enabled state and colors, because rows are recycled.
        if(priceOption.getStock()==0){//无房
            hold.rlCreate.setEnabled(false);
            hold.rlCreate.setBackgroundResource(R.drawable.shape_9e9e9e);
            hold.promoTip.setBackgroundResource(R.drawable.shape_top_gray);
            hold.promoTip.setText("满房");
            hold.paytype.setTextColor(context.getResources().getColor(R.color.color_9e9e9e));
        }else{
            hold.rlCreate.setEnabled(true);
            hold.rlCreate.setBackgroundResource(R.drawable.shape_ff7508);
            hold.promoTip.setBackgroundResource(R.drawable.shape_top_orange);
            hold.paytype.setTextColor(context.getResources().getColor(R.color.color_ff2d4b));
        }
        // A new listener is made on each bind, so it holds this row's current group and child
        // positions, not those of the row's last use.
        hold.rlCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.createOrder(roomTypes.get(groupPosition), childPosition);
            }
        });
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

    /**
     * Example: price "299" becomes "¥299", and a strikethrough covers characters 0 to 4, the whole
     * text including the sign.
     */
    private void setRealPrice(TextView text, String price) {
        String rp = "¥" + price;
        SpannableString srp = new SpannableString(rp);
        srp.setSpan(new StrikethroughSpan(), 0, rp.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(srp);
    }


    /**
     * Holds a group row's views. ButterKnife fills them in the constructor, and the fields stay
     * non-private so the binder can assign them.
     */
    class ViewHolder {
        @Bind(R.id.ly3)
        LinearLayout ly3;
        @Bind(R.id.ly2)
        LinearLayout ly2;
        @Bind(R.id.dotarrow)
        ImageView dotarrow;
        @Bind(R.id.bedLength)
        TextView bedLength;
        @Bind(R.id.ly1)
        LinearLayout ly1;
        @Bind(R.id.roomPrice)
        TextView roomPrice;
        @Bind(R.id.item_layout)
        LinearLayout itemLayout;
        @Bind(R.id.roomType)
        TextView roomType;
        @Bind(R.id.bathroomtype)
        TextView bathroomtype;
        @Bind(R.id.room_image)
        ImageView roomImage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds one price-option row's views. It is bound in the constructor the same way as the group
     * holder.
     */
    class ViewChildHolder {
        @Bind(R.id.originprice)
        TextView originprice;
        @Bind(R.id.roomtype)
        TextView roomtype;
        @Bind(R.id.promo_tip)
        TextView promoTip;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.promo_tip_iv)
        ImageView promoTipIv;
        @Bind(R.id.paytype)
        TextView paytype;
        @Bind(R.id.rl_create)
        RelativeLayout rlCreate;


        ViewChildHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
