/*
 * Answers every bridge call with a fixed JSON string holding the app version, ignoring route and
 * input.
 */
package bridge;

import com.solneno.ui.jsbridge.BridgeHandler;
import com.solneno.ui.jsbridge.CallBackFunction;
import com.solneno.ui.jsbridge.BridgeUtil;

public class VersionHandler implements BridgeHandler {
    @Override
    public void handler(String routeName, String inputData, CallBackFunction dataResult) {
        String msg = "{\"appVersion\":\"3.41.1\"}";
        BridgeUtil.setJSBridgeResult(dataResult, msg, null);
    }
}
