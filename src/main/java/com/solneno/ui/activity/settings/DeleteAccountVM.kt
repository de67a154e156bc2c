/*
 * Sends an account-deletion request for the settings screen and exposes the server's reply through
 * result. A loading indicator is shown while the request runs and is hidden on both outcomes.
 */
package com.solneno.ui.activity.settings

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.DeleteAccountBean
import app.util2.ToastUtils

class DeleteAccountVM : BaseViewModel() {
    private val mutableResult = CiderLiveData<DeleteAccountBean>()
    val result: LiveData<DataResult<DeleteAccountBean>> = mutableResult
    fun requestDeleteAccount() {
        showLoading()
        ApiRequests.instance.deleteAccount(lifecycleOwner,
            object : CiderObserver<DeleteAccountBean>() {
                override fun onNext(t: DeleteAccountBean) {
                    hideLoading()
                    mutableResult.postData(t)
                }

                // Errors never reach result, so observers only ever see successes; a failure is
                // reported only as a toast of the exception message.
                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    ToastUtils.showShortToast(re.msg)
                }

            })
    }
}
