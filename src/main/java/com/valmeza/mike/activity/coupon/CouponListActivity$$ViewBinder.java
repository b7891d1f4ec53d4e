/*
 * Binds CouponListActivity's coupon-description TextView through ButterKnife. bind looks up the
 * required view and casts it into the target field, and unbind clears that field.
 */
package com.valmeza.mike.activity.coupon;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class CouponListActivity$$ViewBinder<T extends CouponListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.tvCouponDescription, "field 'tvCouponDes'");
    target.tvCouponDes = (TextView) finder.castView(view, R.id.tvCouponDescription, "field 'tvCouponDes'");
  }

  @Override public void unbind(T target) {
    target.tvCouponDes = null;
  }
}
