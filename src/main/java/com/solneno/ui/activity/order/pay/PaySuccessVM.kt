/*
 * Loads order status, pay display info, sign-up points and a paged recommendation list, and sends
 * and reports add-to-cart requests. Each request stores its result in a public field and then
 * posts a bare Any() on the matching LiveData, so observers read the field after the signal
 * arrives. Product pages are merged into productList and deduplicated through productIds. page
 * records the last page that loaded successfully.
 */
package com.solneno.ui.activity.order.pay

import app.util.SafeValues
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.solneno.R
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.PayShowInfoBean
import com.solneno.ui.bean.PayShowPointsInfoBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.StatusBean
import com.solneno.ui.bean.kt.AddCartResult
import app.comments.CartUpdatedEvent
import org.greenrobot.eventbus.EventBus
import app.util.intOrZero
import app.util.nonNull as nonNullString
import app.util2.AppUtils
import app.util2.ToastUtils

class PaySuccessVM : BaseViewModel() {

    /**
     * All four LiveData carry only a signal, never the data itself; the results live in status,
     * payShowPoints, payShowInfo and productList.
     */
    private val productListLive = CiderLiveData<Any>()
    var productListState: LiveData<DataResult<Any>> = productListLive

    private val statusLive = CiderLiveData<Any>()
    var statusState: LiveData<DataResult<Any>> = statusLive

    private val pointsLive = CiderLiveData<Any>()
    var pointsState: LiveData<DataResult<Any>> = pointsLive

    private val payShowInfoLive = CiderLiveData<Any>()
    var payShowInfoState: LiveData<DataResult<Any>> = payShowInfoLive

    var status: StatusBean? = null
    var payShowPoints: PayShowPointsInfoBean? = null
    var payShowInfo: PayShowInfoBean? = null
    var productList: ArrayList<ProductListBean> = ArrayList()
    val productIds: HashSet<Long> = HashSet()
    var pageInfo: PageInfoBean? = null
    /**
     * Starts at 1 and is changed only by a successful load; a failed load leaves it as it was.
     */
    var page = 1
    val pageSize = 10

    /**
     * Requests the page number held in page, which is not necessarily 1; only a response whose
     * currentPage is 1 resets the list.
     */
    fun reloadOrders() {
        loadProductList(page, pageSize, null, "TRACKING_MY_ORDER")
    }

    fun loadNextPage() {
        // page advances only once the next page has loaded. With totalPage 3 and page 3, no
        // request is sent.
        if (page + 1 <= pageInfo?.totalPage.intOrZero()) {
            loadProductList(page + 1, pageSize, null, "TRACKING_MY_ORDER")
        }
    }

    fun addToCart(
        bean: ProductListBean?,
        pageName: String?,
        params: HashMap<String, Any>,
        productId: Long,
        skuId: String?,
        qty: Int,
        cartType: String?,
        sceneBusinessLabel: String?,
        sceneType: String?,
        sceneName: String?,
        moduleId: String?,
        moduleTemplateId: String?,
        moduleName: String?,
        moduleDataSource: String?,
        requestId: String?,
        puzzleName: String?,
        componentId: String?,
        componentName: String?,
        componentType: String?,
        categoryPath: String?,
        puzzleId: String?,
        groupId: String?,
        componentDataSource: String?,
        scmContent: String?,
        recommendSourceId: String?,
        recommendReason: String?
    ) {
        // All scene, module and recommendation labels are forwarded unchanged, and productId is
        // sent as a string. On success the add is reported and a CartUpdatedEvent is posted; on
        // failure only a toast is shown.
        ApiRequests.addCartItem(productId.toString(), skuId, qty, cartType,
            sceneBusinessLabel, sceneType, sceneName, moduleId, moduleTemplateId,
            moduleName, moduleDataSource, requestId, puzzleName, componentId,
            componentName, componentType, categoryPath, puzzleId, groupId,
            componentDataSource, scmContent, recommendSourceId, recommendReason,
            lifecycleOwner, object : CiderObserver<AddCartResult>() {
                override fun onNext(data: AddCartResult) {
                    reportCartAdd(data, bean, pageName, params)
                    EventBus.getDefault().post(CartUpdatedEvent())
                }

                override fun onCustomError(re: ResultException) {
                    ToastUtils.showShortToast(re.msg.nonNullString())
                }
            })
    }

    /**
     * Shows the success toast, then sends one report for each returned cart entry with a non-blank
     * cartId. The caller's params map is written in place and reused. action, skuId and productId
     * are overwritten for each entry, and pointTracking is merged afterwards, so any of those keys
     * in pointTracking wins.
     */
    fun reportCartAdd(data: AddCartResult, bean: ProductListBean?, pageName: String?, params: HashMap<String, Any>) {
        ToastUtils.showTranslatedToast(
            "bag.add.addsuccess",
            R.string.m_base_add_success
        )
        data.res?.let {
            for (bag in it) {
                if (bag.cartId.nonNullString().isNotBlank()) {
                    val elementCode = CompanyReportPointManager.getInstance()
                        .buildContainerKey(bean?.containerName.nonNullString(), "CART-${bag.cartId}")
                    params["action"] = 1
                    params["skuId"] = SafeValues.longOrZero(bag.skuId)
                    params["productId"] = SafeValues.longOrZero(bag.productId)
                    val trackingMap = bean?.pointTracking
                    if (trackingMap != null) {
                        params.putAll(trackingMap)
                    }
                    CompanyReportPointManager.getInstance().reportProductCart(pageName, elementCode, params)
                }
            }
        }
    }

    /**
     * A response with currentPage 1 clears the seen ids and starts a fresh list whose first item
     * is a separator bean flagged isSplitLineText. Later pages append after it.
     */
    fun onProductListLoaded(data: ProductList) {
        pageInfo = data.pageInfo
        if (pageInfo?.currentPage == 1) {
            productIds.clear()
            productList.clear()
            productList.add(ProductListBean().apply { isSplitLineText = true })
        }
        data.productList?.forEach {
            // Products whose id was already added are skipped, so an item repeated across pages
            // appears once, as its first copy.
            if (!productIds.contains(it.productId)) {
                // 批量将列表接口返回的字段值复制到商品对象
                AppUtils.copyProductListFields(it, data)
                it.sceneName = data.sceneName
                // containerName starts with the fixed page code, then appends ,R-sceneName and
                // ,C-collectionId when each is non-empty. sceneName home with collectionId 42
                // gives the prefix followed by ,R-home,C-42.
                val container = StringBuilder("LrHRfG")
                val pageName = "LrHRfG"
                val sectionId = "8fErJe"
                it.pageName = pageName
                it.sectionId = sectionId
                if (!TextUtils.isEmpty(data.sceneName)) {
                    container.append(",R-").append(data.sceneName)
                }
                if (!TextUtils.isEmpty(data.collectionId)) {
                    container.append(",C-").append(data.collectionId)
                }
                it.containerName = container.toString()
                productIds.add(it.productId)
                productList.add(it)
            }
        }
        // The signal is posted even when the response's productList is null or every item was a
        // duplicate.
        productListLive.postData(Any())
    }

    fun loadProductList(
        pageNum: Int,
        pageSize: Int,
        productIds: MutableList<String>?,
        pageType: String?
    ) {
        ApiRequests.getFeedRecommendListByIds(pageNum, pageSize,
            productIds, pageType, lifecycleOwner, object : CiderObserver<ProductList>() {
                override fun onNext(data: ProductList) {
                    // page is updated only here, after success, so after a failure loadNextPage
                    // asks for the same page + 1 again.
                    this@PaySuccessVM.page = pageNum
                    onProductListLoaded(data)
                }

                override fun onCustomError(re: ResultException) {
                    productListLive.postError(re)
                }
            })
    }

    fun fetchOrderStatus(orderId: String) {
        ApiRequests.getOrderStatus(orderId, lifecycleOwner, object : CiderObserver<StatusBean>() {
            override fun onNext(data: StatusBean) {
                status = data
                statusLive.postData(Any())
            }

            // Errors both toast and post on statusState, so observers learn that the status lookup
            // failed.
            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
                statusLive.postError(re)
            }
        })
    }

    fun loadPayShowInfo(orderId: String?, isKorea: Boolean) {
        ApiRequests.getPayShowInfo(
            orderId.nonNullString(),
            isKorea,
            lifecycleOwner,
            object : CiderObserver<PayShowInfoBean>() {
                override fun onNext(response: PayShowInfoBean) {
                    payShowInfo = response
                    payShowInfoLive.postData(Any())
                }

                // Failure only toasts; payShowInfoState is not posted, so observers keep the last
                // state they saw.
                override fun onCustomError(re: ResultException) {
                    ToastUtils.showShortToast(re.msg.nonNullString())
                }
            })
    }

    /**
     * 加载支付完成的注册领积分内容
     */
    fun loadPayShowPoints() {
        // The loading indicator is hidden on both the success path and the error path.
        showLoading()
        ApiRequests.fetchPaySuccessPoints(
            lifecycleOwner,
            object : CiderObserver<PayShowPointsInfoBean>() {
                override fun onNext(response: PayShowPointsInfoBean) {
                    hideLoading()
                    payShowPoints = response
                    pointsLive.postData(Any())
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    ToastUtils.showShortToast(re.msg.nonNullString())
                }
            })
    }
}
