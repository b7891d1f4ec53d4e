/*
 * Connects the views of the settings layout to AppSettingFragment's fields and handlers. bind
 * looks up each view by id and casts it to the field's type. It attaches debounced click listeners
 * for logout, update check and about, and checked-change listeners for the two toggles, each
 * forwarding to the matching fragment method. unbind nulls the fields again, and the fragment
 * calls it from onDestroyView.
 */
package com.valmeza.mike.activity.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class AppSettingFragment$$ViewBinder<T extends AppSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the description string when the id is
    // missing from the inflated layout. Every view in this method is found that way except
    // about_mike.
    view = (View) finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
    view = (View) finder.findRequiredView(source, R.id.log_out, "field 'logOut' and method 'setLogOut'");
    target.logOut = finder.castView(view, R.id.log_out, "field 'logOut'");
    // The debouncing listener ignores repeat clicks that arrive before the current one has been
    // handled, so a quick double tap opens one logout dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.setLogOut();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    view = (View) finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    view = (View) finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    // The description names both the field and the method because one lookup serves the field
    // assignment and the listener below.
    view = (View) finder.findRequiredView(source, R.id.reminder_message, "field 'reminderMessage' and method 'setReminderMessage'");
    target.reminderMessage = finder.castView(view, R.id.reminder_message, "field 'reminderMessage'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        target.setReminderMessage(p0, p1);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    // Same wiring as reminder_message, but the events go to setBroadcastMessage.
    view = (View) finder.findRequiredView(source, R.id.broadcast_message, "field 'broadcastMessage' and method 'setBroadcastMessage'");
    target.broadcastMessage = finder.castView(view, R.id.broadcast_message, "field 'broadcastMessage'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        target.setBroadcastMessage(p0, p1);
      }
    });
    // The update row is a layout, not a button, but any view takes a click listener. A debounced
    // tap starts one Umeng check.
    view = (View) finder.findRequiredView(source, R.id.check_update, "field 'checkUpdate' and method 'setCheckUpdate'");
    target.checkUpdate = finder.castView(view, R.id.check_update, "field 'checkUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.setCheckUpdate();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.weixin_bind, "field 'weixinBind'");
    target.weixinBind = finder.castView(view, R.id.weixin_bind, "field 'weixinBind'");
    view = (View) finder.findRequiredView(source, R.id.weixin_bind_state, "field 'weixinBindState'");
    target.weixinBindState = finder.castView(view, R.id.weixin_bind_state, "field 'weixinBindState'");
    view = (View) finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = (View) finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    view = (View) finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    view = (View) finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = finder.castView(view, R.id.version, "field 'version'");
    view = (View) finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
    view = (View) finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    // about_mike has no field, and the lookup may return null. Its click listener is attached only
    // when the view exists, so a layout without it still binds.
    view = (View) finder.findOptionalView(source, R.id.about_mike, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setAboutMike();
        }
      });
    }
  }

  /**
   * Clears exactly the fields that bind assigned. Listeners already set on the views are left in
   * place.
   */
  @Override
  public void unbind(T target) {
    target.ivLeftAction = null;
    target.logOut = null;
    target.tvRightAction = null;
    target.rlLeftAction = null;
    target.rlCustomWidget = null;
    target.reminderMessage = null;
    target.rlCommonTitle = null;
    target.broadcastMessage = null;
    target.checkUpdate = null;
    target.weixinBind = null;
    target.weixinBindState = null;
    target.tvCsrName = null;
    target.tvCsrNameHint = null;
    target.ivRightAction = null;
    target.version = null;
    target.tvLeftAction = null;
    target.rlRightAction = null;
  }
}
