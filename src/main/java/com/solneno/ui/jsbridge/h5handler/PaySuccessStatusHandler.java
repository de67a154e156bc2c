/*
 * Handles a web page's bridge call reporting a payment result. The constructor captures the
 * order's id, cart items, fee lines, coupon and total; handler parses the page's JSON and sends a
 * purchase report through ReportPointManager only when the page's oid matches the stored one and
 * payStatus is 1. The callback receives "true" in every case, whether or not the data parsed or a
 * report was sent.
 */
package com.solneno.ui.jsbridge.h5handler;

import android.text.TextUtils;

import com.solneno.core.CiderApplication;
import com.solneno.manager.ReportPointManager;
import com.solneno.ui.bean.CartItemListBean;
import com.solneno.ui.bean.OrderFeeListBean;
import com.solneno.ui.jsbridge.BridgeHandler;
import com.solneno.ui.jsbridge.BridgeUtil;
import com.solneno.ui.jsbridge.CallBackFunction;

import java.util.ArrayList;

import org.json.JSONObject;

public class PaySuccessStatusHandler implements BridgeHandler {

    private ArrayList<CartItemListBean> cartItemListBeans;
    private String oid;
    private ArrayList<OrderFeeListBean> orderFeeListBeans;
    private String couponCode;
    private String totalPriceAmount;

    public PaySuccessStatusHandler(ArrayList<CartItemListBean> cartItemListBeans, String oid, ArrayList<OrderFeeListBean> orderFeeListBeans, String couponCode, String totalPriceAmount) {
        this.cartItemListBeans = cartItemListBeans;
        this.oid = oid;
        this.orderFeeListBeans = orderFeeListBeans;
        this.couponCode = couponCode;
        this.totalPriceAmount = totalPriceAmount;
    }

    @Override
    public void handler(String handlerName, String data, CallBackFunction callBackFunction) {
        // If data is not valid JSON, the exception is printed and jsonObject stays null, so no
        // report is made.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            // optInt gives 0 when payStatus is missing, so a missing status never reports.
            int payStatus = jsonObject.optInt("payStatus");
            String oid = jsonObject.optString("oid");
            // For example, {"oid":"A1","payStatus":1} reports when the stored oid is "A1", but
            // payStatus 0 or oid "B2" does not.
            if (TextUtils.equals(this.oid, oid)&&1 == payStatus) {
                ReportPointManager.getInstance().reportPurchase(CiderApplication.getInstance(), cartItemListBeans, oid, orderFeeListBeans, couponCode, totalPriceAmount, null, "webview_pay_success_status_handler");
            }
        }
        BridgeUtil.setJSBridgeResult(callBackFunction, "true", null);
    }
}
