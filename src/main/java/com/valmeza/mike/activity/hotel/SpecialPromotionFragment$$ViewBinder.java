/*
 * Connects each view of the fragment's inflated layout to its matching field, and later clears
 * those fields again. bind looks up every id in the source view through the Finder and assigns the
 * result to the target fragment. unbind sets the same fields back to null. ButterKnife.bind(this,
 * root) in the fragment's onCreateView locates this class by its name, so every field is filled
 * before init() reads any of them.
 */
package com.valmeza.mike.activity.hotel;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class SpecialPromotionFragment$$ViewBinder<T extends com.valmeza.mike.activity.hotel.SpecialPromotionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so binding stops with an exception at the first id
   * missing from the layout, and later fields stay unset. The quoted field description is used
   * only in that exception's message. Fields declared as a plain View (view1, overlay, popupline)
   * are assigned the found view directly. Typed fields pass through castView, which checks the
   * view's class against the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = finder.castView(view, com.valmeza.mike.R.id.rl_right_action, "field 'rlRightAction'");
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, com.valmeza.mike.R.id.tv_left_action, "field 'tvLeftAction'");
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.neardistance, "field 'neardistance'");
    target.neardistance = finder.castView(view, com.valmeza.mike.R.id.neardistance, "field 'neardistance'");
    // The fragment toggles overlay's enabled state while a filter popup is open, so this id has to
    // exist in every layout used with this fragment.
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.overlay, "field 'overlay'");
    target.overlay = view;
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.priceTitle, "field 'priceTitle'");
    target.priceTitle = finder.castView(view, com.valmeza.mike.R.id.priceTitle, "field 'priceTitle'");
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, com.valmeza.mike.R.id.tv_csr_name, "field 'tvCsrName'");
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, com.valmeza.mike.R.id.iv_right_action, "field 'ivRightAction'");
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, com.valmeza.mike.R.id.iv_left_action, "field 'ivLeftAction'");
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.cdSecond, "field 'cdSecond'");
    target.cdSecond = finder.castView(view, com.valmeza.mike.R.id.cdSecond, "field 'cdSecond'");
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.cdMinute, "field 'cdMinute'");
    target.cdMinute = finder.castView(view, com.valmeza.mike.R.id.cdMinute, "field 'cdMinute'");
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.cdmaohao2, "field 'cdmaohao2'");
    target.cdmaohao2 = finder.castView(view, com.valmeza.mike.R.id.cdmaohao2, "field 'cdmaohao2'");
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.timeTips, "field 'timeTips'");
    target.timeTips = finder.castView(view, com.valmeza.mike.R.id.timeTips, "field 'timeTips'");
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.search_date, "field 'searchDate'");
    target.searchDate = finder.castView(view, com.valmeza.mike.R.id.search_date, "field 'searchDate'");
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, com.valmeza.mike.R.id.tv_right_action, "field 'tvRightAction'");
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, com.valmeza.mike.R.id.rl_common_title, "field 'rlCommonTitle'");
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, com.valmeza.mike.R.id.rl_custom_widget, "field 'rlCustomWidget'");
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, com.valmeza.mike.R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.priceTypeGrid, "field 'priceTypeGrid'");
    target.priceTypeGrid = finder.castView(view, com.valmeza.mike.R.id.priceTypeGrid, "field 'priceTypeGrid'");
    // mListView has to resolve to a PullToRefreshListView, because the fragment's refresh flow,
    // paging and empty state all run through it.
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, com.valmeza.mike.R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.popupline, "field 'popupline'");
    target.popupline = view;
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.search_text, "field 'searchText'");
    target.searchText = finder.castView(view, com.valmeza.mike.R.id.search_text, "field 'searchText'");
    view = finder.findRequiredView(source, com.valmeza.mike.R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = finder.castView(view, com.valmeza.mike.R.id.rl_left_action, "field 'rlLeftAction'");
  }

  /**
   * Sets to null exactly the fields that bind assigned, so the fragment keeps no references into a
   * discarded view hierarchy. Code that reads these fields after this call gets null.
   */
  @Override public void unbind(T target) {
    target.view1 = null;
    target.rlRightAction = null;
    target.tvLeftAction = null;
    target.neardistance = null;
    target.overlay = null;
    target.priceTitle = null;
    target.tvCsrName = null;
    target.ivRightAction = null;
    target.ivLeftAction = null;
    target.cdSecond = null;
    target.cdMinute = null;
    target.cdmaohao2 = null;
    target.timeTips = null;
    target.searchDate = null;
    target.tvRightAction = null;
    target.rlCommonTitle = null;
    target.rlCustomWidget = null;
    target.tvCsrNameHint = null;
    target.priceTypeGrid = null;
    target.mListView = null;
    target.popupline = null;
    target.searchText = null;
    target.rlLeftAction = null;
  }
}
