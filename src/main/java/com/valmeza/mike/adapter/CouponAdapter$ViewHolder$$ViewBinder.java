/*
 * Looks up each of the six views that CouponAdapter.ViewHolder needs in an inflated coupon row and
 * stores them in the holder's fields, then clears those fields again on unbind. Each lookup goes
 * through findRequiredView, so a layout that lacks any of these ids fails at bind time instead of
 * leaving a null field behind, and castView converts each view to the field's declared type.
 */
package com.valmeza.mike.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class CouponAdapter$ViewHolder$$ViewBinder<T extends CouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv_3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.panel, "field 'panel'");
    target.panel = finder.castView(view, R.id.panel, "field 'panel'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv_4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv_4, "field 'tv4'");
  }

  /**
   * Nulls every bound field so the holder no longer keeps references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tv1 = null;
    target.type = null;
    target.tv3 = null;
    target.panel = null;
    target.tv2 = null;
    target.tv4 = null;
  }
}
