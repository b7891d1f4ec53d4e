/*
 * Binds six views found in the `source` object by resource id to the matching package-private
 * fields of an `AreaSelectView`, and clears those fields again. It is reached through
 * `ButterKnife.bind(this, root)` in `AreaSelectView.init`, which passes the inflated popup layout
 * as `source`. The binding has to happen before the target touches its lists.
 */
package com.valmeza.mike.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.valmeza.mike.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AreaSelectView$$ViewBinder<T extends com.valmeza.mike.view.AreaSelectView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each view is required. The quoted field description labels the lookup and the cast for
    // Butter Knife's error reporting. `castView` converts the found view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.articlesLayout, "field 'articlesLayout'");
    target.articlesLayout = finder.castView(view, R.id.articlesLayout, "field 'articlesLayout'");
    view = finder.findRequiredView(source, R.id.subDetails, "field 'subDetails'");
    target.subDetails = finder.castView(view, R.id.subDetails, "field 'subDetails'");
    view = finder.findRequiredView(source, R.id.detailsLayout, "field 'detailsLayout'");
    target.detailsLayout = finder.castView(view, R.id.detailsLayout, "field 'detailsLayout'");
    view = finder.findRequiredView(source, R.id.subDetailsLayout, "field 'subDetailsLayout'");
    target.subDetailsLayout = finder.castView(view, R.id.subDetailsLayout, "field 'subDetailsLayout'");
    view = finder.findRequiredView(source, R.id.details, "field 'details'");
    target.details = finder.castView(view, R.id.details, "field 'details'");
    view = finder.findRequiredView(source, R.id.articles, "field 'articles'");
    target.articles = finder.castView(view, R.id.articles, "field 'articles'");
  }

  @Override public void unbind(T target) {
    // Nulls every bound field so the target no longer holds references to the popup's views.
    target.articlesLayout = null;
    target.subDetails = null;
    target.detailsLayout = null;
    target.subDetailsLayout = null;
    target.details = null;
    target.articles = null;
  }
}
