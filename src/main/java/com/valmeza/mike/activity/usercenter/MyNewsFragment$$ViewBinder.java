/*
 * Connects MyNewsFragment's eleven view fields to views in its inflated layout, and clears them
 * again. bind looks up each id with findRequiredView, then casts the view to the field's type with
 * castView. The quoted field description is used only to name the field in the error raised when
 * an id is absent or has the wrong type. unbind sets every field back to null. MyNewsFragment
 * reaches these two methods through ButterKnife.bind(this, view) in onCreateView and
 * ButterKnife.unbind(this) in onDestroyView.
 */
package com.valmeza.mike.activity.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class MyNewsFragment$$ViewBinder<T extends MyNewsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view MyNewsFragment passes to ButterKnife.bind. Each lookup is required, so
   * a layout lacking any of these ids fails at bind time rather than later at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = finder.findRequiredView(source, R.id.news_list, "field 'newsList'");
    target.newsList = finder.castView(view, R.id.news_list, "field 'newsList'");
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
  }

  /**
   * Nulls every bound field so the fragment keeps no references to views after its view is
   * destroyed. Any access after this point sees null.
   */
  @Override public void unbind(T target) {
    target.tvCsrNameHint = null;
    target.rlCommonTitle = null;
    target.rlRightAction = null;
    target.rlCustomWidget = null;
    target.tvCsrName = null;
    target.newsList = null;
    target.ivLeftAction = null;
    target.rlLeftAction = null;
    target.tvRightAction = null;
    target.ivRightAction = null;
    target.tvLeftAction = null;
  }
}
