/*
 * Connects a hotel detail fragment's fields to the views of its inflated layout, and disconnects
 * them again. bind looks up each resource id in source through the Finder, which requires the view
 * to exist, and casts it to the field's declared type. The five fields declared as plain View are
 * assigned without a cast. unbind sets every field that bind assigned back to null, so after
 * unbind the fragment must not touch these views until bind runs again.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

/**
 * T is bounded by the fragment type, so one binder serves the fragment and any subclass that keeps
 * the same package-visible fields.
 */
public class HotelDetailFragment$$ViewBinder<T extends com.valmeza.mike.activity.hotel.HotelDetailFragment.HotelDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches; the fragment passes its inflated root view from
   * onCreateView. Each quoted description names the field, so a missing id or a wrong view type
   * fails with a message that names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so a layout without one of these ids stops binding with
    // an exception rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    // castView checks the found view against the field's type, for example TextView here, before
    // the assignment.
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.room_date, "field 'roomDate'");
    target.roomDate = finder.castView(view, R.id.room_date, "field 'roomDate'");
    view = finder.findRequiredView(source, R.id.hotel_address, "field 'hotelAddress'");
    target.hotelAddress = finder.castView(view, R.id.hotel_address, "field 'hotelAddress'");
    view = finder.findRequiredView(source, R.id.sheshi, "field 'sheshi'");
    target.sheshi = finder.castView(view, R.id.sheshi, "field 'sheshi'");
    view = finder.findRequiredView(source, R.id.hotel_scoretv, "field 'hotelScoretv'");
    target.hotelScoretv = finder.castView(view, R.id.hotel_scoretv, "field 'hotelScoretv'");
    view = finder.findRequiredView(source, R.id.nearbyHotel, "field 'nearbyHotel'");
    target.nearbyHotel = finder.castView(view, R.id.nearbyHotel, "field 'nearbyHotel'");
    view = finder.findRequiredView(source, R.id.countday_tv, "field 'countdayTv'");
    target.countdayTv = finder.castView(view, R.id.countday_tv, "field 'countdayTv'");
    view = finder.findRequiredView(source, R.id.square1, "field 'square1'");
    target.square1 = finder.castView(view, R.id.square1, "field 'square1'");
    view = finder.findRequiredView(source, R.id.date_layout, "field 'dateLayout'");
    target.dateLayout = finder.castView(view, R.id.date_layout, "field 'dateLayout'");
    view = finder.findRequiredView(source, R.id.score_layout, "field 'scoreLayout'");
    target.scoreLayout = finder.castView(view, R.id.score_layout, "field 'scoreLayout'");
    view = finder.findRequiredView(source, R.id.tel_layout, "field 'telLayout'");
    target.telLayout = finder.castView(view, R.id.tel_layout, "field 'telLayout'");
    view = finder.findRequiredView(source, R.id.dizhi_layout, "field 'dizhiLayout'");
    target.dizhiLayout = finder.castView(view, R.id.dizhi_layout, "field 'dizhiLayout'");
    view = finder.findRequiredView(source, R.id.roomdate_layout, "field 'roomdateLayout'");
    target.roomdateLayout = finder.castView(view, R.id.roomdate_layout, "field 'roomdateLayout'");
    view = finder.findRequiredView(source, R.id.sheshi_layout, "field 'sheshiLayout'");
    target.sheshiLayout = finder.castView(view, R.id.sheshi_layout, "field 'sheshiLayout'");
    view = finder.findRequiredView(source, R.id.ll_pic, "field 'llPic'");
    target.llPic = finder.castView(view, R.id.ll_pic, "field 'llPic'");
    view = finder.findRequiredView(source, R.id.hotel_scoreBar, "field 'hotelScoreBar'");
    target.hotelScoreBar = finder.castView(view, R.id.hotel_scoreBar, "field 'hotelScoreBar'");
    // dizhiView, telView, scoreView and sheshiView are declared as View, so the found view is
    // stored directly and no castView check is needed.
    view = finder.findRequiredView(source, R.id.dizhi_view, "field 'dizhiView'");
    target.dizhiView = view;
    view = finder.findRequiredView(source, R.id.tel_view, "field 'telView'");
    target.telView = view;
    view = finder.findRequiredView(source, R.id.score_view, "field 'scoreView'");
    target.scoreView = view;
    view = finder.findRequiredView(source, R.id.sheshi_view, "field 'sheshiView'");
    target.sheshiView = view;
    view = finder.findRequiredView(source, R.id.scroller, "field 'scroller'");
    target.scroller = finder.castView(view, R.id.scroller, "field 'scroller'");
    view = finder.findRequiredView(source, R.id.nearby_gridview, "field 'nearbyGridview'");
    target.nearbyGridview = finder.castView(view, R.id.nearby_gridview, "field 'nearbyGridview'");
    view = finder.findRequiredView(source, R.id.nearbyView, "field 'nearbyView'");
    target.nearbyView = finder.castView(view, R.id.nearbyView, "field 'nearbyView'");
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    // titleLine is stored uncast as well; initializeTitle hides it, so it must be bound before the
    // title is built.
    view = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.titleLine = view;
    // roomList is the expandable list that setRoomAdapter fills with room types.
    view = finder.findRequiredView(source, R.id.room_list, "field 'roomList'");
    target.roomList = finder.castView(view, R.id.room_list, "field 'roomList'");
  }

  /**
   * Clears the same fields that bind set, one for one, so views from a destroyed layout are not
   * kept alive; a new field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.tvCsrName = null;
    target.tel = null;
    target.roomDate = null;
    target.hotelAddress = null;
    target.sheshi = null;
    target.hotelScoretv = null;
    target.nearbyHotel = null;
    target.countdayTv = null;
    target.square1 = null;
    target.dateLayout = null;
    target.scoreLayout = null;
    target.telLayout = null;
    target.dizhiLayout = null;
    target.roomdateLayout = null;
    target.sheshiLayout = null;
    target.llPic = null;
    target.hotelScoreBar = null;
    target.dizhiView = null;
    target.telView = null;
    target.scoreView = null;
    target.sheshiView = null;
    target.scroller = null;
    target.nearbyGridview = null;
    target.nearbyView = null;
    target.tvCsrNameHint = null;
    target.rlLeftAction = null;
    target.ivLeftAction = null;
    target.tvLeftAction = null;
    target.rlRightAction = null;
    target.ivRightAction = null;
    target.tvRightAction = null;
    target.rlCustomWidget = null;
    target.rlCommonTitle = null;
    target.titleLine = null;
    target.roomList = null;
  }
}
