/*
 * Shows the user's previously stayed hotels as a pull-to-refresh list inside MyHotelsActivity,
 * which it casts its host to on attach. Creating the view reads the user and stay dates, then
 * requests page 1. Each list response either builds a CollectionHotelAdapter and computes
 * totalPage, or updates the existing adapter. Pulling down resets to page 1, and pulling up
 * advances mPage up to totalPage. mPage, adapter, totalPage and currentMode are shared between the
 * refresh listener and the request callbacks. Tapping a row opens hotel detail with the stay
 * dates, and long-pressing asks to delete that hotel, then reloads page 1.
 */
package com.valmeza.mike.activity.usercenter.myhotel;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.model.HistoryLiveCount;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.HotelInfoList;
import com.valmeza.imike.model.ResultBean;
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
 * 我的历史的酒店，列表界面，其中包含adapter，上拉、下拉刷新
 * 
 */
public class MyHistoryHotelsFragment extends BaseFragment {
	/** 每次请求数据数量 **/
	private static final int LIMIT = 10;
	/** 如果展示总页数超过LIMITE_PAGE，只展示最大LIMITE_PAGE页 **/
	private static final int LIMITE_PAGE = 50;
	View layout;
	CollectionHotelAdapter adapter;
	UserInfo user;
	/**
	 * Page number of the next or latest request, starting at 1; it is reset to 1 whenever the list
	 * is rebuilt.
	 */
	public int mPage = 1;
	String mCityCode;
	/**
	 * Pull direction of the request in flight, passed to onRefreshComplete so the matching
	 * indicator closes.
	 */
	public PullToRefreshBase.Mode currentMode;
	/**
	 * Number of pages, at most LIMITE_PAGE; it stays 0 until the first adapter is built.
	 */
	int totalPage;
	PullToRefreshListView pullList;
	MyHotelsActivity myHotelsActivity;
	LayoutInflater mInflater;
	int bedtype;
	String dateStart;
	String dateEnd;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast means this fragment works only inside MyHotelsActivity; its loading dialog,
		// tips and intent extras are all reached through this reference.
		myHotelsActivity = (MyHotelsActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_my_history_hotels,
				container, false);
		FontManager.applyFont(layout);
		mInflater = inflater;
		// pullList must be found before iniValues runs, because iniValues sends a request whose
		// callbacks write to pullList.
		pullList = (PullToRefreshListView) layout
				.findViewById(R.id.mListView);
		iniValues();
		addEvent();
		return layout;
	}

	@Override
	public void onResume() {
		LogUtil.i("=====MyHistoryHotelsFragment   onResume=====");
		super.onResume();
		// Refreshes only after httpGetCurCityLiveCount has returned a positive count.
		if(historyHotelsTotalCount>0 && hasCount)  //已获取到历史数量且不为0时，再次进入自动刷新
		     pullList.setRefreshing();
	}

	/**
	 * 初始化事件,点击事件，列表滑动事件
	 */
	private void addEvent() {
		pullList.setOnItemClickListener(onItemClickListener);
		pullList.setOnRefreshListener(onRefreshListener);
		pullList.setOnItemLongClickListener(onItemLongClickListener);
	}

	/**
	 * Latest count from httpGetCurCityLiveCount; it stays 0 until that call succeeds.
	 */
	int historyHotelsTotalCount;

	/**
	 * 获取当前城市历史住店的数量
	 */
	public void httpGetCurCityLiveCount(UserInfo user) {
		// Without a user or a token nothing is requested, and hasCount stays false.
		if (user != null) {
			String token = user.getToken();
			if (!TextUtils.isEmpty(token)) {
				Call<HistoryLiveCount> call = ApiFactory.getHotelApi()
						.getHistoryHotelsCount("");
				call.enqueue(new Callback<HistoryLiveCount>() {
					@Override
					public void onResponse(Response<HistoryLiveCount> response,
							Retrofit restrofit) {
						// A non-success HTTP status or a null body changes nothing, so the list
						// and hasCount stay as they were.
						if (response != null && response.isSuccess()) {
							HistoryLiveCount result = response.body();
							if (result != null) {
								if (result.isSuccess()) {
									LogUtil.i("历史居住次数 返回结果="+result.toString());
									int liveCount = result.getCount();
									historyHotelsTotalCount = liveCount;
									// A count of 0 shows the empty view instead of requesting the
									// list; a count of 3, for example, loads page mPage with LIMIT
									// 10.
									if (liveCount > 0) {
										httpGetLivedHotels(mPage, LIMIT);
									} else {
										setlistEmptyView();
									}
									// Set only on a successful result, so a failed count keeps
									// onResume from refreshing automatically.
									hasCount = true;
								} else {
									setlistEmptyView();
									LogUtil.i("历史居住次数 onError errorCode="
											+ result.getErrcode() + ", errorMsg="
											+ result.getErrmsg());
								}
							}
						}
					}

					@Override
					public void onFailure(Throwable t) {
						setlistEmptyView();
					}
				});
			}
		}
	}
    /**
     * True once a count has been received, even if that count was 0.
     */
    public boolean hasCount = false;
	/** 初始化对象和值 **/
	private void iniValues() {
		user = SharedPrefsUtil.getUserInfo();
		Bundle bundle = myHotelsActivity.getIntent().getExtras();
		// Without extras, the bed type and dates keep their defaults and mCityCode stays null,
		// which is still sent with the list request.
		if (bundle != null) {
			bedtype = bundle.getInt("bed_type");
			dateStart = bundle.getString("date_start");
			dateEnd = bundle.getString("date_end");
			mCityCode = MikeApplication.cityCode;
		}
		mPage = 1;
		currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
		// The first load runs in PULL_FROM_START mode, so its completion closes the header
		// indicator.
		httpGetLivedHotels(mPage, LIMIT);
	}

	/**
	 * 根据返回的结果，刷新当前界面中的pulllist数据
	 * 
	 * @param newdatas
	 */
	public void refreshPublickDataPoolByListFrag(HotelInfoList newdatas) {
		if (newdatas != null && newdatas.getHotel() != null
				&& newdatas.getHotel().size() > 0) {
			// An existing adapter takes the new page. totalPage is recomputed only when a new
			// adapter is built, which happens after a reset to page 1.
			if (adapter != null) {
				adapter.updateList(newdatas.getHotel());
			} else {
				adapter = new CollectionHotelAdapter(pullList,
						newdatas.getHotel(), newdatas.count);
				pullList.setAdapter(adapter);
				// The float cast keeps the division from truncating. For example, a total of 23
				// gives ceil(23 / 10) = 3 pages, where integer division would give 2; a total of
				// 700 gives 70, which is capped to 50.
				totalPage = (int) Math.ceil((float) adapter.getTotalCount()
						/ LIMIT);
				totalPage = totalPage <= LIMITE_PAGE ? totalPage
						: LIMITE_PAGE;
			}
		} else {
			// A null or empty list drops the adapter, so the list falls back to its empty view if
			// one was set.
			adapter = null;
			pullList.setAdapter(adapter);
		}
	}

	/**
	 * 获取历史住过的酒店列表信息
	 * 
	 * @param page
	 * @param limit
	 */
	private void httpGetLivedHotels(int page, int limit) {
		// Nothing is requested without a user token.
		if (user != null) {
			String token = user.getToken();
			if (!TextUtils.isEmpty(token)) {
				Call<HotelInfoList> call;
				call = ApiFactory
						.getHotelApi()
						.getHistoryLivedHotellist(mCityCode, page, limit,
								getHotelParams());
				call.enqueue(new Callback<HotelInfoList>() {
					@Override
					public void onResponse(
							Response<HotelInfoList> response, Retrofit retrofit) {
						if (response != null && response.isSuccess()) {
							HotelInfoList result = response.body();
							if (result != null) {
								if (result.isSuccess()) {
									LogUtil.i("历史酒店数据返回结果="+result.toString());
									// 正常返回数据
									refreshPublickDataPoolByListFrag(result);
									// Closes the indicator for the direction that started this
									// request, then hides the loading dialog shown by
									// MyHotelsActivity.onResume.
									pullList.onRefreshComplete(currentMode);
									myHotelsActivity.hideLoadingDialog();
								} else {
									// A failed result shows the empty view and clears the list.
									setlistEmptyView();
									LogUtil.i("历史酒店数据返回onError "
											+ " errorCode=" + result.getErrcode()
											+ ", errorMsg=" + result.getErrmsg());
									pullList.onRefreshComplete();
									myHotelsActivity.hideLoadingDialog();
									if (adapter != null) {
										adapter = null;
									}
									pullList.setAdapter(adapter);
									if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
										if (mPage > 1)
											mPage++;
									} else if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
										if (mPage < totalPage)
											mPage--;
									}
								}
							}
						} else {
							// A non-success HTTP response closes the indicators and shows the
							// empty view, but keeps the current adapter.
							pullList.onRefreshComplete();
							myHotelsActivity.hideLoadingDialog();
							setlistEmptyView();
						}
					}

					@Override
					public void onFailure(Throwable t) {
						// A network failure only closes the indicator and the dialog; the current
						// list and mPage are kept as they are.
						pullList.onRefreshComplete();
						myHotelsActivity.hideLoadingDialog();
					}
				});
			}
		}
	}
	/** 设置没有数据时的空状态展示  **/
	private void setlistEmptyView(){
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
    	params.gravity = Gravity.CENTER;
    	// Inflated without a parent, so the layout params are set by hand; each call inflates a
    	// new view.
    	View dataNullView = mInflater.inflate(R.layout.null_collect_hotel, null);
    	dataNullView.findViewById(R.id.iamge)
				.setBackgroundResource(R.drawable.rzxx_pic_null);
    	dataNullView.setLayoutParams(params);
		pullList.setEmptyView(dataNullView);
	}
	
	/**
	 * 获取用于查询酒店信息的参数
	 * 
	 * @return
	 */
	private HashMap<String, String> getHotelParams() {
		HashMap<String, String> params = new HashMap<String, String>();

		// Reads the static currentLatLng, which must already hold a location; the coordinates are
		// sent as decimal strings.
		params.put("userLongitude", new StringBuilder(String.valueOf(MapLocationProvider.currentLatLng.longitude))
		  .toString());
		params.put("userLatitude", new StringBuilder(String.valueOf(MapLocationProvider.currentLatLng.latitude))
		  .toString());
		return params;
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// position is one more than the adapter index, so the row at position 1 maps to item
			// 0.
			HotelInfo hotelInfo = (HotelInfo) adapter
					.getItem(position - 1);
			LogUtil.i("onItemClick hotelId="
					+ hotelInfo.getHotelId());
			// The dates from the activity's extras are copied onto the hotel so the detail screen
			// receives the stay dates.
			hotelInfo.setStartDate(dateStart);
			hotelInfo.setEndDate(dateEnd);
			Bundle bundle = new Bundle();
			bundle.putSerializable("hotel_model", hotelInfo);
			ActivityUtil.startActivity(myHotelsActivity,
					HotelDetailActivity.class, bundle);
		}
	};

	/**
	 * 下拉列表刷新监听器. 下拉上拉刷新page
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Clearing adapter makes the next response build a fresh adapter and recompute
			// totalPage.
			mPage = 1;
			adapter = null;
			currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
			httpGetLivedHotels(mPage, LIMIT);
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// mPage stops growing at totalPage, and pulling up on the last page only closes the
			// indicator. Before the first result, totalPage is 0 and the page stays at 1.
			if (mPage < totalPage) {
				mPage++;
			} else if (adapter != null) {
				pullList.onRefreshComplete();
				return;
			}
			// Set only when a request is actually sent, so its completion closes the footer
			// indicator.
			currentMode = PullToRefreshBase.Mode.PULL_FROM_END;
			httpGetLivedHotels(mPage, LIMIT);
		}
	};
	AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Uses the same one-row offset as the item click listener.
			final HotelInfo hotel = (HotelInfo) adapter.getItem(position - 1);
			// 长按确认后从历史酒店列表中删除
			myHotelsActivity.showHintDoubleBtnDialog(
							getActivity(),
							R.drawable.zhongyaotishi,
							"您确定要从历史酒店列表删除 " + hotel.getHotelName() + "？",
							"删除", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									httpDeleteHistoryHotel(hotel, dialog);
								}
							}, "算了", null);
			// Returning true consumes the long press, so the item click listener does not also
			// fire.
			return true;
		}
	};

	/** 服务器删除历史住过的酒店 **/
	private void httpDeleteHistoryHotel(final HotelInfo hotel,
			final DialogInterface dialog) {
		// A null hotel sends no request and leaves the dialog open.
		if (hotel != null) {
			Call<ResultBean> call = ApiFactory.getHotelApi()
					.deleteHistoryLivedHotel(hotel.getHotelId());
			call.enqueue(new Callback<ResultBean>() {
				@Override
				public void onResponse(Response<ResultBean> response,
						Retrofit retrofit) {
					if (response != null && response.isSuccess()) {
						// 获取成功
						ResultBean result = response.body();
						// A null body shows no tip and leaves the dialog open.
						if (result != null) {
							// 如果后台返回result 为true ，则删除成功
							if (result.isSuccess()) {
								LogUtil.i("删除历史酒店  返回结果 成功="+result.toString());
								myHotelsActivity.tip("已删除");
								// Page 1 is reloaded into a new adapter, as pulling down does, so
								// the list shows exactly the remaining hotels.
								mPage = 1;
								adapter = null;
								httpGetLivedHotels(mPage, LIMIT);
								// The dialog closes right after the reload starts, not after it
								// finishes.
								dialog.dismiss();
							} else {
								// 返回失败
								LogUtil.i("删除历史的酒店 数据返回onError "
										+ " errorCode=" + result.getErrcode()
										+ ", errorMsg=" + result.getErrmsg());
								myHotelsActivity.tip("未删除");
								dialog.dismiss();
							}
						}
					} else {
						myHotelsActivity.tip("未删除");
						dialog.dismiss();
					}
				}

				@Override
				public void onFailure(Throwable t) {
					// 请求失败
					myHotelsActivity.tip("未删除");
					dialog.dismiss();
				}
			});
		}
	}
}
