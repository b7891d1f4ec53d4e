/*
 * Binds the five views of one nearby-hotel grid row to a NearByAdapter.ViewHolder and nulls them
 * on unbind. Each id must exist in the row layout and match the field's type, or binding fails
 * with the quoted field name.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

@SuppressWarnings("UnusedAssignment")
public class HotelDetailFragment$NearByAdapter$ViewHolder$$ViewBinder<T extends com.valmeza.mike.activity.hotel.HotelDetailFragment.HotelDetailFragment.NearByAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.priceNum, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.priceNum, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.hotelName, "field 'tvHotelName'");
    target.tvHotelName = finder.castView(view, R.id.hotelName, "field 'tvHotelName'");
    view = finder.findRequiredView(source, R.id.distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.distance, "field 'tvDistance'");
    // The frameLayout id goes to the field named layout; the adapter attaches the row's click
    // listener to it.
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'layout'");
    target.layout = finder.castView(view, R.id.frameLayout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.hotelImage, "field 'ivHotel'");
    target.ivHotel = finder.castView(view, R.id.hotelImage, "field 'ivHotel'");
  }

  @Override public void unbind(T target) {
    target.tvPrice = null;
    target.tvHotelName = null;
    target.tvDistance = null;
    target.layout = null;
    target.ivHotel = null;
  }
}
