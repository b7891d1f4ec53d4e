/*
 * Finds the report EditText in a bound view and stores it in the fragment's opinionErrorReport
 * field, then clears that field again on unbind.
 */
package com.valmeza.mike.activity.usercenter;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

// Generated code from Butter Knife. Do not modify!
public class OpinionErronReportFragment$$ViewBinder<T extends OpinionErronReportFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so the cast below never receives null.
    view = finder.findRequiredView(source, R.id.opinion_error_report, "field 'opinionErrorReport'");
    target.opinionErrorReport = finder.castView(view, R.id.opinion_error_report, "field 'opinionErrorReport'");
  }

  @Override public void unbind(T target) {
    target.opinionErrorReport = null;
  }
}
