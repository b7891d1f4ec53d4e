/*
 * Lets the user pick a city from a grid of hot cities or from a full alphabetical list that has
 * section titles, a side letter index and a floating section header. Both click paths build the
 * same two extras, a city code and a city name. purposeTag decides what happens next: 0 launches
 * MainActivity with them, and 1 returns them to the caller as a result and finishes. The full
 * list, the hot-city grid and the scroll header all read the one city list held by CityHelper, and
 * the scroll header assumes the list rows follow that list's order.
 */
package com.valmeza.mike.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.adapter.CitySelectionListAdapter;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.CityBean;
import com.valmeza.mike.common.CityHelper;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.view.AlphabeticView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择Activity
 */
public class CitySelectionActivity extends BaseActivity{
	/** 当前目的=0指的是直接修改主页搜索城市;=1指的是进入搜索条件页面来的 */
	int purposeTag = -1;
	/** 城市选择列表适配器 */
	CitySelectionListAdapter adapterCitySelectionList;
	/** 热门城市适配器 */
	HotCityAdapter adapterHotCity;
	/** 字母标题列表控件 */
	AlphabeticView alphabeticView;
	/** 当前选中的城市Code */
	String currentCityCode;
	/** 热门城市控件 */
	GridView gvHotCities;
	/** 当前定位城市控件 */
	TextView tvLocatedCity;
	/** 城市选择列表控件 */
	ListView lvAllCityList;
	/** 当前字母标题控件 */
	TextView flowAlphabeticTitleTextView;
	/** 悬浮字母控件 */
	TextView overlayAlphabetic;
	/** 所有城市数据集合*/
	List<CityBean> cityBeans;
	
	/**
	 * Singleton helper set in iniValue. It supplies the shared city list, a name lookup by code
	 * and the first row index of each initial letter.
	 */
	CityHelper cityHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_city_selection, R.string.title_city_choose, true);
		// iniValue reads views assigned in findView, so those must already be set; addEvent comes
		// after it so the listeners use the adapters iniValue creates.
		iniValue();
		addEvent();
	}
	
	/*** 添加事件 */
	private void addEvent() {
		gvHotCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Toggles the tapped cell's selected state before acting on the click.
				view.setSelected(!view.isSelected());
				if(adapterHotCity != null){
					final CityBean city = (CityBean) adapterHotCity.getItem(position);
					// With purposeTag -1 (no EXTRA_TAG in the incoming bundle) or any other value,
					// neither branch runs and the click only toggles selection.
					if(purposeTag == 0/*修改主页列表城市*/){
						
						Intent backIntent = new Intent(mActivity, MainActivity.class);
						backIntent.putExtra("from_city_choose", true);
						Bundle bundle = new Bundle(2);
						bundle.putString("city_code_user",city.getCitycode());
						bundle.putString("city_code_name",city.getCityname());
						backIntent.putExtras(bundle);
						startActivity(backIntent);
					
					} else if(purposeTag == 1/*搜索条件页面进来的*/){
						
						// Reuses the intent that started this screen as the result, so the caller
						// gets back its own extras plus the chosen code and name.
						Intent backIntent = getIntent();
						Bundle bundle = new Bundle(2);
						bundle.putString("city_code_user", city.getCitycode());
						bundle.putString("city_code_name",city.getCityname());
						backIntent.putExtras(bundle);
						setResult(RESULT_OK, backIntent);
						finish();
					}
				}
			}
		});
		lvAllCityList.setOnScrollListener(onScrollListener);
		lvAllCityList.setOnItemClickListener(onItemClickListener);
		flowAlphabeticTitleTextView.setOnClickListener(onClickListener);
		alphabeticView.setOnTouchingLetterChangedListener(onTouchingLetterChangedListener);
	}
	
	/** 初始化数据 */
	private void iniValue(){
		Bundle bundle = ActivityUtil.getComingBundle(mActivity);
		purposeTag = bundle.getInt("EXTRA_TAG", -1);
		
		cityHelper = CityHelper.getInstance(mActivity);
		// Holds the helper's list itself rather than a copy; the scroll header and HotCityAdapter
		// both read it.
		cityBeans = cityHelper.mCityList;
		/**初始化热门城市适配器**/
		adapterHotCity = new HotCityAdapter();
		gvHotCities.setAdapter(adapterHotCity);
		lvAllCityList.setPadding(0, 0, 0, 0);
		currentCityCode = bundle.getString("city_code_user");
		adapterCitySelectionList = new CitySelectionListAdapter(mActivity, currentCityCode);
		lvAllCityList.setAdapter(adapterCitySelectionList);
		tvLocatedCity.setText(MikeApplication.realCityName);
		// Seeds the floating header with the first letter of row 0's capital, so the list needs at
		// least one row with a non-empty capital.
		CityBean city = (CityBean) adapterCitySelectionList.getItem(0);
		flowAlphabeticTitleTextView.setText(city.getCapital().substring(0, 1));
	}

	@Override
	protected void findView() {
		lvAllCityList = (ListView) findViewById(R.id.city_list);//城市选择控件
		gvHotCities = (GridView) findViewById(R.id.hotcities);//热门城市控件
		tvLocatedCity = (TextView) findViewById(R.id.locatecity);//当期定位城市
		flowAlphabeticTitleTextView = (TextView) findViewById(R.id.flow_text);//悬浮字母标题
		alphabeticView = (AlphabeticView) findViewById(R.id.cityLetterListView);
		overlayAlphabetic = (TextView) findViewById(R.id.overlayText);
		overlayAlphabetic.setVisibility(View.GONE);
	}
	
	/**城市选择监听器*/
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(adapterCitySelectionList != null){
				final CityBean city = (CityBean) adapterCitySelectionList.getItem(position);
				// A title row only scrolls the list so that row sits at the top; a city row is
				// marked selected and then handled by purposeTag.
				if(city.isTitle()){
					lvAllCityList.setSelection(position);
				} else{
					adapterCitySelectionList.setSelectedPosition(position);
					if(purposeTag == 0/*修改主页列表城市*/){
						
						Intent backIntent = new Intent(mActivity, MainActivity.class);
						backIntent.putExtra("from_city_choose", true);
						Bundle bundle = new Bundle(2);
						// The code comes from the adapter's selection set just above, and the name
						// is looked up by that code in CityHelper rather than read from the
						// clicked bean.
						bundle.putString("city_code_user",adapterCitySelectionList.getCityCode());
						bundle.putString("city_code_name",cityHelper.getCityName(adapterCitySelectionList.getCityCode()));
						backIntent.putExtras(bundle);
						startActivity(backIntent);
					
					} else if(purposeTag == 1/*搜索条件页面进来的*/){
						
						Intent backIntent = getIntent();
						Bundle bundle = new Bundle(2);
						bundle.putString("city_code_user", adapterCitySelectionList.getCityCode());
						bundle.putString("city_code_name",cityHelper.getCityName(adapterCitySelectionList.getCityCode()));
						backIntent.putExtras(bundle);
						setResult(RESULT_OK, backIntent);
						finish();
					}
				}
			}
		}
	};
	
	/*** 滚动监听 */
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Floating section header: it shows the letter of the first visible row and, when the
			// next row is a section title, slides up so the new title pushes it out.
			if (visibleItemCount > 0 && firstVisibleItem < cityBeans.size()) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flowAlphabeticTitleTextView.getLayoutParams();
				View seconditem = view.getChildAt(1);
				int top = 0;
				// Rows are read from cityBeans by list position, so the list adapter must show
				// cityBeans in that same order.
				if (cityBeans.get(firstVisibleItem + 1).isTitle()) {
					// Example: a second child with top 30 and height 40 gives -10, which shifts
					// the header up 10 pixels; top 50 and height 40 gives 10, which is clamped to
					// 0 so the header never drops below its place.
					top = seconditem.getTop() - seconditem.getHeight();
					if (top > 0) {
						top = 0;
					}
				}
				flowAlphabeticTitleTextView.setText(cityBeans.get(firstVisibleItem).getCapital().substring(0, 1).toUpperCase());
				params.setMargins(0, top, 0, 0);
				flowAlphabeticTitleTextView.setLayoutParams(params);
			}
		}
	};
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
	
	private Runnable overlayRunnable = new Runnable() {
		@Override
		public void run() {
			// 将悬浮的ToastTextView隐藏掉
			if (overlayAlphabetic != null) {
				overlayAlphabetic.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Used only to post and cancel overlayRunnable; its handleMessage ignores every message.
	 */
	private Handler overlayHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
		};
	};
	
	private AlphabeticView.OnTouchingLetterChangedListener onTouchingLetterChangedListener = new AlphabeticView.OnTouchingLetterChangedListener() {
		@Override
		public void onTouchingLetterChanged(String s) {
			if ( lvAllCityList != null) {
				// 该字母首次出现的位置
				final int position = cityHelper.getCapitalPosition2(s);
				if (position != -1) {
					lvAllCityList.setSelection(position);
					overlayAlphabetic.setText(s);
					overlayAlphabetic.setVisibility(View.VISIBLE);
					// Cancelling the pending hide first keeps the overlay up while the finger
					// moves across letters, until one second after the last change.
					overlayHandler.removeCallbacks(overlayRunnable);
					overlayHandler.postDelayed(overlayRunnable, 1000);
				}
			}
		}
	};
	
	/**
	 * Grid adapter over the hot cities, picked once from cityBeans at construction into its own
	 * list, so later changes to which beans cityBeans holds don't reach it.
	 */
	class HotCityAdapter extends BaseAdapter {	
		
		private List<CityBean> hotCityList = null;
		
		public HotCityAdapter() {
			hotCityList = new ArrayList<CityBean>();
			for(CityBean beanTemp:cityBeans){
				if(beanTemp.isHotCity()){
					hotCityList.add(beanTemp);
				}
			}
		}
		@Override
		public int getCount() {
			return hotCityList.size();
		}

		@Override
		public Object getItem(int position) {
			return hotCityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a cell only when no recycled view is given, and stores its name TextView in
			// a ViewHolder tag so recycled cells skip the lookup.
			ViewHolder holder = null;
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.item_hot_cities, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else{
				holder = (ViewHolder) convertView.getTag();
			}
			CityBean model = (CityBean) getItem(position);
			holder.tvCity.setText(model.getCityname());
			
			return convertView;
		}
	}
	
	/**
	 * Caches the name TextView of one hot-city cell.
	 */
	class ViewHolder {
		
		TextView tvCity;
		
		public ViewHolder(View view) {
			tvCity = (TextView) view.findViewById(R.id.hot_city_name);
		}
	}
}
