/*
 * Binds and releases the seven view fields of a HorizonPanelView against the views found under a
 * given source. bind looks up each id with findRequiredView, which in ButterKnife fails with the
 * quoted field description if the id is absent, then casts the view to the field's type. unbind
 * nulls the same fields so the target no longer holds the views.
 */
package com.valmeza.mike.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class HorizonPanelView$$ViewBinder<T extends com.valmeza.mike.view.HorizonPanelView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hotelName, "field 'tvHotelName'");
    target.tvHotelName = finder.castView(view, R.id.hotelName, "field 'tvHotelName'");
    view = finder.findRequiredView(source, R.id.priceNum, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.priceNum, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.hotelImage, "field 'ivHotel'");
    target.ivHotel = finder.castView(view, R.id.hotelImage, "field 'ivHotel'");
    view = finder.findRequiredView(source, R.id.distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.rating_text, "field 'tvRatingText'");
    target.tvRatingText = finder.castView(view, R.id.rating_text, "field 'tvRatingText'");
    // mLine is declared as a plain View, so the found view is assigned without a castView step.
    view = finder.findRequiredView(source, R.id.bottomRightLine, "field 'mLine'");
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.rating, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating, "field 'ratingBar'");
  }

  /**
   * Must mirror bind: every field that bind sets is cleared here.
   */
  @Override public void unbind(T target) {
    target.tvHotelName = null;
    target.tvPrice = null;
    target.ivHotel = null;
    target.tvDistance = null;
    target.tvRatingText = null;
    target.mLine = null;
    target.ratingBar = null;
  }
}
