/*
 * Binds a list of Banner records to list rows, each showing a full-screen-width image strip, the
 * title and the creation date, plus a button whose click opens a screen chosen by the banner's
 * query type. Row views are reused: the first bind of a view stores a ViewHold in its tag, and
 * later binds read it back instead of looking views up again. addList appends to the same list
 * object given to the constructor and asks the list to redraw.
 */
package com.valmeza.mike.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeza.imike.model.Banner;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.HotelPromotionActivity;
import com.valmeza.mike.activity.main.ActiveActivity;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.util.UnitUtil;

import java.util.Calendar;
import java.util.List;

public class ActiveListAdapter extends BaseAdapter {

	private List<Banner> data;
	private Context context;
	/**
	 * Set to screenWidth on every getView call, so it always equals the screen width by the time
	 * the image size is computed.
	 */
	private int itemPicWidth;
	private int screenWidth;

	public ActiveListAdapter(Context context, List<Banner> data) {
		this.context = context;
		this.data = data;
		this.screenWidth = UnitUtil.getScreenWidthPixels(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Banner at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold vh;

		// A null convertView means the list has no row to recycle, so one is inflated and its
		// child views are cached in a holder kept in the view's tag.
		if (convertView == null) {
			vh = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_active, parent, false);

			FontManager.applyFont(convertView);
			vh.image = (ImageView) convertView.findViewById(R.id.image);
			vh.active_title = (TextView) convertView.findViewById(R.id.active_title);
			vh.active_date = (TextView) convertView.findViewById(R.id.active_date);
			vh.active_bt = (LinearLayout) convertView.findViewById(R.id.active_bt);
			convertView.setTag(vh);
		} else {
			vh = (ViewHold) convertView.getTag();
		}

		final Banner activeBean = data.get(position);

		itemPicWidth = screenWidth;
		// Height is 0.3125 of the width, truncated to an int: a 1080-pixel-wide screen gives 1080
		// * 0.3125 = 337.5, so 337.
		int itemPicHeight = (int) (itemPicWidth * 0.3125);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemPicWidth, itemPicHeight);
		vh.image.setLayoutParams(params);

		vh.image.setScaleType(ImageView.ScaleType.FIT_XY);

		// A failure while building or loading the image URL is only logged, so the row still shows
		// its title and date.
		try {
			ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(activeBean.getImgurl(), screenWidth, itemPicHeight),
					vh.image, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Calendar calender = Calendar.getInstance();
		calender.setTimeInMillis(activeBean.getCreatetime());
		// Calendar.MONTH counts from zero, so 1 is added; fields are not zero-padded, so month
		// index 2 and day 5 print as "-3-5".
		vh.active_date.setText(new StringBuilder().append(calender.get(Calendar.YEAR)).append("-")
				.append(calender.get(Calendar.MONTH) + 1).append("-").append(calender.get(Calendar.DAY_OF_MONTH))
				.toString());

		vh.active_title.setText(activeBean.getName());
		// A new listener is set on each bind so it captures this row's Banner, replacing the one
		// left by the row the recycled view showed before.
		vh.active_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Type 1 builds a detail URL from detailid, type 2 uses the banner's own URL, both
				// opening ActiveActivity with a token flag; type 3 opens HotelPromotionActivity
				// without extras; any other type does nothing.
				if (activeBean.getQuerytype() == 1) {
					bundle.putString("EXTRA_WEB_URL", Url.HTML_HOST + "/event/discoverdetail?"
							+ "detailid=" + activeBean.getDetailid());
					bundle.putBoolean("IS_NEED_TOKEN", true);
					ActivityUtil.jump(context, ActiveActivity.class, 0, bundle);
				} else if (activeBean.getQuerytype() == 2) {
					bundle.putString("EXTRA_WEB_URL", activeBean.getUrl());
					bundle.putBoolean("IS_NEED_TOKEN", true);
					ActivityUtil.jump(context, ActiveActivity.class, 0, bundle);
				} else if (activeBean.getQuerytype() == 3) {
					ActivityUtil.jump(context, HotelPromotionActivity.class, 0);
				}
			}
		});

		return convertView;
	}

	public void addList(List<Banner> list) {
		// Adds to the list passed into the constructor, so the caller's list grows too.
		data.addAll(list);
		notifyDataSetChanged();
	}

	static class ViewHold {
		public ImageView image;
		public TextView active_title;
		public TextView active_date;
		public LinearLayout active_bt;
	}
}
