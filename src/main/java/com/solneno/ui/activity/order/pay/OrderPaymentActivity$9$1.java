package com.solneno.ui.activity.order.pay;

import android.view.View;

import com.adyen.checkout.googlepay.GooglePayComponent;
import com.solneno.manager.TrackingFacade;

/**
 * Tap on the Google Pay container. It is installed only when Google Pay was reported available.
 */
class OrderPaymentActivity$9$1 implements View.OnClickListener {
    public final OrderPaymentActivity$9 this$1;

    public OrderPaymentActivity$9$1(OrderPaymentActivity$9 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(View view) {
        // The presenter's method and pay type are updated before the Google Pay screen starts, so
        // they already match when its result returns.
        OrderPaymentActivity.getPresenter(this.this$1.this$0).selectPayMethod(this.this$1.val$payMethod);
        OrderPaymentActivity$9 outer = this.this$1;
        OrderPaymentActivity.setPayType(outer.this$0, outer.val$payMethod.payType);
        OrderPaymentActivity.getPresenter(this.this$1.this$0).updatePayType(OrderPaymentActivity.getPayType(this.this$1.this$0));
        // Non-null here, because the component is created in the same branch that attaches this
        // listener.
        GooglePayComponent googlePayComponent = OrderPaymentActivity.getGooglePayComponent(this.this$1.this$0);
        OrderPaymentActivity activity = this.this$1.this$0;
        googlePayComponent.startGooglePayScreen(activity, OrderPaymentActivity.getRequestCode(activity));
        TrackingFacade.getInstance().trackGooglePayStart();
    }
}
