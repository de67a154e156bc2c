/*
 * Wraps the login screen's network requests so that each public method starts one call and reports
 * back through its own listener interface. Every call passes lifecycleOwner and an anonymous
 * CiderObserver. Its onNext forwards the parsed bean to the listener's success method, and its
 * onCustomError forwards the ResultException's code and msg to the failure method. Only
 * third-party login keeps state between calls: it holds the current subscription so that a new
 * attempt disposes of the previous one first.
 */
package com.solneno.ui.activity.login

import com.solneno.base.BaseInteractor
import com.solneno.network.NetworkManager
import com.solneno.network.NetworkManagerKt
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.CheckNewUserPolicyBean
import com.solneno.ui.bean.SendCodeBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.bean.VerificationRuleBean
import com.solneno.ui.bean.kt.LoginMethodResBean
import com.solneno.ui.bean.kt.RelatedAccount
import io.reactivex.rxjava3.disposables.Disposable

/**
 * lifecycleOwner is not declared in this class; every request below passes it alongside its
 * observer.
 */
class NewLoginInteractor : BaseInteractor<NewLoginView>() {


    /**
     * Success also returns the thirdMethod value the caller passed in, so one listener can tell
     * which provider's login finished.
     */
    interface GetThirdLoginResultListener {
        fun getThirdLoginResultSuccess(userInfoBean: UserInfoBean, thirdMethod: String?)
        fun getThirdLoginResultFailed(code: Long, msg: String?)
    }

    interface GetCiderLoginResultListener {
        fun getCiderLoginResultSuccess(userInfoBean: UserInfoBean)
        fun getCiderLoginResultFailed(code: Long, msg: String)
    }


    interface GetPhoneVerificationCodeListener {
        fun getPhoneVerificationCodeSuccess(bean: SendCodeBean)
        fun getPhoneVerificationCodeFailed(code: Long, msg: String)
    }

    interface GetPhoneCodeListener {
        fun getPhoneCodeSuccess(bean: VerificationRuleBean)
        fun getPhoneCodeFailed(code: Long, msg: String?)
    }

    interface GetEmailVerificationCodeListener {
        fun getEmailVerificationCodeSuccess(bean: SendCodeBean)
        fun getEmailVerificationCodeFailed(code: Long, msg: String)
    }

    interface GetCheckUserNewUserPolicyListener {
        fun getCheckPolicyResultSuccess(bean: CheckNewUserPolicyBean)
        fun getCheckPolicyResultFailed(code: Long, msg: String)
    }

    interface GetLoginMethodListener {
        fun getLoginMethodSuccess(loginMethodBean: LoginMethodResBean)
        fun getLoginMethodFailed(code: Long, msg: String?)
    }

    /**
     * Failure carries no code or message, because getRelatedAccount calls it for any custom error
     * and drops the exception.
     */
    interface GetRelatedAccountListener {
        fun getRelatedAccountSuccess(bean: RelatedAccount)
        fun getRelatedAccountFailed()
    }

    /**
     * Sends a phone code for the given scene, which is passed through unchanged; the email variant
     * below fixes its scene instead.
     */
    fun getPhoneVerificationCode(
        phoneNumber: String,
        phoneCode: String,
        phoneCountry: String,
        scene: String,
        listener: GetPhoneVerificationCodeListener
    ) {
        NetworkManagerKt.sendPhoneCode(
            phoneNumber,
            phoneCode,
            phoneCountry,
            scene,
            lifecycleOwner,
            object : CiderObserver<SendCodeBean>() {
                override fun onNext(bean: SendCodeBean) {
                    listener.getPhoneVerificationCodeSuccess(bean)
                }

                override fun onCustomError(re: ResultException) {
                    listener.getPhoneVerificationCodeFailed(re.code, re.msg)
                }
            })
    }

    fun getEmailVerificationCode(email: String, listener: GetEmailVerificationCodeListener) {
        // The scene is fixed to "LOGIN" here, so this method cannot send email codes for any other
        // scene the way getPhoneVerificationCode can.
        NetworkManagerKt.sendCode(email, "LOGIN", lifecycleOwner, object : CiderObserver<SendCodeBean>() {
            override fun onNext(bean: SendCodeBean) {
                listener.getEmailVerificationCodeSuccess(bean)
            }

            override fun onCustomError(re: ResultException) {
                listener.getEmailVerificationCodeFailed(re.code, re.msg)
            }
        })
    }

    /**
     * Goes through the NetworkManager singleton rather than NetworkManagerKt, and the listener
     * sees only the policy bean or the error's code and message.
     */
    fun checkNewUserPolicy(email: String, listener: GetCheckUserNewUserPolicyListener) {
        NetworkManager.getInstance().checkNewUserPolicy(
            email,
            lifecycleOwner,
            object : CiderObserver<CheckNewUserPolicyBean>() {
                override fun onNext(bean: CheckNewUserPolicyBean) {
                    listener.getCheckPolicyResultSuccess(bean)
                }

                override fun onCustomError(re: ResultException) {
                    listener.getCheckPolicyResultFailed(re.code, re.msg)
                }
            })
    }

    fun getLoginMethod(listener: GetLoginMethodListener) {
        NetworkManagerKt.getLoginMethod(
            lifecycleOwner,
            object : CiderObserver<LoginMethodResBean>() {
                override fun onCustomError(re: ResultException) {
                    listener.getLoginMethodFailed(re.code, re.msg)
                }

                // A non-null bean is always passed here.
                override fun onNext(loginMethodBean: LoginMethodResBean) {
                    listener.getLoginMethodSuccess(loginMethodBean)
                }
            })
    }

    /**
     * Takes no input; it fetches the verification rule and hands the VerificationRuleBean to
     * getPhoneCodeSuccess.
     */
    fun getPhoneCodeData(listener: GetPhoneCodeListener) {
        NetworkManager.getInstance().getVerificationRule(
            lifecycleOwner,
            object : CiderObserver<VerificationRuleBean>() {
                override fun onCustomError(re: ResultException) {
                    listener.getPhoneCodeFailed(re.code, re.msg)
                }

                override fun onNext(bean: VerificationRuleBean) {
                    listener.getPhoneCodeSuccess(bean)
                }
            })
    }

    fun getRelatedAccount(
        phone: String,
        phoneCode: String,
        phoneCountry: String,
        listener: GetRelatedAccountListener
    ) {
        NetworkManagerKt.getRelatedAccount(
            phone,
            phoneCode,
            phoneCountry,
            lifecycleOwner,
            object : CiderObserver<RelatedAccount>() {
                override fun onNext(t: RelatedAccount) {
                    listener.getRelatedAccountSuccess(t)
                }

                // The parameter is nullable here and is never read, so a null or non-null error
                // leads to the same bare failure callback.
                override fun onCustomError(re: ResultException?) {
                    listener.getRelatedAccountFailed()
                }
            })
    }


    /**
     * Holds the subscription of the third-party login in flight. It is null before the first call
     * and after that login completes or fails.
     */
    private var thirdDisposable: Disposable? = null

    //第三方登录
    fun loginWithThirdMethod(
        token: String,
        thirdMethod: String,
        thirdAccount: String,
        listener: GetThirdLoginResultListener,
        actionTriggerSource: String
    ) {
        // Disposing first cancels any earlier attempt still pending, so with two quick calls only
        // the second request's result can reach its listener.
        thirdDisposable?.dispose()
        NetworkManager.getInstance().thirdMethodLogin(
            token,
            thirdMethod,
            thirdAccount,
            actionTriggerSource,
            lifecycleOwner,
            object : CiderObserver<UserInfoBean>() {
                // Saving the Disposable is what lets the next loginWithThirdMethod call cancel
                // this request.
                override fun onSubscribe(d: Disposable) {
                    thirdDisposable = d
                }

                // Clearing on completion means a later call's dispose() finds nothing stale to act
                // on.
                override fun onComplete() {
                    thirdDisposable = null
                }

                override fun onNext(t: UserInfoBean) {
                    // thirdMethod is captured from this call's arguments, so the result is tagged
                    // with the provider of the request that produced it.
                    listener.getThirdLoginResultSuccess(t, thirdMethod)
                }

                /**
                 * 错误统一处理此处
                 */
                override fun onCustomError(re: ResultException) {
                    listener.getThirdLoginResultFailed(re.code, re.msg)
                    // Cleared after the listener is told, since an error ends the stream and
                    // leaves nothing to dispose.
                    thirdDisposable = null
                }
            })
    }

}
