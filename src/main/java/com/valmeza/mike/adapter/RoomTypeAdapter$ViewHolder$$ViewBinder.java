/*
 * Fills the ten view fields of RoomTypeAdapter.ViewHolder from one room-type group row, then
 * clears them again on unbind. Each id is looked up as a required view in the source and cast to
 * the field's declared type. A row layout that lacks any of these ids makes bind fail before the
 * adapter writes any text. The order of lookups follows no layout order and has no effect on the
 * result.
 */
package com.valmeza.mike.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class RoomTypeAdapter$ViewHolder$$ViewBinder<T extends RoomTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field names only feed ButterKnife's error message. The ids must all exist in the
   * inflated group layout, or the lookup for that id fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ly3, "field 'ly3'");
    target.ly3 = finder.castView(view, R.id.ly3, "field 'ly3'");
    view = finder.findRequiredView(source, R.id.ly2, "field 'ly2'");
    target.ly2 = finder.castView(view, R.id.ly2, "field 'ly2'");
    view = finder.findRequiredView(source, R.id.dotarrow, "field 'dotarrow'");
    target.dotarrow = finder.castView(view, R.id.dotarrow, "field 'dotarrow'");
    view = finder.findRequiredView(source, R.id.bedLength, "field 'bedLength'");
    target.bedLength = finder.castView(view, R.id.bedLength, "field 'bedLength'");
    view = finder.findRequiredView(source, R.id.ly1, "field 'ly1'");
    target.ly1 = finder.castView(view, R.id.ly1, "field 'ly1'");
    view = finder.findRequiredView(source, R.id.roomPrice, "field 'roomPrice'");
    target.roomPrice = finder.castView(view, R.id.roomPrice, "field 'roomPrice'");
    view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.item_layout, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.roomType, "field 'roomType'");
    target.roomType = finder.castView(view, R.id.roomType, "field 'roomType'");
    view = finder.findRequiredView(source, R.id.bathroomtype, "field 'bathroomtype'");
    target.bathroomtype = finder.castView(view, R.id.bathroomtype, "field 'bathroomtype'");
    view = finder.findRequiredView(source, R.id.room_image, "field 'roomImage'");
    target.roomImage = finder.castView(view, R.id.room_image, "field 'roomImage'");
  }

  /**
   * Sets back to null exactly the fields bind assigned, releasing the holder's references to the
   * group row's views.
   */
  @Override public void unbind(T target) {
    target.ly3 = null;
    target.ly2 = null;
    target.dotarrow = null;
    target.bedLength = null;
    target.ly1 = null;
    target.roomPrice = null;
    target.itemLayout = null;
    target.roomType = null;
    target.bathroomtype = null;
    target.roomImage = null;
  }
}
