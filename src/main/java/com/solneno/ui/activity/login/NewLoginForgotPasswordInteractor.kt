/*
 * Sends the reset-password request through NetworkManager, passing the lifecycleOwner inherited
 * from BaseInteractor, and converts the observer's callbacks into calls on the listener.
 */
package com.solneno.ui.activity.login

import com.solneno.base.BaseInteractor
import com.solneno.network.NetworkManager
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException

class NewLoginForgotPasswordInteractor :
        BaseInteractor<NewLoginForgotPasswordView>() {

    /**
     * Implemented by the presenter, which relays each outcome to the view.
     */
    interface ResetEmailPasswordResultListener {
        fun resetEmailPasswordSuccess()
        fun resetEmailPasswordFailed(code: Long, msg: String)
    }

    fun resetEmailPassword(email: String, listener: ResetEmailPasswordResultListener) {
        NetworkManager.getInstance()
                .resetEmailPassword(
                        email,
                        lifecycleOwner,
                        object : CiderObserver<Any>() {
                            // Any emitted value counts as success; the payload itself is ignored.
                            override fun onNext(t: Any) {
                                listener.resetEmailPasswordSuccess()
                            }

                            // Errors reported through onCustomError pass their code and message to
                            // the listener unchanged.
                            override fun onCustomError(re: ResultException) {
                                val code = re.code
                                val msg = re.msg
                                listener.resetEmailPasswordFailed(code, msg)
                            }
                        })
    }

}
