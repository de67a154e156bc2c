/*
 * Sends the tax-info screen's three network requests and reports their results to a
 * PayTaxInfoListener. getPayShowInfo loads display data, pccPreCheck checks the entered tax
 * details, and updateOrderTaxNumber submits them. mDisposable holds only the pre-check
 * subscription. A new pre-check cancels the old one, and submitting the tax number cancels a
 * pending pre-check so its late result cannot arrive after the submit.
 */
package com.solneno.ui.activity.order.pay;

import com.solneno.base.BaseInteractor;
import com.solneno.network.NetworkManager;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.network.result.ResultSubscriber;
import com.solneno.ui.bean.PayShowInfoBean;
import com.solneno.ui.bean.TaxNumberShowInfoBean;
import com.solneno.ui.bean.kt.PccPreCheckBean;
import com.solneno.utils.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

public class PayFillMyTaxInfoInteractor extends BaseInteractor {

    /**
     * The live pccPreCheck subscription, or null; only pccPreCheck's callbacks set it.
     */
    private Disposable mDisposable;

    public void getPayShowInfo(String orderId, boolean needCoupon, PayTaxInfoListener payTaxInfoListener) {
        NetworkManager.getInstance().payShowInfo(orderId, needCoupon, getLifecycleOwner(),
                new ResultSubscriber<PayShowInfoBean>() {
                    @Override
                    protected void onCustomError(ResultException e) {
                        // After the toast the listener still receives null, so the caller can end
                        // its loading state. A successful but null body triggers no callback at
                        // all.
                        ToastUtil.showToast(e.getMsg());
                        payTaxInfoListener.setPayShowInfoData(null);
                    }

                    @Override
                    public void onNext(PayShowInfoBean payShowInfoBean) {
                        if (payShowInfoBean != null) {
                            payTaxInfoListener.setPayShowInfoData(payShowInfoBean);
                        }
                    }
                });
    }

    public void updateOrderTaxNumber(String orderId, String taxNumber, String taxCorporationName,
                                     String bdinessRegistrationAddress, String bankDepositBranch,
                                     String bankAccountNumber,
                                     String eligibleProducts, PayTaxInfoListener payTaxInfoListener) {
        // Cancels a pre-check that is still running. This request's own subscription is never
        // stored, so a second submit does not cancel the first.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        NetworkManager.getInstance().updateOrderTaxNumber(orderId, taxNumber, taxCorporationName,
                bdinessRegistrationAddress, bankDepositBranch, bankAccountNumber,
                eligibleProducts, getLifecycleOwner(),
                new ResultSubscriber<TaxNumberShowInfoBean>(mContext) {
                    @Override
                    protected void onCustomError(ResultException e) {
                        // A failure only shows a toast; the listener is not told.
                        ToastUtil.showToast(e.getMsg());
                    }

                    @Override
                    public void onNext(TaxNumberShowInfoBean taxNumberShowInfoBean) {
                        if (taxNumberShowInfoBean != null) {
                            payTaxInfoListener.setTaxNumberShowInfoData(taxNumberShowInfoBean);
                        }
                    }
                });
    }

    public void pccPreCheck(String orderId, String taxNumber, String taxCorporationName,
                            String bdinessRegistrationAddress, String bankDepositBranch,
                            String bankAccountNumber,
                            String eligibleProducts,boolean isOriginNeedCheck,
                            PayTaxInfoListener payTaxInfoListener) {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        NetworkManager.getInstance().pccPreCheck(orderId, taxNumber, taxCorporationName,
                bdinessRegistrationAddress, bankDepositBranch, bankAccountNumber, eligibleProducts,
                getLifecycleOwner(),
                new CiderObserver<PccPreCheckBean>() {
                    @Override
                    public void onNext(PccPreCheckBean pccPreCheckBean) {
                        payTaxInfoListener.pccPreCheckEnd(pccPreCheckBean,isOriginNeedCheck);
                    }

                    @Override
                    protected void onCustomError(ResultException e) {
                        // When isOriginNeedCheck is true the toast is suppressed. The listener is
                        // still told, with the same flag, so it can decide how to react.
                        if(!isOriginNeedCheck) {
                            ToastUtil.showToast(e.getMsg());
                        }
                        payTaxInfoListener.pccPreCheckError(isOriginNeedCheck);
                        mDisposable = null;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so a later pccPreCheck or updateOrderTaxNumber can cancel this one.
                        mDisposable = d;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mDisposable = null;
                    }
                });
    }

    /**
     * Package-private, so only classes in this package, such as PayFillMyTaxInfoPresenter, can
     * implement it.
     */
    interface PayTaxInfoListener {
        void setPayShowInfoData(PayShowInfoBean payShowInfoBean);

        void setTaxNumberShowInfoData(TaxNumberShowInfoBean taxNumberShowInfoBean);

        void pccPreCheckEnd(PccPreCheckBean pccPreCheckBean,boolean isOriginNeedCheck);

        void pccPreCheckError(boolean isOriginNeedCheck);
    }
}
