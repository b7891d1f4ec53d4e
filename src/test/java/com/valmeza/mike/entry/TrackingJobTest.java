package com.valmeza.mike.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.valmeza.imike.provider.Domain;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.common.Url;
import com.valmeza.track.Sender;
import com.valmeza.track.Tracker;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Usage records are batched and uploaded to ots/sys/viewevent and the statistics collector. */
public class TrackingJobTest extends EntryTestCase {

    @Before
    public void newProcess() throws Exception {
        // Each app start is a new process with no Tracker or Sender yet; the test JVM keeps them.
        for (Class<?> c : new Class<?>[] {Tracker.class, Sender.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void sessionUsageIsUploadedOnTheNextStart() throws Exception {
        // Home's, the hotel list's and the user centre's page views come from the woven aspects;
        // the detail's from HotelDetailsTrace, which HotelDetailFragment calls by hand.
        MainActivity main = startAtHome();
        main.findViewById(R.id.btn_search).performClick();
        next(main);
        Activity detail = openBanner(main, BANNER_HOTEL_DETAIL);
        waitUntil("hotel detail", () -> screenText(detail).contains("西藏中路120号"));
        tab(main, MainActivity.USER);
        idleFor(200);
        // BaseFragment calls the fragment page advice by hand; the build doesn't weave it again.
        assertEquals(1, MobclickAgent.getRecords().stream().filter(
                r -> r.kind.equals(MobclickAgent.Record.PAGE_START) && r.name.equals("HotelDetailFragment")).count());
        exit(main);
        assertEquals(1, pendingInTrackDb());
        assertTrue(server.viewEvents().isEmpty());

        startApp();
        waitUntil("upload", () -> server.viewEvents().size() == 6 && server.statisticsRecords().size() == 6);
        for (List<Map<String, Object>> got : List.of(server.viewEvents(), server.statisticsRecords())) {
            assertEquals(List.of("m_hotel_home", "e_hotel_home_search", "m_hotel_list", "e_hotel_home_banner",
                    "m_hotel_detail", "m_userCenter_function"),
                    got.stream().map(r -> r.get("dataName")).collect(Collectors.toList()));
            assertEquals("android", got.get(0).get("os"));
        }
    }

    @Test
    public void tenthRecordSendsTheBatchAndAFailedOneWaitsInTrackDb() throws Exception {
        MainActivity main = startAtHome();
        search(main, 10);
        waitUntil("first batch", () -> server.viewEvents().size() == 10 && server.statisticsRecords().size() == 10);

        // The server goes away: the next batch waits in track.db. The user then points the app at
        // another server through the custom server setting, and the next start sends it there.
        server.stop();
        search(main, 10);
        waitUntil("batch kept in track.db", () -> pendingInTrackDb() == 1);
        startBackend();
        assertEquals(server.getBaseUrl(), Domain.STATICS_HOST);
        startApp();
        waitUntil("saved batch", () -> server.viewEvents().size() == 10 && server.statisticsRecords().size() == 10);
        assertEquals(0, pendingInTrackDb());

        // Any other environment sends statistics to the collector.
        Url.switchToEnvironment(0);
        assertEquals(Domain.STATICS_URL, Domain.STATICS_HOST);
    }

    private static long pendingInTrackDb() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("track.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.queryNumEntries(db, "pending");
        } finally {
            db.close();
        }
    }

    private static void search(MainActivity main, int times) {
        for (int i = 0; i < times; i++) {
            main.findViewById(R.id.btn_search).performClick();
            idleFor(100);
        }
    }

    private static void exit(MainActivity main) throws InterruptedException {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Thread.sleep(300);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil("exit", main::isFinishing);
    }
}
