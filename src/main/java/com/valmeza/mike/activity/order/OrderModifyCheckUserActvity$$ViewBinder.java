/*
 * Connects OrderModifyCheckUserActvity to its layout. bind finds five required views by id, casts
 * them and stores them on target. It routes clicks on ok to onOkClick and clicks on add_person to
 * onAdd_personClick. unbind clears the same five fields. A missing or mistyped view makes bind
 * fail with the quoted description.
 */
package com.valmeza.mike.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valmeza.mike.R;

public class OrderModifyCheckUserActvity$$ViewBinder<T extends OrderModifyCheckUserActvity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_contact_name, "field 'order_contact_name'");
    target.order_contact_name = (EditText) finder.castView(view, R.id.order_contact_name, "field 'order_contact_name'");
    view = finder.findRequiredView(source, R.id.order_contact_phone, "field 'order_contact_phone'");
    target.order_contact_phone = (EditText) finder.castView(view, R.id.order_contact_phone, "field 'order_contact_phone'");
    view = finder.findRequiredView(source, R.id.userName2, "field 'userName2'");
    target.userName2 = (EditText) finder.castView(view, R.id.userName2, "field 'userName2'");
    // view is reused for each lookup, so each listener attaches to the view found just before it.
    // The debouncing listener ignores a repeat tap right after the first, so one quick double tap
    // triggers one call.
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'onOkClick'");
    target.ok = (Button) finder.castView(view, R.id.ok, "field 'ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOkClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_person, "field 'add_person' and method 'onAdd_personClick'");
    target.add_person = (TextView) finder.castView(view, R.id.add_person, "field 'add_person'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAdd_personClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.order_contact_name = null;
    target.order_contact_phone = null;
    target.userName2 = null;
    target.ok = null;
    target.add_person = null;
  }
}
