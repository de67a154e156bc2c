/*
 * View contract for the payment screen that adds payment, card, 3DS and status result hooks to
 * OrderPaymentView; each one has the same name as a method in OrderPaymentInteractor's
 * PaymentCallback or StatusCallback.
 */
package com.solneno.ui.activity.order;

import com.solneno.ui.bean.StatusBean;
import com.solneno.ui.bean.raw.ApplyPaymentBean;
import com.solneno.ui.bean.raw.CardPayResultBean;
import com.solneno.ui.bean.raw.ThreeDSConfirmBean;

public interface OrderPaymentPayView extends OrderPaymentView{
    void onPaymentError(String msg);

  void onCardPayError(String msg);

    void onPaymentFailed(long code, String msg);

    void onPaymentApplied(ApplyPaymentBean bean);

    void onThreeDSError(String msg);

    void onStatus(StatusBean bean);

    void onPaymentSucceeded();

    void onThreeDSConfirmed(ThreeDSConfirmBean bean);

    void onCardPayResult(CardPayResultBean bean);

    void onStatusError(String msg);
}
