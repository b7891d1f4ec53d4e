/*
 * Connects each view field of OrderPayActivity to its view in the activity layout, wires eight
 * click handlers and one checked-change handler to the activity's methods, and clears the fields
 * again on unbind. bind walks a fixed list of ids. For each id it looks up the required view
 * through the Finder, casts it to the field's declared type and stores it on the target. Where a
 * handler exists, the listener is attached to that same view before the next lookup. unbind only
 * sets the same fields to null and leaves the listeners in place.
 */
package com.valmeza.mike.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;
import com.valmeza.mike.view.MyCouponView;
import com.valmeza.mike.view.MyPayTypeView;

/**
 * T is bounded by OrderPayActivity, so the binder writes the activity's package-private fields
 * directly. This works because the binder sits in the same package as the activity.
 */
public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws when source has no view with that id, so a layout missing
   * any listed id fails here rather than later. The description string is the text used in that
   * failure. It names the field and, for views with a handler, the handler method too.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup. A listener is attached to whatever it
    // holds at that moment, so each listener must come right after its own lookup and before the
    // next one.
    View view;
    view = finder.findRequiredView(source, R.id.bottom_hint_view, "field 'bottomHintView'");
    // castView casts the found view to the type the target field declares. A layout view of
    // another type makes it throw, and the message names the field.
    target.bottomHintView = finder.castView(view, R.id.bottom_hint_view, "field 'bottomHintView'");
    view = finder.findRequiredView(source, R.id.mike_money, "field 'mikeMoney'");
    target.mikeMoney = finder.castView(view, R.id.mike_money, "field 'mikeMoney'");
    view = finder.findRequiredView(source, R.id.order_room_num, "field 'orderRoomNum'");
    target.orderRoomNum = finder.castView(view, R.id.order_room_num, "field 'orderRoomNum'");
    view = finder.findRequiredView(source, R.id.check_out_time, "field 'checkOutTime'");
    target.checkOutTime = finder.castView(view, R.id.check_out_time, "field 'checkOutTime'");
    view = finder.findRequiredView(source, R.id.other_user_layout, "field 'otherUserLayout'");
    target.otherUserLayout = finder.castView(view, R.id.other_user_layout, "field 'otherUserLayout'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.yijia_layout, "field 'yijiaLayout'");
    target.yijiaLayout = finder.castView(view, R.id.yijia_layout, "field 'yijiaLayout'");
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    // This view is both a field and a click target, so the description names both. Any failure
    // then points at both uses.
    view = finder.findRequiredView(source, R.id.create_pay, "field 'createPay' and method 'setCreatePay'");
    target.createPay = finder.castView(view, R.id.create_pay, "field 'createPay'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run the reset queued by the previous click. A fast double tap on the pay button
    // therefore reaches setCreatePay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The handler reads the captured target when the click happens, so it always calls the
        // method on the activity this binder was given.
        target.setCreatePay();
      }
    });
    view = finder.findRequiredView(source, R.id.balance_charge, "field 'balanceCharge' and method 'setBalanceCharge'");
    target.balanceCharge = finder.castView(view, R.id.balance_charge, "field 'balanceCharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBalanceCharge();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_order_pay_layout, "field 'activityOrderPayLayout'");
    target.activityOrderPayLayout = finder.castView(view, R.id.activity_order_pay_layout, "field 'activityOrderPayLayout'");
    view = finder.findRequiredView(source, R.id.hint_15m, "field 'hint15m'");
    target.hint15m = finder.castView(view, R.id.hint_15m, "field 'hint15m'");
    // The layout row, not the arrow icon bound further down as showOtherUser, receives the tap
    // that expands or collapses the second guest row.
    view = finder.findRequiredView(source, R.id.ll_show_other_user, "field 'llShowOtherUser' and method 'setShowOtherUser'");
    target.llShowOtherUser = finder.castView(view, R.id.ll_show_other_user, "field 'llShowOtherUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setShowOtherUser();
      }
    });
    view = finder.findRequiredView(source, R.id.cdmaohao2, "field 'cdmaohao2'");
    target.cdmaohao2 = finder.castView(view, R.id.cdmaohao2, "field 'cdmaohao2'");
    view = finder.findRequiredView(source, R.id.important_hint, "field 'importantHint'");
    target.importantHint = finder.castView(view, R.id.important_hint, "field 'importantHint'");
    view = finder.findRequiredView(source, R.id.qieke_price, "field 'qiekePrice'");
    target.qiekePrice = finder.castView(view, R.id.qieke_price, "field 'qiekePrice'");
    view = finder.findRequiredView(source, R.id.add_person, "field 'addPerson' and method 'setAddPerson'");
    target.addPerson = finder.castView(view, R.id.add_person, "field 'addPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAddPerson();
      }
    });
    view = finder.findRequiredView(source, R.id.qieke_layout, "field 'qiekeLayout'");
    target.qiekeLayout = finder.castView(view, R.id.qieke_layout, "field 'qiekeLayout'");
    view = finder.findRequiredView(source, R.id.cdSecond, "field 'cdSecond'");
    target.cdSecond = finder.castView(view, R.id.cdSecond, "field 'cdSecond'");
    view = finder.findRequiredView(source, R.id.timer_task, "field 'timerTask'");
    target.timerTask = finder.castView(view, R.id.timer_task, "field 'timerTask'");
    // This field is declared as a plain View, so the found view is stored as is without a castView
    // step.
    target.otherUserLayoutLine = finder.findRequiredView(source, R.id.other_user_layout_line, "field 'otherUserLayoutLine'");
    view = finder.findRequiredView(source, R.id.count_time_hint, "field 'countTimeHint'");
    target.countTimeHint = finder.castView(view, R.id.count_time_hint, "field 'countTimeHint'");
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    view = finder.findRequiredView(source, R.id.my_balance, "field 'myBalance'");
    target.myBalance = finder.castView(view, R.id.my_balance, "field 'myBalance'");
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    view = finder.findRequiredView(source, R.id.use_mike_money, "field 'useMikeMoney' and method 'setUseMikeMoney'");
    // The field gets its ToggleButton type through castView. The following cast to CompoundButton
    // is only for attaching the checked-change listener.
    target.useMikeMoney = finder.castView(view, R.id.use_mike_money, "field 'useMikeMoney'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        // Fires on every change of checked state, including setChecked calls from the activity's
        // own code, not only on user taps. Each such change reaches setUseMikeMoney, which may
        // send a request.
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.setUseMikeMoney(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.daojishi, "field 'daojishi'");
    target.daojishi = finder.castView(view, R.id.daojishi, "field 'daojishi'");
    view = finder.findRequiredView(source, R.id.my_balance_hint, "field 'myBalanceHint'");
    target.myBalanceHint = finder.castView(view, R.id.my_balance_hint, "field 'myBalanceHint'");
    view = finder.findRequiredView(source, R.id.userName2, "field 'userName2'");
    target.userName2 = finder.castView(view, R.id.userName2, "field 'userName2'");
    view = finder.findRequiredView(source, R.id.cost_detail, "field 'costDetail' and method 'setCostDetail'");
    target.costDetail = finder.castView(view, R.id.cost_detail, "field 'costDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setCostDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.balance_rl, "field 'balanceRl'");
    target.balanceRl = finder.castView(view, R.id.balance_rl, "field 'balanceRl'");
    // The refresh action sits on the right title slot. The click is bound on the surrounding
    // layout, not on the icon or text inside it.
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction' and method 'setRlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setRlRightAction();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
    view = finder.findRequiredView(source, R.id.check_in_time, "field 'checkInTime'");
    target.checkInTime = finder.castView(view, R.id.check_in_time, "field 'checkInTime'");
    view = finder.findRequiredView(source, R.id.cdMinute, "field 'cdMinute'");
    target.cdMinute = finder.castView(view, R.id.cdMinute, "field 'cdMinute'");
    view = finder.findRequiredView(source, R.id.youhui_list, "field 'youhuiList'");
    target.youhuiList = finder.castView(view, R.id.youhui_list, "field 'youhuiList'");
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    view = finder.findRequiredView(source, R.id.hotel_name, "field 'hotelName'");
    target.hotelName = finder.castView(view, R.id.hotel_name, "field 'hotelName'");
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phoneNum, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
    view = finder.findRequiredView(source, R.id.need_pay, "field 'needPay'");
    target.needPay = finder.castView(view, R.id.need_pay, "field 'needPay'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.yijia_price, "field 'yijiaPrice'");
    target.yijiaPrice = finder.castView(view, R.id.yijia_price, "field 'yijiaPrice'");
    view = finder.findRequiredView(source, R.id.show_other_user, "field 'showOtherUser'");
    target.showOtherUser = finder.castView(view, R.id.show_other_user, "field 'showOtherUser'");
    view = finder.findRequiredView(source, R.id.room_price_hint, "field 'roomPriceHint'");
    target.roomPriceHint = finder.castView(view, R.id.room_price_hint, "field 'roomPriceHint'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    // The back action in the title bar goes to setRlLeftAction. That opens the same give-up dialog
    // as the hardware back key.
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction' and method 'setRlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setRlLeftAction();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.order_num_day, "field 'orderNumDay'");
    target.orderNumDay = finder.castView(view, R.id.order_num_day, "field 'orderNumDay'");
    // Only this button pays for orders of the yaoisyao kind. The activity hides the regular pay
    // row for them.
    view = finder.findRequiredView(source, R.id.btn_hotel_yaoisyao_pay, "field 'btnHotelYaoisyaoPay' and method 'setBtnHotelYaoisyaoPay'");
    target.btnHotelYaoisyaoPay = finder.castView(view, R.id.btn_hotel_yaoisyao_pay, "field 'btnHotelYaoisyaoPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBtnHotelYaoisyaoPay();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    view = finder.findRequiredView(source, R.id.pay_bt_layout, "field 'payBtLayout'");
    target.payBtLayout = finder.castView(view, R.id.pay_bt_layout, "field 'payBtLayout'");
    view = finder.findRequiredView(source, R.id.room_total_price, "field 'roomTotalPrice'");
    target.roomTotalPrice = finder.castView(view, R.id.room_total_price, "field 'roomTotalPrice'");
    view = finder.findRequiredView(source, R.id.room_type, "field 'roomType'");
    target.roomType = finder.castView(view, R.id.room_type, "field 'roomType'");
  }

  /**
   * Clears every field that bind set so the activity no longer holds its views. The order of the
   * assignments does not matter. Listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.bottomHintView = null;
    target.mikeMoney = null;
    target.orderRoomNum = null;
    target.checkOutTime = null;
    target.otherUserLayout = null;
    target.llTop = null;
    target.yijiaLayout = null;
    target.tvCsrName = null;
    target.createPay = null;
    target.balanceCharge = null;
    target.activityOrderPayLayout = null;
    target.hint15m = null;
    target.llShowOtherUser = null;
    target.cdmaohao2 = null;
    target.importantHint = null;
    target.qiekePrice = null;
    target.addPerson = null;
    target.qiekeLayout = null;
    target.cdSecond = null;
    target.timerTask = null;
    target.otherUserLayoutLine = null;
    target.countTimeHint = null;
    target.ivRightAction = null;
    target.myBalance = null;
    target.tvRightAction = null;
    target.useMikeMoney = null;
    target.daojishi = null;
    target.myBalanceHint = null;
    target.userName2 = null;
    target.costDetail = null;
    target.balanceRl = null;
    target.rlRightAction = null;
    target.ivLeftAction = null;
    target.checkInTime = null;
    target.cdMinute = null;
    target.youhuiList = null;
    target.rlCustomWidget = null;
    target.hotelName = null;
    target.tvCsrNameHint = null;
    target.phoneNum = null;
    target.tvLeftAction = null;
    target.needPay = null;
    target.userName = null;
    target.yijiaPrice = null;
    target.showOtherUser = null;
    target.roomPriceHint = null;
    target.llTitle = null;
    target.rlLeftAction = null;
    target.llBottom = null;
    target.orderNumDay = null;
    target.btnHotelYaoisyaoPay = null;
    target.rlCommonTitle = null;
    target.payBtLayout = null;
    target.roomTotalPrice = null;
    target.roomType = null;
  }
}
