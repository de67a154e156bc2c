package bridge;

import jsbridge.BridgeHandler;
import jsbridge.DataResult;
import jsbridge.ResponseHelper;

/**
 * Default handler that always replies "fail".
 */
public class FailHandler implements BridgeHandler {
    public String name = "DefaultHandler";

    @Override
    public void handle(String route, String payload, DataResult dataResult) {
        if (dataResult != null) {
            ResponseHelper.reply(dataResult, "fail", null);
        }
    }
}
