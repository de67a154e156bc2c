/*
 * Takes the email typed into the payment email dialog and submits the payment. If the activity has
 * no 3DS JSON yet, one is built with the email and the checkout token under the SDK-version key.
 * It then shows loading and calls applyPaymentWithDefaults on the checkout view model with the
 * coupon amount, pay method id, page tag and that JSON.
 */
package com.solneno.ui.activity.order;

import com.solneno.ui.activity.order.pay.PayMethodInputEmailDialog;
import com.google.gson.JsonObject;

/**
 * 邮件输入侦听器
 */
public class EmailInputListener implements PayMethodInputEmailDialog.EmailConfirmListener {

    public final OrderCheckoutActivity activity;

    public EmailInputListener(OrderCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String inputEmail) {
        // A JSON that already exists is sent unchanged, so the email typed now is written only
        // when the object is created here.
        if (OrderCheckoutActivity.getThreeDsJson(activity) == null) {
            OrderCheckoutActivity.setThreeDsJson(activity, new JsonObject());
            OrderCheckoutActivity.getThreeDsJson(activity).addProperty("email", inputEmail);
            OrderCheckoutActivity.getThreeDsJson(activity).addProperty("adyen3DS2SDKVersion", OrderCheckoutActivity.getCheckoutToken(activity));
        }
        activity.showLoading();
        ((OrderCheckoutVM) OrderCheckoutActivity.getPaymentViewModel(activity)).applyPaymentWithDefaults(OrderCheckoutActivity.getCouponAmount(activity),
                OrderCheckoutActivity.getPayMethodId(activity), OrderCheckoutActivity.getPageTag(activity), OrderCheckoutActivity.getThreeDsJson(activity));
    }
}
