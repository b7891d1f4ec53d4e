/*
 * Fills a hotel-list row holder's thirteen fields with the views found by id in that row's layout,
 * and clears them again in unbind. Each lookup is required, so any layout used with this holder
 * has to contain every one of these ids.
 */
package com.valmeza.mike.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;
import com.valmeza.mike.view.HorizontalListView;

public class CollectionHotelAdapter$ViewHolder$$ViewBinder<T extends com.valmeza.mike.adapter.CollectionHotelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row passed to the holder's constructor; each pair of lines looks up one
   * view and casts it to the field's declared type, failing with the quoted field name if the id
   * is missing or the view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.critical_score, "field 'criticalScore'");
    target.criticalScore = finder.castView(view, R.id.critical_score, "field 'criticalScore'");
    view = finder.findRequiredView(source, R.id.panel, "field 'panel'");
    target.panel = finder.castView(view, R.id.panel, "field 'panel'");
    view = finder.findRequiredView(source, R.id.real_price, "field 'realPrice'");
    target.realPrice = finder.castView(view, R.id.real_price, "field 'realPrice'");
    view = finder.findRequiredView(source, R.id.iv_promo, "field 'ivPromo'");
    target.ivPromo = finder.castView(view, R.id.iv_promo, "field 'ivPromo'");
    view = finder.findRequiredView(source, R.id.hotelImage, "field 'hotelImage'");
    target.hotelImage = finder.castView(view, R.id.hotelImage, "field 'hotelImage'");
    view = finder.findRequiredView(source, R.id.yangjiao, "field 'yangjiao'");
    target.yangjiao = finder.castView(view, R.id.yangjiao, "field 'yangjiao'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.qi, "field 'qi'");
    target.qi = finder.castView(view, R.id.qi, "field 'qi'");
    view = finder.findRequiredView(source, R.id.mike_price, "field 'mikePrice'");
    target.mikePrice = finder.castView(view, R.id.mike_price, "field 'mikePrice'");
    view = finder.findRequiredView(source, R.id.hotelName, "field 'hotelName'");
    target.hotelName = finder.castView(view, R.id.hotelName, "field 'hotelName'");
    // lvHighlights is cast to the project's HorizontalListView, so the view at this id must be
    // that class or a subclass of it.
    view = finder.findRequiredView(source, R.id.lv_highlights, "field 'lvHighlights'");
    target.lvHighlights = finder.castView(view, R.id.lv_highlights, "field 'lvHighlights'");
    view = finder.findRequiredView(source, R.id.rl_hotelImage, "field 'rlHotelImage'");
    target.rlHotelImage = finder.castView(view, R.id.rl_hotelImage, "field 'rlHotelImage'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.criticalScore = null;
    target.panel = null;
    target.realPrice = null;
    target.ivPromo = null;
    target.hotelImage = null;
    target.yangjiao = null;
    target.distance = null;
    target.rating = null;
    target.qi = null;
    target.mikePrice = null;
    target.hotelName = null;
    target.lvHighlights = null;
    target.rlHotelImage = null;
  }
}
