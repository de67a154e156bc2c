/*
 * Sends the two network requests the password screen needs: email login and email registration.
 * Each call hands NetworkManager the base class's lifecycleOwner and a CiderObserver for the
 * UserInfoBean result. On success it first stores the email as the last main login method in MMKV
 * and then passes the bean to the listener, which is the presenter. On a custom error it takes the
 * code and message from the ResultException and passes them to the listener unchanged.
 */
package com.solneno.ui.activity.login

import com.solneno.base.BaseInteractor
import com.solneno.network.NetworkManager
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.mmkv.MMKVSettingHelper

class NewLoginPasswordInteractor : BaseInteractor<NewLoginPasswordView>() {
    fun loginEmailWithPassword(
        email: String,
        password: String,
        actionTriggerSource: String,
        edmAgree: Int,
        listener: NewLoginInteractor.GetCiderLoginResultListener
    ) {
        NetworkManager.getInstance()
            .emailLoginWithPassword(
                email,
                password,
                actionTriggerSource,
                edmAgree,
                lifecycleOwner,
                object : CiderObserver<UserInfoBean>() {
                    override fun onNext(userInfoBean: UserInfoBean) {
                        // Runs before the listener, so the email is already stored when the
                        // presenter and screen react to the login.
                        MMKVSettingHelper.getInstance().putLastMainLoginMethod(true, email, "", "")
                        listener.getCiderLoginResultSuccess(userInfoBean)
                    }

                    override fun onCustomError(re: ResultException) {
                        val code = re.code
                        val msg = re.msg
                        listener.getCiderLoginResultFailed(code, msg)
                    }
                })
    }

    fun registerEmailWithPassWord(
        email: String,
        password: String,
        edmAgree: Int,
        listener: NewLoginEmailNotRegisteredInteractor.RegisterEmailListener
    ) {
        NetworkManager.getInstance()
            .registerEmailWithPassWord(
                email,
                password,
                edmAgree,
                lifecycleOwner,
                object : CiderObserver<UserInfoBean>() {
                    override fun onNext(bean: UserInfoBean) {
                        // Same record as after login, so a registration that starts a session also
                        // stores the email.
                        MMKVSettingHelper.getInstance().putLastMainLoginMethod(true, email, "", "")
                        listener.registerEmailSuccess(bean)
                    }

                    override fun onCustomError(re: ResultException) {
                        val code = re.code
                        val msg = re.msg
                        listener.registerEmailFailed(code, msg)
                    }
                })
    }
}
