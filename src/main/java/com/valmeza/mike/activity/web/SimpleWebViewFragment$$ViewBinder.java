/*
 * Wires the fragment's title-bar views and web view into its fields and routes the two title
 * buttons to its click methods. bind must run before those fields are read, and unbind clears them
 * again.
 */
package com.valmeza.mike.activity.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.valmeza.mike.R;

public class SimpleWebViewFragment$$ViewBinder<T extends com.valmeza.mike.activity.web.SimpleWebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // the layout, so a layout missing any of these views stops binding here.
    view = finder.findRequiredView(source, R.id.title_right_image, "field 'titleRightImage'");
    target.titleRightImage = finder.castView(view, R.id.title_right_image, "field 'titleRightImage'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.title_right_btname, "field 'titleRightBtname'");
    target.titleRightBtname = finder.castView(view, R.id.title_right_btname, "field 'titleRightBtname'");
    view = finder.findRequiredView(source, R.id.simple_webview, "field 'simpleWebview'");
    target.simpleWebview = finder.castView(view, R.id.simple_webview, "field 'simpleWebview'");
    view = finder.findRequiredView(source, R.id.title_right_bt, "method 'setTitleRightBt'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap calls setTitleRightBt once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTitleRightBt();
      }
    });
    view = finder.findRequiredView(source, R.id.title_left_bt, "method 'setTitleLeftBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setTitleLeftBt();
      }
    });
  }

  /**
   * Only the four view fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.titleRightImage = null;
    target.titleName = null;
    target.titleRightBtname = null;
    target.simpleWebview = null;
  }
}
