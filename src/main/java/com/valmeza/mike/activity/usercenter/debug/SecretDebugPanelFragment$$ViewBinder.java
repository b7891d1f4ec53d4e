/*
 * Connects the SecretDebugPanelFragment layout to the fragment's fields and to one click handler.
 * bind looks up each required view by id, casts it to the type of the matching field, and stores
 * it on the target. The jsWebView view gets no field; it only receives a click listener that calls
 * setJsWebView. unbind clears the seven fields once the fragment's views are gone.
 */
package com.valmeza.mike.activity.usercenter.debug;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;
import com.valmeza.mike.view.ShSwitchView;

public class SecretDebugPanelFragment$$ViewBinder<T extends com.valmeza.mike.activity.usercenter.debug.SecretDebugPanelFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source
    // view, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.confirmUrl, "field 'confirmUrl'");
    target.confirmUrl = finder.castView(view, R.id.confirmUrl, "field 'confirmUrl'");
    view = finder.findRequiredView(source, R.id.switcher2, "field 'switcher2'");
    target.switcher2 = finder.castView(view, R.id.switcher2, "field 'switcher2'");
    view = finder.findRequiredView(source, R.id.switcher1, "field 'switcher1'");
    target.switcher1 = finder.castView(view, R.id.switcher1, "field 'switcher1'");
    view = finder.findRequiredView(source, R.id.ll_10error, "field 'll10error'");
    target.ll10error = finder.castView(view, R.id.ll_10error, "field 'll10error'");
    view = finder.findRequiredView(source, R.id.tvlooklast10logmsg, "field 'tvlooklast10logmsg'");
    target.tvlooklast10logmsg = finder.castView(view, R.id.tvlooklast10logmsg, "field 'tvlooklast10logmsg'");
    view = finder.findRequiredView(source, R.id.webChange, "field 'webChange'");
    target.webChange = finder.castView(view, R.id.webChange, "field 'webChange'");
    view = finder.findRequiredView(source, R.id.customHttpAddress, "field 'customHttpAddress'");
    target.customHttpAddress = finder.castView(view, R.id.customHttpAddress, "field 'customHttpAddress'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a double tap opens the web page
    // once rather than pushing two fragments.
    view = finder.findRequiredView(source, R.id.jsWebView, "method 'setJsWebView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setJsWebView();
        }
      });
  }

  /**
   * The listener on jsWebView is left attached; only the field references are dropped, so the
   * fragment stops pointing at views after they are destroyed.
   */
  @Override public void unbind(T target) {
    target.confirmUrl = null;
    target.switcher2 = null;
    target.switcher1 = null;
    target.ll10error = null;
    target.tvlooklast10logmsg = null;
    target.webChange = null;
    target.customHttpAddress = null;
  }
}
