/*
 * Binds the coupon fragment's inflated layout to the fragment's view fields, and routes clicks on
 * the no-coupon button to the fragment's setNoCoupon. bind must run after the layout exists
 * (MoreCouponFragment.onCreateView calls ButterKnife.bind right after inflating), and unbind
 * belongs in onDestroyView. Each field is filled in two steps: findRequiredView looks up the id
 * and fails with the given description if it is absent, then castView converts the result to the
 * field's type. unbind undoes the field assignments, so code that runs after the view is gone sees
 * nulls instead of stale views.
 */
package com.valmeza.mike.activity.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

/**
 * The type parameter is bounded by MoreCouponFragment, so the same binder also serves its
 * subclasses; it writes the package-private fields directly, which is why it sits in the
 * fragment's package.
 */
public class MoreCouponFragment$$ViewBinder<T extends MoreCouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after each findRequiredView it holds only the view
    // just found.
    View view;
    // titleLine is declared as a plain View, so no castView step is needed here.
    view = (View) finder.findRequiredView(source, R.id.title_line, "field 'titleLine'");
    target.titleLine = view;
    view = (View) finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = (TextView) finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    view = (View) finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = (RelativeLayout) finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view = (View) finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = (PullToRefreshListView) finder.castView(view, R.id.mListView, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = (TextView) finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
    view = (View) finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = (RelativeLayout) finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    // The description names both the field and the method because this single view backs the
    // noCoupon field and also the click handler attached below.
    view = (View) finder.findRequiredView(source, R.id.no_coupon, "field 'noCoupon' and method 'setNoCoupon'");
    target.noCoupon = (Button) finder.castView(view, R.id.no_coupon, "field 'noCoupon'");
    // The listener is attached to the view just found, the same object stored in noCoupon;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeated clicks, so setNoCoupon is not
    // called twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Delegates to the fragment, which posts a CouponEvent carrying null.
        target.setNoCoupon();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = (TextView) finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    view = (View) finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = (RelativeLayout) finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    view = (View) finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = (TextView) finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = (View) finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = (RelativeLayout) finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    view = (View) finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.contentLayout = (LinearLayout) finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
    view = (View) finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = (ImageView) finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    view = (View) finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = (ImageView) finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
  }

  /**
   * Sets to null every field assigned in bind but leaves the click listener on the button;
   * MoreCouponFragment's network callback relies on mListView being null after this runs.
   */
  @Override
  public void unbind(T target) {
    target.titleLine = null;
    target.tvRightAction = null;
    target.rlRightAction = null;
    target.mListView = null;
    target.tvLeftAction = null;
    target.rlCommonTitle = null;
    target.noCoupon = null;
    target.tvCsrNameHint = null;
    target.rlCustomWidget = null;
    target.tvCsrName = null;
    target.rlLeftAction = null;
    target.contentLayout = null;
    target.ivRightAction = null;
    target.ivLeftAction = null;
  }
}
