/*
 * Sends the logout request for SettingsActivity and publishes its outcome. logOut shows loading
 * and calls ApiRequests.logout with the lifecycleOwner. The response bean or the ResultException
 * is then posted to logOutLiveData. That LiveData is exposed read-only as logOutResult, which the
 * activity observes.
 */
package com.solneno.ui.activity.settings

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.LogOutBean

class SettingsVM : BaseViewModel() {
    private val logOutLiveData = CiderLiveData<LogOutBean>()
    val logOutResult: LiveData<DataResult<LogOutBean>>
        get() = logOutLiveData

    fun logOut() {
        showLoading()
        ApiRequests
            .logout(lifecycleOwner, object : CiderObserver<LogOutBean>() {
                override fun onNext(bean: LogOutBean) {
                    logOutLiveData.postData(bean)
                    // Loading is hidden after posting on both the success path and the error path.
                    hideLoading()
                }

                override fun onCustomError(re: ResultException) {
                    logOutLiveData.postError(re)
                    hideLoading()
                }
            })
    }
}
