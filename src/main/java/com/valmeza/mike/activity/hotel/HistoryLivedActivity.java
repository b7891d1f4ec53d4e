/*
 * Shows the signed-in user's past hotel stays in a pull-to-refresh list and opens a detail screen
 * for a tapped hotel. The list is fetched one page of LIMIT rows at a time: onResume requests
 * mPage, pulling down asks for the previous page and pulling up asks for the next. currentMode
 * records which way the last pull went. Each response passes through
 * refreshPublickDataPoolByListFrag, which builds or updates the adapter, works out the page count
 * and calls setHeaderFooterInfo to choose the allowed pull directions and their page labels. When
 * a request fails, the adapter is dropped and mPage goes back to its value before the pull.
 */
package com.valmeza.mike.activity.hotel;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.adapter.HistoryLivedHotelsAdapter;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.bean.HotelInfoBean;
import com.valmeza.mike.bean.HotelInfoListBean;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.ConnectContants;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CommonUtils;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.ParamsUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.view.pulltorefreshview.ILoadingLayout;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase.Mode;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase.OnRefreshListener2;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 历史入住过的酒店
 * 
 */
public class HistoryLivedActivity extends BaseActivity {
	/**
	 * Rows per page, sent as the limit of every request and used to turn the total count into
	 * pages.
	 */
	private static final int LIMIT = 10;
	/**
	 * Upper bound on totalPage, however many hotels the total count reports.
	 */
	private static final int LIMITE_PAGE = 50;

	String mCityCode;

	PullToRefreshListView pullList;
	HistoryLivedHotelsAdapter adapter;
	UserInfo user;
	/**
	 * Total count from the caller's bundle, handed to the adapter when it is first built.
	 */
	int historyHotelsTotalCount;
	String dateStart;
	String dateEnd;
	int bedtype;
	/**
	 * Page count, set only when the adapter is first built; it stays 0 until then, so a pull-up
	 * cannot advance mPage before a first success.
	 */
	int totalPage;
	public int mPage = 1;
	/**
	 * Page held before the last pull, kept so a failed request can undo the page change.
	 */
	int mPageBeforePull = 1;

	/**
	 * Direction of the last pull, read by both request callbacks; null until the user first pulls.
	 */
	public PullToRefreshBase.Mode currentMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_history_lived_hotels, R.string.title_lived_hotels, true);
		iniValues();
		addEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showLoadingDialog(true);
		// Runs on every resume, so returning from the detail screen reloads the page being shown.
		httpGetLivedHotels(mPage, LIMIT);
	}

	private void addEvent() {
		pullList.setOnRefreshListener(onRefreshListener);
		pullList.setOnItemClickListener(onItemClickListener);
	}

	private void iniValues() {
		setTitleBgColor(getResources().getColor(R.color.yellow_main));
		user = SharedPreferrdUtils.getUserInfo();
		Bundle bundle = ActivityUtil.getComingBundle(mActivity);
		if (bundle != null) {
			historyHotelsTotalCount = bundle.getInt("history_hotel_count", 0);
			// bedtype is only passed to the adapter; the hotel sent to the detail screen gets bed
			// type 0.
			bedtype = bundle.getInt("bed_type");
			dateStart = bundle.getString("date_start");
			dateEnd = bundle.getString("date_end");
			// The city code comes from the application-wide value and is set only when an incoming
			// bundle exists.
			mCityCode = MikeApplication.cityCode;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		// Empty view reading "You have no hotels you have stayed in", given to the list for when
		// it has nothing to show.
		View noDataView = getLayoutInflater().inflate(R.layout.no_data_adapter, null);
		((TextView) noDataView.findViewById(R.id.content)).setText("您没有入住过的酒店");
		noDataView.setLayoutParams(params);
		pullList.setEmptyView(noDataView);
	}

	@Override
	protected void findView() {
		pullList = (PullToRefreshListView) findViewById(R.id.mListView);
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 列表带有刷新头部,位置需减一
			HotelInfoBean hotel = (HotelInfoBean) adapter.getItem(position - 1);
			LogUtil.i("onItemClick hotelId=" + hotel.getHotelid());
			// The stay dates from the incoming bundle go into the bean, and the room number and
			// bed type are cleared, before it is passed serialized as hotel_model.
			hotel.setStartdate(dateStart);
			hotel.setLeavedate(dateEnd);
			hotel.setRoomno("");
			hotel.setBedtype(0);
			Bundle bundle = new Bundle();
			bundle.putSerializable("hotel_model", hotel);
			ActivityUtil.jump(mActivity, HotelSignedDetailsActivity.class, 0, bundle);
		}
	};

	public void refreshPublickDataPoolByListFrag(HotelInfoListBean newdatas) {
		// A null response, a null hotel list or an empty one all fall through to the else branch,
		// which drops the adapter and clears the list.
		if (newdatas != null && newdatas.getHotel() != null && newdatas.getHotel().size() > 0) {
			if (adapter != null) {
				// Later pages reuse the adapter and the totalPage from its first build, and the
				// labels follow the direction of the last pull.
				adapter.updateList2(new ArrayList<HotelInfo>(newdatas.getHotel()));
				setHeaderFooterInfo(mPage, currentMode);
			} else {
				adapter = new HistoryLivedHotelsAdapter(pullList, new ArrayList<HotelInfo>(newdatas.getHotel()), historyHotelsTotalCount, this,
						dateStart, dateEnd, bedtype, 1);
				pullList.setAdapter(adapter);
				// Example: a total of 23 gives 23 / 10.0 = 2.3, rounded up to 3 pages; a total of
				// 600 gives 60, which is cut to LIMITE_PAGE, 50.
				totalPage = (int) Math.ceil(adapter.getTotalCount() / (float) LIMIT);
				totalPage = totalPage > LIMITE_PAGE ? LIMITE_PAGE : totalPage;
				// A newly built adapter always gets the pull-down layout for mPage, whatever the
				// last pull direction was.
				setHeaderFooterInfo(mPage, PullToRefreshBase.Mode.PULL_FROM_START);
			}
		} else {
			adapter = null;
			pullList.setAdapter(adapter);
		}
	}

	/** 设置上拉下拉的文字 */
	private void setHeaderFooterInfo(int page, Mode pullMode) {
		ILoadingLayout headerLoadingLayout = pullList.getLoadingLayoutProxy(true, false);
		ILoadingLayout footerLoadingLayout = pullList.getLoadingLayoutProxy(false, true);
		// Example with totalPage 3: page 1 allows both pulls, with the header refreshing and the
		// footer offering page 2; page 2 offers page 1 above and page 3 below; page 3 allows only
		// pull-down. A null mode leaves the list mode and labels as they were.
		if (pullMode == Mode.PULL_FROM_START) {
			if (page >= totalPage) {
				pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				pullList.setMode(PullToRefreshBase.Mode.BOTH);
				if (page == 1) {
					headerLoadingLayout.setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_flip));
					headerLoadingLayout.setPullLabel("下拉刷新");
					headerLoadingLayout.setReleaseLabel("放开即可刷新");
					headerLoadingLayout.setRefreshingLabel("正在刷新…");

					footerLoadingLayout.setPullLabel("上拉加载第" + (page + 1) + "页");
					footerLoadingLayout.setReleaseLabel("放开加载第" + (page + 1) + "页");
					footerLoadingLayout.setRefreshingLabel("加载中…");
				} else {
					headerLoadingLayout.setPullLabel(getString(R.string.pull_down_to_loadmore) + (page - 1)
							+ getString(R.string.page_string));
					headerLoadingLayout.setReleaseLabel(getString(R.string.release_to_loadmore) + (page - 1)
							+ getString(R.string.page_string));
					headerLoadingLayout.setRefreshingLabel(getString(R.string.loading));
					footerLoadingLayout.setPullLabel(getString(R.string.pull_up_loadmore) + (page + 1)
							+ getString(R.string.page_string));
					footerLoadingLayout.setReleaseLabel(getString(R.string.release_to_loadmore) + (page + 1)
							+ getString(R.string.page_string));
					footerLoadingLayout.setRefreshingLabel(getString(R.string.loading));
				}
			}
		} else if (pullMode == Mode.PULL_FROM_END) {
			// After a pull-up the header always offers the previous page; the footer stays only
			// while pages remain.
			headerLoadingLayout.setPullLabel(getString(R.string.pull_down_to_loadmore) + (page - 1)
					+ getString(R.string.page_string));
			headerLoadingLayout.setReleaseLabel(getString(R.string.release_to_loadmore) + (page - 1)
					+ getString(R.string.page_string));
			headerLoadingLayout.setRefreshingLabel(getString(R.string.loading));
			if (page < totalPage) {
				pullList.setMode(PullToRefreshBase.Mode.BOTH);
				footerLoadingLayout.setPullLabel(getString(R.string.pull_up_loadmore) + (page + 1)
						+ getString(R.string.page_string));
				footerLoadingLayout.setReleaseLabel(getString(R.string.release_to_loadmore) + (page + 1)
						+ getString(R.string.page_string));
				footerLoadingLayout.setRefreshingLabel(getString(R.string.loading));
			} else {
				pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}

	/** 刷新ListView */
	OnRefreshListener2<ListView> onRefreshListener = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// At page 1 mPage stays 1, so pulling down reloads the first page.
			mPageBeforePull = mPage;
			if (mPage > 1) {
				mPage--;
			}
			currentMode = Mode.PULL_FROM_START;
			httpGetLivedHotels(mPage, LIMIT);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			mPageBeforePull = mPage;
			// At totalPage mPage stays put, and the same page is requested again.
			if (mPage < totalPage) {
				mPage++;
			}
			currentMode = Mode.PULL_FROM_END;
			httpGetLivedHotels(mPage, LIMIT);
		}
	};

	private void httpGetLivedHotels(int page, int limit) {
		// Without a stored user, or with a token that CommonUtils.checkString rejects, no request
		// is sent and neither callback runs.
		if (user == null || !CommonUtils.checkString(user.getToken())) {
			return;
		}
		String token = user.getToken();
		RequestParams params = ParamsUtil.getInstance(mActivity);
		params.put(ConnectContants.CITY_ID, mCityCode);
		params.put(ConnectContants.TOKEN, token);
		params.put(ConnectContants.PAGE, page + "");
		params.put(ConnectContants.LIMIT, limit + "");
		LogUtil.i("历史酒店数据请求参数=cityId=" + mCityCode + ", page=" + page + ", limit=" + limit);
		HttpCilent.sendHttpPost(Url.GET_QUERY_LIVED_HOTES, params, HotelInfoListBean.class, new JsonResultCallBack() {

			@Override
			public void onSuccess(Object object) {
				// Ends the pull animation and the loading dialog before the response is applied.
				pullList.onRefreshComplete();
				hideLoadingDialog();
				HotelInfoListBean response = (HotelInfoListBean) object;
				LogUtil.i("历史酒店数据返回结果=" + response.toString());
				refreshPublickDataPoolByListFrag(response);
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				LogUtil.i("历史酒店数据返回onError  errorCode=" + errorCode + ", errorMsg=" + errorMsg);
				pullList.onRefreshComplete();
				hideLoadingDialog();
				// Any error drops the whole adapter, so the list is cleared rather than left on
				// the old page.
				if (adapter != null) {
					adapter = null;
				}
				pullList.setAdapter(adapter);
				// Undoes the page step of the failed pull. For example, on page 3 a pull-up moves
				// mPage to 4, and an error sets it back to 3; a pull that did not change mPage is
				// left as it is.
				if (currentMode == Mode.PULL_FROM_START) {
					if (mPage < mPageBeforePull) {
						mPage++;
					}
				} else if (currentMode == Mode.PULL_FROM_END) {
					if (mPage > mPageBeforePull) {
						mPage--;
					}
				}
			}
		});
	}

}
