/*
 * Assigns TypeSelectView's six annotated view fields by looking up their ids in the given source
 * view, and clears them again in unbind.
 */
package com.valmeza.mike.view;

import android.view.View;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class TypeSelectView$$ViewBinder<T extends TypeSelectView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is absent, so the layout must contain
    // every one of these ids; castView then casts to the field's type.
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.details, "field 'details'");
    target.details = finder.castView(view, R.id.details, "field 'details'");
    view = finder.findRequiredView(source, R.id.done, "field 'done'");
    target.done = finder.castView(view, R.id.done, "field 'done'");
    view = finder.findRequiredView(source, R.id.articles, "field 'articles'");
    target.articles = finder.castView(view, R.id.articles, "field 'articles'");
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.reset, "field 'reset'");
    target.reset = finder.castView(view, R.id.reset, "field 'reset'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields releases the view references held by the target.
    target.progress = null;
    target.details = null;
    target.done = null;
    target.articles = null;
    target.contentView = null;
    target.reset = null;
  }
}
