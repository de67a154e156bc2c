/*
 * Requests a phone verification code and exposes the outcome as LiveData for the add-phone screen.
 * sendCode shows the loading state and calls the API with purpose "VERIFY". On either callback it
 * hides loading, then posts the success data or the error to the same stream.
 */
package com.solneno.ui.activity.settings.account

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.SendCodeBean

class AddPhoneViewModel : BaseViewModel() {

    /**
     * The mutable source stays private; the screen only observes the read-only view below.
     */
    private val sendCodeLiveData = CiderLiveData<SendCodeBean>()
    val sendCodeResult: LiveData<DataResult<SendCodeBean>> = sendCodeLiveData

    fun sendCode(
        phoneNumber: String,
        phoneCode: String,
        phoneCountry: String
    ) {
        showLoading()
        ApiRequests.sendPhoneCode(
            phoneNumber, phoneCode,
            phoneCountry, "VERIFY", lifecycleOwner,
            object : CiderObserver<SendCodeBean>() {
                override fun onNext(bean: SendCodeBean) {
                    hideLoading()
                    sendCodeLiveData.postData(bean)
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    sendCodeLiveData.postError(re)
                }
            })
    }

}
