/*
 * Binds the divider, the done button and the double seek bar of the price popup from its inflated
 * root. Each id is required, so a missing one fails with its field description, and unbind clears
 * all three fields.
 */
package com.valmeza.mike.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class PriceSelectView$$ViewBinder<T extends com.valmeza.mike.view.PriceSelectView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.div, "field 'div'");
    // The divider is kept as a plain View, so no cast is needed.
    target.div = view;
    view = (View) finder.findRequiredView(source, R.id.done, "field 'done'");
    target.done = (Button) finder.castView(view, R.id.done, "field 'done'");
    view = (View) finder.findRequiredView(source, R.id.priceSelect, "field 'priceSelect'");
    target.priceSelect = (DoubleSeekBar) finder.castView(view, R.id.priceSelect, "field 'priceSelect'");
  }

  @Override public void unbind(T target) {
    target.div = null;
    target.done = null;
    target.priceSelect = null;
  }
}
