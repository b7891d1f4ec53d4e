/*
 * Connects the views of the comment screen's layout to the fields of MyCommentFragment, and clears
 * them again. bind finds each id under the source view through the finder and casts it to the type
 * of its field. unbind sets the same fields back to null. ButterKnife reaches this class when the
 * fragment calls ButterKnife.bind(this, root) in onCreateView and ButterKnife.unbind(this) in
 * onDestroyView. The fields set in bind and the fields cleared in unbind must stay the same set.
 */
package com.valmeza.mike.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class MyCommentFragment$$ViewBinder<T extends com.valmeza.mike.activity.usercenter.MyCommentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing under source, so the inflated layout must hold
   * all twelve ids. The quoted string only names the field in that error. castView converts each
   * view to the type its field declares.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    // titleLine is declared as a plain View, so the view found here is stored without a cast.
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
  }

  /**
   * Nulls every field that bind set, so the fragment holds no views from a destroyed view tree. A
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.tvCsrName = null;
    target.tvLeftAction = null;
    target.rlCustomWidget = null;
    target.rlRightAction = null;
    target.titleLine = null;
    target.ivLeftAction = null;
    target.rlLeftAction = null;
    target.ivRightAction = null;
    target.tvCsrNameHint = null;
    target.rlCommonTitle = null;
    target.tvRightAction = null;
  }
}
