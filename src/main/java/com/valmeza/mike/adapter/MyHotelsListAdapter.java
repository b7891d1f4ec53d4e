/*
 * Binds a list of HotelInfo rows to two layouts: rows whose getIspms() is true get a card with
 * photo, coupon-adjusted price, struck-through reference price and sales text, and the others get
 * a plain name-and-photo row. getItemViewType picks the layout and getView sends each position to
 * the matching handler, so recycled views always come back to the handler that built them. setData
 * swaps in a new list and server total, and initFooterView compares the loaded count with that
 * total to decide whether pull-up loading stays on. Pixel sizes and the activity icon ids are
 * computed once in init from the constructor's view.
 */
package com.valmeza.mike.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeza.imike.model.Facility;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.HotelInfoList;
import com.valmeza.imike.model.Image;
import com.valmeza.imike.model.PhotoInfo;
import com.valmeza.mike.R;
import com.valmeza.mike.common.Constants;
import com.valmeza.mike.util.FacilityUtil;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.util.UnitUtil;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

import java.util.List;

/**
 * 酒店列表适配器
 */
public class MyHotelsListAdapter extends PullListAdapterBase<HotelInfo> {

	private Context context;// 上下文

	
	/** 手机屏幕密度 */
	private float density;

	/**
	 * Horizontal icon padding in pixels, derived from 2dp; the +0.5 in init makes the later (int)
	 * casts round to nearest, e.g. density 3 gives 6.5, cast to 6.
	 */
	private float paddingH;

	private float paddingV;

	private float margin;

	/**
	 * Drawable ids read from the active_icon array; setMarkerActive indexes the first two, so the
	 * array needs at least two entries.
	 */
	private int[] resIds;

	/**
	 * 构造方法
	 */
	public MyHotelsListAdapter(PullToRefreshListView baseView,
			List<HotelInfo> baseData,int maxTotal) {
		super(baseView, baseData,maxTotal);
		// Runs after super so the base class already holds baseView, baseData and maxTotal when
		// the context and sizes are derived.
		init(baseView);
	}

	private void init(View baseView) {
		context = baseView.getContext();
		density = context.getResources().getDisplayMetrics().density;

		paddingH = 2f * density + 0.5f;
		paddingV = 1f * density + 0.5f;
		margin = 1f * density + 0.5f;
		resIds = getActiveIconIds();
	}

	/**
	 * 设置新数据
	 */
	public void setData(HotelInfoList newData) {
		// Empties the previous list object before the reference is replaced with the new page of
		// hotels.
		if (baseData != null) {
			baseData.clear();
			baseData = null;
		}
		// The server-side total, not the size of this page; initFooterView compares it with
		// getCount to decide whether more pages exist.
		maxTotal = newData.getCount();
		baseData = newData.getHotel();
		notifyDataSetChanged();
	}

	public void refresh1YuanLogoData() {
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// baseData must be non-null here; a null list from getHotel() in setData would make this
		// throw.
		return baseData.size();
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

		// Type 0 is the signed card layout and 1 the plain one; values must stay below
		// getViewTypeCount's 2 for the list's view recycling to work.
		return baseData.get(position).getIspms() ? 0 : 1;

	}

	@Override
	protected void initFooterView() {
		// With 20 of 45 hotels loaded the mode is BOTH, so pulling up loads more; at 45 of 45 only
		// pull-down refresh remains.
		if (getCount() < maxTotal) {
			baseView.setMode(PullToRefreshBase.Mode.BOTH);
		} else
			baseView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		switch (getItemViewType(position)) {
		case 0:
			convertView = handleSignedItem(position, convertView, parent);
			break;
		case 1:
			convertView = handleNoSignedItem(position, convertView, parent);
			break;
		}

		return convertView;
	}

	private View handleSignedItem(int position, View convertView,
			ViewGroup parent) {
		ViewHold viewHold;
		// Views are looked up once per inflated row and cached in the tag; rebinding a recycled
		// row only reads the holder back.
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_scroll_layout_25, parent, false);
			
			viewHold.rlCardPanel = (RelativeLayout) convertView
					.findViewById(R.id.panel);
			viewHold.hotelImg = (ImageView) convertView
					.findViewById(R.id.hotelImage);
			viewHold.hotelName = (TextView) convertView
					.findViewById(R.id.hotelName);
			viewHold.hotelPrice = (TextView) convertView
					.findViewById(R.id.priceNum);
			viewHold.markerIcon = (LinearLayout) convertView
					.findViewById(R.id.markerIcon);
			viewHold.markerActive = (LinearLayout) convertView
					.findViewById(R.id.markerActive);

			viewHold.hotelPriceLayout = (RelativeLayout) convertView
					.findViewById(R.id.hotelPriceLayout);
			viewHold.realPrice = (TextView) convertView
					.findViewById(R.id.tvMenshijia);
			viewHold.iv1yuanCheckin = (ImageView) convertView.findViewById(R.id.iv1YuanCheckin);
			viewHold.tvMonthlySaleCount = (TextView) convertView
					.findViewById(R.id.monthlysale);

			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		HotelInfo model = (HotelInfo) getItem(position);
		String ordernummon;
		String tagContent;

		// Reset on every bind because a recycled row keeps whatever background it had.
		viewHold.rlCardPanel
				.setBackgroundResource(R.drawable.selector_list_item);

		viewHold.hotelName.setText(model.getHotelname());
		// Uses the first picture of the first photo group; an empty or null photo list throws, and
		// any exception falls back to the default image.
		try {
			ImageUtil.disaplayImage(
					ImageUtil.resizeImageUrl(context,
							((Image) ((PhotoInfo) model.getHotelpic().get(0)).getPic().get(0)).getUrl()),
					viewHold.hotelImg, null);
		} catch (Exception e) {
			viewHold.hotelImg.setImageResource(R.drawable.image_default);
			e.printStackTrace();
		}
		double distance = model.getDistance();
		if (distance > 1000) {
			distance = UnitUtil.mToKm((float) distance);
			tagContent = context.getString(R.string.away_from_you_km, distance);
		} else
			tagContent = context.getString(R.string.away_from_you_m,
					Math.round(distance));
		viewHold.hotelPrice.setText(model.getMinprice()+"");
		int price = model.getMinprice();
		// Coupon flags are global; the 10+1 flag is tested first, so it wins when both are set and
		// is the only case that shows the one-yuan badge.
		if(Constants.hasCoupon10plus1){
			viewHold.iv1yuanCheckin.setVisibility(View.VISIBLE);
			// 150及以下显示券后价，超出150的部分另计
			if(price<=150){
				viewHold.hotelPrice.setText("1");
			}else{
				// Prices up to 150 show the coupon price; above it the excess is added, e.g. 200
				// becomes 200-150+1 = 51.
				viewHold.hotelPrice.setText((price-150+1)+"");
			}
		}else if(Constants.hasCoupon15){
			viewHold.iv1yuanCheckin.setVisibility(View.GONE);
			// 150及以下显示券后价，超出150的部分另计
			if(price<=150){
				viewHold.hotelPrice.setText("15");
			}else{
				// Same rule with a 15 base, e.g. 200 becomes 200-150+15 = 65 and 120 becomes 15.
				viewHold.hotelPrice.setText((price-150+15)+"");
			}
		}else{
			viewHold.iv1yuanCheckin.setVisibility(View.GONE);
			viewHold.hotelPrice.setText(price+"");
		}
		setRealPrice(viewHold, model);
		ordernummon = model.getOrdernummon();
		// The monthly sales text is set fresh on each bind, so the append below never stacks onto
		// a recycled row's old text.
		viewHold.tvMonthlySaleCount.setText(ordernummon);

		// With no rooms left, the recent order time is appended, after a full-width comma only
		// when sales text already exists.
		if (model.getAvlblroomnum() == 0) {
			if (viewHold.tvMonthlySaleCount.getText().length() == 0)
				viewHold.tvMonthlySaleCount.append(model.getRcntordertime());
			else
				viewHold.tvMonthlySaleCount.append("，"
						+ model.getRcntordertime());
		}

		return convertView;
	}

	private View handleNoSignedItem(int position, View convertView,
			ViewGroup parent) {

		ViewHold viewHold;
		if (convertView == null) {
			viewHold = new ViewHold();
			// The plain layout has no price or marker views, so only three holder fields are
			// filled for these rows.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_fragment_list_no_singed, parent, false);
			viewHold.hotelImg = (ImageView) convertView
					.findViewById(R.id.hotelImg);
			viewHold.hotelInfo = (TextView) convertView
					.findViewById(R.id.hotelInfo);
			viewHold.hotelName = (TextView) convertView
					.findViewById(R.id.hotelName);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		HotelInfo model = (HotelInfo) getItem(position);
		viewHold.hotelName.setText(model.getHotelname());
		try {
			ImageUtil.disaplayImage(
					ImageUtil.resizeImageUrl(context,
							((Image) ((PhotoInfo) model.getHotelpic().get(0)).getPic().get(0)).getUrl()),
					viewHold.hotelImg, null);
		} catch (Exception e) {
			viewHold.hotelImg.setImageResource(R.drawable.image_default);
			e.printStackTrace();
		}

		double distance = model.getDistance();
		String tagContent;
		if (distance > 1000) {
			distance = UnitUtil.mToKm((float) distance);
			tagContent = context.getString(R.string.away_from_you_km, distance);
		} else
			tagContent = context.getString(R.string.away_from_you_m,
					Math.round(distance));

		return convertView;
	}

	// 设置删除线
	private void setRealPrice(ViewHold holder, HotelInfo data) {
		// For a min PMS price of 268 this builds "¥268" with the strike span over every character.
		String rp = "¥" + data.getMinpmsprice();
		SpannableString srp = new SpannableString(rp);
		srp.setSpan(new StrikethroughSpan(), 0, rp.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.realPrice.setText(srp);

	}

	/**
	 * Shows at most three facility icons from ids 5, 6, 4 and 1; ids 4 and 1 share the i20g icon,
	 * which is added at most once, e.g. facilities 4,1,5,6 give i20g, 5, 6.
	 */
	private void setMarkerIcon(LinearLayout llIcon, List<Facility> facilityList) {

		llIcon.removeAllViews();
		if (facilityList != null) {
			int size = facilityList.size();
			boolean once = false;
			for (int i = 0; i < size; i++) {
				String faciId = facilityList.get(i).getFacid();
				if (faciId.equals("5") || faciId.equals("6")
						|| faciId.equals("4") || faciId.equals("1")) {
					Drawable drawable = FacilityUtil.getDrawable(context,
							facilityList.get(i).getFacid());

					ImageView ivIcon = new ImageView(context);// 动态添加
					if (faciId.equals("4") || faciId.equals("1")) {
						if (once)
							continue;
						ivIcon.setImageResource(R.drawable.i20g);
						once = true;
					} else
						ivIcon.setImageDrawable(drawable);

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

					layoutParams.leftMargin = (int) margin;
					layoutParams.rightMargin = (int) margin;
					layoutParams.gravity = Gravity.CENTER_VERTICAL;
					ivIcon.setLayoutParams(layoutParams);

					llIcon.addView(ivIcon);
					if (llIcon.getChildCount() >= 3) {
						break;
					}
				}
			}
		}
	}

	private void setMarkerActive(LinearLayout llIcon) {

		// Cleared first because a recycled row would otherwise keep icons from its previous
		// binding.
		llIcon.removeAllViews();
		for (int i = 0; i < 2; i++) {

			ImageView ivIcon = new ImageView(context);// 动态添加
			ivIcon.setImageResource(resIds[i]);
			ivIcon.setPadding((int) paddingH, 0, (int) paddingH, (int) paddingV);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			layoutParams.leftMargin = (int) margin;
			layoutParams.rightMargin = (int) margin;
			ivIcon.setLayoutParams(layoutParams);
			llIcon.addView(ivIcon);
		}
	}

	/**
	 * @Description 获取活动图标资源ID数组
	 */
	private int[] getActiveIconIds() {
		// Entries that are not resource references map to 0; recycle must come after all reads
		// because it releases the TypedArray.
		TypedArray typedArray = context.getResources().obtainTypedArray(
				R.array.active_icon);

		int len = typedArray.length();
		int[] resIds = new int[len];
		for (int i = 0; i < len; i++) {
			resIds[i] = typedArray.getResourceId(i, 0);
		}
		typedArray.recycle();
		return resIds;
	}

	// 酒店列表项
	static class ViewHold {
		RelativeLayout rlCardPanel;
		TextView hotelName;
		TextView hotelPrice;
		ImageView hotelImg;
		LinearLayout markerIcon;
		LinearLayout markerActive;
		RelativeLayout hotelPriceLayout;
		TextView realPrice;
		ImageView iv1yuanCheckin;// 一元入住显示
		TextView tvMonthlySaleCount;// 月销量

		TextView hotelInfo;// 未签约酒店
	}
}
