/*
 * Connects the five annotated view fields of MapRouteFragment to the views of an inflated layout,
 * and sets them back to null on unbind.
 */
package com.valmeza.mike.activity.hotel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class MapRouteFragment$$ViewBinder<T extends MapRouteFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source and cast to the field's declared type. Butter Knife's
   * findRequiredView throws when the id is missing, and its message names the field by the given
   * description, so the layout must contain all five views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.locate, "field 'locate'");
    target.locate = finder.castView(view, R.id.locate, "field 'locate'");
    view = finder.findRequiredView(source, R.id.park, "field 'park'");
    target.park = finder.castView(view, R.id.park, "field 'park'");
    view = finder.findRequiredView(source, R.id.recreation, "field 'recreation'");
    target.recreation = finder.castView(view, R.id.recreation, "field 'recreation'");
    view = finder.findRequiredView(source, R.id.cater, "field 'cater'");
    target.cater = finder.castView(view, R.id.cater, "field 'cater'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  /**
   * Runs through ButterKnife.unbind in the fragment's onDestroyView, so the fragment stops holding
   * views that belong to a destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.locate = null;
    target.park = null;
    target.recreation = null;
    target.cater = null;
    target.content = null;
  }
}
