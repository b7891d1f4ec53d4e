/*
 * Hotel search screen where the user picks check-in and check-out days from two DateSelector
 * popups, a price range on a DoubleSeekBar, a room type from a radio group, a keyword and a city,
 * then sends them as a SearchCriteriaModel to MainActivity. onCreate wires the views (initView,
 * then initSeekBar, then initDate, which ends in valueToView restoring criteria from the incoming
 * bundle), sizes the window after the first layout, and asks the server for its time. The sDayY
 * and lDayY fields are shared by both date listeners and define the number of nights shown. Taps,
 * radio changes and keyword clicks each record an analytics bean through addBeanToBITable. Keyword
 * history hints come from a KeywordHelper, and the history click listener is registered only
 * between onResume and onPause.
 */
package com.valmeza.mike.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.bean.BiInfoBean;
import com.valmeza.mike.bean.SearchCriteriaModel;
import com.valmeza.mike.bean.ServerTimeBean;
import com.valmeza.mike.common.BIConstants;
import com.valmeza.mike.common.Constants;
import com.valmeza.mike.common.KeywordHelper;
import com.valmeza.mike.common.ListenerController;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.BIUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.LogUtils;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.DateSelector;
import com.valmeza.mike.view.DoubleSeekBar;
import com.sjtu.utillib.DataHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class HotelSearchAndFilterActivity extends BaseActivity implements android.widget.RadioGroup.OnCheckedChangeListener,
		TextWatcher, TextView.OnEditorActionListener {

	private RelativeLayout startTimeSelect;
	private RelativeLayout leaveTimeSelect;
	private TextView inDay;
	private TextView inMonth;
	private TextView inWeek;
	private TextView inSubDay;
	private TextView outDay;
	private TextView outMonth;
	private TextView outWeek;
	private TextView outSubDay;
	private DateSelector dateStartSelector;
	private DateSelector dateLeaveSelector;
	private Button btnSearch;
	private Button btnCancelSearch;
	private EditText etKeyword;
	private ImageButton editClear;
	private View extraView;
	/**
	 * Starts empty and is filled by syncServerTime; initDate and the selector calls pass whatever
	 * value it holds at that moment to the DateSelectors.
	 */
	private String serverTime = "";
	private String mCurrentRoad;
	/**
	 * Both hold the "format_date" value of the chosen date entries, and setResult copies them into
	 * the criteria.
	 */
	String dateArrival;
	String dateLeave;

	/**
	 * Room type codes 0 to 3 match the radio buttons noLimit, singleBed, doubleBed and otherBed.
	 * The price defaults equal initSeekBar's starting range, so an untouched bar still submits 0
	 * to 500.
	 */
	int roomTypeSelected = 0;
	int minPrice = 0;
	int maxPrice = 500;

	private RadioGroup roomRadioGroup;

	private DoubleSeekBar priceSelect;
	private View closeView;
	/**
	 * These are the "dayY" values of the check-in and check-out entries, and their difference is
	 * the night count: sDayY 10 and lDayY 12 show "2晚".
	 */
	private int sDayY;
	private int lDayY;
	KeywordHelper keywordHelper;
	boolean isHintShown = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		hideTitleBar();
		setContentView(R.layout.activity_hotel_search_and_filter);
		initView();
		setContentHeight();
		syncServerTime();
	}
	
	private final int SEARCH_KEYWORD_COUNT = 5;//历史搜索关键词个数
	
	/**
	 * 点击历史搜索关键词时，把关键词填入输入框
	 */
	private ListenerController.SearchHistoryKeyClickListener searchHistoryKeyClickListener = new ListenerController.SearchHistoryKeyClickListener(){

		@Override
		public void onSelected(String word) {
			if(etKeyword!=null){
				etKeyword.setText(word);
				etKeyword.setSelection(word.length());
			}
		}
		
	};
	
	/**
	 * Registers the history listener while the screen is in front, so taps on stored keywords fill
	 * etKeyword. onPause unregisters it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ListenerController.setSearchHistoryKeyClickListener(searchHistoryKeyClickListener);
		
		etKeyword.post(new Runnable(){

			@Override
			public void run() {
			}
			
		});
		
	}

	@Override
	protected void onPause() {
		ListenerController.removeSearchHistoryKeyClickListener();
		super.onPause();
	}
	
	
	/**
	 * Hides the keyword hint popup so it does not stay on screen after the activity stops being
	 * visible.
	 */
	@Override
	protected void onStop() {
		hideHistoryHint();
		super.onStop();
	}

	/**
	 * Releases the hint view and drops the helper, so the null checks in showHistoryHint and
	 * hideHistoryHint turn later calls into no-ops.
	 */
	@Override
	protected void onDestroy() {
		if(keywordHelper!=null){
			keywordHelper.destoryHintView();
			keywordHelper = null;
		}
		super.onDestroy();
	}

	private void showHistoryHint( String userInputText) {
		isHintShown = true;
		if(keywordHelper!=null){
			keywordHelper.showSubHintView(userInputText);
		}
	}
	
	private void hideHistoryHint() {
		if(keywordHelper!=null){
			keywordHelper.hideKeyHintView();
		}
	}
	
	private void saveSearchKeyword(String keyword){
		if(CommonUtils.checkString(keyword)){
			ArrayList<String> list = DataHelper.getArrayListForName(mActivity, Constants.SAVE_SEARCH_KEYWORD_HISTORY);
			if(list!=null){
				for (String str : list) {
					if(str!=null&&str.equals(keyword)){
						list.remove(str);
						break;
					}
				}
				while(list.size()>=SEARCH_KEYWORD_COUNT){
					list.remove(list.size()-1);
				}
			}else{
				list = new ArrayList<>();
			}
			list.add(0, keyword);
			DataHelper.saveListForName(mActivity, list, Constants.SAVE_SEARCH_KEYWORD_HISTORY);
		}
	}

	String cityCode;
	TextView tvCityChoose;

	/**
	 * Reads the launching bundle. "search_criteria" restores earlier choices, and "city_code_user"
	 * sets cityCode and, for two known codes, the city label. It runs at the end of initDate so
	 * the selectors and radio group already exist.
	 */
	private void valueToView() {
		Bundle bundle = ActivityUtil.getComingBundle(mActivity);
		SearchCriteriaModel criteria = null;
		if (bundle != null) {
			if (bundle.containsKey("search_criteria")) {
				criteria = (SearchCriteriaModel) bundle
						.getSerializable("search_criteria");
			}
			if (bundle.containsKey("city_code_user")) {
				
			}
			// The code is read whether or not the key exists, so cityCode becomes null when the
			// caller passes no city.
			cityCode = bundle
				.getString("city_code_user");
			if ("310000".equals(cityCode)) {// 如果是上海
				tvCityChoose.setText("上海");
			}else if ("500000".equals(cityCode)) {// 如果是重庆
				tvCityChoose.setText("重庆");
			}
		}
		if (criteria != null) {
			LogUtils.i(TAG, "criteria=" + criteria.toString());
			etKeyword.setText(criteria.getKeyword());
			if(keywordHelper!=null){
				// Setting the text above goes through afterTextChanged, and this marks the
				// helper's hint as not shown afterwards.
				keywordHelper.isShown = false;
			}
			// Room type 0 or any unknown value leaves the radio group untouched, so
			// roomTypeSelected keeps its current value.
			switch (criteria.getRoomType()) {
			case 1:
				roomRadioGroup.check(R.id.singleBed);
				break;
			case 2:
				roomRadioGroup.check(R.id.doubleBed);
				break;
			case 3:
				roomRadioGroup.check(R.id.otherBed);
				break;
			default:
				break;
			}
			priceSelect.setProgressHigh(criteria.getMaxPrice());
			priceSelect.setProgressLow(criteria.getMinPrice());
			dateStartSelector.setSelectedDate(criteria.getStartDateDay());
			dateLeaveSelector.setSelectedDate(criteria.getEndDateDay());
		}

	}

	/**
	 * On success, compares the local time formatted as yyyyMMddHH with the first ten characters of
	 * the server time. Any difference, even a single hour, rebuilds both selectors through
	 * initDate. That resets the chosen dates to the defaults and then reapplies the incoming
	 * criteria.
	 */
	private void syncServerTime() {
		HttpCilent.syncServerTime("http://server.example/ots/systime/query", ServerTimeBean.class, new JsonResultCallBack() {

			@Override
			public void onSuccess(Object object) {
				serverTime = ((ServerTimeBean) object).getSystime();
				String today = dateStartSelector.formatDate(Calendar.getInstance().getTime(),
						"yyyyMMddHH");
				// 本地时间与服务器时间不一致时，按服务器时间重新初始化日期
				if (serverTime != null && serverTime.length() >= 10) {
					if (!TextUtils.equals(today, serverTime.substring(0, 10))) {
						initDate();
					}
				}
			}

			@Override
			public void onError(int errorno, String strMsg) {
				// The error number and message are joined with no separator in the toast.
				ToastUtil.show(mActivity, errorno + strMsg);
			}
		});
	}

	/**
	 * Waits for the first global layout so btnSearch has real coordinates. The listener removes
	 * itself so the sizing runs only once.
	 */
	private void setContentHeight() {
		ViewTreeObserver vto = btnSearch.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) btnSearch.getLayoutParams();
				// Bottom edge plus bottom margin: a bottom of 600 and a margin of 20 give 620.
				int btnHeight = btnSearch.getBottom() + mlp.bottomMargin;
				btnSearch.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				initWindow(btnHeight);
			}
		});

	}

	/**
	 * Pins the window to the top, makes it fill the screen at full opacity, and dims whatever lies
	 * behind it by half.
	 */
	private void initWindow(int dialogHeight) {
		WindowManager.LayoutParams window = getWindow().getAttributes();
		window.gravity = Gravity.TOP;
		window.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.alpha = 1;
		window.dimAmount = 0.5f;
		getWindow().setAttributes(window);
	}

	/**
	 * Click, text and editor events are routed to this activity. initSeekBar must run before
	 * initDate because initDate ends in valueToView, which moves the price thumbs. The date text
	 * views must be found first because initStartLeaveTime writes to them.
	 */
	private void initView() {
		tvCityChoose = (TextView) findViewById(R.id.cityChoose);
		
		btnCancelSearch = (Button) findViewById(R.id.btncancel);
		roomRadioGroup = (RadioGroup) findViewById(R.id.roomRadioGroup);
		startTimeSelect = (RelativeLayout) findViewById(R.id.startTimeSelect);
		leaveTimeSelect = (RelativeLayout) findViewById(R.id.leaveTimeSelect);

		inDay = (TextView) findViewById(R.id.inDay);
		inMonth = (TextView) findViewById(R.id.inMonth);
		inWeek = (TextView) findViewById(R.id.inWeek);
		inSubDay = (TextView) findViewById(R.id.inSubDay);

		outDay = (TextView) findViewById(R.id.outDay);
		outMonth = (TextView) findViewById(R.id.outMonth);
		outWeek = (TextView) findViewById(R.id.outWeek);
		outSubDay = (TextView) findViewById(R.id.outSubDay);

		priceSelect = (DoubleSeekBar) findViewById(R.id.priceSelect);

		extraView = findViewById(R.id.extraView);
		closeView = findViewById(R.id.closeView);

		btnSearch = (Button) findViewById(R.id.search);
		etKeyword = (EditText) findViewById(R.id.keyword);
		editClear = (ImageButton) findViewById(R.id.clear);

		closeView.setOnClickListener(this);
		etKeyword.addTextChangedListener(this);
		etKeyword.setOnEditorActionListener(this);
		etKeyword.setOnClickListener(this);
		editClear.setOnClickListener(this);
		btnCancelSearch.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		tvCityChoose.setOnClickListener(this);

		roomRadioGroup.setOnCheckedChangeListener(this);

		initSeekBar();

		initDate();

	}

	/**
	 * Each call builds fresh selectors with the current serverTime and registers new listeners on
	 * them. It also resets both dates to the defaults before valueToView reapplies any incoming
	 * criteria.
	 */
	private void initDate() {
		dateStartSelector = new DateSelector(mActivity, startTimeSelect, serverTime);
		dateLeaveSelector = new DateSelector(mActivity, leaveTimeSelect, serverTime);
		initStartLeaveTime();

		dateStartSelector.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				startTimeSelect.setSelected(false);
				extraView.setVisibility(View.GONE);
			}
		});
		dateLeaveSelector.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				leaveTimeSelect.setSelected(false);
				extraView.setVisibility(View.GONE);
			}
		});

		dateStartSelector.setOnDateSelectedListener(new DateSelector.OnDateSelectedListener() {
			
			@Override
			public void onDateSelected(List<Map<String, String>> dateList, int listPosition) {
				// Each date entry map supplies format_date, dayY, nearby, format_day, format_month
				// and week. The "nearby" label is shown only when it is non-empty.
				dateArrival = dateList.get(listPosition).get("format_date");
				sDayY = Integer.parseInt(dateList.get(listPosition).get("dayY"));
				String subStr = dateList.get(listPosition).get("nearby");
				inDay.setText(dateList.get(listPosition).get("format_day") + "日");
				inMonth.setText(dateList.get(listPosition).get("format_month") + "月");
				inWeek.setText(dateList.get(listPosition).get("week"));
				if (!TextUtils.isEmpty(subStr)) {
					inSubDay.setText(subStr);
					inSubDay.setVisibility(View.VISIBLE);
				} else {
					inSubDay.setVisibility(View.INVISIBLE);
				}

				// The current check-out is kept only when the stay is at least one night and
				// shorter than the selector's default day count. Otherwise it moves to the day
				// after check-in: sDayY 5 with lDayY 5 gives 0 nights, so lDayY becomes 6 and the
				// check-out list is rebuilt.
				if (lDayY - sDayY >= 1 && lDayY - sDayY < dateStartSelector.getDefaultDayCount()) {
					outSubDay.setText((lDayY - sDayY) + "晚");
				} else {
					// 离店日期不在有效范围内，重置为入住后一天
					lDayY = sDayY + 1;
					dateLeaveSelector.updateAdapter(sDayY, lDayY, serverTime);
				}
			}
		});
		dateLeaveSelector.setOnDateSelectedListener(new DateSelector.OnDateSelectedListener() {
			
			@Override
			public void onDateSelected(List<Map<String, String>> dateList, int listPosition) {
				dateLeave = dateList.get(listPosition).get("format_date");
				lDayY = Integer.parseInt(dateList.get(listPosition).get("dayY"));
				outDay.setText(dateList.get(listPosition).get("format_day") + "日");
				outMonth.setText(dateList.get(listPosition).get("format_month") + "月");
				outWeek.setText(dateList.get(listPosition).get("week"));
				// When the check-in index lies before the check-out selector's base day, or at
				// least the default day count past it, the check-in selector is reinitialised from
				// serverTime.
				if (sDayY < dateLeaveSelector.getBaseDay() || sDayY - dateLeaveSelector.getBaseDay() >= dateLeaveSelector.getDefaultDayCount()) {
					dateStartSelector.init(serverTime);
				}
				outSubDay.setText((lDayY - sDayY) + "晚");
			}
		});

		// Opening a popup marks its row as selected and shows extraView as an overlay. The dismiss
		// listeners above undo both.
		startTimeSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BiInfoBean biInfoBean = new BiInfoBean(BIConstants.P_HOTEL,BIConstants.M_HOTEL_SEARCH , BIConstants.E_HOTEL_SEARCH_CHECKIN, null, 0);
				addBeanToBITable(biInfoBean);
				startTimeSelect.setSelected(true);
				dateStartSelector.init(serverTime);
				dateStartSelector.setLayoutOffset(20, 0);
				extraView.setVisibility(View.VISIBLE);
				dateStartSelector.show();
			}
		});
		leaveTimeSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BiInfoBean biInfoBean = new BiInfoBean(BIConstants.P_HOTEL,BIConstants.M_HOTEL_SEARCH , BIConstants.E_HOTEL_SEARCH_CHECKOUT, null, 0);
				addBeanToBITable(biInfoBean);
				leaveTimeSelect.setSelected(true);
				// The check-out list is rebuilt from the current check-in and check-out indices
				// each time, so it reflects any check-in change.
				dateLeaveSelector.updateAdapter(sDayY, lDayY, serverTime);
				dateLeaveSelector.setLayoutOffset(20, 0);
				extraView.setVisibility(View.VISIBLE);
				dateLeaveSelector.show();
			}
		});

		valueToView();
	}

	/**
	 * Sets the default stay: entry 0 of the check-in list and entry 1 of the check-out list,
	 * labelled "1晚". The check-out list therefore needs at least two entries.
	 */
	private void initStartLeaveTime() {
		sDayY = dateLeaveSelector.getCurDayY();
		lDayY = dateStartSelector.getCurDayY() + 1;

		dateArrival = (String) ((Map) dateStartSelector.getDateList().get(0)).get("format_date");
		String subStr = (String) ((Map) dateStartSelector.getDateList().get(0)).get("nearby");
		inDay.setText(((Map) dateStartSelector.getDateList().get(0)).get("format_day") + "日");
		inMonth.setText(((Map) dateStartSelector.getDateList().get(0)).get("format_month") + "月");
		inWeek.setText((CharSequence) ((Map) dateStartSelector.getDateList().get(0)).get("week"));
		if (!TextUtils.isEmpty(subStr)) {
			inSubDay.setText(subStr);
		} else {
			inSubDay.setVisibility(View.INVISIBLE);
		}

		dateLeave = (String) ((Map) dateLeaveSelector.getDateList().get(1)).get("format_date");
		outDay.setText(((Map) dateLeaveSelector.getDateList().get(1)).get("format_day") + "日");
		outMonth.setText(((Map) dateLeaveSelector.getDateList().get(1)).get("format_month") + "月");
		outWeek.setText((CharSequence) ((Map) dateLeaveSelector.getDateList().get(1)).get("week"));
		outSubDay.setText("1晚");
	}

	/**
	 * The bar starts at 0 with a step of 50 and an initial range of 0 to 500. The listener
	 * truncates the double values into minPrice and maxPrice.
	 */
	private void initSeekBar() {
		priceSelect.setMin(0);
		priceSelect.setDuration(50);
		priceSelect.setProgressLow(0);
		priceSelect.setProgressHigh(500);
		priceSelect.setOnSeekBarChangeListener(new DoubleSeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(DoubleSeekBar seekBar, double min, double max, double startPercent,
					double endPercent) {
				minPrice = (int) min;
				maxPrice = (int) max;
			}
		});
		priceSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BiInfoBean biInfoBean = new BiInfoBean(BIConstants.P_HOTEL,BIConstants.M_HOTEL_SEARCH, BIConstants.E_HOTEL_SEARCH_PRICE, null, 0);
				addBeanToBITable(biInfoBean);
			}
		});
	}

	/**
	 * Request code 1 is the CityChooseActivity launch in onClick. A successful result replaces the
	 * city label and cityCode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				if (data != null) {
					tvCityChoose.setText(data.getStringExtra("city_code_name"));
					cityCode = data.getStringExtra("city_code_user");
				}
			}
		}
	}

	/**
	 * Back/close and cancel go to MainActivity and finish this screen. Search starts MainActivity
	 * with the criteria but leaves this activity open. The logged durations run from
	 * startTimeActivity to now.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
		case R.id.closeView:
			BiInfoBean biInfoBean = new BiInfoBean(BIConstants.P_HOTEL,BIConstants.M_HOTEL_SEARCH , BIConstants.E_HOTEL_SEARCH_BACK, null, BIUtil.calcTime(startTimeActivity, System.currentTimeMillis()));
			addBeanToBITable(biInfoBean);
			ActivityUtil.jump(mActivity, MainActivity.class, 0, null);
			finish();
			break;
		case R.id.search:
			setResult(false);
			BiInfoBean biInfoBean2 = new BiInfoBean(BIConstants.P_HOTEL,BIConstants.M_HOTEL_SEARCH , BIConstants.E_HOTEL_SEARCH_SUBMIT, null, BIUtil.calcTime(startTimeActivity, System.currentTimeMillis()));
			addBeanToBITable(biInfoBean2);
			break;
		case R.id.btncancel:
			BiInfoBean biInfoBean3 = new BiInfoBean(BIConstants.P_HOTEL,BIConstants.M_HOTEL_SEARCH , BIConstants.E_HOTEL_SEARCH_CANCEL, null, BIUtil.calcTime(startTimeActivity, System.currentTimeMillis()));
			addBeanToBITable(biInfoBean3);
			// Passing true sends only the from_search flag, with no criteria.
			setResult(true);
			// 取消后同样按返回处理
			BiInfoBean biInfo = new BiInfoBean(BIConstants.P_HOTEL,BIConstants.M_HOTEL_SEARCH , BIConstants.E_HOTEL_SEARCH_BACK, null, BIUtil.calcTime(startTimeActivity, System.currentTimeMillis()));
			addBeanToBITable(biInfo);
			ActivityUtil.jump(mActivity, MainActivity.class, 0, null);
			finish();
			break;
		case R.id.keyword:
			BiInfoBean bi = new BiInfoBean(BIConstants.P_HOTEL,BIConstants.M_HOTEL_SEARCH , BIConstants.E_HOTEL_SEARCH_INPUT, null, 0);
			addBeanToBITable(bi);
			break;
		case R.id.clear:
			clearSearchText();
			break;
		// Passes the current city code, with request code 1 matching the check in
		// onActivityResult.
		case R.id.cityChoose:
			Bundle bundle = new Bundle();
			bundle.putInt("EXTRA_TAG", 1);
			bundle.putString("city_code_user", cityCode);
			ActivityUtil.jump(mActivity, CityChooseActivity.class, 1, bundle);
			break;
		}
	}

	/**
	 * The first back press closes a visible history hint, and the next one returns to
	 * MainActivity. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(keywordHelper != null && keywordHelper.isShown()){
				hideHistoryHint();
			}else{
				ActivityUtil.jump(mActivity, MainActivity.class, 0, null);
				finish();
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private void clearSearchText() {
		etKeyword.setText("");
	}

	/**
	 * Unlike Activity.setResult, this starts MainActivity directly. Both branches set from_search,
	 * but only a false argument also packs the full criteria built from the fields above.
	 */
	private void setResult(boolean isFinish) {
		Bundle bundle = new Bundle();
		SearchCriteriaModel criteria = new SearchCriteriaModel();
		if (!isFinish) {
			// The keyword is trimmed, and an empty string is still sent.
			String keyword = etKeyword.getText().toString().trim();
			criteria.setStartDateDay(dateArrival);
			criteria.setEndDateDay(dateLeave);
			criteria.setKeyword(keyword);
			criteria.setMaxPrice(maxPrice);
			criteria.setMinPrice(minPrice);
			criteria.setRoomType(roomTypeSelected);
			criteria.setNewSearch(true);
			criteria.setCityCode(cityCode);
			bundle.putBoolean("from_search", true);
			bundle.putSerializable("search_criteria", criteria);
			LogUtils.i(TAG, "查询条件=" + criteria.toString());
		} else {
			bundle.putBoolean("from_search", true);
		}
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(mActivity, MainActivity.class);
		startActivity(intent);

	}

	/**
	 * Maps the checked button to room type 0 to 3 and logs a matching analytics event.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		BiInfoBean biInfoBean = null;
		switch (checkedId) {
		case R.id.noLimit:
			biInfoBean = new BiInfoBean(BIConstants.P_HOTEL,BIConstants.M_HOTEL_SEARCH , BIConstants.E_HOTEL_SEARCH_UNLIMITED, null, 0);
			roomTypeSelected = 0;
			break;
		case R.id.singleBed:
			biInfoBean = new BiInfoBean(BIConstants.P_HOTEL,BIConstants.M_HOTEL_SEARCH , BIConstants.E_HOTEL_SEARCH_ONEBED, null, 0);
			roomTypeSelected = 1;
			break;
		case R.id.doubleBed:
			biInfoBean = new BiInfoBean(BIConstants.P_HOTEL,BIConstants.M_HOTEL_SEARCH , BIConstants.E_HOTEL_SEARCH_TWOBED, null, 0);
			roomTypeSelected = 2;
			break;
		case R.id.otherBed:
			biInfoBean = new BiInfoBean(BIConstants.P_HOTEL,BIConstants.M_HOTEL_SEARCH , BIConstants.E_HOTEL_SEARCH_OTHER_BED, null, 0);
			roomTypeSelected = 3;
			break;
		}
		addBeanToBITable(biInfoBean);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * The clear button shows only while text is present, and the cursor is kept at the end. When
	 * the trimmed text fails CommonUtils.checkString, the history hint is hidden.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			if (!editClear.isShown()) {
				editClear.setVisibility(View.VISIBLE);
			}
		} else {
			editClear.setVisibility(View.INVISIBLE);
		}
		etKeyword.setSelection(s.length());
		String userInputText = s.toString().trim();
		if(!CommonUtils.checkString(userInputText)){
			hideHistoryHint();
		}
	}

	/**
	 * Any editor action in the keyword field submits the search just as the search button does,
	 * but without the analytics event. Returning true consumes the action.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (v.getId() == R.id.keyword) {
			setResult(false);
		}
		return true;
	}
}
