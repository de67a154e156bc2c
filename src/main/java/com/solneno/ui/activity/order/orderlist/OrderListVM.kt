/*
 * Pages through the order list for one tab type and runs a once-per-second countdown over each
 * order's payDeadline. resetAndLoad sets the type and requests page 1, and loadNextPage advances
 * pageNo first and then requests it. Each successful page goes through handleOrderPage, which
 * gathers items with a positive deadline under their absolute list index and starts a main-looper
 * Handler. Each tick lowers those deadlines in place and posts the changed indexes; when one
 * reaches zero, the countdown is cleared and page 1 is reloaded. Repurchase and comment requests
 * publish to their own LiveData.
 */
package com.solneno.ui.activity.order.orderlist

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.LiveData
import app.util.SafeValues
import app.util2.Logger2
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.SkuRequestBean
import com.solneno.ui.bean.kt.OrderComments
import com.solneno.ui.bean.kt.OrderItem
import com.solneno.ui.bean.kt.OrderListBeanKt
import com.solneno.ui.bean.kt.OrderListItemDetail
import com.solneno.ui.bean.kt.ProductSetOrderParamBean
import com.solneno.ui.bean.kt.RepurchaseNewBean

class OrderListVM : BaseViewModel() {

    private val orderListLiveData = CiderLiveData<OrderListBeanKt>()
    val orderListResult: LiveData<DataResult<OrderListBeanKt>>
        get() = orderListLiveData

    private val repurchaseLiveData = CiderLiveData<RepurchaseNewBean>()
    val repurchaseResult: LiveData<DataResult<RepurchaseNewBean>>
        get() = repurchaseLiveData

    private val orderIndexLiveData = CiderLiveData<Int>()
    val orderIndexResult: LiveData<DataResult<Int>>
        get() = orderIndexLiveData

    private val commentsLiveData = CiderLiveData<Pair<OrderComments, String>>()
    val commentsResult: LiveData<DataResult<Pair<OrderComments, String>>>
        get() = commentsLiveData

    private val commentUpdateLiveData = CiderLiveData<Pair<OrderComments, String>>()
    val commentUpdateResult: LiveData<DataResult<Pair<OrderComments, String>>>
        get() = commentUpdateLiveData

    /**
     * The last requested page, counted from 1. It is advanced before a request and rolled back
     * when that page fails.
     */
    var pageNo = 1
        private set
    /**
     * Used both as the request size and to turn a position within a page into an absolute list
     * index.
     */
    private val pageSize = 10
    private var displayType: String = "" // 当前切换的tab type

    private val firstPage = 1

    private var timerHandler: Handler? = null

    /**
     * Holds (absolute index, item) pairs. The items are the objects posted with the page, so each
     * decrement changes what the UI reads.
     */
    private val pendingItems = ArrayList<Pair<Int, OrderItem>>()

    private fun startCountdown() {
        if (pendingItems.isEmpty()) return
        // Only one handler runs at a time. Items from later pages are appended to pendingItems and
        // picked up on the next tick of the existing handler.
        if (timerHandler == null) {
            timerHandler = object : Handler(Looper.getMainLooper()) {
                override fun dispatchMessage(msg: Message) {
                    super.dispatchMessage(msg)
                    // 依次遍历所有需要倒计时的item，并按一定时间更新
                    for (item in pendingItems) {
                        val t = item.second.payDeadline
                        // A null or negative deadline is skipped, and 0 ends the countdown.
                        if (null != t && t > 0L) {
                            item.second.payDeadline = t - 1L
                            Logger2.logLocation("payDeadline = $t")
                            orderIndexLiveData.postData(item.first)
                        } else if (t == 0L) {
                            // 有条目倒计时结束，停止定时器并重新加载列表
                            clearCountdown()
                            resetAndLoad(displayType)
                            // Needed because pendingItems was just cleared; going on iterating the
                            // modified ArrayList would throw.
                            break
                        }
                    }
                    // Rescheduling from inside dispatchMessage is what makes the tick repeat every
                    // 1000 ms.
                    timerHandler?.sendEmptyMessageDelayed(firstPage, 1000)
                }
            }
            timerHandler?.sendEmptyMessageDelayed(firstPage, 1000)
        }
    }

    fun isFirstPage(): Boolean {
        // Reads the stored page number, so it reflects the latest request, not the page that
        // answered.
        return pageNo == 1
    }

    fun loadNextPage() {
        // 更新页码，用于下次请求
        pageNo += 1
        // For example, going from page 2 to page 3 requests page 3 with the current tab type.
        loadOrders(pageNo, displayType)
    }

    fun resetAndLoad(displayType: String) {
        // 重置显示类型和页码，以新的选项卡重新加载数据
        this.pageNo = 1
        this.displayType = displayType
        loadOrders(pageNo, displayType)
    }

    /**
     * Builds one SKU request per non-SET product and one per set parameter, with missing ids or
     * counts becoming 0. Only success is published; errors are ignored.
     */
    fun repurchaseProducts(productList: List<OrderListItemDetail>?, productSetOrderParams: List<ProductSetOrderParamBean?>?) {
        val list = arrayListOf<SkuRequestBean>()
        if (!productList.isNullOrEmpty()) {
            productList.forEach { data ->
                if (data.productType != "SET") {
                    val bean = SkuRequestBean()
                    bean.id = data.skuId?.toLong() ?: 0
                    bean.num = data.skuItemNum?.toInt() ?: 0
                    bean.businessTracking = data.businessTracking
                    list.add(bean)
                }
            }
        }
        if (!productSetOrderParams.isNullOrEmpty()) {
            productSetOrderParams.forEach { data ->
                val bean = SkuRequestBean()
                bean.id = SafeValues.longOrZero(data?.productSetSkuId)
                bean.num = SafeValues.intOrZero(data?.num)
                bean.businessTracking = SafeValues.nonNullString(data?.businessTracking)
                list.add(bean)
            }
        }
        ProductApi.instance.repurchaseSkus(list, lifecycleOwner, object : CiderObserver<RepurchaseNewBean>() {
            override fun onCustomError(re: ResultException) {
                
            }

            override fun onNext(bean: RepurchaseNewBean) {
                repurchaseLiveData.postData(bean)
            }

        })

    }

    private fun handleOrderPage(data: OrderListBeanKt) {
        // 如果是第一页，先统一结束旧定时器
        if (isFirstPage()) {
            // Page 1 means a new tab or a reload, so countdown entries from the previous list are
            // dropped.
            clearCountdown()
        }

        // 遍历当前页 orderList，把有 payDeadline 的记录索引收集起来
        data.orderList?.forEachIndexed { pos, item ->
            if (SafeValues.longOrZero(item.payDeadline) > 0L) {
                // For example, pageNo 3 and pos 4 give 10 * 2 + 4 = 24.
                pendingItems.add(Pair(pageSize * (pageNo - 1) + pos, item))
            }
        }
        // 只要列表中存在倒计时条目，开始界面刷新定时器
        startCountdown()

        orderListLiveData.postData(data)
    }

    fun clearCountdown() {
        pendingItems.clear()
        timerHandler?.removeCallbacksAndMessages(null)
        timerHandler = null
    }

    fun loadOrderComments(oid: String) {
        // The result is paired with oid so the observer can tell which order it belongs to.
        ProductApi.instance.confirmReceiptAndReview(oid, lifecycleOwner, object : CiderObserver<OrderComments>() {
            override fun onCustomError(re: ResultException) {
                commentUpdateLiveData.postError(re)
            }

            override fun onNext(t: OrderComments) {
                commentUpdateLiveData.postData(Pair(t, oid))
            }
        })
    }

    fun updateComments(oid: String) {
        // Publishes to commentsResult, also paired with oid.
        ProductApi.instance.getOrderComments(oid, lifecycleOwner, object : CiderObserver<OrderComments>() {
            override fun onCustomError(re: ResultException) {
                commentsLiveData.postError(re)
            }

            override fun onNext(t: OrderComments) {
                commentsLiveData.postData(Pair(t, oid))
            }
        })
    }

    fun loadOrders(pageNo: Int, displayType: String) {
        ProductApi.instance.getOrderList(pageNo, pageSize, displayType, lifecycleOwner, object : CiderObserver<OrderListBeanKt>() {
            override fun onCustomError(re: ResultException) {
                // A failed later page is asked for again by the next load-more.
                if (pageNo > 1 && this@OrderListVM.pageNo == pageNo) this@OrderListVM.pageNo = pageNo - 1
                orderListLiveData.postError(re)
            }

            override fun onNext(t: OrderListBeanKt) {
                // Success goes through the countdown setup before the page is posted.
                handleOrderPage(t)
            }
        })
    }
}
