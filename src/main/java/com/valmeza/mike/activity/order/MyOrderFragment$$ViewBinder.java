/*
 * Fills each view field of a MyOrderFragment from the inflated layout and clears those same fields
 * again. bind looks up each view by id in the source, casts it to the field's declared type and
 * stores it on the target; ButterKnife's Finder fails the bind, quoting the description string,
 * when an id is absent or the view has the wrong type. goto_bt also gets a click listener that
 * forwards taps to the fragment's onResfushBtnClick. unbind sets the fourteen fields bound here
 * back to null, and the fragment checks one of them, sr_list, to spot a destroyed view.
 */
package com.valmeza.mike.activity.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class MyOrderFragment$$ViewBinder<T extends com.valmeza.mike.activity.order.MyOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored on the target right after
    // it is found.
    View view;
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view = finder.findRequiredView(source, R.id.sr_list, "field 'sr_list'");
    target.sr_list = finder.castView(view, R.id.sr_list, "field 'sr_list'");
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    // This description names both the field and the click method, so an error about a missing
    // goto_bt view points at both uses.
    view = finder.findRequiredView(source, R.id.goto_bt, "field 'goto_bt' and method 'onResfushBtnClick'");
    target.goto_bt = finder.castView(view, R.id.goto_bt, "field 'goto_bt'");
    // ButterKnife's DebouncingOnClickListener ignores taps that arrive in quick succession, so one
    // double tap yields one call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // p0 is the tapped button, handed on unchanged.
          target.onResfushBtnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
    view = finder.findRequiredView(source, R.id.lv_myorder, "field 'lv_myorder'");
    target.lv_myorder = finder.castView(view, R.id.lv_myorder, "field 'lv_myorder'");
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same fourteen fields that bind set, in the same order; the click listener stays
    // on the button view itself.
    target.tvLeftAction = null;
    target.rlLeftAction = null;
    target.ivRightAction = null;
    target.tvRightAction = null;
    target.rlRightAction = null;
    target.sr_list = null;
    target.tvCsrNameHint = null;
    target.rlCustomWidget = null;
    target.goto_bt = null;
    target.rlCommonTitle = null;
    target.ivLeftAction = null;
    target.lv_myorder = null;
    target.tvCsrName = null;
    target.ll_empty = null;
  }
}
