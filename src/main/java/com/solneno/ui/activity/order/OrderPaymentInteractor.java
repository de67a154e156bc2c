/*
 * Makes the checkout payment requests: loading the address, the payment methods, display info,
 * security info and ads strategy; submitting a payment; paying by card; confirming 3DS; posting a
 * normal payment callback; and fetching order status. Each method starts one ApiRequests call and
 * passes its CiderObserver result to PaymentCallback, StatusCallback or AdsStrategyCallback, so
 * results arrive asynchronously. The load calls pass getLifecycleOwner2(), while the card payment,
 * 3DS confirmation and normal-payment calls pass null as the owner. Some paths show a toast before
 * the callback and others leave messages to the callback alone.
 */
package com.solneno.ui.activity.order;

import com.solneno.base.BaseModel;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.network.ApiRequests;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.bean.AdsStrategyBean;
import com.solneno.ui.bean.PayMethodBean;
import com.solneno.ui.bean.PayShowInfoBean;
import com.solneno.ui.bean.StatusBean;
import com.solneno.ui.bean.kt.PaySecurityBean;
import com.solneno.ui.bean.raw.ApplyPaymentBean;
import com.solneno.ui.bean.raw.CardPayResultBean;
import com.solneno.ui.bean.raw.NormalBean;
import com.solneno.ui.bean.raw.ThreeDSConfirmBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.ToastUtils;

/**
 * Payment-related interactor: address, payment methods, payment submission, &
 * 3DS flow.
 */
public class OrderPaymentInteractor extends BaseModel {

    /**
     * A single object takes the results of every request that has a PaymentCallback parameter;
     * which of its methods fires depends on the request and on its outcome.
     */
    public interface PaymentCallback {
        void onAddress(AddressBean bean);

        void onPayMethods(List<PayMethodBean> methods);

        void onPayShowInfo(PayShowInfoBean bean);

        void onPaySecurity(PaySecurityBean bean);

        void onSecurityError(String message);

        void onPaymentApplied(ApplyPaymentBean bean);

        void onPaymentFailed(long code, String message);

        void onCardPayResult(CardPayResultBean bean);

        void onCardPayError(String message);

        void onThreeDSConfirmed(ThreeDSConfirmBean bean);

        void onThreeDSError(String message);

        void onPaymentSucceeded();

        void onPaymentError(String message);
    }

    public interface StatusCallback {
        void onStatus(StatusBean bean);

        void onStatusError(String message);
    }

    public interface AdsStrategyCallback {
        void onAdsStrategy(AdsStrategyBean bean);

        void onAdsStrategyError(ResultException e);
    }

    public OrderPaymentInteractor() {
        super();
    }

    /**
     * Load the payment display info.
     */
    public void loadPayShowInfo(String couponAmount, boolean removeShipping,
            final PaymentCallback callback) {
        ApiRequests.getPayShowInfo(couponAmount, removeShipping, getLifecycleOwner2(),
                new CiderObserver<PayShowInfoBean>() {

                    @Override
                    public void onNext(PayShowInfoBean bean) {
                        // A null body is dropped and no callback fires, whereas the error path
                        // below reports null.
                        if (bean != null) {
                            callback.onPayShowInfo(bean);
                        }
                    }

                    @Override
                    public void onCustomError(ResultException t) {
                        // A failure shows the server message as a toast and then calls
                        // onPayShowInfo with null, so that method has to treat null as failure.
                        ToastUtils.showShortToast(t.getMsg());
                        callback.onPayShowInfo(null);
                    }
                });
    }

    /**
     * Load the available payment methods.
     */
    public void loadPayMethods(String orderAmount, int currency, final PaymentCallback callback) {
        ApiRequests.getPaymentMethods(orderAmount, currency, getLifecycleOwner2(),
                new CiderObserver<List<PayMethodBean>>() {

                    @Override
                    public void onNext(List<PayMethodBean> beans) {
                        callback.onPayMethods(beans);
                    }

                    @Override
                    public void onCustomError(ResultException t) {
                        // A failure shows only a toast, and the callback is not called.
                        ToastUtils.showShortToast(t.getMsg());
                    }
                });
    }

    /**
     * Load the address for the order.
     */
    public void loadAddress(String addressId, final PaymentCallback callback) {
        // Sends the address id with an empty second argument.
        ApiRequests.getBillingAddress(addressId, "", getLifecycleOwner2(),
                new CiderObserver<AddressBean>() {

                    @Override
                    public void onNext(AddressBean bean) {
                        callback.onAddress(bean);
                    }

                    @Override
                    public void onCustomError(ResultException t) {
                        ToastUtils.showShortToast(t.getMsg());
                        // A failure is reported as onAddress(null) after the toast.
                        callback.onAddress(null);
                    }
                });
    }

    /**
     * Load the payment-security info.
     */
    public void loadPaySecurity(final PaymentCallback callback) {
        ApiRequests.getPaySecurity(getLifecycleOwner2(), new CiderObserver<PaySecurityBean>() {

            @Override
            public void onNext(PaySecurityBean bean) {
                callback.onPaySecurity(bean);
            }

            @Override
            public void onCustomError(ResultException t) {
                // No toast here; the server message goes straight to the callback.
                callback.onSecurityError(t.getMsg());
            }
        });
    }

    /**
     * Load the ads reporting strategy for the pay type and platforms.
     */
    public void loadAdsStrategy(String type, List<String> platforms,
            final AdsStrategyCallback callback) {
        // The request parameters are payType and reportPlatforms, with the list placed in the map
        // unchanged.
        Map<String, Object> bizParams = new HashMap<>();
        bizParams.put("payType", type);
        bizParams.put("reportPlatforms", platforms);
        ApiRequests.fetchAdsStrategy(bizParams, getLifecycleOwner2(),
                new CiderObserver<AdsStrategyBean>() {
                    @Override
                    public void onNext(AdsStrategyBean bean) {
                        callback.onAdsStrategy(bean);
                    }

                    @Override
                    public void onCustomError(ResultException e) {
                        // The whole exception is passed on, so the caller can read both its code
                        // and its message.
                        callback.onAdsStrategyError(e);
                    }
                });
    }

    /**
     * Submit the payment.
     */
    public void submitPayment(String orderNo, String imei, String payType, Object extInfo,
            boolean useCreditCoin, String tcCouponType, final PaymentCallback callback) {
        // The argument after tcCouponType is null, where the load calls pass the lifecycle owner.
        ApiRequests.applyPayment(orderNo, imei, payType, extInfo, useCreditCoin, tcCouponType,
                null, new CiderObserver<ApplyPaymentBean>() {

                    @Override
                    public void onNext(ApplyPaymentBean bean) {
                        // A null body counts as failure: the translated generic error is shown as
                        // a toast and also sent to onPaymentFailed with code -1.
                        if (bean == null) {
                            ToastUtils.showTranslatedToast("base.service.errortips",
                                    2131953288);
                            callback.onPaymentFailed(-1, TranslationManager.getTranslationOrResource(
                                    "base.service.errortips", 2131953288));
                            return;
                        }

                        callback.onPaymentApplied(bean);
                    }

                    @Override
                    public void onCustomError(ResultException t) {
                        // A server error is shown as a toast, its code and message go to the
                        // callback, and then a "failed" pay result with the imei and order number
                        // is sent to tracking.
                        String msg = t.getMsg();
                        ToastUtils.showShortToast(msg);
                        callback.onPaymentFailed(t.getCode(), msg);
                        TrackingFacade.getInstance().reportPayResult(msg, imei, "failed", orderNo);
                    }
                });
    }

    /**
     * Process credit-card payment.
     */
    public void submitCardPayment(String cardNumber, String expireMonth, String expireYear,
            String cvc, String cardholderName, String postCode, String screenWidth,
            Object extInfo, String screenHeight, String screenColorDepth, String javaEnable,
            String language, String timeZoneOffset, String userAgent,
            final PaymentCallback callback) {
        // The card fields and the screen, language, timezone and user-agent strings are passed
        // through unchanged, with null where the other calls pass an owner.
        ApiRequests.payByCard(cardNumber, expireMonth, expireYear, cvc, cardholderName, postCode,
                screenWidth, extInfo, screenHeight, screenColorDepth, javaEnable, language,
                timeZoneOffset, userAgent, null, new CiderObserver<CardPayResultBean>() {
                    @Override
                    public void onNext(CardPayResultBean bean) {
                        // A null body shows the translated generic error as a toast and also
                        // passes that text to onCardPayError.
                        if (bean == null) {
                            ToastUtils.showTranslatedToast("base.service.errortips",
                                    2131953288);
                            callback.onCardPayError(TranslationManager.getTranslationOrResource(
                                    "base.service.errortips", 2131953288));
                            return;
                        }

                        callback.onCardPayResult(bean);
                    }

                    @Override
                    public void onCustomError(ResultException e) {
                        // Unlike submitPayment, a server error shows no toast here and is not sent
                        // to tracking.
                        String msg = e.getMsg();
                        callback.onCardPayError(msg);
                    }
                });
    }

    /**
     * Confirm the 3DS authentication result.
     */
    public void confirmThreeDS(String tradeNo, String threedcode, String threedsecret,
            Object deviceinfo, final PaymentCallback callback) {
        ApiRequests.confirmThreeDs(tradeNo, threedcode, threedsecret, deviceinfo, null,
                new CiderObserver<ThreeDSConfirmBean>() {

                    @Override
                    public void onNext(ThreeDSConfirmBean bean) {
                        // A null body shows the toast but gives onThreeDSError an empty message; a
                        // server error shows the server text and passes it on.
                        if (bean == null) {
                            ToastUtils.showTranslatedToast("base.service.errortips",
                                    2131953288);
                            callback.onThreeDSError("");
                            return;
                        }
                        callback.onThreeDSConfirmed(bean);
                    }

                    @Override
                    public void onCustomError(ResultException t) {
                        String msg = t.getMsg();
                        ToastUtils.showShortToast(msg);

                        callback.onThreeDSError(msg);
                    }
                });
    }

    /**
     * Fetch the order status.
     */
    public void loadPaymentStatus(String orderId, final StatusCallback callback) {
        // Neither outcome shows a toast; the status bean or the error message goes straight to
        // StatusCallback.
        ApiRequests.getOrderStatus(orderId, getLifecycleOwner2(), new CiderObserver<StatusBean>() {

            @Override
            public void onNext(StatusBean bean) {
                callback.onStatus(bean);
            }

            @Override
            public void onCustomError(ResultException t) {
                callback.onStatusError(t.getMsg());
            }
        });
    }

    /**
     * orderNo is not part of the payCallback request; it is used only when reporting a failure to
     * tracking.
     */
    public void submitNormalPayment(String orderNo, String imei, String payType, String payBrand,
            final PaymentCallback callback) {
        ApiRequests.payCallback(imei, payType, payBrand, null, new CiderObserver<NormalBean>() {
            @Override
            public void onNext(NormalBean bean) {
                // A null body shows the generic toast and calls onPaymentError with an empty
                // message.
                if (bean == null) {
                    ToastUtils.showTranslatedToast("base.service.errortips",
                            2131953288);
                    callback.onPaymentError("");
                    return;
                }
                // Success carries no data from the body to the callback.
                callback.onPaymentSucceeded();
            }

            @Override
            public void onCustomError(ResultException e) {
                // A server error shows no toast; the message goes to the callback and a "failed"
                // result goes to tracking.
                final String msg = e.getMsg();
                callback.onPaymentError(msg);
                TrackingFacade.getInstance().reportPayResult(msg, imei, "failed", orderNo);
            }
        });
    }

}
