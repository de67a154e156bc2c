/*
 * The view model behind an order detail screen: it loads one order, flattens its packages into
 * cart items, and uses those items' product ids to request paged product recommendations. Each
 * network result is handed to a private CiderLiveData holder through postData or postError, or
 * shown as a toast, and observers read it through the matching read-only LiveData property.
 * handleOrderDetail fills orderDetail, productSets and cartItems, and buildOrderFees,
 * updateButtons, buildAddress, repurchaseAll and collectProductIds all read that shared state. So
 * they only reflect an order after loadOrderDetail has succeeded. The order actions (cancel,
 * repurchase, add to cart, confirm sale, receipt or package) call ProductApi, and the repurchase
 * and add-to-cart paths also report through CompanyReportPointManager.
 */
package com.solneno.ui.activity.order.orderdetail

import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.CancelBean
import com.solneno.ui.bean.CancelReasonBean
import com.solneno.ui.bean.CartItemListBean
import com.solneno.ui.bean.OrderFeeListBean
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.SkuRequestBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.MenusListBean
import com.solneno.ui.bean.kt.OrderComments
import com.solneno.ui.bean.kt.OrderDetailNewBean
import com.solneno.ui.bean.kt.ProductSetOrderParamBean
import com.solneno.ui.bean.kt.RefundReturnButton
import com.solneno.ui.bean.kt.RepurchaseNewBean
import com.google.gson.JsonObject
import app.util.SafeValues
import org.greenrobot.eventbus.EventBus
import app.comments.CartUpdatedEvent
import app.util2.AppUtils
import app.util2.ToastUtils

class OrderDetailVM : BaseViewModel() {
    /**
     * Every private holder here is written only inside this class, and each public property
     * exposes the same object typed as LiveData so observers cannot post to it.
     */
    private val detailData = CiderLiveData<OrderDetailNewBean>()
    val detailLiveData: LiveData<DataResult<OrderDetailNewBean>> = detailData

    private val pageInfoData = CiderLiveData<PageInfoBean>()
    val pageInfoLiveData: LiveData<DataResult<PageInfoBean>> = pageInfoData
    private val menusData = CiderLiveData<MenusListBean>()
    val menusLiveData: LiveData<DataResult<MenusListBean>> = menusData
    /**
     * Both loadCancelReasons and loadUnpaidCancelReasons post to this one holder, so an observer
     * sees the list from whichever request finished last.
     */
    private val cancelReasonsData = CiderLiveData<List<CancelReasonBean>>()
    val cancelReasonsLiveData: LiveData<DataResult<List<CancelReasonBean>>> = cancelReasonsData
    private val cancelData = CiderLiveData<CancelBean>()
    val cancelLiveData: LiveData<DataResult<CancelBean>> = cancelData
    private val repurchaseData = CiderLiveData<RepurchaseNewBean>()
    val repurchaseLiveData: LiveData<DataResult<RepurchaseNewBean>> = repurchaseData
    /**
     * This holder and confirmSaleData only ever receive true; their failures go to a toast, not to
     * the holder.
     */
    private val packageReceiveData = CiderLiveData<Boolean>()
    val packageReceiveLiveData: LiveData<DataResult<Boolean>> = packageReceiveData
    private val confirmSaleData = CiderLiveData<Boolean>()
    val confirmSaleLiveData: LiveData<DataResult<Boolean>> = confirmSaleData
    /**
     * Both holders carry OrderComments: this one is fed by getOrderComments, and receiptData by
     * confirmReceiptAndReview.
     */
    private val commentsData = CiderLiveData<OrderComments>()
    val commentsLiveData: LiveData<DataResult<OrderComments>> = commentsData
    private val receiptData = CiderLiveData<OrderComments>()
    val receiptLiveData: LiveData<DataResult<OrderComments>> = receiptData


    /**
     * updateButtons clears and refills this same list instance, so a reference held by the UI
     * stays valid across refreshes.
     */
    val buttons: ArrayList<RefundReturnButton> = ArrayList()
    /**
     * Set only by the first loadOrderDetail call. It is later read by cancelOrder and by the
     * recommendation container names.
     */
    var currentOrderId = ""

    var productRecommendList = ArrayList<ProductListBean>()
    /**
     * Product ids already added to productRecommendList. It keeps later pages from repeating a
     * product and is emptied whenever page 1 arrives.
     */
    private val recommendedIds: HashSet<Long> = HashSet()

    /**
     * Paging state from the latest recommendation response. It stays null until the first one,
     * which makes loadNextPage do nothing.
     */
    private var pageInfo: PageInfoBean? = null
    private val pageSize = 10
    private var productSets: java.util.ArrayList<ProductSetOrderParamBean>? = null
    private var stagEventInfo: LinkedHashMap<String, String>? = null
    /**
     * Cleared on the first successful detail response. A failed detail request leaves it true, so
     * the next success still triggers the recommendation request.
     */
    private var isApplyPending = true

    /**
     * Rebuilt from the package details on every detail response. It feeds repurchaseAll,
     * handleRepurchase and collectProductIds.
     */
    val cartItems: ArrayList<CartItemListBean> = ArrayList()
    var orderDetail: OrderDetailNewBean? = null

    /**
     * Unlike most loaders here, this one shows no loading indicator and posts errors to
     * commentsData instead of showing a toast.
     */
    fun loadOrderComments(oid: String)
    {
        ProductApi.getOrderComments(oid, lifecycleOwner, object : CiderObserver<OrderComments>() {
            override fun onNext(t: OrderComments) {
                commentsData.postData(t)
            }
            override fun onCustomError(re: ResultException) {
                commentsData.postError(re)
            }
        })
    }
    fun loadOrderDetail(oid: String) {
        // Only the first id is kept. For example, loadOrderDetail("A") then loadOrderDetail("B")
        // fetches B but leaves currentOrderId as "A".
        if (currentOrderId.isEmpty()) {
            currentOrderId = oid
        }
        showLoading()
        ProductApi.getOrderDetail(oid, lifecycleOwner, object : CiderObserver<OrderDetailNewBean>() {
            override fun onNext(bean: OrderDetailNewBean) {
                hideLoading()
                // Success goes through handleOrderDetail, which updates the shared state before
                // posting the detail.
                handleOrderDetail(bean)
            }
            override fun onCustomError(re: ResultException) {
                hideLoading()
                detailData.postError(re)
            }
        })
    }
    /**
     * Flattens every package's detail rows into one CartItemListBean each. Two packages with 2 and
     * 3 rows give 5 cart items.
     */
    private fun handleOrderDetail(detailBean: OrderDetailNewBean) {
        orderDetail = detailBean
        productSets = detailBean.productSets
        // Cleared first so that reloading the same order does not append duplicate items.
        cartItems.clear()
        val packageList = detailBean.packageList
        if (packageList != null) {
            for (packageItem in packageList) {
                val detailList = packageItem.packageItemDetailList
                if (detailList != null) {
                    for (detail in detailList) {
                        val item = CartItemListBean()
                        item.businessTracking = ""
                        item.skuId = SafeValues.longOrZero(detail.skuId.toLong())
                        // Stored as text; repurchaseAll and handleRepurchase turn it back into an
                        // Int with toInt.
                        item.itemNum = detail.itemNum.toString()
                        item.spuCode = detail.spuCode
                        item.productId = SafeValues.longOrZero(detail.productId)
                        item.moduleTitle = SafeValues.intOrZero(detail.moduleTitle)
                        item.businessTracking = detail.businessTracking
                        item.productType = detail.productType
                        cartItems.add(item)
                    }
                }
            }
        }
        // The detail is posted before the one-time recommendation request starts.
        detailData.postData(detailBean)
        // Recommendations are requested only once, after the first detail response
        if (isApplyPending) {
            isApplyPending = false
            // collectProductIds reads the cartItems rebuilt just above, so the recommendations are
            // seeded with this order's products.
            loadProductList(1, pageSize, collectProductIds(), "TRACKING_MY_ORDER")
        }
    }

    /**
     * Failures only show a toast, so menusData never receives an error.
     */
    fun loadMenus(oid: String)
    {
        showLoading()
        ProductApi.cancelMenu(oid, lifecycleOwner, object : CiderObserver<MenusListBean>() {
            override fun onNext(bean: MenusListBean)
            {
                hideLoading()
                menusData.postData(bean)
            }


            override fun onCustomError(re: ResultException)
            {
                hideLoading()
                ToastUtils.showShortToast(re.msg)
            }
        })
    }
    private fun handleProductList(productList: ProductList)
    {
        // Stored even for an empty page, so loadNextPage moves on from it. Only non-empty pages
        // reach pageInfoData at the end.
        pageInfo = productList.pageInfo
        if (productList.productList == null || productList.productList.isEmpty())
        {
            return
        }
        // The first page starts with a split line entry
        if (pageInfo != null && pageInfo!!.currentPage == 1)
        {
            // Page 1 resets both the list and the id set, so a reload starts fresh with the
            // split-line entry as the first item.
            productRecommendList.clear()
            recommendedIds.clear()
            val splitLine: ProductListBean = ProductListBean()
            splitLine.isSplitLineText = true
            productRecommendList.add(splitLine)
        }
        val recommendList: List<ProductListBean>? = productList.productList
        if (recommendList != null) {
            for (bean: ProductListBean in recommendList)
            {
                // A product already shown is skipped. If page 2 repeats id 42 from page 1, nothing
                // is added for it.
                if (!recommendedIds.contains(bean.productId))
                {
                    AppUtils.copyProductListFields(bean, productList)
                    bean.isRecommend = true
                    bean.sceneName = productList.sceneName
                    bean.pageName = "1044410"
                    bean.sectionId = "1044928"
                    // With currentOrderId "A1", sceneName "S" and an empty collectionId, the
                    // result is "O-A1,R-S".
                    var containerName: String = "O-" + SafeValues.nonNullString(currentOrderId)
                    if (!TextUtils.isEmpty(productList.sceneName))
                    {
                        containerName += (",R-" + productList.sceneName)
                    }
                    if (!TextUtils.isEmpty(productList.collectionId))
                    {
                        containerName += (",C-" + productList.collectionId)
                    }
                    bean.containerName = containerName
                    productRecommendList.add(bean)
                    recommendedIds.add(bean.productId)
                }
            }
        }
        pageInfoData.postData(productList.pageInfo)

    }

    /**
     * Copies each fee row of the current order into a new OrderFeeListBean. It returns an empty
     * list, never null, when there is no detail or no fee list.
     */
    fun buildOrderFees(): ArrayList<OrderFeeListBean> {
        val current = orderDetail
        val feeList = ArrayList<OrderFeeListBean>()
        val orderFeeList = current?.orderFeeList
        if (current != null && orderFeeList != null) {
            for (fee in orderFeeList) {
                val bean = OrderFeeListBean()
                bean.amount = fee.amount
                bean.changeColor = SafeValues.intOrZero(fee.changeColor)
                bean.hadLine = SafeValues.intOrZero(fee.hadLine)
                bean.key = fee.key
                bean.leftLinePrice = fee.leftLinePrice
                bean.moneyDesc = fee.moneyDesc
                bean.pureAmount = fee.pureAmount
                feeList.add(bean)
            }
        }
        return feeList
    }
    /**
     * The -1L argument is fixed. On failure the indicator is hidden and nothing else changes, so
     * pageInfo stays as it was and loadNextPage asks for the same page again.
     */
    fun loadProductList(page: Int, size: Int, sourceProductIds: List<String>, scene: String)
    {
        showLoading()
        ProductApi.fetchFeedRecommendList(page, size, sourceProductIds, scene, -1L, lifecycleOwner, object : CiderObserver<ProductList>()
        {
            override fun onNext(bean: ProductList)
            {
                hideLoading()
                handleProductList(bean)
            }
            override fun onCustomError(re: ResultException)
            {
                hideLoading()
            }
        })
    }

    fun loadNextPage()
    {
        // Stops once currentPage equals totalPage. Before any response both sides are null and
        // therefore equal, so nothing loads. With currentPage 2 and totalPage 5, page 3 is
        // requested.
        if (pageInfo?.currentPage != pageInfo?.totalPage)
        {
            loadProductList(SafeValues.intOrZero(pageInfo?.currentPage) + 1, pageSize, collectProductIds(), "TRACKING_MY_ORDER")
        }
    }

    /**
     * Returns each distinct product id as text, in cart-item order. Items with product ids 7, 7
     * and 9 give ["7", "9"].
     */
    fun collectProductIds(): java.util.ArrayList<String> {
        val productIds = java.util.ArrayList<String>()
        for (item in cartItems)
        {
            if (!productIds.contains(item.productId.toString()))
            {
                productIds.add(item.productId.toString())
            }
        }
        return productIds
    }

    /**
     * Works on the detail passed in, not on orderDetail. It sums itemNum over every package row
     * and skips null or non-positive counts, so counts 2, 0 and 3 give 5.
     */
    fun countPackageItems(detail: OrderDetailNewBean?): Int {
        val packageList = detail?.packageList
        if (detail == null || packageList == null || packageList.isEmpty()) {
            return 0
        }
        var total = 0
        for (packageItem in packageList) {
            val detailList = packageItem.packageItemDetailList
            if (detailList != null) {
                for (pack in detailList) {
                    val itemNum = pack.itemNum
                    if (itemNum != null && itemNum > 0) {
                        total += itemNum
                    }
                }
            }
        }
        return total
    }
    // Collects the visible action buttons, tagging each with its action type
    fun updateButtons(): Int {
        // The order here is fixed: cancel, repurchase, pay, refund/return, refund/return detail,
        // review, with type codes 1, 2, 3, 4, 6, 5. The type is written onto the button objects
        // inside orderDetail itself, and the returned count always equals buttons.size.
        buttons.clear()
        val current = orderDetail
        var count = 0
        val cancelButton = current?.cancelButton
        if (cancelButton != null && cancelButton.show == 1) {
            cancelButton.type = 1
            buttons.add(cancelButton)
            count++
        }
        val repurchaseButton = current?.repurchaseButton
        if (repurchaseButton != null && repurchaseButton.show == 1) {
            repurchaseButton.type = 2
            buttons.add(repurchaseButton)
            count++
        }
        val payButton = current?.payButton
        if (payButton != null && payButton.show == 1) {
            payButton.type = 3
            buttons.add(payButton)
            count++
        }
        val refundReturnButton = current?.refundReturnButton
        if (refundReturnButton != null && refundReturnButton.show == 1) {
            refundReturnButton.type = 4
            buttons.add(refundReturnButton)
            count++
        }
        val refundReturnDetailButton = current?.refundReturnDetailButton
        if (refundReturnDetailButton != null && refundReturnDetailButton.show == 1) {
            refundReturnDetailButton.type = 6
            buttons.add(refundReturnDetailButton)
            count++
        }
        val reviewButton = current?.reviewButton
        if (reviewButton != null && reviewButton.show == 1) {
            reviewButton.type = 5
            buttons.add(reviewButton)
            count++
        }
        return count
    }
    /**
     * Requests the paid-order cancel reasons; loadUnpaidCancelReasons is its counterpart for
     * unpaid orders.
     */
    fun loadCancelReasons(
    ) {
        showLoading()
        ProductApi.getPaidOrderCancelReasons(lifecycleOwner, object : CiderObserver<List<CancelReasonBean>>() {
            override fun onNext(t: List<CancelReasonBean>) {
                hideLoading()
                cancelReasonsData.postData(t)
            }
            override fun onCustomError(re: ResultException) {
                hideLoading()
                ToastUtils.showShortToast(re.msg)
            }
        })
    }
    /**
     * Builds one request entry per product set, then one per non-set cart item, and sends them all
     * in one repurchase call.
     */
    fun repurchaseAll()
    {
        val requestList = ArrayList<SkuRequestBean>()
        // With productSets still null, no set entries are added.
        for (set in productSets ?: emptyList())
        {
            val sku = SkuRequestBean()
            sku.id = SafeValues.longOrZero(set?.productSetSkuId)
            sku.num = SafeValues.intOrZero(set?.num)
            sku.businessTracking = SafeValues.nonNullString(set?.businessTracking)
            requestList.add(sku)
        }
        // Set items are already covered by the product sets above
        for (item in cartItems)
        {
            // TextUtils.equals also accepts null, so an item with no productType counts as a
            // non-set item and is included.
            if (!TextUtils.equals(item.productType, "SET"))
            {
                val sku = SkuRequestBean()
                sku.id = item.skuId
                sku.num = item.itemNum.toInt()
                sku.businessTracking = item.businessTracking
                requestList.add(sku)
            }
        }
        // The indicator appears only after the list is built, and the request is sent even when
        // the list is empty.
        showLoading()
        ProductApi.repurchaseSkus(requestList, lifecycleOwner, object : CiderObserver<RepurchaseNewBean>()
        {
            override fun onNext(bean: RepurchaseNewBean)
            {
                hideLoading()
                handleRepurchase(bean)
            }

            override fun onCustomError(re: ResultException)
            {
                hideLoading()
                ToastUtils.showShortToast(re.msg)
            }
        })
    }

    /**
     * First tracks every cart item, including set items, whatever the server returned. Then it
     * builds one parameter map per returned response, uploads them as one batch and finally posts
     * the result.
     */
    private fun handleRepurchase(data: RepurchaseNewBean) {
        for (item in cartItems) {
            TrackingFacade.getInstance().trackEventDetail("", item.spuCode, item.skuCode, 0, "", item.moduleTitle, item.productId, SafeValues.longOrZero(item.skuId), 1, 0, 1, item.itemNum.toInt(), 3, item.businessTracking)
        }
        val collectedParams = java.util.ArrayList<Map<String, Any>>()
        val res = data.res
        if (res != null) {
            for (response in res) {
                val detailKey: String = CompanyReportPointManager.getInstance().buildCacheKey("1044410", "1056826", "lmBUDe")
                val containerKey: String = CompanyReportPointManager.getInstance().buildContainerKey("1044410", "CART-" + SafeValues.nonNullString(response.cartId))
                val note = HashMap<String, Any>()
                note["lastHomeOperationSpm"] = SessionState.getInstance().getSessionKey()
                note["lastHomeOperationScm"] = SessionState.getInstance().getSessionSecret()
                // Reads the value last given to setStagEventInfo, which stays null if that method
                // was never called before repurchasing.
                note["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(stagEventInfo)
                note["source"] = 3
                note["action"] = 1
                note["skuId"] = SafeValues.longOrZero(response.skuId)
                note["productId"] = SafeValues.longOrZero(response.productId)
                collectedParams.add(CompanyReportPointManager.getInstance().buildScmParams(detailKey, containerKey, note))
            }
        }
        // When the response has no res entries, nothing is uploaded, but the result is still
        // posted below.
        if (!collectedParams.isEmpty()) {
            CompanyReportPointManager.getInstance().uploadProductCartList(collectedParams)
        }
        // Posted last, so observers run only after the tracking and upload calls have been made.
        repurchaseData.postData(data)
    }

    fun setStagEventInfo(stagEventInfo: LinkedHashMap<String, String>?) {
        this.stagEventInfo = stagEventInfo
    }

    fun loadUnpaidCancelReasons() {
        showLoading()
        ProductApi.getUnpaidCancelReasons(lifecycleOwner, object : CiderObserver<List<CancelReasonBean>>() {
            override fun onNext(t: List<CancelReasonBean>) {
                hideLoading()
                cancelReasonsData.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                ToastUtils.showShortToast(re.getMsg())
            }
        })
    }
    /**
     * Only productId, skuCode, sizeCode, visibleButton, remark, purchaseOrgCode, saleOrderBtn and
     * price vary. The other addCartItem arguments are fixed 0 or empty strings.
     */
    fun addToCart(bean: ProductListBean, spm: String, tempParams: MutableMap<String, Any>, productId: Long, skuCode: String?, sizeCode: String?,
                  visibleButton: String?, remark: String?, purchaseOrgCode: String?,
                  saleOrderBtn: String?, price: String?)
    {
        showLoading()
        ProductApi.addCartItem(productId.toString(), skuCode, 0, "", sizeCode, "", "", "", "", "", "", "", "", "", "", "",
                visibleButton, "", remark, purchaseOrgCode, "", saleOrderBtn, price,
                lifecycleOwner, object : CiderObserver<AddCartResult>()
        {
            override fun onNext(addCartResult: AddCartResult)
            {
                hideLoading()
                ToastUtils.showTranslatedToast("bag.add.addsuccess", R.string.success)
                val res = addCartResult.res
                if (res != null) {
                    for (response in res) {
                        // Responses without a cartId are left out of the report.
                        if (TextUtils.isEmpty(response.cartId)) {
                            continue
                        }
                        val detailKey: String = CompanyReportPointManager.getInstance().buildContainerKey(bean.containerName, "CART-" + SafeValues.nonNullString(response.cartId))
                        // tempParams is the caller's map and is changed in place. Each response
                        // overwrites these three keys, and bean.pointTracking is merged
                        // afterwards, so its entries win on any shared key.
                        tempParams["action"] = 1
                        tempParams["skuId"] = SafeValues.longOrZero(response.skuId)
                        tempParams["productId"] = SafeValues.longOrZero(response.productId)
                        if (bean.pointTracking != null && !bean.pointTracking.isEmpty()) {
                            tempParams.putAll(bean.pointTracking)
                        }
                        CompanyReportPointManager.getInstance().reportProductCart(spm, detailKey, tempParams)
                    }
                }
                // Posted once per successful add, even when no response had a cartId.
                EventBus.getDefault().post(CartUpdatedEvent())
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                ToastUtils.showShortToast(re.getMsg())
            }
        })
    }
    /**
     * Cancels the order in currentOrderId rather than taking an id. A null reason sends null for
     * both the reason and the description.
     */
    fun cancelOrder(reason: CancelReasonBean?, secureBody: JsonObject?) {
        showLoading()
        ProductApi.cancelOrder(reason?.reason, currentOrderId, reason?.othersDesc, secureBody, lifecycleOwner, object : CiderObserver<CancelBean>() {
            override fun onNext(t: CancelBean) {
                hideLoading()
                // The reload starts before the cancel result is posted, but it is asynchronous, so
                // the refreshed detail arrives after cancelData.
                loadOrderDetail(currentOrderId)
                cancelData.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                ToastUtils.showShortToast(re.getMsg())
            }
        })
    }

    /**
     * Copies the shipping address of the current order field by field into a new AddressBean. With
     * no detail loaded, each field is built from a null source.
     */
    fun buildAddress(): AddressBean {
        val bean = AddressBean()
        val shipping = orderDetail?.shippingAddress
        bean.addressLine1 = SafeValues.nonNullString(shipping?.addressLine1)
        bean.addressLine2 = SafeValues.nonNullString(shipping?.addressLine2)
        bean.city = SafeValues.nonNullString(shipping?.city)
        bean.country = SafeValues.nonNullString(shipping?.country)
        bean.firstName = SafeValues.nonNullString(shipping?.firstName)
        bean.id = shipping?.id.toString()
        bean.lastName = SafeValues.nonNullString(shipping?.lastName)
        bean.phoneCode = SafeValues.nonNullString(shipping?.phoneCode)
        bean.phoneNumber = SafeValues.nonNullString(shipping?.phoneNumber)
        bean.state = SafeValues.nonNullString(shipping?.state)
        bean.taxNumber = SafeValues.nonNullString(shipping?.taxNumber)
        bean.zipCode = SafeValues.nonNullString(shipping?.zipCode)
        bean.simpleCode = SafeValues.nonNullString(shipping?.countryCode)
        bean.email = SafeValues.nonNullString(shipping?.email)
        bean.countryId = SafeValues.intOrZero(shipping?.countryId)
        bean.stateId = SafeValues.intOrZero(shipping?.stateId)
        bean.cityId = SafeValues.intOrZero(shipping?.cityId)
        bean.addressShortCode = SafeValues.nonNullString(shipping?.addressShortCode)
        bean.standbyPhoneNumber = SafeValues.nonNullString(shipping?.standbyPhoneNumber)
        return bean
    }
    /**
     * No loading indicator is shown, and the response body is ignored; success only posts true.
     */
    fun confirmSale(oid: String) {
        ProductApi.confirmSaleOrder(oid, lifecycleOwner, object : CiderObserver<Any>() {
            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.getMsg())
            }

            override fun onNext(t: Any) {
                confirmSaleData.postData(true)
            }
        })
    }

    /**
     * Errors go into receiptData, so the observer handles both outcomes, unlike confirmSale.
     */
    fun confirmReceipt(oid: String) {
        ProductApi.confirmReceiptAndReview(oid, lifecycleOwner, object : CiderObserver<OrderComments>() {
            override fun onNext(t: OrderComments) {
                receiptData.postData(t)
            }

            override fun onCustomError(re: ResultException) {
                receiptData.postError(re)
            }
        })
    }

    /**
     * Success posts true but does not reload the detail, so any refresh is left to the observer.
     */
    fun confirmPackageReceived(oid: String, packageId: String) {
        ProductApi.confirmPackageReceived(oid, packageId, lifecycleOwner, object : CiderObserver<Any>() {
            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.getMsg())
            }

            override fun onNext(t: Any) {
                packageReceiveData.postData(true)
            }
        })
    }
}
