/*
 * Builds the intent a push delivers and launches CommonActivity with it directly. For an order the
 * logged-in user has just booked, the order detail fragment shows its id, hotel, room and unpaid
 * status. For an order number the server does not know, the detail request is made but no order
 * number is drawn.
 */
package com.valmeza.mike.entry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.activity.order.OrderDetailsFragment;
import com.valmeza.mike.activity.usercenter.CommonActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * A push opens an order's detail. Nothing in the app receives pushes (no receiver, and
 * push work is started only by the unreached settings screen), so the push is the intent that
 * CommonActivity's "extra_push" branch reads.
 */
public class PushOrderJobTest extends EntryTestCase {

    @Test
    public void pushOpensTheOrdersDetail() {
        MainActivity main = startAtHome();
        logInFromUserTab(main, "13800000030");
        bookFromBanner(main);
        Map<String, Object> order = server.orders().get(0);

        // The push carries the orderNo, while the screen shows the server's orderId.
        Activity detail = launch(push((String) order.get("orderNo")));
        assertTrue(((BaseActivity) detail).getCurrentFragment() instanceof OrderDetailsFragment);
        waitUntil("order detail", () -> screenText(detail).contains("订单编号：" + order.get("orderId"))
                && screenText(detail).contains("人民广场精品酒店 | 高级大床房") && screenText(detail).contains("待支付"));
    }

    @Test
    public void pushForAnOrderOfNoOneShowsNothing() {
        startAtHome();
        Activity detail = launch(push("20990101000001"));
        waitUntil("order detail request", () -> server.requestCount("ots/order/detail") > 0);
        // Gives the server's answer time to be handled, so the check below does not pass merely
        // because nothing has arrived yet.
        idleFor(500);
        assertFalse(screenText(detail).contains("订单编号"));
    }

    /**
     * NEW_TASK is set because a push is started from outside any activity.
     */
    private static Intent push(String orderNo) {
        return new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("EXTRA_TAG", CommonActivity.EXTRA_PUSH)
                .putExtra("EXTRA_ORDER_ID", orderNo)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
