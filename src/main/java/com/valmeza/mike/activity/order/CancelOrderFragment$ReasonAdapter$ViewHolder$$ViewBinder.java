/*
 * Binds the two views of one cancel-reason row, the marker image btn and the label text, to a
 * ReasonAdapter.ViewHolder, and clears them in unbind. Both ids are required, so a row layout
 * lacking either one throws during bind.
 */
package com.valmeza.mike.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class CancelOrderFragment$ReasonAdapter$ViewHolder$$ViewBinder<T extends CancelOrderFragment.ReasonAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.btn = null;
    target.text = null;
  }
}
