package bridge;

import jsbridge.BridgeHandler;
import jsbridge.DataResult;
import jsbridge.ResponseHelper;

public class VersionHandler implements BridgeHandler {
    @Override
    public void handle(String routeName, String inputData, DataResult dataResult) {
        String msg = "{\"appVersion\":\"3.41.1\"}";
        ResponseHelper.reply(dataResult, msg, null);
    }
}
