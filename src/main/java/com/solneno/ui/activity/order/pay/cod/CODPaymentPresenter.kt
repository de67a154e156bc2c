/*
 * Runs the SMS request for the view. paySendSms shows loading and then passes itself to the
 * interactor as the callback. Each result is forwarded to the view before loading is hidden, so
 * both success and failure end the loading state.
 */
package com.solneno.ui.activity.order.pay.cod

import com.solneno.base.BasePresenter
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.CountdownSeconds

class CODPaymentPresenter(private val mView: CODPaymentView, private val mInteractor: CODPaymentInteractor) :
    BasePresenter<CODPaymentView, CODPaymentInteractor>(mView, mInteractor), CODPaymentInteractor.ICODPayment {

    fun paySendSms(oid: String, phoneCode: String, phoneNumber: String) {
        mView.showLoading()
        mInteractor.paySendSms(oid, phoneCode, phoneNumber, this)
    }

    override fun sendSmsSuccess(bean: CountdownSeconds) {
        mView.sendSmsSuccess(bean)
        mView.hideLoading()
    }

    override fun sendSmsFailed(re: ResultException) {
        mView.sendSmsFailed(re)
        mView.hideLoading()
    }
}
