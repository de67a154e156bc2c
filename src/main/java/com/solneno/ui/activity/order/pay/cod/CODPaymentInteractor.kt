/*
 * Asks the backend to send an SMS for an order to the given phone code and number, and reports the
 * result to a listener. The request is tied to lifecycleOwner from BaseInteractor. A
 * CountdownSeconds reaches sendSmsSuccess, and errors routed to onCustomError reach sendSmsFailed.
 */
package com.solneno.ui.activity.order.pay.cod

import com.solneno.base.BaseInteractor
import com.solneno.network.NetworkManagerKt
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.CountdownSeconds

class CODPaymentInteractor : BaseInteractor<CODPaymentView>() {

    fun paySendSms(oid: String, phoneCode: String, phoneNumber: String, listener: ICODPayment) {
        NetworkManagerKt.paySendSms(oid, phoneCode, phoneNumber, lifecycleOwner, object : CiderObserver<CountdownSeconds>() {
            override fun onNext(countdownSeconds: CountdownSeconds) {
                listener.sendSmsSuccess(countdownSeconds)
            }

            override fun onCustomError(re: ResultException) {
                listener.sendSmsFailed(re)
            }
        })
    }

    interface ICODPayment {
        fun sendSmsSuccess(bean: CountdownSeconds)
        fun sendSmsFailed(re: ResultException)
    }
}
