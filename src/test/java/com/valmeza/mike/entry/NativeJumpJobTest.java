/*
 * Checks that jumps driven by the server or by a page open the right native screen with its data:
 * a Home banner opens a hotel's detail, a cancelled-order message opens that order's detail, a
 * banner under My orders opens a hotel list limited to one area, and a page's goNative call opens
 * the same order detail. A goNative call naming a screen the app lacks starts nothing and sends
 * the page no answer. The first test's steps depend on their order: it logs in before booking, and
 * it moves the server clock only after the order exists.
 */
package com.valmeza.mike.entry;

import static com.valmeza.mike.search.SearchTestSupport.clickText;
import static com.valmeza.mike.search.SearchTestSupport.names;
import static com.valmeza.mike.search.SearchTestSupport.rows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.hotel.HotelListActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.activity.order.OrderActivity;
import com.valmeza.mike.activity.order.OrderDetailsFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A server-driven jump opens a native screen with its data. */
public class NativeJumpJobTest extends EntryTestCase {

    @Test
    public void bannerMessageAndPageOpenHotelAndOrder() throws Exception {
        MainActivity main = startAtHome();
        Activity detail = openBanner(main, BANNER_HOTEL_DETAIL);
        // openBanner returns whatever activity Home started next, so this type check shows where
        // the banner's jump leads.
        assertTrue(detail instanceof HotelDetailActivity);
        // The detail of hotel 1001 (its address; its name also shows among other hotels' nearby ones).
        waitUntil("hotel 1001", () -> screenText(detail).contains("人民广场精品酒店 | 1/2 | 3.9分 | 地址 | 上海市黄浦区西藏中路120号"));

        // An unpaid order times out; the server's message about it leads to the order.
        logInFromUserTab(main, "13800000029");
        // Back to Home so the banner carousel is on screen again before bookFromBanner looks for
        // its banner.
        tab(main, MainActivity.HOME);
        idleFor(200);
        bookFromBanner(main);
        // Read before the clock moves, because the order number is what the later detail checks
        // look the order up by.
        String orderNo = (String) server.orders().get(0).get("orderNo");
        // Moves the server clock 16 minutes on (16 × 60 × 1000 ms), past the unpaid order's time
        // limit, so the server cancels the order and posts the message the steps below open.
        server.advanceClock(16 * 60 * 1000);
        tab(main, MainActivity.USER);
        idleFor(200);
        main.findViewById(R.id.my_news).performClick();
        FragmentActivity news = (FragmentActivity) next(main);
        ListView messages = news.findViewById(R.id.news_list);
        // Waits for laid-out rows as well as the text, since getChildAt(0) below needs an actual
        // child view.
        waitUntil("messages", () -> messages.getChildCount() > 0 && screenText(news).contains("订单已取消"));
        messages.getChildAt(0).findViewById(R.id.news_list_item_bt).performClick();
        // The first tap opens the message inside the same activity; this pause lets that fragment
        // come up so the next line can tap the button in its view, which starts the order screen.
        idleFor(500);
        ((BaseActivity) news).getCurrentFragment().getView().findViewById(R.id.news_list_item_bt).performClick();
        assertOrderDetail(next(news), orderNo);

        // The banner under My orders leads to the hotels around People's Square.
        tab(main, MainActivity.ORDER);
        waitUntil("order banners", () -> screenText(main).contains("人民广场周边好店"));
        clickText(main.findViewById(R.id.lv_myorder), "人民广场周边好店");
        List<String> around = hotelNames(next(main));
        // Showing the People's Square hotel but not the Lujiazui one shows the jump carries an
        // area filter rather than opening the full list.
        assertTrue(around.toString(), around.contains("人民广场精品酒店") && !around.contains("陆家嘴滨江酒店"));

        // The page's goNative names the same screen.
        tab(main, MainActivity.HOME);
        idleFor(200);
        Activity page = openBanner(main, BANNER_WEB_PAGE);
        ((BridgeWebView) page.findViewById(R.id.simple_webview)).handleMessageFromPage("{\"handlerName\":\"goNative\","
                + "\"data\":\"{\\\"android\\\":{\\\"androidActivity\\\":\\\"order.OrderActivity\\\",\\\"androidFragment\\\":"
                + "\\\"OrderDetailsFragment\\\"},\\\"param\\\":{\\\"orderNo\\\":\\\"" + orderNo + "\\\"}}\"}");
        // The message's data is itself JSON escaped inside the outer message:
        // android.androidActivity is a relative activity name, androidFragment the fragment class,
        // and param carries the orderNo the detail loads.
        assertOrderDetail(next(page), orderNo);
    }

    @Test
    public void pageJumpToScreenTheAppLacks() throws Exception {
        Activity page = openPage();
        // With checkActivities on, Robolectric throws on any start of an activity the manifest
        // does not declare, so the jump cannot quietly pass.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        BridgeWebView web = page.findViewById(R.id.simple_webview);
        // A callbackId is given, so any answer the app sent would show up in the messages to the
        // page.
        web.handleMessageFromPage("{\"handlerName\":\"goNative\",\"callbackId\":\"n1\",\"data\":"
                + "\"{\\\"android\\\":{\\\"androidActivity\\\":\\\"coupon.CouponListActivity\\\"},\\\"param\\\":{}}\"}");
        assertTrue(web.getMessagesToPage().isEmpty());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    /**
     * The detail screen shows the server's orderId rather than the orderNo, so the id is looked up
     * on the server first.
     */
    private void assertOrderDetail(Activity activity, String orderNo) {
        assertTrue(activity instanceof OrderActivity);
        Fragment f = ((BaseActivity) activity).getCurrentFragment();
        assertTrue(f instanceof OrderDetailsFragment);
        Object orderId = serverOrder(orderNo).get("orderId");
        waitUntil("order detail", () -> screenText(activity).contains("订单编号：" + orderId));
    }

    /**
     * The list activity must show at least one hotel name before its rows are read.
     */
    private static List<String> hotelNames(Activity list) {
        assertTrue(list instanceof HotelListActivity);
        waitUntil("hotel list", () -> screenText(list).contains("酒店"));
        return names(rows((FragmentActivity) list));
    }
}
