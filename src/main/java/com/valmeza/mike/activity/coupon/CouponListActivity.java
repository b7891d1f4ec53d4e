/*
 * Shows the signed-in user's coupons, fetched from the ticket API, in a list, and offers ways into
 * a coupon web page and a usage-rules page. Launch extras set the mode: tag 1 is order mode, which
 * sends the order id with the request and shows the use button, and the yaoyiyao flag narrows the
 * list. With no stored user, LoginActivity is opened with request code 887 for the list and 100
 * for the title button. onActivityResult reloads the list once login returns 888. The adapter is
 * created only when a response with tickets arrives.
 */
package com.valmeza.mike.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.valmeza.mike.bean.SystimeBean;
import com.valmeza.imike.model.TicketList;
import com.valmeza.imike.model.Tickets;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.login.LoginListener;
import com.valmeza.mike.activity.main.ActiveActivity;
import com.valmeza.mike.activity.web.SimpleWebViewActivity;
import com.valmeza.mike.adapter.CouponListAdapter;
import com.valmeza.mike.adapter.NoDataAdapter;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.LogUtil;
import com.valmeza.mike.util.SharedPreferrdUtils;
import com.valmeza.mike.util.ToastUtil;
import com.valmeza.mike.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CouponListActivity extends BaseActivity {

	private Button use_coupon;
	private MyListView coupon_list;
	private ScrollView coupon_list_scrollview;
	/**
	 * Any value other than 1 hides use_coupon and sends no orderid.
	 */
	private int tag = 2;// 1:订单
	private String orderId = "";
	private CouponListAdapter adapter;
	@Bind(R.id.tvCouponDescription)
	TextView tvCouponDes;
	/**
	 * When true, only tickets whose uselimit is "2" and that report isCheck are listed.
	 */
	private boolean is_from_yaoisyao = false;
	/**
	 * 选中的优惠券ID
	 */
	private String selectCouponId;
	/**
	 * 服务器时间
	 */
	private SystimeBean systime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithDefaultTitle(R.layout.activity_coupon_list,
				R.string.title_my_coupons, false);
		// Every extra is optional, and an absent key keeps the field default above.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("EXTRA_TAG")) {
				tag = bundle.getInt("EXTRA_TAG");
			}
			if (bundle.containsKey("EXTRA_ORDER_ID")) {
				orderId = bundle.getString("EXTRA_ORDER_ID");
			}
			if (bundle.containsKey("EXTRA_COUPON_ID")) {
				selectCouponId = bundle.getString("EXTRA_COUPON_ID");
			}
			if (bundle.containsKey("is_from_yaoyiyao")) {
				is_from_yaoisyao = bundle.getBoolean("is_from_yaoyiyao");
			}
		}
		initView();
	}

	private void initView() {
		setTitleName(R.string.myCoupon);
		// The right title button opens ActiveActivity on the coupon URL. When no user is stored,
		// it goes through login first.
		setTitleRightButton(R.drawable.duiquan, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInfo userInfoBean = SharedPreferrdUtils.getUserInfo();
				if (userInfoBean == null) {
					// The listener is registered before LoginActivity starts so it can open the
					// coupon page once login reports true. A false or null result leaves the user
					// on this screen.
					LoginActivity.setLoginListener(new LoginListener() {
						@Override
						public void onGetLoginListenerState(Boolean islogin) {
							if (!Boolean.TRUE.equals(islogin)) {
								return;
							}
							Bundle bundle = new Bundle();
							bundle.putBoolean("title_coupon", true);
							bundle.putString("EXTRA_WEB_URL", Url.COUPON_ULR);
							LogUtil.i("coupon url=" + Url.COUPON_ULR);
							ActivityUtil.jump(CouponListActivity.this,
									ActiveActivity.class, 0, bundle);
						}
					});
					ActivityUtil.jump(CouponListActivity.this,
							LoginActivity.class, 100, new Bundle());
				} else {
					Bundle bundle = new Bundle();
					bundle.putBoolean("title_coupon", true);
					bundle.putString("EXTRA_WEB_URL", Url.COUPON_ULR);
					LogUtil.i("coupon url=" + Url.COUPON_ULR);
					ActivityUtil.jump(CouponListActivity.this,
							ActiveActivity.class, 0, bundle);
				}
			}
		});
		tvCouponDes = (TextView) findViewById(R.id.tvCouponDescription);
		// The underline comes from the HTML u tag rendered by Html.fromHtml.
		tvCouponDes.setText(Html.fromHtml("<u>优惠券使用说明</u>"));
		use_coupon = (Button) contentView.findViewById(R.id.use_coupon);
		coupon_list = (MyListView) contentView.findViewById(R.id.coupon_list);
		coupon_list_scrollview = (ScrollView) contentView
				.findViewById(R.id.coupon_list_scrollview);
		// Posted to run after the view's queued work, so the scroll view returns to the top after
		// the list has been laid out.
		coupon_list_scrollview.post(new Runnable() {

			@Override
			public void run() {
				coupon_list_scrollview.scrollTo(0, 0);
			}
		});
		getTicketList();
		if (tag == 1) {
			use_coupon.setVisibility(View.VISIBLE);
		} else {
			use_coupon.setVisibility(View.GONE);
		}
		use_coupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// adapter stays null until a response with tickets arrives, so taps before that do
				// nothing.
				if (adapter != null) {
					adapter.getSelectedCoupon();
				}
			}
		});
		tvCouponDes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("EXTRA_WEB_URL", Url.HTML_HOST + "ticket/faq");
				bundle.putString("EXTRA_WEB_TITLE", getString(R.string.activityRule));
				ActivityUtil.jump(CouponListActivity.this, SimpleWebViewActivity.class, 0, bundle);
			}
		});
	}

	/**
	 * 获取优惠券列表
	 * 
	 */
	private void getTicketList() {
		UserInfo userInfo = SharedPreferrdUtils.getUserInfo();
		if (userInfo == null) {
			// 登录后在 onActivityResult 中重新加载
			ActivityUtil.jump(CouponListActivity.this, LoginActivity.class,
					887, new Bundle());
		} else {
			// The loading dialog is hidden in both callbacks.
			showLoadingDialog(false);
			HashMap<String, String> pMap = new HashMap<>();
			// Only order mode sends orderid; in any other mode the map is sent empty.
			if (tag == 1) {
				pMap.put("orderid", orderId);
			}
			Call<TicketList> call = ApiFactory.getTicketApi().getTicketList(pMap);
			call.enqueue(new Callback<TicketList>() {
				@Override
				public void onResponse(Response<TicketList> response, Retrofit retrofit) {
					hideLoadingDialog();
					TicketList ticketList = response.body();
					// A missing body, an unsuccessful result and an empty ticket list all end in
					// the same no-coupon row.
					if (ticketList == null || !ticketList.isSuccess()) {
						NoDataAdapter noDataAdapter = new NoDataAdapter(CouponListActivity.this, "暂无优惠券");
						coupon_list.setAdapter(noDataAdapter);
						return;
					}
					if (ticketList.getTickets() == null || ticketList.getTickets().size() == 0) {
						NoDataAdapter noDataAdapter = new NoDataAdapter(CouponListActivity.this, "暂无优惠券");
						coupon_list.setAdapter(noDataAdapter);
					} else {
						// Matches go into a new list. If none match, the adapter still gets an
						// empty list rather than the no-data row.
						if (is_from_yaoisyao) {
							List<Tickets> offlineTickets = new ArrayList<>();
							List<Tickets> tickets = ticketList.getTickets();
							for (int i = 0; i < tickets.size(); i++) {
								Tickets ticketsBean = tickets.get(i);
								if (ticketsBean.getUselimit().equals("2") && ticketsBean.isCheck()) { //查询线下可以用，并且被选择的优惠券
									offlineTickets.add(ticketsBean);
								}
							}
							adapter = new CouponListAdapter(
									CouponListActivity.this, offlineTickets, tag,
									selectCouponId);
							coupon_list.setAdapter(adapter);
							return;
						}
						adapter = new CouponListAdapter(
								CouponListActivity.this, ticketList.getTickets(), tag,
								selectCouponId);
						coupon_list.setAdapter(adapter);
					}
				}

				@Override
				public void onFailure(Throwable t) {
					hideLoadingDialog();
					// A failed call shows the no_result string as the only row and toasts the
					// exception message.
					NoDataAdapter noDataAdapter = new NoDataAdapter(CouponListActivity.this, getResources().getString(R.string.no_result));
					coupon_list.setAdapter(noDataAdapter);
					ToastUtil.show(CouponListActivity.this, t.getMessage());
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requstCode, int resultCode, Intent data) {
		super.onActivityResult(requstCode, resultCode, data);
		// Only the list's login request (887) returning 888 reloads; any other result leaves the
		// screen as it is.
		if (requstCode == 887 && resultCode == 888) {
			getTicketList();
		}
	}
}
