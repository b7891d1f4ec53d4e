/*
 * User-centre pages tested against the test server: messages, favourites and stay history, the FAQ
 * with its feedback form, and About us. Most tests log in through login(PHONE) before starting the
 * app. They then drive the screens with clicks and typed text, and wait with waitUntil for
 * asynchronous answers. Request counts on the server, and the suggestions it recorded, show that
 * each action reached the backend exactly as often as expected.
 */
package com.valmeza.mike.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valmeza.imike.model.HotelInfo;
import com.valmeza.imike.model.Order;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.AppTestCase;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.main.HomeFragment;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.activity.usercenter.myhotel.MyHotelsActivity;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.order.OrderJobsTest;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From the User centre: messages, my hotels, the FAQ with its feedback form, and
 * About us; then the feedback form's rules.
 */
public class UserPagesJobsTest extends AppTestCase {

    @Test
    public void messagesShowUnreadDotMarkReadAndJump() throws Exception {
        // Logging in before the start lets the User centre fetch the unread count that turns on
        // the dot.
        login(PHONE);
        MainActivity main = startApp();
        tab(main, MainActivity.USER);
        waitUntil("the unread dot", () -> main.findViewById(R.id.red_dian).getVisibility() == View.VISIBLE);

        main.findViewById(R.id.my_news).performClick();
        Activity news = next(main);
        ListView list = (ListView) news.findViewById(R.id.news_list);
        waitUntil("the messages", () -> list.getCount() == 2);
        // getView builds a fresh row and clicks it, so this relies on the row's own click listener
        // rather than the list's item click.
        list.getAdapter().getView(0, null, list).performClick();
        idleFor(300);
        assertTrue(screenText(news).startsWith("消息详情 | 到店付说明 | 2024-2-1 9:00 | 选择到店付的订单"));
        // Opening an unread message sends exactly one modify request.
        waitUntil("marked read", () -> server.requestCount("ots/info/modify") == 1);

        news.findViewById(R.id.rl_left_action).performClick();
        // Going back reloads the list, so the adapter is read again.
        waitUntil("the list again", () -> ((ListView) news.findViewById(R.id.news_list)).getCount() == 2);
        ListView again = (ListView) news.findViewById(R.id.news_list);
        again.getAdapter().getView(1, null, again).performClick();
        idleFor(300);
        assertTrue(screenText(news).contains("欢迎使用"));
        // This message's button leads to the Home page.
        news.findViewById(R.id.news_list_item_bt).performClick();
        idleFor(300);
        assertTrue(news.isFinishing());
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeFragment && f.isVisible()));

        // Both read: the next start shows no dot.
        MainActivity later = startApp();
        // The count is taken before switching tabs, so the wait needs a new query made after the
        // switch, not the one from start-up.
        int queries = server.requestCount("ots/info/querylist");
        tab(later, MainActivity.USER);
        waitUntil("the unread count, no dot", () -> server.requestCount("ots/info/querylist") > queries
                && later.findViewById(R.id.red_dian).getVisibility() == View.GONE);
    }

    @Test
    public void myHotelsListDeleteAndOpen() throws Exception {
        login(PHONE);
        // A favourite and two confirmed pay-at-hotel stays, made through the app's own API.
        ApiFactory.getHotelApi().addCollectionHotel("1002").execute();
        for (String roomType : List.of("100301", "100401")) {
            Order order = OrderJobsTest.book(roomType, 2);
            assertTrue(ApiFactory.getOrderApi().createPay(order.getOrderNo(), "2", "").execute().body().isSuccess());
        }

        MainActivity main = startApp();
        tab(main, MainActivity.USER);
        main.findViewById(R.id.my_hotel).performClick();
        MyHotelsActivity hotels = (MyHotelsActivity) next(main);
        ListView favourites = listOf(hotels.fragMyCollection.getView());
        waitUntil("the favourites", () -> favourites.getCount() == 3); // header, hotel, footer
        assertTrue(texts(hotels.fragMyCollection.getView()).contains("南京东路悦居酒店"));

        // The long-click listener is invoked directly. Position 1 is the first row after the
        // header, and the view argument is null.
        favourites.getOnItemLongClickListener().onItemLongClick(favourites, null, 1, 0);
        // The most recently shown dialog is taken as the confirmation.
        Dialog confirm = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("您确定要从收藏列表删除 南京东路悦居酒店？"));
        assertEquals("删除", ((TextView) confirm.findViewById(R.id.enter)).getText().toString());
        confirm.findViewById(R.id.enter).performClick();
        // Deleted on the server, the reloaded list keeps only its header and footer.
        waitUntil("the emptied list", () -> favourites.getCount() == 2);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requestCount("ots/collection/delete"));

        hotels.findViewById(R.id.rb_myhistory).performClick();
        ListView stays = listOf(hotels.fragMyHistory.getView());
        // Four rows: header, two stays, and footer.
        waitUntil("the stays", () -> stays.getCount() == 4);
        // The two stays may come in either order, so they are compared as a set. Whichever stay
        // sits at position 2 is the one expected to remain.
        assertEquals(Set.of("新天地雅舍酒店", "静安寺花园酒店"), Set.of(hotelAt(stays, 1), hotelAt(stays, 2)));
        String kept = hotelAt(stays, 2);

        // Deleting the first stay leaves exactly the other one on screen.
        stays.getOnItemLongClickListener().onItemLongClick(stays, null, 1, 0);
        ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1).findViewById(R.id.enter).performClick();
        // Waits for one delete request, a second history query (the reload) and the remaining stay
        // moving up to position 1.
        waitUntil("the reloaded stays", () -> server.requestCount("ots/history/deleterecords") == 1
                && server.requestCount("ots/history/querylist") == 2 && hotelAt(stays, 1).equals(kept));
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        // Header, the kept stay, and footer.
        assertEquals(3, stays.getCount());
        // Clicking position 1 with a null view opens the hotel detail, and its intent carries the
        // clicked hotel.
        stays.performItemClick(null, 1, 0);
        Activity detail = next(hotels);
        assertTrue(detail instanceof HotelDetailActivity);
        assertEquals(kept, ((HotelInfo) detail.getIntent().getSerializableExtra("hotel_model")).getHotelName());
    }

    @Test
    public void faqFeedbackIsSent() throws Exception {
        login(PHONE);
        MainActivity main = startApp();
        tab(main, MainActivity.USER);
        main.findViewById(R.id.FAQ).performClick();
        Activity faq = next(main);
        assertEquals(Url.HTML_HOST + "appfaq", shadowOf((WebView) faq.findViewById(R.id.simple_webview)).getLastLoadedUrl());
        assertTrue(screenText(faq).contains("常见问题答疑 | 意见反馈"));

        faq.findViewById(R.id.title_right_bt).performClick();
        idleFor(300);
        // The surrounding spaces are typed on purpose; the server must receive the text trimmed.
        type(faq, R.id.opinion_error_report, "  希望增加发票功能 ");
        faq.findViewById(R.id.rl_right_action).performClick();
        waitUntil("the feedback", () -> server.suggestions().size() == 1);
        Map<String, Object> sent = server.suggestions().get(0);
        assertEquals(PHONE, sent.get("phone"));
        assertEquals("希望增加发票功能", sent.get("suggest"));
        waitUntil("the thanks", () -> "建议提交成功，谢谢".equals(ShadowToast.getTextOfLatestToast()));
        idleFor(300);
        // After success the form closes but the FAQ page itself stays open.
        assertFalse(screenText(faq).contains("建议反馈"));
        assertFalse(faq.isFinishing());
    }

    @Test
    public void feedbackAnsweredAfterLeavingTheFormStillThanks() throws Exception {
        login(PHONE);
        Activity faq = openFeedbackForm();
        type(faq, R.id.opinion_error_report, "希望增加发票功能");
        // Back before the server answers: the reply reaches a form that is gone.
        faq.findViewById(R.id.rl_right_action).performClick();
        // Going back right after sending, before the answer arrives, tests a reply that reaches a
        // form already gone.
        faq.onBackPressed();
        waitUntil("the thanks", () -> "建议提交成功，谢谢".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one suggestion was recorded, so leaving the form did not cancel or repeat the
        // send.
        assertEquals(1, server.suggestions().size());
        assertFalse(screenText(faq).contains("建议反馈"));
    }

    @Test
    public void aboutUsShowsItsPage() {
        MainActivity main = startApp();
        tab(main, MainActivity.USER);
        main.findViewById(R.id.about_mike).performClick();
        Activity about = next(main);
        assertEquals(Url.HTML_HOST + "appfaq/aboutus",
                shadowOf((WebView) about.findViewById(R.id.simple_webview)).getLastLoadedUrl());
        assertTrue(screenText(about).contains("关于我们"));
        // The About page shows no feedback entry, unlike the FAQ page.
        assertFalse(screenText(about).contains("意见反馈"));
    }

    @Test
    public void feedbackNeedsUserAndText() {
        Activity faq = openFeedbackForm();
        type(faq, R.id.opinion_error_report, "很好用");
        // Logged out, sending asks for a login first.
        faq.findViewById(R.id.rl_right_action).performClick();
        // After logging in, the test continues on the same form.
        logIn((LoginActivity) next(faq), PHONE);

        // Text made only of spaces counts as empty, and nothing is sent.
        type(faq, R.id.opinion_error_report, "   ");
        faq.findViewById(R.id.rl_right_action).performClick();
        assertEquals("请填写您的建议", ShadowToast.getTextOfLatestToast());
        idleFor(300);
        assertEquals(0, server.requestCount("ots/suggest/push"));
        assertTrue(screenText(faq).contains("建议反馈"));
    }

    /** From the start: User centre → FAQ → its feedback form. */
    private Activity openFeedbackForm() {
        MainActivity main = startApp();
        tab(main, MainActivity.USER);
        main.findViewById(R.id.FAQ).performClick();
        Activity faq = next(main);
        faq.findViewById(R.id.title_right_bt).performClick();
        idleFor(300);
        return faq;
    }

    private static String hotelAt(ListView list, int position) {
        // Positions count the header row, so position 1 is the first hotel. Each item must be a
        // HotelInfo.
        return ((HotelInfo) list.getItemAtPosition(position)).getHotelName();
    }

    private static ListView listOf(View page) {
        // Returns the inner ListView, whose counts and positions include the header and footer
        // rows.
        return ((PullToRefreshListView) page.findViewById(R.id.mListView)).getRefreshableView();
    }
}
