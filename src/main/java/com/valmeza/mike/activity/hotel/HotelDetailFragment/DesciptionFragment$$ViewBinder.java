/*
 * Wires the views of DesciptionFragment's inflated layout into its fields and clears them again.
 * The fragment's onCreateView calls ButterKnife.bind(this, view), which leads to bind; bind looks
 * up each id in that view tree. The fragment's onDestroyView calls ButterKnife.unbind, which leads
 * to unbind; unbind nulls every field that bind set, so the fragment holds no views once its view
 * tree is gone. The two methods must stay in step: a field added to one belongs in the other.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

/**
 * The bound on T lets both methods write the target's package-private fields directly, because
 * binder and fragment share a package. ButterKnife finds this binder at runtime by the target
 * class name plus the $$ViewBinder suffix, so renaming either class breaks the lookup.
 */
public class DesciptionFragment$$ViewBinder<T extends com.valmeza.mike.activity.hotel.HotelDetailFragment.DesciptionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view inflated in onCreateView, and the Finder resolves every id against it.
   * The single local view is reused for each lookup, and each assignment stands alone, so the
   * order of the lookups has no effect.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // tree. A layout missing any of these ids therefore fails inside onCreateView instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.dizhi_view, "field 'dizhiView'");
    // Fields declared as plain View take the found view as is. The typed fields below go through
    // castView, which reports the same quoted field name if the view is of the wrong class; for
    // example, tv_csr_name_hint must resolve to a TextView.
    target.dizhiView = view;
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    view = finder.findRequiredView(source, R.id.zhengce_layout, "field 'zhengceLayout'");
    target.zhengceLayout = finder.castView(view, R.id.zhengce_layout, "field 'zhengceLayout'");
    view = finder.findRequiredView(source, R.id.dizhi_layout, "field 'dizhiLayout'");
    target.dizhiLayout = finder.castView(view, R.id.dizhi_layout, "field 'dizhiLayout'");
    view = finder.findRequiredView(source, R.id.jieshao_view, "field 'jieshaoView'");
    target.jieshaoView = view;
    view = finder.findRequiredView(source, R.id.fuwu, "field 'fuwu'");
    target.fuwu = finder.castView(view, R.id.fuwu, "field 'fuwu'");
    view = finder.findRequiredView(source, R.id.fuwu_layout, "field 'fuwuLayout'");
    target.fuwuLayout = finder.castView(view, R.id.fuwu_layout, "field 'fuwuLayout'");
    view = finder.findRequiredView(source, R.id.tel_view, "field 'telView'");
    target.telView = view;
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    view = finder.findRequiredView(source, R.id.tel_layout, "field 'telLayout'");
    target.telLayout = finder.castView(view, R.id.tel_layout, "field 'telLayout'");
    view = finder.findRequiredView(source, R.id.dizhi, "field 'dizhi'");
    target.dizhi = finder.castView(view, R.id.dizhi, "field 'dizhi'");
    view = finder.findRequiredView(source, R.id.scroller, "field 'scroller'");
    target.scroller = finder.castView(view, R.id.scroller, "field 'scroller'");
    view = finder.findRequiredView(source, R.id.sheshi, "field 'sheshi'");
    target.sheshi = finder.castView(view, R.id.sheshi, "field 'sheshi'");
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    view = finder.findRequiredView(source, R.id.sheshi_layout, "field 'sheshiLayout'");
    target.sheshiLayout = finder.castView(view, R.id.sheshi_layout, "field 'sheshiLayout'");
    view = finder.findRequiredView(source, R.id.jieshao_layout, "field 'jieshaoLayout'");
    target.jieshaoLayout = finder.castView(view, R.id.jieshao_layout, "field 'jieshaoLayout'");
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
    view = finder.findRequiredView(source, R.id.sheshi_view, "field 'sheshiView'");
    target.sheshiView = view;
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.zhengce, "field 'zhengce'");
    target.zhengce = finder.castView(view, R.id.zhengce, "field 'zhengce'");
    view = finder.findRequiredView(source, R.id.jieshao, "field 'jieshao'");
    target.jieshao = finder.castView(view, R.id.jieshao, "field 'jieshao'");
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = finder.findRequiredView(source, R.id.fuwu_view, "field 'fuwuView'");
    target.fuwuView = view;
  }

  /**
   * Clearing the fields releases the destroyed view tree while the fragment instance itself can
   * outlive its views, for example on the back stack. Any code that touches these fields after
   * unbind gets a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.dizhiView = null;
    target.tvCsrNameHint = null;
    target.rlCustomWidget = null;
    target.zhengceLayout = null;
    target.dizhiLayout = null;
    target.jieshaoView = null;
    target.fuwu = null;
    target.fuwuLayout = null;
    target.telView = null;
    target.rlCommonTitle = null;
    target.rlLeftAction = null;
    target.telLayout = null;
    target.dizhi = null;
    target.scroller = null;
    target.sheshi = null;
    target.ivRightAction = null;
    target.sheshiLayout = null;
    target.jieshaoLayout = null;
    target.rlRightAction = null;
    target.tvRightAction = null;
    target.ivLeftAction = null;
    target.sheshiView = null;
    target.tel = null;
    target.zhengce = null;
    target.jieshao = null;
    target.tvLeftAction = null;
    target.tvCsrName = null;
    target.fuwuView = null;
  }
}
