/*
 * Shows a popup strip of selectable days, built from a sync time that is moved back six hours when
 * it falls before 06:00. Each day becomes a map of display strings in data, built by setDateInfo
 * from the shared working calendar c, while baseDayY and curDayY hold epoch day numbers that mark
 * where the list starts. init, init(String) and updateAdapter rebuild data, replace the adapter,
 * restore selectedPosition and notify the listener. DateSelectAdapter draws each day and fades the
 * ones farther from the selection. Call setOnDismissListener and setLayoutOffset before the first
 * show, since show builds the popup only once.
 */
package com.valmeza.mike.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.nineoldandroids.view.ViewHelper;

import java.security.InvalidParameterException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateSelector implements AdapterView.OnItemSelectedListener {

    /**
     * Keys of each per-day map in data, which is the list handed to OnDateSelectedListener.
     */
    public static final String DATE = "date";
    public static final String BASE_DAY = "base_day";
    public static final String TOTAL_DAY = "total_day";
    public static final String MONTH = "month";
    public static final String DAY_M = "dayM";
    public static final String DAY_Y = "dayY";
    public static final String WEEK = "week";
    public static final String FORMAT_DATE = "format_date";
    public static final String FORMAT_DAY = "format_day";
    public static final String FORMAT_MONTH = "format_month";
    public static final String NEARBY = "nearby";
    /**
     * Times earlier than this hour are shifted back by this many hours, so 03:00 on a day becomes
     * 21:00 of the day before and is listed as that day.
     */
    public static final int DEFAULT_EXREA_HOUR = 6;

    private static final String DATE_FORMAT = "yyyyMMdd";
    private static final String PARSE_FORMAT = "yyyyMMddHHmmss";
    /**
     * Popup height in dp; init multiplies it by the screen density.
     */
    private static final int DEFAULT_HEIGHT = 76;
    private static final int DEFAULT_DAY_COUNT = 7;

    /**
     * Offset added to each loop start; at 0 the lists start on the base or current day itself.
     */
    private static final int preDay = 0;

    private Context context;
    private View mParent;
    private LayoutInflater mInflater;
    private PopupWindow mPopupWindow = null;

    private WindowManager.LayoutParams mLayoutParams;
    private DisplayMetrics metrics;

    private View root;
    private Gallery gallery;

    private OnDateSelectedListener l;

    private List<Map<String, String>> data;
    private DateSelectAdapter adapter;

    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat format = new SimpleDateFormat();

    /**
     * Device time as yyyyMMddHHmmss when the object is made; parseDate falls back to it when a
     * string cannot be parsed.
     */
    private String default_time = formatDate(Calendar.getInstance().getTime(), PARSE_FORMAT);
    private String serverTime = default_time;
    /**
     * Parsed sync time; every calendar the class builds starts from it.
     */
    private Date syncDate;

    /**
     * Working calendar that setDateInfo reads; each loop resets it before the call.
     */
    private Calendar c;
    /**
     * Epoch day number, from calcTotalDay, of the calibrated sync time; init lists days from here.
     */
    private int baseDayY;
    /**
     * Epoch day number where the list built by initData starts.
     */
    private int curDayY;
    int selectedPosition;
    int dayM, dayY;
    int month;
    int week;

    long dayMills = 24 * 60 * 60 * 1000;

    private DecimalFormat df = new DecimalFormat("00");
    /**
     * Item count the adapter reports; init and initData overwrite it.
     */
    private int dayCount;

    private PopupWindow.OnDismissListener dismissListener;

    /**
     * Uses serverTime, which at this point still holds the device time from default_time.
     */
    public DateSelector(Context context, View parent) {

        init(context, parent, serverTime);

    }

    public DateSelector(Context context, View parent, int dayCount) {

        this.dayCount = dayCount;
        init(context, parent, serverTime);

    }

    /**
     * serverTime is read as yyyyMMddHHmmss; an unparsable or null value falls back to default_time
     * inside parseDate.
     */
    public DateSelector(Context context, View parent, int dayCount, String serverTime) {

        this.dayCount = dayCount;
        init(context, parent, serverTime);

    }

    public DateSelector(Context context, View parent, String serverTime) {
        init(context, parent, serverTime);
    }

    private void init(Context context, View parent, String serverTime) {
        this.context = context;
        this.mParent = parent;
        this.serverTime = serverTime;

        metrics = context.getResources().getDisplayMetrics();
        mInflater = LayoutInflater.from(this.context);

        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.width = metrics.widthPixels;
        // For example, a density of 2.0 gives 152 px.
        mLayoutParams.height = (int) (DEFAULT_HEIGHT * metrics.density);

        root = mInflater.inflate(R.layout.date_select_layout, null);

        gallery = (Gallery) root.findViewById(R.id.mGallery);
        dayCount = DEFAULT_DAY_COUNT;
        syncDate = parseDate(serverTime);
        // 同步为  6点之后的配置
        c = getSyncCalibrationCalendar();
        baseDayY = calcTotalDay(c);


        // Starts equal to baseDayY until updateAdapter moves it.
        curDayY = calcTotalDay(c);

        gallery.setOnItemSelectedListener(this);

        // l is still null during construction, so this first build notifies no listener.
        init();
    }

    /**
     * Builds seven maps, 0 through 6 days after the calibrated sync time. c is rebuilt from
     * syncDate on each pass because setDateInfo reads the field and add changes it in place.
     */
    public void init() {
        dayCount = DEFAULT_DAY_COUNT - 1;
        data = new ArrayList<Map<String, String>>();
        for (int i = baseDayY + preDay; i < baseDayY + dayCount + 1; i++) {
            c = getSyncCalibrationCalendar();
            c.add(Calendar.DATE, i - baseDayY);
            data.add(setDateInfo());
        }

        adapter = new DateSelectAdapter();
        gallery.setAdapter(adapter);
        gallery.setSelection(selectedPosition);
        if (l != null) {
            l.onDateSelected(data, selectedPosition);
        }
    }

    /**
     * Resyncs first, so baseDayY and the dates follow the new time. A null or empty serverTime
     * uses the current device time.
     */
    public void init(String serverTime) {
        syncTimeFromServer(serverTime);
        dayCount = DEFAULT_DAY_COUNT - 1;
        data = new ArrayList<Map<String, String>>();

        for (int i = baseDayY + preDay; i < baseDayY + dayCount + 1; i++) {
            c = getSyncCalibrationCalendar();
            c.add(Calendar.DATE, i - baseDayY);
            data.add(setDateInfo());
        }

        adapter = new DateSelectAdapter();
        gallery.setAdapter(adapter);
        gallery.setSelection(selectedPosition);

        if (l != null) {
            l.onDateSelected(data, selectedPosition);
        }
    }

    /**
     * Lists days from curDayY up to the same last day init reaches and selects the entry whose
     * DAY_Y equals lDayY. For example, curDayY = baseDayY+3 gives dayCount 4 and entries 3 to 6
     * days after the sync time.
     */
    private void initData(int lDayY) {
        dayCount = DEFAULT_DAY_COUNT - (curDayY - baseDayY);
        data = new ArrayList<Map<String, String>>();

        for (int i = curDayY + preDay; i < curDayY + dayCount; i++) {
            c = getSyncCalibrationCalendar();
            // The offset is taken from baseDayY, not curDayY, so entry i is i-baseDayY days after
            // the calibrated sync time.
            c.add(Calendar.DATE, i - baseDayY);
            Map<String, String> map = setDateInfo();
            // DAY_Y holds the epoch day number from calcTotalDay, not the day of the year.
            int dayY = Integer.parseInt(map.get(DAY_Y));
            if (dayY == lDayY) {
                selectedPosition = i - (curDayY + preDay);
            }
            data.add(map);
        }

        // If lDayY is not after curDayY the first entry is selected; if no entry matches a later
        // lDayY, selectedPosition keeps its previous value.
        selectedPosition = curDayY >= lDayY ? 0 : selectedPosition;

        adapter = new DateSelectAdapter();
        gallery.setAdapter(adapter);
        gallery.setSelection(selectedPosition);
        if (l != null) {
            l.onDateSelected(data, selectedPosition);
        }
    }

    /**
     * Reads the field c, so callers must position it first. For month index 2 and day 5 it gives
     * DATE "3月5日", FORMAT_MONTH "03" and FORMAT_DAY "05".
     */
    private Map<String, String> setDateInfo() {
        Map<String, String> map = new HashMap<String, String>();
        int month = c.get(Calendar.MONTH);
        int dayM = c.get(Calendar.DAY_OF_MONTH);
        int dayY = c.get(Calendar.DAY_OF_YEAR);
        int week = c.get(Calendar.DAY_OF_WEEK);
        int total = calcTotalDay(c);
        map.put(DATE, getMonth(month) + "月" + getDay(dayM) + "日");
        map.put(DAY_M, getDay(dayM));
        map.put(DAY_Y, getTotalDay(total));
        map.put(MONTH, getMonth(month));
        // Null unless the day is the sync day or one of the two after it; getView then shows WEEK
        // instead.
        map.put(NEARBY, getNearbyDay(dayY));
        map.put(WEEK, getWeek(c, week));
        map.put(FORMAT_DATE, formatDate(c.getTime()));
        map.put(FORMAT_DAY, getFormatDay(dayM));
        map.put(FORMAT_MONTH, getFormatMonth(month));

        return map;
    }

    /**
     * Days since the epoch, rounded up. A time 1.5 days after the epoch gives 2, and an exact day
     * boundary gives the day count itself.
     */
    private int calcTotalDay(Calendar c) {
        return (int) Math.ceil((float) c.getTimeInMillis() / (float) dayMills);
    }

    /**
     * Updates syncDate and baseDayY but leaves curDayY as it is.
     */
    private void syncTimeFromServer(String serverTime) {
        if (!TextUtils.isEmpty(serverTime)) {
            syncDate = parseDate(serverTime);
            if (syncDate == null) {
                throw new InvalidParameterException("The params serverTime is not valid");
            }
        } else {
            syncDate = parseDate(getDefaultTime());
        }
        baseDayY = calcTotalDay(getSyncCalibrationCalendar());

    }

    /**
     * Returns a new calendar on each call, so callers may change it freely.
     */
    private Calendar getSyncCalibrationCalendar() {
        Calendar c = getSyncCalendar();
        if (c.get(Calendar.HOUR_OF_DAY) < DEFAULT_EXREA_HOUR) {
            c.add(Calendar.HOUR_OF_DAY, -DEFAULT_EXREA_HOUR);
        }
        return c;
    }

    private Calendar getSyncCalendar() {
        Calendar c = Calendar.getInstance();
        c.setTime(syncDate);
        return c;
    }

    /**
     * Also refreshes default_time, which changes the fallback parseDate uses from then on.
     */
    private String getDefaultTime() {
        default_time = formatDate(Calendar.getInstance().getTime(), PARSE_FORMAT);
        return default_time;
    }

    public List<Map<String, String>> getDateList() {
        return data;
    }


    private String getDay(int day) {
        return String.valueOf(day);

    }

    public int getBaseDay() {
        return baseDayY;
    }

    public String getTotalDay(int dayY) {
        return String.valueOf(dayY);
    }

    /**
     * Two digits with a leading zero, so 5 becomes "05".
     */
    private String getFormatDay(int day) {
        return df.format(day);

    }

    /**
     * Compares day of year against the uncalibrated sync day and the two days after it, so before
     * 06:00 the shifted-back first entry is not labelled today.
     */
    private String getNearbyDay(int dayY) {
        String nd = null;
        Calendar c = getSyncCalendar();
        Calendar c1 = getSyncCalendar();
        c1.add(Calendar.DATE, 1);
        Calendar c2 = getSyncCalendar();
        c2.add(Calendar.DATE, 2);
        if (c.get(Calendar.DAY_OF_YEAR) == dayY) {
            nd = WeekDays.TODAY;
        } else if (c1.get(Calendar.DAY_OF_YEAR) == dayY) {
            nd = WeekDays.TOMORROW;
        } else if (c2.get(Calendar.DAY_OF_YEAR) == dayY) {
            nd = WeekDays.DAY_AFTER_TOMORROW;
        }
        return nd;
    }

    /**
     * Recomputes from syncDate rather than returning the curDayY field.
     */
    public int getCurrentDayY() {
        Calendar c = getSyncCalibrationCalendar();
        return calcTotalDay(c);
    }

    /**
     * Calendar months start at 0, so 1 is added for display.
     */
    private String getMonth(int month) {
        return String.valueOf(month + 1);

    }

    private String getFormatMonth(int month) {
        return df.format(month + 1);
    }

    /**
     * Whole days between two yyyyMMddHHmmss times, truncated toward zero: 36 hours apart gives 1,
     * and an end before the start gives a negative count.
     */
    public int calcDaysBettwen(String timeStart, String timeEnd) {
        Calendar cs = Calendar.getInstance();
        cs.setTime(parseDate(timeStart));
        Calendar cd = Calendar.getInstance();
        cd.setTime(parseDate(timeEnd));

        int d = (int) ((cd.getTimeInMillis() - cs.getTimeInMillis()) / dayMills);

        return d;
    }

    /**
     * Maps DAY_OF_WEEK constants to short labels; any other value gives an empty string.
     */
    private String getWeek(Calendar c, int week) {
        String wk = "";
        switch (week) {
            case Calendar.SUNDAY:
                wk = WeekDays.SUNDAY;
                break;
            case Calendar.MONDAY:
                wk = WeekDays.MONDAY;
                break;
            case Calendar.TUESDAY:
                wk = WeekDays.TUESDAY;
                break;
            case Calendar.WEDNESDAY:
                wk = WeekDays.WEDNESDAY;
                break;
            case Calendar.THURSDAY:
                wk = WeekDays.THURSDAY;
                break;
            case Calendar.FRIDAY:
                wk = WeekDays.FRIDAY;
                break;
            case Calendar.SATURDAY:
                wk = WeekDays.SATURDAY;
                break;
        }
        return wk;
    }

    public int getCurDayY() {
        return curDayY;
    }

    public int getDefaultDayCount() {
        return DEFAULT_DAY_COUNT;
    }

    /**
     * The popup is created on the first call with the size and dismiss listener set at that
     * moment; later calls only show it again below mParent.
     */
    public void show() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(root, mLayoutParams.width, mLayoutParams.height);
            mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_bottom_line));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            if (dismissListener != null) {
                mPopupWindow.setOnDismissListener(dismissListener);
            }

        }
        mPopupWindow.showAsDropDown(mParent);
    }


    public void setOnDismissListener(PopupWindow.OnDismissListener l) {
        this.dismissListener = l;
    }

    /**
     * Each call subtracts density times the offset plus 0.5 and truncates to int. With density 2
     * and yOffset 10, a height of 152 becomes 131. Calls add up, and they change nothing once the
     * popup exists.
     */
    public void setLayoutOffset(int xOffset, int yOffset) {
        mLayoutParams.width -= 0.5f + metrics.density * xOffset;
        mLayoutParams.height -= 0.5f + metrics.density * yOffset;
    }

    /**
     * sDayY is clamped back to baseDayY when it lies before it or 7 or more days after it. The
     * list then starts the day after sDayY, so sDayY = baseDayY+2 gives curDayY = baseDayY+3.
     */
    public void updateAdapter(int sDayY, int lDayY) {
        if (sDayY < baseDayY) {
            sDayY = baseDayY;
        } else if ((sDayY - baseDayY) >= DEFAULT_DAY_COUNT) {
            sDayY = baseDayY;

        }
        curDayY = sDayY + preDay + 1;
        initData(lDayY);
    }

    public void updateAdapter(int sDayY, int lDayY, String serverTime) {
        this.serverTime = serverTime;
        // The resync comes first so the clamping below uses the new baseDayY.
        syncTimeFromServer(serverTime);
        if (sDayY < baseDayY) {
            sDayY = baseDayY;
        } else if ((sDayY - baseDayY) >= DEFAULT_DAY_COUNT) {
            sDayY = baseDayY;
        }
        curDayY = sDayY + preDay + 1;
        initData(lDayY);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }

    }

    /**
     * Produces the yyyyMMdd strings stored under FORMAT_DATE, which setSelectedDate(String)
     * matches.
     */
    public String formatDate(Date d) {
        format.applyPattern(DATE_FORMAT);
        return format.format(d);
    }

    public String formatDate(Date d, String pattern) {
        format.applyPattern(pattern);
        return format.format(d);
    }

    /**
     * A string that fails to parse, null included, is caught, and default_time is parsed instead.
     * The result is null only if both parses fail.
     */
    public Date parseDate(String string) {

        format.applyPattern(PARSE_FORMAT);
        Date d = null;
        try {

            d = format.parse(string);

        } catch (Exception e) {

            e.printStackTrace();
            try {

                d = format.parse(default_time);

            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

        return d;
    }


    /**
     * Matches the epoch day number in DAY_Y, moves the gallery and notifies the listener. If
     * nothing matches, nothing changes.
     */
    public void setSelectedDate(int dayY) {
        for (int i = 0; i < data.size(); i++) {
            String day = data.get(i).get(DAY_Y);
            int dy = Integer.parseInt(day);
            if (dy == dayY) {
                int pos = i;
                selectedPosition = pos;
                gallery.setSelection(pos);
                if (l != null) {
                    l.onDateSelected(data, pos);
                    selectedPosition = pos;
                }
                break;
            }
        }
    }

    /**
     * Matches yyyyMMdd against FORMAT_DATE. This overload does not call gallery.setSelection, and
     * it updates selectedPosition only when a listener is set.
     */
    public void setSelectedDate(String dateStr) {
        for (int i = 0; i < data.size(); i++) {
            String item = data.get(i).get(FORMAT_DATE);
            if (TextUtils.equals(dateStr, item)) {
                int pos = i;
                if (l != null) {
                    l.onDateSelected(data, pos);
                    selectedPosition = pos;
                }
                break;
            }
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Stores the new position and redraws, so the fade is centred on it.
        adapter.update(position);

        if (l != null) {
            l.onDateSelected(data, position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Draws entries from data and shapes each one by its distance from selectedPosition.
     */
    class DateSelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return dayCount;
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        public void update(int position) {
            // notifyDataSetChanged makes the gallery call getView again with the new selection.
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the view's tagged holder so findViewById runs only when a view is first
            // inflated.
            ViewHold hold = null;
            if (convertView == null) {
                hold = new ViewHold();
                convertView = mInflater.inflate(R.layout.item_date_select, parent, false);
                hold.date = (TextView) convertView.findViewById(R.id.date);
                hold.sub = (TextView) convertView.findViewById(R.id.sub);
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            hold.date.setText(data.get(position).get(DATE));
            // Shows the today, tomorrow or day-after label when there is one, otherwise the
            // weekday.
            hold.sub.setText(data.get(position).get(NEARBY) == null ? data.get(position).get(WEEK) : data.get(position).get(NEARBY));

            // 距离选中位置越远，透明度和字号越小
            if (position == selectedPosition) {
                ViewHelper.setAlpha(convertView, 1f);
                hold.date.setTextColor(context.getResources().getColor(R.color.color_f98a30));
                hold.date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                hold.sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                // Alpha is 1/sqrt(distance) and sizes drop 3 sp per step, up to 3 steps. Distance
                // 1 gives alpha 1 at 13/9 sp, distance 2 gives about 0.71 at 10/6 sp, and distance
                // 4 gives 0.5 at 7/3 sp.
                int dextX = Math.abs(position - selectedPosition);
                float alpha = (float) (1 / Math.sqrt(dextX));
                ViewHelper.setAlpha(convertView, alpha);
                hold.date.setTextColor(context.getResources().getColor(R.color.color_8c8c8c));
                hold.date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 - Math.min(dextX, 3) * 3);
                hold.sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 - Math.min(dextX, 3) * 3);
            }
            return convertView;
        }

    }

    static class ViewHold {
        public TextView date = null;
        public TextView sub = null;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener l) {
        this.l = l;
    }

    /**
     * Gets the whole day list and the selected index; the fields of the map at that index describe
     * the chosen day.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(List<Map<String, String>> days, int position);
    }


    /**
     * Labels for days of the week, plus the words used for today, tomorrow and the day after.
     */
    public static class WeekDays {

        public static String SUNDAY = "周日";
        public static String MONDAY = "周一";
        public static String TUESDAY = "周二";
        public static String WEDNESDAY = "周三";
        public static String THURSDAY = "周四";
        public static String FRIDAY = "周五";
        public static String SATURDAY = "周六";

        public static final String TODAY = "今天";
        public static final String TOMORROW = "明天";
        public static final String DAY_AFTER_TOMORROW = "后天";

    }

}
