/*
 * Fills the four view fields of CostDetailView from the inflated root. Three fields are cast to
 * their declared types, top is stored as a plain View, and unbind sets all four back to null. Each
 * id is required, so the popup layout must define ll_bottom, room_price_list, layout_price and
 * top.
 */
package com.valmeza.mike.activity.pay;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valmeza.mike.R;
import com.valmeza.mike.view.MyListView;

public class CostDetailView$$ViewBinder<T extends CostDetailView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.room_price_list, "field 'roomPriceList'");
    target.roomPriceList = finder.castView(view, R.id.room_price_list, "field 'roomPriceList'");
    view = finder.findRequiredView(source, R.id.layout_price, "field 'layoutPrice'");
    target.layoutPrice = finder.castView(view, R.id.layout_price, "field 'layoutPrice'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = view;
  }

  @Override public void unbind(T target) {
    target.llBottom = null;
    target.roomPriceList = null;
    target.layoutPrice = null;
    target.top = null;
  }
}
