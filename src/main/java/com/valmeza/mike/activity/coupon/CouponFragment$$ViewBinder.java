/*
 * Wires the coupon list screen's views for CouponFragment: bind finds eighteen views in the
 * fragment layout and assigns them to the fragment's fields, and unbind clears all eighteen. Only
 * two of them get click listeners, the add icon and the more text, each debounced and forwarding
 * to the fragment's handler. The fragment triggers these through ButterKnife.bind in onCreateView
 * and ButterKnife.unbind in onDestroyView.
 */
package com.valmeza.mike.activity.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;
import com.valmeza.mike.view.MyListView;

// Generated code from Butter Knife. Do not modify!
public class CouponFragment$$ViewBinder<T extends com.valmeza.mike.activity.coupon.CouponFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws when its id is missing, so the fragment layout must contain every
   * id here, including the title bar ones; the quoted description only appears in that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    // The add icon opens the coupon entry dialog via setTianjia; the listener is attached to the
    // same view object that was cast into the field.
    view = finder.findRequiredView(source, R.id.tianjia, "field 'tianjia' and method 'setTianjia'");
    target.tianjia = finder.castView(view, R.id.tianjia, "field 'tianjia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View finder) {
        target.setTianjia();
      }
    });
    // The more text pushes MoreCouponFragment via setMore and also serves as the empty-state
    // placeholder in the fragment's setData.
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'setMore'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View finder) {
        target.setMore();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.red_line, "field 'redLine'");
    target.redLine = finder.castView(view, R.id.red_line, "field 'redLine'");
    // titleLine and bottomLine are declared as plain View, so they are assigned without castView.
    view = finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
  }

  /**
   * Clearing every field lets the fragment drop view references while it lives on without a view;
   * code touching these fields afterwards must handle null, as the list callback does for more.
   */
  @Override public void unbind(T target) {
    target.rlRightAction = null;
    target.ivLeftAction = null;
    target.tvCsrName = null;
    target.ivRightAction = null;
    target.tianjia = null;
    target.more = null;
    target.tvRightAction = null;
    target.mListView = null;
    target.redLine = null;
    target.titleLine = null;
    target.tvLeftAction = null;
    target.rlCommonTitle = null;
    target.rlLeftAction = null;
    target.bottomLine = null;
    target.rlCustomWidget = null;
    target.bottom = null;
    target.contentLayout = null;
    target.tvCsrNameHint = null;
  }
}
