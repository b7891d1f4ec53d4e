/*
 * Looks up the required tab bar view by its id in the given source, casts it and stores it in
 * MainActivity's tabView field; unbind sets that field back to null.
 */
package com.valmeza.mike.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.valmeza.mike.R;
import com.valmeza.mike.view.BottomTabView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabView, "field 'tabView'");
    target.tabView = finder.castView(view, R.id.tabView, "field 'tabView'");
  }

  @Override public void unbind(T target) {
    target.tabView = null;
  }
}
