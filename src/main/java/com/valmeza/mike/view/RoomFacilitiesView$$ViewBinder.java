/*
 * Binds the ten view fields of a RoomFacilitiesView to the views found under a source, and unbind
 * sets the same ten back to null. Each lookup uses findRequiredView, which in ButterKnife fails
 * with the quoted field description when the id is missing. castView then converts the view to the
 * field's declared type, such as MyGridView for bedMsg or ContentsBar for styleBar.
 */
package com.valmeza.mike.view;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmeza.mike.R;

public class RoomFacilitiesView$$ViewBinder<T extends com.valmeza.mike.view.RoomFacilitiesView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bed_msg, "field 'bedMsg'");
    target.bedMsg = finder.castView(view, R.id.bed_msg, "field 'bedMsg'");
    view = finder.findRequiredView(source, R.id.style_room_bg, "field 'styleRoomBg'");
    target.styleRoomBg = finder.castView(view, R.id.style_room_bg, "field 'styleRoomBg'");
    // line1, line2 and line3 are plain View fields, so they are assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.ll_room_hint, "field 'llRoomHint'");
    target.llRoomHint = finder.castView(view, R.id.ll_room_hint, "field 'llRoomHint'");
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.style_bar, "field 'styleBar'");
    target.styleBar = finder.castView(view, R.id.style_bar, "field 'styleBar'");
    view = finder.findRequiredView(source, R.id.roomtejia, "field 'roomtejia'");
    target.roomtejia = finder.castView(view, R.id.roomtejia, "field 'roomtejia'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.bed_icon, "field 'bedIcon'");
    target.bedIcon = finder.castView(view, R.id.bed_icon, "field 'bedIcon'");
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line3 = view;
  }

  /**
   * Clears exactly the fields that bind set, so the target stops holding the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.bedMsg = null;
    target.styleRoomBg = null;
    target.line1 = null;
    target.llRoomHint = null;
    target.line2 = null;
    target.styleBar = null;
    target.roomtejia = null;
    target.text = null;
    target.bedIcon = null;
    target.line3 = null;
  }
}
