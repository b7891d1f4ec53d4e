/*
 * Sends a String message, optionally with a CallBackFunction for the response.
 */
package com.valmeza.jsbridge;

public interface WebViewJavascriptBridge {
	
	void send(String data);

	void send(String data, CallBackFunction responseCallback);
}
