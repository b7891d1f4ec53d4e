/*
 * Connects an AdvancedSearchFragment's views to its fields and sends their events back to its
 * handler methods. bind looks up each view by resource id under source and stores it in the
 * matching field. It attaches a listener to each view that carries events: a debounced click on
 * tvSearch, checked-change listeners on the area-type buttons, and item-click listeners on the two
 * list views. unbind clears every field that bind set, so fields are only valid between the two
 * calls.
 */
package com.valmeza.mike.activity.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

/**
 * T is bounded to AdvancedSearchFragment so bind can write that fragment's package-visible fields
 * and call its handler methods directly.
 */
public class AdvancedSearchFragment$$ViewBinder<T extends com.valmeza.mike.activity.search.AdvancedSearchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through finder with a quoted description that names the field or method in
   * the error raised when the id is missing, so the layout must contain all 24 ids used here. The
   * local view is reused for every lookup, so each listener is attached before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'setTvSearch'");
    target.tvSearch = finder.castView(view, R.id.tvSearch, "field 'tvSearch'");
    // DebouncingOnClickListener filters clicks that arrive in quick succession before calling
    // doClick, which forwards to setTvSearch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTvSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_common_title, "field 'rlCommonTitle'");
    target.rlCommonTitle = finder.castView(view, R.id.rl_common_title, "field 'rlCommonTitle'");
    view = finder.findRequiredView(source, R.id.field_college, "field 'fieldCollege' and method 'setFieldCollege'");
    // findRequiredView returns a plain View, so the cast to CompoundButton is needed before a
    // checked-change listener can be attached; the layout must give this id a CompoundButton.
    target.fieldCollege = finder.castView(view, R.id.field_college, "field 'fieldCollege'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        // The checked flag p1 is not forwarded, so setFieldCollege runs whenever the button
        // changes state, both when it is unchecked and when it is checked; the other area-type
        // buttons below follow the same pattern.
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.setFieldCollege();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    target.rlCustomWidget = finder.castView(view, R.id.rl_custom_widget, "field 'rlCustomWidget'");
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'ivLeftAction'");
    target.ivLeftAction = finder.castView(view, R.id.iv_left_action, "field 'ivLeftAction'");
    view = finder.findRequiredView(source, R.id.field_hospital, "field 'fieldHospital' and method 'setFieldHospital'");
    target.fieldHospital = finder.castView(view, R.id.field_hospital, "field 'fieldHospital'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.setFieldHospital();
        }
      });
    view = finder.findRequiredView(source, R.id.field_airport, "field 'fieldAirport' and method 'setFieldAirport'");
    target.fieldAirport = finder.castView(view, R.id.field_airport, "field 'fieldAirport'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.setFieldAirport();
        }
      });
    view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.searchLayout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.field_near, "field 'fieldNear' and method 'setFieldNear'");
    target.fieldNear = finder.castView(view, R.id.field_near, "field 'fieldNear'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.setFieldNear();
        }
      });
    view = finder.findRequiredView(source, R.id.llContent, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.llContent, "field 'llContent'");
    view = finder.findRequiredView(source, R.id.rl_right_action, "field 'rlRightAction'");
    target.rlRightAction = finder.castView(view, R.id.rl_right_action, "field 'rlRightAction'");
    view = finder.findRequiredView(source, R.id.tv_csr_name, "field 'tvCsrName'");
    target.tvCsrName = finder.castView(view, R.id.tv_csr_name, "field 'tvCsrName'");
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'rlLeftAction'");
    target.rlLeftAction = finder.castView(view, R.id.rl_left_action, "field 'rlLeftAction'");
    view = finder.findRequiredView(source, R.id.field_business_circle, "field 'fieldBusinessCircle' and method 'setFieldBusinessCircle'");
    target.fieldBusinessCircle = finder.castView(view, R.id.field_business_circle, "field 'fieldBusinessCircle'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.setFieldBusinessCircle();
        }
      });
    view = finder.findRequiredView(source, R.id.rgAreaType, "field 'rgAreaType'");
    target.rgAreaType = finder.castView(view, R.id.rgAreaType, "field 'rgAreaType'");
    view = finder.findRequiredView(source, R.id.iv_right_action, "field 'ivRightAction'");
    target.ivRightAction = finder.castView(view, R.id.iv_right_action, "field 'ivRightAction'");
    view = finder.findRequiredView(source, R.id.field_scene, "field 'fieldScene' and method 'setFieldScene'");
    target.fieldScene = finder.castView(view, R.id.field_scene, "field 'fieldScene'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.setFieldScene();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    target.tvCsrNameHint = finder.castView(view, R.id.tv_csr_name_hint, "field 'tvCsrNameHint'");
    view = finder.findRequiredView(source, R.id.field_district, "field 'fieldDistrict' and method 'setFieldDistrict'");
    target.fieldDistrict = finder.castView(view, R.id.field_district, "field 'fieldDistrict'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.setFieldDistrict();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_left_action, "field 'tvLeftAction'");
    target.tvLeftAction = finder.castView(view, R.id.tv_left_action, "field 'tvLeftAction'");
    view = finder.findRequiredView(source, R.id.content_listview, "field 'contentListview' and method 'setContentListview'");
    // The cast to AdapterView allows an item-click listener; all four click arguments pass
    // straight through, and setContentListview reads only the position.
    target.contentListview = finder.castView(view, R.id.content_listview, "field 'contentListview'");
    ((AdapterView) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.setContentListview(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_right_action, "field 'tvRightAction'");
    target.tvRightAction = finder.castView(view, R.id.tv_right_action, "field 'tvRightAction'");
    view = finder.findRequiredView(source, R.id.lvSubwayStation, "field 'lvSubwayStation' and method 'setLvSubwayStation'");
    target.lvSubwayStation = finder.castView(view, R.id.lvSubwayStation, "field 'lvSubwayStation'");
    ((AdapterView) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // Station taps go to setLvSubwayStation, which reads the tapped row by position from the
        // station adapter.
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.setLvSubwayStation(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.field_subway, "field 'fieldSubway' and method 'setFieldSubway'");
    target.fieldSubway = finder.castView(view, R.id.field_subway, "field 'fieldSubway'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.setFieldSubway();
        }
      });
  }

  /**
   * Clears each of the 24 fields set in bind so the fragment drops its references to the views;
   * the listeners attached in bind stay on the views and are not removed here.
   */
  @Override public void unbind(T target) {
    target.tvSearch = null;
    target.rlCommonTitle = null;
    target.fieldCollege = null;
    target.rlCustomWidget = null;
    target.ivLeftAction = null;
    target.fieldHospital = null;
    target.fieldAirport = null;
    target.searchLayout = null;
    target.fieldNear = null;
    target.llContent = null;
    target.rlRightAction = null;
    target.tvCsrName = null;
    target.rlLeftAction = null;
    target.fieldBusinessCircle = null;
    target.rgAreaType = null;
    target.ivRightAction = null;
    target.fieldScene = null;
    target.tvCsrNameHint = null;
    target.fieldDistrict = null;
    target.tvLeftAction = null;
    target.contentListview = null;
    target.tvRightAction = null;
    target.lvSubwayStation = null;
    target.fieldSubway = null;
  }
}
