/*
 * Drives whole booking flows through the app's screens against the backend replacement, and
 * asserts both what the screens show and the server's record of the order. Each test stores a user
 * with login(PHONE), without the login screen, before booking. The first test taps book while
 * still logged out, to show that the login screen is asked for and no order call is made. Screen
 * checks compare against screenText, which joins the visible texts with " | ", so the expected
 * strings carry that separator wherever the values sit in separate text views.
 */
package com.valmeza.mike.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.activity.order.OrderActivity;
import com.valmeza.mike.activity.order.OrderDetailsFragment;
import com.valmeza.mike.activity.usercenter.CommonActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * From the app's start: book a room, pay online, confirm a pay-at-hotel booking, the
 * result and its links, abandoning payment and cancelling with a reason.
 */
public class BookingJobsTest extends BookingTestCase {

    @Test
    public void bookRoomAsksForLoginThenOpensTheOrderConfirmation() throws Exception {
        Activity detail = openFirstHotel();
        tapBook(detail, "在线付");
        // Logged out, the book tap only records the login screen's intent; the zero count shows no
        // request under ots/order/ reached the server.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.requestCount("ots/order/"));

        // The user is stored directly, so the same detail screen can book without being opened
        // again.
        login(PHONE);
        Activity pay = book(detail, "在线付");
        Map<String, Object> order = lastOrder();
        assertEquals(110, order.get("status"));
        assertEquals(PHONE, order.get("phone"));
        String screen = screenText(pay);
        assertTrue(screen, screen.startsWith("订单确认"));
        assertTrue(screen, screen.contains(order.get("hotelName") + " | " + order.get("roomTypeName")));
        assertTrue(screen, screen.contains("¥ | " + order.get("orderPrice")));
        // The countdown's digits sit in their own text views, so the expected text interleaves
        // them with the separator.
        assertTrue(screen, screen.contains("还剩余 | 14 | : | 5"));

        // 费用明细 opens the nightly costs over the screen.
        click(pay.findViewById(R.id.cost_detail));
        // The popup that 费用明细 opens is the latest one the application shadow recorded.
        PopupWindow costs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String begin = (String) order.get("beginTime");
        assertTrue(costs.isShowing());
        // The popup fills the pay layout above the bottom bar: a 1500 px layout with a 120 px bar
        // gives 1380.
        assertEquals(pay.findViewById(R.id.activity_order_pay_layout).getHeight()
                - pay.findViewById(R.id.ll_bottom).getHeight(), costs.getHeight());
        // beginTime is an eight-digit string; characters 0 to 4, 4 to 6 and 6 onward are joined
        // with dashes. Only the first four texts of the popup are compared.
        assertEquals(List.of("费用明细", "房费", begin.substring(0, 4) + "-" + begin.substring(4, 6) + "-" + begin.substring(6),
                "￥" + order.get("orderPrice")), texts(costs.getContentView()).subList(0, 4));
    }

    @Test
    public void payOnlineSavesTheGuestAndLeavesTheOrderUnpaidAndPayable() throws Exception {
        login(PHONE);
        Activity pay = book(openFirstHotel(), "在线付");
        payWithAlipay(pay);
        Map<String, Object> order = lastOrder();
        assertEquals("张三", order.get("contacts"));
        assertEquals("13900139000", order.get("contactsPhone"));
        assertEquals(110, order.get("status"));
        assertEquals(false, order.get("paid"));
        // Paying with Alipay saves the guest and makes exactly one pay/create request, but the
        // order stays unpaid until the server learns of a payment.
        assertEquals(1, server.requestCount("ots/pay/create"));

        // Still payable: WeChat Pay is tried next, and WeChat is not installed.
        click(pay.findViewById(R.id.weixinpay_rl));
        click(pay.findViewById(R.id.create_pay));
        // With WeChat not installed, the app only shows the toast: no second pay/create request,
        // no change of status, and the screen stays open.
        waitForToast("您没有安装微信，无法使用微信支付！");
        assertEquals(1, server.requestCount("ots/pay/create"));
        assertEquals(110, lastOrder().get("status"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void payAtHotelConfirmsTheBooking() throws Exception {
        login(PHONE);
        Activity pay = book(openFirstHotel(), "到店付");
        fillGuest(pay, "李四", "13900139000");
        click(pay.findViewById(R.id.create_pay));
        // peekNextStartedActivity leaves the intent in place, so next(pay) can still take it.
        waitUntil("result", () -> shadowOf(pay).peekNextStartedActivity() != null);
        String screen = screenText(next(pay));
        assertTrue(screen, screen.contains("预订成功"));
        assertTrue(screen, screen.contains("前台支付："));
        Map<String, Object> order = lastOrder();
        assertEquals(200, order.get("status"));
        assertEquals("李四", order.get("contacts"));
    }

    @Test
    public void paidResultLinksToTheOrderTheMapAndHome() throws Exception {
        login(PHONE);
        Activity pay = book(openFirstHotel(), "在线付");
        payWithAlipay(pay);
        // Test side only: the provider reports the payment, and Alipay answers 9000 to the app.
        String orderNo = (String) lastOrder().get("orderNo");
        // The server marks the order paid before Alipay's answer arrives;
        // alipaySuccessWithoutAPaymentOnTheServerIsAFailure shows that the same 9000 without this
        // step ends in 支付失败.
        assertTrue(server.confirmPayment(orderNo));
        alipayAnswers(pay, "9000");
        waitUntil("result", () -> shadowOf(pay).peekNextStartedActivity() != null);
        // The intent is kept, so the result screen can be launched twice below: once for the map
        // and order links, once for the home link.
        Intent resultIntent = shadowOf(pay).getNextStartedActivity();
        assertEquals(200, lastOrder().get("status"));
        assertTrue(pay.isFinishing());

        Activity result = launch(resultIntent);
        String screen = screenText(result);
        assertTrue(screen, screen.contains("支付成功"));
        assertTrue(screen, screen.contains("预付金额： | ¥ | " + lastOrder().get("orderPrice")));

        click(result.findViewById(R.id.tv_map));
        Intent map = shadowOf(result).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("map_route", map.getStringExtra("EXTRA_TAG"));
        assertTrue(screenText(launch(map)).startsWith((String) lastOrder().get("hotelName")));

        click(result.findViewById(R.id.tv_order));
        Activity orderScreen = next(result);
        assertEquals(OrderActivity.class, orderScreen.getClass());
        // The order detail loads over the network, so the test waits for the order's id to appear
        // in the screen's text.
        waitUntil("order detail", () -> screenText(orderScreen).contains("订单编号：" + lastOrder().get("orderId")));

        // A fresh result screen is needed, because the first one already navigated to the order
        // screen.
        Activity again = launch(resultIntent);
        click(again.findViewById(R.id.rl_right_action));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void abandonPaymentAndCancelABookingWithAReason() throws Exception {
        login(PHONE);
        Activity detail = openFirstHotel();
        Activity pay = book(detail, "在线付");
        // The back key is handed straight to onKeyDown, the method where the pay screen asks about
        // abandoning.
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialogText(), dialogText().contains("您的订单尚未支付，你确定要放弃支付吗？"));
        click(dialog().findViewById(R.id.enter)); // 放弃支付
        waitUntil("pay screen closed", pay::isFinishing);
        Map<String, Object> abandoned = lastOrder();
        assertEquals(500, abandoned.get("status"));
        // Abandoning records the same status and reason code that an expired pay window gives in
        // thePayWindowClosesAfterFifteenMinutes.
        assertEquals("5", abandoned.get("cancelReasonCode"));

        // A pay-at-hotel booking, cancelled from its order detail with the reason 改变行程.
        Activity pay2 = book(detail, "到店付");
        fillGuest(pay2, "李四", "13900139000");
        click(pay2.findViewById(R.id.create_pay));
        waitUntil("result", () -> shadowOf(pay2).peekNextStartedActivity() != null);
        Activity result = next(pay2);
        click(result.findViewById(R.id.tv_order));
        OrderActivity orders = (OrderActivity) next(result);
        waitUntil("cancel button", () -> find(orders.getWindow().getDecorView(), R.id.order_bt1).size() == 1);
        click(orders.findViewById(R.id.order_bt1));
        click(dialog().findViewById(R.id.cancel)); // 确认取消
        ListView reasons = orders.findViewById(R.id.cancel_result);
        // The whole screen reads as the reason list, so the list has taken the place of the
        // order's detail content.
        assertEquals("取消订单 | 请选择取消原因 | 到店无房 | 酒店服务态度差 | 改变行程 | 环境不满意 | 其他原因 | 确认取消",
                screenText(orders));
        // Position 2 is the third row, 改变行程; the row view, its position and its id are passed as a
        // user's tap would give them.
        reasons.performItemClick(reasons.getChildAt(2), 2, 2);
        click(orders.findViewById(R.id.cancel_order));
        waitUntil("cancelled", () -> orders.getCurrentFragment() instanceof OrderDetailsFragment);
        Map<String, Object> cancelled = lastOrder();
        assertEquals(500, cancelled.get("status"));
        assertEquals("3", cancelled.get("cancelReasonCode"));
        assertEquals("改变行程", cancelled.get("cancelReason"));
        // Once the order is cancelled, the screen is back on the order detail and the reason list
        // is gone from it.
        assertNull(orders.findViewById(R.id.cancel_result));
    }
}
