/*
 * Shows the outcome of a hotel booking payment. onCreate reads the order, a success flag and a
 * payment type from the intent extras and binds the views with ButterKnife. initView then picks
 * the at-hotel panel for paytype 2 or the online panel for paytype 1 and fills in the status text
 * and icons, and after that setView writes the order details. The title bar's left action closes
 * the screen, the right action returns to MainActivity, and the underlined link opens the order in
 * OrderActivity.
 */
package com.valmeza.mike.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.imike.model.Order;
import com.valmeza.imike.model.RoomOrder;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.NewBaseActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.activity.order.OrderActivity;
import com.valmeza.mike.adapter.OrderpaydetailAdapter;
import com.valmeza.mike.util.ActivityUtil;
import com.valmeza.mike.util.CalendarUtil;
import com.valmeza.mike.view.MyListView;

/**
 *支付结果
 */
public class PaymentResultActivity extends NewBaseActivity {

    @Bind(R.id.tv_csr_name)
    TextView tvCsrName;
    @Bind(R.id.order_date)
    TextView orderDate;
    @Bind(R.id.rl_custom_widget)
    RelativeLayout rlCustomWidget;
    @Bind(R.id.go_to_order)
    TextView goToOrder;
    @Bind(R.id.rl_online_pay_result)
    LinearLayout rlOnlinePayResult;
    @Bind(R.id.hotel_name)
    TextView hotelName;
    @Bind(R.id.order_day)
    TextView orderDay;
    @Bind(R.id.order_id)
    TextView orderId;
    @Bind(R.id.ll_hotel_pay_result)
    LinearLayout llHotelPayResult;
    @Bind(R.id.orderpaydetail_lv)
    MyListView orderpaydetailLv;
    @Bind(R.id.order_coupon_hint)
    TextView orderCouponHint;
    @Bind(R.id.rl_right_action)
    RelativeLayout rlRightAction;
    @Bind(R.id.hotel_pay_result)
    TextView hotelPayResult;
    @Bind(R.id.room_type)
    TextView roomType;
    @Bind(R.id.tv_left_action)
    TextView tvLeftAction;
    @Bind(R.id.order_pay_price)
    TextView orderPayPrice;
    @Bind(R.id.tv_csr_name_hint)
    TextView tvCsrNameHint;
    @Bind(R.id.rl_left_action)
    RelativeLayout rlLeftAction;
    @Bind(R.id.iv_right_action)
    ImageView ivRightAction;
    @Bind(R.id.tv_right_action)
    TextView tvRightAction;
    @Bind(R.id.rl_common_title)
    RelativeLayout rlCommonTitle;
    @Bind(R.id.pay_price)
    TextView payPrice;
    @Bind(R.id.iv_left_action)
    ImageView ivLeftAction;
    /**
     * Starts as an empty Order so there is an object even when EXTRA_ORDER is absent. The extra
     * can still replace it with null, which setView checks.
     */
    private Order order = new Order();
    /**
     * Defaults to false, so a missing is_pay_sucess extra shows the failure texts.
     */
    private boolean isPaysucess = false;
    private int paytype = 0;  //1表示在线支付  2表示到店支付


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment_success);
        // Binding must come after setContentView, because the binder looks up every field's id in
        // the inflated layout.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            if (bundle.containsKey("EXTRA_ORDER")) {
                order = (Order) bundle.getSerializable("EXTRA_ORDER");
            }
            if (bundle.containsKey("is_pay_sucess")) {
                isPaysucess = bundle.getBoolean("is_pay_sucess");
            }
            if (bundle.containsKey("payTypeForPost")) {
                paytype = bundle.getInt("payTypeForPost");
            }
        }
        initView();
    }

    private void initView() {
        tvRightAction.setText("完成");
        ivLeftAction.setImageResource(R.drawable.fanhui);
        ivRightAction.setImageResource(R.drawable.dingdanfukuan_btn_home);
        goToOrder.setText(Html.fromHtml("<font color=#57b6e2><u>在订单中查看</u></font>"));

        // Any other paytype, including the default 0, leaves both panels at the visibility the
        // layout gives them and sets no status text.
        if (paytype == 2) {
            llHotelPayResult.setVisibility(View.VISIBLE);
            rlOnlinePayResult.setVisibility(View.GONE);
            if (isPaysucess) {
                tvCsrName.setText("预订成功");
                hotelPayResult.setText("支付成功");
                hotelPayResult.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.gou, 0, 0);
            } else {
                tvCsrName.setText("预订失败");
                hotelPayResult.setText("支付失败了");
                hotelPayResult.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shibai, 0, 0);
            }
        } else if (paytype == 1) {
            llHotelPayResult.setVisibility(View.GONE);
            rlOnlinePayResult.setVisibility(View.VISIBLE);
            if (isPaysucess) {
                tvCsrName.setText("预订成功");
                orderPayPrice.setText("支付成功");
                orderPayPrice.setTextColor(getResources().getColor(R.color.white));
                // The success case uses a background drawable. The failure case clears it with
                // color 0, which is transparent, and puts a failure icon above the text.
                rlOnlinePayResult.setBackgroundResource(R.drawable.zhifuwancheng);
                orderPayPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                tvCsrName.setText("预订失败");
                orderPayPrice.setText("支付失败了");
                orderPayPrice.setTextColor(getResources().getColor(R.color.yellow_press));
                rlOnlinePayResult.setBackgroundColor(0);
                orderPayPrice.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shibai, 0, 0);
            }
        }
        // Errors while filling in the order details are logged and not rethrown, so the status set
        // above still shows.
        try {
            setView(order);
        } catch (Exception e) {
            Log.e("PaymentResultActivity", "setView failed", e);
        }

    }

    @OnClick(R.id.rl_left_action)
    public void setRlLeftAction() {
        finish();
    }

    @OnClick(R.id.rl_right_action)
    public void setRlRightAction() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @OnClick(R.id.go_to_order)
    public void setGoToOrder() {
        Bundle bundle = new Bundle();
        // EXTRA_ORDER_ID comes from the order read in onCreate. extra_order_detail and EXTRA_TAG
        // are passed as true for OrderActivity to read.
        bundle.putString("EXTRA_ORDER_ID", order.getOrderid());
        bundle.putBoolean("extra_order_detail", true);
        bundle.putBoolean("EXTRA_TAG", true);
        // Request code 0 is passed and this screen finishes right after, so no result comes back
        // here.
        ActivityUtil.jump(this, OrderActivity.class, 0, bundle);
        finish();
    }

    private void setView(Order order) {
        if (order != null && !order.equals("")) {
            if (order.getRoomorder() != null && order.getRoomorder().size() != 0) {
                RoomOrder roomOrders = order.getRoomorder().get(0);
            }
            // Cashback is shown only when it is nonzero and payment succeeded. For example,
            // cashbackcost 20.0 with isPaysucess true shows the hint with the amount, while 0 or a
            // failed payment hides it.
            double cashbackcost = order.getCashbackcost();
            if (cashbackcost != 0 && isPaysucess) {
                orderCouponHint.setVisibility(View.VISIBLE);
                orderCouponHint.setText(Html.fromHtml(getCostHtml(cashbackcost)));
            } else {
                orderCouponHint.setVisibility(View.GONE);
            }

            // Falls back to an empty RoomOrder when the list is null or empty, so the room fields
            // print whatever its getters return instead of failing.
            RoomOrder roomOrder = new RoomOrder();
            if (order.getRoomorder() != null && order.getRoomorder().size() > 0) {
                roomOrder = order.getRoomorder().get(0);
            }
            hotelName.setText(order.getHotelname());
            orderId.setText("订单号" + order.getOrderid());
            // Both dates go through CalendarUtil.absMonthAndDay and are joined with the check-in
            // and check-out labels.
            orderDate.setText(CalendarUtil.getInstance().absMonthAndDay(order.getBegintime()) + "入住    " + CalendarUtil.getInstance().absMonthAndDay(order.getEndtime()) + "退房");
            if (roomOrder != null) {
                roomType.setText(roomOrder.getRoomtypename() + roomOrder.getRoomno());
                orderDay.setText("(共" + roomOrder.getOrderday() + "晚)");
            }
            // The paid amount is the order's online payment value with a yuan sign in front.
            payPrice.setText("￥" + order.getOnlinepay());
            orderpaydetailLv.setAdapter(new OrderpaydetailAdapter(getApplicationContext(), order.getOrderpaydetail()));
        }

    }

    private String getCostHtml(double cashbackcost) {
        // The amount is joined using Java's double formatting, so 20.0 appears as ￥20.0 inside the
        // white span between the two grey text spans.
        String describe = "<font color=#ffffff>￥" + cashbackcost + "</font>";
        return "<font color=#333333>办理入住后，可领取</font>" + describe + "<font color=#333333>返现至账户余额</font>";
    }

}
