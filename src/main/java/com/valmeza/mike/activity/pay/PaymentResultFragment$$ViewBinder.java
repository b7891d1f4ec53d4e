/*
 * Binds the views of the payment result layout into the fields of a PaymentResultFragment and
 * wires click handling for two of them. bind looks up each required view in source by resource id,
 * casts it to the field's declared type and stores it in the target. unbind later sets the same
 * thirteen fields back to null. The map and order views also get listeners that call the
 * fragment's setGoToMap and setGoToOrder methods.
 */
package com.valmeza.mike.activity.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class PaymentResultFragment$$ViewBinder<T extends PaymentResultFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when the id is absent from source, and the quoted text names
   * the field (and method) so the failure says which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_arrive_time, "field 'tvArriveTime'");
    target.tvArriveTime = finder.castView(view, R.id.tv_arrive_time, "field 'tvArriveTime'");
    view = finder.findRequiredView(source, R.id.tv_roomtype, "field 'tvRoomtype'");
    target.tvRoomtype = finder.castView(view, R.id.tv_roomtype, "field 'tvRoomtype'");
    // One lookup serves both the field and the click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.tv_map, "field 'tvMap' and method 'setGoToMap'");
    target.tvMap = finder.castView(view, R.id.tv_map, "field 'tvMap'");
    // ButterKnife's debouncing listener drops a click that arrives right after another, so a quick
    // double tap calls setGoToMap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setGoToMap();
      }
    });
    // tv_time is bound to a LinearLayout field: castView takes its result type from the field
    // being assigned, so the cast follows the fragment's declaration.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime'");
    target.tvBeginTime = finder.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'");
    view = finder.findRequiredView(source, R.id.tv_hotel_name, "field 'tvHotelName'");
    target.tvHotelName = finder.castView(view, R.id.tv_hotel_name, "field 'tvHotelName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_price_type, "field 'tvPriceType'");
    target.tvPriceType = finder.castView(view, R.id.tv_price_type, "field 'tvPriceType'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tv_pay_result, "field 'tvPayResult'");
    target.tvPayResult = finder.castView(view, R.id.tv_pay_result, "field 'tvPayResult'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_price_icon, "field 'tvPriceIcon'");
    target.tvPriceIcon = finder.castView(view, R.id.tv_price_icon, "field 'tvPriceIcon'");
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'setGoToOrder'");
    target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
    // Tapping the order view calls setGoToOrder, which opens the order screen and then empties the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setGoToOrder();
      }
    });
  }

  /**
   * Drops every bound view reference so the fragment holds none after its view is gone; the
   * fragment reaches this from onDestroyView through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.tvArriveTime = null;
    target.tvRoomtype = null;
    target.tvMap = null;
    target.tvTime = null;
    target.tvBeginTime = null;
    target.tvHotelName = null;
    target.tvPrice = null;
    target.tvPriceType = null;
    target.tvDay = null;
    target.tvPayResult = null;
    target.tvEndTime = null;
    target.tvPriceIcon = null;
    target.tvOrder = null;
  }
}
