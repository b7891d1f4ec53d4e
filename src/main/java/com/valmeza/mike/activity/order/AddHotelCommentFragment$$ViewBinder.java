/*
 * Connects the comment screen's layout to the fragment. bind finds each of 25 views by resource id
 * in the given source and stores it in the matching field of the target, and unbind sets those
 * same fields back to null. The fragment calls bind through ButterKnife.bind in onCreateView and
 * unbind through ButterKnife.unbind in onDestroyView, so the fields are usable only between those
 * two calls. Only the submit button gets a click listener, which forwards to the fragment's
 * setAddHotelComment.
 */
package com.valmeza.mike.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class AddHotelCommentFragment$$ViewBinder<T extends com.valmeza.mike.activity.order.AddHotelCommentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView throws when the id is absent from source, and the
   * quoted description names the field. Removing any of these views from the layout therefore
   * makes binding fail at once instead of leaving a null field for later. The single view local is
   * reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yuan, "field 'yuan'");
    // castView casts the found view to the declared type of the field it is assigned to, so a
    // layout view of a different class fails here rather than at first use.
    target.yuan = finder.castView(view, R.id.yuan, "field 'yuan'");
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    view = finder.findRequiredView(source, R.id.ratingList, "field 'ratingList'");
    target.ratingList = finder.castView(view, R.id.ratingList, "field 'ratingList'");
    view = finder.findRequiredView(source, R.id.reback_mikebi, "field 'rebackMikebi'");
    target.rebackMikebi = finder.castView(view, R.id.reback_mikebi, "field 'rebackMikebi'");
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime'");
    target.tvBeginTime = finder.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'");
    view = finder.findRequiredView(source, R.id.my_comment, "field 'myComment'");
    target.myComment = finder.castView(view, R.id.my_comment, "field 'myComment'");
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
    view = finder.findRequiredView(source, R.id.hotel_name, "field 'hotelName'");
    target.hotelName = finder.castView(view, R.id.hotel_name, "field 'hotelName'");
    view = finder.findRequiredView(source, R.id.hotel_room_price, "field 'hotelRoomPrice'");
    target.hotelRoomPrice = finder.castView(view, R.id.hotel_room_price, "field 'hotelRoomPrice'");
    view = finder.findRequiredView(source, R.id.comment_tag, "field 'commentTag'");
    target.commentTag = finder.castView(view, R.id.comment_tag, "field 'commentTag'");
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.hint1, "field 'hint1'");
    target.hint1 = finder.castView(view, R.id.hint1, "field 'hint1'");
    // The description names both the field and the click method, because this one lookup serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.add_hotel_comment, "field 'addHotelComment' and method 'setAddHotelComment'");
    target.addHotelComment = finder.castView(view, R.id.add_hotel_comment, "field 'addHotelComment'");
    // DebouncingOnClickListener ignores a click that arrives too soon after a previous one, which
    // keeps a quick double tap from submitting the comment twice. doClick ignores the clicked view
    // and calls setAddHotelComment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setAddHotelComment();
      }
    });
    view = finder.findRequiredView(source, R.id.room_type, "field 'roomType'");
    target.roomType = finder.castView(view, R.id.room_type, "field 'roomType'");
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
    target.payType = finder.castView(view, R.id.pay_type, "field 'payType'");
    view = finder.findRequiredView(source, R.id.order_day, "field 'orderDay'");
    target.orderDay = finder.castView(view, R.id.order_day, "field 'orderDay'");
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
  }

  /**
   * Clears every field that bind assigned, so the fragment holds no view references after its view
   * is destroyed; the order of the assignments doesn't matter.
   */
  @Override public void unbind(T target) {
    target.yuan = null;
    target.rlRightAction = null;
    target.tvCsrName = null;
    target.tvRightAction = null;
    target.ratingList = null;
    target.rebackMikebi = null;
    target.tvBeginTime = null;
    target.myComment = null;
    target.rlCustomWidget = null;
    target.tvCsrNameHint = null;
    target.ivRightAction = null;
    target.llTime = null;
    target.hotelName = null;
    target.hotelRoomPrice = null;
    target.commentTag = null;
    target.rlLeftAction = null;
    target.rlCommonTitle = null;
    target.tvEndTime = null;
    target.hint1 = null;
    target.addHotelComment = null;
    target.roomType = null;
    target.payType = null;
    target.orderDay = null;
    target.ivLeftAction = null;
    target.tvLeftAction = null;
  }
}
