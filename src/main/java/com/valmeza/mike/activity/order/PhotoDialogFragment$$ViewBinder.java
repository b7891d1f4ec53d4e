/*
 * Attaches the photo dialog's layout views to the fragment's fields and sends their clicks to the
 * fragment's handlers. bind looks up each required id in the source, casts the view to the field's
 * type and stores it. For clickable views it also installs a listener that calls the matching
 * method. unbind clears the same eight fields, so bind must run before the fragment uses any of
 * them.
 */
package com.valmeza.mike.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

// Generated code from Butter Knife. Do not modify!
public class PhotoDialogFragment$$ViewBinder<T extends com.valmeza.mike.activity.order.PhotoDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and this description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction' and method 'setRlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    // A debouncing listener drops a click that follows one just handled, so a quick double tap
    // runs the handler only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setRlLeftAction();
        }
      });
    // pic_num and text both call setOk, so tapping either the count or the label confirms the
    // selection.
    view = finder.findRequiredView(source, R.id.pic_num, "field 'picNum' and method 'setOk'");
    target.picNum = finder.castView(view, R.id.pic_num, "field 'picNum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setOk();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
    target.ivCheck = finder.castView(view, R.id.iv_check, "field 'ivCheck'");
    view = finder.findRequiredView(source, R.id.text, "field 'text' and method 'setOk'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setOk();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction' and method 'setRlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setRlRightAction();
        }
      });
    view = finder.findRequiredView(source, R.id.vp_photo, "field 'vpPhoto'");
    target.vpPhoto = finder.castView(view, R.id.vp_photo, "field 'vpPhoto'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field means the fragment holds no views once its layout is torn down,
    // and any later use of them fails.
    target.title = null;
    target.rlLeftAction = null;
    target.picNum = null;
    target.ivCheck = null;
    target.text = null;
    target.rlRightAction = null;
    target.vpPhoto = null;
    target.bottom = null;
  }
}
