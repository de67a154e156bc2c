/*
 * Runs the account-binding verification requests and publishes each outcome through LiveData for
 * the screen to observe. Every request method except fetchUserInfo shows loading first. Its
 * anonymous CiderObserver then hides loading on success or on a custom error, and posts the result
 * or the ResultException into one private CiderLiveData. That source is exposed only as a
 * read-only LiveData of DataResult. All requests pass the base class's lifecycleOwner.
 */
package com.solneno.ui.activity.settings.account

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.core.UserSession
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.SendCodeBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.bean.kt.BindSuccess
import com.solneno.ui.bean.kt.RebindVerifySuccess

class BindVerificationCodeViewModel : BaseViewModel() {

    /**
     * Written by both sendPhoneCode and sendEmailCode, so phone and email code results arrive on
     * the same stream and an observer cannot tell which request produced one.
     */
    private val sendCodeSource = CiderLiveData<SendCodeBean>()
    val sendCodeResult: LiveData<DataResult<SendCodeBean>> = sendCodeSource

    private val bindSuccessSource = CiderLiveData<BindSuccess>()
    val bindSuccessResult: LiveData<DataResult<BindSuccess>> = bindSuccessSource

    private val rebindSuccessSource = CiderLiveData<RebindVerifySuccess>()
    val rebindSuccessResult: LiveData<DataResult<RebindVerifySuccess>> = rebindSuccessSource

    /**
     * Only bindThirdAccountSigned writes here; it carries the plain String reply of that request.
     */
    private val tokenSource = CiderLiveData<String>()
    val tokenResult: LiveData<DataResult<String>> = tokenSource

    /**
     * Default arguments let a caller fill only the fields of one path, for example email alone, or
     * phone with phoneCode and phoneCountry. autoCreate defaults to true and sendOtp to null, and
     * both are forwarded unchanged to bindThirdMethod.
     */
    fun bindThirdAccount(
        thirdSource: String,
        email: String = "",
        autoCreate: Boolean? = true,
        phone: String = "",
        phoneCode: String = "",
        phoneCountry: String = "",
        sendOtp: Boolean? = null,
        thirdToken: String = ""
    ) {
        showLoading()
        ApiRequests.bindThirdMethod(
            thirdSource,
            "",
            email,
            autoCreate,
            phone,
            phoneCode,
            phoneCountry,
            sendOtp,
            thirdToken,
            lifecycleOwner,
            object : CiderObserver<BindSuccess>() {
                // hideLoading runs before posting on both the success and error paths, so the
                // loading state is cleared whichever way the request ends.
                override fun onNext(t: BindSuccess) {
                    hideLoading()
                    bindSuccessSource.postData(t)
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    bindSuccessSource.postError(re)
                }

            })
    }

    /**
     * Takes the same arguments and follows the same flow as bindThirdAccount, but sends them
     * through verifyRebindAccount and reports on rebindSuccessResult, so observers of the bind
     * stream never see this outcome.
     */
    fun rebindThirdAccount(
        thirdSource: String,
        email: String = "",
        autoCreate: Boolean? = true,
        phone: String = "",
        phoneCode: String = "",
        phoneCountry: String = "",
        sendOtp: Boolean? = null,
        thirdToken: String = ""
    ) {
        showLoading()
        ApiRequests.verifyRebindAccount(
            thirdSource,
            "",
            email,
            autoCreate,
            phone,
            phoneCode,
            phoneCountry,
            sendOtp,
            thirdToken,
            lifecycleOwner,
            object : CiderObserver<RebindVerifySuccess>() {
                override fun onNext(t: RebindVerifySuccess) {
                    hideLoading()
                    rebindSuccessSource.postData(t)
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    rebindSuccessSource.postError(re)
                }

            })
    }

    /**
     * Adds a signature to the rebind arguments and sends them through
     * ApiRequests.rebindThirdAccount. Its String reply goes to tokenResult rather than to either
     * success stream.
     */
    fun bindThirdAccountSigned(
        thirdSource: String,
        email: String = "",
        autoCreate: Boolean? = true,
        phone: String = "",
        phoneCode: String = "",
        phoneCountry: String = "",
        sendOtp: Boolean? = null,
        thirdToken: String = "",
        signature: String = ""
    ) {
        showLoading()

        ApiRequests.rebindThirdAccount(
            thirdSource,
            "",
            email,
            autoCreate,
            phone,
            phoneCode,
            phoneCountry,
            sendOtp,
            thirdToken,
            signature,
            lifecycleOwner,
            object : CiderObserver<String>() {


                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    tokenSource.postError(re)
                }

                override fun onNext(t: String) {
                    hideLoading()
                    tokenSource.postData(t)
                }

            })
    }

    /**
     * Passes the fixed purpose string "VERIFY" along with the phone fields. Success and failure
     * both feed sendCodeResult.
     */
    fun sendPhoneCode(phoneNumber: String, phoneCode: String, phoneCountry: String) {
        showLoading()
        ApiRequests.sendPhoneCode(
            phoneNumber,
            phoneCode,
            phoneCountry,
            "VERIFY",
            lifecycleOwner,
            object : CiderObserver<SendCodeBean>() {
                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    sendCodeSource.postError(re)
                }

                override fun onNext(bean: SendCodeBean) {
                    hideLoading()
                    sendCodeSource.postData(bean)
                }

            })
    }

    /**
     * Email counterpart of sendPhoneCode, with the same purpose string and the same shared output
     * stream.
     */
    fun sendEmailCode(email: String) {
        showLoading()
        ApiRequests.sendEmailCode(
            email,
            "VERIFY",
            lifecycleOwner,
            object : CiderObserver<SendCodeBean>() {
                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    sendCodeSource.postError(re)
                }

                override fun onNext(bean: SendCodeBean) {
                    hideLoading()
                    sendCodeSource.postData(bean)
                }
            })
    }

    /**
     * Shows no loading indicator and posts no LiveData; the fetched profile is only handed to
     * UserSession by UserInfoObserver.
     */
    fun fetchUserInfo() {
        ApiRequests.fetchUserInfo(lifecycleOwner, UserInfoObserver())
    }

    /**
     * This is a nested class, not an inner one, so it holds no reference to the ViewModel and acts
     * only through UserSession.
     */
    class UserInfoObserver: CiderObserver<UserInfoBean>() {

        /**
         * The error path is empty, so on failure this observer writes nothing and nothing reaches
         * the UI.
         */
        override fun onCustomError(re: ResultException) {
        }

        override fun onNext(userInfoBean: UserInfoBean) {
            // 用户信息获取成功，保存到本地
            UserSession.getInstance().saveUserInfo(userInfoBean)
        }
    }

}
