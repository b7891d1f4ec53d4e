/*
 * Connects HomeFragment's view fields and click handlers to an inflated view tree. bind looks up
 * each id in source through the Finder, casts the view to the field's declared type and stores it
 * on target. For seven of the views it also attaches a click listener that calls the matching
 * HomeFragment method. unbind sets the same fields back to null so the fragment stops holding
 * views once its view is gone. bind must run before any code reads these fields; HomeFragment
 * calls ButterKnife.bind in onCreateView right after inflating its layout.
 */
package com.valmeza.mike.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;
import com.valmeza.mike.view.viewflow.CircleFlowIndicator;
import com.valmeza.mike.view.viewflow.ViewFlow;

/**
 * Fields are assigned directly on target, so every bound field must be visible from this package;
 * a private field in HomeFragment would not compile here. T also allows a subclass of HomeFragment
 * to reuse this binder.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each lookup overwrites it before the cast and any
    // listener use it.
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is not
    // under source. A layout missing any of these ids therefore breaks binding instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.search_iv, "field 'searchIv'");
    // castView converts to the type of the field being assigned. A view of a different class fails
    // with the same description in the error message.
    target.searchIv = finder.castView(view, R.id.search_iv, "field 'searchIv'");
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view = finder.findRequiredView(source, R.id.tv_start_week, "field 'tvStartWeek'");
    target.tvStartWeek = finder.castView(view, R.id.tv_start_week, "field 'tvStartWeek'");
    view = finder.findRequiredView(source, R.id.indicator_layout, "field 'indicatorLayout'");
    target.indicatorLayout = finder.castView(view, R.id.indicator_layout, "field 'indicatorLayout'");
    // The description names both a field and a method because this view also gets a click
    // listener. The listener is set on the same view object that was just cast and stored.
    view = finder.findRequiredView(source, R.id.rl_promo, "field 'rlPromo' and method 'setRlPromo'");
    target.rlPromo = finder.castView(view, R.id.rl_promo, "field 'rlPromo'");
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has run on the main thread, so a fast double tap reaches setRlPromo only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setRlPromo();
      }
    });
    view = finder.findRequiredView(source, R.id.promo_iv, "field 'promoIv'");
    target.promoIv = finder.castView(view, R.id.promo_iv, "field 'promoIv'");
    view = finder.findRequiredView(source, R.id.tv_end_day, "field 'tvEndDay'");
    target.tvEndDay = finder.castView(view, R.id.tv_end_day, "field 'tvEndDay'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // No cast is needed because the line field is declared as a plain View.
    target.line = view;
    view = finder.findRequiredView(source, R.id.ll_shortcut, "field 'llShortcut'");
    target.llShortcut = finder.castView(view, R.id.ll_shortcut, "field 'llShortcut'");
    view = finder.findRequiredView(source, R.id.tv_start_day, "field 'tvStartDay'");
    target.tvStartDay = finder.castView(view, R.id.tv_start_day, "field 'tvStartDay'");
    // This handler passes the clicked view through to onClick, which counts taps for the hidden
    // debug-panel gesture.
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName' and method 'onClick'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.date_iv, "field 'dateIv'");
    target.dateIv = finder.castView(view, R.id.date_iv, "field 'dateIv'");
    view = finder.findRequiredView(source, R.id.viewflow, "field 'viewflow'");
    target.viewflow = finder.castView(view, R.id.viewflow, "field 'viewflow'");
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    view = finder.findRequiredView(source, R.id.rl_city, "field 'rlCity'");
    target.rlCity = finder.castView(view, R.id.rl_city, "field 'rlCity'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'setBtnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setBtnSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.view_search, "field 'viewSearch'");
    target.viewSearch = finder.castView(view, R.id.view_search, "field 'viewSearch'");
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    // setLocate flags a manual relocation and starts a new location fix. The flag makes the next
    // district result replace the selected city.
    view = finder.findRequiredView(source, R.id.locate, "field 'locate' and method 'setLocate'");
    target.locate = finder.castView(view, R.id.locate, "field 'locate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setLocate();
      }
    });
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    view = finder.findRequiredView(source, R.id.tv_hotelcount, "field 'tvHotelcount'");
    target.tvHotelcount = finder.castView(view, R.id.tv_hotelcount, "field 'tvHotelcount'");
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.rl_date, "field 'rlDate' and method 'setRlDate'");
    target.rlDate = finder.castView(view, R.id.rl_date, "field 'rlDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setRlDate();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_week, "field 'tvEndWeek'");
    target.tvEndWeek = finder.castView(view, R.id.tv_end_week, "field 'tvEndWeek'");
    view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'setLlCity'");
    target.llCity = finder.castView(view, R.id.ll_city, "field 'llCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setLlCity();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    // rl_search and btn_search both open the hotel list, through setRlSearch and setBtnSearch
    // respectively.
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'setRlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setRlSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    view = finder.findRequiredView(source, R.id.tv_promocount, "field 'tvPromocount'");
    target.tvPromocount = finder.castView(view, R.id.tv_promocount, "field 'tvPromocount'");
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.ll_hotelcount, "field 'llHotelcount'");
    target.llHotelcount = finder.castView(view, R.id.ll_hotelcount, "field 'llHotelcount'");
  }

  /**
   * unbind only clears the fields; listeners stay on the views and go away with the view tree.
   * After this call, any HomeFragment code that runs from an async callback must check getView()
   * or the field for null before touching a view.
   */
  @Override public void unbind(T target) {
    target.searchIv = null;
    target.rlRightAction = null;
    target.tvStartWeek = null;
    target.indicatorLayout = null;
    target.rlPromo = null;
    target.promoIv = null;
    target.tvEndDay = null;
    target.line = null;
    target.llShortcut = null;
    target.tvStartDay = null;
    target.tvCsrName = null;
    target.dateIv = null;
    target.viewflow = null;
    target.ivLeftAction = null;
    target.rlCustomWidget = null;
    target.rlCity = null;
    target.btnSearch = null;
    target.viewSearch = null;
    target.tvCsrNameHint = null;
    target.locate = null;
    target.rl = null;
    target.rlCommonTitle = null;
    target.tvHotelcount = null;
    target.tvLeftAction = null;
    target.indicator = null;
    target.rlDate = null;
    target.tvEndWeek = null;
    target.llCity = null;
    target.tvRightAction = null;
    target.rlSearch = null;
    target.rlLeftAction = null;
    target.tvPromocount = null;
    target.ivRightAction = null;
    target.tvCity = null;
    target.llHotelcount = null;
  }
}
