/*
 * Runs three network calls through ApiRequests and turns each reply into a DataResult on its own
 * LiveData, so the screen observes body size, upload credentials and the review submit result
 * separately. Each private CiderLiveData source receives either postData on success or postError
 * with the ResultException, and only its read-only LiveData view is public. Requests are bound to
 * the base class's lifecycleOwner. getAliSTS and submitReviews show the loading indicator and hide
 * it in both callbacks, while fetchBodySize never touches it.
 */
package com.solneno.ui.activity.order.review

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.AliSTS
import com.solneno.ui.bean.kt.BodySizeInfo
import com.solneno.ui.bean.request.CommentsRequest

class EditReviewVM : BaseViewModel() {
    /**
     * Held privately as CiderLiveData so only this ViewModel can post, while observers get the
     * plain LiveData view below.
     */
    private val bodySizeSource = CiderLiveData<BodySizeInfo>()
    val bodySizeLiveData: LiveData<DataResult<BodySizeInfo>> = bodySizeSource

    private val aliStsSource = CiderLiveData<AliSTS>()
    val aliLiveData: LiveData<DataResult<AliSTS>> = aliStsSource

    private val submitResultSource = CiderLiveData<String>()
    val submitResultLiveData: LiveData<DataResult<String>> = submitResultSource

    /**
     * Both callbacks hide the loading indicator before posting, so it is cleared on failure as
     * well as on success.
     */
    fun getAliSTS() {
        this.showLoading()
        ApiRequests.getAliSts(lifecycleOwner, object : CiderObserver<AliSTS>() {
            override fun onCustomError(re: ResultException) {
                this@EditReviewVM.hideLoading()
                aliStsSource.postError(re)
            }

            override fun onNext(t: AliSTS) {
                this@EditReviewVM.hideLoading()
                aliStsSource.postData(t)
            }
        })
    }

    /**
     * Runs without the loading indicator, so the screen gets no busy state while body size loads.
     */
    fun fetchBodySize() {
        ApiRequests.getBodySizeInfo(lifecycleOwner, object : CiderObserver<BodySizeInfo>() {
            override fun onNext(t: BodySizeInfo) {
                bodySizeSource.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                bodySizeSource.postError(re)
            }
        })
    }

    /**
     * orderNo and orderId may be null and are passed on unchanged; commentsReq is copied into a
     * new mutable list before the call.
     */
    fun submitReviews(
        commentsReq: List<CommentsRequest>,
        orderNo: String?,
        firstComment: String,
        orderId: Long?,
    ) {
        this.showLoading()
        ApiRequests.updateComment(
            commentsReq.toMutableList(),
            orderNo,
            firstComment,
            orderId,
            lifecycleOwner,
            object : CiderObserver<String>() {
                override fun onCustomError(re: ResultException) {
                    this@EditReviewVM.hideLoading()
                    submitResultSource.postError(re)
                }

                // The server's String reply is posted as success data for the screen to act on.
                override fun onNext(t: String) {
                    this@EditReviewVM.hideLoading()
                    submitResultSource.postData(t)
                }
            })
    }
}
