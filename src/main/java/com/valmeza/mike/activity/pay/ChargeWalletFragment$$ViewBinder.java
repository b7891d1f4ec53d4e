/*
 * Wires the charge fragment's views. bind looks up one input field and two buttons in the source,
 * stores the field on the target, and sends debounced clicks to the target's two handler methods.
 * unbind clears only the stored field and leaves the listeners on the views.
 */
package com.valmeza.mike.activity.pay;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class ChargeWalletFragment$$ViewBinder<T extends ChargeWalletFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.et_charge_waller, "field 'etChargeWaller'");
    target.etChargeWaller = finder.castView(view, R.id.et_charge_waller, "field 'etChargeWaller'");
    view = finder.findRequiredView(source, R.id.bt_charge_waller, "method 'setBtChargeWaller'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBtChargeWaller();
      }
    });
    view = finder.findRequiredView(source, R.id.saoma, "method 'setSaoma'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSaoma();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etChargeWaller = null;
  }
}
