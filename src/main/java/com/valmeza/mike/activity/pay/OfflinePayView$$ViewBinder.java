/*
 * Binds OfflinePayView's five view fields from the inflated layout. The add_person image is both a
 * field and the click source for setAddPerson, through a debouncing listener that ignores a click
 * arriving right after another. Every id is required, so a layout missing one fails at bind time.
 * unbind sets all five fields to null but leaves the click listener on the view.
 */
package com.valmeza.mike.activity.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class OfflinePayView$$ViewBinder<T extends OfflinePayView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.important_hint, "field 'importantHint'");
    target.importantHint = finder.castView(view, R.id.important_hint, "field 'importantHint'");
    // A single lookup serves both the field and the click handler, so the same view object is
    // stored and gets the listener.
    view = finder.findRequiredView(source, R.id.add_person, "field 'addPerson' and method 'setAddPerson'");
    target.addPerson = finder.castView(view, R.id.add_person, "field 'addPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAddPerson();
      }
    });
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
    target.phoneNum = finder.castView(view, R.id.phoneNum, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.bottom_hint_view, "field 'bottomHintView'");
    target.bottomHintView = finder.castView(view, R.id.bottom_hint_view, "field 'bottomHintView'");
  }

  @Override public void unbind(T target) {
    target.importantHint = null;
    target.addPerson = null;
    target.phoneNum = null;
    target.userName = null;
    target.bottomHintView = null;
  }
}
