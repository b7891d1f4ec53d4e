/*
 * Binds CalendarViewFragment's title, calendar, back and confirm views with ButterKnife and routes
 * back and confirm clicks to setBack and setConfirm. All four views are required. unbind nulls
 * every field, which lets the fragment detect that its view is gone.
 */
package com.valmeza.mike.activity.hotel;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calendar.view.CalendarPickerView;
import com.valmeza.mike.R;

public class CalendarViewFragment$$ViewBinder<T extends CalendarViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.calendar_view, "field 'calendarView'");
    target.calendarView = (CalendarPickerView) finder.castView(view, R.id.calendar_view, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = (ImageButton) finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores further clicks until the main thread posts its reset, so a
    // quick double tap calls setBack only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setBack();
        }
      });
    // Confirm is wired the same way, so the fragment's @OnClick methods are reached through these
    // listeners.
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'setConfirm'");
    target.confirm = (TextView) finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setConfirm();
        }
      });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.calendarView = null;
    target.back = null;
    target.confirm = null;
  }
}
