/*
 * Relays the activity's reset request to the interactor and hands each result straight back to the
 * view, with no logic of its own.
 */
package com.solneno.ui.activity.login

import com.solneno.base.BasePresenter

class NewLoginForgotPasswordPresenter(private val mView: NewLoginForgotPasswordView, private val mInteractor: NewLoginForgotPasswordInteractor) :
    BasePresenter<NewLoginForgotPasswordView, NewLoginForgotPasswordInteractor>(mView, mInteractor),
    NewLoginForgotPasswordInteractor.ResetEmailPasswordResultListener {

    fun resetEmailPassword(email: String) {
        // Registers itself as the listener, so the results come back through the two overrides
        // below.
        mInteractor.resetEmailPassword(email, this)
    }

    override fun resetEmailPasswordSuccess() {
        mView.resetEmailPasswordSuccess()
    }

    override fun resetEmailPasswordFailed(code: Long, msg: String) {
        mView.resetEmailPasswordFailed(code, msg)
    }
}
