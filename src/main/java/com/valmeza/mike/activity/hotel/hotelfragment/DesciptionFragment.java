/*
 * Shows a hotel's description tab. When the view is created, it posts the hotel id taken from the
 * host activity's intent to the hotel-detail endpoint and keeps the first hotel in the reply. It
 * fills the times, description, address, transport text and two icon grids from that hotel.
 * onAttach must run before onCreateView, because it stores the host activity and its hotelID,
 * which the request reads. Empty fields hide their own rows, a section with a null or empty list
 * is hidden, and two inner adapters filter, rekey and de-duplicate entries before showing them as
 * icon-plus-text cells.
 */
package com.valmeza.mike.activity.hotel.hotelfragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.HotelCriticalAndDescriptionActivity;
import com.valmeza.mike.bean.FacilityBean;
import com.valmeza.mike.bean.HotelInfoBean;
import com.valmeza.mike.bean.HotelInfoListBean;
import com.valmeza.mike.bean.HotelSeriveBean;
import com.valmeza.mike.bean.ImageBean;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;
import com.valmeza.mike.util.CheckUtil;
import com.valmeza.mike.util.FacilityUtil;
import com.valmeza.mike.util.ParamsUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DesciptionFragment extends Fragment implements View.OnClickListener{

	private View view;
	private TextView description,opentime,retentiontime,defaultleavetime;
	private LinearLayout  description_ly,service_ly,time_ly,mGridView_ly;
	private GridView mGridView,hotelserviceGridView;
	private List<Map<String, String>> list;
	private String[] subjects;
	private List<Integer> resIds;
	private TextView hoteladdress,ambitustrafficdec;
	/**
	 * Set once in initPic from the host's display metrics; picWidth and picHeight are pixel sizes,
	 * not dp.
	 */
	private float density;
	private float picWidth;
	private float picHeight;
	private HotelInfoBean hotelInfoBean;
	private ArrayList<ImageBean> hotelPics;
	private HotelCriticalAndDescriptionActivity activity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be HotelCriticalAndDescriptionActivity, otherwise it
		// throws ClassCastException. getExtras() must be non-null. The id is written onto the
		// activity so getHotelDetail can read it later.
		this.activity = (HotelCriticalAndDescriptionActivity) activity;
		this.activity.hotelID = this.activity.getIntent().getExtras().getString("hotel_id");
		initPic();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.description_fragment, container, false);
		description = (TextView) view.findViewById(R.id.description);
		mGridView = (GridView) view.findViewById(R.id.mGridView);
		hotelserviceGridView = (GridView) view.findViewById(R.id.hotelserviceGridView);
		hoteladdress = (TextView) view.findViewById(R.id.hoteladdress);
		ambitustrafficdec = (TextView) view.findViewById(R.id.ambitustrafficdec);
		service_ly = (LinearLayout) view.findViewById(R.id.service_ly);
		mGridView_ly = (LinearLayout) view.findViewById(R.id.mGridView_ly);
		description_ly =(LinearLayout) view.findViewById(R.id.description_ly);
		opentime = (TextView) view.findViewById(R.id.opentime);
		retentiontime = (TextView) view.findViewById(R.id.retentiontime);
		defaultleavetime = (TextView) view.findViewById(R.id.defaultleavetime);
		time_ly = (LinearLayout) view.findViewById(R.id.time_ly);
		// The request is sent each time the view is created, so a recreated view fetches the
		// detail again. initData relies on every widget looked up above already being assigned.
		getHotelDetail();
		return view;
	}
	/**
	 * Does nothing until a hotel has been loaded. Each time field controls its own row, and the
	 * whole time block is hidden only when all three are empty.
	 */
	private void initData() {
		if (hotelInfoBean!=null) {
			if (CheckUtil.isEmpty(hotelInfoBean.getOpentime())&&CheckUtil.isEmpty(hotelInfoBean.getRetentiontime())&&CheckUtil.isEmpty(hotelInfoBean.getDefaultleavetime())) {
				time_ly.setVisibility(View.GONE);
			}else {
				time_ly.setVisibility(View.VISIBLE);
			}
			if (CheckUtil.isEmpty(hotelInfoBean.getOpentime())) {
				opentime.setVisibility(View.GONE);
			}else {
				opentime.setVisibility(View.VISIBLE);
			}
			if (CheckUtil.isEmpty(hotelInfoBean.getRetentiontime())) {
				retentiontime.setVisibility(View.GONE);
			}else {
				retentiontime.setVisibility(View.VISIBLE);
			}
			if (CheckUtil.isEmpty(hotelInfoBean.getDefaultleavetime())) {
				defaultleavetime.setVisibility(View.GONE);
			}else {
				defaultleavetime.setVisibility(View.VISIBLE);
			}
			// Text is set even on rows hidden above. Retention and leave times go through doTime,
			// while the opening time is shown exactly as received.
			opentime.setText("开业时间："+hotelInfoBean.getOpentime());
			retentiontime.setText("最晚保留时间："+doTime(hotelInfoBean.getRetentiontime()));
			defaultleavetime.setText("默认离店时间："+doTime(hotelInfoBean.getDefaultleavetime()));
			if (CheckUtil.isEmpty(hotelInfoBean.getHoteldisc())) {
				description_ly.setVisibility(View.GONE);
			}else {
				description_ly.setVisibility(View.VISIBLE);
				description.setText(hotelInfoBean.getHoteldisc());
			}
			hoteladdress.setText("酒店地址："+hotelInfoBean.getDetailaddr());
			// The three transport parts are appended in airport, bus, metro order with no
			// separator. If all are empty, or the trafficdec object is null, the text view is
			// hidden.
			if (hotelInfoBean.getTrafficdec()!=null) {
				StringBuffer tustrafficdec = new StringBuffer();
				String airport = hotelInfoBean.getTrafficdec().getAirport();
				String bus = hotelInfoBean.getTrafficdec().getBus();
				String metro = hotelInfoBean.getTrafficdec().getMetro();
				if (!CheckUtil.isEmpty(airport)) {
					tustrafficdec.append(airport);
				} 
				if (!CheckUtil.isEmpty(bus)) {
					tustrafficdec.append(bus);
				}
				if (!CheckUtil.isEmpty(metro)) {
					tustrafficdec.append(metro);
				}
				if (CheckUtil.isEmpty(tustrafficdec.toString())) {
					ambitustrafficdec.setVisibility(View.GONE);
				}else {
					ambitustrafficdec.setVisibility(View.VISIBLE);
					ambitustrafficdec.setText(tustrafficdec.toString());
				}
			}else {
				ambitustrafficdec.setVisibility(View.GONE);
			}
			// A new adapter is made on every load. The adapter can show fewer cells than the list
			// holds, because it drops unknown ids and merges entries that share a key.
			if (hotelInfoBean.getHotelfacility()!=null&&hotelInfoBean.getHotelfacility().size()>0) {
				mGridView_ly.setVisibility(View.VISIBLE);
				mGridView.setAdapter(new HotelFacilityAdapter(hotelInfoBean.getHotelfacility()));
			}else {
				mGridView_ly.setVisibility(View.GONE);
			}
			if (hotelInfoBean.getService()!=null&&hotelInfoBean.getService().size()>0) {
				service_ly.setVisibility(View.VISIBLE);
				hotelserviceGridView.setAdapter(new HotelServiceAdapter(hotelInfoBean.getService()));
			}else{
				service_ly.setVisibility(View.GONE);
			}
		}
	}



	/**
	 * Example: a screen 1080 px wide at density 3 gives 1080 - (60 + 0.5) = 1019.5 px width and
	 * 1019.5 / 16 * 9 = 573.47 px height, i.e. full width minus 10 dp per side at 16:9. Runs from
	 * onAttach, after activity is set.
	 */
	private void initPic() {
		Resources resources = activity.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		density = dm.density;
		picWidth = dm.widthPixels - (10 * 2 * density + 0.5f);
		picHeight = picWidth / 16 * 9;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

	private void getHotelDetail() {
		// Every path of the callback below dismisses this dialog: an error, an empty reply, or
		// after initData has run.
		activity.showLoadingDialog(true);
		RequestParams params = ParamsUtil.getInstance(activity);
		params.put("hotelid", activity.hotelID);
		HttpCilent.sendHttpPost(Url.GET_QUERY_HOTEL_DETAIL,params,HotelInfoListBean.class,new JsonResultCallBack() {

			@Override
			public void onSuccess(Object object) {
				// Only the first hotel in the response is used, and it is also shared with the
				// host activity as infoBean. An empty or missing hotel list only dismisses the dialog.
				HotelInfoListBean listBean = (HotelInfoListBean)object;
				if (listBean == null || listBean.getHotel() == null || listBean.getHotel().isEmpty()) {
					activity.hideLoadingDialog();
					return;
				}
				hotelInfoBean = listBean.getHotel().get(0);
				activity.infoBean = hotelInfoBean;
				initData();
				activity.hideLoadingDialog();
			}

			@Override
			public void onError(int statusCode, String errorMsg) {
				activity.hideLoadingDialog();
			}
		});
	} 
	/**
	 * Turns an HHMM string into HH:MM, e.g. "1800" becomes "18:00", and drops characters after the
	 * fourth. A non-empty value shorter than four characters makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	private String doTime(String time){
		String reTime ="";
	  	if(CheckUtil.isEmpty(time)){
	  		reTime="";
	  	}else {
			String reTime2 = time.substring(0,2);
			String reTime3 = time.substring(2, 4);
			reTime = reTime2 +":"+ reTime3;
		}
	  	return reTime;
	}
	
	/**
	 * Builds its item list once in the constructor and skips entries whose id
	 * FacilityUtil.isHaveFacility rejects.
	 */
	class HotelServiceAdapter extends BaseAdapter {
		private List<HotelSeriveBean> list = new ArrayList<HotelSeriveBean>();
		private HashMap<String, HotelSeriveBean> map= new HashMap<String,HotelSeriveBean>();
		public HotelServiceAdapter(List<HotelSeriveBean> list){
			for (int i = 0; i < list.size(); i++) {
				if (FacilityUtil.isHaveFacility(list.get(i).getServiceid())) {
					// Ids "1" and "5" are stored under keys "48" and "45", so they merge with
					// entries carrying those ids. When two entries share a key, the later one in
					// the list replaces the earlier.
					if (list.get(i).getServiceid().equals("1")) {
						map.put("48", list.get(i));
					} else if (list.get(i).getServiceid().equals("5")) {
						map.put("45", list.get(i));
					}else {
						map.put(list.get(i).getServiceid(), list.get(i));
					}
				}
			}
			 // Cells appear in the HashMap's iteration order, not in the order the server sent.
			 Iterator it = map.keySet().iterator();  
		        while (it.hasNext()) {  
		            Object key = it.next();  
		            this.list.add(map.get(key));
		        }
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused as is, so the root of item_hotel_facility must be a
			// TextView or the cast fails.
			TextView tv = (TextView) (convertView == null ? LayoutInflater
					.from(getActivity()).inflate(R.layout.item_hotel_facility,
							parent, false) : convertView);
			if (list.get(position).getServiceid().equals("48")) {
				tv.setText("停车场");
			}else {
				tv.setText(list.get(position).getServicename());
			}		
			// The icon is looked up by the bean's own id, not by the map key it was stored under.
			Drawable drawable = FacilityUtil.getDrawable(activity, list
					.get(position).getServiceid());
			tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
					null);
			return tv;
		}

	}


	/**
	 * Applies the same filtering, rekeying and HashMap-ordered de-duplication as
	 * HotelServiceAdapter, but to facility ids and names.
	 */
	class HotelFacilityAdapter extends BaseAdapter {
		private List<FacilityBean> list = new ArrayList<FacilityBean>();
		private HashMap<String, FacilityBean> map= new HashMap<String,FacilityBean>();
		public HotelFacilityAdapter(List<FacilityBean> list) {
			for (int i = 0; i < list.size(); i++) {
				if (FacilityUtil.isHaveFacility(list.get(i).getFacid())) {
					if (list.get(i).getFacid().equals("1")) {
						map.put("48", list.get(i));
					} else if (list.get(i).getFacid().equals("5")) {
						map.put("45", list.get(i));
					}else {
						map.put(list.get(i).getFacid(), list.get(i));
					}
				}
			}
			 Iterator it = map.keySet().iterator();  
		        while (it.hasNext()) {  
		            Object key = it.next();  
		            this.list.add(map.get(key));
		        }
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
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = (TextView) (convertView == null ? LayoutInflater
					.from(getActivity()).inflate(R.layout.item_hotel_facility,
							parent, false) : convertView);
			if (list.get(position).getFacid().equals("48")) {
				tv.setText("停车场");
			}else {
				tv.setText(list.get(position).getFacname());
			}		
			Drawable drawable = FacilityUtil.getDrawable(activity, list
					.get(position).getFacid());
			tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
					null);
			return tv;
		}

	}

}
