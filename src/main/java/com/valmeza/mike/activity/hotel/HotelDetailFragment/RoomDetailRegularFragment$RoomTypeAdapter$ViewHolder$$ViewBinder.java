/*
 * Fills a room card holder's three fields (window label, card background, room number) from the
 * card view passed as source. Each view is required and cast to its field's type, and unbind sets
 * all three back to null.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class RoomDetailRegularFragment$RoomTypeAdapter$ViewHolder$$ViewBinder<T extends RoomDetailRegularFragment.RoomTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_haswindow, "field 'tvHaswindow'");
    target.tvHaswindow = finder.castView(view, R.id.tv_haswindow, "field 'tvHaswindow'");
    view = finder.findRequiredView(source, R.id.rl_room_bg, "field 'rlRoomBg'");
    target.rlRoomBg = finder.castView(view, R.id.rl_room_bg, "field 'rlRoomBg'");
    view = finder.findRequiredView(source, R.id.tv_room_id, "field 'tvRoomId'");
    target.tvRoomId = finder.castView(view, R.id.tv_room_id, "field 'tvRoomId'");
  }

  /**
   * Clearing the fields releases the card's views.
   */
  @Override public void unbind(T target) {
    target.tvHaswindow = null;
    target.rlRoomBg = null;
    target.tvRoomId = null;
  }
}
