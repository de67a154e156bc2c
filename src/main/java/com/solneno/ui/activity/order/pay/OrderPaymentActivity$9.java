package com.solneno.ui.activity.order.pay;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.adyen.checkout.googlepay.GooglePayComponent;
import com.adyen.checkout.googlepay.GooglePayConfiguration;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.bean.PayMethodBean;

import com.adyen.checkout.components.ComponentAvailableCallback;

/**
 * Receives Google Pay availability and shows or hides its button and container to match.
 */
public class OrderPaymentActivity$9
implements ComponentAvailableCallback<GooglePayConfiguration> {
    public final OrderPaymentActivity this$0;
    public final PayMethodBean val$payMethod;

    public OrderPaymentActivity$9(OrderPaymentActivity orderPaymentActivity, PayMethodBean payMethodBean) {
        this.this$0 = orderPaymentActivity;
        this.val$payMethod = payMethodBean;
    }

    @Override
    public void onAvailabilityResult(boolean available, @NonNull PaymentMethod paymentMethod, @Nullable GooglePayConfiguration googlePayConfiguration) {
        OrderPaymentActivity.setGooglePayAvailable(this.this$0, available);
        if (!available) {
            OrderPaymentActivity.getGooglePayButton(this.this$0).setVisibility(View.GONE);
            OrderPaymentActivity.getGooglePayContainer(this.this$0).setVisibility(View.GONE);
        } else {
            OrderPaymentActivity.getGooglePayButton(this.this$0).setVisibility(View.VISIBLE);
            OrderPaymentActivity.getGooglePayContainer(this.this$0).setVisibility(View.VISIBLE);
            OrderPaymentActivity activity = this.this$0;
            // The component is created before the click listener is attached, so a tap always
            // finds it set.
            OrderPaymentActivity.setGooglePayComponent(activity, GooglePayComponent.PROVIDER.get(activity, paymentMethod, googlePayConfiguration));
            OrderPaymentActivity.getGooglePayContainer(this.this$0).setOnClickListener(new OrderPaymentActivity$9$1(this));
        }
        // Runs for both outcomes, passing the availability flag.
        TrackingFacade.getInstance().setUploadOnlyWifi(available);
    }
}
