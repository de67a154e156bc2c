/*
 * Loads the order list screen's per-status counts and its suspected-account list from ProductApi.
 * Each result is posted to a CiderLiveData as data on success or as an error. The activity
 * observes both streams: it requests counts on every resume and suspected accounts once, during
 * setup. countLiveData is public as well as exposed through countResult.
 */
package com.solneno.ui.activity.order.orderlist

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.OrderStatusCount
import com.solneno.ui.bean.kt.SuspectedAccountList

class OrderStatusViewModel : BaseViewModel() {
    val countLiveData = CiderLiveData<OrderStatusCount>()
    val countResult: LiveData<DataResult<OrderStatusCount>>
        get() = countLiveData

    private val suspectedLiveData = CiderLiveData<SuspectedAccountList>()
    val suspectedResult: LiveData<DataResult<SuspectedAccountList>>
        get() = suspectedLiveData

    fun loadSuspectedAccounts() {
        // Errors are posted too, but the activity ignores every status except success.
        ProductApi.instance.checkSuspectedAccount(lifecycleOwner, object : CiderObserver<SuspectedAccountList>() {
            override fun onCustomError(re: ResultException) {
                suspectedLiveData.postError(re)
            }

            override fun onNext(t: SuspectedAccountList) {
                suspectedLiveData.postData(t)
            }
        })
    }

    fun loadOrderCounts() {
        ProductApi.instance.getOrderStatusCount(lifecycleOwner, object : CiderObserver<OrderStatusCount>() {
            override fun onCustomError(re: ResultException) {
                countLiveData.postError(re)
            }

            override fun onNext(t: OrderStatusCount) {
                countLiveData.postData(t)
            }
        })
    }
}
