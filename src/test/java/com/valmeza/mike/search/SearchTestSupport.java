/*
 * Helpers shared by the home and search tests, built on AppTestCase. Before each test the location
 * system property is saved and cleared, and after it the property and the app's static city,
 * position and date state are put back. Most view lookups walk the list that tree builds, so
 * findText, clickText, lastVisible and tapDay all see views in depth-first order. The gestures
 * either click views directly or dispatch synthetic MotionEvents, and then call idleFor so that
 * work the app posted in response can run before the test checks the result.
 */
package com.valmeza.mike.search;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.squareup.timessquare.CalendarCellView;
import com.valmeza.imike.location.MapLocationProvider;
import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.KeyValuePair;
import com.valmeza.imike.model.SearchArea;
import com.valmeza.imike.model.SubwayStation;
import com.valmeza.mike.AppTestCase;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.hotelfragment.HotelListFragment;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.application.MikeApplication;
import com.valmeza.mike.common.DateInfoHelper;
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
import org.robolectric.RuntimeEnvironment;

/**
 * What the home and search tests share: the location stand-in's setting (kept and restored), a
 * start of the app that waits for the home promotions, and the user's gestures on lists, popups,
 * the calendar and the map (the gestures also serve the other tests).
 */
public abstract class SearchTestSupport extends AppTestCase {

    static final String LOCATION = "amap.location";
    static final String HANGZHOU = "30.274085,120.155070";
    static final String BEIJING = "39.904200,116.407400";

    /**
     * Holds null when the property was unset before the test; restoreLocationSetting branches on
     * that.
     */
    private String savedLocation;

    @Before
    public void keepLocationSetting() {
        // The old value must be read before clearing, or it would be lost. Clearing it means each
        // test starts with no location override.
        savedLocation = System.getProperty(LOCATION);
        System.clearProperty(LOCATION);
        // A new process starts with the switch-city question armed.
        MikeApplication.isSwitchCity = true;
    }

    @After
    public void restoreLocationSetting() {
        // System.setProperty rejects a null value, so a property that was absent before the test
        // is cleared again rather than set.
        if (savedLocation == null) {
            System.clearProperty(LOCATION);
        } else {
            System.setProperty(LOCATION, savedLocation);
        }
        // The app's statics outlive a test: leave them as a new process has them (city, place, tonight).
        MikeApplication.cityCode = "310000";
        MikeApplication.realCityCode = null;
        MikeApplication.realCityName = null;
        MikeApplication.isSwitchCity = true;
        // Puts the current position back to the default constants, so a test that moved the map
        // does not shift the next test's starting point.
        MapLocationProvider.currentLatLng = new LatLng(MapLocationProvider.DEFAULT_PEOPLE_SQUARE_LAT,
                MapLocationProvider.DEFAULT_PEOPLE_SQUARE_LNG);
        // Clears the date choice held by the shared DateInfoHelper instance.
        DateInfoHelper.getInstance(RuntimeEnvironment.getApplication()).setDateInfo(null);
    }

    /** Starts the app and waits for the home promotions. */
    MainActivity startHome() {
        MainActivity main = startApp();
        // waitUntil polls until the promotions are visible. The extra 200 ms lets work queued
        // after them run before the caller looks at the screen.
        waitUntil("home promotions", () -> main.findViewById(R.id.rl_promo).getVisibility() == View.VISIBLE);
        idleFor(200);
        return main;
    }

    /** The content of the popup window shown last; it must still be showing. */
    public static View latestPopup() {
        // If the latest popup has been dismissed, the assertion fails the test. If no popup was
        // ever shown, isShowing is called on null.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    static String text(Activity a, int id) {
        // Goes through lastVisible so that an id used by several fragments resolves to the shown
        // copy.
        return ((TextView) lastVisible(a, id)).getText().toString();
    }

    /** The view with the id in the topmost shown fragment (several fragments may hold the id). */
    @SuppressWarnings("unchecked")
    static <T extends View> T lastVisible(Activity a, int id) {
        // This is the fallback when no shown view carries the id, so the result can be a hidden
        // view or null.
        View last = a.findViewById(id);
        // Later matches overwrite earlier ones, so the last shown match in tree order wins. For
        // example, with two fragments holding the id where the first is hidden, the second one's
        // view is returned.
        for (View v : tree(a.getWindow().getDecorView())) {
            if (v.getId() == id && v.isShown()) {
                last = v;
            }
        }
        return (T) last;
    }

    /** The view and all views under it, in layout order. */
    public static List<View> tree(View v) {
        // Pre-order recursion: a parent comes before its children, and children come in index
        // order. For a root with children A (holding a1) and B, the list is root, A, a1, B.
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(tree(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    public static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        // Climbs to the nearest clickable ancestor, because a row's listener often sits on a
        // container and not on the TextView. The climb stops at the top view when the parent is no
        // longer a View, and whatever it reached is clicked.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View findText(View root, String text) {
        for (View v : tree(root)) {
            // Matches the whole text exactly and only among shown views. The first match in tree
            // order is returned.
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** The hotels the list shows (its adapter), or none. */
    public static List<HotelInfo> rows(FragmentActivity a) {
        List<HotelInfo> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only visible list fragments with an adapter count. If several qualify, their rows
            // are concatenated in fragment-manager order.
            if (f instanceof HotelListFragment && f.isVisible() && ((HotelListFragment) f).adapter != null) {
                HotelListFragment list = (HotelListFragment) f;
                for (int i = 0; i < list.adapter.getCount(); i++) {
                    // Each adapter item is cast to HotelInfo, so any other item type throws
                    // ClassCastException.
                    out.add((HotelInfo) list.adapter.getItem(i));
                }
            }
        }
        return out;
    }

    public static List<String> names(List<HotelInfo> hotels) {
        List<String> out = new ArrayList<>();
        for (HotelInfo h : hotels) {
            out.add(h.getHotelName());
        }
        return out;
    }

    static List<String> sortedNames(List<HotelInfo> hotels) {
        List<String> out = names(hotels);
        // A null comparator sorts by String natural order, so tests can compare contents
        // regardless of list order.
        out.sort(null);
        return out;
    }

    /** Clicks the item of a list or grid whose row shows the text. */
    static void clickItem(AdapterView<?> list, String text) {
        // Only rows currently laid out are searched, so an item scrolled off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // The child index is converted to an adapter position. For example, if the first
                // visible position is 5 and the child index is 2, the position is 7.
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
        // Unlike clickItem, this walks the adapter rather than the laid-out children, so rows off
        // screen are still found. A fresh row view from getView is passed to the click, with the
        // position doubling as the id.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            // String items are compared directly. Any other item type is named through itemName.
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
        // Any item that is neither a KeyValuePair nor a SearchArea is treated as a SubwayStation;
        // other types throw ClassCastException.
        return ((SubwayStation) item).getcName();
    }

    /**
     * A finger swipes the hotel list up (towards its end and past it) or down (towards its top and
     * past it) until the condition holds, at most maxSwipes times.
     */
    static void swipeUntil(Activity a, boolean up, int maxSwipes, BooleanSupplier done) {
        PullToRefreshListView plv = a.findViewById(R.id.mListView);
        // Touches at the horizontal middle, starting 10 px from the bottom edge when swiping up or
        // from the top edge when swiping down.
        float x = plv.getWidth() / 2f;
        float from = up ? plv.getHeight() - 10 : 10;
        // Ten moves of 20 px travel 200 px. For a list 800 px tall, an up swipe runs from 790 to
        // 590.
        float step = up ? -20 : 20;
        // The condition is checked before each swipe, so no swipe happens if it already holds. If
        // it still fails after maxSwipes, the method returns without asserting.
        for (int swipe = 0; swipe < maxSwipes && !done.getAsBoolean(); swipe++) {
            // Every event shares down time t. Moves are 50 ms apart, and UP comes at t+600, 100 ms
            // after the last move.
            long t = SystemClock.uptimeMillis();
            plv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 10; i++) {
                plv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, from + i * step, 0));
            }
            plv.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, from + 10 * step, 0));
            // Lets scrolling, refreshing or loading that the swipe started run before the
            // condition is checked again.
            idleFor(300);
        }
    }

    public static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Coordinates are relative to the view. DOWN and UP fall on the same point 50 ms apart,
        // and nothing idles afterwards, so the caller must call idleFor itself.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static Date day(int fromToday) {
        // Uses the default time zone. Midnight is set first, then add rolls across month and year
        // ends: 31 January plus 1 gives 1 February, and negative values go back.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, fromToday);
        return c.getTime();
    }

    static String format(Date d, String pattern) {
        // Uses the Chinese locale, so month and weekday names in the pattern come out in Chinese.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    /** Taps the calendar's cell of the day, as a finger would, scrolling to its month. */
    public static void tapDay(Activity calendar, Date date) {
        // The last calendar picker in tree order is used. If none is found, months stays null and
        // the loop below fails.
        ListView months = null;
        for (View v : tree(calendar.getWindow().getDecorView())) {
            if (v instanceof com.squareup.timessquare.CalendarPickerView) {
                months = (ListView) v;
            }
        }
        // The month title uses the default locale, while the day number has no leading zero (for
        // example "7").
        String month = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date);
        String dayText = new SimpleDateFormat("d", Locale.getDefault()).format(date);
        // Scrolls one month row at a time with setSelection and checks every laid-out child. The
        // first text of a month view is compared with the title, and isCurrentMonth skips padding
        // days from neighbouring months that show the same number.
        for (int i = 0; i < months.getCount(); i++) {
            months.setSelection(i);
            idleFor(50);
            for (int c = 0; c < months.getChildCount(); c++) {
                if (!month.equals(texts(months.getChildAt(c)).get(0))) {
                    continue;
                }
                for (View v : tree(months.getChildAt(c))) {
                    if (v instanceof CalendarCellView && ((CalendarCellView) v).isCurrentMonth()
                            && dayText.equals(((CalendarCellView) v).getDayOfMonthTextView().getText().toString())) {
                        v.performClick();
                        idleFor(100);
                        return;
                    }
                }
            }
        }
        // Reached only after every month row has been checked without a matching cell.
        throw new AssertionError("no cell for " + date);
    }
}
