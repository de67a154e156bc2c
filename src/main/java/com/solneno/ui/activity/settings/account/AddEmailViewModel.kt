/*
 * Requests an email verification code for AddEmailActivity. sendEmailCode shows loading, asks
 * ProductApi for a "VERIFY" code, then hides loading and posts either the SendCodeBean or the
 * ResultException to emailCode, which the screen observes read-only through emailCodeResult.
 */
package com.solneno.ui.activity.settings.account

import androidx.lifecycle.LiveData

import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.SendCodeBean

class AddEmailViewModel : BaseViewModel() {
    private val emailCode = CiderLiveData<SendCodeBean>()
    val emailCodeResult: LiveData<DataResult<SendCodeBean>> = emailCode

    /**
     * Every call sends a new request, and the latest result replaces the previous one in
     * emailCode.
     */
    fun sendEmailCode(email: String) {
        showLoading()
        ProductApi.instance.sendEmailCode(email, type = "VERIFY", getLifecycleOwner(), object : CiderObserver<SendCodeBean>() {
            override fun onNext(bean: SendCodeBean) {
                hideLoading()
                emailCode.postData(bean)
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                emailCode.postError(re)
            }
        })
    }
}
