/*
 * Connects the views of an inflated online-pay layout to the package-visible fields of an
 * OnlinePayView, and later clears them. bind looks up each id in source, casts it into the
 * matching field and makes a tap on the add-person image call setAddPerson. unbind sets the same
 * six fields back to null.
 */
package com.valmeza.mike.activity.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class OnlinePayView$$ViewBinder<T extends OnlinePayView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so the
    // layout must contain every id bound here; castView likewise reports a view of the wrong
    // widget type.
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
    target.phoneNum = (EditText) finder.castView(view, R.id.phoneNum, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.important_hint, "field 'importantHint'");
    target.importantHint = (TextView) finder.castView(view, R.id.important_hint, "field 'importantHint'");
    view = finder.findRequiredView(source, R.id.bottom_hint_view, "field 'bottomHintView'");
    target.bottomHintView = (LinearLayout) finder.castView(view, R.id.bottom_hint_view, "field 'bottomHintView'");
    view = finder.findRequiredView(source, R.id.ll_pay, "field 'llPay'");
    target.llPay = (LinearLayout) finder.castView(view, R.id.ll_pay, "field 'llPay'");
    view = finder.findRequiredView(source, R.id.add_person, "field 'addPerson' and method 'setAddPerson'");
    target.addPerson = (ImageView) finder.castView(view, R.id.add_person, "field 'addPerson'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap runs setAddPerson once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddPerson();
      }
    });
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = (EditText) finder.castView(view, R.id.userName, "field 'userName'");
  }

  @Override
  public void unbind(T target) {
    // Once the fields are null, the target must not touch these views again.
    target.phoneNum = null;
    target.importantHint = null;
    target.bottomHintView = null;
    target.llPay = null;
    target.addPerson = null;
    target.userName = null;
  }
}
