/*
 * Bridge handler that answers every call with the result string "fail" and no data, ignoring route
 * and payload, and skips the reply when no callback is given.
 */
package bridge;

import com.solneno.ui.jsbridge.BridgeHandler;
import com.solneno.ui.jsbridge.CallBackFunction;
import com.solneno.ui.jsbridge.BridgeUtil;

/**
 * Default handler that always replies "fail".
 */
public class FailHandler implements BridgeHandler {
    public String name = "DefaultHandler";

    @Override
    public void handler(String route, String payload, CallBackFunction dataResult) {
        if (dataResult != null) {
            BridgeUtil.setJSBridgeResult(dataResult, "fail", null);
        }
    }
}
