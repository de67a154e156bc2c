/*
 * Wraps four backend requests used by the verification-code login screen: sending a login code by
 * phone or email, and logging in with a received code by phone or email. Each request gets the
 * base class's lifecycleOwner and an anonymous CiderObserver. That observer relays onNext to the
 * listener's success method and passes the code and msg from onCustomError to its failure method.
 * The two login calls also record the last login method through MMKVSettingHelper before the
 * listener hears of success. NewLoginVerificationCodePresenter passes itself as every listener.
 */
package com.solneno.ui.activity.login

import com.solneno.base.BaseInteractor
import com.solneno.network.NetworkManager
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.network.NetworkManagerKt
import com.solneno.ui.bean.SendCodeBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.mmkv.MMKVSettingHelper

class NewLoginVerificationCodeInteractor : BaseInteractor<NewLoginVerificationCodeView>() {

    fun getPhoneVerificationCode(
        phoneNumber: String,
        phoneCode: String,
        phoneCountry: String,
        listener: NewLoginInteractor.GetPhoneVerificationCodeListener,
    ) {
        // Phone and email code requests both send the fixed purpose "LOGIN"; phoneCode and
        // phoneCountry are forwarded unchanged alongside the number.
        NetworkManagerKt.sendPhoneCode(
            phoneNumber,
            phoneCode,
            phoneCountry,
            "LOGIN",
            lifecycleOwner,
            object : CiderObserver<SendCodeBean>() {
                override fun onNext(bean: SendCodeBean) {
                    listener.getPhoneVerificationCodeSuccess(bean)
                }

                // An error delivered as a ResultException is reduced to its code and msg before it
                // reaches the listener.
                override fun onCustomError(re: ResultException) {
                    listener.getPhoneVerificationCodeFailed(re.code, re.msg)
                }
            })
    }

    fun getEmailVerificationCode(
        email: String,
        listener: NewLoginInteractor.GetEmailVerificationCodeListener,
    ) {
        NetworkManagerKt.sendCode(
            email,
            "LOGIN",
            lifecycleOwner,
            object : CiderObserver<SendCodeBean>() {
                override fun onNext(bean: SendCodeBean) {
                    listener.getEmailVerificationCodeSuccess(bean)
                }

                override fun onCustomError(re: ResultException) {
                    listener.getEmailVerificationCodeFailed(re.code, re.msg)
                }
            })
    }

    fun loginPhoneWithVerificationCode(
        verificationCode: String,
        phoneNumber: String,
        phoneCode: String,
        countryCode: String,
        actionTriggerSource: String,
        showPolicyCompliance: Boolean,
        allowReceivingMessages: String,
        listener: NewLoginInteractor.GetCiderLoginResultListener,
    ) {
        // showPolicyCompliance and allowReceivingMessages are passed through untouched; this
        // method adds nothing to the request beyond the observer.
        NetworkManager.getInstance().phoneLogin(
            verificationCode,
            phoneNumber,
            phoneCode,
            countryCode,
            actionTriggerSource,
            showPolicyCompliance,
            allowReceivingMessages,
            this.lifecycleOwner,
            object : CiderObserver<UserInfoBean>() {
                override fun onNext(t: UserInfoBean) {
                    // The phone path stores false with an empty email and keeps countryCode rather
                    // than phoneCode; the email path stores true with empty phone fields. In both
                    // paths this call runs before the listener is notified.
                    MMKVSettingHelper.getInstance().putLastMainLoginMethod(
                        false,
                        "",
                        phoneNumber,
                        countryCode
                    )
                    listener.getCiderLoginResultSuccess(t)
                }

                override fun onCustomError(re: ResultException) {
                    listener.getCiderLoginResultFailed(re.code, re.msg)
                }
            })
    }

    fun loginEmailWithVerificationCode(
        email: String,
        verificationCode: String,
        actionTriggerSource: String,
        edmAgree: Int,
        listener: NewLoginInteractor.GetCiderLoginResultListener,
    ) {
        // edmAgree arrives from the presenter as an Int, unlike the String consent value that
        // phone login sends.
        NetworkManager.getInstance()
            .emailLoginWithCode(
                email,
                verificationCode,
                actionTriggerSource,
                edmAgree,
                lifecycleOwner,
                object : CiderObserver<UserInfoBean>() {
                    override fun onNext(t: UserInfoBean) {
                        MMKVSettingHelper.getInstance()
                            .putLastMainLoginMethod(true, email, "", "")
                        listener.getCiderLoginResultSuccess(t)
                    }

                    override fun onCustomError(re: ResultException) {
                        listener.getCiderLoginResultFailed(re.code, re.msg)
                    }
                })
    }

}
