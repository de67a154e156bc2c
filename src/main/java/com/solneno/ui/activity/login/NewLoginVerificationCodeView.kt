/*
 * Callbacks the login-code presenter drives: send-code success or failure for phone and email, and
 * login success with a "Cider" or "CiderRegister" label, or failure with code and message.
 */
package com.solneno.ui.activity.login

import com.solneno.base.BaseView
import com.solneno.ui.bean.SendCodeBean
import com.solneno.ui.bean.UserInfoBean

interface NewLoginVerificationCodeView : BaseView {
    fun sendPhoneVerificationCodeSuccess(bean: SendCodeBean)

    fun sendPhoneVerificationCodeFailed(code: Long, msg: String)

    fun sendEmailVerificationCodeSuccess(bean: SendCodeBean)

    fun sendEmailVerificationCodeFailed(code: Long, msg: String)

    fun getCiderLoginResultSuccess(userInfoBean: UserInfoBean, method: String)

    fun getCiderLoginResultFailed(code: Long, msg: String)
}
