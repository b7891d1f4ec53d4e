/*
 * Tests of the hidden debug panel and the lost-network notice against the test server from
 * AppTestCase. The panel opens only after a set sequence of taps on the home title bar. The
 * panel's choices change the static Domain.URL and the stored setting that later requests and
 * later panel instances read. A separate test fakes connectivity through Robolectric's
 * ConnectivityManager shadow and the connectivity broadcast, and checks that the notice screen
 * comes and goes.
 */
package com.valmeza.mike.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.imike.provider.Domain;
import com.valmeza.mike.AppTestCase;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.activity.main.NetWorkStateActivity;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.util.SharedPrefsUtil;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The hidden debug panel (environment, custom server, simulated network errors, request
 * log), and the notice shown while the network is lost. The panel's JS test page is never
 * opened here.
 */
public class DebugAndNetworkJobsTest extends AppTestCase {

    /** Home's hidden gesture: the title three times, the blank right corner, the left, the title again. */
    private static Activity openDebugPanel(MainActivity main) {
        // With three title taps the sequence completes, and next then takes the activity the main
        // screen started.
        gesture(main, 3);
        Activity panel = next(main);
        idleFor(300);
        return panel;
    }

    private static void gesture(MainActivity main, int titleTaps) {
        // Each title tap is followed by a short idle so the taps are spaced out. The right and
        // left corners are clicked without any idle between them.
        for (int i = 0; i < titleTaps; i++) {
            main.findViewById(R.id.tv_csr_name).performClick();
            idleFor(10);
        }
        main.findViewById(R.id.rl_right_action).performClick();
        main.findViewById(R.id.rl_left_action).performClick();
        main.findViewById(R.id.tv_csr_name).performClick();
        idleFor(10);
    }

    @Test
    public void debugPanelSwitchesServerSimulatesErrorsAndShowsTheLog() {
        MainActivity main = startApp();
        waitUntil("home's requests", () -> server.requestCount("ots/recommend/query") >= 2);
        Activity panel = openDebugPanel(main);
        assertTrue(screenText(panel).startsWith("调试面板 | 服务器环境"));

        panel.findViewById(R.id.test_environment).performClick();
        // Choosing the test environment changes the global Domain.URL at once, without restarting
        // anything.
        assertEquals(Url.HOST_test, Domain.URL);
        // Points the app at the test server through the custom-address field. The stored
        // web-address choice then reads 4.
        type(panel, R.id.customHttpAddress, server.getBaseUrl());
        panel.findViewById(R.id.confirmUrl).performClick();
        assertEquals("已使用自定义URL", ShadowToast.getTextOfLatestToast());
        assertEquals(server.getBaseUrl(), Domain.URL);
        assertEquals(4, SharedPrefsUtil.loadWebUrl());

        // Simulated errors: about half of the answers fail.
        panel.findViewById(R.id.switcher1).performClick();
        // Twenty direct API calls must give a mix of results: all failing or none failing both
        // fail the assertion. All 20 still reach the server, so the error is raised after each
        // exchange.
        int failed = 0;
        for (int i = 0; i < 20; i++) {
            try {
                ApiFactory.getSystemApi().getSysTime().execute();
            } catch (IOException e) {
                assertEquals("人为模拟的网络错误", e.getMessage());
                failed++;
            }
        }
        assertTrue("failed " + failed, failed > 0 && failed < 20);
        assertEquals(20, server.requestCount("ots/systime/query"));

        // The request log: each exchange with its address, parameters and answer; the last 20 kept.
        panel.findViewById(R.id.tvlooklast10logmsg).performClick();
        idleFor(300);
        // The log page is the current fragment's root view, which is a ListView. It holds 20
        // entries even though home's requests came before the 20 calls.
        ListView log = (ListView) ((BaseActivity) panel).getCurrentFragment().getView();
        assertEquals(20, log.getCount());
        String entry = log.getAdapter().getItem(0).toString();
        // The first entry carries the server's address and a JSON success field, which shows the
        // address and the answer are both logged.
        assertTrue(entry, entry.contains(server.getBaseUrl() + "ots/") && entry.contains("\"success\":"));
    }

    @Test
    public void debugPanelRefusesAShortUrlAndShowsTheCurrentEnvironment() {
        MainActivity main = startApp();
        // The corners count only after a multiple of three taps on the title.
        gesture(main, 2);
        assertNull(shadowOf(main).getNextStartedActivity());

        Activity panel = openDebugPanel(main);
        // The address field opens with the address currently in use, here the test server's.
        assertEquals(server.getBaseUrl(), ((TextView) panel.findViewById(R.id.customHttpAddress)).getText().toString());
        type(panel, R.id.customHttpAddress, "http://");
        panel.findViewById(R.id.confirmUrl).performClick();
        assertEquals("自定义URL不合法", ShadowToast.getTextOfLatestToast());
        // A refused address leaves Domain.URL unchanged.
        assertEquals(server.getBaseUrl(), Domain.URL);

        panel.findViewById(R.id.moni_environment).performClick();
        assertEquals(Url.HOST_moni, Domain.URL);
        // Closing and reopening the panel shows the simulated environment still checked, so the
        // choice outlives the panel instance.
        panel.finish();
        Activity again = openDebugPanel(main);
        assertEquals(R.id.moni_environment, ((RadioGroup) again.findViewById(R.id.webChange)).getCheckedRadioButtonId());

    }

    @Test
    public void networkLossShowsTheNoticeUntilTheNetworkIsBack() {
        MainActivity main = startApp();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is marked disconnected and mobile info is removed, so no network reports as
        // connected when the broadcast arrives.
        setWifi(cm, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(100);
        // Only the intent is recorded; launch builds the activity so its text can be read.
        Intent notice = shadowOf(main).getNextStartedActivity();
        assertEquals(NetWorkStateActivity.class.getName(), notice.getComponent().getClassName());
        Activity shown = launch(notice);
        assertEquals("网络连接不可用，请检查网络设置 | 知道了", screenText(shown));

        // Reconnecting Wi-Fi and broadcasting again makes the notice finish itself.
        setWifi(cm, NetworkInfo.State.CONNECTED);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(100);
        assertTrue(shown.isFinishing());
    }

    private static void setWifi(ConnectivityManager cm, NetworkInfo.State state) {
        // state.name() is mapped onto the DetailedState with the same name, such as CONNECTED or
        // DISCONNECTED. Type is Wi-Fi, subtype 0, and the network is marked available.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
    }
}
