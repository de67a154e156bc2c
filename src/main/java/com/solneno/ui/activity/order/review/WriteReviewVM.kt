/*
 * Loads review data and submits reviews for one screen: an order's items with their comments,
 * body-size info, STS credentials and the result of saving comments. Each load method calls one
 * ApiRequests endpoint tied to lifecycleOwner. The request's observer posts either the data or the
 * ResultException into the matching private CiderLiveData. Observers read DataResult values from
 * the public LiveData, which the getter methods also return. Only getAliSTS shows and hides the
 * loading indicator.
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
import com.solneno.ui.bean.kt.CommentResult
import com.solneno.ui.bean.kt.OrderComments
import com.solneno.ui.bean.request.CommentsRequest

class WriteReviewVM : BaseViewModel() {
    /**
     * Only this class posts data or errors here. Outside code sees the value through the read-only
     * LiveData below.
     */
    private val orderCommentsData = CiderLiveData<OrderComments>()
    val orderCommentsResult = orderCommentsData as LiveData<DataResult<OrderComments>>

    private val bodySizeData = CiderLiveData<BodySizeInfo>()
    val bodySizeResult = bodySizeData as LiveData<DataResult<BodySizeInfo>>

    private val aliStsData = CiderLiveData<AliSTS>()
    val aliStsResult = aliStsData as LiveData<DataResult<AliSTS>>

    private val commentResultData = CiderLiveData<CommentResult>()
    val commentResultResult = commentResultData as LiveData<DataResult<CommentResult>>

    fun getAliLiveData(): LiveData<DataResult<AliSTS>> {
        return aliStsResult
    }

    /**
     * hideLoading runs on both the success and the error path so the indicator does not stay
     * visible.
     */
    fun getAliSTS() {
        showLoading()
        ApiRequests.getAliSts(lifecycleOwner, object : CiderObserver<AliSTS>() {
            override fun onNext(t: AliSTS) {
                hideLoading()
                aliStsData.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                aliStsData.postError(re)
            }
        })
    }

    fun getBodySizeLiveData(): LiveData<DataResult<BodySizeInfo>> {
        return bodySizeResult
    }

    /**
     * 获取量体信息
     */
    fun loadBodySize() {
        // Posts either the body-size info or the error, and shows no loading indicator.
        ApiRequests.getBodySizeInfo(lifecycleOwner, object : CiderObserver<BodySizeInfo>() {
            override fun onNext(t: BodySizeInfo) {
                bodySizeData.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                bodySizeData.postError(re)
            }
        })
    }

    fun getOrderCommentsLiveData(): LiveData<DataResult<OrderComments>> {
        return orderCommentsResult
    }

    /**
     * 查询衣服信息和评价信息
     * @param oid 订单id
     */
    fun loadOrderComments(oid: String) {
        // oid is passed straight to the request. The items and comments, or the error, are posted
        // to orderCommentsData.
        ApiRequests.getOrderComments(oid, lifecycleOwner, object : CiderObserver<OrderComments>() {
            override fun onNext(t: OrderComments) {
                orderCommentsData.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                orderCommentsData.postError(re)
            }
        })
    }

    fun getCommentResultLiveData(): LiveData<DataResult<CommentResult>> {
        return commentResultResult
    }

    /**
     * 保存评价
     * @param commentsReq 多件衣服的评价
     * @param orderId 订单id
     */
    fun submitComments(commentsReq: List<CommentsRequest>, orderId: String?) {
        // All items' reviews go in one request, and orderId is passed even when it is null. The
        // single result or error is posted to commentResultData.
        ApiRequests.saveComment(commentsReq, orderId, lifecycleOwner, object : CiderObserver<CommentResult>() {
            override fun onNext(t: CommentResult) {
                commentResultData.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                commentResultData.postError(re)
            }
        })
    }
}
