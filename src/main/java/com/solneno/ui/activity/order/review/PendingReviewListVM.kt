/*
 * Loads the paged list of orders awaiting review, plus comment data for a single order, and
 * publishes each result or error to the LiveData fields the screen observes. `refresh` resets
 * paging and requests page 1, and `loadMore` advances the page. Each response is flattened into
 * one header row (itemType 1) per order, followed by one row (itemType 2) per product of that
 * order. `pageNo`, `loadedCount`, `isRefresh` and `hasMore` are shared between these entry points
 * and the request callbacks, which read and update them when responses arrive.
 */
package com.solneno.ui.activity.order.review

import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.OrderComments
import com.solneno.ui.bean.kt.OrderCommentsCenterBean
import com.solneno.ui.bean.kt.TransPendingReviewProduct
import app.comments.ReviewEarnEvent
import app.util.intOrZero as asIntOrZero
import app.util.nonNull as asNonNullString
import org.greenrobot.eventbus.EventBus

class PendingReviewListVM : BaseViewModel () {

    val benefitText: CiderLiveData<String> = CiderLiveData()
    val products: CiderLiveData<List<TransPendingReviewProduct>> = CiderLiveData()
    val comment: CiderLiveData<OrderComments> = CiderLiveData()
    val orderComment: CiderLiveData<OrderComments> = CiderLiveData()
    /**
     * Set after each page response: true while `loadedCount` is still below the total the server
     * reports.
     */
    private var hasMore: Boolean = false
    /**
     * Counts orders received since the last `refresh`, not the rows built from them.
     */
    private var loadedCount = 0
    private var pageNo = 1
    private val pageSize = 10
    /**
     * `refresh` sets this to true and `loadMore` sets it to false, before each one starts its
     * request.
     */
    var isRefresh = true

    fun loadOrderComment(oid: String){
        ApiRequests.confirmReceiptAndReview(oid, lifecycleOwner, object : CiderObserver<OrderComments>() {
            override fun onNext(t: OrderComments) {
                orderComment.postData(t)
            }
            override fun onCustomError(re: ResultException) {
                orderComment.postError(re)
            }
        })
    }

    fun getOrderComment(): LiveData<DataResult<OrderComments>> {
        return orderComment
    }

    fun hasMore(): Boolean{
        return hasMore
    }

    fun getComment(): LiveData<DataResult<OrderComments>> {
        return comment
    }

    fun getProducts(): LiveData<DataResult<List<TransPendingReviewProduct>>> {
        return products
    }

    fun getBenefitText(): LiveData<DataResult<String>> {
        return benefitText
    }

    /**
     * The property's getter already has the JVM name `isRefresh()`, so this function needs another
     * JVM name to avoid a signature clash.
     */
    @JvmName("refreshing")
    fun isRefresh() : Boolean{
        return isRefresh
    }

    /**
     * The page number is increased before the request is sent; `onCustomError` moves it back if
     * that request fails.
     */
    fun loadMore() {
        isRefresh = false
        pageNo++
        loadPendingReviews()
    }

    fun refresh(){
        // Clearing this makes `hasMore` count from zero again for the new first page.
        loadedCount = 0
        isRefresh = true
        pageNo = 1
        loadPendingReviews()
    }

    fun loadPendingReviews(){
        ApiRequests.getOrderReviewCenter("", "REVIEW_CENTER", "REVIEW_PENDING", pageNo, pageSize, lifecycleOwner, object : CiderObserver<OrderCommentsCenterBean>() {
            private val reviewProducts: MutableList<TransPendingReviewProduct> = ArrayList()
            // These are captured when the observer is created, so the callbacks see the request's
            // own mode and page even if `refresh` or `loadMore` has changed the fields since.
            private val loadingMore = !isRefresh
            private val requestedPage = pageNo
            override fun onNext(t: OrderCommentsCenterBean) {
                if(t.shareEarnPopup?.showShareEarnPopupFlag == true){
                    EventBus.getDefault().post(ReviewEarnEvent())
                }
                if(!t.reviewPendingPointsTopBenefit.isNullOrEmpty()){
                    benefitText.postData(t.reviewPendingPointsTopBenefit.asNonNullString())
                }
                // Example: with a total of 25 and pages of 10, `loadedCount` reaches 10, 20 and
                // then 25, so `hasMore` becomes false after page 3.
                loadedCount += t.orderReviewPendingList?.size.asIntOrZero()
                hasMore = loadedCount < t.orderReviewPendingTotal.asIntOrZero()
                // Null orders are skipped, but they were already counted into `loadedCount` above.
                t.orderReviewPendingList?.filterNotNull()?.forEach { info ->
                    reviewProducts.add(
                        TransPendingReviewProduct(
                            addTime = info.addTime,
                            benefitText = info.benefitText,
                            orderId = info.orderId,
                            orderStatusColor = info.orderStatusColor,
                            orderStatusName = info.orderStatusName,
                            orderReviewPendingProduct = null,
                            itemType = 1,
                        )
                    )
                    // Example: an order with 3 products gives rows with index 0, 1 and 2, and only
                    // index 2 has `isLast` true.
                    val productCount = info.orderReviewPendingProductList?.size.asIntOrZero()
                    info.orderReviewPendingProductList?.forEachIndexed { index, product ->
                        reviewProducts.add(
                            TransPendingReviewProduct(
                                orderId = info.orderId,
                                orderReviewPendingProduct = product,
                                index = index,
                                isLast = index == productCount - 1,
                                itemType = 2
                            )
                        )
                    }
                }
                // Only this page's rows are posted, not a list accumulated across pages.
                products.postData(reviewProducts)
            }

            override fun onCustomError(re: ResultException) {
                // The page is rolled back only for a failed load-more past page 1, and only if no
                // later call has changed `pageNo`. For example, if page 3 fails, `pageNo` returns
                // to 2, so the next `loadMore` asks for page 3 again.
                if (loadingMore && requestedPage > 1 && pageNo == requestedPage) {
                    pageNo = requestedPage - 1
                }
                products.postError(re)
            }
        })
    }

    fun loadComment(oid: String) {
        ApiRequests.getOrderComments(oid, lifecycleOwner, object : CiderObserver<OrderComments>() {
            override fun onNext(t: OrderComments) {
                comment.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                comment.postError(re)
            }
        })
    }

}
