/*
 * Shows one hotel passed in through the launching Intent: its name, address, optional phone and a
 * static map image centred on its coordinates. onCreate runs initView, which reads the serialized
 * hotel bean, looks up the views, registers the activity as their click listener and fills the
 * texts; only then does setHotelPoint load the map into the already found image view. A click on
 * the map or the address opens a route screen, a click on either phone widget places a call, and
 * share passes a message, a link and the first hotel picture to the share helper. Two inner
 * adapters build rows for group-buy entries and nearby hotels, and getRecommendParams assembles a
 * hotel search request from the user's position and this hotel's stay dates.
 */
package com.valmeza.mike.activity.hotel;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.FacilityBean;
import com.valmeza.mike.bean.HotelInfoBean;
import com.valmeza.mike.bean.ImageBean;
import com.valmeza.mike.bean.PhotoInfoBean;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.FacilityUtil;
import com.valmeza.mike.util.ImageUtil;
import com.valmeza.mike.util.UmengShareUtils;
import com.valmeza.mike.util.UnitUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.List;

/*
 * 酒店信息页
 */
public class HotelNoSignedDetailsActivity extends BaseActivity {
	/**
	 * Hotel coordinates from the "lat" and "lng" extras, used to build the static map URL.
	 */
	private double lat;
	private double lng;
	/**
	 * The hotel on screen, from the "hotel_model" extra; the click handlers read it, and the
	 * recommendation rows copy its stay dates.
	 */
	private HotelInfoBean infoBean;

	private ImageView img;
	private ImageButton back;
	private ImageButton phone;
	private ImageButton share;
	private TextView hotelAddress;
	private TextView hotelName;
	private TextView hotelPhone;
	private ListView shopListView;
	private ListView recommedListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTitleBar();
		setContentView(R.layout.activity_hotel_no_signed_details);
		// Must come before setHotelPoint, because that method loads the map into img, which is
		// null until initView looks it up.
		initView();
		setHotelPoint();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A single sign-on login started from the share dialog returns through this activity; the
		// handler registered for requestCode completes it, and any other request code is ignored.
		UMSsoHandler ssoHandler = UmengShareUtils.mController.getConfig().getSsoHandler(requestCode);
		if (null != ssoHandler) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private void setHotelPoint() {
		// 设置地图中的点
		Intent intent = getIntent();
		// getExtras() must not be null; a missing key yields 0.0, which centres the map at
		// latitude 0, longitude 0.
		lat = intent.getExtras().getDouble("lat");
		lng = intent.getExtras().getDouble("lng");
		String mapUri = getMapUrl(lat, lng);
		ImageUtil.disaplayImage(mapUri, img);
	}

	/**
	 * 高德静态地图：以酒店为中心，并在酒店的位置标点
	 */
	private String getMapUrl(double lat, double lng) {
		// The map service takes longitude first, so lat 31.2, lng 121.4 gives "121.4,31.2". The
		// same string serves as the map centre and as the position of the single marker on a 750
		// by 300 image at zoom 15.
		String location = lng + "," + lat;
		return "http://restapi.amap.com/v3/staticmap?location=" + location + "&zoom=15&size=750*300&markers=mid,,A:"
				+ location + "&key=YOUR_AMAP_KEY";
	}

	private void initView() {
		// No null check follows, so starting without "hotel_model" fails in initData with a
		// NullPointerException.
		infoBean = (HotelInfoBean) getIntent().getSerializableExtra("hotel_model");
		img = (ImageView) findViewById(R.id.img);
		back = (ImageButton) findViewById(R.id.back);
		phone = (ImageButton) findViewById(R.id.phone);
		share = (ImageButton) findViewById(R.id.share);
		hotelAddress = (TextView) findViewById(R.id.hotelAddress);
		hotelName = (TextView) findViewById(R.id.hotelName);
		hotelPhone = (TextView) findViewById(R.id.hotelPhone);
		shopListView = (ListView) findViewById(R.id.shopListView);
		recommedListView = (ListView) findViewById(R.id.recommendListView);

		img.setOnClickListener(this);
		back.setOnClickListener(this);
		phone.setOnClickListener(this);
		share.setOnClickListener(this);
		hotelAddress.setOnClickListener(this);
		hotelPhone.setOnClickListener(this);

		initData();
	}

	private void initData() {
		hotelName.setText(infoBean.getHotelname());
		hotelAddress.setText(infoBean.getDetailaddr());
		// A null or empty number hides only the text view; the phone ImageButton stays visible.
		if (TextUtils.isEmpty(infoBean.getHotelphone())) {
			hotelPhone.setVisibility(View.GONE);
		} else {
			hotelPhone.setText(infoBean.getHotelphone());
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// 酒店位置
		case R.id.hotelAddress:
		// The address text and the map image fall through to the same case and pass the whole bean
		// on to the route screen.
		case R.id.img:
			Bundle bundle = new Bundle();
			bundle.putSerializable("hotel_model", infoBean);
			ActivityUtil.jumpNotForResult(mActivity, MapRouteActivity.class, bundle, false);
			break;
		case R.id.phone:
		case R.id.hotelPhone:
			// 打电话
			ActivityUtil.call(mActivity, infoBean.getHotelphone());
			break;
		case R.id.share:
			// The first picture of the first picture group is shared. Without one the hotel is
			// shared without an image.
			String imgUrl = "";
			try {
				// A null or empty list at either level throws here; the catch leaves imgUrl as the
				// empty string.
				imgUrl = infoBean.getHotelpic().get(0).getPic().get(0).getUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String shareMsg = "这家酒店真不错，强烈推荐啊。小伙伴们快看过来。" + infoBean.getHotelname() + "  " + infoBean.getDetailaddr();
			// The shared link carries the hotel id as a query parameter, and the message ends with
			// the hotel's name and address.
			UmengShareUtils.openShare(shareMsg, "http://wechat.hotelapp.example/hotel?hotelId=" + infoBean.getHotelid(), imgUrl,
					mActivity, false);
			break;

		default:
			break;
		}
	}

	/**
	 * Asks for the first page of LIMIT hotels in the current city, within range 5000 of the user's
	 * position from the "user_lat" and "user_lng" extras. It requests hotel pictures, room-type
	 * pictures and facilities ("T") and copies the stay dates of the hotel on screen; the other
	 * filters are sent as empty strings.
	 */
	private RequestParams getRecommendParams() {
		RequestParams params = new RequestParams();
		params.put("hotelid", "");
		params.put("hotelname", "");
		params.put("keyword", "");
		params.put("cityid", MikeApplication.cityCode);
		params.put(ConnectContants.USER_LAT, getIntent().getExtras().getDouble("user_lat"));
		params.put(ConnectContants.USER_LNG, getIntent().getExtras().getDouble("user_lng"));
		params.put("range", 5000);
		params.put("minprice", "");
		params.put("maxprice", "");
		params.put("bednum", "");
		params.put("startdateday", infoBean.getStartdate());
		params.put("enddateday", infoBean.getLeavedate());
		params.put("startdate", "");
		params.put("enddate", "");
		params.put("page", "1");
		params.put("limit", LIMIT);
		params.put("orderby", "2");
		params.put("isdiscount", "");
		params.put("ishotelpic", "T");
		params.put("isroomtype", "");
		params.put("isroomtypepic", "T");
		params.put("isroomtypefacility", "T");
		params.put("isfacility", "T");
		params.put(ConnectContants.IS_PMS, "T");
		params.put("isbusinesszone", "");
		params.put("isbedtype", "");
		params.put("isteambuying", "");
		return params;
	}

	/**
	 * 商家中的团购列表
	 */
	class ShopListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Always three rows; getView only inflates the row layout and binds no data.
			return 3;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View recycledView, ViewGroup parent) {
			View convertView = recycledView;
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_tuangou_list, parent, false);
			}

			return convertView;
		}
	}

	/**
	 * Page size of the recommendation request.
	 */
	private static final int LIMIT = 3;

	/*
	 * 酒店推荐中的酒店列表
	 */
	class RecommendListAdapter extends BaseAdapter {
		/**
		 * The three sizes below convert dp to px, adding 0.5 so the later int cast rounds: at
		 * density 1.5, paddingH is 3.5 and becomes 3, while paddingV and margin are 2.0 and become
		 * 2.
		 */
		private float density;
		private float paddingH;
		private float paddingV;
		private float margin;
		/**
		 * Drawable ids from the active_icon array; setMarkerActive uses the first two, so the
		 * array needs at least two entries.
		 */
		private int[] res;
		private List<HotelInfoBean> list;

		public RecommendListAdapter(List<HotelInfoBean> list) {
			this.list = list;
			density = mActivity.getResources().getDisplayMetrics().density;
			paddingH = 2 * density + 0.5f;
			paddingV = 1 * density + 0.5f;
			margin = 1 * density + 0.5f;
			res = getActiveIconIds();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Holder pattern: a new row caches its child views in the tag, and a recycled row
			// reads them back instead of calling findViewById again.
			ViewHold holder = null;
			if (convertView == null) {
				holder = new ViewHold();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_fragment_list, parent, false);
				holder.hotelAddress = (TextView) convertView.findViewById(R.id.hotelAddress);
				holder.hotelDistance = (TextView) convertView.findViewById(R.id.hotelDistance);
				holder.hotelImg = (ImageView) convertView.findViewById(R.id.hotelImg);
				holder.hotelInfo = (TextView) convertView.findViewById(R.id.hotelInfo);
				holder.hotelName = (TextView) convertView.findViewById(R.id.hotelName);
				holder.hotelPrice = (TextView) convertView.findViewById(R.id.hotelPrice);
				holder.markerIcon = (LinearLayout) convertView.findViewById(R.id.markerIcon);
				holder.markerActive = (LinearLayout) convertView.findViewById(R.id.markerActive);
				convertView.setTag(holder);
			} else {
				holder = (ViewHold) convertView.getTag();
			}

			HotelInfoBean model = (HotelInfoBean) getItem(position);
			holder.hotelName.setText(model.getHotelname());
			holder.hotelAddress.setText(model.getDetailaddr());
			try {
				// Any failure to reach the first picture, such as a null or empty list, falls back
				// to the default image.
				String url = ImageUtil.resizeImageUrl(mActivity, model.getHotelpic().get(0).getPic().get(0).getUrl());
				ImageUtil.disaplayImage(url, holder.hotelImg, null);
			} catch (Exception e) {
				holder.hotelImg.setImageResource(R.drawable.image_default);
				e.printStackTrace();
			}

			double distance = model.getDistance();
			String dis = "";
			// Above 1000 the value is converted with mToKm and formatted with the km string; 1000
			// or less is rounded, so 850.6 shows as 851 with the metre string.
			if (distance > 1000) {
				distance = UnitUtil.mToKm((float) distance);
				dis = mActivity.getString(R.string.away_from_you_km, distance);
			} else {
				long tset = Math.round(distance);
				dis = mActivity.getString(R.string.away_from_you_m, tset);
			}
			holder.hotelDistance.setText(dis);

			holder.hotelPrice.setText(model.getMinprice() + "");

			String str = model.getGrade() + "分";
			holder.hotelInfo.setText(str);

			// Clears and rebuilds the facility icons, so a recycled row never keeps the previous
			// hotel's icons.
			setMarkerIcon(holder.markerIcon, model.getHotelfacility());

			if (model.getIspms()) {
				setMarkerActive(holder.markerActive);
			} else {
				// 复用的条目可能还留着上一个酒店的活动图标
				holder.markerActive.removeAllViews();
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the item again at click time through the captured position. It writes
					// the shown hotel's stay dates into that list element before passing it on
					// with request code 0.
					HotelInfoBean up = (HotelInfoBean) getItem(position);
					up.setStartdate(infoBean.getStartdate());
					up.setLeavedate(infoBean.getLeavedate());
					Bundle bundle = new Bundle();
					bundle.putDouble("lat", up.getLatitude());
					bundle.putDouble("lng", up.getLongitude());
					bundle.putSerializable("hotel_model", up);
					ActivityUtil.jump(mActivity, HotelSignedDetailsActivity.class, 0, bundle);
				}
			});

			return convertView;
		}

		private int[] getActiveIconIds() {
			// The TypedArray is recycled after reading; an entry that is not a resource gives id
			// 0.
			TypedArray ar = mActivity.getResources().obtainTypedArray(R.array.active_icon);
			int len = ar.length();
			int[] resIds = new int[len];
			for (int i = 0; i < len; i++)
				resIds[i] = ar.getResourceId(i, 0);
			ar.recycle();
			return resIds;
		}

		private void setMarkerIcon(LinearLayout markerIcon, List<FacilityBean> list) {
			markerIcon.removeAllViews();
			if (list != null) {
				// At most three icons are shown; a null list leaves the cleared row empty.
				int num = list.size() <= 3 ? list.size() : 3;
				for (int i = 0; i < num; i++) {
					ImageView img = new ImageView(mActivity);
					Drawable icon = FacilityUtil.getDrawable(mActivity, list.get(i).getFacid());
					img.setImageDrawable(icon);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.leftMargin = (int) margin;
					params.rightMargin = (int) margin;
					img.setLayoutParams(params);
					markerIcon.addView(img);
				}
			}
		}

		private void setMarkerActive(LinearLayout markerActive) {
			markerActive.removeAllViews();
			String label[] = getResources().getStringArray(R.array.active_array);
			// Adds the same two icons, res[0] and res[1], for every hotel whose getIspms() is
			// true. Horizontal padding is paddingH, bottom padding is paddingV, and there is no
			// top padding.
			for (int i = 0; i < 2; i++) {
				ImageView img = new ImageView(mActivity);
				img.setImageResource(res[i]);
				img.setPadding((int) paddingH, 0, (int) paddingH, (int) paddingV);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.leftMargin = (int) margin;
				params.rightMargin = (int) margin;
				img.setLayoutParams(params);
				markerActive.addView(img);
			}
		}
	}

	/**
	 * Child views of one recommendation row, found once and stored as the row's tag.
	 */
	static class ViewHold {
		ImageView hotelImg;
		LinearLayout markerIcon;
		LinearLayout markerActive;
		TextView hotelName;
		TextView hotelInfo;
		TextView hotelAddress;
		TextView hotelDistance;
		TextView hotelPrice;
	}
}
