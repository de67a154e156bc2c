/*
 * Keeps the pay page's state for one order and relays calls between the view and
 * OrderPaymentInteractor. Load and submit calls go to the interactor with this presenter as the
 * callback. Each callback is handed to the view, most of them after hiding the loading indicator.
 * The chosen method, its pay type and the order total are held here, and getCurrentPrice and
 * submitPayment read them. A method must therefore be chosen, by the user or by onPayMethods,
 * before a payment is sent.
 */
package com.solneno.ui.activity.order;

import com.solneno.base.BasePresenter;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.bean.PayMethodBean;
import com.solneno.ui.bean.PayShowInfoBean;
import com.solneno.ui.bean.StatusBean;
import com.solneno.ui.bean.kt.PaySecurityBean;
import com.solneno.ui.bean.raw.ApplyPaymentBean;
import com.solneno.ui.bean.raw.CardPayResultBean;
import com.solneno.ui.bean.raw.ThreeDSConfirmBean;

import java.util.List;

/**
 * The pay page of an unpaid order: loads the pay methods offered for the order, keeps the one
 * chosen and its pay type, and submits the payment. Every result goes to the view.
 */
public class OrderPaymentPresenter extends BasePresenter<OrderPaymentPayView, OrderPaymentInteractor>
        implements OrderPaymentInteractor.PaymentCallback, OrderPaymentInteractor.StatusCallback {

    private final OrderPaymentPayView view;
    private final OrderPaymentInteractor interactor;
    /**
     * Null until a method is chosen; submitPayment does nothing while it is null.
     */
    private PayMethodBean selectedPayMethod;
    /**
     * Follows selectPayMethod, but updatePayType can override it until the next selection.
     */
    private String payType;
    /**
     * Fallback for getCurrentPrice when the chosen method has no amount of its own.
     */
    private String totalPrice;

    public OrderPaymentPresenter(OrderPaymentPayView view, OrderPaymentInteractor interactor, String totalPrice) {
        super(view, interactor);
        this.view = view;
        this.interactor = interactor;
        this.totalPrice = totalPrice;
    }

    /** Pay methods for this order; Google Pay is asked for (1) and shown only if available. */
    public void loadPayMethods(String orderId) {
        view.showLoading();
        interactor.loadPayMethods(orderId, 1, this);
    }

    public void loadPaySecurity() {
        // No loading indicator is shown here; the result arrives through onPaySecurity or
        // onSecurityError.
        interactor.loadPaySecurity(this);
    }

    public void selectPayMethod(PayMethodBean payMethod) {
        selectedPayMethod = payMethod;
        // Passing null clears both the method and its pay type.
        payType = payMethod == null ? null : payMethod.payType;
    }

    public PayMethodBean getSelectedPayMethod() {
        return selectedPayMethod;
    }

    public void updatePayType(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }

    /** The amount the chosen method will charge, else the order total passed in. */
    public String getCurrentPrice() {
        // A method with showAmount "12.50" gives "12.50"; a null or empty showAmount, or no chosen
        // method at all, gives the totalPrice from the constructor.
        if (selectedPayMethod != null && selectedPayMethod.showAmount != null && !selectedPayMethod.showAmount.isEmpty()) {
            return selectedPayMethod.showAmount;
        }
        return totalPrice;
    }

    /** remembered: the saved PayPal account's key, "" for a new account. */
    public void submitPayment(String orderId, String remembered, Object extInfo) {
        // Without a chosen method this returns before showing the loading indicator, so the view
        // gets no callback at all.
        if (selectedPayMethod == null) return;
        view.showLoading();
        // A non-empty remembered key goes in the pay-type position instead of payType; null or
        // empty falls back to payType, so a new PayPal account sends the method's own pay type.
        // The currency is always the chosen method's.
        interactor.submitPayment(orderId, remembered == null || remembered.isEmpty() ? payType : remembered,
                selectedPayMethod.currency, extInfo, false, null, this);
    }

    public void loadPaymentStatus(String orderId) {
        // Unlike the other loads this does not show the loading indicator, though onStatus and
        // onStatusError still hide it.
        interactor.loadPaymentStatus(orderId, this);
    }

    @Override
    public void onAddress(AddressBean bean) {
        // This result and the pay show info, security and 3-D Secure confirmation results leave
        // the loading indicator as it is.
        view.onAddress(bean);
    }

    @Override
    public void onPayMethods(List<PayMethodBean> methods) {
        view.hideLoading();
        // The method the server marks as selected starts as the chosen one.
        if (methods != null) {
            // Every entry marked selected is applied in turn, so if several are marked the last
            // one wins; if none is, any earlier choice stays.
            for (PayMethodBean m : methods) {
                if (m.selected) selectPayMethod(m);
            }
        }
        // The selection is made before the view gets the list, so the view can read the chosen
        // method and price while rendering.
        view.onPayMethods(methods);
    }

    @Override
    public void onPayShowInfo(PayShowInfoBean bean) {
        view.onPayShowInfo(bean);
    }

    @Override
    public void onPaySecurity(PaySecurityBean bean) {
        view.onPaySecurity(bean);
    }

    @Override
    public void onSecurityError(String message) {
        view.hideLoading();
        view.onSecurityError(message);
    }

    @Override
    public void onPaymentApplied(ApplyPaymentBean bean) {
        view.hideLoading();
        view.onPaymentApplied(bean);
    }

    @Override
    public void onPaymentFailed(long code, String message) {
        view.hideLoading();
        // The numeric code is passed through unchanged for the view to act on.
        view.onPaymentFailed(code, message);
    }

    @Override
    public void onCardPayResult(CardPayResultBean bean) {
        view.hideLoading();
        view.onCardPayResult(bean);
    }

    @Override
    public void onCardPayError(String message) {
        view.hideLoading();
        view.onCardPayError(message);
    }

    @Override
    public void onThreeDSConfirmed(ThreeDSConfirmBean bean) {
        view.onThreeDSConfirmed(bean);
    }

    @Override
    public void onThreeDSError(String message) {
        view.hideLoading();
        view.onThreeDSError(message);
    }

    @Override
    public void onPaymentSucceeded() {
        view.hideLoading();
        view.onPaymentSucceeded();
    }

    @Override
    public void onPaymentError(String message) {
        view.hideLoading();
        view.onPaymentError(message);
    }

    @Override
    public void onStatus(StatusBean bean) {
        view.hideLoading();
        view.onStatus(bean);
    }

    @Override
    public void onStatusError(String message) {
        view.hideLoading();
        view.onStatusError(message);
    }
}
