/*
 * Shows the outcome of an online payment for a room order. onCreate reads the serialized order and
 * a success flag from the intent extras. initView then binds the views and switches the header
 * between success and failure styling. setView fills in the hotel, dates, room, online amount and
 * payment-detail list from that order. The title-bar button, the "view in orders" link and the
 * back key each open MainActivity with Constants.isPaySuccessToMainActivity set to true, then
 * finish this screen.
 */
package com.valmeza.mike.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.adapter.OrderpaydetailAdapter;
import com.valmeza.mike.bean.OrderBean;
import com.valmeza.imike.model.RoomOrder;
import com.valmeza.mike.common.Constants;
import com.valmeza.mike.util.CalendarUtil;
import com.valmeza.mike.view.MyListView;

public class OnlinePaymentSuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts as an empty OrderBean and stays that way when the intent has no "EXTRA_ORDER" extra.
     * setView also returns early if the extra held null.
     */
    private OrderBean orderBean = new OrderBean();
    private TextView hotel_name, order_pay_price, online_pay, room_type, order_day, order_date, order_id, go_to_order,
            order_coupon_hint;
    /**
     * Stays false unless the intent carries "is_pay_sucess", so a missing extra shows the failure
     * header and hides the cashback hint.
     */
    private boolean isPaysucess = false;
    private LinearLayout pay_result;
    private MyListView orderpaydetail_lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment_success);
        // getExtras() returns null when the activity is started with no extras at all, so both
        // keys are treated as optional.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("EXTRA_ORDER")) {
                orderBean = (OrderBean) bundle.getSerializable("EXTRA_ORDER");
            }
            if (bundle.containsKey("is_pay_sucess")) {
                isPaysucess = bundle.getBoolean("is_pay_sucess");
            }
        }
        initView();
    }

    private void initView() {
        getTitleLeftBt().setVisibility(View.GONE);
        getTitleRightImage().setVisibility(View.GONE);
        getTitleRightBtName().setText("完成");
        getTitleRightBtName().setVisibility(View.VISIBLE);
        getTitleRightBtName().setOnClickListener(this);
        order_pay_price = (TextView) findViewById(R.id.order_pay_price);
        hotel_name = (TextView) findViewById(R.id.hotel_name);
        room_type = (TextView) findViewById(R.id.room_type);
        order_date = (TextView) findViewById(R.id.order_date);
        go_to_order = (TextView) findViewById(R.id.go_to_order);
        order_coupon_hint = (TextView) findViewById(R.id.order_coupon_hint);
        order_day = (TextView) findViewById(R.id.order_day);
        pay_result = (LinearLayout) findViewById(R.id.pay_result);
        order_id = (TextView) contentView.findViewById(R.id.order_id);
        orderpaydetail_lv = (MyListView) contentView.findViewById(R.id.orderpaydetail_lv);
        online_pay = (TextView) contentView.findViewById(R.id.online_pay);
        // The link text is styled through Html.fromHtml as underlined colored text. Clicking it
        // runs the same onClick as the title-bar button.
        go_to_order.setText(Html.fromHtml(new StringBuilder().append("<font color=#57b6e2><u>在订单中查看</u></font>")
                .toString()));
        go_to_order.setOnClickListener(this);
        // Every part of the header depends on this flag: title, text, text color, background and
        // top icon. On failure the background is set to color 0 (fully transparent) and a top
        // drawable is added; on success any drawables are cleared.
        if (isPaysucess) {
            setTitleName("预订成功");
            order_pay_price.setText("支付成功");
            order_pay_price.setTextColor(getResources().getColor(R.color.white));
            pay_result.setBackgroundResource(R.drawable.zhifuwancheng);
            order_pay_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            setTitleName("预订失败");
            order_pay_price.setText("支付失败了");
            order_pay_price.setTextColor(getResources().getColor(R.color.yellow_press));
            pay_result.setBackgroundColor(0); // 透明
            order_pay_price.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shibai, 0, 0);
        }

        // Order rendering runs inside a try block, so a bad or partial order is only logged and
        // the already-styled header stays on screen.
        try {
            setView(orderBean);
        } catch (Exception e) {
            Log.e("OnlinePaymentSuccess", "Failed to show order details", e);
        }
    }

    private void setView(OrderBean orderBean) {
        if (orderBean == null || orderBean.equals("")) {
            return;
        }
        RoomOrder roomtypeorderByDate = null;
        if (orderBean != null) {
            if (orderBean.getRoomorder() != null && orderBean.getRoomorder().size() != 0) {
                roomtypeorderByDate = orderBean.getRoomorder().get(0);
            }
        }
        // The hint appears only if the payment succeeded and the cashback is nonzero. For example,
        // cost 20.0 on success shows a hint containing "￥20.0"; on failure it is hidden whatever
        // the cost.
        double cost = orderBean.getCashbackcost();
        if (cost != 0 && isPaysucess) {
            order_coupon_hint.setVisibility(View.VISIBLE);
            order_coupon_hint.setText(Html.fromHtml(getCostHtml(cost)));
        } else {
            order_coupon_hint.setVisibility(View.GONE);
        }
        // Starts from an empty RoomOrder so room_type and order_day are still set when the
        // order has no room entries. Otherwise the first room entry is used.
        RoomOrder roomOrderBean = new RoomOrder();
        if (orderBean.getRoomorder() != null && orderBean.getRoomorder().size() > 0) {
            roomOrderBean = orderBean.getRoomorder().get(0);
        }
        hotel_name.setText(orderBean.getHotelname());
        order_id.setText("订单号" + orderBean.getOrderid());
        // Check-in and check-out dates each go through CalendarUtil.absMonthAndDay, and the labels
        // are appended between and after them.
        order_date.setText(new StringBuilder().append(CalendarUtil.getInstance().absMonthAndDay(orderBean.getBegintime()))
                .append("入住    ").append(CalendarUtil.getInstance().absMonthAndDay(orderBean.getEndtime()))
                .append("退房").toString());

        if (roomOrderBean != null) {
            // The room type name and room number are joined with no separator. StringBuilder
            // appends a null String as "null".
            room_type.setText(
                    new StringBuilder().append(roomOrderBean.getRoomtypename()).append(roomOrderBean.getRoomno()).toString());
            order_day.setText("(共" + roomOrderBean.getOrderday() + "晚)");
        }
        online_pay.setText("￥" + orderBean.getOnlinepay());
        // The adapter gets the application context and the order's pay-detail list as they are.
        orderpaydetail_lv.setAdapter(new OrderpaydetailAdapter(getApplicationContext(), orderBean.getOrderpaydetail()));
    }

    /**
     * Builds three font spans: gray text, then the amount in white, then gray text. The double is
     * concatenated directly, so 20 shows as "￥20.0" and 15.5 as "￥15.5".
     */
    private String getCostHtml(double cost) {
        String costSpan = "<font color=#ffffff>￥" + cost + "</font>";
        return "<font color=#333333>办理入住后，可领取</font>" + costSpan + "<font color=#333333>返现至账户余额</font>";
    }

    /**
     * No view id is checked, so every view that registers this listener leads to the same result:
     * MainActivity with the pay-success flag, then finish().
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean(Constants.isPaySuccessToMainActivity, true);
        intent.putExtras(bundle2);
        intent.setClass(OnlinePaymentSuccessActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, MainActivity is started the same way as in onClick, and the key event is still
        // passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backActivity() {
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean(Constants.isPaySuccessToMainActivity, true);
        Intent intent = new Intent(mActivity, MainActivity.class);
        intent.putExtras(bundle2);
        startActivity(intent);
        finish();
    }
}
