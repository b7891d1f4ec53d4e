/*
 * Copies eight child views of one review row into the matching fields of a CriticalAdapter
 * ViewHolder, and clears them again on unbind. Each field is looked up by its layout id, cast to
 * the field's declared type and assigned. ButterKnife.bind on the holder reaches this class by its
 * generated name.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;
import com.valmeza.mike.view.MyGridView;

// Generated code from Butter Knife. Do not modify!
public class CriticalFragment$CriticalAdapter$ViewHolder$$ViewBinder<T extends CriticalFragment.CriticalAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in source and assigns it to target in a fixed order. findRequiredView fails
   * instead of returning null when an id is absent from the row layout, so a layout change that
   * drops one of these ids breaks binding at runtime.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.criticalTitle, "field 'criticalTitle'");
    target.criticalTitle = finder.castView(view, R.id.criticalTitle, "field 'criticalTitle'");
    view = finder.findRequiredView(source, R.id.roomtype, "field 'roomtype'");
    target.roomtype = finder.castView(view, R.id.roomtype, "field 'roomtype'");
    view = finder.findRequiredView(source, R.id.criticalTime, "field 'criticalTime'");
    target.criticalTime = finder.castView(view, R.id.criticalTime, "field 'criticalTime'");
    view = finder.findRequiredView(source, R.id.scoretv, "field 'scoretv'");
    target.scoretv = finder.castView(view, R.id.scoretv, "field 'scoretv'");
    view = finder.findRequiredView(source, R.id.mGridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.mGridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.user_touxian, "field 'userTouxian'");
    target.userTouxian = finder.castView(view, R.id.user_touxian, "field 'userTouxian'");
    view = finder.findRequiredView(source, R.id.scoreBar, "field 'scoreBar'");
    target.scoreBar = finder.castView(view, R.id.scoreBar, "field 'scoreBar'");
    view = finder.findRequiredView(source, R.id.criticalDesc, "field 'criticalDesc'");
    target.criticalDesc = finder.castView(view, R.id.criticalDesc, "field 'criticalDesc'");
  }

  /**
   * Nulls the same eight fields so the holder keeps no references to the row views.
   */
  @Override public void unbind(T target) {
    target.criticalTitle = null;
    target.roomtype = null;
    target.criticalTime = null;
    target.scoretv = null;
    target.mGridView = null;
    target.userTouxian = null;
    target.scoreBar = null;
    target.criticalDesc = null;
  }
}
