/*
 * Fills one comment row's ViewHolder from its inflated item view, and clears it again. The
 * ViewHolder constructor calls ButterKnife.bind(this, view), which leads here. All eight lookups
 * are required, so the row layout must contain every id. Each view is cast to its field's type: a
 * GridView for the photo grid and a TextView for each of the others.
 */
package com.valmeza.mike.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class MyCommentFragment$CommentAdapter$ViewHolder$$ViewBinder<T extends com.valmeza.mike.activity.usercenter.MyCommentFragment.CommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up one id under the row view and stores the cast result. The quoted
   * name appears only in the error thrown for a missing id.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hotel_name, "field 'hotelName'");
    target.hotelName = finder.castView(view, R.id.hotel_name, "field 'hotelName'");
    view = finder.findRequiredView(source, R.id.pic_gv, "field 'picGv'");
    target.picGv = finder.castView(view, R.id.pic_gv, "field 'picGv'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.order_day, "field 'orderDay'");
    target.orderDay = finder.castView(view, R.id.order_day, "field 'orderDay'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.grade, "field 'grade'");
    target.grade = finder.castView(view, R.id.grade, "field 'grade'");
    view = finder.findRequiredView(source, R.id.order_date, "field 'orderDate'");
    target.orderDate = finder.castView(view, R.id.order_date, "field 'orderDate'");
    view = finder.findRequiredView(source, R.id.hotel_room_num, "field 'hotelRoomNum'");
    target.hotelRoomNum = finder.castView(view, R.id.hotel_room_num, "field 'hotelRoomNum'");
  }

  /**
   * Resets the eight fields that bind set. This list must stay in step with bind.
   */
  @Override public void unbind(T target) {
    target.hotelName = null;
    target.picGv = null;
    target.date = null;
    target.orderDay = null;
    target.comment = null;
    target.grade = null;
    target.orderDate = null;
    target.hotelRoomNum = null;
  }
}
