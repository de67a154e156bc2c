/*
 * Fallback bridge handler that answers with the plain result "fail" whenever a callback is
 * supplied, and does nothing when the callback is null.
 */
package com.solneno.ui.jsbridge.h5handler;

import android.util.Log;

import com.solneno.ui.jsbridge.BridgeHandler;
import com.solneno.ui.jsbridge.BridgeUtil;
import com.solneno.ui.jsbridge.CallBackFunction;

public class DefaultHandler implements BridgeHandler {

    String TAG = "DefaultHandler";

    @Override
    public void handler(String callId, String data, CallBackFunction function) {
        if (function != null) {
            Log.d(TAG, "handler: 我没有返回任何值给h5");
            BridgeUtil.setJSBridgeResult(function, "fail", null);
        }
    }

}
