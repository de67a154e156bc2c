/*
 * Loads a paged order list through the interactor and passes every interactor result straight to
 * the view. It also counts down the pay deadline of unpaid orders on the main thread. Orders with
 * a positive payDeadline are kept with their overall list position in mUnPayList, and a Handler
 * message ticks once a second to decrement each deadline and tell the view which row changed. When
 * any deadline reaches zero, the countdown is torn down and the list reloads from page 1.
 * refreshData must run before loadMoreData, because it sets the display type that later pages
 * reuse.
 */
package com.solneno.ui.activity.order.orderlist

import android.os.Handler
import android.os.Looper
import android.os.Message
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.CommonUtils.value
import com.solneno.base.BasePresenter
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.SkuRequestBean
import com.solneno.ui.bean.kt.OrderComments
import com.solneno.ui.bean.kt.OrderItem
import com.solneno.ui.bean.kt.OrderListBeanKt
import com.solneno.ui.bean.kt.OrderListItemDetail
import com.solneno.ui.bean.kt.ProductSetOrderParamBean
import com.solneno.ui.bean.kt.RepurchaseNewBean
import app.util2.Logger2 as LogUtil

class NewOrderListPresenter(
    private val mView: NewOrderListView,
    private val mInteractor: NewOrderListInteractor
) : BasePresenter<NewOrderListView, NewOrderListInteractor>(mView, mInteractor),
    NewOrderListInteractor.IOrderList {
    /**
     * One-based page number. loadMoreData advances it before the request, and a failed request
     * moves it back.
     */
    private var mCurrentPage: Int = 1
    private val pageSize = 10
    private var mDisplayType = ""

    val currentPage: Int
        get() = mCurrentPage

    /**
     * Resets paging to the first page and remembers the display type for later loadMoreData calls
     * and for the reload that follows an expired deadline.
     */
    fun refreshData(displayType: String) {
        mCurrentPage = 1
        mDisplayType = displayType
        mInteractor.getOrderList(mCurrentPage, pageSize, mDisplayType, this)
    }

    fun loadMoreData() {
        mCurrentPage++
        mInteractor.getOrderList(mCurrentPage, pageSize, mDisplayType, this)
    }

    /**
     * Builds one SkuRequestBean per ordinary item and one per product set, then sends them all in
     * a single repurchase request.
     */
    fun repurchase(merchandise: List<OrderListItemDetail>?, productSets: List<ProductSetOrderParamBean?>?) {
        val paramList = ArrayList<SkuRequestBean>()
        merchandise?.forEach {
            // Items of type SET are skipped here because product sets are added from productSets
            // below. A null skuId or skuItemNum becomes 0.
            if (it.productType != "SET") {
                val skuRequestBean = SkuRequestBean().apply {
                    id = (it.skuId?.toLong() ?: 0L)
                    num = (it.skuItemNum?.toInt() ?: 0)
                    businessTracking = it.businessTracking
                }
                paramList.add(skuRequestBean)
            }
        }
        productSets?.forEach {
            val skuRequestBean = SkuRequestBean().apply {
                id = (it?.productSetSkuId).getValue()
                num = (it?.num).getValue()
                businessTracking = it?.businessTracking.value()
            }
            paramList.add(skuRequestBean)
        }
        mInteractor.repurchase(paramList, this)
    }

    fun getOrderCommentsPage(oid: String) {
        mInteractor.getOrderCommentsPage(oid, this)
    }

    fun confirmReceiptAndReview(oid: String) {
        mInteractor.confirmReceiptAndReview(oid, this)
    }

    override fun getOrderListFailed(re: ResultException) {
        mView.getOrderListFailed(re)
        // Undoes the increment made by loadMoreData, so retrying requests the same page. A failed
        // first page stays at 1.
        if (mCurrentPage > 1) {
            mCurrentPage--
        }
    }

    override fun getOrderListSuccess(t: OrderListBeanKt) {
        // On a first-page load, any old countdown and its stored positions are dropped so rows
        // from the previous list are not updated.
        if (isRefresh()) {
            stopTiming()
        }
        t.orderList?.forEachIndexed { index, orderItem ->
            if ((orderItem.payDeadline).getValue() > 0) {
                // Position across all loaded pages. For example, page 2 with index 3 gives 10 * 1
                // + 3 = 13. Later pages append to the same list.
                mUnPayList.add(Pair(pageSize * (mCurrentPage - 1) + index, orderItem))
            }
        }
        startTiming()
        mView.getOrderListSuccess(t)
    }

    override fun repurchaseSuccess(bean: RepurchaseNewBean) {
        mView.repurchaseSuccess(bean)
    }

    override fun repurchaseFailed(msg: String) {
        mView.repurchaseFailed(msg)
    }

    override fun getOrderCommentsPageSuccess(bean: OrderComments, oid: String) {
        mView.getOrderCommentsPageSuccess(bean, oid)
    }

    override fun getOrderCommentsPageFailed(msg: String) {
        mView.getOrderCommentsPageFailed(msg)
    }

    override fun confirmReceiptAndReviewSuccess(bean: OrderComments, oid: String) {
        mView.confirmReceiptAndReviewSuccess(bean, oid)
    }

    override fun confirmReceiptAndReviewFailed(msg: String) {
        mView.confirmReceiptAndReviewFailed(msg)
    }

    /**
     * Non-null only while a countdown is running. stopTiming sets it back to null.
     */
    private var mHandler: Handler? = null
    private val msgTiming: Int = 1
    private val mUnPayList = ArrayList<Pair<Int, OrderItem>>()

    // Counts down the pay deadline of unpaid orders every second; reloads the list once one expires
    private fun startTiming() {
        if (mUnPayList.isEmpty()) {
            return
        }
        // Only one Handler is created. Orders added by later pages are picked up by the loop that
        // is already running.
        if (mHandler == null) {
            mHandler = object : Handler(Looper.getMainLooper()) {
                override fun dispatchMessage(msg: Message) {
                    super.dispatchMessage(msg)
                    for (item in mUnPayList) {
                        val orderItem = item.second
                        orderItem.payDeadline?.also {
                            if (it > 0L) {
                                orderItem.payDeadline = it - 1
                                LogUtil.d("payDeadline = $it")
                                mView.notifyItemTiming(item.first)
                            } else if (it == 0L) {
                                stopTiming()
                                refreshData(mDisplayType)
                                return
                            }
                        }
                    }
                    // Each tick schedules the next one. Because stopTiming nulls mHandler, this
                    // call does nothing after the countdown stops.
                    mHandler?.sendEmptyMessageDelayed(msgTiming, 1000)
                }
            }.also {
                it.sendEmptyMessageDelayed(msgTiming, 1000)
            }
        }
    }

    fun stopTiming() {
        mUnPayList.clear()
        // Passing null removes every pending message, so no queued tick can fire after stopping.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

    fun isRefresh(): Boolean {
        return mCurrentPage == 1
    }
}
