/*
 * Connects CostDetailActivity to its layout. bind looks up seven views by id in source, casts each
 * one to its field's type and stores it on target. It also routes clicks on the back button to
 * target.onBackCilcked. unbind sets the same seven fields back to null, so the fields cannot be
 * used after it runs. The quoted description strings only label the view in ButterKnife's error
 * when an id is missing or has the wrong type.
 */
package com.valmeza.mike.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;
import com.valmeza.mike.view.MyListView;

public class CostDetailActivity$$ViewBinder<T extends CostDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so each field here
    // is set once bind returns.
    view = finder.findRequiredView(source, R.id.bd, "field 'bd'");
    target.bd = (RelativeLayout) finder.castView(view, R.id.bd, "field 'bd'");
    view = finder.findRequiredView(source, R.id.layout_price, "field 'layout_price'");
    target.layout_price = (LinearLayout) finder.castView(view, R.id.layout_price, "field 'layout_price'");
    view = finder.findRequiredView(source, R.id.layout_coupon, "field 'layout_coupon'");
    target.layout_coupon = (LinearLayout) finder.castView(view, R.id.layout_coupon, "field 'layout_coupon'");
    view = finder.findRequiredView(source, R.id.room_price_list, "field 'lv_roomPrice'");
    target.lv_roomPrice = (MyListView) finder.castView(view, R.id.room_price_list, "field 'lv_roomPrice'");
    view = finder.findRequiredView(source, R.id.totel_price, "field 'totelprice'");
    target.totelprice = (TextView) finder.castView(view, R.id.totel_price, "field 'totelprice'");
    view = finder.findRequiredView(source, R.id.coupon_list, "field 'lv_coupon'");
    target.lv_coupon = (MyListView) finder.castView(view, R.id.coupon_list, "field 'lv_coupon'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onBackCilcked'");
    target.back_btn = (ImageView) finder.castView(view, R.id.back_btn, "field 'back_btn'");
    // The debouncing listener drops a second click that arrives right after the first, so a double
    // tap finishes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackCilcked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.bd = null;
    target.layout_price = null;
    target.layout_coupon = null;
    target.lv_roomPrice = null;
    target.totelprice = null;
    target.lv_coupon = null;
    target.back_btn = null;
  }
}
