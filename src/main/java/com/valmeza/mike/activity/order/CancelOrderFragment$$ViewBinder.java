/*
 * Connects a CancelOrderFragment's view fields to the views in its inflated layout and links the
 * cancel button's click to the fragment's submit method. bind looks up each id through the
 * ButterKnife Finder, casts the view to the field's declared type and stores it. unbind nulls the
 * same thirteen fields, so the fragment no longer holds those views after teardown. bind must run
 * on an already inflated layout, because every lookup is required.
 */
package com.valmeza.mike.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;
import com.valmeza.mike.view.MyListView;

public class CancelOrderFragment$$ViewBinder<T extends CancelOrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws, using the quoted description, if the id is absent from source. A
   * layout missing any one of these ids therefore stops binding at that lookup. The description
   * strings only feed that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel_result, "field 'cancelResult'");
    target.cancelResult = finder.castView(view, R.id.cancel_result, "field 'cancelResult'");
    view = finder.findRequiredView(source, R.id.other_text, "field 'otherText'");
    target.otherText = finder.castView(view, R.id.other_text, "field 'otherText'");
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    // The description names both the field and the method because this one view is stored in
    // cancelOrder and also gets the click listener below.
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'cancelOrder' and method 'setCancelOrder'");
    target.cancelOrder = finder.castView(view, R.id.cancel_order, "field 'cancelOrder'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // dispatched. A quick double tap therefore reaches setCancelOrder only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setCancelOrder();
      }
    });
  }

  /**
   * unbind clears exactly the fields set in bind. The click listener stays attached to the button
   * view itself.
   */
  @Override public void unbind(T target) {
    target.cancelResult = null;
    target.otherText = null;
    target.ivRightAction = null;
    target.rlRightAction = null;
    target.rlCustomWidget = null;
    target.tvLeftAction = null;
    target.rlCommonTitle = null;
    target.tvCsrName = null;
    target.ivLeftAction = null;
    target.tvCsrNameHint = null;
    target.tvRightAction = null;
    target.rlLeftAction = null;
    target.cancelOrder = null;
  }
}
