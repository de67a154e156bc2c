/*
 * Passes requests to the interactor with this presenter as the listener, and forwards both results
 * to the view unchanged. No loading indicator is shown or hidden here.
 */
package com.solneno.ui.activity.order.pay.store

import com.solneno.base.BasePresenter
import com.solneno.ui.bean.raw.ApplyPaymentBean

class StorePaymentPresenter(private val mView: StorePaymentView, private val mInteractor: StorePaymentInteractor) :
    BasePresenter<StorePaymentView, StorePaymentInteractor>(mView, mInteractor), StorePaymentInteractor.IApplyPayment {

    fun getApplyPaymentResult(oid: String?, payType: String?) {
        mInteractor.getApplyPaymentResult(oid, payType, this)
    }

    override fun onApplyPaymentSuccess(applyPaymentBean: ApplyPaymentBean?) {
        mView.onApplyPaymentSuccess(applyPaymentBean)
    }

    override fun onApplyPaymentFailed(code: Long, msg: String?) {
        mView.onApplyPaymentFailed(code, msg)
    }
}
