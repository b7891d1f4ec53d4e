package com.valmeza.mike.usercenter;

import static com.valmeza.mike.search.SearchTestSupport.latestPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.valmeza.mike.AppTestCase;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.activity.order.MyOrderFragment;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.util.SharedPrefsUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in with a phone number and the code the server sends, and logging out,
 * from the User centre and the screens that need a user; then the login screen's rules.
 */
public class AccountJobsTest extends AppTestCase {

    @Test
    public void loginWithSmsCodeKeepsUserAndOpensTheOrdersThatAskedForIt() {
        MainActivity main = startApp();
        tab(main, MainActivity.ORDER);
        LoginActivity login = (LoginActivity) next(main);
        logIn(login, PHONE);
        assertEquals(888, shadowOf(login).getResultCode());
        assertEquals(PHONE, SharedPrefsUtil.getUserInfo().getPhone());

        // Back on the main screen the orders page it asked for opens, with the user's token.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitUntil("my orders", () -> server.requestCount("ots/order/myorder") > 0);
        idleFor(500);
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MyOrderFragment && f.isVisible()));
        assertFalse(screenText(main).contains("请先登录"));

        // The user is kept: the next start shows them in the User centre.
        MainActivity again = startApp();
        tab(again, MainActivity.USER);
        assertTrue(screenText(again).contains(PHONE + " | 已验证"));
    }

    @Test
    public void logoutForgetsTheUser() throws Exception {
        login(PHONE);
        MainActivity main = startApp();
        tab(main, MainActivity.USER);
        assertTrue(screenText(main).contains(PHONE));

        main.findViewById(R.id.log_out).performClick();
        idleFor(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
        assertEquals("是否要退出登录", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(300);
        assertNull(SharedPrefsUtil.getUserInfo());
        assertTrue(screenText(main).contains("立即登录"));
        assertEquals(View.GONE, main.findViewById(R.id.rl_logout).getVisibility());

        // Pages that need a user ask for a login again.
        main.findViewById(R.id.my_hotel).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyMalformedAndWrongInput() {
        MainActivity main = startApp();
        tab(main, MainActivity.USER);
        main.findViewById(R.id.login_layout).performClick();
        LoginActivity login = (LoginActivity) next(main);

        login.findViewById(R.id.login).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        requestSmsCode(login, "12345");
        assertEquals("电话号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.counting).isEnabled());
        type(login, R.id.phone, PHONE);
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        idleFor(500);
        assertEquals(0, server.requestCount("ots/login/code") + server.requestCount("ots/login/login"));

        // A wrong code is refused by the server; the screen stays and nobody is logged in.
        requestSmsCode(login, PHONE);
        waitUntil("the SMS code", () -> server.issuedCode(PHONE) != null);
        String wrong = server.issuedCode(PHONE).equals("000000") ? "111111" : "000000";
        submit(login, wrong);
        waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(SharedPrefsUtil.getUserInfo());

        // The SMS counter counts down and re-enables the button after 60 seconds.
        assertFalse(login.findViewById(R.id.counting).isEnabled());
        idleFor(1000);
        assertEquals("59秒", ((TextView) login.findViewById(R.id.counting)).getText().toString());
        idleFor(60000);
        assertTrue(login.findViewById(R.id.counting).isEnabled());
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.counting)).getText().toString());
    }

    @Test
    public void voiceCodeSmsAutoFillAndAgreement() {
        MainActivity main = startApp();
        tab(main, MainActivity.USER);
        main.findViewById(R.id.login_layout).performClick();
        LoginActivity login = (LoginActivity) next(main);

        // Voice code: the popup's confirm asks the server to call; the SMS button then waits.
        type(login, R.id.phone, PHONE);
        login.findViewById(R.id.voiceCode).performClick();
        latestPopup().findViewById(R.id.confirm).performClick();
        waitUntil("the voice code", () -> server.issuedCode(PHONE) != null);
        waitUntil("the voice hint", () -> "语音验证码已发送，请注意接听来电".equals(ShadowToast.getTextOfLatestToast()));
        login.findViewById(R.id.counting).performClick();
        assertEquals("正在获取语音验证码，请稍后再试.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requestCount("ots/login/code"));

        // An incoming SMS with the code fills it in.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{smsPdu("【睡么】您的验证码是" + server.issuedCode(PHONE) + "，10分钟内有效")});
        login.sendBroadcast(sms);
        idleFor(100);
        assertEquals(server.issuedCode(PHONE), ((TextView) login.findViewById(R.id.verCode)).getText().toString());

        // The user agreement opens in a web page.
        login.findViewById(R.id.login_hint).performClick();
        Activity agreement = next(login);
        assertEquals(Url.HTML_HOST + "mobile/agreement",
                shadowOf((WebView) agreement.findViewById(R.id.simple_webview)).getLastLoadedUrl());
        assertTrue(screenText(agreement).contains("用户协议"));
    }

    /** An incoming SMS as the radio hands it over (SMS-DELIVER from 13800138000, UCS-2 text). */
    private static byte[] smsPdu(String text) {
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        byte[] head = {0x00, 0x04, 0x0B, (byte) 0x91, 0x31, 0x08, 0x10, (byte) 0x83, 0x00, (byte) 0xF0, 0x00, 0x08,
                0x42, 0x10, 0x71, 0x21, 0x00, 0x00, 0x23, (byte) body.length};
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(head, 0, head.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }
}
