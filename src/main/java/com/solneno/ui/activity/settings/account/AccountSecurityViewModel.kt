/*
 * Wraps the account-security network calls for a screen. Each public method shows loading, calls
 * ProductApi with the lifecycle owner and an inline CiderObserver, and in both callbacks hides
 * loading before posting the outcome to its own CiderLiveData. Screens read only the
 * LiveData<DataResult> views, so each request kind delivers either data or a ResultException
 * through one stream. Both email-code variants post into the same stream, so an observer cannot
 * tell from the value which type was requested.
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
import com.solneno.ui.bean.kt.AllBindMethods
import com.solneno.ui.bean.kt.BindSuccess

class AccountSecurityViewModel : BaseViewModel() {

    /**
     * Each private CiderLiveData is exposed only through a LiveData-typed property, so callers can
     * observe results but cannot post them.
     */
    private val bindMethods = CiderLiveData<AllBindMethods>()
    val bindMethodsResult: LiveData<DataResult<AllBindMethods>> = bindMethods

    private val emailCode = CiderLiveData<SendCodeBean>()
    val emailCodeResult: LiveData<DataResult<SendCodeBean>> = emailCode


    private val phoneCodeData = CiderLiveData<SendCodeBean>()
    val phoneCodeResult: LiveData<DataResult<SendCodeBean>> = phoneCodeData

    private val bindSuccess = CiderLiveData<BindSuccess>()
    val bindSuccessResult: LiveData<DataResult<BindSuccess>> = bindSuccess
    /**
     * Passes every argument to bindThirdMethod in the order received. Unused fields default to
     * empty strings and edmAgree to false, while thirdPlatform is nullable and defaults to true,
     * so callers name only the fields their bind source needs.
     */
    fun bindAccount(
        thirdSource: String,
        thirdAccount: String = "",
        email: String = "",
        thirdPlatform: Boolean? = true,
        phone: String = "",
        phoneCode: String = "",
        phoneCountry: String = "",
        edmAgree: Boolean = false,
        thirdToken: String = ""
    ) {
        showLoading()
        ProductApi.instance.bindThirdMethod(
            thirdSource,
            thirdAccount,
            email,
            thirdPlatform,
            phone,
            phoneCode,
            phoneCountry,
            edmAgree,
            thirdToken,
            getLifecycleOwner(),
            object : CiderObserver<BindSuccess>() {
                override fun onNext(t: BindSuccess) {
                    // Loading is hidden in both onNext and onCustomError, so the indicator clears
                    // whether the bind succeeds or fails.
                    hideLoading()
                    bindSuccess.postData(t)
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    bindSuccess.postError(re)
                }
            })

    }

    /**
     * Takes no input. It fetches every bind method and publishes it on bindMethodsResult, or
     * publishes the error there instead.
     */
    fun loadBindMethods() {
        showLoading()
        ProductApi.instance.getAllBindMethods(getLifecycleOwner(), object :
            CiderObserver<AllBindMethods>() {
            override fun onNext(t: AllBindMethods) {
                hideLoading()
                bindMethods.postData(t)
            }

            override fun onCustomError(result: ResultException) {
                hideLoading()
                bindMethods.postError(result)
            }

        })
    }


    /**
     * The code type is fixed to "MODIFY" here, unlike sendEmailCode, which chooses between two
     * types.
     */
    fun sendPhoneCode(phoneNumber: String, phoneCode: String, phoneCountry: String) {
        showLoading()
        ProductApi.instance.sendPhoneCode(phoneNumber, phoneCode, phoneCountry, "MODIFY", getLifecycleOwner(), object : CiderObserver<SendCodeBean>() {
            override fun onNext(bean: SendCodeBean) {
                hideLoading()
                phoneCodeData.postData(bean)
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                phoneCodeData.postError(re)
            }
        })
    }


    /**
     * isModify picks the request type: true sends "MODIFY" and false sends "VERIFY". The callbacks
     * are otherwise identical, and both branches post to emailCode.
     */
    fun sendEmailCode(email: String, isModify : Boolean) {
        showLoading()
        if (isModify) {
            ProductApi.instance.sendEmailCode(email, type = "MODIFY", getLifecycleOwner(), object : CiderObserver<SendCodeBean>() {
                override fun onNext(bean: SendCodeBean) {
                    hideLoading()
                    emailCode.postData(bean)
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    emailCode.postError(re)
                }
            })
        } else {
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
}
