/*
 * Connects each annotated field of PaymentResultActivity to its view in the inflated layout and
 * wires three clickable views to their handler methods. bind looks up every id in turn through the
 * ButterKnife Finder, casts the view to the field's declared type and stores it on the target.
 * unbind clears the same fields. bind has to run after the content view is set, because every
 * lookup is required and a missing id fails the whole bind.
 */
package com.valmeza.mike.activity.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;
import com.valmeza.mike.view.MyListView;

/**
 * T is bounded to PaymentResultActivity so that bind and unbind can write its package-private
 * fields directly.
 */
public class PaymentResultActivity$$ViewBinder<T extends com.valmeza.mike.activity.pay.PaymentResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, here the activity itself. The description
   * strings only name the field or method in the error raised when a required view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single reusable local holds each found view before it is cast to its field's type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = finder.findRequiredView(source, R.id.order_date, "field 'orderDate'");
    target.orderDate = finder.castView(view, R.id.order_date, "field 'orderDate'");
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    // go_to_order is both a field and a click target, so the same found view gets a listener after
    // the cast.
    view = finder.findRequiredView(source, R.id.go_to_order, "field 'goToOrder' and method 'setGoToOrder'");
    target.goToOrder = finder.castView(view, R.id.go_to_order, "field 'goToOrder'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Hands the click to the activity, which opens the order detail and then finishes.
          target.setGoToOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_online_pay_result, "field 'rlOnlinePayResult'");
    target.rlOnlinePayResult = finder.castView(view, R.id.rl_online_pay_result, "field 'rlOnlinePayResult'");
    view = finder.findRequiredView(source, R.id.hotel_name, "field 'hotelName'");
    target.hotelName = finder.castView(view, R.id.hotel_name, "field 'hotelName'");
    view = finder.findRequiredView(source, R.id.order_day, "field 'orderDay'");
    target.orderDay = finder.castView(view, R.id.order_day, "field 'orderDay'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.ll_hotel_pay_result, "field 'llHotelPayResult'");
    target.llHotelPayResult = finder.castView(view, R.id.ll_hotel_pay_result, "field 'llHotelPayResult'");
    // orderpaydetailLv is cast to MyListView, so the view at this id must be of that type or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.orderpaydetail_lv, "field 'orderpaydetailLv'");
    target.orderpaydetailLv = finder.castView(view, R.id.orderpaydetail_lv, "field 'orderpaydetailLv'");
    view = finder.findRequiredView(source, R.id.order_coupon_hint, "field 'orderCouponHint'");
    target.orderCouponHint = finder.castView(view, R.id.order_coupon_hint, "field 'orderCouponHint'");
    // rl_right_action is sent to setRlRightAction, which returns to MainActivity.
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction' and method 'setRlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setRlRightAction();
        }
      });
    view = finder.findRequiredView(source, R.id.hotel_pay_result, "field 'hotelPayResult'");
    target.hotelPayResult = finder.castView(view, R.id.hotel_pay_result, "field 'hotelPayResult'");
    view = finder.findRequiredView(source, R.id.room_type, "field 'roomType'");
    target.roomType = finder.castView(view, R.id.room_type, "field 'roomType'");
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
    view = finder.findRequiredView(source, R.id.order_pay_price, "field 'orderPayPrice'");
    target.orderPayPrice = finder.castView(view, R.id.order_pay_price, "field 'orderPayPrice'");
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    // rl_left_action is sent to setRlLeftAction, which only finishes the activity.
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction' and method 'setRlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setRlLeftAction();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    view = finder.findRequiredView(source, R.id.pay_price, "field 'payPrice'");
    target.payPrice = finder.castView(view, R.id.pay_price, "field 'payPrice'");
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
  }

  /**
   * Sets every bound field back to null so the activity no longer refers to its views. The
   * listeners attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvCsrName = null;
    target.orderDate = null;
    target.rlCustomWidget = null;
    target.goToOrder = null;
    target.rlOnlinePayResult = null;
    target.hotelName = null;
    target.orderDay = null;
    target.orderId = null;
    target.llHotelPayResult = null;
    target.orderpaydetailLv = null;
    target.orderCouponHint = null;
    target.rlRightAction = null;
    target.hotelPayResult = null;
    target.roomType = null;
    target.tvLeftAction = null;
    target.orderPayPrice = null;
    target.tvCsrNameHint = null;
    target.rlLeftAction = null;
    target.ivRightAction = null;
    target.tvRightAction = null;
    target.rlCommonTitle = null;
    target.payPrice = null;
    target.ivLeftAction = null;
  }
}
