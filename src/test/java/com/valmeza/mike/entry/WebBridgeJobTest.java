/*
 * Drives an in-app web page's JS bridge by feeding it messages as the page would send them, and
 * reads the app's answers from the messages sent back to the page. ask pairs each call with a
 * fresh callback id and checks that the last answer carries it. The tests cover location, sharing,
 * user info that needs a login first, the loading dialog, download links and the page's image
 * picker.
 */
package com.valmeza.mike.entry;

import static com.valmeza.mike.search.SearchTestSupport.latestPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.valmeza.mike.R;
import com.valmeza.mike.activity.login.LoginActivity;
import com.valmeza.mike.activity.main.ActiveActivity;
import com.valmeza.mike.activity.web.SimpleWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An in-app web page talks to the app through its JS bridge. */
public class WebBridgeJobTest extends EntryTestCase {

    @Test
    public void campaignPageGetsLocationAndSharesItself() throws Exception {
        Activity page = openPage();
        // Home's campaign banner opens its page in ActiveActivity.
        assertTrue(page instanceof ActiveActivity);
        BridgeWebView web = page.findViewById(R.id.simple_webview);

        JSONObject location = new JSONObject(ask(web, "getLocation", null));
        assertEquals("310000", location.getString("citycode"));
        assertEquals("上海", location.getString("cityname"));

        // The app answers success at once; the share popup then dims the page window to half
        // alpha.
        assertEquals("{\"success\":\"T\"}", ask(web, "goShare",
                "{\"url\":\"http://h5.example/a\",\"imageUrl\":\"\",\"description\":\"新用户专享\"}"));
        View share = latestPopup();
        assertEquals(0.5f, page.getWindow().getAttributes().alpha, 0f);
        share.findViewById(R.id.weixin_haoyou).performClick();
        idleFor(100);
        // With no WeChat installed, sharing to a WeChat friend ends in this toast.
        assertEquals("您未安装微信，无法分享。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userInfoOpensLoginUntilSignedIn() throws Exception {
        Activity page = openPage();
        BridgeWebView web = page.findViewById(R.id.simple_webview);
        web.handleMessageFromPage(call("getUserInfo", null, "x1"));
        // While signed out the app sends no answer to getUserInfo and opens the login screen
        // instead.
        assertTrue(web.getMessagesToPage().isEmpty());
        Activity login = next(page);
        assertTrue(login instanceof LoginActivity);
        logIn((LoginActivity) login, "13800000028");

        // After the login the same call is answered, now carrying the user's phone and token.
        JSONObject user = new JSONObject(ask(web, "getUserInfo", null));
        assertEquals("13800000028", user.getString("phone"));
        assertFalse(user.getString("usertoken").isEmpty());
    }

    @Test
    public void loadingDownloadAndImagePicker() throws Exception {
        Activity page = openPage();
        BridgeWebView web = page.findViewById(R.id.simple_webview);
        ask(web, "startLoading", null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // stopLoading hides the very dialog that startLoading showed.
        ask(web, "stopLoading", null);
        assertFalse(loading.isShowing());

        // goDownload opens the android link in the app's own web view activity, started through
        // the application.
        web.handleMessageFromPage(call("goDownload", "{\"android\":\"http://dl.example/app.apk\"}", null));
        Activity download = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(download instanceof SimpleWebViewActivity);
        assertEquals("http://dl.example/app.apk", shadowOf((android.webkit.WebView)
                download.findViewById(R.id.simple_webview)).getLastLoadedUrl());

        // The page's <input type=file> asks the chrome client for an image.
        List<Uri> picked = new ArrayList<>();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // WebChromeClient itself does not declare this one-argument openFileChooser, so it is
        // looked up on the client's own class.
        java.lang.reflect.Method open = chrome.getClass().getMethod("openFileChooser", ValueCallback.class);
        open.setAccessible(true);
        open.invoke(chrome, (ValueCallback<Uri>) picked::add);
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri photo = Uri.parse("content://media/external/images/1");
        // Handing back the picked image as the picker's result delivers its URI to the page's
        // callback.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(List.of(photo), picked);
    }

    /**
     * Keys are left out when null, so a message without data or a callback id looks as it would
     * coming from a page.
     */
    private static String call(String handler, String data, String callbackId) throws Exception {
        JSONObject m = new JSONObject().put("handlerName", handler);
        if (data != null) {
            m.put("data", data);
        }
        if (callbackId != null) {
            m.put("callbackId", callbackId);
        }
        return m.toString();
    }

    /** Sends a call from the page and returns the app's answer to it. */
    private static String ask(BridgeWebView web, String handler, String data) throws Exception {
        // The id comes from the count of messages already sent to the page: with two there, this
        // call uses cb2, so each answered call gets a new id.
        String id = "cb" + web.getMessagesToPage().size();
        web.handleMessageFromPage(call(handler, data, id));
        List<String> out = web.getMessagesToPage();
        // The newest message is taken as the answer, and its responseId must match the id just
        // sent.
        JSONObject answer = new JSONObject(out.get(out.size() - 1));
        assertEquals(id, answer.getString("responseId"));
        return answer.getString("responseData");
    }
}
