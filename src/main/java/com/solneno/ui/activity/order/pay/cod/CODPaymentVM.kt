/*
 * Sends the payment SMS for an order and exposes the outcome as LiveData. requestCountdown shows
 * loading, calls ApiRequests.sendPaymentSms tied to the lifecycle owner, and posts either the
 * CountdownSeconds reply or the ResultException into countdownLiveData, which the activity reads
 * through getCountdownResult.
 */
package com.solneno.ui.activity.order.pay.cod

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.CountdownSeconds

class CODPaymentVM : BaseViewModel() {

    private val countdownLiveData: CiderLiveData<CountdownSeconds> =
        CiderLiveData<CountdownSeconds>()

    /**
     * Exposed as plain LiveData so only this view model can post results.
     */
    fun getCountdownResult(): LiveData<DataResult<CountdownSeconds>> {
        return countdownLiveData
    }

    fun requestCountdown(orderId: String, phoneCode: String, phoneNumber: String) {
        this.showLoading()
        ApiRequests.sendPaymentSms(
            orderId,
            phoneCode,
            phoneNumber,
            getLifecycleOwner(),
            object : CiderObserver<CountdownSeconds>() {
                // Each of the two callbacks hides the loading started above before posting its
                // result.
                override fun onNext(t: CountdownSeconds) {
                    hideLoading()
                    countdownLiveData.postData(t)
                }

                override fun onCustomError(errorMessage: ResultException) {
                    hideLoading()
                    countdownLiveData.postError(errorMessage)
                }
            })
    }
}
