/*
 * Connects the views of the activity's layout to the matching fields of a BindingPhoneActivity,
 * and lets them go again. bind looks up each view by its resource id inside source through the
 * finder, casts it to the field's declared type and assigns it. unbind clears those same fields.
 * The activity's fields are only usable after bind has run, and they are null again after unbind.
 */
package com.valmeza.mike.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;
import com.valmeza.mike.view.CountDownButton;

/**
 * Typed on T so the binder also works with subclasses of BindingPhoneActivity, because it only
 * touches fields declared there.
 */
public class BindingPhoneActivity$$ViewBinder<T extends BindingPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills 21 fields, one view per field. If any id is absent from source, or a view has the wrong
   * type, the finder throws before the remaining fields are set, so a partial bind fails loudly
   * instead of leaving silent nulls.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup throws rather than returning null when the id is absent. The quoted text
    // only names the field in that error message.
    view = finder.findRequiredView(source, R.id.comefromTips, "field 'comefromTips'");
    // The cast target is inferred from the field's type, for example EditText for verCode and
    // CountDownButton for counting. A mismatch with the layout fails here, reporting the same id
    // and description.
    target.comefromTips = finder.castView(view, R.id.comefromTips, "field 'comefromTips'");
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    view = finder.findRequiredView(source, R.id.verCode, "field 'verCode'");
    target.verCode = finder.castView(view, R.id.verCode, "field 'verCode'");
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.tips, "field 'tips'");
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = finder.findRequiredView(source, R.id.voiceCounting, "field 'voiceCounting'");
    target.voiceCounting = finder.castView(view, R.id.voiceCounting, "field 'voiceCounting'");
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    view = finder.findRequiredView(source, R.id.comefrom, "field 'comefrom'");
    target.comefrom = finder.castView(view, R.id.comefrom, "field 'comefrom'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.wxLogin, "field 'wxLogin'");
    target.wxLogin = finder.castView(view, R.id.wxLogin, "field 'wxLogin'");
    view = finder.findRequiredView(source, R.id.login_hint, "field 'loginHint'");
    target.loginHint = finder.castView(view, R.id.login_hint, "field 'loginHint'");
    view = finder.findRequiredView(source, R.id.counting, "field 'counting'");
    target.counting = finder.castView(view, R.id.counting, "field 'counting'");
    view = finder.findRequiredView(source, R.id.voiceCode, "field 'voiceCode'");
    target.voiceCode = finder.castView(view, R.id.voiceCode, "field 'voiceCode'");
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
  }

  /**
   * Nulls exactly the 21 fields that bind set, so the activity stops holding the view hierarchy.
   * Code that touches these views after this call must handle null.
   */
  @Override public void unbind(T target) {
    target.comefromTips = null;
    target.rlCommonTitle = null;
    target.verCode = null;
    target.login = null;
    target.tips = null;
    target.ivRightAction = null;
    target.rlRightAction = null;
    target.tvCsrName = null;
    target.voiceCounting = null;
    target.tvLeftAction = null;
    target.rlCustomWidget = null;
    target.tvRightAction = null;
    target.tvCsrNameHint = null;
    target.comefrom = null;
    target.phone = null;
    target.wxLogin = null;
    target.loginHint = null;
    target.counting = null;
    target.voiceCode = null;
    target.rlLeftAction = null;
    target.ivLeftAction = null;
  }
}
