/*
 * Shows the user's saved hotels as a paged pull-to-refresh list and lets the user remove or open
 * an entry. The first onResume requests page 1 directly. Pull-down resets to page 1 and discards
 * the adapter, while pull-up advances mPage until totalPage. Each response goes through
 * httpGetCollectionList: data flows to refreshData, and any failure or empty result goes to
 * getListERR, which clears the list and shows an empty view. A long press asks for confirmation,
 * deletes the hotel on the server, and then reloads page 1. mPage, totalPage, currentMode and
 * adapter are the shared paging state that all these paths read and reset.
 */
package com.valmeza.mike.activity.usercenter.myhotel;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.HotelInfoList;
import com.valmeza.mike.bean.StoreBean;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseFragment;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.adapter.CollectionHotelAdapter;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPrefsUtil;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

import java.util.HashMap;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 我的收藏
 */
public class MyCollectionHotelsFragment extends BaseFragment {

	View layout;
	LayoutInflater mInflater;
	CollectionHotelAdapter adapter;
	// 当前页数
	public int mPage = 1;
	// 总页数
	int totalPage;

	/**
	 * Page size sent with each request, and also the divisor used to derive totalPage from the
	 * server's total count.
	 */
	private static final int LIMIT = 10;
	/**
	 * Upper bound on totalPage, so pull-up never requests beyond page 50 whatever count the server
	 * reports.
	 */
	private static final int LIMITE_PAGE = 50;

	/**
	 * Records which end started the pending request. It stays null for the first load from
	 * onResume, so getListERR's page adjustments do nothing for that load.
	 */
	public PullToRefreshBase.Mode currentMode;
	MyHotelsActivity myHotelsActivity;
	PullToRefreshListView pullList;

	String dateStart;
	String dateEnd;
	UserInfo user;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must be a MyHotelsActivity, otherwise this cast throws. Dialogs, tips
		// and the intent extras are all reached through it.
		myHotelsActivity = (MyHotelsActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_my_history_hotels, container, false);
		FontManager.applyFont(layout);
		mInflater = inflater;

		pullList = (PullToRefreshListView) layout.findViewById(R.id.mListView);

		iniValues();
		addEvent();

		return layout;
	}

	private void addEvent() {

		pullList.setOnItemClickListener(onItemClickListener);
		pullList.setOnRefreshListener(onRefreshListener);

		pullList.setOnItemLongClickListener(onItemLongClickListener);
	}

	private void iniValues() {

		user = SharedPrefsUtil.getUserInfo();

		// Without extras, dateStart and dateEnd stay null and are copied as null onto the hotel
		// that gets opened.
		Bundle extra = myHotelsActivity.getIntent().getExtras();
		if (extra != null) {
			dateStart = extra.getString("date_start");
			dateEnd = extra.getString("date_end");
		}
	}

	/****
	 * 空数据空白页
	 */
	boolean tag1 = false;

	/**
	 * tag1 ensures the empty-view layout is inflated and attached only once per fragment instance,
	 * however many failures call this.
	 */
	private void setlistEmptyView() {
		if (!tag1) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			View view = mInflater.inflate(R.layout.null_collect_hotel, null);
			view.findViewById(R.id.iamge).setBackgroundResource(R.drawable.scjd_pic_null);
			view.setLayoutParams(params);
			pullList.setEmptyView(view);
			tag1 = true;
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// 适配器点击项  Item长按事件
	///////////////////////////////////////////////////////////////////////////
	private ListView.OnItemLongClickListener onItemLongClickListener = new ListView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

			// The list position is shifted down by one before indexing the adapter, so tapping
			// list position 1 reads adapter item 0.
			final HotelInfo hotel = (HotelInfo) adapter.getItem(position - 1);

			// 对话框提示，删除收藏的酒店
			myHotelsActivity.showHintDoubleBtnDialog(
					getActivity(), R.drawable.zhongyaotishi, "您确定要从收藏列表删除 " + hotel.getHotelName() + "？"
					, "删除", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							httpDeleteCollectHotel(hotel, dialog);
						}
					}, "算了", null);

			return true;
		}
	};

	/*****
	 * 删除收藏的酒店
	 */
	private void httpDeleteCollectHotel(final HotelInfo hotel, final DialogInterface dialog) {
		// Sends the hotel's id to the server. The dialog stays open until the callback dismisses
		// it.
		Call<StoreBean> call = ApiFactory.getHotelApi().deleteCollectionHotel(hotel.getHotelId());
		call.enqueue(new Callback<StoreBean>() {
			@Override
			public void onResponse(Response<StoreBean> response, Retrofit retrofit) {
				if (response == null || !response.isSuccess()) {
					myHotelsActivity.tip("未取消收藏");
					dialog.dismiss();
					return;
				}
				StoreBean store = response.body();
				if (store != null) {
					if (store.isSuccess()) {
						LogUtil.i("删除收藏的酒店  返回结果 成功=" + store.toString());
						myHotelsActivity.tip("已取消收藏");
						// Resetting to page 1 makes the reload go through refreshData's first-page
						// branch, which replaces the adapter with the updated list.
						mPage = 1;
						httpGetCollectionList(user);
						dialog.dismiss();
					} else {
						LogUtil.i("删除收藏的酒店 数据返回onError" + "  errorCode=" + store.getErrcode() + ", errorMsg=" + store.getErrmsg());
						myHotelsActivity.tip("未取消收藏");
						dialog.dismiss();
					}
				}
			}

			@Override
			public void onFailure(Throwable t) {
				myHotelsActivity.tip("未取消收藏");
				dialog.dismiss();
			}
		});
	}

	/*****
	 * 下拉刷新
	 **/
	private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
			mPage = 1;
			// Dropping the adapter together with resetting mPage forces refreshData to build a new
			// adapter and recompute totalPage.
			adapter = null;
			currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
			httpGetCollectionList(user);
		}

		@Override
		public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
			// mPage never goes past totalPage. On the last page no request is made and the refresh
			// just ends.
			if (mPage < totalPage) {
				mPage++;
			} else if (adapter != null) {
				pullList.onRefreshComplete();
				return;
			}
			// This is reached with mPage unchanged when no adapter exists. For example, after a
			// failed first load totalPage is still 0 and mPage is 1, so page 1 is requested again.
			currentMode = PullToRefreshBase.Mode.PULL_FROM_END;
			httpGetCollectionList(user);
		}
	};

	///////////////////////////////////////////////////////////////////////////
	// 刷新数据
	///////////////////////////////////////////////////////////////////////////
	public void refreshData(HotelInfoList newdatas) {
		// Data is applied only when at least one hotel is present; a null list or an empty list
		// clears the adapter instead.
		if (newdatas != null && newdatas.getHotel() != null && newdatas.getHotel().size() > 0) {
			if (adapter == null || mPage == 1) {// 如果是第一页
				adapter = new CollectionHotelAdapter(pullList, newdatas.getHotel(), newdatas.getCount());
				pullList.setAdapter(adapter);
				// For example, a total count of 23 gives ceil(23 / 10.0) = 3 pages, and a count of
				// 800 gives 80, which the next line caps at 50.
				totalPage = (int) Math.ceil(adapter.getTotalCount() / (float) LIMIT);
				totalPage = (totalPage > LIMITE_PAGE) ? LIMITE_PAGE : totalPage;
			} else {
				// Later pages are handed to the existing adapter, and totalPage keeps the value
				// computed for page 1.
				adapter.updateList(newdatas.getHotel());
			}
		} else {// 无数据
			adapter = null;
			pullList.setAdapter(adapter);
		}
	}

	/****
	 * http请求我收藏的酒店
	 ***/
	private void httpGetCollectionList(final UserInfo user) {

		// The request uses the application's city code, the current mPage and LIMIT, so mPage must
		// be set before calling.
		Call<HotelInfoList> call = ApiFactory.getHotelApi().getCollectionHotels(MikeApplication.cityCode, mPage, LIMIT);
		call.enqueue(new Callback<HotelInfoList>() {
			@Override
			public void onResponse(Response<HotelInfoList> response, Retrofit retrofit) {
				if (response == null || !response.isSuccess()) {
					getListERR();
					return;
				}
				HotelInfoList hotelInfoList = response.body();
				if (hotelInfoList != null) {
					if (hotelInfoList.isSuccess()) {
						// An empty hotel list is treated like an error, so the list is cleared and
						// the empty view shown.
						if (hotelInfoList.getHotel() != null && hotelInfoList.getHotel().size() != 0) {
							LogUtil.i("收藏酒店数据返回 成功=" + hotelInfoList.toString());

							refreshData(hotelInfoList);
							pullList.onRefreshComplete(currentMode);
							// Even with hotels present, a reported total of zero clears the list.
							if (hotelInfoList.getCount() == 0) {
								if (adapter != null) {
									adapter = null;
								}
								pullList.setAdapter(adapter);
							}
							myHotelsActivity.hideLoadingDialog();
						} else { // 返回数据为空
							getListERR();
						}
					} else {
						LogUtil.i("收藏酒店数据返回onError" + "  errorCode=" + hotelInfoList.getErrcode() + ", errorMsg=" + hotelInfoList.getErrmsg());
						getListERR();
					}
				}
			}

			@Override
			public void onFailure(Throwable t) {
				getListERR();
			}
		});
	}

	/**
	 * Clears the adapter so the empty view set just above is what the list displays.
	 */
	private void getListERR() {
		setlistEmptyView();
		pullList.onRefreshComplete();
		myHotelsActivity.hideLoadingDialog();
		if (adapter != null) {
			adapter = null;
		}
		pullList.setAdapter(adapter);
		// The page is adjusted according to the mode of the failed request. After a pull-up below
		// totalPage it steps back by one, and after a pull-down past page 1 it steps forward by
		// one.
		if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) { // 如果是顶部刷新
			if (mPage > 1) {
				mPage++;
			}
		} else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
			if (mPage < totalPage) {
				mPage--;
			}
		}
	}

	boolean isFirst = true;

	@Override
	public void onResume() {
		LogUtil.i("=====MyCollectionHotelsFragment   onResume=====");
		super.onResume();
		// Only the first resume calls the request directly. Later resumes put the list into its
		// refreshing state instead.
		if (isFirst) {
			isFirst = false;
			httpGetCollectionList(user);
		} else if (pullList != null) {
			pullList.setRefreshing();
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// listview个体事件
	///////////////////////////////////////////////////////////////////////////
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// 点击某个个体
			HotelInfo phi = (HotelInfo) adapter.getItem(position - 1);
			LogUtil.i("onItemClick hotelId=" + phi.getHotelId());

			// 上页传送过来的时间
			phi.setStartDate(dateStart);
			phi.setEndDate(dateEnd);

			// 跳转到选中其中某个酒店之后的页面
			Bundle bundle = new Bundle();
			// The hotel passed to the detail screen carries the start and end dates copied from
			// this activity's extras.
			bundle.putSerializable("hotel_model", phi);
			ActivityUtil.startActivity(myHotelsActivity, HotelDetailActivity.class, bundle);
		}
	};

	/**
	 * 请求httpGetHotels时候所需的各种参数
	 */
	private HashMap<String, String> getHotelParams() {
		// Reads longitude and latitude from MapLocationProvider.currentLatLng as strings, so that
		// field must be set before this is called.
		HashMap<String, String> params = new HashMap<>();
		params.put("userlongitude", String.valueOf(MapLocationProvider.currentLatLng.longitude));
		params.put("userlatitude", String.valueOf(MapLocationProvider.currentLatLng.latitude));
		return params;
	}
}
