/*
 * Lists hotels held in baseData by the PullListAdapterBase parent, which also gets the
 * pull-to-refresh list view and a maximum total. Each row shows the hotel name, first photo,
 * lowest price, list price, grade, monthly order count, city and a cash-back marker, and in mType
 * 1 also a line about the last booked room. The stay dates given to the constructor are used by
 * btnListener, which reads a HotelInfo from the clicked view's tag, sets those dates and bed type
 * 0 on it, and opens the hotel detail screen with it.
 */
package com.valmeza.mike.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.PhotoInfo;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

import java.util.List;

public class HistoryLivedHotelsAdapter extends PullListAdapterBase<HotelInfo> {

	BaseActivity activity;
	String mDateStart;
	String mDateEnd;
	int mBedType;
	/**
	 * 1 turns on the last-booked-room line in every row; any other value hides it.
	 */
	int mType;

	public HistoryLivedHotelsAdapter(PullToRefreshListView baseView, List<HotelInfo> baseData, int maxTotal,
			BaseActivity activity, String dateStart, String dateEnd, int bedType, int mType) {
		super(baseView, baseData, maxTotal);
		this.activity = activity;

		this.mDateStart = dateStart;
		this.mDateEnd = dateEnd;
		this.mBedType = bedType;
		this.mType = mType;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_myhotels, null);

			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled view already holds a ViewHolder in its tag, so only the values are
			// refilled.
			holder = (ViewHolder) convertView.getTag();
		}

		HotelInfo hotelRecordInfo = (HotelInfo) getItem(position);
		// A null model leaves the row showing whatever the recycled view held before.
		holder.iniValues(hotelRecordInfo);

		return convertView;
	}

	class ViewHolder {

		TextView tvHotelName;
		ImageView ivHotelImage;
		TextView tvMonthlySale;
		TextView tvMenshiPrice;
		ImageView ivIsCashBack;
		TextView tvPrice;
		TextView tvYangjiao;
		TextView tvQi;
		TextView tvMenshiWord;
		RatingBar ratingBar;
		TextView tvCity;
		TextView tvLastBookedRoomInfo;
		View panel;

		public ViewHolder(View view) {
			tvHotelName = (TextView) view.findViewById(R.id.hotelName);
			ivHotelImage = (ImageView) view.findViewById(R.id.hotelImage);
			tvMonthlySale = (TextView) view.findViewById(R.id.monthlysale);
			tvMenshiPrice = (TextView) view.findViewById(R.id.tvMenshijia);
			ivIsCashBack = (ImageView) view.findViewById(R.id.ivfanxian);
			tvPrice = (TextView) view.findViewById(R.id.priceNum);
			tvYangjiao = (TextView) view.findViewById(R.id.yangjiao);
			tvQi = (TextView) view.findViewById(R.id.qi);
			tvMenshiWord = (TextView) view.findViewById(R.id.tvMenshijiaword);
			ratingBar = (RatingBar) view.findViewById(R.id.rating);
			tvCity = (TextView) view.findViewById(R.id.cityname);
			tvLastBookedRoomInfo = (TextView) view.findViewById(R.id.tvLastReservation);
			panel = view.findViewById(R.id.panel);
			panel.setBackgroundResource(R.drawable.selector_list_item);
		}

		public void iniValues(HotelInfo model) {
			if (model != null) {
				tvHotelName.setText(model.getHotelname());
				// Expects the hotel to have at least one photo, since element 0 of the picture
				// list is read directly.
				ImageUtil.disaplayImage(((PhotoInfo) model.getPic().get(0)).getUrl(), ivHotelImage);

				// Hotel price
				int price = model.getMinprice();
				tvPrice.setText(price + "");

				CommonUtils.slideTextViewThrough(tvMenshiPrice);
				tvMenshiPrice.setText("¥" + model.getMinpmsprice());

				// rating bar
				ratingBar.setRating(model.getGrade());

				String monthlySaleCount = model.getOrdernummon() + "";
				tvMonthlySale.setText(monthlySaleCount);

				if (mType == 1) {
					// Builds "<order time>：<room type name><room number>房间" from the hotel's most
					// recent order fields.
					tvLastBookedRoomInfo.setText(model.getRcntordertime() + "："
							+ model.getRoomtypename() + model.getRoomno() + "房间");
					tvLastBookedRoomInfo.setVisibility(View.VISIBLE);
				} else {
					tvLastBookedRoomInfo.setVisibility(View.GONE);
				}
				// city name
				String city = model.getHotelcity();
				// Shows the second space-separated token, so "A B" shows "B"; the city string must
				// contain a space.
				tvCity.setText(city.split(" ")[1]);

				if (model.isCashBack()) {
					ivIsCashBack.setVisibility(View.VISIBLE);
				} else {
					ivIsCashBack.setVisibility(View.GONE);
				}
			}
		}
	}

	View.OnClickListener btnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The clicked view's tag must hold the HotelInfo to book again.
			HotelInfo hotel = (HotelInfo) v.getTag();

			LogUtil.i("点再次预定  hotelId=" + hotel.getHotelid());

			// 跳转到酒店详情页面
			hotel.setStartdate(mDateStart);
			hotel.setLeavedate(mDateEnd);
			// Bed type is reset to 0 on the hotel before it is passed to the detail screen.
			hotel.setBedtype(0);

			Bundle mBundle = new Bundle();
			mBundle.putSerializable("hotel_model", hotel);

			ActivityUtil.jump(activity, HotelDetailActivity.class, 0, mBundle);
		}
	};
}
