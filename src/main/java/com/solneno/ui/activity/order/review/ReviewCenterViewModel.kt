/*
 * Fetches the review center status count for an optional order id and publishes the outcome in one
 * LiveData. Successes and errors both go there, for the activity to observe as DataResult values.
 */
package com.solneno.ui.activity.order.review

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.ReviewCenterStatusCount
import app.util.nonNull as valOrEmpty

class ReviewCenterViewModel : BaseViewModel() {

    private val mutableStatus = CiderLiveData<ReviewCenterStatusCount>()
    val statusData: LiveData<DataResult<ReviewCenterStatusCount>> = mutableStatus

    /**
     * A null order id is passed through valOrEmpty before the request. The request is tied to
     * lifecycleOwner.
     */
    fun loadStatusCount(orderId: String?) {
        ApiRequests.getReviewCenterStatus(orderId.valOrEmpty(), lifecycleOwner, object : CiderObserver<ReviewCenterStatusCount>() {
            override fun onNext(t: ReviewCenterStatusCount) {
                // A success and a failure post into the same holder, so an observer checks the
                // DataResult status.
                mutableStatus.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                mutableStatus.postError(re)
            }
        })
    }

}
