/*
 * Connects each view field of a HotelListFragment to its view in an inflated layout, and later
 * clears those fields. ButterKnife calls bind with a finder and a source, which is the root view
 * the fragment passes to ButterKnife.bind, and each field is looked up by its resource id. unbind
 * sets the same fields back to null, so any field read after unbind is null. The quoted field
 * names only describe the field in the finder's error message when a view is missing or has the
 * wrong type.
 */
package com.valmeza.mike.activity.hotel.hotelfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class HotelListFragment$$ViewBinder<T extends HotelListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without one of these ids makes binding fail at
   * the first missing view instead of leaving a field null. Fields are filled in the order listed,
   * and fields bound before such a failure keep their values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // gvLine, divideLine and overlay are declared as plain View, so the found view is stored
    // without a cast.
    view = finder.findRequiredView(source, R.id.gv_line, "field 'gvLine'");
    target.gvLine = view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    // castView converts the found view to the field's declared type, here the fragment's
    // PullToRefreshListView. A view of another type makes binding fail with the same field
    // description.
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
    view = finder.findRequiredView(source, R.id.btnArea, "field 'btnArea'");
    target.btnArea = finder.castView(view, R.id.btnArea, "field 'btnArea'");
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.gv_promotag, "field 'gvPromotag'");
    target.gvPromotag = finder.castView(view, R.id.gv_promotag, "field 'gvPromotag'");
    view = finder.findRequiredView(source, R.id.btnPrice, "field 'btnPrice'");
    target.btnPrice = finder.castView(view, R.id.btnPrice, "field 'btnPrice'");
    view = finder.findRequiredView(source, R.id.search_date, "field 'searchDate'");
    target.searchDate = finder.castView(view, R.id.search_date, "field 'searchDate'");
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    view = finder.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.divideLine = view;
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = finder.findRequiredView(source, R.id.btnOrder, "field 'btnOrder'");
    target.btnOrder = finder.castView(view, R.id.btnOrder, "field 'btnOrder'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'searchText'");
    target.searchText = finder.castView(view, R.id.search_text, "field 'searchText'");
    view = finder.findRequiredView(source, R.id.search_white, "field 'searchWhite'");
    target.searchWhite = finder.castView(view, R.id.search_white, "field 'searchWhite'");
    view = finder.findRequiredView(source, R.id.condition, "field 'condition'");
    target.condition = finder.castView(view, R.id.condition, "field 'condition'");
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    // The overlay is the view that setWindowAlpha enables and disables while a filter popup is
    // open.
    view = finder.findRequiredView(source, R.id.overlay, "field 'overlay'");
    target.overlay = view;
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
  }

  /**
   * Clears the same 23 fields that bind sets, one for each bound id, so the views can be released
   * once the fragment's view is destroyed. HotelListFragment reaches this through
   * ButterKnife.unbind in onDestroyView, and any view callback arriving later finds these fields
   * null.
   */
  @Override public void unbind(final T target) {
    target.gvLine = null;
    target.mListView = null;
    target.rlRightAction = null;
    target.tvRightAction = null;
    target.tvLeftAction = null;
    target.ivLeftAction = null;
    target.btnArea = null;
    target.rlLeftAction = null;
    target.contentLayout = null;
    target.gvPromotag = null;
    target.btnPrice = null;
    target.searchDate = null;
    target.tvCsrNameHint = null;
    target.divideLine = null;
    target.tvCsrName = null;
    target.btnOrder = null;
    target.searchText = null;
    target.searchWhite = null;
    target.condition = null;
    target.rlCommonTitle = null;
    target.overlay = null;
    target.rlCustomWidget = null;
    target.ivRightAction = null;
  }
}
