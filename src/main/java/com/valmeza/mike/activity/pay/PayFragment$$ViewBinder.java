/*
 * Copies each view the pay fragment needs out of its layout into the fragment's fields, and wires
 * two debounced click handlers. bind runs a find-then-cast pair for each view: findRequiredView
 * looks the id up in source and fails with the quoted field description if the layout lacks it,
 * and castView converts the view to the field's declared type. Only create_pay and cost_detail get
 * listeners, which call back into the fragment. unbind nulls the same fields so the fragment drops
 * its view references, and it only makes sense after bind has run.
 */
package com.valmeza.mike.activity.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class PayFragment$$ViewBinder<T extends PayFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view local is reused for every lookup and each step overwrites it, so a listener
   * must be attached right after its own find, before the next assignment replaces view. Because
   * every lookup is required, one missing id aborts the bind, leaving the fields assigned before
   * it set and the ones after it null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is used only as error text, naming the field if the id is absent or the
    // view has an unexpected class.
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
    view = finder.findRequiredView(source, R.id.ll_timer, "field 'llTimer'");
    target.llTimer = finder.castView(view, R.id.ll_timer, "field 'llTimer'");
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    view = finder.findRequiredView(source, R.id.rl_hotel_info, "field 'rlHotelInfo'");
    target.rlHotelInfo = finder.castView(view, R.id.rl_hotel_info, "field 'rlHotelInfo'");
    view = finder.findRequiredView(source, R.id.need_pay, "field 'needPay'");
    target.needPay = finder.castView(view, R.id.need_pay, "field 'needPay'");
    view = finder.findRequiredView(source, R.id.count_time_hint, "field 'countTimeHint'");
    target.countTimeHint = finder.castView(view, R.id.count_time_hint, "field 'countTimeHint'");
    view = finder.findRequiredView(source, R.id.order_num_day, "field 'orderNumDay'");
    target.orderNumDay = finder.castView(view, R.id.order_num_day, "field 'orderNumDay'");
    view = finder.findRequiredView(source, R.id.create_pay, "field 'createPay'");
    target.createPay = finder.castView(view, R.id.create_pay, "field 'createPay'");
    // Attached to the create_pay view found just above; the debouncing listener ignores repeat
    // clicks that arrive before the first one has been fully dispatched, so one quick double tap
    // does not call setCreatePay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        // The clicked view is not passed on here, matching setCreatePay's empty parameter list.
        target.setCreatePay();
      }
    });
    view = finder.findRequiredView(source, R.id.room_type, "field 'roomType'");
    target.roomType = finder.castView(view, R.id.room_type, "field 'roomType'");
    view = finder.findRequiredView(source, R.id.cdmaohao2, "field 'cdmaohao2'");
    target.cdmaohao2 = finder.castView(view, R.id.cdmaohao2, "field 'cdmaohao2'");
    view = finder.findRequiredView(source, R.id.cdSecond, "field 'cdSecond'");
    target.cdSecond = finder.castView(view, R.id.cdSecond, "field 'cdSecond'");
    view = finder.findRequiredView(source, R.id.check_in_time, "field 'checkInTime'");
    target.checkInTime = finder.castView(view, R.id.check_in_time, "field 'checkInTime'");
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    view = finder.findRequiredView(source, R.id.cdMinute, "field 'cdMinute'");
    target.cdMinute = finder.castView(view, R.id.cdMinute, "field 'cdMinute'");
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    // bottomLine is declared as a plain View, so no cast is needed; it is still required, since
    // setCostDetail passes it to costDetailView.show.
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    view = finder.findRequiredView(source, R.id.room_total_price, "field 'roomTotalPrice'");
    target.roomTotalPrice = finder.castView(view, R.id.room_total_price, "field 'roomTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
    // The description names both the field and the setCostDetail method because this one view
    // feeds a field and a click binding; castView then uses a field-only description.
    view = finder.findRequiredView(source, R.id.cost_detail, "field 'costDetail' and method 'setCostDetail'");
    target.costDetail = finder.castView(view, R.id.cost_detail, "field 'costDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        // Unlike create_pay, the clicked view is forwarded, because setCostDetail takes a View
        // argument.
        target.setCostDetail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hotel_name, "field 'hotelName'");
    target.hotelName = finder.castView(view, R.id.hotel_name, "field 'hotelName'");
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    view = finder.findRequiredView(source, R.id.check_out_time, "field 'checkOutTime'");
    target.checkOutTime = finder.castView(view, R.id.check_out_time, "field 'checkOutTime'");
    view = finder.findRequiredView(source, R.id.timer_task, "field 'timerTask'");
    target.timerTask = finder.castView(view, R.id.timer_task, "field 'timerTask'");
    view = finder.findRequiredView(source, R.id.activity_order_pay_layout, "field 'activityOrderPayLayout'");
    target.activityOrderPayLayout = finder.castView(view, R.id.activity_order_pay_layout, "field 'activityOrderPayLayout'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view = finder.findRequiredView(source, R.id.yuan, "field 'yuan'");
    target.yuan = finder.castView(view, R.id.yuan, "field 'yuan'");
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
    view = finder.findRequiredView(source, R.id.ll_paytype, "field 'llPaytype'");
    target.llPaytype = finder.castView(view, R.id.ll_paytype, "field 'llPaytype'");
  }

  /**
   * Clears every field assigned in bind, in the same order, so a field added to bind needs a
   * matching line here; only the field references are cleared, and the two click listeners stay
   * attached to their views.
   */
  @Override public void unbind(T target) {
    target.top = null;
    target.rlCommonTitle = null;
    target.llTime = null;
    target.llTimer = null;
    target.rlLeftAction = null;
    target.rlHotelInfo = null;
    target.needPay = null;
    target.countTimeHint = null;
    target.orderNumDay = null;
    target.createPay = null;
    target.roomType = null;
    target.cdmaohao2 = null;
    target.cdSecond = null;
    target.checkInTime = null;
    target.tvRightAction = null;
    target.cdMinute = null;
    target.tvCsrNameHint = null;
    target.bottomLine = null;
    target.llBottom = null;
    target.ivRightAction = null;
    target.roomTotalPrice = null;
    target.tvLeftAction = null;
    target.costDetail = null;
    target.hotelName = null;
    target.rlCustomWidget = null;
    target.checkOutTime = null;
    target.timerTask = null;
    target.activityOrderPayLayout = null;
    target.tvPayType = null;
    target.rlRightAction = null;
    target.yuan = null;
    target.tvCsrName = null;
    target.ivLeftAction = null;
    target.llPaytype = null;
  }
}
