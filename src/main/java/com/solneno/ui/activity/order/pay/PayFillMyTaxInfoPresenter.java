/*
 * Connects the tax-info screen to PayFillMyTaxInfoInteractor. Its public methods pass the screen's
 * input to the interactor with the presenter itself as listener, and its listener callbacks pass
 * the results back to PayFillMyTaxInfoView. Only getPayShowInfo shows the loading indicator. The
 * indicator is hidden when the pay-show data arrives or when a pre-check fails.
 */
package com.solneno.ui.activity.order.pay;

import com.solneno.base.BaseInteractor;
import com.solneno.base.BasePresenter;
import com.solneno.base.BaseView;
import com.solneno.ui.bean.PayShowInfoBean;
import com.solneno.ui.bean.TaxNumberShowInfoBean;
import com.solneno.ui.bean.kt.PccPreCheckBean;

public class PayFillMyTaxInfoPresenter
        extends BasePresenter
        implements PayFillMyTaxInfoInteractor.PayTaxInfoListener{

    private PayFillMyTaxInfoView mView;
    private PayFillMyTaxInfoInteractor mInteractor;

    public PayFillMyTaxInfoPresenter(BaseView baseView, BaseInteractor baseInteractor) {
        super(baseView, baseInteractor);
        // These casts throw ClassCastException unless the view and interactor passed in are the
        // tax-info types.
        this.mView = (PayFillMyTaxInfoView) baseView;
        this.mInteractor = (PayFillMyTaxInfoInteractor) baseInteractor;
    }

    public void getPayShowInfo(String orderId, boolean needCoupon){
        mView.showLoading();
        mInteractor.getPayShowInfo(orderId, needCoupon,this);
    }


    @Override
    public void setPayShowInfoData(PayShowInfoBean payShowInfoBean) {
        // Loading is hidden before the data is handed over; the data is null when the request
        // failed.
        mView.hideLoading();
        mView.setPayShowInfoData(payShowInfoBean);
    }


    @Override
    public void pccPreCheckError(boolean isOriginNeedCheck) {
        mView.hideLoading();
        mView.pccPreCheckError(isOriginNeedCheck);
    }

    @Override
    public void pccPreCheckEnd(PccPreCheckBean pccPreCheckBean,boolean isOriginNeedCheck) {
        // Loading is not hidden here, unlike on the error path.
        mView.pccPreCheckEnd(pccPreCheckBean,isOriginNeedCheck);
    }

    public void pccPreCheck(String orderId, String taxNumber, String taxCorporationName,
                            String bdinessRegistrationAddress, String bankDepositBranch,
                            String bankAccountNumber,
                            String eligibleProducts, boolean isOriginNeedCheck) {
        mInteractor.pccPreCheck(orderId, taxNumber, taxCorporationName,
                bdinessRegistrationAddress, bankDepositBranch, bankAccountNumber, eligibleProducts,
                isOriginNeedCheck,this);
    }

    @Override
    public void setTaxNumberShowInfoData(TaxNumberShowInfoBean taxNumberShowInfoBean) {
        // Forwarded as it is; the interactor only calls this with a non-null result.
        mView.setTaxNumberShowInfoData(taxNumberShowInfoBean);
    }

    public void updateOrderTaxNumber(String orderId, String taxNumber, String taxCorporationName,
                                     String bdinessRegistrationAddress, String bankDepositBranch,
                                     String bankAccountNumber,
                                     String eligibleProducts) {
        mInteractor.updateOrderTaxNumber(orderId, taxNumber, taxCorporationName,
                bdinessRegistrationAddress, bankDepositBranch, bankAccountNumber, eligibleProducts,
                this);
    }
}
