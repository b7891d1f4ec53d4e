/*
 * Wires the six widget fields of VerticalPanelView to views looked up by id in source, and clears
 * them again on unbind.
 */
package com.valmeza.mike.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class VerticalPanelView$$ViewBinder<T extends VerticalPanelView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so a
    // layout lacking any of these ids breaks binding instead of leaving a null field. castView
    // then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.priceNum, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.priceNum, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.rating, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.hotelImage, "field 'ivHotel'");
    target.ivHotel = finder.castView(view, R.id.hotelImage, "field 'ivHotel'");
    view = finder.findRequiredView(source, R.id.hotelName, "field 'tvHotelName'");
    target.tvHotelName = finder.castView(view, R.id.hotelName, "field 'tvHotelName'");
    view = finder.findRequiredView(source, R.id.rating_text, "field 'tvRatingText'");
    target.tvRatingText = finder.castView(view, R.id.rating_text, "field 'tvRatingText'");
  }

  @Override public void unbind(T target) {
    // Nulling each field drops the target's references to the bound views after unbinding.
    target.tvPrice = null;
    target.tvDistance = null;
    target.ratingBar = null;
    target.ivHotel = null;
    target.tvHotelName = null;
    target.tvRatingText = null;
  }
}
