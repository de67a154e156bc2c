/*
 * Backs a quick add-to-bag panel for one product. It loads the product detail, picks a starting
 * style (or set combination) and size, turns that choice into labels, prices and localized size
 * names for the view, and sends add-to-cart, cart-edit and size-subscription requests. A detail
 * whose productType is "SET" switches most getters from the single selectedStyle/selectedSku pair
 * to per-product maps keyed by productId. fetchProductDetail hands the response to
 * applyProductDetail, which seeds the selection and then requests the size recommendation. Results
 * reach observers through five live-data streams. The setters for source, list info, preset SKUs
 * and preferred style must run before the detail arrives, because applyProductDetail reads them
 * only once.
 */
package com.solneno.ui.activity.pdp

import androidx.lifecycle.LiveData
import org.greenrobot.eventbus.EventBus
import app.ui.adapter.CartInfoLoader
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.core.UserSession
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.AxonAnalytics
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FiveStepTracker
import com.solneno.network.ApiRequests
import com.solneno.network.NetworkManagerKt
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.SimpleSizeSubscribeBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.BnplListBeanV2
import com.solneno.ui.bean.kt.KeyValueBeanV2
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.Product
import com.solneno.ui.bean.kt.ProductCountrySizeBean
import com.solneno.ui.bean.kt.ProductCountrySizeUnitBeanV2
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.bean.kt.ProductMediaBeanV2
import com.solneno.ui.bean.kt.ProductPointListBeanV2
import com.solneno.ui.bean.kt.ProductRecommendSizeBeanV2
import com.solneno.ui.bean.kt.ProductSkcInfoListBean
import com.solneno.ui.bean.kt.ProductStyleBeanV2
import com.solneno.ui.bean.kt.RecommendSizeListBean
import com.solneno.ui.bean.kt.ShowRecommendSizeData
import com.solneno.ui.bean.kt.SkcListBean
import com.solneno.ui.bean.kt.SkuInfoBeanV2
import com.solneno.ui.bean.kt.SkuSizeV2MapV2
import com.solneno.ui.bean.kt.TabSizeBeanV2
import com.solneno.ui.bean.kt.TagBeanV2
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.comments.CartUpdatedEvent
import app.comments.CountdownFinishedEvent
import app.util2.AppUtils
import app.util2.CartTipManager
import app.util2.RichTextBuilder
import app.util2.SpannableFactory
import app.util2.ToastUtils
import app.util2.UrlUtils
import app.route.RouterHelper
import app.util.SafeValues
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * View model shared by single products and sets. Fields set by the setters are read later by
 * applyProductDetail, the getters and the tracking methods, so the order of calls decides what
 * each of them sees.
 */
class QuickAddToBagViewModel : BaseViewModel() {

    /**
     * Chosen style in single mode. setSelectedStyle keeps the size across a style change by
     * matching SKU names against selectedSkuName.
     */
    private var selectedStyle: ProductStyleBeanV2? = null
    /**
     * Chosen SKU in single mode. Set mode keeps its choices in selectedSkuByProduct instead.
     */
    private var selectedSku: SkuInfoBeanV2? = null
    /**
     * Entry source. Tracking checks only for the value 5, which is reported as source 2; every
     * other value is reported as 1.
     */
    private var source: Int = 0
    /**
     * Passed unchanged to formatStagInfo in both tracking methods.
     */
    private var stagInfo: LinkedHashMap<String, String>? = null
    private var productDetail: ProductDetailBeanV2? = null
    /**
     * True only when the loaded detail's productType equals "SET". It is recomputed on every
     * applyProductDetail, and nearly every getter branches on it.
     */
    private var isSet = false
    /**
     * Latest recommendation response. Single mode reads its top-level fields; set mode reads
     * recommendList, which holds one entry per productId.
     */
    private var recommendSize: ProductRecommendSizeBeanV2? = null
    /**
     * Set-mode combination. Its productSkcIdList gives one style id per product position, and
     * set-mode prices, media, tags and save message come from it.
     */
    private var selectedSkc: SkcListBean? = null

    /**
     * Each stream pairs a private mutable wrapper with a read-only LiveData view handed out by the
     * getters at the end of the class; network callbacks write to them through postData and
     * postError.
     */
    private val productDetailLiveData = CiderLiveData<ProductDetailBeanV2>()
    private val productDetailState: LiveData<DataResult<ProductDetailBeanV2>> = productDetailLiveData

    private val recommendSizeLiveData = CiderLiveData<ProductRecommendSizeBeanV2>()
    private val recommendSizeState: LiveData<DataResult<ProductRecommendSizeBeanV2>> = recommendSizeLiveData

    /**
     * Carries the outcome of updateCartItem and deleteCartItem.
     */
    private val objectLiveData = CiderLiveData<Any>()
    private var objectState: LiveData<DataResult<Any>> = objectLiveData

    /**
     * Receives results from both addCartSingle and addCartSet; addCartSet posts its errors here
     * but shows no toast.
     */
    private val addCartLiveData = CiderLiveData<AddCartResult>()
    private var addCartState: LiveData<DataResult<AddCartResult>> = addCartLiveData

    /**
     * Shared by subscribeArrival and requestSizeNotice, so an observer cannot tell which request
     * produced a value.
     */
    private val secondObjectLiveData = CiderLiveData<Any>()
    private var secondObjectState: LiveData<DataResult<Any>> = secondObjectLiveData

    /**
     * Tracking string that grows over time: reportPageTracking and trackCartAdd each reassign it
     * after merging more maps into it, so later calls carry every earlier merge.
     */
    private var trackingParams: String = ""
    /**
     * Compared against each style's or combination's styleId when the detail loads. The default -1
     * only lets isSelect decide.
     */
    private var preferredStyleId: Long? = -1L
    /**
     * Sent as strings in the add-cart position and index2 slots, and as ints in
     * trackAddToCartDetail.
     */
    private var listIndex: Int? = 0
    private var listPosition: Int? = 0
    private var listTitle: String = ""
    private var listSource: String = ""

    /**
     * Maps a combination styleId to its productSkcIdList joined by "@"; for example, styleId 900
     * with list [11, 22] gives "11@22". Rebuilt on each set-mode load.
     */
    private var skcKeyById: HashMap<Long, String> = HashMap()
    /**
     * Reverse of skcKeyById. updateSelectedSkc looks up a joined key here to find which
     * combination matches the current per-position choices.
     */
    private var skcIdByKey: HashMap<String, Long> = HashMap()
    /**
     * One chosen style id per position in productList, indexes aligned with it. syncSelectedSkus
     * reads index i for product i, so it must hold at least as many entries as there are products.
     */
    private var selectedSkcIds: ArrayList<Long> = ArrayList()
    /**
     * Preset SKU per product position in set mode. It is used only when its length equals the
     * product count; otherwise applyProductDetail clears it.
     */
    private var presetSkuIds: ArrayList<Long> = ArrayList()
    /**
     * productId to chosen skuId in set mode. Its size is compared with the product count to decide
     * whether every piece of the set has a size.
     */
    private var selectedSkuByProduct: HashMap<Long, Long> = HashMap()
    /**
     * The subset of selections whose SKU has soldOut == 1. syncSelectedSkus removes and re-adds
     * entries per product.
     */
    private var soldOutSkuByProduct: HashMap<Long, Long> = HashMap()
    /**
     * Single-mode preset, compared against each skuId of the chosen style on load.
     */
    private var presetSkuId: Long = -1L
    /**
     * Size name of the last chosen SKU. It survives a style change even when the new style lacks
     * that size, so a later style that has it restores the choice.
     */
    private var selectedSkuName: String = ""

    fun setSource(source: Int) {
        this.source = source
    }

    /**
     * Does nothing outside set mode. It re-resolves per-product selections and rebuilds the
     * per-product recommendation text, and both steps recompute localized names through
     * localizeSize, which reads the current size country on every call.
     */
    fun refreshSizeSelection() {
        if (isSet) {
            syncSelectedSkus()
            applyRecommendMessages()
        }
    }

    fun setStagInfo(stagInfo: LinkedHashMap<String, String>) {
        this.stagInfo = stagInfo
    }

    fun setListInfo(
        index: Int,
        position: Int,
        listTitle: String,
        listSource: String
    ) {
        listIndex = index
        listPosition = position
        this.listTitle = listTitle
        this.listSource = listSource
    }

    /**
     * Appends to presetSkuIds rather than replacing it, so repeated calls accumulate entries. Each
     * string goes through toLong, so a non-numeric entry throws NumberFormatException.
     */
    fun setPresetSkuId(preferredSkuId: Long?, skuIdList: List<String>?) {
        presetSkuId = SafeValues.longOrZero(preferredSkuId)
        if (skuIdList != null) {
            for (it in skuIdList) {
                presetSkuIds.add(it.toLong())
            }
        }
    }

    fun setTrackingParams(params: String?) {
        trackingParams = SafeValues.nonNullString(params)
    }

    fun setPreferredStyleId(styleId: Long?) {
        preferredStyleId = styleId
    }

    /**
     * Returns the detail's own product list through a cast, not a copy, so changes made by the
     * caller reach the list every set-mode getter reads. Returns an empty list when no detail is
     * loaded.
     */
    fun getProductListSafe(): List<PdpListBean> {
        var list = ArrayList<PdpListBean>()
        val productList = productDetail?.productList
        if (productList != null) {
            list = productList as ArrayList<PdpListBean>
        }
        return list
    }

    /**
     * Copies the chosen combination's skc info entries into a new list. The result is empty when
     * there is no combination or it has no entries.
     */
    fun getSkcInfoList(): List<ProductSkcInfoListBean> {
        val list = ArrayList<ProductSkcInfoListBean>()
        selectedSkc?.productSkcInfoList?.let { raw ->
            for (info in raw) {
                list.add(info)
            }
        }
        return list
    }

    /**
     * Set-mode style id of the chosen combination; getSelectedStyleId below is its single-mode
     * counterpart.
     */
    fun getSelectedSkcStyleId(): Long = SafeValues.longOrZero(selectedSkc?.styleId)

    fun getSelectedStyleId(): Long = SafeValues.longOrZero(selectedStyle?.styleId)

    fun getSelectedSkuId(): Long = SafeValues.longOrZero(selectedSku?.skuId)

    fun getSelectedSkuStyleName(): String = SafeValues.nonNullString(selectedSku?.skuStyleName)

    fun getSelectedSku(): SkuInfoBeanV2? = selectedSku

    /**
     * Localized size name of the selected SKU. When there is no SKU, or its name localizes to
     * empty, it falls back to the translated generic size label.
     */
    fun getSizeLabel(): String {
        val skuStyleName = SafeValues.nonNullString(selectedSku?.skuStyleName)
        var sizeName = localizeSize(skuStyleName, null)
        if (sizeName.isEmpty()) {
            sizeName = TranslationManager.getTranslationByKey("static.common.size", 2131953347)
        }
        return sizeName
    }

    /**
     * Set mode walks productList in order and joins the chosen skuId of each product that has a
     * selection with "@". For example, selections 101 and 202 for the first two products give
     * "101@202". Single mode returns the selected skuId as text.
     */
    fun getSkuIdString(): String {
        if (isSet) {
            var skuIdString = ""
            val products = productDetail?.productList
            if (products != null) {
                products.forEachIndexed { index, bean ->
                    if (selectedSkuByProduct.containsKey(SafeValues.longOrZero(bean.productId))) {
                        val selectedId = selectedSkuByProduct[SafeValues.longOrZero(bean.productId)]
                        // The product at index 0 starts the string; every later product is
                        // appended after an "@".
                        skuIdString = if (index == 0) {
                            SafeValues.longOrZero(selectedId).toString()
                        } else {
                            "$skuIdString@$selectedId"
                        }
                    }
                }
            }
            return skuIdString
        }
        return SafeValues.longOrZero(selectedSku?.skuId).toString()
    }

    /**
     * Same "@" join as getSkuIdString, but each product's skuCode is found by scanning every
     * style's skuInfo for the chosen skuId.
     */
    fun getSkuCode(): String {
        if (isSet) {
            var skuCode = ""
            val products = productDetail?.productList
            if (products != null) {
                products.forEachIndexed { index, bean ->
                    if (selectedSkuByProduct.containsKey(SafeValues.longOrZero(bean.productId))) {
                        val skuId = selectedSkuByProduct[SafeValues.longOrZero(bean.productId)]
                        bean.productStyle?.forEach { style ->
                            style.skuInfo?.forEach sku@{ sku ->
                                if (SafeValues.longOrZero(sku.skuId) == SafeValues.longOrZero(skuId)) {
                                    skuCode = if (index == 0) {
                                        SafeValues.nonNullString(sku.skuCode)
                                    } else {
                                        "$skuCode@${SafeValues.nonNullString(sku.skuCode)}"
                                    }
                                    // Labelled return only ends this lambda call, acting as
                                    // continue, so the scan still runs through the remaining SKUs
                                    // and styles.
                                    return@sku
                                }
                            }
                        }
                    }
                }
            }
            return skuCode
        }
        return SafeValues.nonNullString(selectedSku?.skuCode)
    }

    /**
     * Single mode returns the top-level code. Set mode joins each recommendList entry's code with
     * "&"; for example, codes "M" and "L" give "M&L", and a missing list gives "".
     */
    fun getRecommendSizeCode(): String {
        if (!isSet) {
            return SafeValues.nonNullString(recommendSize?.recommendSizeCode)
        }
        var result = ""
        val recommendList = recommendSize?.recommendList
        if (recommendList != null) {
            for (i in recommendList.indices) {
                result = if (i == 0) {
                    SafeValues.nonNullString(recommendList[i].recommendSizeCode)
                } else {
                    "$result&${SafeValues.nonNullString(recommendList[i].recommendSizeCode)}"
                }
            }
        }
        return result
    }

    /**
     * Reads selectedSkcIds, so the value is the style id chosen at that set position. An index
     * outside 0..size-1 gives 0.
     */
    fun getProductIdAt(index: Int): Long {
        return if (index >= 0 && index <= selectedSkcIds.size - 1) SafeValues.longOrZero(selectedSkcIds[index]) else 0L
    }

    fun isSetMode(): Boolean = isSet

    /**
     * Set mode always returns false, whatever the detail's flag says.
     */
    fun isSizeSubscribeVisible(): Boolean {
        if (!isSet) {
            return SafeValues.booleanOrFalse(productDetail?.isShowSizeSubscribe)
        }
        return false
    }

    /**
     * Returns true when no SKU is selected or its size is empty. With a size, it returns true only
     * when the cart already holds other sizes of this product but not this one. For example, cart
     * sizes ["S"] and selected "M" give true, while an empty cart gives false.
     */
    fun needsSizeSelection(): Boolean {
        val sku = selectedSku
        if (sku != null) {
            val size = sku.size
            if (!size.isNullOrEmpty()) {
                val skuNames = getCartSkuStyleNames()
                if (skuNames.isNotEmpty() && !skuNames.contains(SafeValues.nonNullString(selectedSku?.size))) {
                    return true
                }
                return false
            }
        }
        return true
    }

    /**
     * Set mode always reports false, so one-size handling applies only to single products.
     */
    fun isOneSize(): Boolean {
        return if (!isSet) {
            SafeValues.booleanOrFalse(productDetail?.oneSizeFlag)
        } else {
            false
        }
    }

    fun isShowCartPopup(): Boolean {
        return SafeValues.booleanOrFalse(recommendSize?.isShowCartPopup)
    }

    fun getProductName(): String {
        return SafeValues.nonNullString(productDetail?.productName)
    }

    fun getCategoryId(): Int {
        return SafeValues.intOrZero(productDetail?.productCategoryId)
    }

    fun getSpuCode(): String {
        return SafeValues.nonNullString(productDetail?.spuCode)
    }

    fun getProductId(): Long {
        return SafeValues.longOrZero(productDetail?.productId)
    }

    fun getPrintDesc(): String {
        return SafeValues.nonNullString(productDetail?.printDesc)
    }

    fun getSizeType(): Int {
        return SafeValues.intOrZero(productDetail?.sizeType)
    }

    /**
     * Set mode builds text only when every product has a selection and none is sold out. It uses
     * the first selected SKU, in product order, that has any pre-order field, and the return
     * inside the forEach leaves the whole method.
     */
    fun getPreOrderText(): CharSequence {
        if (isSet) {
            if (isAllProductsSelected() && !hasSelectedSkus()) {
                productDetail?.productList?.forEach { product ->
                    if (selectedSkuByProduct.containsKey(SafeValues.longOrZero(product.productId))) {
                        val skuId = selectedSkuByProduct[SafeValues.longOrZero(product.productId)]
                        product.productStyle?.forEach { style ->
                            style.skuInfo?.forEach sku@{ sku ->
                                if (SafeValues.longOrZero(sku.skuId) == SafeValues.longOrZero(skuId)) {
                                    var preOrderText = RichTextBuilder.create("")
                                    // The title and detail are always appended once any field is
                                    // present. The time is appended and bolded only when it is
                                    // non-empty.
                                    if (!sku.preOrderInfoTitle.isNullOrEmpty() ||
                                        !sku.preOrderInfoDetail.isNullOrEmpty() ||
                                        !sku.preOrderTime.isNullOrEmpty()) {
                                        preOrderText = preOrderText.append(sku.preOrderInfoTitle)
                                            .append(" ")
                                            .append(sku.preOrderInfoDetail)
                                        if (!sku.preOrderTime.isNullOrEmpty()) {
                                            preOrderText = preOrderText.append(" ")
                                                .append(sku.preOrderTime)
                                                .bold()
                                        }
                                        return preOrderText.create()
                                    }
                                    // A matching SKU with no pre-order fields only ends this
                                    // lambda, and the search moves on to the next product.
                                    return@sku
                                }
                            }
                        }
                    }
                }
            }
            return ""
        }
        // Single-mode version of the same rule, read from selectedSku.
        if (!selectedSku?.preOrderInfoTitle.isNullOrEmpty() ||
            !selectedSku?.preOrderInfoDetail.isNullOrEmpty() ||
            !selectedSku?.preOrderTime.isNullOrEmpty()) {
            val builder = RichTextBuilder.create("")
            builder.append(SafeValues.nonNullString(selectedSku?.preOrderInfoTitle))
                .append(" ")
                .append(SafeValues.nonNullString(selectedSku?.preOrderInfoDetail))
            if (!selectedSku?.preOrderTime.isNullOrEmpty()) {
                builder.append(" ")
                    .append(SafeValues.nonNullString(selectedSku?.preOrderTime))
                    .bold()
            }
            return builder.create()
        }
        return ""
    }

    /**
     * Follows productList order and skips products without a choice, so the list can be shorter
     * than the number of products.
     */
    fun getSelectedSkuIds(): List<Long> {
        val skuIds = ArrayList<Long>()
        val products = productDetail?.productList
        if (products != null) {
            for (bean in products) {
                if (selectedSkuByProduct.containsKey(SafeValues.longOrZero(bean.productId))) {
                    skuIds.add(SafeValues.longOrZero(selectedSkuByProduct[SafeValues.longOrZero(bean.productId)]))
                }
            }
        }
        return skuIds
    }

    /**
     * False when no detail or no list is loaded. Otherwise it compares counts only, so it is true
     * when the selection map has as many entries as the list.
     */
    fun isAllProductsSelected(): Boolean {
        val products = productDetail?.productList
        return products != null && selectedSkuByProduct.size == products.size
    }

    // 已选中的 SKU 中是否有售罄的
    fun hasSelectedSkus(): Boolean {
        return soldOutSkuByProduct.size != 0
    }

    /**
     * Set mode needs every product selected and none sold out. If any selected SKU has empty
     * fast-ship content, the early return makes the whole result "". Otherwise the last product's
     * content wins; for example, "X" then "Y" gives "Y", while "X" then "" gives "".
     */
    fun getFastShipContent(): String {
        if (isSet) {
            var fastShipContent = ""
            if (isAllProductsSelected() && !hasSelectedSkus()) {
                productDetail?.productList?.forEach { product ->
                    if (selectedSkuByProduct.containsKey(SafeValues.longOrZero(product.productId))) {
                        val skuId = selectedSkuByProduct[SafeValues.longOrZero(product.productId)]
                        product.productStyle?.forEach { style ->
                            style.skuInfo?.forEach { sku ->
                                if (SafeValues.longOrZero(sku.skuId) == SafeValues.longOrZero(skuId)) {
                                    if (SafeValues.nonNullString(sku.fastShipContent).isEmpty()) {
                                        // A non-local return: it exits getFastShipContent itself,
                                        // not just the lambda.
                                        return ""
                                    }
                                    fastShipContent = SafeValues.nonNullString(sku.fastShipContent)
                                }
                            }
                        }
                    }
                }
            }
            return fastShipContent
        }
        return SafeValues.nonNullString(selectedSku?.fastShipContent)
    }

    /**
     * Unlike getFastShipContent, there is no early exit and no sold-out check: the last matched
     * SKU's popup, even an empty one, overwrites earlier ones, and the value is returned only when
     * every product has a selection.
     */
    fun getFastShipPopup(): String {
        if (isSet) {
            var fastShipPopup = ""
            productDetail?.productList?.forEach { product ->
                if (selectedSkuByProduct.containsKey(SafeValues.longOrZero(product.productId))) {
                    val skuId = selectedSkuByProduct[SafeValues.longOrZero(product.productId)]
                    product.productStyle?.forEach { style ->
                        style.skuInfo?.forEach { sku ->
                            if (SafeValues.longOrZero(sku.skuId) == SafeValues.longOrZero(skuId)) {
                                fastShipPopup = SafeValues.nonNullString(sku.fastShipPopup)
                            }
                        }
                    }
                }
            }
            return if (isAllProductsSelected()) fastShipPopup else ""
        }
        return SafeValues.nonNullString(selectedSku?.fastShipPopup)
    }

    /**
     * Only the exact value 1 counts as sold out; null and any other number count as available.
     */
    fun isSoldOut(): Boolean {
        return SafeValues.intOrZero(selectedSku?.soldOut) == 1
    }

    /**
     * Each price getter reads the combination in set mode and the style in single mode, so the
     * values change with updateSelectedSkc or setSelectedStyle respectively.
     */
    fun getSalePrice(): String {
        return if (isSet) {
            SafeValues.nonNullString(selectedSkc?.salePrice)
        } else {
            SafeValues.nonNullString(selectedStyle?.salePrice)
        }
    }

    fun getSalePriceWithoutCurrency(): String {
        return if (isSet) {
            SafeValues.nonNullString(selectedSkc?.salePriceWithOutCurrency)
        } else {
            SafeValues.nonNullString(selectedStyle?.salePriceWithOutCurrency)
        }
    }

    fun getOriginalPrice(): String {
        return if (isSet) {
            SafeValues.nonNullString(selectedSkc?.originalPrice)
        } else {
            SafeValues.nonNullString(selectedStyle?.originalPrice)
        }
    }

    /**
     * Single mode has no save message and always returns "".
     */
    fun getSavePriceMessage(): String {
        if (isSet) {
            return SafeValues.nonNullString(selectedSkc?.savePriceMessage)
        }
        return ""
    }

    fun getTaxIncludedInfo(): String? {
        return productDetail?.taxIncludedInfo
    }

    fun getLowPriceMessage(): String? {
        return selectedStyle?.lowPriceMessage
    }

    fun getSelectedStyle(): ProductStyleBeanV2? = selectedStyle

    /**
     * With no style chosen it returns the translated colour label. Otherwise it returns the text
     * after the colon in styleTitle, so "Color:Red" gives "Red" and a title with no colon gives
     * "".
     */
    fun getStyleTitle(): String {
        val style = selectedStyle
        if (style == null) {
            return TranslationManager.getTranslationByKey("static.common.color", 2131951952)
        }
        return getTextAfterColon(SafeValues.nonNullString(style.styleTitle))
    }

    // 取冒号后的部分，没有则返回空串
    private fun getTextAfterColon(text: String): String {
        if (text.isEmpty() || !text.contains(":")) {
            return ""
        }
        // Splits on every colon and keeps only the second piece, so "a:b:c" gives "b" and "a:"
        // gives "".
        val parts = text.split(":").toTypedArray()
        return if (parts.size >= 2 && parts[1].isNotEmpty()) parts[1] else ""
    }

    fun getLeftUpTagImgUrl(): String {
        if (isSet) {
            return SafeValues.nonNullString(selectedSkc?.leftUpTagImgUrl)
        }
        return SafeValues.nonNullString(selectedStyle?.leftUpTagImgUrl)
    }

    fun getLeftUpTag(): String {
        if (isSet) {
            return SafeValues.nonNullString(selectedSkc?.leftUpTag)
        }
        return SafeValues.nonNullString(selectedStyle?.leftUpTag)
    }

    /**
     * Set mode takes the tip of the last selected product whose tip is non-empty. Single mode
     * reads the detail's own tip.
     */
    fun getPreOrderTip(): String {
        if (isSet) {
            var preOrderTip = ""
            productDetail?.productList?.forEach { product ->
                if (selectedSkuByProduct.containsKey(SafeValues.longOrZero(product.productId))) {
                    if (!product.preOrderTip.isNullOrEmpty()) {
                        preOrderTip = SafeValues.nonNullString(product.preOrderTip)
                    }
                }
            }
            return preOrderTip
        }
        return SafeValues.nonNullString(productDetail?.preOrderTip)
    }

    /**
     * Pairs each raw size with its localized name and a false flag. An empty or missing sizeList
     * gives an empty list.
     */
    fun getSizeSubscribeList(): List<SimpleSizeSubscribeBean> {
        val list = ArrayList<SimpleSizeSubscribeBean>()
        val productDetail = productDetail
        if (productDetail != null && !productDetail.sizeList.isNullOrEmpty()) {
            val sizeList = productDetail.sizeList
            if (sizeList != null) {
                for (value in sizeList) {
                    list.add(
                        SimpleSizeSubscribeBean(
                            value,
                            localizeSize(value, null),
                            false
                        )
                    )
                }
            }
        }
        return list
    }

    /**
     * Picks one of two translated help texts, depending only on modelFlag.
     */
    fun getSizingHelpText(): String {
        return if (SafeValues.booleanOrFalse(productDetail?.modelFlag)) {
            TranslationManager.getTranslationByKey("detail.sizingHelp.withModel", 2131953350)
        } else {
            TranslationManager.getTranslationByKey("detail.sizingHelp.noModel", 2131953349)
        }
    }

    fun getSizingConversionSubtitle(): String {
        return SafeValues.nonNullString(productDetail?.sizingConversionSubtitle)
    }

    /**
     * Only the first BNPL entry is used; null or empty lists give null.
     */
    fun getBnplInfo(): BnplListBeanV2? {
        val bnplCollection = productDetail?.bnplList
        return if (bnplCollection.isNullOrEmpty()) null else bnplCollection[0]
    }

    /**
     * Only the first point entry is used, with null for a missing or empty list.
     */
    fun getPointList(): ProductPointListBeanV2? {
        val productPointList = productDetail?.productPointList
        return if (productPointList.isNullOrEmpty()) null else productPointList[0]
    }

    /**
     * Set mode copies the detail's tags. Single mode lists the style's tags first and then the
     * SKU's, so both can show at once.
     */
    fun getTags(): List<TagBeanV2> {
        val tags = ArrayList<TagBeanV2>()
        if (isSet) {
            val productDetail = productDetail
            if (productDetail != null && !productDetail.tagsList.isNullOrEmpty()) {
                tags.addAll(productDetail.tagsList as ArrayList<TagBeanV2>)
            }
        } else {
            val styleTags = selectedStyle?.tagsList
            if (!styleTags.isNullOrEmpty()) {
                tags.addAll(selectedStyle?.tagsList as ArrayList<TagBeanV2>)
            }
            val skuTags = selectedSku?.tagsList
            if (!skuTags.isNullOrEmpty()) {
                tags.addAll(selectedSku?.tagsList as ArrayList<TagBeanV2>)
            }
        }
        return tags
    }

    fun getCountrySizeUnit(): ProductCountrySizeUnitBeanV2? {
        return productDetail?.productCountrySizeUnit
    }

    fun getSizeGuideUrl(): String {
        return SafeValues.nonNullString(productDetail?.sizeGuideUrl)
    }

    fun getCountrySizeList(): List<ProductCountrySizeBean>? {
        return productDetail?.productCountrySizeList
    }

    fun getSkuSizeMap(): SkuSizeV2MapV2? {
        return selectedSku?.skuSizeV2Map
    }

    /**
     * The default size-system tab is built first, then one tab per country size entry. The entry
     * matching the current size country is inserted at index 0, so the saved choice leads and the
     * default tab moves to second. Each getSizeCountry call reads settings again and may write to
     * them.
     */
    fun getSizeTabs(): List<TabSizeBeanV2> {
        val tabs = ArrayList<TabSizeBeanV2>()
        val defaultTab = TabSizeBeanV2()
        defaultTab.content = "Cider"
        defaultTab.showContent = TranslationManager.getTranslationByKey("detail.sizeSwitch.ciderSize", 2131951935)
        // Selected only when the current size country is the fixed default code itself.
        defaultTab.isSelected = "Cider" == getSizeCountry()
        tabs.add(defaultTab)
        val countrySize = getSizeCountry()
        val countrySizeList = productDetail?.productCountrySizeList
        if (countrySizeList != null) {
            for (sz in countrySizeList) {
                val tab = TabSizeBeanV2()
                tab.content = sz.unionCode
                // Label is the union code followed by the translated word for size.
                tab.showContent = "${sz.unionCode} ${TranslationManager.getTranslationByKey("static.common.size", 2131953347)}"
                tab.isSelected = sz.unionCode == getSizeCountry()
                if (countrySize.isNotEmpty() && countrySize == sz.unionCode) {
                    tabs.add(0, tab)
                } else {
                    tabs.add(tab)
                }
            }
        }
        return tabs
    }

    /**
     * A saved user choice wins. An empty saved choice falls back to the union code derived from
     * the manual country code, which is the fixed default code when no mapping matches.
     */
    fun getSizeCountry(): String {
        val countrySize = MMKVSettingHelper.getInstance().userSelectCountrySize
        val countryCode = MMKVSettingHelper.getInstance().manualCountryCode
        val autoCode = getCountryUnion(countryCode)
        val rightSize = MMKVSettingHelper.getInstance().userRightSelectCountrySize
        // A getter with a side effect: when no right-side size is stored and the derived code is
        // not the default, the derived code is saved, and getDefaultCountryLabel returns it from
        // then on.
        if ((rightSize == null || rightSize.isEmpty()) && "Cider" != autoCode) {
            MMKVSettingHelper.getInstance().setUserRightSelectCountrySize(autoCode)
        }
        return if (countrySize == "") autoCode else countrySize
    }

    /**
     * Scans every size entry, and the last entry whose countryCodeList contains the code and has a
     * non-empty unionCode wins. For example, an entry listing "FR" under union code "EU" maps "FR"
     * to "EU". No detail, or an empty code, keeps the default.
     */
    private fun getCountryUnion(countryCode: String): String {
        var unionCode = "Cider"
        val npDetail = productDetail
        if (npDetail != null && countryCode != "") {
            val sizeList = npDetail.productCountrySizeList
            if (sizeList != null) {
                for (item in sizeList) {
                    val codeList = item.countryCodeList
                    if (!codeList.isNullOrEmpty() && codeList.contains(countryCode)) {
                        val code = item.unionCode
                        if (!code.isNullOrEmpty()) {
                            unionCode = SafeValues.nonNullString(item.unionCode)
                        }
                    }
                }
            }
        }
        return unionCode
    }

    /**
     * A stored right-side size wins. Otherwise the size country is used, with an empty or default
     * code replaced by the translated international-size label. The fallback path can itself store
     * a value through getSizeCountry, changing what the next call returns.
     */
    fun getDefaultCountryLabel(): String {
        val usUniq = MMKVSettingHelper.getInstance().userRightSelectCountrySize
        if (!usUniq.isNullOrEmpty()) {
            return usUniq
        }
        var countryLabel = getSizeCountry()
        if (countryLabel.isEmpty() || "Cider" == countryLabel) {
            countryLabel = TranslationManager.getTranslationByKey("detail.sizeSwitch.internationalSize", 2131952230)
        }
        return countryLabel
    }

    fun getNoRecommendedMessage(): String? {
        return recommendSize?.noRecommendedMessage
    }

    /**
     * Chooses between the selected SKU's CM and INCH lists. A saved unit "1" means CM. A saved
     * unit "2", or a store country in the product's inch list, means INCH. Anything else means CM.
     * If the chosen list is empty the result is empty; there is no fallback to the other unit.
     */
    fun getSizeUnitList(): List<KeyValueBeanV2> {
        var sizeUnitList = ArrayList<KeyValueBeanV2>()
        val inchList = ArrayList<String>()
        val inchRaw = getCountrySizeUnit()?.inch
        if (inchRaw != null) {
            for (unit in inchRaw) {
                inchList.add(unit)
            }
        }
        val countryCode = MMKVSettingHelper.getInstance().countryCode
        val skuSizeMap = getSkuSizeMap()
        val user = MMKVSettingHelper.getInstance().userSelectSizeUnit
        if ("1" == user) {
            if (!skuSizeMap?.CM.isNullOrEmpty()) {
                sizeUnitList = skuSizeMap?.CM as ArrayList<KeyValueBeanV2>
            }
        } else if ("2" == user || (!countryCode.isNullOrEmpty() && inchList.contains(countryCode))) {
            if (!skuSizeMap?.INCH.isNullOrEmpty()) {
                sizeUnitList = skuSizeMap?.INCH as ArrayList<KeyValueBeanV2>
            }
        } else if (!skuSizeMap?.CM.isNullOrEmpty()) {
            sizeUnitList = skuSizeMap?.CM as ArrayList<KeyValueBeanV2>
        }
        return sizeUnitList
    }

    fun getProductSizeType(): Int = SafeValues.intOrZero(productDetail?.sizeType)

    /**
     * Single-mode size list: the chosen style's SKUs first, as itemType 1, then one synthetic
     * entry per same-combination product, as itemType 2.
     */
    fun buildSkuList(): List<SkuInfoBeanV2> {
        val skuList = ArrayList<SkuInfoBeanV2>()
        val styleSkus = selectedStyle?.skuInfo
        if (styleSkus != null) {
            for (sku in styleSkus) {
                // Writes into the SKU objects themselves, so the style's own skuInfo entries carry
                // these values afterwards.
                sku.itemType = 1
                sku.internationalSkuStyleName = localizeSize(SafeValues.nonNullString(sku.skuStyleName), null)
                skuList.add(sku)
            }
        }
        val combinations = productDetail?.productSameCombinationList
        if (combinations != null) {
            for (combination in combinations) {
                val title = buildCombinationTitle(
                    SafeValues.nonNullString(combination.combinationTitle),
                    SafeValues.nonNullString(combination.titlePrefix),
                    combination.skipScope,
                    null
                )
                val originTitle = SafeValues.nonNullString(combination.combinationTitle)
                // Synthetic entry built from the combination. Its display name comes from
                // buildCombinationTitle, and its skuStyleName keeps the raw combination title.
                skuList.add(
                    SkuInfoBeanV2(
                        combinationTitle = combination.combinationTitle,
                        internationalSkuStyleName = title,
                        isFromCombinationBean = true,
                        skuStyleName = originTitle,
                        titlePrefix = combination.titlePrefix,
                        productId = combination.productId,
                        productType = combination.productType,
                        skipScope = combination.skipScope,
                        canJump = SafeValues.booleanOrFalse(combination.canJump),
                        subscribeSizeList = combination.subscribeSizeList,
                        itemType = 2
                    )
                )
            }
        }
        return skuList
    }

    /**
     * Returns the detail's own style list through a cast rather than a copy. With no styles it
     * returns a new empty list.
     */
    fun getStyleList(): List<ProductStyleBeanV2> {
        var styleList = ArrayList<ProductStyleBeanV2>()
        val productStyle = productDetail?.productStyle
        if (!productStyle.isNullOrEmpty()) {
            styleList = productDetail?.productStyle as ArrayList<ProductStyleBeanV2>
        }
        return styleList
    }

    /**
     * Keeps only media whose type is exactly "IMAGE" and whose URL is non-empty. The source is the
     * combination in set mode and the style in single mode.
     */
    fun getMediaUrls(): List<String> {
        val urls = ArrayList<String>()
        var media: List<ProductMediaBeanV2> = ArrayList()
        if (isSet) {
            if (!selectedSkc?.productMedia.isNullOrEmpty()) {
                media = selectedSkc?.productMedia as ArrayList<ProductMediaBeanV2>
            }
        } else {
            if (!selectedStyle?.productMedia.isNullOrEmpty()) {
                media = selectedStyle?.productMedia as ArrayList<ProductMediaBeanV2>
            }
        }
        for (item in media) {
            if ("IMAGE" == item.type && !item.imgUrl.isNullOrEmpty()) {
                urls.add(SafeValues.nonNullString(item.imgUrl))
            }
        }
        return urls
    }

    /**
     * Hidden when the detail explicitly turns the tag off (null does not), when isShow is not
     * true, when the message is empty, or when building the text produces nothing.
     */
    fun isRecommendShown(): Boolean {
        if (productDetail?.sizeRecommendTag == false) {
            return false
        }
        if (!SafeValues.booleanOrFalse(recommendSize?.isShow)) {
            return false
        }
        val recommendMessage = recommendSize?.recommendMessage
        if (recommendMessage.isNullOrEmpty()) {
            return false
        }
        return buildRecommendText().isNotEmpty()
    }

    fun getRecommendBgType(): Int {
        return SafeValues.intOrZero(recommendSize?.recommendMessageBgType)
    }

    /**
     * Copies the top-level recommendation into a RecommendSizeListBean so single mode can share
     * buildRecommendMessage with the per-product entries. The null product makes localizeSize use
     * the detail's internationalSizes.
     */
    fun buildRecommendText(): CharSequence {
        val sizeCurrent = localizeSize(SafeValues.nonNullString(selectedSku?.skuStyleName), null)
        val recommendTemp = RecommendSizeListBean(
            productId = recommendSize?.productId,
            recommendSizes = recommendSize?.recommendSizes,
            isShowRecommendSizePopover = recommendSize?.isShowRecommendSizePopover,
            recommendSizeCode = recommendSize?.recommendSizeCode,
            recommendMessage = recommendSize?.recommendMessage,
            recommendStatusDesc = recommendSize?.recommendStatusDesc,
            boldWords = recommendSize?.boldWords,
            recommendMessageBgType = SafeValues.intOrZero(recommendSize?.recommendMessageBgType),
            isShowCartPopup = SafeValues.booleanOrFalse(recommendSize?.isShowCartPopup),
            sizeMessages = recommendSize?.sizeMessages
        )
        return buildRecommendMessage(recommendTemp, sizeCurrent, null)
    }

    // 按当前尺码选出推荐文案，并把 {{param}} 占位符替换成加粗的词
    private fun buildRecommendMessage(recommend: RecommendSizeListBean?, sizeCurrent: String, product: PdpListBean?): CharSequence {
        // Starts from the general message; the loop below swaps in a size-specific message and its
        // bold words.
        var message = SafeValues.nonNullString(recommend?.recommendMessage)
        var boldWords = recommend?.boldWords
        val sizeMessages = recommend?.sizeMessages
        if (!sizeMessages.isNullOrEmpty()) {
            for (i in sizeMessages.indices) {
                val sizeMessage = sizeMessages[i]
                // Both sides are localized, so the match works whatever size country is active.
                // When several size messages match, the last one wins.
                if (sizeCurrent == localizeSize(SafeValues.nonNullString(sizeMessage?.size), product)) {
                    message = SafeValues.nonNullString(sizeMessage?.recommendMessage)
                    boldWords = sizeMessage?.boldWords
                }
            }
        }
        val builder = SpannableFactory.newBuilder("")
        // Without bold words the message is returned as is, placeholders included.
        if (!boldWords.isNullOrEmpty()) {
            val boldSize = SafeValues.intOrZero(boldWords.size)
            val paramsMap = HashMap<String, String>()
            val messageTemp = if (message.isNotEmpty()) {
                var messageCurrent = message
                // Strips spaces just inside braces and repeats until none remain. For example, "{{
                // size }}" becomes "{{size}}" after two passes, so marks built from params below
                // can match.
                while (messageCurrent.contains("{{ ") || messageCurrent.contains(" }}")) {
                    messageCurrent = messageCurrent.replace("{{ ", "{{").replace(" }}", "}}")
                }
                messageCurrent
            } else {
                message
            }
            // Maps each placeholder mark to its first position in the message; params whose mark
            // does not appear are left out.
            val maps = LinkedHashMap<String, Int>()
            for (i in 0 until boldSize) {
                val words = boldWords[i]
                var value = SafeValues.nonNullString(words?.value)
                // Words flagged isSize are shown as localized size names, and an empty size value
                // becomes "".
                if (words != null && words.isSize == true) {
                    value = if (!words.value.isNullOrEmpty()) {
                        localizeSize(SafeValues.nonNullString(words.value), product)
                    } else {
                        ""
                    }
                }
                paramsMap[SafeValues.nonNullString(words?.param)] = value
                val mark = "{{${words?.param}}}"
                if (messageTemp.contains(mark)) {
                    maps[mark] = messageTemp.indexOf(mark)
                }
            }
            // The loop below needs marks in ascending position, because each substring starts
            // where the previous mark ended.
            val mapTemp = AppUtils.sortMapByValue(maps)
            var startIndex = 0
            for (map in mapTemp) {
                val mark = map.key
                val startIndexR = map.value
                // Plain text between the end of the previous mark and this one. Only the first
                // occurrence of each mark is replaced; a repeated mark stays literal in later
                // text.
                val noMark = messageTemp.substring(startIndex, startIndexR)
                builder.setText(noMark).apply()
                val value = paramsMap[mark.replace("{{", "").replace("}}", "")]
                // An empty value drops the placeholder, leaving only the surrounding text. For
                // example, "Try {{a}} or {{b}}" with a = "M" and b = "L" gives "Try ", bold "M", "
                // or ", bold "L".
                if (!value.isNullOrEmpty()) {
                    builder.setText(SafeValues.nonNullString(value)).bold().apply()
                }
                startIndex = startIndexR + mark.length
            }
            // Whatever follows the last mark, or the whole message when no mark was found.
            val goods = messageTemp.substring(startIndex)
            builder.setText(goods).apply()
            return builder.build()
        }
        return message
    }

    /**
     * For each set product it takes the last recommendList entry with the same productId and
     * attaches text built from that product's chosen size name. Products with the tag explicitly
     * off, or with no message, get null, which clears any earlier data.
     */
    fun applyRecommendMessages() {
        val productList = productDetail?.productList
        if (productList != null) {
            for (productPdp in productList) {
                var recommendCurrent: RecommendSizeListBean? = null
                val recommendList = recommendSize?.recommendList
                recommendList?.forEach { recommend ->
                    if (SafeValues.longOrZero(productPdp.productId) == SafeValues.longOrZero(recommend.productId)) {
                        recommendCurrent = recommend
                    }
                }
                // A null sizeRecommendTag counts as enabled; only an explicit false hides it.
                if (productPdp.sizeRecommendTag != false && !recommendCurrent?.recommendMessage.isNullOrEmpty()) {
                    val userSize = productPdp.userSelectedSize
                    val recommendText = buildRecommendMessage(recommendCurrent, localizeSize(SafeValues.nonNullString(userSize), productPdp), productPdp)
                    productPdp.recommendSizeData = ShowRecommendSizeData(
                        SafeValues.intOrZero(recommendCurrent?.recommendMessageBgType),
                        recommendText,
                        recommendCurrent?.recommendStatusDesc
                    )
                } else {
                    productPdp.recommendSizeData = null
                }
            }
        }
    }

    /**
     * Returns a copy, so callers can change it without touching recommendSize.
     */
    fun getRecommendSizeList(): List<String> {
        val sizes = ArrayList<String>()
        val recommendSizes = recommendSize?.recommendSizes
        if (!recommendSizes.isNullOrEmpty()) {
            sizes.addAll(recommendSizes)
        }
        return sizes
    }

    fun getRecommendStatusDesc(): String? {
        return recommendSize?.recommendStatusDesc
    }

    /**
     * Joins localized names with ", " and skips sizes that localize to empty. For example, ["S",
     * "M"] with no country mapping gives "S, M".
     */
    fun joinRecommendSizes(recommendSizes: List<String>): String {
        val builder = RichTextBuilder.create("")
        if (recommendSizes.isNotEmpty()) {
            for (i in recommendSizes.indices) {
                val sizeName = localizeSize(recommendSizes[i], null)
                if (sizeName.isNotEmpty()) {
                    if (i != 0) {
                        builder.append(", ").append(sizeName)
                    } else {
                        builder.append(sizeName)
                    }
                }
            }
        }
        return builder.create().toString()
    }

    /**
     * True when any recommended raw size equals a size name already in the cart for this product.
     * Raw names are compared, not localized ones, and an empty cart gives false.
     */
    fun hasMatchingSize(recommendSizes: List<String>): Boolean {
        if (recommendSizes.isNotEmpty()) {
            val skuNames = getCartSkuStyleNames()
            return if (skuNames.isNotEmpty()) {
                for (size in recommendSizes) {
                    if (skuNames.contains(size)) {
                        return true
                    }
                }
                false
            } else {
                false
            }
        }
        return false
    }

    /**
     * Only the first SKU is checked: true when its size contains "One Size" or the letter "F". An
     * empty or missing list gives false.
     */
    fun isOneSizeList(skuList: List<SkuInfoBeanV2>?): Boolean {
        var isOneSize = false
        if (!skuList.isNullOrEmpty()) {
            val size = skuList[0].size
            if (!size.isNullOrEmpty()) {
                isOneSize = SafeValues.nonNullString(skuList[0].size).contains("One Size") ||
                    SafeValues.nonNullString(skuList[0].size).contains("F")
            }
        }
        return isOneSize
    }

    /**
     * Keeps the chosen size across a style change. If the new style has a SKU with the same name
     * it becomes selected; otherwise selectedSku is cleared, but selectedSkuName is kept for later
     * style changes.
     */
    fun setSelectedStyle(style: ProductStyleBeanV2?) {
        selectedStyle = style
        var isSkuNameMatches = false
        style?.skuInfo?.forEach { sku ->
            if (selectedSkuName == SafeValues.nonNullString(sku.skuStyleName)) {
                setSelectedSku(sku)
                isSkuNameMatches = true
            }
        }
        if (!isSkuNameMatches) {
            selectedSku = null
        }
    }

    /**
     * Stores the size name as well, so setSelectedStyle can find the same size in another style. A
     * null SKU stores "".
     */
    fun setSelectedSku(sku: SkuInfoBeanV2?) {
        selectedSku = sku
        selectedSkuName = SafeValues.nonNullString(sku?.skuStyleName)
    }

    /**
     * For each product index, the style whose id equals selectedSkcIds[index] is flagged chosen
     * and its userSkuInfo rebuilt; every other style is flagged not chosen. The SKU is matched by
     * the product's userSelectedSize name first, and by the preset id only when no name is set.
     */
    fun syncSelectedSkus() {
        val productList = productDetail?.productList ?: return
        productList.forEachIndexed { index, product ->
            product.productStyle?.forEach { style ->
                if (SafeValues.longOrZero(style.styleId) != 0L &&
                    selectedSkcIds[index] == SafeValues.longOrZero(style.styleId)) {
                    style.userSelectedStyle = true
                    var preselectSize: Long = 0
                    val productId = SafeValues.longOrZero(product.productId)
                    // Clears the product's old choice first, so a style without a matching SKU
                    // leaves the product unselected and isAllProductsSelected false.
                    selectedSkuByProduct.remove(productId)
                    soldOutSkuByProduct.remove(productId)
                    // Presets apply only when there is one per product; otherwise preselectSize
                    // stays 0.
                    if (presetSkuIds.size == SafeValues.intOrZero(productDetail?.productList?.size)) {
                        preselectSize = presetSkuIds[index]
                    }
                    val styleSkus = ArrayList<SkuInfoBeanV2>()
                    style.skuInfo?.forEach { sku ->
                        if (!product.userSelectedSize.isNullOrEmpty()) {
                            if (sku.skuStyleName == product.userSelectedSize) {
                                selectedSkuByProduct[productId] = SafeValues.longOrZero(sku.skuId)
                                if (sku.soldOut == 1) {
                                    soldOutSkuByProduct[productId] = SafeValues.longOrZero(sku.skuId)
                                }
                            }
                        } else if (SafeValues.longOrZero(sku.skuId) == preselectSize) {
                            selectedSkuByProduct[productId] = SafeValues.longOrZero(sku.skuId)
                            if (sku.soldOut == 1) {
                                soldOutSkuByProduct[productId] = SafeValues.longOrZero(sku.skuId)
                            }
                            // Writing the name means later syncs take the name path, so the preset
                            // id is used only until a name exists.
                            product.userSelectedSize = SafeValues.nonNullString(sku.skuStyleName)
                        }
                        sku.itemType = 1
                        // Localized per product, because set mode reads internationalSizes from
                        // the product rather than the detail.
                        sku.internationalSkuStyleName = localizeSize(SafeValues.nonNullString(sku.skuStyleName), product)
                        styleSkus.add(sku)
                    }
                    // Every selected style of every product gets the same combination entries,
                    // titled with that product's localized sizes.
                    productDetail?.productSameCombinationList?.forEach { combination ->
                        val title = buildCombinationTitle(
                            SafeValues.nonNullString(combination.combinationTitle),
                            SafeValues.nonNullString(combination.titlePrefix),
                            combination.skipScope,
                            product
                        )
                        val originTitle = SafeValues.nonNullString(combination.combinationTitle)
                        styleSkus.add(
                            SkuInfoBeanV2(
                                combinationTitle = combination.combinationTitle,
                                internationalSkuStyleName = title,
                                isFromCombinationBean = true,
                                skuStyleName = originTitle,
                                titlePrefix = combination.titlePrefix,
                                productId = combination.productId,
                                productType = combination.productType,
                                skipScope = combination.skipScope,
                                canJump = SafeValues.booleanOrFalse(combination.canJump),
                                subscribeSizeList = combination.subscribeSizeList,
                                itemType = 2
                            )
                        )
                    }
                    style.userSkuInfo = styleSkus
                } else {
                    style.userSelectedStyle = false
                }
            }
        }
    }

    /**
     * Stores the style for one position, then joins all positions with "@", for example [11, 22]
     * to "11@22", and looks that key up in skcIdByKey. When no combination has that key,
     * selectedSkc keeps its previous value. The index must already exist in selectedSkcIds.
     */
    fun updateSelectedSkc(index: Int?, styleId: Long?) {
        selectedSkcIds[SafeValues.intOrZero(index)] = SafeValues.longOrZero(styleId)
        var skcIdKey = ""
        for (it in selectedSkcIds) {
            skcIdKey = if (skcIdKey.isEmpty()) it.toString() else "$skcIdKey@$it"
        }
        if (skcIdKey.isNotEmpty()) {
            val styleIdCurrent = skcIdByKey[skcIdKey]
            productDetail?.skcList?.forEach { skc ->
                if (styleIdCurrent != null && styleIdCurrent == SafeValues.longOrZero(skc.styleId)) {
                    selectedSkc = skc
                }
            }
        }
        syncSelectedSkus()
    }

    /**
     * Set mode rebuilds per-product texts right away, but only once a detail is loaded; single
     * mode reads recommendSize on demand.
     */
    fun setRecommendSize(recommend: ProductRecommendSizeBeanV2?) {
        recommendSize = recommend
        if (productDetail != null && isSet) {
            applyRecommendMessages()
        }
    }

    /**
     * applyProductDetail runs before postData, so observers already find selections and mode in
     * place when notified. It also starts the recommendation request.
     */
    fun fetchProductDetail(productId: Long, selectedSkcIds: String?, lowestPrice: Long) {
        NetworkManagerKt.getProductDetailV2(
            productId,
            SafeValues.nonNullString(selectedSkcIds),
            lowestPrice,
            lifecycleOwner,
            object : CiderObserver<ProductDetailBeanV2>() {
                override fun onNext(data: ProductDetailBeanV2) {
                    applyProductDetail(data)
                    productDetailLiveData.postData(data)
                }

                override fun onCustomError(resultException: ResultException) {
                    productDetailLiveData.postError(resultException)
                }
            }
        )
    }

    /**
     * State is stored before posting, so observers reading the getters on notification see the new
     * data.
     */
    fun fetchRecommendSize(productId: Long, selectedSize: String?) {
        ApiRequests.getInstance().getRecommendSize(productId, selectedSize, lifecycleOwner, object : CiderObserver<ProductRecommendSizeBeanV2>() {
            override fun onNext(data: ProductRecommendSizeBeanV2) {
                setRecommendSize(data)
                recommendSizeLiveData.postData(data)
            }

            override fun onCustomError(resultException: ResultException) {
                recommendSizeLiveData.postError(resultException)
            }
        })
    }

    /**
     * Writes the product's chosen name and SKU, then syncSelectedSkus re-resolves that product
     * from the name within its current style, so the entry is recomputed from userSize. A false
     * soldOut does not remove an entry here; the sync clears it.
     */
    fun updateSkuSelection(productId: Long?, index: Int?, skuId: Long?, userSize: String?, soldOut: Boolean?) {
        val selectProduct = productDetail?.productList?.get(SafeValues.intOrZero(index))
        selectProduct?.userSelectedSize = userSize
        selectedSkuByProduct[SafeValues.longOrZero(productId)] = SafeValues.longOrZero(skuId)
        if (SafeValues.booleanOrFalse(soldOut)) {
            soldOutSkuByProduct[SafeValues.longOrZero(productId)] = SafeValues.longOrZero(skuId)
        }
        syncSelectedSkus()
    }

    /**
     * Forwards every argument unchanged. Success goes through handleAddCartResult; an error is
     * posted and its message shown as a toast.
     */
    fun addCartSingle(
        skuId: Long?,
        params: String?,
        lowestPrice: Int?,
        originInfo: String?,
        source: String?,
        fastShipEnabled: String?,
        isFastShipSku: String?,
        stagParam: String?,
        storageCode: String?,
        cartType: String?,
        type: String?,
        hasFirm: String?,
        searchBoxSpu: String?,
        searchBoxSku: String?,
        recommendedUserSize: String?,
        recommendedReason: String?,
        sortTags: String?,
        machPastWord: String?,
        position: String?,
        index2: String?,
        sourceType: String?,
        returnSizeCode: String?,
        scmParams: String?
    ) {
        ApiRequests.getInstance().addToCart(
            skuId,
            params,
            lowestPrice,
            originInfo,
            source,
            fastShipEnabled,
            isFastShipSku,
            stagParam,
            storageCode,
            cartType,
            type,
            hasFirm,
            searchBoxSpu,
            searchBoxSku,
            recommendedUserSize,
            recommendedReason,
            sortTags,
            machPastWord,
            position,
            index2,
            sourceType,
            returnSizeCode,
            scmParams,
            lifecycleOwner,
            object : CiderObserver<AddCartResult>() {
                override fun onNext(addCartResult: AddCartResult) {
                    handleAddCartResult(addCartResult)
                }

                override fun onCustomError(resultException: ResultException) {
                    addCartLiveData.postError(resultException)
                    ToastUtils.showShortToast(resultException.msg)
                }
            }
        )
    }

    /**
     * Set counterpart of addCartSingle. It takes the set productId and the list of per-product
     * SKUs, and on error it only posts, without a toast.
     */
    fun addCartSet(
        productId: Long?,
        skuIdList: List<Long>?,
        params: String?,
        lowestPrice: Int?,
        originInfo: String?,
        source: String?,
        fastShipEnabled: String?,
        isFastShipSku: String?,
        stagParam: String?,
        storageCode: String?,
        cartType: String?,
        type: String?,
        hasFirm: String?,
        searchBoxSpu: String?,
        searchBoxSku: String?,
        recommendedUserSize: String?,
        recommendedReason: String?,
        sortTags: String?,
        machPastWord: String?,
        position: String?,
        index2: String?,
        sourceType: String?,
        returnSizeCode: String?,
        scmParams: String?
    ) {
        ApiRequests.getInstance().addSetToCart(
            productId,
            skuIdList,
            params,
            lowestPrice,
            originInfo,
            source,
            fastShipEnabled,
            isFastShipSku,
            stagParam,
            storageCode,
            cartType,
            type,
            hasFirm,
            searchBoxSpu,
            searchBoxSku,
            recommendedUserSize,
            recommendedReason,
            sortTags,
            machPastWord,
            position,
            index2,
            sourceType,
            returnSizeCode,
            scmParams,
            lifecycleOwner,
            object : CiderObserver<AddCartResult>() {
                override fun onNext(addCartResult: AddCartResult) {
                    handleAddCartResult(addCartResult)
                }

                override fun onCustomError(resultException: ResultException) {
                    addCartLiveData.postError(resultException)
                }
            }
        )
    }

    /**
     * On success it runs onAddedToCart with this cartId, announces the cart change on the event
     * bus, then posts to objectLiveData.
     */
    fun updateCartItem(cartId: String, skuIdList: List<Long>) {
        ProductApi.updateCartItem(
            cartId,
            SafeValues.longOrZero(productDetail?.productId),
            skuIdList,
            "1",
            "2",
            lifecycleOwner,
            object : CiderObserver<Any>() {
                override fun onNext(data: Any) {
                    onAddedToCart(cartId)
                    EventBus.getDefault().post(CartUpdatedEvent())
                    objectLiveData.postData(data)
                }

                override fun onCustomError(resultException: ResultException) {
                    objectLiveData.postError(resultException)
                }
            }
        )
    }

    /**
     * Same success path as updateCartItem; sourceId is sent as text.
     */
    fun deleteCartItem(cartId: String, sourceId: Long) {
        val httpManagerNew = ApiRequests.getInstance()
        httpManagerNew.deleteCartItem(
            cartId,
            sourceId.toString(),
            "1",
            "2",
            lifecycleOwner,
            object : CiderObserver<Any>() {
                override fun onNext(data: Any) {
                    onAddedToCart(cartId)
                    EventBus.getDefault().post(CartUpdatedEvent())
                    objectLiveData.postData(data)
                }

                override fun onCustomError(resultException: ResultException) {
                    objectLiveData.postError(resultException)
                }
            }
        )
    }

    /**
     * The message argument is not sent with the request; it is shown as a toast only after the
     * subscription succeeds.
     */
    fun subscribeArrival(message: String?, scene: String?, productId: Long, optionSizeId: String?, source: String?) {
        ApiRequests.getInstance().subscribeArrival(
            scene,
            productId,
            optionSizeId,
            source,
            lifecycleOwner,
            object : CiderObserver<Any>() {
                override fun onNext(data: Any) {
                    ToastUtils.showShortToast(message)
                    secondObjectLiveData.postData(data)
                }

                override fun onCustomError(resultException: ResultException) {
                    secondObjectLiveData.postError(resultException)
                }
            }
        )
    }

    /**
     * Tracking runs only on success, with popType as the popup type.
     */
    fun requestSizeNotice(skuId: String?, sizeValue: String?, sizeLabel: String?, popType: String?, email: String?, phone: String?, phoneCode: String?) {
        ApiRequests.getInstance().subscribeSizeNotice(skuId, sizeValue, sizeLabel, popType, email, phone, phoneCode, lifecycleOwner, object : CiderObserver<Any>() {
            override fun onCustomError(resultException: ResultException) {
                secondObjectLiveData.postError(resultException)
            }

            override fun onNext(data: Any) {
                trackRecommend(popType)
                secondObjectLiveData.postData(data)
            }
        })
    }

    /**
     * For any type other than "PUSH", a user with neither email nor phone gets a toast and no
     * request is sent. "PUSH", a logged-out user or a null user sends empty contact fields;
     * otherwise the user's email, phone and phone code go with the request.
     */
    fun subscribeSize(noticeType: String, size: String, i18nSize: String) {
        val userBean = UserSession.getInstance().getUserInfo()
        if ("PUSH" != noticeType) {
            val userEmail = userBean.email
            if (userEmail.isNullOrEmpty()) {
                val phone = userBean.phone
                if (phone.isNullOrEmpty()) {
                    ToastUtils.showShortToast(TranslationManager.getTranslationByKey("moresizes.noemailphone", 2131953464))
                    return
                }
            }
        }
        if ("PUSH" == noticeType || !UserSession.getInstance().isLoggedIn() || userBean == null) {
            requestSizeNotice(SafeValues.longOrZero(getProductId()).toString(), size, i18nSize, noticeType, "", "", "")
        } else {
            requestSizeNotice(
                SafeValues.longOrZero(getProductId()).toString(),
                size,
                i18nSize,
                noticeType,
                userBean.email,
                userBean.phone,
                userBean.phoneCode
            )
        }
    }

    /**
     * Reports the popup type with the product's spu code and category id as text.
     */
    fun trackRecommend(popType: String?) {
        AnalyticsTracker.getInstance().reportSizeSubscribe(
            popType,
            getSpuCode(),
            SafeValues.intOrZero(getCategoryId()).toString()
        )
    }

    /**
     * Does nothing when the configured URL is empty. Otherwise it sets source, pid, area, unit and
     * page parameters on the URL and opens it; the given id goes into "pid".
     */
    fun openRecommendSizeUrl(selectedSkuId: Long) {
        var url = AppConfigPresenter.getConfig("K_RECOMMEND_SIZE_URL")
        if (!url.isNullOrEmpty()) {
            url = UrlUtils.setQueryParam(url, "from", "productDetail")
            url = UrlUtils.setQueryParam(url, "pid", selectedSkuId.toString())
            url = UrlUtils.setQueryParam(url, "areaCode", getSizeCountry())
            url = UrlUtils.setQueryParam(url, "sizeUnit", MMKVSettingHelper.getInstance().userSelectSizeUnit)
            url = UrlUtils.setQueryParam(url, "pageSource", "PDP")
            RouterHelper.openWebUrlDefault(url)
        }
    }

    /**
     * Used after cart edits. It reloads cart info, posts the countdown event and tracks with
     * fromSet true, so the report uses the given cartId.
     */
    fun onAddedToCart(cartId: String) {
        CartInfoLoader.loadCartInfo()
        EventBus.getDefault().post(CountdownFinishedEvent())
        trackCartAdd(true, cartId, null)
    }

    /**
     * Runs only while no unit is saved: "2" when the store country is in the product's inch list,
     * otherwise "1". Once saved, later calls leave it alone.
     */
    fun updateSizeUnitSelection() {
        val userSelectSizeUnit = MMKVSettingHelper.getInstance().userSelectSizeUnit
        if (userSelectSizeUnit.isNullOrEmpty()) {
            val countryCode = MMKVSettingHelper.getInstance().countryCode
            var inchList: List<String>? = ArrayList()
            val inch = getCountrySizeUnit()?.inch
            if (inch != null) {
                inchList = inch
            }
            if (inchList!!.contains(countryCode)) {
                MMKVSettingHelper.getInstance().setUserSelectSizeUnit("2")
            } else {
                MMKVSettingHelper.getInstance().setUserSelectSizeUnit("1")
            }
        }
    }

    /**
     * Builds the tracking payload, sends the add-to-cart request for the current mode, then logs
     * an analytics add_to_cart event. trackingParams is merged twice before the request, so the
     * scmParams it sends include common params, recommendation info and the spm/scm map.
     */
    fun reportPageTracking() {
        val maps = HashMap<String, Any?>()
        maps["attribution_analysis"] = FiveStepTracker.getLazyInstance().getStepsJson()
        CompanyReportPointManager.getInstance().putCommonParams(maps)
        maps["recommendSize"] = buildRecommendSizeText()
        maps["recommendSizeCode"] = getRecommendSizeCode()
        if (!isSet) {
            // Only single products report the small/large experiment flag.
            val smallLarge = sizeRunsExperiment().toString()
            maps["sizeRunsSmallLargeExperiment"] = smallLarge
        }
        trackingParams = CompanyReportPointManager.getInstance().addParamesToBusinessTracking(trackingParams, maps)
        val appAddToBagSpm = CompanyReportPointManager.getInstance().buildSpm("1044362", "1056869", "addToBag-btn")
        val appAddToBagScm = CompanyReportPointManager.getInstance().buildScm("P-" + SafeValues.longOrZero(productDetail?.productId), getSkuIdString())
        val eachMap = HashMap<String, Any?>()
        eachMap["lastHomeOperationSpm"] = SessionState.getInstance().getLastHomeOperationSpm()
        eachMap["lastHomeOperationScm"] = SessionState.getInstance().getLastHomeOperationScm()
        eachMap["stagEventInfo"] = CompanyReportPointManager.getInstance().formatStagInfo(stagInfo)
        // Same source mapping as trackCartAdd, with only 5 reported as 2.
        if (source == 5) {
            eachMap["source"] = 2
        } else {
            eachMap["source"] = 1
        }
        eachMap["action"] = 1
        eachMap["productType"] = SafeValues.nonNullString(productDetail?.productType)
        // The SKU field uses the "@" joined string in set mode.
        eachMap["sku"] = getSkuIdString()
        val appAddToBagScmParams = CompanyReportPointManager.getInstance().addParamesToBusinessTracking(trackingParams, eachMap)
        var appAddToBagMap = HashMap<String, Any?>()
        appAddToBagMap["spm"] = appAddToBagSpm
        appAddToBagMap["scm"] = appAddToBagScm
        appAddToBagMap["spmRefer"] = SessionState.getInstance().getSpmRefer()
        appAddToBagMap["scmRefer"] = SessionState.getInstance().getScmRefer()
        appAddToBagMap["scmParams"] = appAddToBagScmParams
        trackingParams = CompanyReportPointManager.getInstance().addParamesToBusinessTracking(trackingParams, appAddToBagMap)
        // Arguments are positional: list position and index fill the position and index2 slots,
        // the product id fills sourceType, and trackingParams fills scmParams; every other
        // optional slot gets "" or 0.
        if (isSet) {
            addCartSet(
                getProductId(), getSelectedSkuIds(), "", 0,
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                SafeValues.intOrZero(listPosition).toString(), SafeValues.intOrZero(listIndex).toString(),
                SafeValues.longOrZero(productDetail?.productId).toString(), "", trackingParams
            )
        } else {
            addCartSingle(
                getSelectedSkuId(), "", 0,
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                SafeValues.intOrZero(listPosition).toString(), SafeValues.intOrZero(listIndex).toString(),
                SafeValues.longOrZero(productDetail?.productId).toString(), "", trackingParams
            )
        }
        // A fresh map for the analytics event, so none of the tracking entries above are sent with
        // it.
        appAddToBagMap = HashMap()
        appAddToBagMap["currency"] = MMKVSettingHelper.getInstance().currency
        if (isSet) {
            appAddToBagMap["items"] = listOf(
                AxonAnalytics.buildItemMap(
                    selectedSkc?.styleId.toString(),
                    productDetail?.spuCode,
                    productDetail?.productName.toString(),
                    selectedSkc?.salePrice.toString(),
                    1,
                    selectedSkc?.productMedia?.firstOrNull()?.imgUrl.toString(),
                    1604
                )
            )
            // The price text is turned into a number here, so the event value follows the
            // combination's price in set mode and the style's price otherwise.
            appAddToBagMap["value"] = SafeValues.nonNullString(selectedSkc?.salePriceWithOutCurrency).toDouble()
        } else {
            appAddToBagMap["items"] = listOf(
                AxonAnalytics.buildItemMap(
                    selectedStyle?.styleId.toString(),
                    productDetail?.spuCode,
                    productDetail?.productName.toString(),
                    selectedStyle?.salePrice.toString(),
                    1,
                    selectedStyle?.productMedia?.firstOrNull()?.imgUrl.toString(),
                    1604
                )
            )
            appAddToBagMap["value"] = SafeValues.nonNullString(selectedStyle?.salePriceWithOutCurrency).toDouble()
        }
        AxonAnalytics.trackEventWithData("add_to_cart", appAddToBagMap)
    }

    /**
     * fromSet true comes from onAddedToCart and uses the given cartId; false comes from
     * onCartResult and reads cartId and skuId from the first entry of the result. Every call
     * merges page_source into trackingParams again.
     */
    fun trackCartAdd(fromSet: Boolean, cartId: String, addCartResult: AddCartResult?) {
        val tracker = AnalyticsTracker.getInstance()
        tracker.trackAddToCart(
            getProductId(),
            getSalePriceWithoutCurrency(),
            SafeValues.nonNullString(productDetail?.spuCode),
            SafeValues.nonNullString(productDetail?.productName),
            getSkuIdString()
        )
        val eachTrackMapData = HashMap<String, Any?>()
        eachTrackMapData["page_source"] = "quick_add_cart"
        if (isSet) {
            eachTrackMapData["productType"] = SafeValues.nonNullString(productDetail?.productType)
            eachTrackMapData["setSku"] = getSkuIdString()
        }
        trackingParams = CompanyReportPointManager.getInstance().addParamesToBusinessTracking(trackingParams, eachTrackMapData)
        val spm = CompanyReportPointManager.getInstance().buildSpm("1044362", "1056869", "iV41Fi")
        // Both branches prefix the product part the same way and differ only in where the cart id
        // comes from.
        val scm = if (fromSet) {
            CompanyReportPointManager.getInstance().buildScm("1044362,P-" + SafeValues.longOrZero(productDetail?.productId), "CART-" + SafeValues.nonNullString(cartId))
        } else {
            CompanyReportPointManager.getInstance().buildScm(
                "1044362,P-" + SafeValues.longOrZero(productDetail?.productId),
                "CART-" + SafeValues.nonNullString(addCartResult?.res?.get(0)?.cartId)
            )
        }
        val eachMap = HashMap<String, Any?>()
        eachMap["lastHomeOperationSpm"] = SessionState.getInstance().getLastHomeOperationSpm()
        eachMap["lastHomeOperationScm"] = SessionState.getInstance().getLastHomeOperationScm()
        eachMap["stagEventInfo"] = CompanyReportPointManager.getInstance().formatStagInfo(stagInfo)
        if (source == 5) {
            eachMap["source"] = 2
        } else {
            eachMap["source"] = 1
        }
        eachMap["action"] = 1
        // The cart-edit path reports the joined SKU string; the add path reports the SKU returned
        // by the server.
        eachMap["skuId"] = if (fromSet) getSkuIdString() else SafeValues.longOrZero(addCartResult?.res?.get(0)?.skuId)
        CompanyReportPointManager.getInstance().reportClick(spm, scm, eachMap)
        // Single mode reports the selected SKU; set mode reports 0.
        val dfrtSkuId = if (!isSet) getSelectedSkuId() else 0L
        AnalyticsTracker.getInstance().trackAddToCartDetail("", SafeValues.nonNullString(productDetail?.spuCode), getSkuCode(), 0, listTitle, 0, SafeValues.longOrZero(productDetail?.productId), dfrtSkuId, 1, SafeValues.intOrZero(listPosition), SafeValues.intOrZero(listIndex), 1, 2, trackingParams)
    }

    /**
     * Order matters: the detail and isSet are stored before seeding, because syncSelectedSkus,
     * buildSkuList and localizeSize read them. The size unit and the recommendation request come
     * last, once the selection exists.
     */
    private fun applyProductDetail(productDetailBean: ProductDetailBeanV2?) {
        hideEmptyAndErrorView()
        productDetail = productDetailBean
        isSet = "SET" == productDetailBean?.productType
        if (isSet) {
            skcKeyById.clear()
            skcIdByKey.clear()
            // Keeps presets only when there is exactly one per product, which is the same check
            // syncSelectedSkus makes.
            if (presetSkuIds.size != SafeValues.intOrZero(productDetail?.productList?.size)) {
                presetSkuIds.clear()
            }
            productDetail?.skcList?.forEach { skc ->
                val styleId = SafeValues.longOrZero(skc.styleId)
                var skcIdList = ""
                if (skc.productSkcIdList != null) {
                    for (skcId in skc.productSkcIdList!!) {
                        // Builds the same "@" key that updateSelectedSkc later builds from the
                        // chosen style ids.
                        skcIdList = if (skcIdList.isEmpty()) skcId.toString() else "$skcIdList@$skcId"
                    }
                }
                skcKeyById[styleId] = skcIdList
                skcIdByKey[skcIdList] = styleId
                // A combination matching the preferred id or flagged isSelect == 1 is picked; if
                // several match, the last one wins.
                if (SafeValues.longOrZero(skc.styleId) == SafeValues.longOrZero(preferredStyleId) ||
                    SafeValues.intOrZero(skc.isSelect) == 1) {
                    selectedSkc = skc
                }
            }
            // Falls back to the first combination when none matched.
            if (selectedSkc == null && !productDetail?.skcList.isNullOrEmpty()) {
                selectedSkc = productDetail?.skcList!![0]
            }
            selectedSkcIds.clear()
            // Seeds one style id per product position from the chosen combination, which
            // syncSelectedSkus then needs.
            if (selectedSkc != null && selectedSkc!!.productSkcIdList != null) {
                for (skcId in selectedSkc!!.productSkcIdList!!) {
                    selectedSkcIds.add(skcId.toLong())
                }
            }
            syncSelectedSkus()
        } else {
            productDetail?.productStyle?.forEach { style ->
                if (SafeValues.longOrZero(style.styleId) == SafeValues.longOrZero(preferredStyleId) ||
                    SafeValues.intOrZero(style.isSelect) == 1) {
                    selectedStyle = style
                }
            }
            // buildSkuList also localizes the style's SKU names as a side effect.
            val oneSize = isOneSizeList(buildSkuList())
            selectedStyle?.skuInfo?.forEach { sku ->
                if (SafeValues.longOrZero(presetSkuId) == SafeValues.longOrZero(sku.skuId) || oneSize) {
                    selectedSku = sku
                    selectedSkuName = SafeValues.nonNullString(sku.skuStyleName)
                }
            }
        }
        updateSizeUnitSelection()
        refreshRecommendSize()
    }

    /**
     * Sends the product name as the second argument of the recommendation request, whatever the
     * user's size is.
     */
    fun refreshRecommendSize() {
        val productName = SafeValues.nonNullString(productDetail?.productName)
        fetchRecommendSize(getProductId(), productName)
    }

    private fun sizeRunsExperiment(): Boolean? = recommendSize?.sizeRunsSmallLargeExperiment

    /**
     * Set mode joins each entry's sizes with "-" and entries with "&", so [["S", "M"], ["L"]]
     * gives "S-M&L". Single mode joins the top-level sizes with "-" and returns "" when there are
     * none.
     */
    private fun buildRecommendSizeText(): String {
        val recommendSizes = RichTextBuilder.create("")
        if (isSet) {
            recommendSize?.recommendList?.forEachIndexed { index, recommend ->
                var sizes = ""
                if (!recommend.recommendSizes.isNullOrEmpty()) {
                    val sizesLength: Int = SafeValues.intOrZero(recommend.recommendSizes?.size)
                    for (i in 0 until sizesLength) {
                        if (recommend.recommendSizes != null && recommend.recommendSizes!![i] != null) {
                            sizes = if (i != 0) {
                                sizes + "-" + recommend.recommendSizes!![i]
                            } else {
                                SafeValues.nonNullString(recommend.recommendSizes!![i])
                            }
                        }
                    }
                }
                if (index == 0) {
                    recommendSizes.append(sizes)
                } else {
                    recommendSizes.append("&").append(sizes)
                }
            }
        } else {
            if (recommendSize?.recommendSizes.isNullOrEmpty()) {
                return ""
            }
            val sizesLength: Int = SafeValues.intOrZero(recommendSize?.recommendSizes?.size)
            for (i in 0 until sizesLength) {
                if (recommendSize?.recommendSizes != null && recommendSize?.recommendSizes!![i] != null) {
                    if (i != 0) {
                        recommendSizes.append("-").append(recommendSize?.recommendSizes?.get(i))
                    } else {
                        recommendSizes.append(recommendSize?.recommendSizes?.get(i))
                    }
                }
            }
        }
        return recommendSizes.create().toString()
    }

    /**
     * Collects distinct size names of this product in the cart, skipping cart areas of type 4 or
     * 5. It returns an empty list whenever selectedStyle is null, which includes a set whose style
     * was never chosen.
     */
    fun getCartSkuStyleNames(): List<String> {
        val skuStyleNames = ArrayList<String>()
        val cartInfoCurrent = SessionState.getInstance().cartInfo
        if (cartInfoCurrent != null && !cartInfoCurrent.cartItemList.isNullOrEmpty() && productDetail != null && selectedStyle != null) {
            val productId = productDetail?.productId
            for (cartItem in cartInfoCurrent.cartItemList!!) {
                if (SafeValues.intOrZero(cartItem.areaType) == 4 || SafeValues.intOrZero(cartItem.areaType) == 5) {
                    continue
                }
                for (product in cartItem.productList as ArrayList<Product>) {
                    if (productId == product.productId && !product.skuStyleName.isNullOrEmpty()) {
                        if (!skuStyleNames.contains(SafeValues.nonNullString(product.skuStyleName))) {
                            skuStyleNames.add(SafeValues.nonNullString(product.skuStyleName))
                        }
                    }
                }
            }
        }
        return skuStyleNames
    }

    /**
     * With exactly two skipScope entries it builds "prefix from-to" from localized sizes; for
     * example, prefix "Sizes" with ["S", "L"] gives "Sizes S-L". Any other scope length keeps the
     * raw title.
     */
    private fun buildCombinationTitle(combinationTitle: String, titlePrefix: String?, skipScope: List<String>?, product: PdpListBean?): String {
        return if (skipScope == null || skipScope.size != 2) {
            combinationTitle
        } else {
            val newTitlePrefix = "$titlePrefix ${if (skipScope[0].isNotEmpty()) localizeSize(skipScope[0], product) else ""}"
            val combination = if (skipScope[1].isNotEmpty()) localizeSize(skipScope[1], product) else ""
            "$newTitlePrefix-$combination"
        }
    }

    /**
     * Returns the name unchanged unless the size country is neither empty nor the default code and
     * an international size list exists. That list comes from the product in set mode, where a
     * null product means no list, and from the detail otherwise. An entry whose "size" equals the
     * name supplies the value under the country key; for example, {size: "M", EU: "38"} with EU
     * gives "38".
     */
    fun localizeSize(styleName: String, product: PdpListBean?): String {
        var sizeLocalized: String = styleName
        val selectedCountrySize = getSizeCountry()
        val detail = productDetail
        if (detail != null) {
            val internationalSizeList = if (isSet) {
                product?.internationalSizes
            } else {
                detail.internationalSizes
            }
            if (styleName.isNotEmpty()) {
                if ("Cider" != selectedCountrySize && "" != selectedCountrySize && !internationalSizeList.isNullOrEmpty()) {
                    sizeLocalized = styleName
                    for (i in internationalSizeList.indices) {
                        val internationalSizeMap = internationalSizeList[i]
                        if (internationalSizeMap.isNotEmpty() && styleName == internationalSizeMap["size"]) {
                            for ((localizedCountry, value1) in internationalSizeMap) {
                                if (selectedCountrySize == localizedCountry) {
                                    sizeLocalized = value1
                                }
                            }
                        }
                    }
                }
            } else {
                return styleName
            }
        }
        return sizeLocalized
    }

    /**
     * A true result that CartTipManager accepts stores a pending tip and skips the success toast.
     * Any other outcome, including a result that is not true, sets fromCart and so shows the
     * success toast. The cart event and the posted result follow in every case.
     */
    private fun handleAddCartResult(resultBean: AddCartResult) {
        var fromCart = false
        if (resultBean.result == true) {
            if (CartTipManager.acceptTipResult(resultBean)) {
                fromCart = false
                val tipInfo = resultBean.tipInfo
                CartTipManager.setPendingTip(tipInfo?.type, tipInfo?.content)
            } else {
                fromCart = true
                CartTipManager.clearCurrentTipType()
            }
        } else {
            fromCart = true
        }
        onCartResult(fromCart, resultBean)
        EventBus.getDefault().post(CartUpdatedEvent())
        addCartLiveData.postData(resultBean)
    }

    /**
     * Shows the success toast only when fromCart is set. It always reloads cart info and tracks
     * through the add path, reading ids from the result.
     */
    fun onCartResult(fromCart: Boolean, beanCartResult: AddCartResult) {
        if (fromCart) {
            ToastUtils.showShortToast(TranslationManager.getTranslationByKey("bag.add.addsuccess", 2131951691))
        }
        CartInfoLoader.loadCartInfo()
        EventBus.getDefault().post(CountdownFinishedEvent())
        trackCartAdd(false, "", beanCartResult)
    }

    /**
     * Read-only views of the streams above, for observers in the view layer.
     */
    fun getAddCartState(): LiveData<DataResult<AddCartResult>> = addCartState

    fun getObjectState(): LiveData<DataResult<Any>> = objectState

    fun getProductResult(): LiveData<DataResult<ProductDetailBeanV2>> = productDetailState

    fun getRecommendSizeState(): LiveData<DataResult<ProductRecommendSizeBeanV2>> = recommendSizeState

    fun getSecondaryResult(): LiveData<DataResult<Any>> = secondObjectState
}
