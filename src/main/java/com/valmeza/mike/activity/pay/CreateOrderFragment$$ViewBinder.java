/*
 * Binds CreateOrderFragment's view fields and click handlers to the views of an inflated layout,
 * and clears them again later. bind looks up each id in source through the finder, casts the view
 * to the field's declared type and stores it on target. Four views (cost_detail, add_person,
 * create_pay, Rl_coupon) also get click listeners that call back into target. unbind sets to null
 * the same 36 fields that bind assigned, so it belongs after bind for the same target;
 * CreateOrderFragment reaches it through ButterKnife.unbind in onDestroyView.
 */
package com.valmeza.mike.activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class CreateOrderFragment$$ViewBinder<T extends CreateOrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, which fails when the id is absent from source, so the
   * layout must contain each id listed here. The quoted string only names the field or method for
   * that failure's message. source is the inflated view the fragment passed to ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each listener below is attached to whatever
    // it holds at that moment, which is the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phoneNum, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.cost_detail, "field 'costDetail' and method 'setCostDetail'");
    target.costDetail = finder.castView(view, R.id.cost_detail, "field 'costDetail'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a rapid
    // double tap runs the target method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // setCostDetail is the only handler that receives the clicked view; the other three take
        // no argument.
        target.setCostDetail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_out_time, "field 'checkOutTime'");
    target.checkOutTime = finder.castView(view, R.id.check_out_time, "field 'checkOutTime'");
    view = finder.findRequiredView(source, R.id.add_person, "field 'addPerson' and method 'setAddPerson'");
    target.addPerson = finder.castView(view, R.id.add_person, "field 'addPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setAddPerson();
      }
    });
    // titleLine is declared as a plain View, so it is stored without castView.
    view = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.important_hint, "field 'importantHint'");
    target.importantHint = finder.castView(view, R.id.important_hint, "field 'importantHint'");
    view = finder.findRequiredView(source, R.id.rl_hotel_info, "field 'rlHotelInfo'");
    target.rlHotelInfo = finder.castView(view, R.id.rl_hotel_info, "field 'rlHotelInfo'");
    // bottomLine is also a plain View; the fragment later uses it as the anchor when it shows the
    // fee breakdown.
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
    view = finder.findRequiredView(source, R.id.need_pay, "field 'needPay'");
    target.needPay = finder.castView(view, R.id.need_pay, "field 'needPay'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = finder.findRequiredView(source, R.id.order_num_day, "field 'orderNumDay'");
    target.orderNumDay = finder.castView(view, R.id.order_num_day, "field 'orderNumDay'");
    view = finder.findRequiredView(source, R.id.activity_order_pay_layout, "field 'activityOrderPayLayout'");
    target.activityOrderPayLayout = finder.castView(view, R.id.activity_order_pay_layout, "field 'activityOrderPayLayout'");
    view = finder.findRequiredView(source, R.id.hotel_name, "field 'hotelName'");
    target.hotelName = finder.castView(view, R.id.hotel_name, "field 'hotelName'");
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
    view = finder.findRequiredView(source, R.id.room_total_price, "field 'roomTotalPrice'");
    target.roomTotalPrice = finder.castView(view, R.id.room_total_price, "field 'roomTotalPrice'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    // create_pay starts order submission through setCreatePay, so the debounce here matters most.
    view = finder.findRequiredView(source, R.id.create_pay, "field 'createPay'");
    target.createPay = finder.castView(view, R.id.create_pay, "field 'createPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setCreatePay();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    view = finder.findRequiredView(source, R.id.room_type, "field 'roomType'");
    target.roomType = finder.castView(view, R.id.room_type, "field 'roomType'");
    // The field name keeps its capital R as declared in the fragment.
    view = finder.findRequiredView(source, R.id.Rl_coupon, "field 'RlCoupon' and method 'setRlCoupon'");
    target.RlCoupon = finder.castView(view, R.id.Rl_coupon, "field 'RlCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setRlCoupon();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    view = finder.findRequiredView(source, R.id.coupon_name, "field 'couponName'");
    target.couponName = finder.castView(view, R.id.coupon_name, "field 'couponName'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    view = finder.findRequiredView(source, R.id.double_line, "field 'doubleLine'");
    target.doubleLine = finder.castView(view, R.id.double_line, "field 'doubleLine'");
    view = finder.findRequiredView(source, R.id.check_in_time, "field 'checkInTime'");
    target.checkInTime = finder.castView(view, R.id.check_in_time, "field 'checkInTime'");
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    view = finder.findRequiredView(source, R.id.yuan, "field 'yuan'");
    target.yuan = finder.castView(view, R.id.yuan, "field 'yuan'");
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    view = finder.findRequiredView(source, R.id.image_coupon, "field 'imageCoupon'");
    target.imageCoupon = finder.castView(view, R.id.image_coupon, "field 'imageCoupon'");
  }

  /**
   * Only the fields are cleared; the listeners attached in bind stay on the views. After this call
   * any access to these fields on target gets null.
   */
  @Override public void unbind(T target) {
    target.phoneNum = null;
    target.costDetail = null;
    target.checkOutTime = null;
    target.addPerson = null;
    target.titleLine = null;
    target.importantHint = null;
    target.rlHotelInfo = null;
    target.bottomLine = null;
    target.llBottom = null;
    target.ivLeftAction = null;
    target.needPay = null;
    target.llTime = null;
    target.tvPayType = null;
    target.tvCsrName = null;
    target.orderNumDay = null;
    target.activityOrderPayLayout = null;
    target.hotelName = null;
    target.rlRightAction = null;
    target.tvLeftAction = null;
    target.roomTotalPrice = null;
    target.userName = null;
    target.createPay = null;
    target.rlCustomWidget = null;
    target.roomType = null;
    target.RlCoupon = null;
    target.ivRightAction = null;
    target.couponName = null;
    target.top = null;
    target.tvCsrNameHint = null;
    target.tvRightAction = null;
    target.doubleLine = null;
    target.checkInTime = null;
    target.rlCommonTitle = null;
    target.yuan = null;
    target.rlLeftAction = null;
    target.imageCoupon = null;
  }
}
