package bridge;

import org.json.JSONObject;

import jsbridge.BridgeHandler;
import jsbridge.DataResult;
import jsbridge.ResponseHelper;

import app.util2.ToastUtils;

public class ToastHandler implements BridgeHandler {

    @Override
    public void handle(String routeName, String inputData, DataResult dataResult) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(inputData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        String message = jsonObject.optString("message");
        ToastUtils.showShortToast(message);
        ResponseHelper.reply(dataResult, "true", null);
    }
}
