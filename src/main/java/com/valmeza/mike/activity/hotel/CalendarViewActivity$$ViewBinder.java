/*
 * Fills three view fields of a CalendarViewActivity from a view source by resource id, and unbind
 * clears the same three fields back to null.
 */
package com.valmeza.mike.activity.hotel;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calendar.view.CalendarPickerView;
import com.valmeza.mike.R;

public class CalendarViewActivity$$ViewBinder<T extends CalendarViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view = finder.findRequiredView(source, R.id.calendar_view, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendar_view, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
  }

  @Override public void unbind(T target) {
    target.confirm = null;
    target.calendarView = null;
    target.back = null;
  }
}
