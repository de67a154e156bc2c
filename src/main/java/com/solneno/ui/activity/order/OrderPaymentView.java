package com.solneno.ui.activity.order;

import com.solneno.base.BaseView;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.bean.PayMethodBean;
import com.solneno.ui.bean.PayShowInfoBean;
import com.solneno.ui.bean.kt.PaySecurityBean;

import java.util.List;

/**
 * The pay page's loading results: the order's address, the pay methods offered, the amounts to
 * show and the security notes. The same names as in OrderPaymentInteractor.PaymentCallback.
 */
public interface OrderPaymentView extends BaseView {
    void onAddress(AddressBean bean);

    void onPayMethods(List<PayMethodBean> methods);

    void onPayShowInfo(PayShowInfoBean bean);

    void onPaySecurity(PaySecurityBean bean);

    void onSecurityError(String message);
}
