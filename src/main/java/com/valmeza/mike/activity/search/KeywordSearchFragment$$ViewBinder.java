/*
 * Binds six views of a KeywordSearchFragment layout to its fields and routes their events to its
 * handler methods. bind looks each view up by id in the source and casts it into the target field.
 * It then attaches listeners: debounced clicks on clear-history, delete and cancel, editor actions
 * and text changes on etSearch, and item clicks on the list. searchBar gets a field but no
 * listener. unbind nulls the same six fields so the fragment keeps no views after its view is
 * destroyed.
 */
package com.valmeza.mike.activity.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class KeywordSearchFragment$$ViewBinder<T extends KeywordSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every one of these views must exist there.
    view = finder.findRequiredView(source, R.id.clearhistory, "field 'clearhistory' and method 'setClearhistory'");
    target.clearhistory = finder.castView(view, R.id.clearhistory, "field 'clearhistory'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // setClearhistory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setClearhistory();
      }
    });
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch', method 'setOnEditorActionListener', and method 'setEtSearchChange'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.setOnEditorActionListener(p0, p1, p2);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged is forwarded; the CharSequence is cast to Editable, which an
        // EditText's text is.
        target.setEtSearchChange(finder.<Editable>castParam(s, "onTextChanged", 0, "setEtSearchChange", 0));
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.search_bar, "field 'searchBar'");
    target.searchBar = finder.castView(view, R.id.search_bar, "field 'searchBar'");
    view = finder.findRequiredView(source, R.id.detele_etSearch, "field 'deteleEtSearch' and method 'setDeteleEtSearch'");
    target.deteleEtSearch = finder.castView(view, R.id.detele_etSearch, "field 'deteleEtSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setDeteleEtSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview' and method 'setListview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.setListview(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'setCancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setCancel();
      }
    });
  }

  /**
   * Nulls exactly the six fields set in bind; ButterKnife.unbind in the fragment's onDestroyView
   * leads here.
   */
  @Override public void unbind(T target) {
    target.clearhistory = null;
    target.etSearch = null;
    target.searchBar = null;
    target.deteleEtSearch = null;
    target.listview = null;
    target.cancel = null;
  }
}
