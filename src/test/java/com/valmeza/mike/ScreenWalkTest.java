/*
 * Walks the app by synthetic touches from the launcher's main screen, and checks every screen it
 * reaches. Each step touches a control through its window's root view, launches the activity that
 * control asked for with next, and runs check over the new screen's view tree. touch calls check
 * on the touched view first, so a control that is hidden, zero-sized or outside the window fails
 * before it is pressed. check recurses through visible view groups and skips the bounds test for
 * views that scrolls places under a scrolling container; name builds the failure messages.
 */
package com.valmeza.mike;

import static com.valmeza.mike.search.SearchTestSupport.latestPopup;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valmeza.mike.activity.hotel.HotelDetailFragment.HotelDetailFragment;
import com.valmeza.mike.activity.hotel.HotelListActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshBase;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The screens within three touches of the start, on a phone of 360 by 740 dp: each way in is
 * followed by a touch at the control's centre, and each screen reached shows every control and
 * text that it holds with a size, inside the window.
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends AppTestCase {

    @Test
    public void screensNearTheStartAreReachedByTouchAndShowTheirControls() {
        MainActivity main = startApp();
        // Home content arrives from the backend on real threads, so the walk waits for the
        // promotions view to be shown before measuring anything.
        waitUntil("home promotions", () -> main.findViewById(R.id.rl_promo).isShown());
        check(main.getWindow().getDecorView());

        // Each entry's target is launched and checked but never touched further, so main stays the
        // screen that the next touch goes to.
        for (int way : new int[] {R.id.ll_city, R.id.rl_date, R.id.rl_search, R.id.rl_promo}) {
            touch(main, way);
            check(next(main).getWindow().getDecorView());
        }

        touch(main, R.id.btn_search);
        HotelListActivity list = (HotelListActivity) next(main);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.mListView)).getRefreshableView();
        // More than two children means getChildAt(1) below is a laid-out row with a position and
        // size to touch.
        waitUntil("hotel rows", () -> rows.getChildCount() > 2);
        check(list.getWindow().getDecorView());
        for (int filter : new int[] {R.id.btnArea, R.id.btnPrice, R.id.btnOrder}) {
            touch(list, filter);
            // check measures against getRootView of the view it is given, so the popup's views are
            // held to the popup's own window.
            check(latestPopup());
            touch(list, filter);
        }
        touch(rows.getChildAt(1));
        // The hotel detail opens as a fragment inside the list activity, not as a new activity, so
        // the walk waits on the current fragment.
        waitUntil("hotel detail", () -> list.getCurrentFragment() instanceof HotelDetailFragment
                && list.getCurrentFragment().isVisible());
        check(list.getCurrentFragment().getView());

        for (int tab : new int[] {MainActivity.USER, MainActivity.ORDER}) {
            // The user tab shows its page inside main, so main itself is checked; the orders tab,
            // logged out, only asks for another activity.
            touch(((ViewGroup) main.findViewById(R.id.tabView)).getChildAt(tab));
            if (tab == MainActivity.USER) {
                check(main.getWindow().getDecorView());
            }
        }
        // Orders, logged out, ask for the login screen.
        check(next(main).getWindow().getDecorView());
        // These entries sit on the user tab, which stays in front, so each is touched on main's
        // window.
        for (int way : new int[] {R.id.login_layout, R.id.my_news, R.id.my_hotel, R.id.FAQ, R.id.about_mike}) {
            touch(main, way);
            check(next(main).getWindow().getDecorView());
        }
    }

    private static void touch(Activity screen, int id) {
        // An id missing from the screen gives null, which fails with a NullPointerException inside
        // touch.
        touch(screen.findViewById(id));
    }

    /** Touches the view's centre through its window, as a finger does, after checking it can be seen. */
    private static void touch(View view) {
        // Dispatching at the root runs the window's own hit testing, so the assertion fails only
        // when no view on the touch's path consumes the event.
        View root = view.getRootView();
        check(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view at (20, 100) that is 200 by 48 px is touched at x = 20 + 100 = 120 and y = 100 +
        // 24 = 124.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one time, so the pair reads as a tap rather than a long press.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            assertTrue(name(view) + " is not reached by a touch", root.dispatchTouchEvent(event));
            event.recycle();
        }
        // Lets the posted click and any screen start run before the next step reads the started
        // intent.
        idleFor(300);
    }

    /** Every shown control and text under the view has a size and, unless it scrolls, lies in the window. */
    private static void check(View view) {
        View root = view.getRootView();
        // Because && binds tighter than ||, only views that are shown and either clickable or a
        // text view with text are measured; empty texts and plain containers pass.
        if (view.isShown() && (view.isClickable() || view instanceof TextView && ((TextView) view).length() > 0)) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                fail(name(view) + " is 0 px");
            }
            // With a root 1080 px wide, a view at x = 1000 that is 100 px wide ends at 1100 and
            // fails.
            if (!scrolls(view) && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth()
                    || at[1] + view.getHeight() > root.getHeight())) {
                fail(name(view) + " is off the screen");
            }
        }
        // Subtrees of INVISIBLE or GONE groups are skipped whole, so their children are never
        // measured.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static boolean scrolls(View view) {
        // The walk stops at the first parent that is not a View, the window's root, and any
        // scrolling ancestor on the way means positions outside the window are expected.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AdapterView
                    || p instanceof ViewPager || p instanceof PullToRefreshBase) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        // Views without an id get an empty name, because getResourceEntryName throws
        // Resources.NotFoundException for an id that has no resource entry.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Gives messages such as TextView title "Hotels" in MainActivity.
        return view.getClass().getSimpleName() + " " + id + text + " in "
                + view.getContext().getClass().getSimpleName();
    }
}
