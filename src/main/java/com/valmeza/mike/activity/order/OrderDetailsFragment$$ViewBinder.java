/*
 * Binds the views of the order-details layout to OrderDetailsFragment's fields and wires its
 * clickable views to the fragment's handler methods. bind looks up each id under the given source
 * through the Finder, casts the view to the field's declared type and stores it on the target. For
 * a view that also has a handler, it then attaches a debounced click listener that forwards the
 * clicked view to that method. unbind clears every field that bind set, so the fragment must call
 * bind before it reads any of these fields and must not read them after unbind.
 */
package com.valmeza.mike.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

/**
 * Typed on T extending OrderDetailsFragment, so a subclass of the fragment can reuse these
 * bindings. The fields it writes must not be private, because they are assigned directly from this
 * class in the same package.
 */
public class OrderDetailsFragment$$ViewBinder<T extends OrderDetailsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root object passed to ButterKnife.bind. The Finder resolves each id inside it,
   * so every id below must exist in the inflated layout. The single view local is reused for each
   * lookup, which means a listener must be attached before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent. The quoted description names the field, so a
    // layout missing this view fails at bind time with a message that says which binding broke,
    // not later with a null field.
    view = finder.findRequiredView(source, R.id.order_hint_ry, "field 'orderHintRy'");
    // castView checks the view against the field's type. A layout that declares this id with an
    // incompatible widget class fails here instead of at first use.
    target.orderHintRy = finder.castView(view, R.id.order_hint_ry, "field 'orderHintRy'");
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    view = finder.findRequiredView(source, R.id.order_state_zhangkaixia_pay, "field 'order_state_zhangkaixia_pay'");
    target.order_state_zhangkaixia_pay = finder.castView(view, R.id.order_state_zhangkaixia_pay, "field 'order_state_zhangkaixia_pay'");
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    // orderBtLy is the container holding the order action buttons. The fragment toggles its
    // visibility separately from the buttons inside it.
    view = finder.findRequiredView(source, R.id.order_bt_ly, "field 'orderBtLy'");
    target.orderBtLy = finder.castView(view, R.id.order_bt_ly, "field 'orderBtLy'");
    view = finder.findRequiredView(source, R.id.order_hint, "field 'orderHint'");
    target.orderHint = finder.castView(view, R.id.order_hint, "field 'orderHint'");
    view = finder.findRequiredView(source, R.id.lyout_order_pay_detail, "field 'lyoutOrderPayDetail'");
    target.lyoutOrderPayDetail = finder.castView(view, R.id.lyout_order_pay_detail, "field 'lyoutOrderPayDetail'");
    // cdMinute and cdSecond (bound further down) are the two text views that the fragment's
    // countdown writes on every tick.
    view = finder.findRequiredView(source, R.id.cdMinute, "field 'cdMinute'");
    target.cdMinute = finder.castView(view, R.id.cdMinute, "field 'cdMinute'");
    // The description names both the field and the handler because this one view serves both
    // roles. It appears in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.hotel_tel, "field 'hotelTel' and method 'onHotelTelClicked'");
    target.hotelTel = finder.castView(view, R.id.hotel_tel, "field 'hotelTel'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens one popup or
    // screen instead of two. The anonymous class captures the final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed through unchanged. The handler receives the same view object
        // that was stored in the field above.
        target.onHotelTelClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_btn_again, "field 'order_btn_again' and method 'onOrderAgain'");
    target.order_btn_again = finder.castView(view, R.id.order_btn_again, "field 'order_btn_again'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOrderAgain(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
    view = finder.findRequiredView(source, R.id.lyout_order_pay_detail_bt, "field 'lyout_order_pay_detail_bt'");
    target.lyout_order_pay_detail_bt = finder.castView(view, R.id.lyout_order_pay_detail_bt, "field 'lyout_order_pay_detail_bt'");
    // orderBt1 and orderBt2 are the generic action buttons that the fragment relabels and shows or
    // hides depending on the order.
    view = finder.findRequiredView(source, R.id.order_bt1, "field 'orderBt1' and method 'onOrder_bt1Click'");
    target.orderBt1 = finder.castView(view, R.id.order_bt1, "field 'orderBt1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOrder_bt1Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    view = finder.findRequiredView(source, R.id.cdSecond, "field 'cdSecond'");
    target.cdSecond = finder.castView(view, R.id.cdSecond, "field 'cdSecond'");
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    // The handler name is used as it stands. The listener calls exactly that method on the target.
    view = finder.findRequiredView(source, R.id.delete_order, "field 'deleteOrder' and method 'delete_orderClicke'");
    target.deleteOrder = finder.castView(view, R.id.delete_order, "field 'deleteOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete_orderClicke(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_date, "field 'orderDate'");
    target.orderDate = finder.castView(view, R.id.order_date, "field 'orderDate'");
    view = finder.findRequiredView(source, R.id.order_btn_comment, "field 'order_btn_comment' and method 'onOrderComment'");
    target.order_btn_comment = finder.castView(view, R.id.order_btn_comment, "field 'order_btn_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOrderComment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_order_state, "field 'lineOrderState'");
    // lineOrderState is declared as a plain View, so no cast is needed and the found view is
    // assigned directly.
    target.lineOrderState = view;
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
    view = finder.findRequiredView(source, R.id.order_day, "field 'orderDay'");
    target.orderDay = finder.castView(view, R.id.order_day, "field 'orderDay'");
    view = finder.findRequiredView(source, R.id.order_contact_phone, "field 'orderContactPhone'");
    target.orderContactPhone = finder.castView(view, R.id.order_contact_phone, "field 'orderContactPhone'");
    view = finder.findRequiredView(source, R.id.hotel_address, "field 'hotelAddress' and method 'onHotelAddressClick'");
    target.hotelAddress = finder.castView(view, R.id.hotel_address, "field 'hotelAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHotelAddressClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_order_pay, "field 'lineOrderPay'");
    // Same as lineOrderState. A plain View field takes the lookup result without castView.
    target.lineOrderPay = view;
    view = finder.findRequiredView(source, R.id.order_bt2, "field 'orderBt2' and method 'onOrder_bt2Click'");
    target.orderBt2 = finder.castView(view, R.id.order_bt2, "field 'orderBt2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOrder_bt2Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_state_zhangkaixia, "field 'orderStateZhangkaixia'");
    target.orderStateZhangkaixia = finder.castView(view, R.id.order_state_zhangkaixia, "field 'orderStateZhangkaixia'");
    view = finder.findRequiredView(source, R.id.order_contact_name, "field 'orderContactName'");
    target.orderContactName = finder.castView(view, R.id.order_contact_name, "field 'orderContactName'");
    view = finder.findRequiredView(source, R.id.order_btn_confirm, "field 'order_btn_confirm' and method 'onOrderConfirm'");
    target.order_btn_confirm = finder.castView(view, R.id.order_btn_confirm, "field 'order_btn_confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOrderConfirm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_id, "field 'order_id'");
    target.order_id = finder.castView(view, R.id.order_id, "field 'order_id'");
    view = finder.findRequiredView(source, R.id.order_state, "field 'orderState'");
    target.orderState = finder.castView(view, R.id.order_state, "field 'orderState'");
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    view = finder.findRequiredView(source, R.id.hotel_name, "field 'hotelName'");
    target.hotelName = finder.castView(view, R.id.hotel_name, "field 'hotelName'");
    view = finder.findRequiredView(source, R.id.day_ly, "field 'dayLy'");
    target.dayLy = finder.castView(view, R.id.day_ly, "field 'dayLy'");
    view = finder.findRequiredView(source, R.id.order_pay_price, "field 'orderPayPrice'");
    target.orderPayPrice = finder.castView(view, R.id.order_pay_price, "field 'orderPayPrice'");
    view = finder.findRequiredView(source, R.id.lyout_order_state_bt, "field 'lyoutOrderStateBt'");
    target.lyoutOrderStateBt = finder.castView(view, R.id.lyout_order_state_bt, "field 'lyoutOrderStateBt'");
    // Customer-service contact entry. Its handler opens a phone popup owned by the fragment.
    view = finder.findRequiredView(source, R.id.lianxikefu, "field 'lianxikefu' and method 'onLianxikefuClick'");
    target.lianxikefu = finder.castView(view, R.id.lianxikefu, "field 'lianxikefu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLianxikefuClick(p0);
      }
    });
    // mainLayout is the content container that the fragment keeps hidden until an order has been
    // loaded.
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.main_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    view = finder.findRequiredView(source, R.id.lyout_order_state_detail, "field 'lyoutOrderStateDetail'");
    target.lyoutOrderStateDetail = finder.castView(view, R.id.lyout_order_state_detail, "field 'lyoutOrderStateDetail'");
    view = finder.findRequiredView(source, R.id.order_pay_type, "field 'orderPayType'");
    target.orderPayType = finder.castView(view, R.id.order_pay_type, "field 'orderPayType'");
    view = finder.findRequiredView(source, R.id.hotel_room_type, "field 'hotelRoomType'");
    target.hotelRoomType = finder.castView(view, R.id.hotel_room_type, "field 'hotelRoomType'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    // The guest-edit link. The fragment shows or hides it by order status, and its click opens the
    // edit screen.
    view = finder.findRequiredView(source, R.id.xiugai, "field 'xiugai' and method 'onXiugaiClick'");
    target.xiugai = finder.castView(view, R.id.xiugai, "field 'xiugai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onXiugaiClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dianping, "field 'dianping' and method 'onDianpingClick'");
    target.dianping = finder.castView(view, R.id.dianping, "field 'dianping'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDianpingClick(p0);
      }
    });
    // tv_pay_value is the last binding. After this line every field listed in unbind is non-null,
    // provided no lookup threw earlier.
    view = finder.findRequiredView(source, R.id.tv_pay_value, "field 'tv_pay_value'");
    target.tv_pay_value = finder.castView(view, R.id.tv_pay_value, "field 'tv_pay_value'");
  }

  /**
   * Called from ButterKnife.unbind in the fragment's onDestroyView. It drops the fragment's
   * references to the destroyed view tree so the old views can be collected while the fragment
   * instance lives on.
   */
  @Override public void unbind(T target) {
    // Only the fields are nulled. The click listeners stay attached to the old views, but those
    // views are no longer reachable from the fragment.
    target.orderHintRy = null;
    target.tvCsrNameHint = null;
    target.order_state_zhangkaixia_pay = null;
    target.rlCustomWidget = null;
    target.orderBtLy = null;
    target.orderHint = null;
    target.lyoutOrderPayDetail = null;
    target.cdMinute = null;
    target.hotelTel = null;
    target.order_btn_again = null;
    target.tvLeftAction = null;
    target.lyout_order_pay_detail_bt = null;
    target.orderBt1 = null;
    target.ivRightAction = null;
    target.cdSecond = null;
    target.rlRightAction = null;
    target.tvRightAction = null;
    target.deleteOrder = null;
    target.orderDate = null;
    target.order_btn_comment = null;
    target.lineOrderState = null;
    target.ivLeftAction = null;
    target.orderDay = null;
    target.orderContactPhone = null;
    target.hotelAddress = null;
    target.lineOrderPay = null;
    target.orderBt2 = null;
    target.orderStateZhangkaixia = null;
    target.orderContactName = null;
    target.order_btn_confirm = null;
    target.order_id = null;
    target.orderState = null;
    target.tvCsrName = null;
    target.rlLeftAction = null;
    target.hotelName = null;
    target.dayLy = null;
    target.orderPayPrice = null;
    target.lyoutOrderStateBt = null;
    target.lianxikefu = null;
    target.mainLayout = null;
    target.rlCommonTitle = null;
    target.lyoutOrderStateDetail = null;
    target.orderPayType = null;
    target.hotelRoomType = null;
    target.llTop = null;
    target.xiugai = null;
    target.dianping = null;
    // After this, any fragment code that still touches a bound field, such as a late network
    // callback, sees null unless it first checks getView().
    target.tv_pay_value = null;
  }
}
