/*
 * The test plays WeChat: it builds SDK response objects, writes them into intent extras with
 * toBundle, and launches WXPayEntryActivity or WXEntryActivity with them. A paid result screen
 * opens only when WeChat reports success and the server confirms the payment on ots/pay/check;
 * cancel, an unconfirmed payment or a back press close the callback screen with nothing started.
 * Share results go to the share listener as true or false, and a sign-in answer whose state does
 * not match the app's pending request is dropped. payWithWeChat books an order and requests WeChat
 * Pay first, so each callback has an order to check.
 */
package com.valmeza.mike.entry;

import static com.valmeza.mike.hotel.HotelDetailJobsTest.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.activity.usercenter.CommonActivity;
import com.valmeza.mike.wxapi.WXEntryActivity;
import com.valmeza.mike.wxapi.WXPayEntryActivity;
import com.valmeza.mike.wxapi.WeiXinUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat hands its results back through WXPayEntryActivity and WXEntryActivity. WeChat
 * itself is played by the test: it starts those screens with its response in the intent, as the
 * WeChat app does.
 */
public class WeChatCallbackJobTest extends EntryTestCase {

    @Test
    public void weChatPaymentResultOpensThePaidResult() {
        String orderNo = payWithWeChat();
        // Records the payment on the server side, so the app's pay check finds the order paid.
        assertTrue(server.confirmPayment(orderNo));

        WXPayEntryActivity callback = (WXPayEntryActivity) launch(fromWeChat(WXPayEntryActivity.class, pay(BaseResp.ErrCode.ERR_OK)));
        waitUntil("pay result", () -> shadowOf(callback).peekNextStartedActivity() != null);
        Activity result = next(callback);
        assertTrue(result instanceof CommonActivity);
        // The result screen learns it shows a success from this extra, spelled as the app spells
        // it.
        assertTrue(result.getIntent().getBooleanExtra("is_pay_sucess", false));
        assertTrue(callback.isFinishing());
        // The server has moved the order to its booked status, which the result screen reflects.
        assertEquals("预订成功", server.orders().get(0).get("statusName"));
    }

    @Test
    public void cancelledOrUnconfirmedPaymentShowsNoResult() {
        payWithWeChat();
        WXPayEntryActivity cancelled = (WXPayEntryActivity) launch(
                fromWeChat(WXPayEntryActivity.class, pay(BaseResp.ErrCode.ERR_USER_CANCEL)));
        // A cancel closes the screen at once and opens no result.
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());

        // WeChat says paid, but the server has no payment: the app believes the server.
        WXPayEntryActivity unpaid = (WXPayEntryActivity) launch(fromWeChat(WXPayEntryActivity.class, pay(BaseResp.ErrCode.ERR_OK)));
        // Waits for both the check request and the screen closing, since the screen only closes
        // once the server has answered.
        waitUntil("pay check", () -> server.requestCount("ots/pay/check") > 0 && unpaid.isFinishing());
        assertNull(shadowOf(unpaid).getNextStartedActivity());

        // Back pressed while the server is still asked: the screen closes with no paid result.
        WXPayEntryActivity leaving = Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWeChat(WXPayEntryActivity.class, pay(BaseResp.ErrCode.ERR_OK))).create().get();
        // The activity was only created, not resumed, so the back press arrives while the server
        // is still being asked.
        leaving.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // More than one check in total, because the unpaid screen above made the first one.
        waitUntil("second pay check", () -> server.requestCount("ots/pay/check") > 1 && leaving.isFinishing());
        // Leaves time for a late server answer, so a result started after the close would still be
        // caught.
        idleFor(500);
        assertNull(shadowOf(leaving).getNextStartedActivity());
    }

    @Test
    public void shareAndSignInResultsReachTheirListeners() {
        List<Boolean> shares = new ArrayList<>();
        WeiXinUtils.setOnWeiXinShareListener(shares::add);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        SendMessageToWX.Resp refused = new SendMessageToWX.Resp();
        refused.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        Activity first = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, shared)).setup().get();
        Activity second = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, refused)).setup().get();
        // Each response reaches the listener in launch order: ERR_OK gives true and
        // ERR_AUTH_DENIED gives false.
        assertEquals(List.of(true, false), shares);
        assertTrue(first.isFinishing() && second.isFinishing());

        // A sign-in answer to a request this app did not make is dropped.
        List<String> unionIds = new ArrayList<>();
        WeiXinUtils.setOnWeiXinLoginListener((unionid, nickname) -> unionIds.add(unionid));
        // The app's pending sign-in state; the answer below carries a different state, so it must
        // not reach the login listener.
        WeiXinUtils.weiXinLoginState = "abcde_session";
        SendAuth.Resp other = new SendAuth.Resp();
        other.code = "code1";
        other.state = "other_session";
        Activity signIn = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, other)).setup().get();
        idleFor(500);
        assertTrue(signIn.isFinishing());
        assertTrue(unionIds.isEmpty());
    }

    /** Books a room, then chooses WeChat Pay on the pay screen; returns the order number. */
    private String payWithWeChat() {
        // Put in place before startAtHome, so it holds for everything the app checks later in the
        // flow.
        installApp("com.tencent.mm");

        MainActivity main = startAtHome();
        logInFromUserTab(main, "13800000034");
        Activity pay = bookFromBanner(main);
        idleFor(500);
        ((EditText) pay.findViewById(R.id.userName)).setText("王小明");
        pay.findViewById(R.id.weixinpay_rl).performClick();
        idleFor(100);
        pay.findViewById(R.id.create_pay).performClick();
        // The pay/create request is the app asking the server for a WeChat payment.
        waitUntil("WeChat payment", () -> server.requestCount("ots/pay/create") > 0);
        idleFor(500);
        // Once the pay request is made the order exists on the server, and its number is what the
        // callback tests check.
        return (String) server.orders().get(0).get("orderNo");
    }

    private static PayResp pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    /**
     * toBundle writes the response fields into extras, the form in which the entry screens read
     * WeChat's answer.
     */
    private static Intent fromWeChat(Class<? extends Activity> screen, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
    }
}
