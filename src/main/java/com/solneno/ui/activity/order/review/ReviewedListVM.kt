/*
 * Loads the history of reviewed comments page by page and publishes results through LiveData. The
 * list is scoped to one order, or to the review center when the order id is empty. refresh resets
 * the counters and loads page 1, and loadNextPage moves the page forward before loading. Each
 * response adds its item count to offset, and loading records whether offset is still below
 * reviewedTotal. requestAction deletes a comment and reports the outcome through actionResult.
 */
package com.solneno.ui.activity.order.review

import androidx.lifecycle.LiveData
import app.comments.ReviewEarnEvent
import app.util.SafeValues
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.OrderCommentsCenterBean
import org.greenrobot.eventbus.EventBus

class ReviewedListVM : BaseViewModel() {

    /**
     * Count of reviewed items received since the last refresh, and only refresh resets it to zero.
     */
    private var offset = 0

    /**
     * Set after each response: with a total of 25, pages of 10 give offsets 10 and 20, so the
     * value is true, and the last page of 5 reaches 25, so it becomes false.
     */
    var loading = false
        private set

    private val centerLiveData = CiderLiveData<OrderCommentsCenterBean>()

    val centerResult: LiveData<DataResult<OrderCommentsCenterBean>> = centerLiveData

    private val actionDataLiveData = CiderLiveData<Any>()

    val actionResult: LiveData<DataResult<Any>> = actionDataLiveData

    private var page = 1
    private val pageSize = 10
    var hasMore = true
        private set

    //加载商品评论的List
    private fun loadReviewedList(orderId: String) {
        // A non-empty orderId sends "ORDER_LIST" and an empty one sends "REVIEW_CENTER", while the
        // status is always "HISTORY".
        ProductApi.instance.getOrderReviewCenter(
            orderId,
            if (orderId.isNotEmpty()) "ORDER_LIST" else "REVIEW_CENTER", "HISTORY", page, pageSize,
            lifecycleOwner, object : CiderObserver<OrderCommentsCenterBean>() {
                override fun onNext(t: OrderCommentsCenterBean) {
                    if (t.shareEarnPopup?.showShareEarnPopupFlag == true) {
                        EventBus.getDefault().post(ReviewEarnEvent())
                    }
                    // A null list counts as zero, so offset does not change.
                    offset += SafeValues.intOrZero(t.reviewedList?.size)
                    loading = offset < SafeValues.intOrZero(t.reviewedTotal)
                    centerLiveData.postData(t)
                }

                override fun onCustomError(re: ResultException) {
                    centerLiveData.postError(re)
                }
            })
    }

    /**
     * Passes a null commentId through as it is, and the success body or the error goes to
     * actionResult.
     */
    fun requestAction(commentId: Long?) {
        ProductApi.instance.deleteComment(commentId, lifecycleOwner,
            object : CiderObserver<Any>() {
                override fun onCustomError(re: ResultException) {
                    actionDataLiveData.postError(re)
                }

                override fun onNext(t: Any) {
                    actionDataLiveData.postData(t)
                }
            })
    }

    fun loadNextPage(orderId: String) {
        // Only refresh sets hasMore back to true, and the page number is raised before the request
        // is sent.
        hasMore = false
        page++
        loadReviewedList(orderId)
    }

    /**
     * True before any loadNextPage call and again after every refresh.
     */
    fun isFirstPage(): Boolean = page == 1

    fun refresh(orderId: String) {
        // Clearing offset before page 1 keeps counts from earlier pages out of the next loading
        // check.
        offset = 0
        hasMore = true
        page = 1
        loadReviewedList(orderId)
    }

}
