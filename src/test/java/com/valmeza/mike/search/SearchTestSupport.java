package com.valmeza.mike.search;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.timessquare.CalendarCellView;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.imike.model.SearchArea;
import com.valmeza.imike.model.SubwayStation;
import com.valmeza.mike.AppTestCase;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.hotelfragment.HotelListFragment;
import com.valmeza.mike.activity.main.LoadingActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the home and search tests share: the location stand-in's setting (kept and restored), a
 * start of the app that keeps the main screen's controller, and the user's gestures on lists,
 * popups, the calendar and the map.
 */
abstract class SearchTestSupport extends AppTestCase {

    static final String LOCATION = "amap.location";
    static final String HANGZHOU = "30.274085,120.155070";
    static final String BEIJING = "39.904200,116.407400";

    private String savedLocation;
    /** The main screen of the last startHome. */
    ActivityController<MainActivity> home;

    @Before
    public void keepLocationSetting() {
        savedLocation = System.getProperty(LOCATION);
        System.clearProperty(LOCATION);
        // A new process starts with the switch-city question armed.
        MikeApplication.isSwitchCity = true;
    }

    @After
    public void restoreLocationSetting() {
        if (savedLocation == null) {
            System.clearProperty(LOCATION);
        } else {
            System.setProperty(LOCATION, savedLocation);
        }
    }


    /** Starts the app as startApp does, keeping the main screen's controller, and waits for its promotions. */
    MainActivity startHome() {
        MainActivity main = launchHome();
        waitUntil("home promotions", () -> main.findViewById(R.id.rl_promo).getVisibility() == View.VISIBLE);
        idleFor(200);
        return main;
    }

    MainActivity launchHome() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        idleFor(2000);
        home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        return home.get();
    }

    static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String text(Activity a, int id) {
        return ((TextView) lastVisible(a, id)).getText().toString();
    }

    /** The view with the id in the topmost shown fragment (several fragments may hold the id). */
    @SuppressWarnings("unchecked")
    static <T extends View> T lastVisible(Activity a, int id) {
        List<View> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), id, found);
        for (int i = found.size() - 1; i >= 0; i--) {
            if (found.get(i).isShown()) {
                return (T) found.get(i);
            }
        }
        return (T) a.findViewById(id);
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    static String screen(Dialog dialog) {
        return String.join(" | ", texts(dialog.getWindow().getDecorView()));
    }

    static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The hotels the list shows (its adapter), or none. */
    static List<HotelInfo> rows(FragmentActivity a) {
        List<HotelInfo> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof HotelListFragment && f.isVisible() && ((HotelListFragment) f).adapter != null) {
                HotelListFragment list = (HotelListFragment) f;
                for (int i = 0; i < list.adapter.getCount(); i++) {
                    out.add((HotelInfo) list.adapter.getItem(i));
                }
            }
        }
        return out;
    }

    static List<String> names(List<HotelInfo> hotels) {
        List<String> out = new ArrayList<>();
        for (HotelInfo h : hotels) {
            out.add(h.getHotelName());
        }
        return out;
    }

    /** Clicks the item of a list or grid whose row shows the text. */
    static void clickItem(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                idleFor(100);
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** Clicks the row of a popup column that shows the text. */
    static void clickRow(View popup, int listId, String text) {
        ListView lv = popup.findViewById(listId);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            String label = item instanceof String ? (String) item : itemName(item);
            if (text.equals(label)) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                idleFor(200);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String itemName(Object item) {
        if (item instanceof KeyValuePair) {
            return ((KeyValuePair) item).getName();
        }
        if (item instanceof SearchArea) {
            return ((SearchArea) item).getAreaname();
        }
        return ((SubwayStation) item).getcName();
    }

    /** A finger swipes the list up, to its end and past it, until the condition holds. */
    static void swipeUpUntil(Activity a, int maxSwipes, BooleanSupplier done) {
        PullToRefreshListView plv = a.findViewById(R.id.mListView);
        float x = plv.getWidth() / 2f;
        float y = plv.getHeight() - 10;
        for (int swipe = 0; swipe < maxSwipes && !done.getAsBoolean(); swipe++) {
            long t = SystemClock.uptimeMillis();
            plv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                plv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
            }
            plv.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y - 200, 0));
            waitUntil("the list to settle", () -> true);
            idleFor(300);
        }
    }

    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static Date day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, fromToday);
        return c.getTime();
    }

    static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    /** Taps the calendar's cell of the day, as a finger would, scrolling to its month. */
    static void tapDay(Activity calendar, Date date) {
        com.squareup.timessquare.CalendarPickerView months = findType(calendar.getWindow().getDecorView(),
                com.squareup.timessquare.CalendarPickerView.class);
        String month = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date);
        String dayText = new SimpleDateFormat("d", Locale.getDefault()).format(date);
        for (int i = 0; i < months.getCount(); i++) {
            months.setSelection(i);
            idleFor(50);
            for (int c = 0; c < months.getChildCount(); c++) {
                View monthView = months.getChildAt(c);
                if (!month.equals(texts(monthView).get(0))) {
                    continue;
                }
                CalendarCellView cell = cellOf(monthView, dayText);
                cell.performClick();
                idleFor(100);
                return;
            }
        }
        throw new AssertionError("no cell for " + date);
    }

    private static CalendarCellView cellOf(View v, String dayText) {
        if (v instanceof CalendarCellView && ((CalendarCellView) v).isCurrentMonth()
                && dayText.equals(((CalendarCellView) v).getDayOfMonthTextView().getText().toString())) {
            return (CalendarCellView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CalendarCellView found = cellOf(((ViewGroup) v).getChildAt(i), dayText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T findType(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = findType(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
