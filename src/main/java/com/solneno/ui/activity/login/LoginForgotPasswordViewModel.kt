/*
 * Sends the password-reset request and publishes its outcome as read-only LiveData for the screen
 * to observe. A successful response is posted as data, and a ResultException is posted as an error
 * result.
 */
package com.solneno.ui.activity.login

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException

class LoginForgotPasswordViewModel : BaseViewModel() {

    /**
     * Kept private so that only this class can post results, while the activity can only observe
     * them.
     */
    private val mutableResult = CiderLiveData<Any>()

    // Result of the password reset request
    val result: LiveData<DataResult<Any>> = mutableResult

    fun requestPasswordReset(email: String) {
        ApiRequests.resetPassword(email, lifecycleOwner, object : CiderObserver<Any>() {
            override fun onCustomError(re: ResultException) {
                // The error's code and message are read by the activity, which routes on code
                // 106301.
                mutableResult.postError(re)
            }

            override fun onNext(t: Any) {
                mutableResult.postData(t)
            }

        })
    }

}
