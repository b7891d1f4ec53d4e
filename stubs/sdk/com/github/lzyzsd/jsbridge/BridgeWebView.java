// Stand-in for the JsBridge web view: a WebView doing the bridge's Java side (named handlers for page messages and their answers back to the page); it injects no bridge script.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.valmeza.jsbridge.BridgeHandler;
import com.valmeza.jsbridge.CallBackFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages are JSON objects. From the page: {"handlerName", "data", "callbackId"} to call a
 * native handler (no handlerName: the default handler). To the page: {"responseId",
 * "responseData"} answers, which go through
 * loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative('...')") and are kept in
 * order for getMessagesToPage. All of it runs on the main thread.
 */
public class BridgeWebView extends WebView {

    private static final String HANDLER_NAME = "handlerName";
    private static final String DATA = "data";
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
    private final List<String> messagesToPage = new ArrayList<String>();
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A later handler under the same name replaces the earlier one.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Handles the page's messages that name no handler.
     */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * Takes what the page's bridge sent: one message object, or an array of them. A call runs the
     * handler registered under its handlerName (the default handler when it names none; nothing
     * for a name not registered) with a callback that answers the page, when the message has a
     * callbackId, with {"responseId": callbackId, "responseData": answer}.
     */
    public void handleMessageFromPage(String json) throws JSONException {
        String trimmed = json.trim();
        if (trimmed.startsWith("[")) {
            JSONArray messages = new JSONArray(trimmed);
            for (int i = 0; i < messages.length(); i++) {
                dispatch(messages.getJSONObject(i));
            }
        } else {
            dispatch(new JSONObject(trimmed));
        }
    }

    /**
     * Every message sent to the page so far, oldest first, as JSON.
     */
    public List<String> getMessagesToPage() {
        return new ArrayList<String>(messagesToPage);
    }

    private void dispatch(JSONObject message) throws JSONException {
        final String callbackId = stringOrNull(message, CALLBACK_ID);
        CallBackFunction answer = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    // The page asked for no answer.
                    return;
                }
                try {
                    JSONObject response = new JSONObject();
                    response.put(RESPONSE_ID, callbackId);
                    response.put(RESPONSE_DATA, data);
                    toPage(response);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        String handlerName = stringOrNull(message, HANDLER_NAME);
        BridgeHandler handler = handlerName == null ? defaultHandler : messageHandlers.get(handlerName);
        if (handler != null) {
            handler.handler(stringOrNull(message, DATA), answer);
        }
    }

    private void toPage(JSONObject message) {
        String json = message.toString();
        messagesToPage.add(json);
        String quoted = json.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative('" + quoted + "');");
    }

    /**
     * The value as a string (an object or array as its JSON), or null when absent or null.
     */
    private static String stringOrNull(JSONObject message, String key) throws JSONException {
        return message.isNull(key) ? null : message.get(key).toString();
    }
}
