/*
 * Connects the thirteen widget fields of GalleryHotelAdapter.ViewHolder to the views of one
 * inflated hotel row, and later clears them. Calling ButterKnife.bind on a ViewHolder leads to
 * bind here. bind looks up each id under source through the Finder and stores the cast view in the
 * matching field. unbind sets the same fields back to null, so the holder no longer holds the
 * row's views.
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

public class GalleryHotelAdapter$ViewHolder$$ViewBinder<T extends GalleryHotelAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails with an error naming the field when the id
   * is absent from the row. castView fails the same way when the view is not of the field's
   * declared type. So a layout change that drops or retypes a view breaks here at bind time rather
   * than later. A new field in ViewHolder needs a matching pair of lines here and a null
   * assignment in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.panel, "field 'panel'");
    target.panel = finder.castView(view, R.id.panel, "field 'panel'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.rl_hotelImage, "field 'rlHotelImage'");
    target.rlHotelImage = finder.castView(view, R.id.rl_hotelImage, "field 'rlHotelImage'");
    view = finder.findRequiredView(source, R.id.hotelName, "field 'hotelName'");
    target.hotelName = finder.castView(view, R.id.hotelName, "field 'hotelName'");
    view = finder.findRequiredView(source, R.id.lv_highlights, "field 'lvHighlights'");
    target.lvHighlights = finder.castView(view, R.id.lv_highlights, "field 'lvHighlights'");
    view = finder.findRequiredView(source, R.id.qi, "field 'qi'");
    target.qi = finder.castView(view, R.id.qi, "field 'qi'");
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.hotelImage, "field 'hotelImage'");
    target.hotelImage = finder.castView(view, R.id.hotelImage, "field 'hotelImage'");
    view = finder.findRequiredView(source, R.id.mike_price, "field 'mikePrice'");
    target.mikePrice = finder.castView(view, R.id.mike_price, "field 'mikePrice'");
    view = finder.findRequiredView(source, R.id.iv_promo, "field 'ivPromo'");
    target.ivPromo = finder.castView(view, R.id.iv_promo, "field 'ivPromo'");
    view = finder.findRequiredView(source, R.id.yangjiao, "field 'yangjiao'");
    target.yangjiao = finder.castView(view, R.id.yangjiao, "field 'yangjiao'");
    view = finder.findRequiredView(source, R.id.critical_score, "field 'criticalScore'");
    target.criticalScore = finder.castView(view, R.id.critical_score, "field 'criticalScore'");
    view = finder.findRequiredView(source, R.id.real_price, "field 'realPrice'");
    target.realPrice = finder.castView(view, R.id.real_price, "field 'realPrice'");
  }

  /**
   * Clears every field that bind assigned; the holder's widgets are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.panel = null;
    target.distance = null;
    target.rlHotelImage = null;
    target.hotelName = null;
    target.lvHighlights = null;
    target.qi = null;
    target.rating = null;
    target.hotelImage = null;
    target.mikePrice = null;
    target.ivPromo = null;
    target.yangjiao = null;
    target.criticalScore = null;
    target.realPrice = null;
  }
}
