/*
 * Loads comment data for one order through three separate requests, and each one posts success or
 * ResultException to its own LiveData. loadComments confirms receipt and feeds
 * singleCommentsResult, and loadSingleComments feeds commentsResult. loadPendingReviews feeds
 * pendingResult and, when it is present, pointsResult. page is never changed here, so pending
 * requests always ask for the first page of 10.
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
import com.solneno.ui.bean.kt.OrderComments
import com.solneno.ui.bean.kt.OrderCommentsCenterBean
import com.solneno.ui.bean.kt.OrderReviewPending
import org.greenrobot.eventbus.EventBus

class WaitReviewForMultiViewModel : BaseViewModel() {

    private val reviewPendingPointsLiveData = CiderLiveData<String>()

    val pointsResult: LiveData<DataResult<String>> = reviewPendingPointsLiveData

    private val pendingLiveData = CiderLiveData<OrderReviewPending?>()

    val pendingResult: LiveData<DataResult<OrderReviewPending?>> = pendingLiveData

    private val commentsLiveData = CiderLiveData<OrderComments>()

    val commentsResult: LiveData<DataResult<OrderComments>> = commentsLiveData

    private val singleCommentsLiveData = CiderLiveData<OrderComments>()

    val singleCommentsResult: LiveData<DataResult<OrderComments>> = singleCommentsLiveData

    private var page = 1
    private val pageSize = 10

    /**
     * The result goes to singleCommentsResult, not to commentsResult.
     */
    fun loadComments(oid: String) {
        ProductApi.instance.confirmReceiptAndReview(oid, lifecycleOwner,
            object : CiderObserver<OrderComments>() {
                override fun onNext(t: OrderComments) {
                    singleCommentsLiveData.postData(t)
                }

                override fun onCustomError(re: ResultException) {
                    singleCommentsLiveData.postError(re)
                }
            })
    }

    //订单评论中心-待评论
    fun loadPendingReviews(orderId: String) {
        // The scope is fixed to "ORDER_LIST" with status "REVIEW_PENDING", whether orderId is
        // empty or not.
        ProductApi.instance.getOrderReviewCenter(
            orderId, "ORDER_LIST", "REVIEW_PENDING", page, pageSize,
            lifecycleOwner, object : CiderObserver<OrderCommentsCenterBean>() {
                override fun onNext(t: OrderCommentsCenterBean) {

                    // 设置总奖励积分
                    if (!t.reviewPendingPointsTopBenefit.isNullOrEmpty()) {
                        reviewPendingPointsLiveData.postData(SafeValues.nonNullString(t.reviewPendingPointsTopBenefit))
                    }

                    if (t.shareEarnPopup?.showShareEarnPopupFlag == true) {
                        EventBus.getDefault().post(ReviewEarnEvent())
                    }
                    // Only the first pending entry is published, and a null or empty list posts
                    // null.
                    pendingLiveData.postData(if (SafeValues.intOrZero(t.orderReviewPendingList?.size) > 0)
                        t.orderReviewPendingList?.get(0) else null)
                }

                override fun onCustomError(re: ResultException) {
                    // Errors reach only pendingResult, and pointsResult is left as it was.
                    pendingLiveData.postError(re)
                }
            })
    }

    //根据订单id获取评论内容
    fun loadSingleComments(oid: String) {
        // The result goes to commentsResult.
        ProductApi.instance.getOrderComments(oid, lifecycleOwner,
            object : CiderObserver<OrderComments>() {
                override fun onNext(t: OrderComments) {
                    commentsLiveData.postData(t)
                }

                override fun onCustomError(re: ResultException) {
                    commentsLiveData.postError(re)
                }
            })
    }

}
