/*
 * Sends string data across the bridge, optionally awaiting a response.
 */
package com.solneno.ui.jsbridge;

public interface WebViewJavascriptBridge {

	void send(String data);

	void send(String data, CallBackFunction responseCallback);
}
