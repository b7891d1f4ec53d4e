/*
 * Generated binder for ChooseMapDialogFragment. It finds six required views in the dialog layout,
 * stores each one in the matching field, and attaches debounced click listeners that call the
 * fragment's cancel and map-launch methods. Unbind sets the fields to null but leaves the
 * listeners on the views.
 */
package com.valmeza.mike.activity.hotel.themeHotel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class ChooseMapDialogFragment$$ViewBinder<T extends ChooseMapDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The outside area, the no-map row and the cancel text all call setCancel, so tapping any of
    // them closes the dialog.
    view = finder.findRequiredView(source, R.id.outside, "field 'outside' and method 'setCancel'");
    target.outside = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a rapid double tap runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.no_map, "field 'noMap' and method 'setCancel'");
    target.noMap = finder.<LinearLayout>castView(view, R.id.no_map, "field 'noMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.to_baidu_map, "field 'toBaiduMap' and method 'setToBaiduMap'");
    target.toBaiduMap = finder.<LinearLayout>castView(view, R.id.to_baidu_map, "field 'toBaiduMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setToBaiduMap();
      }
    });
    // The bottom panel is bound as a field only and gets no click handler.
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.<LinearLayout>castView(view, R.id.bottom, "field 'bottom'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'setCancel'");
    target.cancel = finder.<TextView>castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.to_gaode_map, "field 'toGaodeMap' and method 'setToGaodeMap'");
    target.toGaodeMap = finder.<LinearLayout>castView(view, R.id.to_gaode_map, "field 'toGaodeMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setToGaodeMap();
      }
    });
  }

  /**
   * Only the fields are cleared; the views keep their click listeners, and those listeners still
   * reference the target.
   */
  @Override public void unbind(T target) {
    target.outside = null;
    target.noMap = null;
    target.toBaiduMap = null;
    target.bottom = null;
    target.cancel = null;
    target.toGaodeMap = null;
  }
}
