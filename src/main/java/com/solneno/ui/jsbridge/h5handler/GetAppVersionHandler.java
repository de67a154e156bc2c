/*
 * Answers any bridge call with a fixed JSON string holding the app version, the same literal that
 * getLoginJSONObject in JumpNativeHandler sends.
 */
package com.solneno.ui.jsbridge.h5handler;

import com.solneno.ui.jsbridge.BridgeHandler;
import com.solneno.ui.jsbridge.BridgeUtil;
import com.solneno.ui.jsbridge.CallBackFunction;

public class GetAppVersionHandler implements BridgeHandler {

    @Override
    public void handler(String callId, String data, CallBackFunction function) {
        String back = "{\"appVersion\":\"3.18.5\"}";
        BridgeUtil.setJSBridgeResult(function, back, null);
    }
}
