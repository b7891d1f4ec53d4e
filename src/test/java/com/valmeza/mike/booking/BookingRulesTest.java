/*
 * Checks the refusals and limits around booking through the same screens; each test asserts the
 * message the app shows and that the server's state is unchanged, through request counts, status,
 * contacts and order count. Orders are made with payScreenForNewOrder or directly with
 * OrderJobsTest.book for TONIGHT_ROOM. Time is moved separately on the server with advanceClock
 * and in the app with idleFor, so the two pay windows can end at different moments.
 */
package com.valmeza.mike.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valmeza.mike.R;
import com.valmeza.mike.activity.order.OrderActivity;
import com.valmeza.mike.activity.order.OrderDetailsFragment;
import com.valmeza.mike.order.OrderJobsTest;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules under booking and paying: guest details, stock, the 15-minute pay window, cancel reasons. */
public class BookingRulesTest extends BookingTestCase {

    @Test
    public void guestDetailsAndPayMethodAreCheckedBeforePaying() throws Exception {
        login(PHONE);
        Activity online = payScreenForNewOrder(1);
        fillGuest(online, "张三", "13900139000");
        click(online.findViewById(R.id.create_pay));
        // Without a pay method chosen, the app refuses before it checks the guest.
        waitForToast("亲，请选择支付方式哦！");
        click(online.findViewById(R.id.alipay_rl));
        // A name of only spaces counts as empty; the zero contacts count shows that both refusals
        // happen in the app, before any request.
        fillGuest(online, "  ", "13900139000");
        click(online.findViewById(R.id.create_pay));
        waitForToast("请填写真实入住人姓名和手机，否则无法正常入住！");
        assertEquals(0, server.requestCount("ots/order/contacts"));

        // The server refuses a malformed phone: nothing is paid or confirmed.
        Activity atHotel = payScreenForNewOrder(2);
        // A ten-digit phone gets past the app's checks and is refused by the server, so the order
        // keeps status 50 and empty contacts, and no screen is started.
        fillGuest(atHotel, "王五", "1380013800");
        click(atHotel.findViewById(R.id.create_pay));
        waitForToast("请输入正确的手机号");
        assertEquals(0, server.requestCount("ots/pay/create"));
        Map<String, Object> order = lastOrder();
        assertEquals(50, order.get("status"));
        assertEquals("", order.get("contacts"));
        assertNull(shadowOf(atHotel).getNextStartedActivity());
    }

    @Test
    public void alipaySuccessWithoutAPaymentOnTheServerIsAFailure() throws Exception {
        login(PHONE);
        Activity pay = payScreenForNewOrder(1);
        payWithAlipay(pay);
        // A 9000 answer alone is not enough: the app makes one pay/check request, the server
        // reports no payment, and the order stays unpaid.
        alipayAnswers(pay, "9000");
        waitUntil("result", () -> shadowOf(pay).peekNextStartedActivity() != null);
        String screen = screenText(next(pay));
        assertTrue(screen, screen.contains("支付失败"));
        assertEquals(1, server.requestCount("ots/pay/check"));
        Map<String, Object> order = lastOrder();
        assertEquals(110, order.get("status"));
        assertEquals(false, order.get("paid"));
    }

    @Test
    public void aRoomSoldOutMeanwhileIsRefused() throws Exception {
        login(PHONE);
        Activity detail = openFirstHotel();
        // Another guest takes the last rooms of the type while the detail is open.
        login("13700137000");
        // A second user books the room type until the server refuses; the size check stops the
        // loop if the room never sells out.
        while (OrderJobsTest.book(TONIGHT_ROOM, 1).isSuccess()) {
            assertTrue(server.orders().size() < 10);
        }
        // The count is kept to show that the refused tap adds no order.
        int orders = server.orders().size();
        login(PHONE);
        // The detail was opened before the rooms sold out, so the refusal comes from the server's
        // answer, not from what the screen showed.
        tapBook(detail, "在线付");
        waitUntil("refusal", () -> dialog() != null && dialogText().contains("该房型已满房，请选择其他房型或日期"));
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(orders, server.orders().size());
    }

    @Test
    public void thePayWindowClosesAfterFifteenMinutes() throws Exception {
        login(PHONE);
        Activity pay = payScreenForNewOrder(1);
        // The server's window passes first: the order can no longer be paid.
        server.advanceClock(15 * 60_000L + 1000);
        fillGuest(pay, "张三", "13900139000");
        click(pay.findViewById(R.id.alipay_rl));
        click(pay.findViewById(R.id.create_pay));
        waitForToast("当前订单不能修改入住人");
        assertEquals(0, server.requestCount("ots/pay/create"));
        Map<String, Object> order = lastOrder();
        assertEquals(500, order.get("status"));
        assertEquals("5", order.get("cancelReasonCode"));

        // The screen's own countdown then ends and closes it.
        assertFalse(pay.isFinishing());
        // Running the looper's clock for 15 minutes brings the countdown to 00:00 and opens the
        // expiry dialog; its enter button closes the pay screen.
        idleFor(15 * 60_000L);
        assertEquals("00:00", ((TextView) pay.findViewById(R.id.cdMinute)).getText() + ":"
                + ((TextView) pay.findViewById(R.id.cdSecond)).getText());
        assertTrue(dialogText(), dialogText().contains("由于您超过15min未支付，订单已失效！请选择您的操作"));
        click(dialog().findViewById(R.id.enter));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void anOtherReasonNeedsItsText() throws Exception {
        login(PHONE);
        // The order is made directly, so the test starts at the detail, without the pay screens.
        String orderNo = OrderJobsTest.book(TONIGHT_ROOM, 2).getOrderNo();
        // The order detail as the result page's 查看订单 opens it.
        OrderActivity detail = (OrderActivity) launch(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra("EXTRA_ORDER_ID", orderNo).putExtra("extra_order_detail", true));
        waitUntil("cancel button", () -> find(detail.getWindow().getDecorView(), R.id.order_bt1).size() == 1);
        click(detail.findViewById(R.id.order_bt1));
        click(dialog().findViewById(R.id.cancel)); // 确认取消
        ListView reasons = detail.findViewById(R.id.cancel_result);
        EditText other = detail.findViewById(R.id.other_text);
        // The first reason starts out selected, and the other-reason field stays hidden until 其他原因
        // is chosen.
        assertTrue(reasons.getChildAt(0).findViewById(R.id.btn).isSelected());
        assertEquals(View.GONE, other.getVisibility());
        reasons.performItemClick(reasons.getChildAt(4), 4, 4); // 其他原因
        idleFor(100);
        assertEquals(View.VISIBLE, other.getVisibility());
        assertTrue(reasons.getChildAt(4).findViewById(R.id.btn).isSelected());
        click(detail.findViewById(R.id.cancel_order));
        // An empty other reason is refused in the app, so no cancel request is sent.
        waitForToast("请填写其他原因");
        assertEquals(0, server.requestCount("ots/order/cancel"));

        // The padded text is stored trimmed, as 航班取消 under reason code "99".
        other.setText("  航班取消 ");
        click(detail.findViewById(R.id.cancel_order));
        waitUntil("cancelled", () -> detail.getCurrentFragment() instanceof OrderDetailsFragment);
        Map<String, Object> order = lastOrder();
        assertEquals(500, order.get("status"));
        assertEquals("99", order.get("cancelReasonCode"));
        assertEquals("航班取消", order.get("cancelReason"));
    }
}
