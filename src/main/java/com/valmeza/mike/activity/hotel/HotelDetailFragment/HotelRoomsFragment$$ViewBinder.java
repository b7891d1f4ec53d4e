/*
 * Binds the list view with id scroller from the inflated layout into the fragment's scroller field
 * through Butter Knife, and sets that field back to null on unbind.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class HotelRoomsFragment$$ViewBinder<T extends com.valmeza.mike.activity.hotel.HotelDetailFragment.HotelRoomsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroller, "field 'scroller'");
    target.scroller = finder.castView(view, R.id.scroller, "field 'scroller'");
  }

  @Override
  public void unbind(T target) {
    target.scroller = null;
  }
}
