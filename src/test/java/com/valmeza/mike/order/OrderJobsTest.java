/*
 * Tests of the order screens. Each test logs in with its own phone number and creates orders
 * directly through the order API with book or stayed. It then starts the app and drives the Orders
 * tab, the list by status, the order detail, the guest change and the review. The outcome is
 * checked on screen and on the backend through server, which gives each order's stored fields, a
 * hotel's reviews and request counts. server.advanceClock ages orders: 15 minutes for the payment
 * time-out, and a day and a minute for check-out. openOrdersTab, openDetail and open each wait for
 * their screen to be ready before returning it.
 */
package com.valmeza.mike.order;

import static com.valmeza.mike.hotel.HotelDetailJobsTest.find;
import static com.valmeza.mike.hotel.HotelDetailRulesTest.pullUp;
import static com.valmeza.mike.search.SearchTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.valmeza.imike.model.Order;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.AppTestCase;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.hotel.HotelDetailActivity;
import com.valmeza.mike.activity.hotel.HotelListActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.activity.order.AddHotelCommentFragment;
import com.valmeza.mike.activity.order.CancelOrderFragment;
import com.valmeza.mike.activity.order.MyOrderFragment;
import com.valmeza.mike.activity.order.OrderDetailsFragment;
import com.valmeza.mike.activity.order.OrderFragment;
import com.valmeza.mike.activity.order.OrderModifyCheckUserFragment;
import com.valmeza.mike.activity.pay.HistorycheckinUserFragment;
import com.valmeza.mike.activity.pay.OrderPayActivity;
import com.valmeza.mike.search.SearchTestSupport;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;
import com.valmeza.tools.TimeUtil;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Orders tab and the order list by status, the order detail, changing the guest
 * and reviewing a stay, each from the app's start against the backend replacement.
 */
public class OrderJobsTest extends AppTestCase {

    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void ordersTabAndListByStatusDeleteAnOrder() throws Exception {
        // A separate phone number in each test keeps each test's orders apart on the backend.
        login("13800000001");
        book("100101", 1);
        // Type 2 is pay at the hotel. This order is then cancelled through the API with code 3 and
        // an empty reason.
        Order cancelled = book("100102", 2);
        ApiFactory.getOrderApi().cancelOrder(cancelled.getOrderNo(), 3, "").execute();

        MainActivity main = startApp();
        View myOrders = openOrdersTab(main);
        // Recent orders leave out the cancelled one; the unpaid one offers its payment.
        assertTrue(screenText(main).contains("待支付 | 上海市黄浦区西藏中路120号"));
        assertTrue(screenText(main).contains(TimeUtil.getWeekOfDate(new Date()) + " 最晚到店 18:00"));
        assertTrue(screenText(main).contains("在线支付 " + tonight() + " | 评价有礼"));

        myOrders.findViewById(R.id.rl_right_action).performClick();
        Activity list = next(main);
        // The cancelled order counts as completed, so the tabs read 2 in all, 1 ongoing and 1
        // completed.
        waitUntil("the list by status", () -> screenText(list).contains("全部 (2) | 进行中 (1) | 已完成 (1) | 待评价 (0)")
                && screenText(list).contains("删除订单"));
        assertTrue(screenText(list).contains("已取消"));
        assertTrue(screenText(list).contains("立即付款"));

        clickText(list.getWindow().getDecorView(), "删除订单");
        // Confirming the delete marks the order hidden on the backend, and the wait checks for
        // that flag.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the order hidden", () -> Boolean.TRUE.equals(serverOrder(cancelled.getOrderNo()).get("hidden")));
        waitUntil("the row gone", () -> !screenText(list).contains("已取消"));
    }

    @Test
    public void orderDetailShowsStatusTimelineCountdownAndPays() throws Exception {
        login("13800000002");
        Order order = book("100101", 1);

        MainActivity main = startApp();
        openOrdersTab(main);
        Activity detail = openDetail(main, order);
        // The text is read only once the countdown's seconds are showing.
        waitForCountdown(detail, R.id.cdSecond, 500);
        String text = screenText(detail);
        // (?s) lets .* span line breaks. The minutes read 14 or 15, depending on how much time has
        // passed since booking.
        assertTrue(text, text.matches("(?s).*待支付 \\| 1[45] \\| : \\| \\d\\d \\|.*"));
        assertTrue(text, text.contains("订单已提交") && text.contains("在线支付 " + tonight()));
        assertTrue(text, text.contains("人民广场精品酒店 | 高级大床房"));
        assertTrue(text, text.endsWith("取消订单 | 立即付款"));

        // order_bt2 is the pay button, which starts OrderPayActivity.
        detail.findViewById(R.id.order_bt2).performClick();
        assertEquals(OrderPayActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void changeTheGuestFromPastGuests() throws Exception {
        login("13800000003");
        Order earlier = book("100101", 1);
        // Giving the earlier order a guest with a name and phone puts that guest among the past
        // guests offered below.
        ApiFactory.getOrderApi().modifyCheckinUser(earlier.getOrderNo(), "李四", "13912345678").execute();
        Order order = book("100201", 2);

        MainActivity main = startApp();
        openOrdersTab(main);
        Activity detail = openDetail(main, order);
        View modify = open(detail, R.id.xiugai, OrderModifyCheckUserFragment.class);
        // The past-guest fragment's root holds the ListView as its first child.
        ListView guests = (ListView) ((ViewGroup) open(detail, R.id.add_person, HistorycheckinUserFragment.class)).getChildAt(0);
        waitUntil("past guests", () -> guests.getChildCount() == 1);
        // The guest row is tapped with real touch events at its center, not through performClick.
        tap(detail, guests.getChildAt(0));
        assertEquals("李四", ((EditText) modify.findViewById(R.id.order_contact_name)).getText().toString());

        modify.findViewById(R.id.ok).performClick();
        waitUntil("the guest kept", () -> "李四".equals(serverOrder(order.getOrderNo()).get("contacts")));
        // After OK, the detail reloads and shows the new guest's name and phone.
        waitUntil("the detail reloaded", () -> screenText(detail).contains("入住人： | 李四 | 修改 | 手机号： | 13912345678"));
        // The modify fragment is closed once the change has been saved.
        assertEquals(null, find(detail, OrderModifyCheckUserFragment.class));
    }

    @Test
    public void reviewAStayFromTheOrdersTab() throws Exception {
        login("13800000004");
        // stayed gives an order with status 300 whose check-out day has passed, so it is waiting
        // for a review.
        Order order = stayed("100201");

        MainActivity main = startApp();
        View myOrders = openOrdersTab(main);
        assertTrue(screenText(main).contains("待评价"));
        clickText(main.getWindow().getDecorView(), "去评价");
        Activity review = next(main);
        ListView subjects = review.findViewById(R.id.ratingList);
        waitUntil("the subjects", () -> subjects.getChildCount() == 4);
        assertTrue(screenText(review).contains("卫生 | 服务 | 设施 | 位置"));
        // Row 1 moves two steps left from the default of 5, to 3. The average of 5, 3, 5 and 5 is
        // 18 / 4 = 4.5, which is the grade checked below.
        stars(subjects, 1, -2);
        ((EditText) review.findViewById(R.id.my_comment)).setText("房间安静，前台热情");
        review.findViewById(R.id.add_hotel_comment).performClick();

        waitUntil("the thanks", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("感谢您的评价"));
        Map<String, Object> kept = server.reviews("1002").get(0);
        assertEquals("房间安静，前台热情", kept.get("comment"));
        // The backend keeps the average of the four subjects.
        assertEquals(4.5, ((Number) kept.get("grade")).doubleValue(), 0.01);
        ShadowDialog.getLatestDialog().findViewById(R.id.enter).performClick();
        // The thanks dialog's enter button finishes the review activity.
        assertTrue(review.isFinishing());

        // The order now counts as done, no longer as one to review.
        myOrders.findViewById(R.id.rl_right_action).performClick();
        Activity list = next(main);
        // After the review, the order moves to completed and the to-review count drops to 0.
        waitUntil("the list", () -> screenText(list).contains("已完成 (1) | 待评价 (0)")
                && screenText(list).contains("已完成 | 标准大床房"));
    }

    // ---- rules and error paths ----

    @Test
    public void emptyListsOfANewUserLeadToBooking() throws Exception {
        login("13800000011");
        MainActivity main = startApp();
        View myOrders = openOrdersTab(main);
        waitUntil("the banner", () -> screenText(main).contains("评价有礼"));
        // Only the banner footer, no order rows.
        assertEquals(1, ((ListView) myOrders.findViewById(R.id.lv_myorder)).getCount());
        assertFalse(screenText(main).contains("联系酒店"));

        myOrders.findViewById(R.id.rl_right_action).performClick();
        Activity list = next(main);
        waitUntil("the empty list", () -> screenText(list).contains("全部 (0)") && screenText(list).contains("暂无订单"));
        clickText(list.getWindow().getDecorView(), "去预订");
        // The book-now button of the empty list starts the hotel list.
        assertEquals(HotelListActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }

    @Test
    public void listPagesAndItsTabCountsFollowACancel() throws Exception {
        login("13800000012");
        // 5 + 3 + 3 = 11 orders, one more than the 10 shown on a page.
        String[] rooms = {"100101", "100102", "100201"};
        int[] stock = {5, 3, 3};
        for (int r = 0; r < rooms.length; r++) {
            for (int i = 0; i < stock[r]; i++) {
                book(rooms[r], 1);
            }
        }
        MainActivity main = startApp();
        openOrdersTab(main).findViewById(R.id.rl_right_action).performClick();
        Activity list = next(main);
        PullToRefreshListView rows = list.findViewById(R.id.order_list_listview);
        // orderRows counts only the wrapped adapter's items, so the pull-to-refresh header and
        // footer rows are left out.
        waitUntil("page 1", () -> orderRows(rows) == 10
                && screenText(list).contains("全部 (11) | 进行中 (11) | 已完成 (0)"));
        pullUp(rows);
        waitUntil("page 2", () -> orderRows(rows) == 11);

        // Cancel the newest order from its detail, reached from its row.
        scroll(rows.getRefreshableView(), -200);
        rows.getRefreshableView().getChildAt(1).findViewById(R.id.order_list_item_bt).performClick();
        idleFor(100);
        waitUntil("the detail", () -> find(list, OrderDetailsFragment.class) != null
                && texts(find(list, OrderDetailsFragment.class).getView()).contains("待支付"));
        find(list, OrderDetailsFragment.class).getView().findViewById(R.id.order_bt1).performClick();
        // Here the dialog's cancel-id button leads on to CancelOrderFragment, where the cancel is
        // made.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        idleFor(100);
        find(list, CancelOrderFragment.class).getView().findViewById(R.id.cancel_order).performClick();
        // The cancelled order moves from ongoing to completed: 10 ongoing and 1 completed, with 11
        // in all.
        waitUntil("the counts after the cancel", () -> find(list, OrderFragment.class) != null
                && screenText(list).contains("全部 (11) | 进行中 (10) | 已完成 (1) | 待评价 (0)"));

        View listView = find(list, OrderFragment.class).getView();
        listView.findViewById(R.id.order_done).performClick();
        // The completed tab shows the cancelled order and no unpaid one, and it offers to book
        // again.
        waitUntil("the done tab", () -> texts(listView).contains("已取消") && !texts(listView).contains("待支付"));
        assertTrue(texts(listView).toString(), texts(listView).contains("再次预订"));
    }

    @Test
    public void detailActionsFollowTheStatus() throws Exception {
        login("13800000013");
        Order unpaid = book("100201", 1);
        Order atHotel = book("100101", 2);
        MainActivity main = startApp();
        openOrdersTab(main);

        // Pay at the hotel, unconfirmed: confirm leads to the confirmation page.
        Activity confirm = openDetail(main, atHotel);
        // An unconfirmed pay-at-hotel order shows as awaiting confirmation, with confirm and
        // cancel buttons.
        assertTrue(screenText(confirm).contains("待确认") && screenText(confirm).endsWith("确认订单 | 取消订单"));
        confirm.findViewById(R.id.order_btn_confirm).performClick();
        assertEquals(OrderPayActivity.class.getName(), nextStarted(confirm).getComponent().getClassName());

        // Unpaid online: when the countdown runs out the order reloads as cancelled.
        Activity detail = openDetail(main, unpaid);
        waitForCountdown(detail, R.id.cdSecond, 500);
        // Both the backend clock and the looper are moved 15 minutes ahead, so the server and the
        // countdown both see the deadline pass.
        server.advanceClock(15 * 60000L);
        idleFor(15 * 60000L);
        waitUntil("the time-out", () -> {
            idleFor(1000); // the countdown may lag the looper's clock by a few ticks
            return screenText(detail).contains("订单超时未支付，已自动取消");
        });
        assertTrue(screenText(detail), screenText(detail).startsWith("订单详情 | 已取消 |"));
        assertTrue(screenText(detail), screenText(detail).endsWith("删除订单 | 再次预订"));
        detail.findViewById(R.id.order_btn_again).performClick();
        Intent again = nextStarted(detail);
        assertEquals(HotelDetailActivity.class.getName(), again.getComponent().getClassName());
        // Room type 100201 belongs to hotel 1002, which is the id book passes through its first
        // four digits.
        assertEquals("1002", again.getStringExtra("hotel_id"));
        Activity hotel = launch(again);
        waitUntil("the hotel to book again", () -> screenText(hotel).contains("南京东路悦居酒店"));

        detail.findViewById(R.id.delete_order).performClick();
        // In this dialog the cancel-id button confirms the delete, as the hidden flag awaited
        // below shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        waitUntil("the order hidden", () -> Boolean.TRUE.equals(serverOrder(unpaid.getOrderNo()).get("hidden")));
        waitUntil("the detail closed", detail::isFinishing);
    }

    @Test
    public void guestNeedsANameAndThePhoneTheServerAsks() throws Exception {
        login("13800000014");
        Order order = book("100201", 2);
        MainActivity main = startApp();
        openOrdersTab(main);
        Activity detail = openDetail(main, order);
        View modify = open(detail, R.id.xiugai, OrderModifyCheckUserFragment.class);
        EditText name = modify.findViewById(R.id.order_contact_name);
        EditText phone = modify.findViewById(R.id.order_contact_phone);

        // A name of only a space is refused on the device with a toast, before any contacts
        // request is made.
        name.setText(" ");
        modify.findViewById(R.id.ok).performClick();
        idleFor(100);
        assertEquals("入住人不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requestCount("ots/order/contacts"));

        name.setText("王五");
        // An empty phone is sent to the server, which refuses it. The stored contacts stay empty
        // and the modify fragment stays open.
        phone.setText("");
        modify.findViewById(R.id.ok).performClick();
        waitUntil("the refusal", () -> "请填写联系电话".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", serverOrder(order.getOrderNo()).get("contacts"));
        assertNotNull(find(detail, OrderModifyCheckUserFragment.class));
    }

    @Test
    public void reviewRefusesAZeroGradeAndFillsInMissingText() throws Exception {
        login("13800000015");
        Order order = stayed("100201");
        MainActivity main = startApp();
        openOrdersTab(main);
        Activity detail = openDetail(main, order);
        assertTrue(screenText(detail).endsWith("删除订单 | 再次预订 | 评价"));
        detail.findViewById(R.id.order_btn_comment).performClick();
        idleFor(100);
        ListView subjects = find(detail, AddHotelCommentFragment.class).getView().findViewById(R.id.ratingList);
        waitUntil("the subjects", () -> subjects.getChildCount() == 4);
        // The number of reviews stored before this test's attempts is the baseline for the count
        // checks.
        int seeded = server.reviews("1002").size();

        // Five steps left take row 0 from 5 stars to 0. The zero grade is refused, no review is
        // stored, and the order keeps status 300.
        stars(subjects, 0, -5);
        detail.findViewById(R.id.add_hotel_comment).performClick();
        waitUntil("the refusal", () -> "评分不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(seeded, server.reviews("1002").size());
        assertEquals(300, ((Number) serverOrder(order.getOrderNo()).get("status")).intValue());

        // Untouched grades keep their default of 5; no text sends the default text.
        stars(subjects, 0, 5);
        detail.findViewById(R.id.add_hotel_comment).performClick();
        waitUntil("the review kept", () -> server.reviews("1002").size() == seeded + 1);
        Map<String, Object> kept = server.reviews("1002").get(0);
        // With no text entered, the review is stored with the noScoreHint string.
        assertEquals(detail.getString(R.string.noScoreHint), kept.get("comment"));
        assertEquals(5.0, ((Number) kept.get("grade")).doubleValue(), 0.01);
    }

    // ---- helpers ----

    /** Books one night from today as the room row does (type 1 online, 2 pay at the hotel). */
    public static Order book(String roomTypeId, int type) throws Exception {
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyyMMdd");
        HashMap<String, String> params = new HashMap<>();
        // The stay runs from today to tomorrow, both written as yyyyMMdd.
        params.put("beginTime", LocalDate.now().format(day));
        params.put("endTime", LocalDate.now().plusDays(1).format(day));
        params.put("roomTypeId", roomTypeId);
        params.put("type", String.valueOf(type));
        params.put("promoOption", "0");
        // The hotel id is the room type's first four digits, so "100201" gives "1002". The order
        // comes from the response body.
        return ApiFactory.getOrderApi().createOrder1(roomTypeId.substring(0, 4), params).execute().body();
    }

    /** What book() costs for room type 100101: 329, and its weekend raise of 30 on a Friday or Saturday night. */
    private static String tonight() {
        // For example, a Wednesday gives "¥329" and a Friday gives "¥359".
        return "¥" + (329 + (weekend(new Date()) ? 30 : 0));
    }

    /** A confirmed pay-at-hotel stay whose check-out day has come (status 300). */
    private Order stayed(String roomTypeId) throws Exception {
        Order order = book(roomTypeId, 2);
        // createPay with "2" confirms the pay-at-hotel order. The clock then moves a day and a
        // minute ahead, past check-out.
        ApiFactory.getOrderApi().createPay(order.getOrderNo(), "2", "").execute();
        server.advanceClock(DAY + 60000);
        return order;
    }

    private View openOrdersTab(MainActivity main) {
        tab(main, MainActivity.ORDER);
        // The tab is ready once its fragment exists and the list has at least one child, which may
        // be the banner alone.
        waitUntil("my orders", () -> find(main, MyOrderFragment.class) != null
                && ((ListView) main.findViewById(R.id.lv_myorder)).getChildCount() > 0);
        return find(main, MyOrderFragment.class).getView();
    }

    /** Opens the order's detail from its row on the Orders tab. */
    private Activity openDetail(MainActivity main, Order order) {
        ListView rows = main.findViewById(R.id.lv_myorder);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // There is no break, so each row carrying the hotel's name is clicked.
            if (texts(rows.getChildAt(i)).contains(order.getHotelName())) {
                rows.getChildAt(i).findViewById(R.id.rl_order).performClick();
            }
        }
        Activity detail = next(main);
        waitUntil("the detail", () -> find(detail, OrderDetailsFragment.class) != null
                && screenText(detail).contains("订单编号：" + order.getOrderId()));
        return detail;
    }

    /** Clicks the control that adds a fragment and returns the new fragment's view. */
    private static View open(Activity activity, int control, Class<? extends Fragment> type) {
        activity.findViewById(control).performClick();
        // The fragment's class name is used as the wait's label.
        waitUntil(type.getSimpleName(), () -> find(activity, type) != null);
        return find(activity, type).getView();
    }

    /** Moves a subject's stars with the arrow keys, as a user of the rating bar would. */
    private static void stars(ListView subjects, int row, int steps) {
        // Each subject row holds its RatingBar as its second child.
        RatingBar bar = (RatingBar) ((ViewGroup) subjects.getChildAt(row)).getChildAt(1);
        // A negative step count presses left and lowers the stars, while a positive count presses
        // right and raises them.
        int key = steps < 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        for (int i = 0; i < Math.abs(steps); i++) {
            bar.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
    }

    private static int orderRows(PullToRefreshListView rows) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) rows.getRefreshableView().getAdapter();
        // A missing adapter counts as 0 rows.
        return adapter == null ? 0 : adapter.getWrappedAdapter().getCount();
    }

    /** Scrolls the list to its end (by negative steps, to its start). */
    private static void scroll(ListView list, int step) {
        // Twenty calls of scrollListBy with the given pixel step.
        for (int i = 0; i < 20; i++) {
            list.scrollListBy(step);
        }
        idleFor(100);
    }

    /** Touches the middle of the view, as a finger would. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Screen coordinates of the view's center in its window, for example a view at x 0 and 200
        // pixels wide gives an x of 100.
        SearchTestSupport.tap(activity.getWindow().getDecorView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        idleFor(500);
    }

    private static Intent nextStarted(Activity activity) {
        // This takes the next started intent off the queue, so a second call does not see the same
        // intent again.
        return shadowOf(activity).getNextStartedActivity();
    }
}
