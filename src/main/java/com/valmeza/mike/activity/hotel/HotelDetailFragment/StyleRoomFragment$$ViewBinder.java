/*
 * Binds the style-room fragment's layout views to its fields by resource id, and clears them
 * again. bind must run against the inflated layout before any field is read. For the create button
 * it also installs a click listener that forwards to the fragment's order action. unbind drops
 * every view reference once the fragment's view is gone.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class StyleRoomFragment$$ViewBinder<T extends StyleRoomFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids makes bind fail, with the
    // quoted description in the error, instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
    view = finder.findRequiredView(source, R.id.image_banner, "field 'imageBanner'");
    target.imageBanner = finder.castView(view, R.id.image_banner, "field 'imageBanner'");
    view = finder.findRequiredView(source, R.id.room_bg, "field 'roomBg'");
    target.roomBg = finder.castView(view, R.id.room_bg, "field 'roomBg'");
    view = finder.findRequiredView(source, R.id.roomfacilitiesview, "field 'roomfacilitiesview'");
    target.roomfacilitiesview = finder.castView(view, R.id.roomfacilitiesview, "field 'roomfacilitiesview'");
    view = finder.findRequiredView(source, R.id.create_style_room, "field 'createStyleRoom' and method 'setCreateStyleRoom'");
    target.createStyleRoom = finder.castView(view, R.id.create_style_room, "field 'createStyleRoom'");
    // A debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap on the create button calls setCreateStyleRoom only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(
            android.view.View p0
          ) {
            target.setCreateStyleRoom();
          }
        });
    view = finder.findRequiredView(source, R.id.yuan, "field 'yuan'");
    target.yuan = finder.castView(view, R.id.yuan, "field 'yuan'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.mike_money, "field 'mikeMoney'");
    target.mikeMoney = finder.castView(view, R.id.mike_money, "field 'mikeMoney'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // The divider is kept as a plain View, so unlike the other fields it needs no cast.
    target.bottomLine = view;
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView; each field assigned in
   * bind is nulled here, so the fragment stops holding views from a destroyed hierarchy.
   */
  @Override public void unbind(T target) {
    target.bottom = null;
    target.imageBanner = null;
    target.roomBg = null;
    target.roomfacilitiesview = null;
    target.createStyleRoom = null;
    target.yuan = null;
    target.top = null;
    target.money = null;
    target.mikeMoney = null;
    target.bottomLine = null;
  }
}
