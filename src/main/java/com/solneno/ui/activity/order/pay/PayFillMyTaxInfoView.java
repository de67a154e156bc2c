/*
 * Screen-side contract for the tax-info flow. PayFillMyTaxInfoPresenter calls it with the pay-show
 * data, the tax-number result and the pre-check outcome, passing isOriginNeedCheck back unchanged.
 */
package com.solneno.ui.activity.order.pay;

import com.solneno.base.BaseView;
import com.solneno.ui.bean.PayShowInfoBean;
import com.solneno.ui.bean.TaxNumberShowInfoBean;
import com.solneno.ui.bean.kt.PccPreCheckBean;

public interface PayFillMyTaxInfoView extends BaseView {
    void setPayShowInfoData(PayShowInfoBean payShowInfoBean);

    void setTaxNumberShowInfoData(TaxNumberShowInfoBean taxNumberShowInfoBean);

    void pccPreCheckError(boolean isOriginNeedCheck);

    void pccPreCheckEnd(PccPreCheckBean pccPreCheckBean,boolean isOriginNeedCheck);

}
