/*
 * Connects CityListFragment's layout views to its fields and handlers. bind looks up seven
 * required views by id in the source and casts each into the matching fragment field. It then
 * attaches a debounced click listener to the locate label and an item-click listener to the
 * hot-city grid, and both forward to the fragment's own methods. unbind clears the same seven
 * fields, so bind must run before the fields are read.
 */
package com.valmeza.mike.activity.hotel;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class CityListFragment$$ViewBinder<T extends CityListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view found here serves as both the field and the click target, so its listener is
    // attached right after the cast.
    view = finder.findRequiredView(source, R.id.locatecity, "field 'tvLocate' and method 'setLocatecity'");
    target.tvLocate = finder.castView(view, R.id.locatecity, "field 'tvLocate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setLocatecity();
      }
    });
    // The grid is used as an AdapterView to receive item clicks, and all four click arguments pass
    // unchanged to the fragment's handler.
    view = finder.findRequiredView(source, R.id.hotcities, "field 'hotcities' and method 'setOnHotCitiesItemClickListener'");
    target.hotcities = finder.castView(view, R.id.hotcities, "field 'hotcities'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3) {
          target.setOnHotCitiesItemClickListener(
            p0,
            p1,
            p2,
            p3
          );
        }
      });
    view = finder.findRequiredView(source, R.id.wrongcityhint, "field 'wrongcityhint'");
    target.wrongcityhint = finder.castView(view, R.id.wrongcityhint, "field 'wrongcityhint'");
    view = finder.findRequiredView(source, R.id.textview1, "field 'textview1'");
    target.textview1 = finder.castView(view, R.id.textview1, "field 'textview1'");
    view = finder.findRequiredView(source, R.id.city_list, "field 'cityList'");
    target.cityList = finder.castView(view, R.id.city_list, "field 'cityList'");
    view = finder.findRequiredView(source, R.id.cityLetterListView, "field 'cityLetterListView'");
    target.cityLetterListView = finder.castView(view, R.id.cityLetterListView, "field 'cityLetterListView'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no reference to a destroyed layout; the
   * listeners are left on the views.
   */
  @Override public void unbind(T target) {
    target.tvLocate = null;
    target.hotcities = null;
    target.wrongcityhint = null;
    target.textview1 = null;
    target.cityList = null;
    target.cityLetterListView = null;
    target.textView2 = null;
  }
}
