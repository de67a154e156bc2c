/*
 * Handles one named bridge call from the page and answers through a callback.
 */
package com.solneno.ui.jsbridge;

public interface BridgeHandler {

	void handler(String handlerName, String data, CallBackFunction function);

}
