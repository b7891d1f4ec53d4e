// Stand-in for the app's calendar picker: hosts square's times-square CalendarPickerView and adds a given "today", per-day prices and a day-cell-created listener.
package com.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.DayViewAdapter;
import com.squareup.timessquare.DefaultDayViewAdapter;
import com.valmeza.tools.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Months, selection and ranges are the library picker's, which fills this view. The day cell of
 * the "today" given to init is marked as today (without one, the device's today stays marked),
 * and a day with a price from setDatePrice shows it under its number. The library picker is held
 * rather than extended because its init(Date, Date, Locale) would make init(min, max, null)
 * ambiguous.
 */
public class CalendarPickerView extends FrameLayout {

    /** Key format of the price map: the app's day format. */
    private final SimpleDateFormat priceDayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private final com.squareup.timessquare.CalendarPickerView picker;
    private Date today;
    private Map<String, Float> datePrice;
    private OnItemViewCreatedListener onItemViewCreatedListener;
    private int createdCellCount;

    /**
     * The library picker reads its own attributes from the same set; it does not take the id.
     */
    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new com.squareup.timessquare.CalendarPickerView(context, attrs);
        picker.setId(View.NO_ID);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final DayViewAdapter defaultDayViewAdapter = new DefaultDayViewAdapter();
        picker.setCustomDayView(new DayViewAdapter() {
            @Override
            public void makeCellView(CalendarCellView parent) {
                defaultDayViewAdapter.makeCellView(parent);
                if (onItemViewCreatedListener != null) {
                    onItemViewCreatedListener.onItemViewCreated(createdCellCount, parent);
                }
                createdCellCount++;
            }
        });
        List<CalendarCellDecorator> decorators = new ArrayList<CalendarCellDecorator>();
        decorators.add(new CalendarCellDecorator() {
            @Override
            public void decorate(CalendarCellView cellView, Date date) {
                decorateCell(cellView, date);
            }
        });
        picker.setDecorators(decorators);
    }

    /**
     * The library's init(minDate, maxDate), with the day to mark as today (null: the device's).
     */
    public FluentInitializer init(Date minDate, Date maxDate, Date today) {
        this.today = today;
        createdCellCount = 0;
        return new FluentInitializer(picker.init(minDate, maxDate));
    }

    public List<Date> getSelectedDates() {
        return picker.getSelectedDates();
    }

    /**
     * Prices by day, keyed yyyyMMdd; a day without a price shows only its number. Redraws the
     * months.
     */
    public void setDatePrice(Map<String, Float> datePrice) {
        this.datePrice = datePrice;
        picker.setDecorators(picker.getDecorators());
    }

    /**
     * Called with each day cell as the picker makes it, numbered in the order they are made.
     */
    public void setOnItemViewCreatedListener(OnItemViewCreatedListener listener) {
        this.onItemViewCreatedListener = listener;
    }

    private void decorateCell(CalendarCellView cellView, Date date) {
        if (today != null) {
            cellView.setToday(TimeUtil.isSameDate(date, today));
        }
        if (datePrice != null) {
            Float price = datePrice.get(priceDayFormat.format(date));
            if (price != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                String amount = price == Math.floor(price) ? String.valueOf(price.intValue()) : String.valueOf(price);
                cellView.getDayOfMonthTextView().setText(calendar.get(Calendar.DAY_OF_MONTH) + "\n¥" + amount);
            }
        }
    }

    /**
     * The library's range selection mode, by the same name.
     */
    public enum SelectionMode {
        RANGE
    }

    /**
     * Passes the settings on to the library picker's initializer.
     */
    public static final class FluentInitializer {

        private final com.squareup.timessquare.CalendarPickerView.FluentInitializer initializer;

        FluentInitializer(com.squareup.timessquare.CalendarPickerView.FluentInitializer initializer) {
            this.initializer = initializer;
        }

        public FluentInitializer inMode(SelectionMode mode) {
            initializer.inMode(com.squareup.timessquare.CalendarPickerView.SelectionMode.valueOf(mode.name()));
            return this;
        }

        /**
         * Null selects nothing.
         */
        public FluentInitializer withSelectedDates(Collection<Date> selectedDates) {
            initializer.withSelectedDates(selectedDates == null ? Collections.<Date>emptyList() : selectedDates);
            return this;
        }
    }

    public interface OnItemViewCreatedListener {
        void onItemViewCreated(int position, View view);
    }
}
