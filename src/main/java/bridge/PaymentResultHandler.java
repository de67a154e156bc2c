/*
 * Records a purchase in tracking when the web page reports a successful payment for the order this
 * handler was built for. The constructor captures the order snapshot of cart items, fees, currency
 * and payment channel, and the tracking call reuses it. Each bridge call is acknowledged with
 * "true" whatever its payload.
 */
package bridge;

import android.text.TextUtils;

import com.solneno.core.CiderApplication;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.bean.CartItemListBean;
import com.solneno.ui.bean.OrderFeeListBean;

import java.util.ArrayList;

import org.json.JSONObject;

import com.solneno.ui.jsbridge.BridgeHandler;
import com.solneno.ui.jsbridge.CallBackFunction;
import com.solneno.ui.jsbridge.BridgeUtil;

public class PaymentResultHandler implements BridgeHandler {
    public ArrayList<CartItemListBean> cartItems;
    public String orderId;
    public ArrayList<OrderFeeListBean> feeList;
    public String currencyCode;
    public String payChannel;

    public PaymentResultHandler(ArrayList<CartItemListBean> cartItems,
                                String orderId,
                                ArrayList<OrderFeeListBean> feeList,
                                String currencyCode,
                                String payChannel) {
        this.cartItems = cartItems;
        this.orderId = orderId;
        this.feeList = feeList;
        this.currencyCode = currencyCode;
        this.payChannel = payChannel;
    }


    @Override
    public void handler(String action, String inputData, CallBackFunction dataResult) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(inputData);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }

        int payStatus = jsonObject.optInt("payStatus");
        String oid = jsonObject.optString("oid");
        // Tracks only when oid equals the stored orderId and payStatus is exactly 1. Unparseable
        // input parses as empty, giving payStatus 0 and oid "", so nothing is tracked.
        if (TextUtils.equals(orderId, oid) && 1 == payStatus) {
            TrackingFacade instance = TrackingFacade.getInstance();

            instance.trackPurchase(CiderApplication.getApplicationInstance(),
                    cartItems,
                    oid,
                    feeList,
                    currencyCode,
                    payChannel,
                    null,
                    "webview_pay_success_status_handler");
        }

        BridgeUtil.setJSBridgeResult(dataResult, "true", null);
    }
}
