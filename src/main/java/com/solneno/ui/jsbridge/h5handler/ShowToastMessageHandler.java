/*
 * Shows a toast with the "message" field of the JSON a web page sends over the bridge, then
 * answers the callback with "true".
 */
package com.solneno.ui.jsbridge.h5handler;

import com.solneno.ui.jsbridge.BridgeHandler;
import com.solneno.ui.jsbridge.BridgeUtil;
import com.solneno.ui.jsbridge.CallBackFunction;
import com.solneno.utils.ToastUtil;

import org.json.JSONObject;

public class ShowToastMessageHandler implements BridgeHandler {

    @Override
    public void handler(String handlerName, String data, CallBackFunction callBackFunction) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unparseable data skips the toast but still answers "true". A missing message field gives
        // an empty-string toast through optString.
        if (jsonObject != null) {
            ToastUtil.showToast(jsonObject.optString("message"));
        }
        BridgeUtil.setJSBridgeResult(callBackFunction, "true", null);
    }
}
