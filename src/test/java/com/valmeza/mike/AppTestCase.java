package com.valmeza.mike;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import com.valmeza.imike.model.Token;
import com.valmeza.imike.model.UserInfo;
import com.valmeza.imike.provider.ApiFactory;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.main.LoadingActivity;
import com.valmeza.mike.activity.main.MainActivity;
import com.valmeza.mike.common.Url;
import com.valmeza.mike.util.SharedPrefsUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: starts the backend replacement on a free loopback port and points the
 * app at it through its own custom-server setting (what the debug panel's custom URL does), then
 * offers helpers to start the app from its launcher and to wait for the network.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final String PHONE = "13800138000";

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(0);
        server.start();
        SharedPrefsUtil.saveWebUrlCustom(server.getBaseUrl());
        Url.switchToEnvironment(4);
    }

    @After
    public void stopBackend() {
        // Runs what the last click posted (ButterKnife re-enables clicks in a posted task), so the
        // next test's first click isn't swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until the condition holds; the app's HTTP runs on real threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper's clock run forward (delayed messages, count-downs). */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks a bottom tab of the main screen, as a user does. */
    protected static void tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.tabView)).getChildAt(index).performClick();
        idleFor(300);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void requestSmsCode(Activity login, String phone) {
        type(login, R.id.phone, phone);
        login.findViewById(R.id.counting).performClick();
    }

    protected static void submit(Activity login, String code) {
        type(login, R.id.verCode, code);
        login.findViewById(R.id.login).performClick();
        idleFor(10);
    }

    /** Logs in on the login screen with the code the server issued; the screen closes itself. */
    protected void logIn(LoginActivity login, String phone) {
        requestSmsCode(login, phone);
        waitUntil("login code", () -> server.issuedCode(phone) != null);
        type(login, R.id.verCode, server.issuedCode(phone));
        login.findViewById(R.id.login).performClick();
        waitUntil("login", login::isFinishing);
    }

    /** Logs in with the login screen's calls (code, then login) and keeps the user as it does. */
    protected void login(String phone) throws Exception {
        ApiFactory.getVerificationApiApi().sendVerifyCode(phone, 1, "310000").execute();
        Token token = ApiFactory.getVerificationApiApi().doLogin(phone, server.issuedCode(phone), "").execute().body();
        UserInfo user = new UserInfo();
        user.setPhone(token.getPhone());
        user.setToken(token.getToken());
        SharedPrefsUtil.saveUserInfo(user);
    }

    /** Starts the app from the manifest's launcher and returns the main screen it leads to. */
    protected MainActivity startApp() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        idleFor(2000);
        return (MainActivity) next(splash);
    }

    /** Starts, as the system would, the activity that the given one asked for last. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started from " + from.getClass().getSimpleName(), intent);
        return launch(intent);
    }

    protected static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views under the view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collectTexts(root, out);
        return out;
    }

    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }

    protected static String screenText(Activity activity) {
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }

    protected static String screenText(Dialog dialog) {
        return String.join(" | ", texts(dialog.getWindow().getDecorView()));
    }

    /** Lets the looper's clock run in steps until the countdown's view shows text (its first tick). */
    protected static void waitForCountdown(Activity screen, int viewId, long stepMillis) {
        waitUntil("the countdown", () -> {
            idleFor(stepMillis);
            return ((TextView) screen.findViewById(viewId)).length() > 0;
        });
    }

    /** Friday and Saturday nights: the backend replacement adds each room type's weekend raise. */
    protected static boolean weekend(Date night) {
        Calendar c = Calendar.getInstance();
        c.setTime(night);
        return c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
    }

    /** The server's view of the order. */
    protected Map<String, Object> serverOrder(String orderNo) {
        return server.orders().stream().filter(o -> orderNo.equals(o.get("orderNo"))).findFirst().orElseThrow();
    }
}
