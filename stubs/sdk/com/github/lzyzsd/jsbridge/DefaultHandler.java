// Stand-in for the JsBridge default handler: takes page messages that name no handler and answers them with an empty reply.
package com.github.lzyzsd.jsbridge;

import com.valmeza.jsbridge.BridgeHandler;
import com.valmeza.jsbridge.CallBackFunction;

/**
 * No native code is registered for such a message, so there is nothing to answer but that it
 * arrived; the empty reply lets a page callback waiting on it complete.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
