/*
 * Finds rl_room_bg in the given source and sets a debounced click listener on it that calls
 * target.setRlRoomBg. It stores no field, so unbind has nothing to clear.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class RoomDetailRegularFragment$RoomTypeAdapter$$ViewBinder<T extends RoomDetailRegularFragment.RoomTypeAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_room_bg, "method 'setRlRoomBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setRlRoomBg();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
