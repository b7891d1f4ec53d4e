/*
 * Finds the required price_gv view in the inflated price layout and stores it in the target's
 * priceGv, failing at bind time if the id is missing; unbind clears the field again.
 */
package com.valmeza.mike.view;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class PriceSelectView2$$ViewBinder<T extends PriceSelectView2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price_gv, "field 'priceGv'");
    target.priceGv = finder.castView(view, R.id.price_gv, "field 'priceGv'");
  }

  @Override public void unbind(T target) {
    target.priceGv = null;
  }
}
