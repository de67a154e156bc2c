/*
 * Shows the payload's message as a short toast and replies "true"; unparseable input replies
 * "false" and shows nothing.
 */
package bridge;

import org.json.JSONObject;

import com.solneno.ui.jsbridge.BridgeHandler;
import com.solneno.ui.jsbridge.CallBackFunction;
import com.solneno.ui.jsbridge.BridgeUtil;

import app.util2.ToastUtils;

public class ToastHandler implements BridgeHandler {

    @Override
    public void handler(String routeName, String inputData, CallBackFunction dataResult) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(inputData);
        } catch (Exception e) {
            e.printStackTrace();
            BridgeUtil.setJSBridgeResult(dataResult, "false", null);
            return;
        }
        
        // An absent message key yields "", which is still passed to the toast helper.
        String message = jsonObject.optString("message");
        ToastUtils.showShortToast(message);
        BridgeUtil.setJSBridgeResult(dataResult, "true", null);
    }
}
