/*
 * Handles a String message from the bridge and answers through a CallBackFunction.
 */
package com.valmeza.jsbridge;

public interface BridgeHandler {

	void handler(String data, CallBackFunction function);

}
