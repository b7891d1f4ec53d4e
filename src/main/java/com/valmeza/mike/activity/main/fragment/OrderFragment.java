/*
 * Lists the signed-in user's orders in a pull-to-refresh list, filtered by three radio buttons
 * (all, doing, done), and writes each state's order count into the button labels. A button click
 * goes through setRadioGroupCheck, which checks that button and calls excuteOrderList(true).
 * Pulling down reloads page 1, and pulling up asks for the next page only while the adapter
 * reports more to load. After a list request succeeds, getOrderSelectcount posts the three states
 * and hides the loading dialog that excuteOrderList showed. When no user info is stored, the
 * fragment opens LoginActivity and reloads once login succeeds.
 */
package com.valmeza.mike.activity.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.login.LoginListener;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.adapter.NoDataAdapter;
import com.valmeza.mike.adapter.OrderListAdapter;
import com.valmeza.mike.bean.OrderBean;
import com.valmeza.mike.bean.OrderListBean;
import com.valmeza.mike.bean.SelectOrderCountBean;
import com.valmeza.mike.bean.SelectOrderCountListBean;
import com.valmeza.mike.bean.UserInfoBean;
import com.valmeza.mike.common.BIConstants;
import com.valmeza.mike.common.Constants;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.ParamsUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单Fragment
 * 
 */
public class OrderFragment extends Fragment implements View.OnClickListener {
	private View view;
	private MainActivity activity;
	/**
	 * Its adapter is replaced on every page-1 load: an OrderListAdapter when orders exist, a
	 * NoDataAdapter when there are none or the request fails.
	 */
	private PullToRefreshListView order_list_listview;

	private RadioGroup order_list_radiogroup;
	private OrderListAdapter adapter;
	private RadioButton order_all, order_done, order_doing;
	private int count;
	/**
	 * Page size sent with every list request.
	 */
	private int limit = 10;

	/**
	 * 1 after a refresh and incremented per load-more, so two pull-ups after a refresh request
	 * page 3.
	 */
	private int page;// 当前页码
	/**
	 * Set when the view is created and handed to each new OrderListAdapter.
	 */
	private long startTime;// 进入页面时间
	private String bi_Module;

	/**
	 * Gates setRadioGroupCheck; it starts true and is set true again whenever MainActivity reports
	 * this tab selected.
	 */
	private boolean isCurrentTabSelectOrder = true;// 当前tab是否是订单
	private String tag = "OrderFragment";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be MainActivity; any other host throws ClassCastException
		// here.
		this.activity = (MainActivity) activity;
		this.activity
				.setOnCurrentTabSelectListener("order",
						new MainActivity.OnCurrentTabSelectListener() {
							@Override
							public void onTabSelect(String tabId) {
								// The shared flag in Constants asks for one reload on the next
								// selection of this tab; clearing it makes later selections skip
								// the reload.
								if (Constants.isRefreshOrderList) {
									excuteOrderList(true);
									Constants.isRefreshOrderList = false;
								}
								isCurrentTabSelectOrder = true;
							}
						});
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.order_fragment, container, false);
		startTime = System.currentTimeMillis();
		order_done = (RadioButton) view.findViewById(R.id.order_done);
		order_doing = (RadioButton) view.findViewById(R.id.order_doing);
		order_all = (RadioButton) view.findViewById(R.id.order_all);
		order_list_listview = (PullToRefreshListView) view
				.findViewById(R.id.order_list_listview);
		// Configures the list view's end labels through the custom pull-to-refresh view.
		order_list_listview.setEndLablesEmpty(true);
		order_list_radiogroup = (RadioGroup) view
				.findViewById(R.id.order_list_radiogroup);
		order_list_listview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						excuteOrderList(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// With no adapter yet there is nothing to append to, so the pull-up
						// indicator is just stopped.
						if (adapter != null) {
							// Page 2 onward is requested only if the adapter says more rows
							// remain; otherwise the adapter ends the refresh itself.
							if (adapter.isLoadMore()) {
								excuteOrderList(false);
							} else {
								adapter.postRefreshComplete();
							}
						} else {
							// Stops the indicator on a later pass of the view's message queue
							// rather than inside the listener call.
							order_list_listview.post(new Runnable() {
								@Override
								public void run() {
									order_list_listview.onRefreshComplete();
								}
							});
						}
					}
				});
		// Starts with the module matching the default filter and is passed into each new adapter.
		bi_Module = BIConstants.M_ORDER_ALL;

		order_done.setOnClickListener(this);
		order_doing.setOnClickListener(this);
		order_all.setOnClickListener(this);
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initListViewAdapter(List<OrderBean> orderBean, int count) {
		adapter = new OrderListAdapter(order_list_listview, orderBean, count,
				startTime, bi_Module, activity);
		order_list_listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_all:
			setRadioGroupCheck(1);
			bi_Module = BIConstants.M_ORDER_TOCOMMENT;
			break;
		case R.id.order_doing:
			setRadioGroupCheck(3);
			bi_Module = BIConstants.M_ORDER_ONGOING;
			break;
		case R.id.order_done:
			setRadioGroupCheck(2);
			bi_Module = BIConstants.M_ORDER_ALL;
			break;
		}
	}

	/**
	 * 加载订单
	 */
	public void setRadioGroupCheck(int tag) {
		// Selecting a filter both checks its button and reloads from page 1, because
		// excuteOrderList reads the filter from whichever button is checked.
		if (isCurrentTabSelectOrder) {
			if (tag == 2) {
				order_done.setChecked(true);
				excuteOrderList(true);
			} else if (tag == 3) {
				order_doing.setChecked(true);
				excuteOrderList(true);
			} else if (tag == 1) {
				order_all.setChecked(true);
				excuteOrderList(true);
			}
		}
	}

	/**
	 * 加载订单列表方法
	 * 
	 * @param isRefresh
	 *            用于标识是否为刷新
	 */
	private void excuteOrderList(final boolean isRefresh) {
		// The dialog is hidden on a list error, on the login redirect, or when the count request
		// that follows a successful list returns.
		activity.showLoadingDialog(true);
		final UserInfoBean userInfoBean = SharedPreferrdUtils.getUserInfo();
		if (userInfoBean != null) {
			RequestParams params = ParamsUtil.getInstance(activity);
			params.put("token", userInfoBean.getToken());
			params.put("limit", limit);
			// A refresh restarts at page 1; a load-more advances the page before it is sent.
			if (isRefresh) {
				page = 1;
			} else {
				page = page + 1;
			}
			params.put("page", page);
			// The checked button decides the statetype parameter; if none is checked, no statetype
			// is sent.
			if (order_done.isChecked()) {// 列表条件为已完成时
				params.put("statetype", "done");
			} else if (order_doing.isChecked()) {// 列表条件为进行中时
				params.put("statetype", "doing");
			} else if (order_all.isChecked()) {// 列表条件为全部时
				params.put("statetype", "all");
			}

			HttpCilent.sendHttpPost(Url.GET_QUERY_ORDER, params,
					OrderListBean.class, new JsonResultCallBack() {
						@Override
						public void onSuccess(Object object) {
							OrderListBean orderListBean = (OrderListBean) object;
							// A refresh rebuilds the list from scratch, while a load-more appends
							// to the existing adapter after refreshing its system time.
							if (isRefresh) {
								if (orderListBean.getCount() > 0) {
									initListViewAdapter(
											orderListBean.getOrder(),
											orderListBean.getCount());
								} else {
									order_list_listview
											.setAdapter(new NoDataAdapter(
													activity,
													"还没有该类型的订单呢，赶紧去下一单吧！"));
								}

							} else {
								adapter.updateSysTime();
								adapter.updateList(orderListBean.getOrder());
							}
							order_list_listview.onRefreshComplete();
							// Counts are refetched after every successful list load, so the labels
							// follow any change in the order states.
							getOrderSelectcount();
						}

						@Override
						public void onError(int statusCode, String errorMsg) {
							order_list_listview.setAdapter(new NoDataAdapter(
									activity));
							order_list_listview.onRefreshComplete();
							activity.hideLoadingDialog();
						}
					});
		} else {
			// The listener reloads page 1 only when login reports success; a cancelled login
			// leaves the list unchanged.
			LoginActivity.setLoginListener(new LoginListener() {
				@Override
				public void onGetLoginListenerState(Boolean islogin) {
					// 登陆完成回调
					if (islogin) {
						excuteOrderList(true);
					}
				}
			});
			activity.hideLoadingDialog();
			ActivityUtil.jump(activity, LoginActivity.class, 100,
					new Bundle());
		}
	}

	/**
	 * Gson serializes its public fields into one element of the status array sent to the count
	 * service.
	 */
	class selectcountOrderState {
		public int sqnum = 0;
		public String statetype = "";
	}

	/**
	 * Reads the token without a null check, so it needs a stored user; the only call in this file
	 * comes after excuteOrderList has found one.
	 */
	public void getOrderSelectcount() {

		UserInfoBean userInfoBean = SharedPreferrdUtils.getUserInfo();
		RequestParams params = ParamsUtil.getInstance(activity);
		params.put("token", userInfoBean.getToken());
		// Serialized to
		// [{"sqnum":1,"statetype":"all"},{"sqnum":2,"statetype":"doing"},{"sqnum":3,"statetype":"done"}],
		// so each sqnum tags one state.
		List<selectcountOrderState> statuscount = new ArrayList<selectcountOrderState>();
		// 全部状态
		selectcountOrderState sosALL = new selectcountOrderState();
		sosALL.sqnum = 1;
		sosALL.statetype = "all";
		statuscount.add(sosALL);
		// 进行中状态
		selectcountOrderState sosdoneState = new selectcountOrderState();
		sosdoneState.sqnum = 2;
		sosdoneState.statetype = "doing";
		statuscount.add(sosdoneState);
		// 已完成状态
		selectcountOrderState sosdoing = new selectcountOrderState();
		sosdoing.sqnum = 3;
		sosdoing.statetype = "done";
		statuscount.add(sosdoing);
		Gson s = new Gson();
		String msgstatus = s.toJson(statuscount);
		params.put("status", msgstatus);
		HttpCilent.sendHttpPost(Url.GET_ORDER_SELECTCOUNT, params,
				SelectOrderCountListBean.class, new JsonResultCallBack() {
					@Override
					public void onSuccess(Object object) {
						activity.hideLoadingDialog();
						SelectOrderCountListBean selectOrderCountListBean = (SelectOrderCountListBean) object;
						for (int i = 0; i < selectOrderCountListBean
								.getStatuscount().size(); i++) {
							SelectOrderCountBean selectOrderCountBean = selectOrderCountListBean
									.getStatuscount().get(i);
							// The response gives sqnum back as a string, which maps each count to
							// its button: an entry with sqnum "1" and ordercount 5 sets the first
							// label to 全部（5）.
							if (selectOrderCountBean.getSqnum().equals("1")) {
								order_all.setText("全部（"
										+ selectOrderCountBean.getOrdercount()
										+ "）");
							} else if (selectOrderCountBean.getSqnum().equals(
									"2")) {
								order_doing.setText("进行中（"
										+ selectOrderCountBean.getOrdercount()
										+ "）");
							} else if (selectOrderCountBean.getSqnum().equals(
									"3")) {
								order_done.setText("已完成（"
										+ selectOrderCountBean.getOrdercount()
										+ "）");
							}
						}

					}

					@Override
					public void onError(int statusCode, String errorMsg) {
						// A count failure hides the dialog and leaves the labels as they were.
						activity.hideLoadingDialog();
					}
				});
	}
}
