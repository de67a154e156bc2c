/*
 * Callbacks the screen implements to receive the reset outcome.
 */
package com.solneno.ui.activity.login

import com.solneno.base.BaseView

interface NewLoginForgotPasswordView : BaseView {

    fun resetEmailPasswordSuccess()

    fun resetEmailPasswordFailed(code: Long, msg: String)
}
