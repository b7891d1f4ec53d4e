package com.valmeza.mike.booking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valmeza.mike.AppTestCase;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.activity.pay.OnlinePayView;
import com.valmeza.mike.activity.pay.PayFragment;
import com.valmeza.mike.activity.pay.OrderPayActivity;
import com.valmeza.mike.order.OrderJobsTest;
import com.valmeza.mike.view.pulltorefreshview.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the booking and payment tests: log in, reach a hotel's rooms, book, fill the guest. */
abstract class BookingTestCase extends AppTestCase {

    /** 外滩源酒店's 豪华大床房. */
    static final String TONIGHT_ROOM = "100901";

    /** As on a device, the app's own task is the running one (the online pay views look at it). */
    @Before
    public void appIsTheRunningTask() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), OrderPayActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(List.of(task));
    }

    /** From the launcher: Home 查找酒店, then the first hotel of the list; returns the list activity showing its detail. */
    Activity openFirstHotel() {
        MainActivity main = startApp();
        click(main.findViewById(R.id.btn_search));
        Activity list = next(main);
        PullToRefreshListView hotels = list.findViewById(R.id.mListView);
        waitUntil("hotel list", () -> hotels.getRefreshableView().getCount() > 2);
        hotels.getRefreshableView().performItemClick(null, 1, 1);
        waitUntil("room rows", () -> !find(list.getWindow().getDecorView(), R.id.rl_create).isEmpty());
        return list;
    }

    /** Taps 预订 on the first room row with the pay label (在线付 / 到店付). */
    static void tapBook(Activity detail, String payLabel) {
        for (View label : find(detail.getWindow().getDecorView(), R.id.paytype)) {
            if (((TextView) label).getText().toString().equals(payLabel)) {
                View row = label;
                while (row.findViewById(R.id.rl_create) == null) {
                    row = (View) row.getParent();
                }
                click(row.findViewById(R.id.rl_create));
                return;
            }
        }
        throw new AssertionError("no room row " + payLabel);
    }

    /** Books from the detail and returns the order confirmation once its countdown runs. */
    Activity book(Activity detail, String payLabel) {
        tapBook(detail, payLabel);
        waitUntil("order confirmation", () -> shadowOf(detail).peekNextStartedActivity() != null);
        return openPayScreen(shadowOf(detail).getNextStartedActivity());
    }

    Activity openPayScreen(Intent intent) {
        Activity pay = launch(intent);
        // The countdown starts on the server's time; its first shown tick comes a second later.
        waitForCountdown(pay, R.id.cdMinute, 200);
        return pay;
    }

    /**
     * The order confirmation for a new order of 外滩源酒店's 豪华大床房 tonight (type 1 online, 2 at
     * the hotel), opened as the detail's book button opens it.
     */
    Activity payScreenForNewOrder(int type) throws Exception {
        return openPayScreen(new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("EXTRA_ORDER", OrderJobsTest.book(TONIGHT_ROOM, type)));
    }

    /** Test side only: the Alipay app's answer reaches the pay view (the stand-in always answers 6001). */
    static void alipayAnswers(Activity pay, String resultStatus) throws Exception {
        Field view = PayFragment.class.getDeclaredField("onlinePayView");
        view.setAccessible(true);
        ((OnlinePayView) view.get(((BaseActivity) pay).getCurrentFragment())).checkAlipayResult(resultStatus);
    }

    static void fillGuest(Activity pay, String name, String phone) {
        ((EditText) pay.findViewById(R.id.userName)).setText(name);
        ((EditText) pay.findViewById(R.id.phoneNum)).setText(phone);
    }

    /** Pays for the order as 张三 with Alipay; the stand-in answers unpaid (6001). */
    static void payWithAlipay(Activity pay) {
        fillGuest(pay, "张三", "13900139000");
        click(pay.findViewById(R.id.alipay_rl));
        click(pay.findViewById(R.id.create_pay));
        waitForToast("用户取消支付");
    }

    /** Waits for a toast with the text. */
    static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tap; the bound click listeners ignore a second tap until the main looper has run. */
    static void click(View view) {
        view.performClick();
        idleFor(50);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText() {
        return screenText(dialog());
    }

    /** The server's view of the last order. */
    Map<String, Object> lastOrder() {
        List<Map<String, Object>> orders = server.orders();
        return orders.get(orders.size() - 1);
    }

    static List<View> find(View view, int id) {
        List<View> out = new ArrayList<>();
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }
}
