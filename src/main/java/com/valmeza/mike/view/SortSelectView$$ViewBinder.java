/*
 * Butter Knife binder for SortSelectView: bind finds the required progress and list views by id in
 * source and casts them into the target's fields, and unbind sets both fields back to null.
 */
package com.valmeza.mike.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class SortSelectView$$ViewBinder<T extends SortSelectView> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent; the quoted name labels the field in that error.
    view = (View) finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (LinearLayout) finder.castView(view, R.id.progress, "field 'progress'");
    view = (View) finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.mListView, "field 'mListView'");
  }

  public void unbind(T target) {
    target.progress = null;
    target.mListView = null;
  }

}
