/*
 * Shows an order's cost breakdown: the amount to pay, a per-day room price list and a list of
 * deductions. onCreate reads the serialized Order from the EXTRA_ORDER extra. initData then takes
 * the daily prices from the first room order, and initView picks the total and decides which
 * sections to show. The two inner adapters read the activity's priceList and orderpaydetail fields
 * directly, so those lists must be set before the adapters are attached. Both the back button and
 * the back key go through finish, which adds the bottom push animation.
 */
package com.valmeza.mike.activity.order;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.OrderPayDetail;
import com.valmeza.imike.model.RoomOrder;
import com.valmeza.imike.model.RoomPayPrice;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.util.FontManager;
import com.valmeza.mike.view.MyListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 费用明细
 * 
 */
public class CostDetailActivity extends BaseActivity {
	@Bind(R.id.bd) RelativeLayout bd;
	@Bind(R.id.layout_price) LinearLayout layout_price;
	@Bind(R.id.layout_coupon) LinearLayout layout_coupon;
	@Bind(R.id.room_price_list) MyListView lv_roomPrice;
	@Bind(R.id.totel_price) TextView totelprice;
	@Bind(R.id.coupon_list) MyListView lv_coupon;

	@Bind(R.id.back_btn) ImageView back_btn;
	private List<RoomPayPrice> priceList;
	private List<OrderPayDetail> orderpaydetail = null;
	private PriceAdapter pAdapter;
	private CouponAdapter cAdapter;
	private Order order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cost_detail);
		// Views must be bound before initView touches them, and the order must be read before
		// initData dereferences it. Without an EXTRA_ORDER extra, order stays null and initData
		// throws.
		ButterKnife.bind(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("EXTRA_ORDER")) {
				order = (Order) bundle.getSerializable("EXTRA_ORDER");
			}
		}

		initData();
		initView();
	}

	private void initData() {
		priceList = new ArrayList<RoomPayPrice>();
		pAdapter = new PriceAdapter();
		cAdapter = new CouponAdapter();
		// Only the first room order's daily prices are used, so the order must hold at least one
		// room order or this throws. The result may be null, which initView treats as empty.
		priceList = ((RoomOrder) order.getRoomorder().get(0)).getPayprice();
	}

	private void initView() {
		hideTitleBar();

		// Alpha runs from 0 to 255, so 235 leaves the background slightly see-through.
		bd.getBackground().setAlpha(235);

		// The amount shown depends on the order type and uselimit, and the two types have opposite
		// defaults. Type 1 shows the offline amount only for uselimit "2", while type 2 shows the
		// online amount only for uselimit "1". For example, type 2 with uselimit "3" shows the
		// offline amount. getUselimit must be non-null for types 1 and 2.
		if(order.getOrdertype() == 1) {

			if(order.getUselimit().equals("2")) {
				// 到店付
				totelprice.setText(order.getOfflinepay() + "");
			} else {
				// 在线付
				totelprice.setText(order.getOnlinepay() + "");
			}

		} else if(order.getOrdertype() == 2) {

			if(order.getUselimit().equals("1")) {
				// 在线付
				totelprice.setText(order.getOnlinepay() + "");
			} else {
				// 到店付
				totelprice.setText(order.getOfflinepay() + "");
			}

		} else {
			// 普通单
			totelprice.setText(order.getOnlinepay() + "");
		}

		// 每日房价详情
		if (priceList == null || priceList.equals("") || priceList.size() == 0){
			layout_price.setVisibility(View.GONE);
		} else {
			// The adapter is attached only in this branch, so its getCount never sees a null or
			// empty list.
			lv_roomPrice.setAdapter(pAdapter);
		}

		orderpaydetail = order.getOrderpaydetail();
		if (orderpaydetail == null || orderpaydetail.equals("") || orderpaydetail.size() == 0){
			layout_coupon.setVisibility(View.GONE);
		} else {
			//去掉订单金额
			orderpaydetail.remove(0);
			// After the first entry is dropped, a list of three entries shows two deduction rows.
			// A list of one shows none, and the section stays hidden.
			if (orderpaydetail.size() > 0){
				layout_coupon.setVisibility(View.VISIBLE);
				lv_coupon.setAdapter(cAdapter);
			} else {
				layout_coupon.setVisibility(View.GONE);
			}
		}
	}

	@OnClick(R.id.back_btn) void onBackCilcked(View v){
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		// Every close path sets this exit animation, because the back button and the back key both
		// call finish.
		overridePendingTransition(R.anim.push_bottom_out, R.anim.push_bottom_in);
		super.finish();
	}

	/**
	 * Row holder shared by both adapters. It is stored as the row's tag so recycled rows skip the
	 * findViewById lookups.
	 */
	class ViewHold{
		TextView detail;
		TextView price;
	}

	/**
	 * 每日金额列表适配器
	 */
	public class PriceAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return priceList.size();
		}

		@Override
		public Object getItem(int position) {
			return priceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold hold;
			if (convertView == null) {
				hold = new ViewHold();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_cost_detail, parent, false);
				// The custom font is applied once, when the row is inflated, and recycled rows
				// keep it.
				FontManager.applyFont(convertView);

				hold.detail = (TextView) convertView.findViewById(R.id.detail);
				hold.price = (TextView) convertView.findViewById(R.id.price);
				convertView.setTag(hold);
			} else {
				hold = (ViewHold) convertView.getTag();
			}

			// Turns the "yyyyMMdd" action date into "yyyy-MM-dd". On a parse failure it logs
			// and shows the unformatted date with the price.
			try {
				RoomPayPrice roomPay = priceList.get(position);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				Date d1 = sdf.parse(roomPay.getActiondate());
				SimpleDateFormat newsdf = new SimpleDateFormat("yyyy-MM-dd");
				hold.detail.setText(newsdf.format(d1));
				hold.price.setText("￥" + roomPay.getPrice());
			} catch (ParseException e) {
				// The fallback still fills both cells, so a bad date never leaves a recycled row
				// showing an older row's text.
				e.printStackTrace();
				RoomPayPrice roomPay = priceList.get(position);
				hold.detail.setText(roomPay.getActiondate());
				hold.price.setText("￥" + roomPay.getPrice());
			}
			return convertView;
		}
	}

	/**
	 * 优惠券列表适配器
	 */
	public class CouponAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return orderpaydetail.size();
		}

		@Override
		public Object getItem(int position) {
			return orderpaydetail.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold hold;
			if (convertView == null) {
				hold = new ViewHold();
				// Uses the same row layout as the price list, but without the custom font.
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_cost_detail, parent, false);
				hold.detail = (TextView) convertView.findViewById(R.id.detail);
				hold.price = (TextView) convertView.findViewById(R.id.price);
				convertView.setTag(hold);
			} else {
				hold = (ViewHold) convertView.getTag();
			}

			OrderPayDetail ticket = orderpaydetail.get(position);
			hold.detail.setText(ticket.getName());
			// Deductions carry a leading minus sign to set them apart from the daily prices.
			hold.price.setText("-￥" + ticket.getCost());

			return convertView;
		}
	}
}
