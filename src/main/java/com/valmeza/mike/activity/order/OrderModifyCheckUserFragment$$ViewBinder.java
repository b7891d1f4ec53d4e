/*
 * Binds OrderModifyCheckUserFragment to its layout. The two contact EditTexts are stored in
 * fields. The ok and add_person views are looked up only to attach debounced click listeners,
 * which pass the clicked view to onOkClick and onAdd_personClick. unbind clears just the two
 * fields, because the buttons are never stored.
 */
package com.valmeza.mike.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class OrderModifyCheckUserFragment$$ViewBinder<T extends com.valmeza.mike.activity.order.OrderModifyCheckUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_contact_name, "field 'order_contact_name'");
    target.order_contact_name = finder.castView(view, R.id.order_contact_name, "field 'order_contact_name'");
    view = finder.findRequiredView(source, R.id.order_contact_phone, "field 'order_contact_phone'");
    target.order_contact_phone = finder.castView(view, R.id.order_contact_phone, "field 'order_contact_phone'");
    // Required lookup with no field; the description names only the method, for use in the error
    // message when the id is missing.
    view = finder.findRequiredView(source, R.id.ok, "method 'onOkClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onOkClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_person, "method 'onAdd_personClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAdd_personClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.order_contact_name = null;
    target.order_contact_phone = null;
  }
}
