/*
 * Binds each HotelInfo in baseData to a list row inside a pull-to-refresh list. Row views are
 * inflated once, and their child views are cached in a ViewHold stored as the view's tag, so
 * recycled rows skip the lookups. Each bind resets every field the row shows: image, name, room
 * type, renovation text, highlight icons, grade, a distance line and price. The distance is
 * measured either from the search area or from the user, depending on the area type. Two private
 * methods enqueue Retrofit calls that add or delete a hotel collection. On success they show a
 * toast and call notifyDataChanged.
 */
package com.valmeza.mike.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.SearchArea;
import com.valmeza.mike.bean.StoreBean;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;
import com.valmeza.tools.UnitUtil;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ThemeHotelListAdapter extends PullListAdapterBase<HotelInfo> {

	/**
	 * Used to inflate rows and icons, read screen size and string resources, and show toasts from
	 * the network callbacks.
	 */
	private Context context;
	/**
	 * When null, the distance line always uses the user-relative distance.
	 */
	SearchArea area = null;

	public ThemeHotelListAdapter(PullToRefreshListView baseView,
			List<HotelInfo> baseData, int maxTotal, SearchArea area, Context context) {
		super(baseView, baseData, maxTotal);
		this.context = context;
		this.area = area;
	}

	@Override
	public int getCount() {
		// The count is the full size of baseData; maxTotal is not consulted here.
		return baseData.size();
	}

	@Override
	public Object getItem(int position) {
		return baseData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold holder;
		// A recycled row keeps the content of the hotel it showed before, so every bind below must
		// set or hide each field on both branches.
		if (convertView == null) {
			holder = new ViewHold();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_theme_hotel, parent, false);
			// The font is applied once per inflated row, not on each rebind.
			FontManager.applyFont(convertView);
			holder.theme_hotel_layout = (LinearLayout) convertView
					.findViewById(R.id.theme_hotel_layout);
			holder.theme_hotel_image = (ImageView) convertView
					.findViewById(R.id.theme_hotel_image);
			holder.fangxin = (TextView) convertView
					.findViewById(R.id.fangxin);
			holder.shoucang = (ImageButton) convertView
					.findViewById(R.id.shoucang);
			holder.theme_hotel_name = (TextView) convertView
					.findViewById(R.id.theme_hotel_name);
			holder.hotel_scoreBar = (RatingBar) convertView
					.findViewById(R.id.hotel_scoreBar);
			holder.hotel_scoretv = (TextView) convertView
					.findViewById(R.id.hotel_scoretv);
			holder.theme_hotel_ruzhurenshu = (TextView) convertView
					.findViewById(R.id.theme_hotel_ruzhurenshu);
			holder.hotel_juli = (TextView) convertView
					.findViewById(R.id.hotel_juli);
			holder.hotel_price = (TextView) convertView
					.findViewById(R.id.hotel_price);
			holder.hotel_zhuangxiu = (TextView) convertView
					.findViewById(R.id.hotel_zhuangxiu);
			holder.highlights = (LinearLayout) convertView.findViewById(R.id.highlights);

			holder.remainTips = (TextView) convertView.findViewById(R.id.remainTips);

			// Stores the holder so that later getView calls can reuse these lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHold) convertView.getTag();
		}
		// A null item would pass the image fallback but then fail on getHotelName below.
		final HotelInfo hotelInfo = baseData.get(position);

		// Prefer the first room type picture; fall back to the first hotel picture
		try {
			// Any null or empty link in this chain throws, and the catch acts as the fallback
			// path. The URL is requested at screen width by 194 dp converted to pixels.
			ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(hotelInfo
					.getRoomTypes().get(0).getRoomTypePic().get(0).getPic()
					.get(0).getUrl(), UnitUtil
					.getScreenWidthPixels(context), UnitUtil.dip2px(
					context, 194)), holder.theme_hotel_image);
		} catch (Exception e) {
			// The hotel picture is loaded only when a first hotel picture entry with pictures exists.
			// Otherwise the image view is cleared.
			if (hotelInfo != null && hotelInfo.getHotelPics() != null && !hotelInfo.getHotelPics().isEmpty()
					&& hotelInfo.getHotelPics().get(0) != null
					&& hotelInfo.getHotelPics().get(0).getPic() != null
					&& !hotelInfo.getHotelPics().get(0).getPic().isEmpty())
				ImageUtil.disaplayImage(
						ImageUtil.resizeImageUrl(
								hotelInfo.getHotelPics().get(0)
										.getPic().get(0).getUrl(), UnitUtil
										.getScreenWidthPixels(context), UnitUtil
										.dip2px(context, 144)),
										holder.theme_hotel_image);
			else
				holder.theme_hotel_image.setImageDrawable(null);
			// The stack trace is printed whenever the room-type path fails, even when the hotel
			// picture loads.
			e.printStackTrace();
		}
		
		// A null or empty name hides the view, so a recycled row does not keep the previous
		// hotel's name.
		if(!TextUtils.isEmpty(hotelInfo.getHotelName())) {
			holder.theme_hotel_name.setVisibility(View.VISIBLE);
			holder.theme_hotel_name.setText(hotelInfo.getHotelName());
		} else {
			holder.theme_hotel_name.setVisibility(View.GONE);
		}
		
		// Only the first room type's name is shown.
		if(hotelInfo.getRoomTypes() != null && hotelInfo.getRoomTypes().size() > 0) {
			holder.fangxin.setVisibility(View.VISIBLE);
			holder.fangxin.setText(hotelInfo.getRoomTypes().get(0).getRoomTypeName());
		} else {
			holder.fangxin.setVisibility(View.GONE);
		}

		holder.hotel_zhuangxiu.setText(hotelInfo.getRepairInfo());
		// Cleared on every bind because a recycled row still holds the icons of its previous
		// hotel.
		holder.highlights.removeAllViews();
		if(hotelInfo.getHighlights() != null && hotelInfo.getHighlights().size() > 0) {
			holder.highlights.setVisibility(View.VISIBLE);
			for(int i = 0; i < hotelInfo.getHighlights().size(); i++) {
				// Each icon view is inflated fresh on every bind, one per highlight.
				ImageView im = (ImageView) LayoutInflater.from(context).inflate(R.layout.highlight_image, parent, false);
				try {
					// Icons are requested at 13 by 13 dp. A failure leaves the view empty, but it
					// is still added below.
					ImageUtil.disaplayImage(ImageUtil.resizeImageUrl(hotelInfo.getHighlights().get(i).getIcon(), UnitUtil.dip2px(context, 13), UnitUtil.dip2px(context, 13)), im);
				} catch (Exception e) {
				}
				holder.highlights.addView(im);
			}
		} else {
			holder.highlights.setVisibility(View.GONE);
		}

		// The same grade drives both the rating bar and the text label.
		holder.hotel_scoreBar.setRating(hotelInfo.getGrade());
		holder.hotel_scoretv.setText(hotelInfo.getGrade() + "分");
		
		double distance = hotelInfo.getDistance();
		double userDistance = hotelInfo.getUserDistance();
		String distanceStr;
		// Airport, subway, scene, hospital and college areas show the hotel's distance from the
		// area. Any other area type, and a null area, show userDistance instead.
		if (area != null) {
			int index = area.getAreatypeid();
			if (index == SearchArea.AREA_TYPE_ID_AIRPORT 
					|| index == SearchArea.AREA_TYPE_ID_SUBWAY 
					|| index == SearchArea.AREA_TYPE_ID_SCENE
					|| index == SearchArea.AREA_TYPE_ID_HOSPITAL 
					|| index == SearchArea.AREA_TYPE_ID_COLLEGE) {
				// The test is strictly greater, so 1000 stays in metres and 1001 is converted. For
				// example, 850 is rounded and formatted with the metre string.
				if (distance > 1000) {
					distance = UnitUtil.mToKm((float) distance);
					distanceStr = context.getString(R.string.away_from_you_km, distance);
				} else {
					// Math.round on a double yields a long, which fills the metre format argument.
					distanceStr = context.getString(R.string.away_from_you_m, Math.round(distance));
				}
			} else {
				if (userDistance>1000) {
					userDistance = UnitUtil.mToKm((float) userDistance);
					distanceStr = context.getString(R.string.away_from_me_km, userDistance);
				} else {
					distanceStr = context.getString(R.string.away_from_me_m, Math.round(userDistance));
				}
			}
		} else {
			// Same as the non-listed area types: distance from the user.
			if (userDistance>1000) {
				userDistance = UnitUtil.mToKm((float) userDistance);
				distanceStr = context.getString(R.string.away_from_me_km, userDistance);
			} else {
				distanceStr = context.getString(R.string.away_from_me_m, Math.round(userDistance));
			}
		}
		holder.hotel_juli.setText(distanceStr);

		// The price is turned into a String before setText, so a numeric value is shown as text
		// and not read as a resource id.
		holder.hotel_price.setText(hotelInfo.getPrice()+"");

		return convertView;
	}

	/**
	 * Runs asynchronously through enqueue. The toast text depends only on body.getState(), not on
	 * which method sent the request.
	 */
	private void addCollectHotel(String hotelid) {

		Call<StoreBean> call = ApiFactory.getHotelApi().addCollectionHotel(hotelid);
		call.enqueue(new Callback<StoreBean>() {
			@Override
			public void onResponse(Response<StoreBean> response, Retrofit retrofit) {
				// Both the HTTP response and the body's own success flag must hold; otherwise
				// nothing is shown. onFailure does nothing.
				if(response != null && response.isSuccess()){
					StoreBean body = response.body();
					if(body != null && body.isSuccess()){
						LogUtil.v(body.getState() + "=body.getState()1");
						if(body.getState()){
							ToastUtil.show(context,"已收藏");
						}else{
							ToastUtil.show(context,"已取消收藏");

						}
						// Refreshes the list so that rows rebind after the collection state
						// changes.
						notifyDataChanged();
					}
				}
			}


			@Override
			public void onFailure(Throwable t) {

			}
		});

	}

	private void cancelCollectHotel(String hotelid) {
		// The token is read only to log whether it is present; it is not passed to the call.
		String usertoken = SharedPrefsUtil.getUserInfo().getToken();
		LogUtil.v(!TextUtils.isEmpty(usertoken) + "=token present");

		Call<StoreBean> call = ApiFactory.getHotelApi().deleteCollectionHotel(hotelid);
		call.enqueue(new Callback<StoreBean>() {
			@Override
			public void onResponse(Response<StoreBean> response, Retrofit retrofit) {
				// Handled the same way as in addCollectHotel: the toast follows body.getState(),
				// followed by a refresh.
				if(response != null && response.isSuccess()){
					StoreBean body = response.body();
					if(body != null && body.isSuccess()){
						LogUtil.v(body.getState() + "=body.getState()2");
						if(body.getState()){
							ToastUtil.show(context,"已收藏");
						}else{
							ToastUtil.show(context,"已取消收藏");

						}
						notifyDataChanged();

					}
				}
			}


			@Override
			public void onFailure(Throwable t) {

			}
		});
	}

	/**
	 * Holds the child views found once per inflated row, so later binds can reach them through the
	 * view tag.
	 */
	static class ViewHold {
		LinearLayout theme_hotel_layout;
		ImageView theme_hotel_image;
		ImageButton shoucang;
		TextView fangxin;
		TextView theme_hotel_name;
		RatingBar hotel_scoreBar;
		TextView hotel_scoretv;
		TextView theme_hotel_ruzhurenshu;
		TextView hotel_juli;
		TextView hotel_price;
		TextView remainTips;
		TextView hotel_zhuangxiu;
		LinearLayout highlights;
	}

}
