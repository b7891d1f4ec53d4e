/*
 * Copies the views of a RoomDetailRegularFragment's root into its fields and wires two listeners,
 * one for clicks on the book button and one for taps on the room strip. Each view is looked up by
 * id with findRequiredView and then cast to the field's type. The quoted description names the
 * field or method, and a failed lookup or cast reports it. bind has to run before the fragment
 * touches any of these fields, and unbind clears them again.
 */
package com.valmeza.mike.activity.hotel.HotelDetailFragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class RoomDetailRegularFragment$$ViewBinder<T extends RoomDetailRegularFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Steps run in the order shown, and the first id that cannot be found stops the binding. Any
   * field after that point is left unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // No castView here, because the bottomLine field is a plain View.
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    // This id feeds both a field and a click method, so the same view is used for the field and
    // for the listener.
    view = finder.findRequiredView(source, R.id.create_style_room, "field 'createStyleRoom' and method 'setCreateStyleRoom'");
    target.createStyleRoom = finder.castView(view, R.id.create_style_room, "field 'createStyleRoom'");
    // A DebouncingOnClickListener drops a click that comes right after another one, which keeps a
    // double tap from calling setCreateStyleRoom twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setCreateStyleRoom();
      }
    });
    view = finder.findRequiredView(source, R.id.yuan, "field 'yuan'");
    target.yuan = finder.castView(view, R.id.yuan, "field 'yuan'");
    view = finder.findRequiredView(source, R.id.room_bg, "field 'roomBg'");
    target.roomBg = finder.castView(view, R.id.room_bg, "field 'roomBg'");
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
    view = finder.findRequiredView(source, R.id.choose_room, "field 'chooseRoom'");
    target.chooseRoom = finder.castView(view, R.id.choose_room, "field 'chooseRoom'");
    view = finder.findRequiredView(source, R.id.roomfacilitiesview, "field 'roomfacilitiesview'");
    target.roomfacilitiesview = finder.castView(view, R.id.roomfacilitiesview, "field 'roomfacilitiesview'");
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    view = finder.findRequiredView(source, R.id.mike_money, "field 'mikeMoney'");
    target.mikeMoney = finder.castView(view, R.id.mike_money, "field 'mikeMoney'");
    view = finder.findRequiredView(source, R.id.lv_room, "field 'lvRoom' and method 'setLvRoom'");
    target.lvRoom = finder.castView(view, R.id.lv_room, "field 'lvRoom'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.setLvRoom(p0, p1, p2, p3);
      }
    });
  }

  /**
   * Every bound field is set to null, in the same order as bind. The listeners stay on the views,
   * which go away with the layout.
   */
  @Override public void unbind(T target) {
    target.tvCsrName = null;
    target.top = null;
    target.bottomLine = null;
    target.ivLeftAction = null;
    target.rlCustomWidget = null;
    target.tvRightAction = null;
    target.ivRightAction = null;
    target.rlCommonTitle = null;
    target.rlRightAction = null;
    target.money = null;
    target.bottom = null;
    target.tvCsrNameHint = null;
    target.createStyleRoom = null;
    target.yuan = null;
    target.roomBg = null;
    target.tvLeftAction = null;
    target.chooseRoom = null;
    target.roomfacilitiesview = null;
    target.rlLeftAction = null;
    target.mikeMoney = null;
    target.lvRoom = null;
  }
}
