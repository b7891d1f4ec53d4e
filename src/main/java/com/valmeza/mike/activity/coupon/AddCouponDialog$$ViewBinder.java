/*
 * Wires the coupon dialog's views and click handlers: bind looks up four views in the inflated
 * layout, stores each into the dialog's package-private fields, and attaches debounced click
 * listeners that forward to the dialog's handler methods; unbind clears the same four fields.
 */
package com.valmeza.mike.activity.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

// Generated code from Butter Knife. Do not modify!
public class AddCouponDialog$$ViewBinder<T extends com.valmeza.mike.activity.coupon.AddCouponDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from the layout, so every listed view must exist;
   * castView converts each view to its field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_code, "field 'couponCode'");
    target.couponCode = finder.castView(view, R.id.coupon_code, "field 'couponCode'");
    view = finder.findRequiredView(source, R.id.dismiss, "field 'dismiss' and method 'setDismiss'");
    // The dismiss field is declared as plain View, so it is stored without a cast.
    target.dismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View finder) {
        target.setDismiss();
      }
    });
    view = finder.findRequiredView(source, R.id.clean_code, "field 'cleanCode' and method 'setCleanCode'");
    target.cleanCode = finder.castView(view, R.id.clean_code, "field 'cleanCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View finder) {
        target.setCleanCode();
      }
    });
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'setOkBtn'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View finder) {
        target.setOkBtn();
      }
    });
  }

  /**
   * Nulls the fields so the dialog holds no references to destroyed views; the listeners stay on
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.couponCode = null;
    target.dismiss = null;
    target.cleanCode = null;
    target.okBtn = null;
  }
}
