/*
 * Binds the order screen's views to an OrderFragment. Each of the five ids is looked up as a
 * required view and cast into the matching field. The four radio buttons also get a debounced
 * click listener that calls the fragment's set method for that button. unbind clears the same five
 * fields, so the fragment keeps no view references once its layout is gone.
 */
package com.valmeza.mike.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class OrderFragment$$ViewBinder<T extends com.valmeza.mike.activity.order.OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the inflated
    // layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.order_comment, "field 'orderComment' and method 'setOrderComment'");
    target.orderComment = finder.castView(view, R.id.order_comment, "field 'orderComment'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap calls setOrderComment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setOrderComment();
      }
    });
    // The list view gets no click listener here; the fragment attaches its own pull-to-refresh
    // listener after binding.
    view = finder.findRequiredView(source, R.id.order_list_listview, "field 'orderListListview'");
    target.orderListListview = finder.castView(view, R.id.order_list_listview, "field 'orderListListview'");
    view = finder.findRequiredView(source, R.id.order_done, "field 'orderDone' and method 'setOrderDone'");
    target.orderDone = finder.castView(view, R.id.order_done, "field 'orderDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setOrderDone();
      }
    });
    view = finder.findRequiredView(source, R.id.order_doing, "field 'orderDoing' and method 'setOrderDoing'");
    target.orderDoing = finder.castView(view, R.id.order_doing, "field 'orderDoing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setOrderDoing();
      }
    });
    view = finder.findRequiredView(source, R.id.order_all, "field 'orderAll' and method 'setOrderAll'");
    target.orderAll = finder.castView(view, R.id.order_all, "field 'orderAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setOrderAll();
      }
    });
  }

  /**
   * Only the five fields are cleared. The click listeners stay on the views and are dropped along
   * with the layout.
   */
  @Override public void unbind(T target) {
    target.orderComment = null;
    target.orderListListview = null;
    target.orderDone = null;
    target.orderDoing = null;
    target.orderAll = null;
  }
}
