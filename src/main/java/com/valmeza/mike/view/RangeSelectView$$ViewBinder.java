/*
 * Fills the six view fields of RangeSelectView from an inflated layout and clears them again.
 * ButterKnife.bind(this, root) in RangeSelectView.init reaches bind here, with root as source.
 */
package com.valmeza.mike.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class RangeSelectView$$ViewBinder<T extends RangeSelectView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source with findRequiredView, which fails with the quoted field
   * description when the id is absent. castView then casts the view to the field's declared type,
   * LinearLayout or ListView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.articlesLayout, "field 'articlesLayout'");
    target.articlesLayout = finder.castView(view, R.id.articlesLayout, "field 'articlesLayout'");
    view = finder.findRequiredView(source, R.id.articles, "field 'articles'");
    target.articles = finder.castView(view, R.id.articles, "field 'articles'");
    view = finder.findRequiredView(source, R.id.subDetailsLayout, "field 'subDetailsLayout'");
    target.subDetailsLayout = finder.castView(view, R.id.subDetailsLayout, "field 'subDetailsLayout'");
    view = finder.findRequiredView(source, R.id.details, "field 'details'");
    target.details = finder.castView(view, R.id.details, "field 'details'");
    view = finder.findRequiredView(source, R.id.subDetails, "field 'subDetails'");
    target.subDetails = finder.castView(view, R.id.subDetails, "field 'subDetails'");
    view = finder.findRequiredView(source, R.id.detailsLayout, "field 'detailsLayout'");
    target.detailsLayout = finder.castView(view, R.id.detailsLayout, "field 'detailsLayout'");
  }

  /**
   * Drops the references set by bind so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.articlesLayout = null;
    target.articles = null;
    target.subDetailsLayout = null;
    target.details = null;
    target.subDetails = null;
    target.detailsLayout = null;
  }
}
