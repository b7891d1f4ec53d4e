package com.valmeza.mike.entry;

import static com.valmeza.mike.search.SearchTestSupport.tap;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.valmeza.imike.model.Recommend;
import com.valmeza.mike.AppTestCase;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.view.viewflow.ViewFlow;

/** Steps a user takes on the way to the outside entry points: banners, login, booking. */
abstract class EntryTestCase extends AppTestCase {

    /** Home's banners for Shanghai: a campaign web page, and a jump to a hotel's detail. */
    static final String BANNER_WEB_PAGE = "新用户专享", BANNER_HOTEL_DETAIL = "人民广场精品酒店";

    MainActivity startAtHome() {
        MainActivity main = startApp();
        ViewFlow flow = main.findViewById(R.id.viewflow);
        waitUntil("home banners", () -> flow.getAdapter() != null && flow.getAdapter().getCount() >= 3);
        idleFor(500);
        return main;
    }

    /** Taps the banner with the title, as a finger would once the carousel shows it. */
    static Activity openBanner(MainActivity main, String title) {
        ViewFlow flow = main.findViewById(R.id.viewflow);
        int index = 0;
        while (!title.equals(((Recommend) flow.getAdapter().getItem(index)).getTitle())) {
            index++;
        }
        flow.setSelection(index);
        idleFor(100);
        tap(flow, flow.getWidth() / 2f, flow.getHeight() / 2f);
        return next(main);
    }

    /** Opens Home's campaign web page from its banner. */
    Activity openPage() {
        return openBanner(startAtHome(), BANNER_WEB_PAGE);
    }

    /** Books the first room (online pay) of the hotel that Home's banner opens; returns the pay screen. */
    static Activity bookFromBanner(MainActivity main) {
        Activity detail = openBanner(main, BANNER_HOTEL_DETAIL);
        waitUntil("hotel detail", () -> screenText(detail).contains("西藏中路120号") && screenText(detail).contains("在线付"));
        detail.findViewById(R.id.room_list).findViewById(R.id.rl_create).performClick();
        waitUntil("pay screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        return next(detail);
    }

    /** Logs in from the user tab. */
    void logInFromUserTab(MainActivity main, String phone) {
        tab(main, MainActivity.USER);
        idleFor(200);
        main.findViewById(R.id.login_layout).performClick();
        logIn((LoginActivity) next(main), phone);
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }
}
