/*
 * Shows the signed-in user's wallet transaction history in a pull-to-refresh list, with the wallet
 * balance above it. Each page load posts the stored token, a page index and a fixed page size. A
 * successful page either replaces the adapter (refresh) or appends to it (load more), then starts
 * a separate balance request. The balance result and any balance error reach the UI as handler
 * messages, while the detail callbacks update the list directly. The page and mode fields are
 * shared between the pull listeners and the callbacks so that a failed load can roll the page
 * counter back.
 */
package com.valmeza.mike.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.login.LoginListener;
import com.valmeza.mike.adapter.MyCostListAdapter;
import com.valmeza.mike.adapter.NoDataAdapter;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.model.WalletDetailList;
import com.valmeza.mike.bean.WalletBean;
import com.valmeza.mike.bean.WalletDetailListBean;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.http.HttpCilent;
import com.valmeza.mike.http.JsonResultCallBack;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.ParamsUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase.Mode;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase.OnRefreshListener2;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

public class MyCostActivity extends BaseActivity {
	/**
	 * Handler message codes: the success code means the balance is already stored in walletBean,
	 * and the error code carries the server message in obj.
	 */
	public static final int GET_WALLET_SUCCESS = 21;
	/** 访问服务器出错 */
	public static final int HTTP_ERR = 22;
	/**
	 * Page size sent as "datasize" with every detail request.
	 */
	private static final int LIMIT = 100;
	private WalletDetailListBean walletDetailListBean = null;

	private TextView mycost,mycosthint;

	// 列表
	private PullToRefreshListView hMyListView;

	private MyCostListAdapter adapter;
	public Mode currentMode;
	public int page = 1;
	private UserInfo userInfoBean;
	private WalletBean walletBean;
    
	/**
	 * Upper bound for load-more; it is 10 until the first response replaces it with the server's
	 * page count.
	 */
	private int totalPage = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_cost);
		walletBean = new WalletBean();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		setTitleName("红包");
		getTitleRightBt().setVisibility(View.GONE);
		userInfoBean = SharedPreferrdUtils.getUserInfo();
		hMyListView = (PullToRefreshListView) contentView
				.findViewById(R.id.history_checkuser_list);
		mycost = (TextView) contentView.findViewById(R.id.mycost);
		mycosthint = (TextView)contentView.findViewById(R.id.mycosthint);
		hMyListView.setEndLablesEmpty(true);
		hMyListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down restarts from page 1 and passes true so the response replaces
						// the adapter instead of appending to it.
						page = 1;
						currentMode = Mode.PULL_FROM_START;
						getmycostDetail(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Load-more only advances while page is below totalPage; at the last page
						// no request is sent and the pull is just closed. For example, with
						// totalPage 3, a pull on page 3 sends nothing.
						if (page < totalPage) {
							page++;
							currentMode = Mode.PULL_FROM_END;
							getmycostDetail(false);
						} else {
							currentMode = Mode.PULL_FROM_START;

						}
						hMyListView.onRefreshComplete();
					}

				});
		// Initial load of page 1, treated as a refresh.
		getmycostDetail(true);
	}
	
	
	// 获取钱包余额
		private void getmycost() {
			showLoadingDialog(false);
			userInfoBean = SharedPreferrdUtils.getUserInfo();
			RequestParams params = ParamsUtil.getInstance(mActivity);
			params.put("token", userInfoBean.getToken());
			HttpCilent.sendHttpPost(Url.GET_WALLET, params, WalletBean.class,
					new JsonResultCallBack() {
						@Override
						public void onSuccess(Object object) {
							walletBean = (WalletBean) object;
							handler.sendEmptyMessage(GET_WALLET_SUCCESS);
						}

						@Override
						public void onError(int statusCode, String errorMsg) {
							Message msg = new Message();
							msg.obj = errorMsg;
							msg.what = HTTP_ERR;
							handler.sendMessage(msg);
						}

					});

		}
	
	// 消费明细
			private void getmycostDetail(final boolean isrefresh) {
				UserInfo userInfoBean = SharedPreferrdUtils.getUserInfo();
				if (userInfoBean == null) {
					// 跳转登录界面
					LoginActivity.setLoginListener(new LoginListener() {

						@Override
						public void onGetLoginListenerState(Boolean obj) {
							if (obj) {
								getmycostDetail(true);
							}
						}
					});
					ActivityUtil
							.jump(this, LoginActivity.class, 100, new Bundle());
				} else {
					showLoadingDialog(true);
					RequestParams params = ParamsUtil.getInstance(mActivity);
					params.put("token", userInfoBean.getToken());
					params.put("pageindex", page);
					params.put("datasize", LIMIT);

					HttpCilent.sendHttpPost(Url.GET_WALLET_DETAIL, params,
							WalletDetailListBean.class,
							new JsonResultCallBack() {

								@Override
								public void onSuccess(Object object) {
									walletDetailListBean = (WalletDetailListBean) object;
									// totalPage is updated on every successful response, so later
									// load-more checks use the server's count.
									totalPage = walletDetailListBean.getPagenum();
									// A refresh rebuilds the adapter from this page, or shows the
									// empty-list adapter when the result is null or empty.
									if (isrefresh) {
										if (walletDetailListBean.getResult() != null
												&& walletDetailListBean.getResult().size() > 0) {
											adapter = new MyCostListAdapter(
													getApplicationContext(),
													walletDetailListBean.getResult(), hMyListView,
													walletDetailListBean.getPageindex(), totalPage);
											hMyListView.setAdapter(adapter);
										} else {
											hMyListView
													.setAdapter(new NoDataAdapter(
															MyCostActivity.this,
															"暂无收支明细"));
										}
									} else {
										// Load-more wraps the new page so the existing adapter can
										// append it; if there is no adapter yet (an earlier page
										// was empty or failed), a new one is built from this page.
										WalletDetailList list = new WalletDetailList();
										list.setResult(walletDetailListBean.getResult());
										list.setPageindex(walletDetailListBean.getPageindex());
										if (adapter == null) {
											adapter = new MyCostListAdapter(
													getApplicationContext(),
													walletDetailListBean.getResult(), hMyListView,
													walletDetailListBean.getPageindex(), totalPage);
											hMyListView.setAdapter(adapter);
										} else {
											adapter.addList(list);
										}
									}
									hMyListView.onRefreshComplete();
									// The balance is fetched only after a successful detail load.
									getmycost();
									hideLoadingDialog();
								}

								@Override
								public void onError(int statusCode, String errorMsg) {
									hMyListView.onRefreshComplete();
									setErrorAdapter();
									// Rolls the page counter back so the next pull repeats the
									// failed page: a pull-down failure resets it to 1, and a
									// load-more failure steps back one, e.g. a failure on page 3
									// returns to 2.
									if (currentMode == Mode.PULL_FROM_START) {
										if (page >= 1) {
											page = 1;
										}
									} else if (currentMode == Mode.PULL_FROM_END) {
										if (page <= totalPage) {
											page--;
										}
									}
									hideLoadingDialog();
								}
							});
				}
			}
			
		    //设置页面错误的时候
		    private void setErrorAdapter(){
		    	hMyListView.setAdapter(new NoDataAdapter(
		    			getApplicationContext(), getResources().getString(
		    					R.string.no_result)));
			}

			/**
			 * Created on the thread that builds the activity, so messages sent from the HTTP
			 * callbacks are handled there; each message first dismisses the loading dialog.
			 */
			private Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					hideLoadingDialog();
					switch (msg.what) {
					case GET_WALLET_SUCCESS: {
						if (mycost != null) {
							mycosthint.setText("红包");
							mycost.setText("¥" + walletBean.getBalance());
						}
						break; 
					}
					case HTTP_ERR: {
						ToastUtil.show(MyCostActivity.this, (String) msg.obj);
						break;
					}
					default:
						break;
					}
				}
			};
			@Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				// 100 is the request code used when opening the login screen; a result code of 990
				// from that screen closes this activity too.
				if (requestCode == 100) {
					if (resultCode == 990) {
						finish();
					}
				}
			}
}
