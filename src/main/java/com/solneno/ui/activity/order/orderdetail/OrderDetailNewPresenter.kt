/*
 * Presenter for an order detail screen: it asks the interactor to load an order, caches the
 * returned bean, flattens its packages into cart item beans and forwards the interactor's
 * callbacks to the view. The first successful detail load requests page 1 of a recommendation
 * list, and getRecommendListMore fetches later pages, with a product-id set that drops duplicates
 * across pages. The cached order drives the data the view derives: visible action buttons, fee
 * rows, a shipping AddressBean, item totals and the SKU list sent for repurchase. Call
 * getOrderDetail before cancelOrder or getOrderCancelMenu, because those use the order id it
 * stores; a successful cancel reloads the detail. Successful repurchase and add-to-bag calls also
 * send analytics events through the report point managers.
 */
package com.solneno.ui.activity.order.orderdetail

import android.text.TextUtils

import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.CommonUtils.value

import com.solneno.R
import com.solneno.base.BasePresenter
import com.solneno.base.CiderGlobalManager
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.CancelBean
import com.solneno.ui.bean.CancelReasonBean
import com.solneno.ui.bean.CartItemListBean
import com.solneno.ui.bean.OrderFeeListBean
import com.solneno.ui.bean.PageInfoBean
import com.solneno.ui.bean.PayBean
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
import com.solneno.ui.bean.kt.ShippingAddress
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util
import com.google.gson.JsonObject

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * Implements five interactor callback interfaces and passes itself as the listener on each
 * interactor request, so results come back through the overrides below.
 */
class OrderDetailNewPresenter(private val mView: OrderDetailNewView, private val mInteractor: OrderDetailNewInteractor)
    : BasePresenter<OrderDetailNewView, OrderDetailNewInteractor>(mView, mInteractor), OrderDetailNewInteractor.GetOrderDetail, OrderDetailNewInteractor.OrderCancel, OrderDetailNewInteractor.GetRecommendList, OrderDetailNewInteractor.ReceiptAndReview, OrderDetailNewInteractor.AddToBagListener {
    /**
     * Last order detail received; null until the first success, and read by the button, fee,
     * address and repurchase helpers.
     */
    private var bean: OrderDetailNewBean? = null
    /**
     * Rebuilt in place by getVisibleButtonNum; getButtonList hands out this same instance, so a
     * view holding it sees each rebuild.
     */
    private val mList = ArrayList<RefundReturnButton>()
    /**
     * Set only by getOrderDetail; it is empty until then, and it is used by the cancel calls and
     * in recommendation container names.
     */
    private var oid = ""
    /**
     * On page 1 the first entry is a marker bean with isSplitLineText set; real products follow
     * it.
     */
    private var recommendProductList: ArrayList<ProductListBean?> = ArrayList()
    /**
     * Product ids already added to recommendProductList; cleared only when page 1 arrives, so
     * duplicates are skipped across later pages.
     */
    private val duplicateRemovalSet = HashSet<Long?>()
    /**
     * Recommendations are requested only after the first successful detail load, not on reloads
     * such as the one after a cancel.
     */
    private var isFirstLoad = true
    /**
     * Null until the first recommendation response; while null, getRecommendListMore does nothing.
     */
    private var pageInfo: PageInfoBean? = null
    private val perPageSize = 10
    /**
     * One entry per package item detail of the cached order; cleared and refilled on each detail
     * load.
     */
    private var cartItemListBeans = ArrayList<CartItemListBean>()
    private var productSets: ArrayList<ProductSetOrderParamBean>? = null
    /**
     * Passed into the stag event info of repurchase analytics; stays null until the view supplies
     * a map.
     */
    private var stagEventMap: LinkedHashMap<String, String>? = null
    fun updateStagEventMap(map: LinkedHashMap<String, String>?) {
        this.stagEventMap = map
    }

    fun getButtonList(): MutableList<RefundReturnButton> {
        return mList
    }

    fun getRecommendProductList(): MutableList<ProductListBean?> {
        return recommendProductList
    }

    /**
     * Stores the id first, so later cancel calls and reloads target this order.
     */
    fun getOrderDetail(oid: String) {
        this.oid = oid
        mView.showLoading()
        mInteractor.getOrderDetail(oid, this)
    }

    fun getOrderCancelMenu() {
        mInteractor.getOrderDetailCancelMenu(oid, this)
    }

    override fun getOrderDetailFailed(re: ResultException) {
        mView.hideLoading()
        mView.getOrderDetailFailed(re)
    }

    /**
     * Rebuilds cartItemListBeans from every package's item details before telling the view, so the
     * view can read getCartItemListBeans in its callback. Inside the loops, `it` and the local
     * `bean` refer to the item detail and its new CartItemListBean, not to the parameter.
     */
    override fun getOrderDetailSuccess(bean: OrderDetailNewBean) {
        mView.hideLoading()
        this.bean = bean
        this.productSets = bean?.productSets
        cartItemListBeans.clear()
        bean?.packageList?.forEach {
            it.packageItemDetailList?.forEach {
                val bean = CartItemListBean()
                bean.businessTracking = ""
                bean.skuId = (it.skuId.toLong()).getValue()
                // A null item count becomes "0"; repurchase later parses this string back with
                // toInt.
                bean.itemNum = (it.itemNum ?: 0).toString()
                bean.spuCode = it.spuCode
                bean.productId = (it.productId).getValue()
                bean.moduleTitle = (it.moduleTitle.toInt()).getValue()
                // Overwrites the empty string set above with the item's own tracking value.
                bean.businessTracking = it.businessTracking
                bean.productType = it.productType
                cartItemListBeans.add(bean)
            }
        }
        mView.getOrderDetailSuccess(bean)
        if (isFirstLoad) {
            isFirstLoad = false
            // The order's distinct product ids seed the recommendation request.
            mInteractor.getRecommendList(1, perPageSize, this.sourceProductIds, "TRACKING_MY_ORDER", this)
        }
    }

    fun confirmPreReturn(oid: String) {
        mInteractor.confirmPreReturn(oid, this)
    }

    override fun confirmPreReturnSuccess() {
        mView.confirmPreReturnSuccess()
    }

    /**
     * Distinct product id strings in first-seen order; for example, cart items with product ids 5,
     * 7 and 5 give ["5", "7"].
     */
    private val sourceProductIds: ArrayList<String>
        private get() {
            val ids = ArrayList<String>()
            for (i in cartItemListBeans.indices) {
                if (!ids.contains(cartItemListBeans[i].productId.toString())) {
                    ids.add(cartItemListBeans[i].productId.toString())
                }
            }
            return ids
        }

    fun getRecommendListMore() {
        // The pre-increment writes to pageInfo before comparing: with currentPage 2 and totalPage
        // 3, page 3 is requested; from 3 the value becomes 4 and no request is made, but 4 stays
        // stored.
        if (pageInfo != null && ++pageInfo!!.currentPage <= pageInfo!!.totalPage) {
            mInteractor.getRecommendList(pageInfo!!.currentPage, perPageSize, this.sourceProductIds, "TRACKING_MY_ORDER", this)
        }
    }

    override fun getRecommendListSuccess(productList: ProductList) {
        // 获取分页信息
        pageInfo = productList.pageInfo
        if (Util.notEmpty(productList.productList)) {
            // pageInfo!! here relies on the response carrying page info whenever its product list
            // is non-empty.
            if (pageInfo!!.currentPage == 1) {
                recommendProductList.clear()
                duplicateRemovalSet.clear()
                run {
                    val bean = ProductListBean()
                    bean.isSplitLineText = true
                    recommendProductList.add(bean)
                }
            }
            if (productList.productList != null) {
                for (bean in productList.productList!!) {
                    if (!duplicateRemovalSet.contains(bean.productId)) {
                        Util.transProductListParams(bean, productList)
                        //======私有bean数据字段处理拼接======
                        bean.isRecommend = true
                        bean.sceneName = productList.sceneName
                        bean.pageName = "1044410"
                        bean.sectionId = "1044928"
                        // For example, oid "123", scene "S" and an empty collection id give
                        // "O-123,R-S".
                        var containerName = "O-" + (oid).value()
                        if (!TextUtils.isEmpty(productList.sceneName)) {
                            containerName += ",R-" + productList.sceneName
                        }
                        if (!TextUtils.isEmpty(productList.collectionId)) {
                            containerName += ",C-" + productList.collectionId
                        }
                        bean.containerName = containerName
                        recommendProductList.add(bean)
                        duplicateRemovalSet.add(bean.productId)
                    }
                }
            }
            mView.loadRecommendListSuccess(pageInfo!!)
        } else {
            // An empty page leaves recommendProductList and the duplicate set untouched.
            mView.loadRecommendListEmpty()
        }
    }

    override fun getRecommendListFailed(re: ResultException) {
        mView.loadRecommendListFailed()
    }

    override fun confirmShipmentSuccess() {
        mView.confirmShipmentSuccess()
    }

    override fun toPayByPayPalSuccess(payBean: PayBean?) {
        mView.toPayByPayPalSuccess(payBean)
    }

    override fun toPayByPayPalFail(re: ResultException) {
        mView.toPayByPayPalFail(re)
    }

    /**
     * Sends one product cart event for each cart item of the last loaded order, whatever the
     * response holds; then it builds one collection point map per returned res entry.
     */
    override fun repurchaseSuccess(bean: RepurchaseNewBean) {
        for (cartItemBean in cartItemListBeans) {
            ReportPointManager.getInstance().createProductCartEvent("", cartItemBean.spuCode, cartItemBean.skuCode, 0, "", cartItemBean.moduleTitle, cartItemBean.productId, (cartItemBean.skuId).getValue(), 1, 0, 1, cartItemBean.itemNum.toInt(), 3,
                    cartItemBean.businessTracking)
        }
        //c埋点
        val scmParamsList = ArrayList<MutableMap<String, Any>>()
        bean.res?.let {
            it.forEach { resData ->
                val spm = CompanyReportPointManager.getInstance().getCurrentSpmStr("1044410",
                        "1056826", "lmBUDe")
                val scm = CompanyReportPointManager.getInstance().getCurrentScmStr("1044410",
                        (resData.cartId).value())

                val scmParams: MutableMap<String, Any> = HashMap()
                scmParams["lastHomeOperationSpm"] = CiderGlobalManager.getInstance().lastHomeSpm
                scmParams["lastHomeOperationScm"] = CiderGlobalManager.getInstance().lastHomeScm
                scmParams["stagEventInfo"] = CompanyReportPointManager.getInstance().getAllStagEventInfo(stagEventMap)
                scmParams["source"] = 3
                scmParams["action"] = 1
                scmParams["skuId"] = (resData.skuId).getValue()


                val scmParamsAddSb = CompanyReportPointManager.getInstance().getCollectionPointEvent(spm, scm, scmParams)
                scmParamsList.add(scmParamsAddSb)
            }
        }
        // The batch report is made only when at least one res entry produced a map.
        if (!scmParamsList.isEmpty()) {
            CompanyReportPointManager.getInstance().reportProductCartMaps(scmParamsList)
        }
        mView.repurchaseSuccess(bean)
    }

    override fun repurchaseFailed(msg: String) {
        mView.repurchaseFailed(msg)
    }

    override fun getCancelMenuSuccess(bean: MenusListBean) {
        mView.getCancelMenuSuccess(bean)
    }

    override fun getCancelMenuFailed(msg: String) {
        mView.getCancelMenuFailed(msg)
    }

    fun getOrderDetailNewBean(): OrderDetailNewBean? {
        return bean
    }

    fun unpaidOrderCancelReasons() {
        mInteractor.unpaidOrderCancelReasons(this)
    }

    fun paidOrderCancelReasons() {
        mInteractor.paidOrderCancelReasons(this)
    }

    /**
     * Builds a new AddressBean from the cached order's shipping address; if nothing is cached, the
     * fields are null, and id becomes the text "null" because toString is called on a null value.
     */
    fun getAddressBeanFromShippingAddress(): AddressBean {
        val bean = AddressBean()
        val shippingAddress: ShippingAddress? = getOrderDetailNewBean()?.shippingAddress
        bean.addressLine1 = shippingAddress?.addressLine1
        bean.addressLine2 = shippingAddress?.addressLine2
        bean.city = shippingAddress?.city
        bean.country = shippingAddress?.country
        bean.firstName = shippingAddress?.firstName
        bean.id = shippingAddress?.id.toString()
        bean.lastName = shippingAddress?.lastName
        bean.phoneCode = shippingAddress?.phoneCode
        bean.phoneNumber = shippingAddress?.phoneNumber
        bean.state = shippingAddress?.state
        bean.taxNumber = shippingAddress?.taxNumber
        bean.zipCode = shippingAddress?.zipCode
        bean.simpleCode = shippingAddress?.countryCode
        bean.email = shippingAddress?.email
        bean.countryId = (shippingAddress?.countryId).getValue()
        bean.stateId = (shippingAddress?.stateId).getValue()
        bean.cityId = (shippingAddress?.cityId).getValue()
        return bean
    }

    fun getCartItemListBeans(): ArrayList<CartItemListBean> {
        return cartItemListBeans
    }

    /**
     * Returns a new list on each call; each fee entry must carry changeColor and hadLine, or the
     * !! throws NullPointerException.
     */
    fun getOrderFeeListBeans(): ArrayList<OrderFeeListBean> {
        val list = ArrayList<OrderFeeListBean>()
        val orderDetailNewBean = getOrderDetailNewBean()
        orderDetailNewBean?.orderFeeList?.run {
            for (orderFeeBean in this) {
                val bean = OrderFeeListBean()
                bean.amount = orderFeeBean.amount
                bean.changeColor = orderFeeBean.changeColor!!
                bean.hadLine = orderFeeBean.hadLine!!
                bean.key = orderFeeBean.key
                bean.leftLinePrice = orderFeeBean.leftLinePrice
                bean.moneyDesc = orderFeeBean.moneyDesc
                bean.pureAmount = orderFeeBean.pureAmount
                list.add(bean)
            }
        }
        return list
    }

    fun confirmShipment(oid: String, packageId: String) {
        mInteractor.confirmShipment(oid, packageId, this)
    }

    /**
     * SKUs of product sets go first, then only cart items whose productType is not "SET", so items
     * that belong to sets are not also sent one by one.
     */
    fun repurchase() {
        val skus = ArrayList<SkuRequestBean>()
        if (this.productSets != null) {
            this.productSets!!.forEach {
                val skuRequestBean = SkuRequestBean()
                skuRequestBean.id = (it?.productSetSkuId).getValue()
                skuRequestBean.num = (it?.num).getValue()
                skuRequestBean.businessTracking = (it?.businessTracking).value()
                skus.add(skuRequestBean);
            }
        }

        cartItemListBeans.forEach {
            if (it.productType != "SET") {
                val skuRequestBean = SkuRequestBean()
                skuRequestBean.id = it.skuId
                skuRequestBean.num = it.itemNum.toInt()
                skuRequestBean.businessTracking = it.businessTracking
                skus.add(skuRequestBean)
            }
        }

        mInteractor.repurchase(skus, this)
    }

    /**
     * Sums only positive item counts; for example, counts 2, null, -1 and 3 give 5. The
     * empty-bodied if exists only to run the let block.
     */
    fun getTotalNumOfOrder(bean: OrderDetailNewBean?): Int {
        var totalProductNum = 0
        if (!bean?.packageList.isNullOrEmpty()) {
            bean?.packageList?.forEach { packageItemBean ->
                packageItemBean.packageItemDetailList?.forEach { packageItemDetailBean ->
                    if (packageItemDetailBean.itemNum?.let {
                                if (it > 0) {
                                    totalProductNum += it
                                }
                                true
                            } == true) {
                    }
                }
            }
        }
        return totalProductNum
    }

    /**
     * Clears mList and refills it with each button whose show is 1, in a fixed order: cancel (type
     * 1), repurchase (2), pay (3), refund/return (4), refund/return detail (6), review (5). The
     * returned count equals mList's new size. The type is written onto the cached bean's button
     * objects.
     */
    fun getVisibleButtonNum(): Int {
        var buttonNum = 0
        mList.clear()
        val cancelButton = bean?.cancelButton
        if (cancelButton?.show?.let {
                    if (it == 1) {
                        buttonNum += 1
                        cancelButton.type = 1
                        mList.add(cancelButton)
                    }
                    true
                } == true) {
        }
        val repurchaseButton = bean?.repurchaseButton
        if (repurchaseButton?.show?.let {
                    if (it == 1) {
                        buttonNum += 1
                        repurchaseButton.type = 2
                        mList.add(repurchaseButton)
                    }
                    true
                } == true) {
        }
        val payButton = bean?.payButton
        if (payButton?.show?.let {
                    if (it == 1) {
                        buttonNum += 1
                        payButton.type = 3
                        mList.add(payButton)
                    }
                    true
                } == true) {
        }
        val refundReturnButton = bean?.refundReturnButton
        if (refundReturnButton?.show?.let {
                    if (it == 1) {
                        buttonNum += 1
                        refundReturnButton.type = 4
                        mList.add(refundReturnButton)
                    }
                    true
                } == true) {
        }
        val refundReturnDetailButton = bean?.refundReturnDetailButton
        if (refundReturnDetailButton?.show?.let {
                    if (it == 1) {
                        buttonNum += 1
                        refundReturnDetailButton.type = 6
                        mList.add(refundReturnDetailButton)
                    }
                    true
                } == true) {
        }
        val reviewButton = bean?.reviewButton
        if (reviewButton?.show?.let {
                    if (it == 1) {
                        buttonNum += 1
                        reviewButton.type = 5
                        mList.add(reviewButton)
                    }
                    true
                } == true) {
        }
        return buttonNum
    }

    /**
     * A null reason does nothing, and no loading indicator is shown.
     */
    fun cancelOrder(selectedReason: CancelReasonBean?, cardPaymentInfo: JsonObject?) {
        selectedReason?.let {
            mView.showLoading()
            mInteractor.cancelOrder((it.reasonEn).value(), oid, (selectedReason.othersDesc).value(),cardPaymentInfo, this)
        }
    }

    /**
     * Reloads the order through getOrderDetail, which shows loading again; isFirstLoad is already
     * false, so recommendations are not fetched again.
     */
    override fun cancelSuccess(cancelBean: CancelBean) {
        mView.hideLoading()
        cancelBean?.let {
            getOrderDetail(oid)
            mView.cancelSuccess(cancelBean)
        }
    }

    override fun cancelReasons(reasons: List<CancelReasonBean>) {
        mView.cancelReasons(reasons)
    }

    /**
     * Hides the loading shown by cancelOrder before reporting the failure.
     */
    override fun cancelFailed() {
        mView.hideLoading()
        mView.cancelFailed()
    }

    fun getOrderCommentsPage(oid: String) {
        mInteractor.getOrderCommentsPage(oid, this)
    }

    fun confirmReceiptAndReview(oid: String) {
        mInteractor.confirmReceiptAndReview(oid, this)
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
     * Shows loading and hands every argument to the interactor unchanged; addToBagSuccess or
     * addToBagFailed hides it again.
     */
    fun addItemToBag(bean: ProductListBean, spm: String, tempParams: MutableMap<String, Any>,
                     skuId: Long, listSource: String?, size: String?, listTitle: String?, index: String?,
                     page: String?, source: String?, businessTracking: String?) {
        mView.showLoading()
        mInteractor.addItemToBag(bean, spm, tempParams, skuId, listSource, size, listTitle, index, page, source, businessTracking,this)
    }

    /**
     * For each result entry with a non-empty cartId, it reports an add-to-bag event scoped to the
     * product's containerName. The caller's scmParams map is changed in place: skuId is
     * overwritten for each entry, and pointTracking entries are merged into it.
     */
    override fun addToBagSuccess(addCartResult: AddCartResult, bean: ProductListBean, spm: String, scmParams: MutableMap<String, Any>) {
        mView.hideLoading()
        ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("bag.add.addsuccess", R.string.added_to_bag_successfully))
        val resDatas = addCartResult.res
        if (resDatas != null && !resDatas.isEmpty()) {
            resDatas.forEach { resData ->
                if (!resData.cartId.isNullOrEmpty()) {
                    val scmNew = StringBuilder()
                    scmNew.append(CompanyReportPointManager.getInstance().getCurrentScmStr(bean.containerName, "CART-" + (resData.cartId).value()))
                    scmParams.put("skuId", (resData.skuId).getValue())
                    bean.pointTracking?.let { pointTracking ->
                        if (!pointTracking.isEmpty()) {
                            scmParams.putAll(pointTracking)
                        }
                    }
                    CompanyReportPointManager.getInstance().cReportAddToShoppingBagEvent(spm, scmNew.toString(), scmParams)
                }
            }
        }
    }


    /**
     * An empty failure message hides loading without showing a toast.
     */
    override fun addToBagFailed(msg: String) {
        mView.hideLoading()
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg)
        }
    }
}
