/*
 * Connects three views of the PromoHotelMapFragment layout to its fields. bind looks up each view
 * by id in source, fails if the view is absent, and casts it to the field's type; unbind nulls the
 * same fields.
 */
package com.valmeza.mike.activity.hotel.hotelfragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valmeza.mike.R;
import com.valmeza.mike.view.MyGallery;

public class PromoHotelMapFragment$$ViewBinder<T extends PromoHotelMapFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.galleryPanel, "field 'galleryPanel'");
    target.galleryPanel = finder.castView(view, R.id.galleryPanel, "field 'galleryPanel'");
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.mapFrameLayout, "field 'mapFrameLayout'");
    target.mapFrameLayout = finder.castView(view, R.id.mapFrameLayout, "field 'mapFrameLayout'");
  }

  /**
   * After this call the fragment's three view fields hold nothing, so no code may use them until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.galleryPanel = null;
    target.contentLayout = null;
    target.mapFrameLayout = null;
  }
}
