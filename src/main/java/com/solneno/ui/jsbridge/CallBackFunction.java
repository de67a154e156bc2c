/*
 * Receives the string result of a bridge call.
 */
package com.solneno.ui.jsbridge;

public interface CallBackFunction {
	void onCallBack(String data);
}
