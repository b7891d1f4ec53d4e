/*
 * Finds five child views of a ContentsBar by id in source and assigns them to the target's fields,
 * and unbind nulls the same five fields. Each lookup uses findRequiredView, so source must contain
 * every id.
 */
package com.valmeza.mike.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class ContentsBar$$ViewBinder<T extends ContentsBar> implements ButterKnife.ViewBinder<T> {
  /**
   * The typed fields go through castView to match their RelativeLayout or TextView types, while
   * the two divider views are assigned as plain View.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.bg = finder.castView(view, R.id.bg, "field 'bg'");
    view = finder.findRequiredView(source, R.id.ce_right, "field 'ceRight'");
    target.ceRight = finder.castView(view, R.id.ce_right, "field 'ceRight'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.topLine = view;
    view = finder.findRequiredView(source, R.id.cb_left, "field 'cbLeft'");
    target.cbLeft = finder.castView(view, R.id.cb_left, "field 'cbLeft'");
  }

  @Override public void unbind(T target) {
    target.bg = null;
    target.ceRight = null;
    target.bottomLine = null;
    target.topLine = null;
    target.cbLeft = null;
  }
}
