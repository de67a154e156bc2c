/*
 * Sends the random-password email registration request and reports the outcome through a
 * RegisterEmailListener. On a successful response it first stores this email as the last main
 * login method, then passes the UserInfoBean on. Custom errors are unpacked into code and message
 * for the failure callback. The request is bound to the base class's lifecycleOwner.
 */
package com.solneno.ui.activity.login

import com.solneno.base.BaseInteractor
import com.solneno.network.NetworkManager
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.mmkv.MMKVSettingHelper

class NewLoginEmailNotRegisteredInteractor :
    BaseInteractor<NewLoginEmailNotRegisteredView?>() {

    /** 随机密码注册邮箱  */
    fun registerEmailWithRandomPassWord(email: String,edmAgree : Int, listener: RegisterEmailListener) {

        // Runs asynchronously, so the listener is called later, from the observer.
        NetworkManager.getInstance().registerEmailWithRandomPassWord(email,edmAgree,lifecycleOwner, object : CiderObserver<UserInfoBean>() {
            override fun onNext(bean: UserInfoBean) {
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

    /**
     * Implemented by the presenter, which passes itself in as the listener.
     */
    interface RegisterEmailListener {
        fun registerEmailSuccess(bean: UserInfoBean)
        fun registerEmailFailed(code: Long, msg: String)
    }
}
