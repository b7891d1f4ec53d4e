/*
 * Shows a paged, pull-to-refresh list of hotels for one promotion inside HotelActivity, with
 * popups for room-type filter, sort order and area or distance, plus keyword and date search. Each
 * criteria change ends in httpGetThemeHotelList. That method builds a query from shared fields
 * (activity dates, mBedType, orderby, mKeyword, mNearDistance, mArea, mStation) and asks for one
 * page of LIMIT rows, which refreshData hands to ThemeHotelListAdapter. Until promotye holds a
 * real id, it fetches the promotion type first and re-enters afterwards. If the room-type request
 * fails, the next pull-down retries it before loading hotels. Callbacks that touch views first
 * check getView, because views are unbound in onDestroyView.
 */
package com.valmeza.mike.activity.hotel.themeHotel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.model.AreaFieldResponse;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.imike.model.PromotionRoomList;
import com.valmeza.imike.model.PromotionType;
import com.valmeza.imike.model.PromotionTypeList;
import com.valmeza.imike.model.SearchArea;
import com.valmeza.imike.model.SubwayStation;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.base.CommonTitle;
import com.valmeza.mike.activity.hotel.CalendarViewActivity;
import com.valmeza.mike.activity.hotel.HotelActivity;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.search.KeywordSearchFragment;
import com.valmeza.mike.adapter.NoDataAdapter;
import com.valmeza.mike.adapter.ThemeHotelListAdapter;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.DateInfo;
import com.valmeza.mike.bean.SearchCriteriaModel;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.DateUtil;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.RangeSelectView;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Implements OnRangeChangedListener so the RangeSelectView popup opened from tvNearDistance
 * reports area, distance and station picks through onRangeChanged.
 */
public class HotelThemeListFragment extends BaseFragment implements RangeSelectView.OnRangeChangedListener {
	@Bind(R.id.iv_left_action) ImageView ivLeftAction;
	@Bind(R.id.overlay) View overlay;
	@Bind(R.id.tv_left_action) TextView tvLeftAction;
	@Bind(R.id.view1) View view1;
	@Bind(R.id.default_sort) TextView defaultSort;
	@Bind(R.id.rl_left_action) RelativeLayout rlLeftAction;
	@Bind(R.id.mListView) PullToRefreshListView pullListView;
	@Bind(R.id.tv_right_action) TextView tvRightAction;
	@Bind(R.id.search_text) TextView searchText;
	@Bind(R.id.search_date) TextView searchDate;
	@Bind(R.id.iv_right_action) ImageView ivRightAction;
	@Bind(R.id.bedtype) TextView tvFilter;// 房型筛选
	@Bind(R.id.tv_csr_name) TextView tvCsrName;
	@Bind(R.id.rl_common_title) RelativeLayout rlCommonTitle;
	@Bind(R.id.tv_csr_name_hint) TextView tvCsrNameHint;
	@Bind(R.id.neardistance) TextView tvNearDistance;

	@Bind(R.id.popupline) View popupline;
	@Bind(R.id.rl_custom_widget) RelativeLayout rlCustomWidget;
	@Bind(R.id.view2) View view2;
	@Bind(R.id.rl_right_action) RelativeLayout rlRightAction;
	public String startdateday;
	public String enddateday;
	/**
	 * Stays -1 until a room type is picked, and is sent as-is as the bed-type filter, so an
	 * unfiltered query carries "-1".
	 */
	int mBedType = -1;// 房型筛选的房型
	/**
	 * -500 marks that no promotion type is known yet; while it holds, httpGetThemeHotelList only
	 * calls getPromotionType.
	 */
	public int promotye = -500;
	/**
	 * Rows per page, sent with every list request and used as the divisor for totalPage.
	 */
	private final static int LIMIT = 10;
	private final static int LIMITE_PAGE = 50;
	/**
	 * One-based page number sent with each request; every refresh puts it back to 1.
	 */
	int mPage = 1;
	/**
	 * Computed only when refreshData builds a new adapter, that is, on the first page after a
	 * refresh.
	 */
	int totalPage;
	/**
	 * Records which end of the list started the current load, which decides how the hotel response
	 * completes the refresh.
	 */
	public PullToRefreshBase.Mode currentMode;
	public HotelActivity activity;
	public DateInfo mDateInfo;
	ThemeHotelListAdapter adapter;
	List<SearchArea> roomTypeList;
	CommonTitle homeTitle = null;
	public List<Date> dates;
	public SearchArea mArea;
	String mKeyword;
	KeyValuePair mNearDistance;

	public String params_format;

	/**
	 * Shared by tvFilter and defaultSort. It toggles the view's selected state and lets initWindow
	 * choose the popup content from the view id.
	 */
	View.OnClickListener btnFilterClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.setSelected(!v.isSelected());
			initWindow(v);
		}
	};

	private View filterLayout;

	private View orderLayout;// 排序布局

	private ListView lvFilterBed;

	public MikeApplication app;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be HotelActivity; dates, city code and promoID are read from it
		// throughout.
		this.activity = (HotelActivity) activity;
	}

	@Override
	@Nullable
	protected CommonTitle initializeTitle() {
		homeTitle = new CommonTitle();
		homeTitle.setLeftActionImage(R.drawable.ckfxlb_btn_fanhui);
		homeTitle.setTitle("主题酒店");
		return homeTitle;
	}

	// 弹出层高度不超过屏幕高度的80%
	private void setWindowHeight() {
		if (popLayout != null) {
			ViewTreeObserver vto = popLayout.getViewTreeObserver();
			// The popup's real height is only known after layout, so the cap is applied in a
			// global-layout callback.
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					int height = popLayout.getHeight();
					// Example: on a 1920-pixel-high screen, maxHeight is (int)(1920 * 0.8) = 1536,
					// so taller content is clipped to 1536 and shorter content wraps.
					int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.8);
					LogUtil.i("弹出层 height==" + height);
					LogUtil.i("弹出层 maxHeight==" + maxHeight);
					// Removed before setLayoutParams, because new params cause another layout pass
					// that would otherwise call this listener again.
					popLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					if (height > maxHeight) {
						popLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
					} else {
						popLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
					}
				}
			});
		}

	}

	/**
	 * Called with true when a popup opens and with false from its dismiss listener, which flips
	 * whether the overlay view is enabled.
	 */
	private void setWindowAlpha(boolean enable) {
		if (enable) {
			overlay.setEnabled(false);
		} else {
			overlay.setEnabled(true);
		}
	}

	/**
	 * Sets isBedJiekouSuccess from the result, so a later pull-down repeats this call and loads
	 * hotels only once it succeeds. Responses that arrive after the view is gone are dropped.
	 */
	private void initBedTypeFiliter() {
		showLoadingDialog(true);
		Call<AreaFieldResponse> call = ApiFactory.getHotelApi().getRoomTypeList();
		call.enqueue(new Callback<AreaFieldResponse>() {
			@Override
			public void onResponse(Response<AreaFieldResponse> response, Retrofit retrofit) {
				if (getActivity() == null || getView() == null || response == null || !response.isSuccess()) {
					return;
				}
				AreaFieldResponse body = response.body();
				if (body != null) {
					if (body.isSuccess()) {
						LogUtil.i("酒店房型搜索 返回结果=" + body.toString());
						roomTypeList = body.getDatas();
						// Success is recorded before initFilterView, so a later pull-down goes
						// straight to the hotel list.
						isBedJiekouSuccess = true;
						initFilterView();
						hideLoadingDialog();
						// isBedRetry is set only by onPullDownToRefresh. The hotel reload that
						// pull-down deferred happens here, once the room types are in.
						if (isBedRetry) {
							isBedRetry = false;
							httpGetThemeHotelList(true);
						}
					} else {
						LogUtil.i("酒店房型搜索 返回结果 失败=" + body.getErrmsg());
						isBedJiekouSuccess = false;
						hideLoadingDialog();
						// A failed body also ends any pull-down spinner, because the hotel request
						// that would otherwise end it was never sent.
						pullListView.onRefreshComplete();
						hideDefaultDialog();
					}
				}
			}

			@Override
			public void onFailure(Throwable t) {
				ToastUtil.show(activity, t.getMessage());
				hideLoadingDialog();
				// The toast and dialog hide run even after the view is gone; pullListView is only
				// touched while the view exists.
				if (getView() == null) {
					return;
				}
				pullListView.onRefreshComplete();
			}
		});
	}

	/**
	 * Builds the room-type popup content from roomTypeList, which must be non-null here because
	 * its size is logged. adapterRoomType is created only on the first call, so later calls reuse
	 * the adapter and the list it was given then.
	 */
	private void initFilterView() {
		filterLayout = LayoutInflater.from(activity).inflate(R.layout.hotel_filter_layout, null);
		lvFilterBed = (ListView) filterLayout.findViewById(R.id.item_detail);
		RadioGroup radioGroup = (RadioGroup) filterLayout.findViewById(R.id.group);
		RelativeLayout btton_layout = (RelativeLayout) filterLayout.findViewById(R.id.btton_layout);
		// The shared filter layout's button row and radio group are hidden, leaving only the
		// room-type list.
		btton_layout.setVisibility(View.GONE);
		radioGroup.setVisibility(View.GONE);
		LogUtil.v(roomTypeList.size() + "=roomTypeList");
		if (adapterRoomType == null) {
			adapterRoomType = new TabFilterAdapter(roomTypeList);
		}
		lvFilterBed.setAdapter(adapterRoomType);
		lvFilterBed.setOnItemClickListener(filterOnItemClickListener);
		FontManager.applyFont(filterLayout);

	}

	PopupWindow mPopupWindow;
	View popLayout = null;

	/**
	 * Chooses the popup content by the clicked view's id. Any other id leaves popLayout as it was.
	 */
	private void initWindow(final View view) {
		setWindowAlpha(true);
		switch (view.getId()) {
		case R.id.bedtype:
			LogUtil.v("bedtype");
			popLayout = filterLayout;
			break;
		case R.id.default_sort:
			LogUtil.v("default_sort");
			popLayout = orderLayout;
			break;
		default:
			break;
		}
		// One PopupWindow is reused for both popups, and only its content view is swapped on each
		// show.
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(activity);
		}
		mPopupWindow.setContentView(popLayout);
		mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		// With outside touches enabled and a background drawable set, a touch outside the popup
		// dismisses it, which runs the listener below.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable());
		mPopupWindow.showAsDropDown(popupline);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Clears the selection that btnFilterClickListener toggled on, so the tab label
				// returns to its normal state.
				view.setSelected(false);
				setWindowAlpha(false);
			}
		});
		// The height cap runs after showing, because it waits for the popup's first layout.
		setWindowHeight();
	}

	AdapterView.OnItemClickListener filterOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes roomTypeList directly, matching the rows TabFilterAdapter shows
			// while both hold the same list.
			if (roomTypeList != null) {
				SearchArea model = roomTypeList.get(position);
				// 更新标题
				mBedType = model.getAreaid();
				tvFilter.setText(model.getAreaname());
				mPopupWindow.dismiss();
				httpGetThemeHotelList(true);
			}
		}
	};

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_theme_hotel_list, container, false);
		app = MikeApplication.getInstance();
		// Both calls start network requests whose callbacks use bound views; with promotye still
		// -500 this only starts getPromotionType.
		httpGetThemeHotelList(true);

		initBedTypeFiliter();
		// Binding must come before the lines below that use overlay, pullListView and the text
		// views.
		ButterKnife.bind(this, view);
		initOrderView();
		overlay.setEnabled(true);
		// BOTH lets the list call onPullDownToRefresh to reload from page one and
		// onPullUpToRefresh to load the next page.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		addEvents();
		params_format = getString(R.string.params_date_format);
		setTitleDate(activity.mDateStart, activity.mDateEnd);
		searchText.setText("酒店名/地址/关键词");
		// 当前城市不是定位城市时, 显示全城
		if (!TextUtils.equals(MikeApplication.cityCode, MikeApplication.realCityCode)) {
			tvNearDistance.setText("全城");
		}
		searchDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent idate = new Intent(activity, CalendarViewActivity.class);
				idate.putExtra("date", mDateInfo);
				// Request code 11 comes back through onActivityResult to setSelectedDate.
				startActivityForResult(idate, 11);
			}
		});
		return view;
	}

	RangeSelectView rsv;

	private void addContentToWindow(final View view) {
		// rsv is created on first use and kept; its dismiss listener captures the view passed in
		// on that first call.
		if (rsv == null) {
			rsv = new RangeSelectView(getActivity());
			// 当前城市不是定位城市时, 显示全城
			if (!TextUtils.equals(MikeApplication.cityCode, MikeApplication.realCityCode)) {
				rsv.setRange(-1, "全城0".hashCode(), -1);
			}
			rsv.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					view.setSelected(false);
					setWindowAlpha(false);
				}
			});
			rsv.setOnRangeChangedListener(this);
		}
		setWindowAlpha(true);

		rsv.show(popupline);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void setErrorAdapter() {
		// Swaps the list's adapter for a placeholder; the adapter field keeps the hotel adapter
		// refreshData built.
		NoDataAdapter noDataAdapter = new NoDataAdapter(activity, "暂无主题酒店");
		pullListView.setAdapter(noDataAdapter);
	}

	TabFilterAdapter adapterRoomType = null;
	boolean isBedJiekouSuccess = false;
	boolean isBedRetry = false;

	public void addEvents() {
		tvFilter.setOnClickListener(btnFilterClickListener);
		tvNearDistance.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addContentToWindow(v);
			}
		});
		defaultSort.setOnClickListener(btnFilterClickListener);
		pullListView.setOnItemClickListener(onItemClickListener);
		pullListView.setOnRefreshListener(onRefreshListener);
		pullListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only logs scrolling. Returning false leaves the touch to the list's own
				// handling.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					LogUtil.i("touch getScrollY=" + pullListView.getScrollY());
				}
				return false;
			}
		});
		searchText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Keyword and area picks from the search fragment go to the same setters the range
				// popup uses; the boolean variant does nothing.
				KeywordSearchFragment ksf = new KeywordSearchFragment();
				addFragment(ksf);
				ksf.setKeywordSearchListener(new KeywordSearchFragment.KeywordSearchListener() {

					@Override
					public void onSelected(boolean cancel_criteria) {

					}

					@Override
					public void onSelected(String keyword) {
						setSelectedKeyword(keyword);
					}

					@Override
					public void onSelected(SearchArea area) {
						setSelectedArea(area);
					}
				});

			}
		});
	}

	/**
	 * With no adapter (after a refresh), it builds one and derives totalPage; otherwise it hands
	 * the rows to updateList. Example: a total count of 23 gives ceil(23 / 10f) = 3 pages.
	 */
	public void refreshData(PromotionRoomList newdatas) {
		if (newdatas == null) {
			LogUtil.v("2222");
		} else {
			if (adapter != null) {
				adapter.updateList(newdatas.getHotel());
			} else {
				adapter = new ThemeHotelListAdapter(pullListView, newdatas.getHotel(), newdatas.getCount(), mArea,
						activity);
				pullListView.setAdapter(adapter);
				totalPage = (int) Math.ceil(adapter.getTotalCount() * 1f / LIMIT);// 设置总页数
			}
		}
	}

	/**
	 * 获取主题酒店的列表
	 * 
	 * @param refresh 是否从第一页重新加载
	 */
	private void httpGetThemeHotelList(boolean refresh) {
		if (promotye != -500) {
			// A refresh resets paging and drops the adapter, so refreshData builds a new one from
			// the first page.
			if (refresh) {
				currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
				mPage = 1;
				adapter = null;
			}
			HashMap<String, String> map = new HashMap<>();
			map.put(ConnectContants.START_DATE, activity.mDateStart);
			map.put(ConnectContants.END_DATE, activity.mDateEnd);

			map.put(ConnectContants.BED_TYPE_FILTER, mBedType + "");
			// User position and search center are both taken from the current location.
			map.put(ConnectContants.USER_LAT,
					String.valueOf(MapLocationProvider.currentLatLng.latitude));
			map.put(ConnectContants.USER_LNG,
					String.valueOf(MapLocationProvider.currentLatLng.longitude));
			map.put(ConnectContants.CENTER_LAT,
					String.valueOf(MapLocationProvider.currentLatLng.latitude));
			map.put(ConnectContants.CENTER_LNG,
					String.valueOf(MapLocationProvider.currentLatLng.longitude));
			map.put(ConnectContants.ORDER_BY, orderby + "");
			map.put(ConnectContants.HOTEL_PIC, "T");

			map.put(ConnectContants.CALL_ENTRY, "2");

			// Only one location criterion is sent, in this order: keyword, then near distance,
			// then area (or station), else area type "0".
			if (CommonUtils.checkString(mKeyword)) {
				map.put(ConnectContants.KEYWORD, mKeyword);
				map.put(ConnectContants.RANGE, "");
			} else if (mNearDistance != null) {
				map.put(ConnectContants.AREA_TYPE_ID, "0");
				int value = mNearDistance.getValue();
				// A distance value of 0 sends an empty range.
				if (value == 0) {
					map.put(ConnectContants.RANGE, "");
				} else {
					map.put(ConnectContants.RANGE, "" + value);
				}
			} else if (mArea != null) {
				// A chosen station replaces the area's id, name and coordinates but keeps the
				// area's type id.
				if (mStation != null) {

					map.put(ConnectContants.AREA_TYPE_ID, "" + mArea.getAreatypeid());
					map.put(ConnectContants.AREA_ID, "" + mStation.getId());
					map.put(ConnectContants.AREA_NAME, mStation.getcName());
					map.put(ConnectContants.COORDINATES, mStation.getcCoordinates());
				} else {
					map.put(ConnectContants.AREA_TYPE_ID, "" + mArea.getAreatypeid());
					map.put(ConnectContants.AREA_ID, "" + mArea.getAreaid());
					map.put(ConnectContants.AREA_NAME, mArea.getAreaname());
					map.put(ConnectContants.COORDINATES, mArea.getCoordinates());
				}

			} else {
				map.put(ConnectContants.AREA_TYPE_ID, "0");
			}
			for (String key : map.keySet()) {
				LogUtil.d("getThemeHotel:" + "key= " + key + " and value= " + map.get(key));
			}
			LogUtil.d("getThemeHotel:" + "key=promoid " + " and value= " + activity.promoID);

			Call<PromotionRoomList> call = ApiFactory.getHotelApi().getThemeHotellist(activity.mCityCode, mPage,
					LIMIT, map, promotye);
			call.enqueue(new Callback<PromotionRoomList>() {
				@Override
				public void onResponse(Response<PromotionRoomList> response, Retrofit retrofit) {
					if (getView() == null || getActivity() == null || response == null || !response.isSuccess()) {
						return;
					}
					PromotionRoomList body = response.body();
					if (body != null) {
						if (body.getErrcode() == 0) {
							refreshData(body);
							// A load-more response ends the refresh with the false flag and
							// scrolls by the footer height; other modes end it normally.
							if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
								pullListView.onRefreshComplete(false);
								pullListView.getRefreshableView().smoothScrollBy(pullListView.getFootHeight(), 0);
							} else {
								pullListView.onRefreshComplete();
							}
							LogUtil.v(body.getCount() + "=getCount()");
							// Only a refreshed first page with a count of 0 switches to the
							// no-data placeholder.
							if (refresh) {
								if (body.getCount() == 0) {
									LogUtil.v("3333");
									setErrorAdapter();
								}
							}
							hideLoadingDialog();
						} else {
							pullListView.onRefreshComplete();
							if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
								if (mPage > 1)
									mPage++;
							} else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
								if (mPage < totalPage)
									mPage--;
							}
							hideLoadingDialog();
						}
					}

				}

				@Override
				public void onFailure(Throwable t) {
					ToastUtil.show(activity, t.getMessage());
					LogUtil.v(t.getMessage());
					// A failed load-more steps mPage back. Example: a pull-up moved it from 2 to
					// 3, the request fails, and mPage returns to 2 so the next pull-up asks for
					// page 3 again.
					if (!refresh && mPage > 1) {
						mPage--;
					}
					if (getView() == null) {
						return;
					}
					pullListView.onRefreshComplete();
				}
			});
		} else {
			// The list load re-enters from getPromotionType's callback once promotye is set.
			getPromotionType();
		}

	}

	/**
	 * Sort code sent as ORDER_BY: 0, 1, 3 or 5 for the four options, in list order.
	 */
	int orderby = 0;// 默认排序的方式选择
	/**
	 * 排序选项的点击处理
	 */
	AdapterView.OnItemClickListener orderItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String item = (String) adapterOrder.getItem(position);
			int lastOrderBy = orderby;// 记录上一次的
			// The label is set before the comparison. Picking the option already in force only
			// closes the popup, with no reload.
			defaultSort.setText(item);
			if ("默认排序".equals(item)) {
				if (lastOrderBy == 0) {
					mPopupWindow.dismiss();
					return;
				}
				orderby = 0;
				httpGetThemeHotelList(true);
			} else if ("距离优先".equals(item)) {
				if (lastOrderBy == 1) {
					mPopupWindow.dismiss();
					return;
				}
				orderby = 1;
				httpGetThemeHotelList(true);
			} else if ("价格优先".equals(item)) {
				if (lastOrderBy == 3) {
					mPopupWindow.dismiss();
					return;
				}
				orderby = 3;
				httpGetThemeHotelList(true);
			} else if ("人气优先".equals(item)) {
				if (lastOrderBy == Integer.parseInt("5")) {
					mPopupWindow.dismiss();
					return;
				}
				orderby = 5;
				httpGetThemeHotelList(true);
			}
			// Reached after a changed option has reloaded, so the popup closes in every handled
			// case.
			mPopupWindow.dismiss();
		}
	};

	TabOrderAdapter adapterOrder;

	private void initOrderView() {
		// The inflated root of the order layout is itself the ListView, so it is cast directly.
		orderLayout = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_order_layout, null);
		ListView detail = (ListView) orderLayout;
		List<String> data = new ArrayList<>();
		data.add("默认排序");
		data.add("距离优先");
		data.add("价格优先");
		data.add("人气优先");
		adapterOrder = new TabOrderAdapter(data);
		detail.setAdapter(adapterOrder);
		detail.setOnItemClickListener(orderItemClickListener);
	}

	/**
	 * 刷新
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Paging is reset before either branch, so a deferred reload after the room-type retry
			// also starts at page one.
			currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
			mPage = 1;
			adapter = null;
			// If the room-type list never loaded, the pull-down retries that request first; its
			// success then loads the hotel list.
			if (!isBedJiekouSuccess) {
				isBedRetry = true;
				initBedTypeFiliter();
			} else {
				httpGetThemeHotelList(true);
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// mPage only advances below totalPage. Example: with totalPage 3 and mPage 3, mPage
			// stays 3 and page 3 is requested again.
			if (mPage < totalPage) {
				mPage++;
			}
			currentMode = PullToRefreshBase.Mode.PULL_FROM_END;
			httpGetThemeHotelList(false);
		}
	};
	/**
	 * 设置点击列表之类跳转
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Rows are read at position minus one.
			if (adapter == null || (adapter.getData() == null && position == 1)) {
				return;
			}
			HotelInfo hotel = (HotelInfo) adapter.getItem(position - 1);
			LogUtil.i("onItemClick hotelId=" + hotel.getHotelid());
			// A calendar pick gives check-in as its first date and check-out as its last date;
			// without one, the application's today and tomorrow values are used.
			if (mDateInfo != null) {
				hotel.setStartdate(DateUtil.formatDate(mDateInfo.getDates().get(0), params_format));
				hotel.setLeavedate(DateUtil.formatDate(mDateInfo.getDates().get(mDateInfo.getDates().size() - 1),
						params_format));
			} else {
				hotel.setStartdate(app.todayDate);
				hotel.setLeavedate(app.tomorrowDate);
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("hotel_model", hotel);
			ActivityUtil.jump(activity, HotelDetailActivity.class, 0, bundle);
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound views; later callbacks see getView() == null and return early.
		ButterKnife.unbind(this);
	}

	boolean isPromotionStarted = false;
	SearchArea lastSearchArea = null;
	KeyValuePair lastNearDistance = null;
	/**
	 * Kept until a distance or keyword is chosen; a new area alone does not clear it.
	 */
	SubwayStation mStation = null;
	public SearchCriteriaModel mSearchCriteriaModel = null;

	class TabFilterAdapter extends BaseAdapter {
		List<SearchArea> data;

		public TabFilterAdapter(List<SearchArea> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the popup can render before room types arrive.
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and reuse their ViewHolder through the view tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.hotel_selsect_pop, null);
				holder = new ViewHolder(convertView);
				FontManager.applyFont(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(data.get(position).getAreaname());
			return convertView;
		}
	}

	class TabOrderAdapter extends BaseAdapter {
		List<String> list;

		public TabOrderAdapter(List<String> list) {
			this.list = list;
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
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_selsect_pop, parent, false);
				FontManager.applyFont(convertView);
			}
			// Unlike the room-type adapter, this looks up the text view on every call instead of
			// caching it.
			TextView textView = (TextView) convertView.findViewById(R.id.area_text);
			textView.setText(list.get(position));
			return convertView;
		}
	}

	class ViewHolder {
		TextView text;
		ImageView tick;

		public ViewHolder(View view) {
			text = (TextView) view.findViewById(R.id.area_text);
			tick = (ImageView) view.findViewById(R.id.tick);
		}
	}

	public static final int NORMAL_TYPE = 3;
	public static final int ZERO_TYPE = 6;
	public static int SALE_TYPE_ID_NORMAL = 1;
	public static int SALE_TYPE_ID_ZERO = 6;

	@Override
	public void onRangeChanged(int pos, KeyValuePair keyValuePair, SearchArea searchArea, SubwayStation subwayStation) {
		// Setters run in order: area, distance, station. Each returns early on null, and each
		// non-null pick reloads separately. A distance clears mArea and mStation, but a station
		// set afterwards is kept.
		rsv.dismiss();
		setSelectedArea(searchArea);
		setSelectedNearDistance(keyValuePair);
		setSelectedStation(subwayStation);
	}

	public void setSelectedArea(SearchArea area) {
		if (tvNearDistance == null || area == null) {
			return;
		}
		// Reselecting the same area returns early, except for subway-type areas, so picking
		// another station under the same line still proceeds.
		if (mArea != null && area.getAreaid() == mArea.getAreaid()
				&& area.getAreatypeid() != SearchArea.AREA_TYPE_ID_SUBWAY) {
			return;// 再次点击的时候
		}
		// The previous area is kept in lastSearchArea. mStation is not cleared, so an earlier
		// station still overrides the new area in the query.
		lastSearchArea = mArea;
		tvNearDistance.setText(area.getAreaname());
		searchText.setText(R.string.default_search_text);
		mArea = area;
		mKeyword = null;
		mNearDistance = null;
		httpGetThemeHotelList(true);
	}

	public void setSelectedNearDistance(KeyValuePair distance) {
		if (tvNearDistance == null || distance == null) {
			return;
		}
		// Compared against the last distance set through this method, not mNearDistance, so it is
		// unaffected by area or keyword picks.
		if (lastNearDistance != null && distance.getValue() == lastNearDistance.getValue()) {
			return;// 再次点击的时候
		}

		lastNearDistance = distance;
		tvNearDistance.setText(distance.getName());
		searchText.setText(R.string.default_search_text);
		mArea = null;
		mStation = null;// 删除掉地铁的选择
		mKeyword = null;
		mNearDistance = distance;
		httpGetThemeHotelList(true);
	}

	public void setSelectedStation(SubwayStation station) {
		if (tvNearDistance == null || station == null) {
			return;
		}
		tvNearDistance.setText(station.getcName());
		// Takes effect in the query only while mArea is set and no keyword or distance is active.
		mStation = station;
		httpGetThemeHotelList(true);
	}

	public void setSelectedKeyword(String areaString) {
		if (tvNearDistance == null || !CommonUtils.checkString(areaString)) {
			return;
		}
		// The same non-empty keyword twice does not reload. A new one clears area, distance and
		// station so it alone drives the search.
		if (CommonUtils.checkString(mKeyword) && mKeyword.equals(areaString)) {
			return;
		}
		mKeyword = areaString;
		searchText.setText(mKeyword);
		tvNearDistance.setText("区域搜索");
		mArea = null;
		mNearDistance = null;
		mStation = null;// 删除掉地铁信息
		httpGetThemeHotelList(true);
	}

	public void setSelectedDate(int requestCode, int resultCode, Intent data) {
		if (requestCode == 11) {
			if (data != null) {
				mDateInfo = (DateInfo) data.getSerializableExtra("date");
				// Expects at least one date: check-in is the first and check-out the last, both
				// written back to the activity so every later request uses them.
				List<Date> dates = mDateInfo.getDates();
				int count = dates.size() - 1;
				Date startdate = dates.get(0);
				Date leavedate = dates.get(count);
				activity.mDateStart = DateUtil.formatDate(startdate, params_format);
				activity.mDateEnd = DateUtil.formatDate(leavedate, params_format);
				setTitleDate(activity.mDateStart, activity.mDateEnd);
				httpGetThemeHotelList(true);
			}
		}
		return;
	}

	public void setTitleDate(String dateStart, String dateEnd) {
		String text = getString(R.string.start_leave_date_format_title, formatDate(dateStart), formatDate(dateEnd));
		searchDate.setText(text);
	}

	private String formatDate(String mDate) {
		// Needs a string of at least eight characters, and keeps characters 5–6 and 7–8 joined by
		// a dash.
		return mDate.substring(4, 6) + "-" + mDate.substring(6, 8);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results with request code 11 reach setSelectedDate; cancelled calendar
		// picks are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 11:
				// 选择了日期之后
				setSelectedDate(requestCode, resultCode, data);
				break;
			default:
				break;
			}
		}
	}

	private void getPromotionType() {
		Call<PromotionTypeList> call = ApiFactory.getHotelApi().getPromotionParams(activity.mCityCode, activity.promoID);
		call.enqueue(new Callback<PromotionTypeList>() {

			@Override
			public void onResponse(Response<PromotionTypeList> response, Retrofit retrofit) {
				if (response == null || !response.isSuccess()) {
					return;
				}
				PromotionTypeList body = response.body();
				if (body == null || !body.isSuccess()) {
					return;
				}
				List<PromotionType> results = body.getPromotypes();
				if (results == null || results.size() <= 0) {
					return;
				}
				// Uses the first promotion type's id. A failed, empty or unsuccessful reply leaves
				// promotye at -500, so the next list load asks again.
				promotye = results.get(0).getPromotypeid();
				httpGetThemeHotelList(true);
			}

			@Override
			public void onFailure(Throwable t) {

			}
		});
	}

}
