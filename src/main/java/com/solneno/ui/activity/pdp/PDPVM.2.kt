package com.solneno.ui.activity.pdp

import androidx.lifecycle.LiveData
import org.greenrobot.eventbus.EventBus
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.RemindUserPayBean
import com.solneno.ui.bean.ShippingInfoBean
import com.solneno.ui.bean.TranslationBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.BundleProductList
import com.solneno.ui.bean.kt.KeyValueBeanV2
import com.solneno.ui.bean.kt.PdpBundleModule
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductCareInstruction
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.bean.kt.ProductRecommendSizeBeanV2
import com.solneno.ui.bean.kt.RecommendSizeListBean
import com.solneno.ui.bean.kt.ReportContent
import com.solneno.ui.bean.kt.ShowRecommendSizeData
import com.solneno.ui.bean.kt.SkcListBean
import com.solneno.ui.bean.kt.SkuInfoBeanV2
import com.solneno.ui.bean.kt.TranslationResult
import app.comments.CartUpdatedEvent
import app.util2.ToastUtils
import app.util.SafeValues

class PDPVM : BaseViewModel() {
    var commentPage = 0
    var pageSource: String? = null
    var channelType = 0
    var entryPosition = 0
    var flashShipMode = false
    var selectedSkcIndex = 0
    var selectedSkc: SkcListBean? = null
    var operationInfo: OperationInfo? = null
    var skcList: MutableList<SkcListBean>? = null
    var pdpList: MutableList<PdpListBean>? = null
    var listCount = 0
    var productDetail: ProductDetailBeanV2? = null
    var favored = false
    var currentSkc: SkcListBean? = null
    var listPosition = 0
    var pageIndex = 0
    var selectedSizeText: String? = null
    var recommendSize: ProductRecommendSizeBeanV2? = null
    var scmParams: String? = null
    var translationBean: TranslationBean? = null
    var productId: Long = 0
    var keyValueList: MutableList<KeyValueBeanV2>? = null
    var referrer: String? = null
    var preOrderCountryList: PreOrderCountryListBean? = null
    var bundleProductList: BundleProductList? = null
    /**
     * In flash-ship mode this joins every recommended code with "&", e.g. "S" and "M" give "S&M".
     * An empty or null list gives "". Otherwise it is the single top-level code, or "" when
     * absent.
     */
    private fun resolveRecommendSizeCode(): String {
        return if (flashShipMode) {
            var codes = ""
            recommendSize?.recommendList?.forEachIndexed { index, bean ->
                codes = if (index == 0) {
                    SafeValues.nonNullString(bean.recommendSizeCode)
                } else {
                    "$codes&${bean.recommendSizeCode}"
                }
            }
            codes
        } else {
            SafeValues.nonNullString(recommendSize?.recommendSizeCode)
        }
    }

    /**
     * The loop does not stop at a match, so the last entry in recommendList with the same
     * productId wins.
     */
    private fun applyRecommendSizes() {
        productDetail?.productList?.forEach { item ->
            var matched: RecommendSizeListBean? = null
            if (recommendSize?.recommendList != null) {
                for (r in recommendSize?.recommendList!!) {
                    if (item.productId == r.productId) {
                        matched = r
                    }
                }
            }
            // A null sizeRecommendTag still allows the message; only an explicit false hides it.
            if (item.sizeRecommendTag != false && matched?.recommendMessage?.isNotEmpty() == true) {
                item.recommendSizeData = ShowRecommendSizeData(
                    SafeValues.intOrZero(matched?.recommendMessageBgType),
                    buildRecommendMessage(matched, SafeValues.nonNullString(item.userSelectedSize), item), matched?.recommendStatusDesc)
            } else {
                // Clearing here keeps data from an earlier call off products that no longer match.
                item.recommendSizeData = null
            }
        }
    }

    /**
     * chosenSkuIds must hold an entry for every product position, because it is read by the
     * productList index.
     */
    private fun applyUserSelectedStyles() {
        productDetail?.productList?.forEachIndexed { index, bean ->
            bean.productStyle?.forEach { style ->
                if (SafeValues.longOrZero(style.styleId) == 0L || chosenSkuIds[index] != SafeValues.longOrZero(style.styleId)) {
                    style.userSelectedStyle = false
                } else {
                    style.userSelectedStyle = true

                    val updatedSkuList = ArrayList<SkuInfoBeanV2>()
                    // Earlier entries for this product are dropped first. If no SKU matches below,
                    // the product is left out of both maps.
                    if (preOrderSkcMap.containsKey(SafeValues.longOrZero(bean.productId))) {
                        preOrderSkcMap.remove(SafeValues.longOrZero(bean.productId))
                    }
                    if (bundleMap.containsKey(SafeValues.longOrZero(bean.productId))) {
                        bundleMap.remove(SafeValues.longOrZero(bean.productId))
                    }

                    // cartIds is used only when it lines up one-to-one with productList. Otherwise
                    // the preselected id is 0.
                    val selectedSkuId: Long = if (cartIds.size == SafeValues.intOrZero(productDetail?.productList?.size)) {
                        cartIds[index]
                    } else {
                        0
                    }

                    // With no size chosen yet, the SKU whose id equals selectedSkuId is picked,
                    // and its name becomes userSelectedSize. From then on, later SKUs in this pass
                    // match by name instead.
                    style.skuInfo?.forEach { sku ->
                        if (bean.userSelectedSize.isNullOrEmpty()) {
                            if (SafeValues.longOrZero(sku.skuId) == selectedSkuId) {
                                preOrderSkcMap.put(SafeValues.longOrZero(bean.productId), SafeValues.longOrZero(sku.skuId))
                                if (sku.soldOut == 1) {
                                    // bundleMap only gets sold-out SKUs, so it is always a subset
                                    // of preOrderSkcMap.
                                    bundleMap.put(SafeValues.longOrZero(bean.productId), SafeValues.longOrZero(sku.skuId))
                                }
                                bean.userSelectedSize = SafeValues.nonNullString(sku.skuStyleName)
                            }
                        } else if (sku.skuStyleName == bean.userSelectedSize) {
                            preOrderSkcMap.put(SafeValues.longOrZero(bean.productId), SafeValues.longOrZero(sku.skuId))
                            if (sku.soldOut == 1) {
                                bundleMap.put(SafeValues.longOrZero(bean.productId), SafeValues.longOrZero(sku.skuId))
                            }
                        }

                        // 1 marks a real SKU row, and 2 below marks a combination row. The list
                        // keeps all SKUs first, then the combinations.
                        sku.itemType = 1
                        val displaySize = convertToInternationalSize(SafeValues.nonNullString(sku.skuStyleName), bean)
                        sku.internationalSkuStyleName = displaySize
                        updatedSkuList.add(sku)
                    }

                    // Every selected style gets the same combination rows, built from the
                    // product-level list.
                    productDetail?.productSameCombinationList?.forEach { combo ->
                        val pTitle = buildCombinationTitle(SafeValues.nonNullString(combo.combinationTitle),
                            SafeValues.nonNullString(combo.titlePrefix), combo.skipScope, bean)
                        val temp = SkuInfoBeanV2(
                            skuChooseName = pTitle,
                            isCombination = true,
                            skuStyleName = SafeValues.nonNullString(combo.combinationTitle),
                            combinationTitle = combo.combinationTitle,
                            titlePrefix = combo.titlePrefix,
                            productId = combo.productId,
                            productType = combo.productType,
                            skipScope = combo.skipScope,
                            jumpStatus = SafeValues.booleanOrFalse(combo.canJump),
                            subscribeSizeList = combo.subscribeSizeList
                        )
                        temp.itemType = 2
                        updatedSkuList.add(temp)
                    }

                    style.userSkuInfo = updatedSkuList
                }
            }
        }
    }

    /**
     * The ids follow productList order. Products with no chosen SKU are skipped, so the result can
     * be shorter than productList.
     */
    private fun collectSelectedSkuIds(): List<Long> {
        val chosen = ArrayList<Long>()
        productDetail?.productList?.forEach { detail ->
            if (preOrderSkcMap.containsKey(SafeValues.longOrZero(detail.productId))) {
                chosen.add(SafeValues.longOrZero(preOrderSkcMap.get(SafeValues.longOrZero(detail.productId))))
            }
        }
        return chosen
    }

    private fun requestSizeNotice(email: String?, skuId: String?, skcId: String?, source: String?, name: String?, size: String?, phone: String?) {
        ProductApi.subscribeSizeNotice(email, skuId, skcId, source, name, size, phone, lifecycleOwner, object : CiderObserver<Any>() {
            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
            }

            override fun onNext(result: Any) {
                // A null source is posted as "".
                copyTextLiveData.postData(SafeValues.nonNullString(source))
            }
        })
    }

    private fun submitAddToCart(
        productId: Long?, skuIds: List<Long>?, source: String?, quantity: Int?,
        trackParam1: String?, trackParam2: String?, trackParam3: String?, trackParam4: String?,
        trackParam5: String?, trackParam6: String?, trackParam7: String?, trackParam8: String?,
        trackParam9: String?, trackParam10: String?, trackParam11: String?, trackParam12: String?,
        trackParam13: String?, trackParam14: String?, trackParam15: String?, trackParam16: String?,
        trackParam17: String?, trackParam18: String?, trackParam19: String?, trackParam20: String?
    ) {
        ProductApi.addToCart(productId, skuIds, source, quantity, trackParam1, trackParam2, trackParam3, trackParam4,
            trackParam5, trackParam6, trackParam7, trackParam8, trackParam9, trackParam10, trackParam11, trackParam12,
            trackParam13, trackParam14, trackParam15, trackParam16, trackParam17, trackParam18, trackParam19,
            trackParam20, lifecycleOwner, object : CiderObserver<AddCartResult>() {
                override fun onNext(addCartResult: AddCartResult) {
                    // The result is handled before CartUpdatedEvent goes out, so listeners see the
                    // state after the add.
                    onAddCartResult(addCartResult)
                    EventBus.getDefault().post(CartUpdatedEvent())
                }

                override fun onCustomError(re: ResultException) {
                    // Reports whether the currently selected SKU is sold out
                    likeStatusLiveData.postData(getSelectedSkuInfo()?.soldOut == 1)
                    ToastUtils.showShortToast(re.msg)
                }
            })
    }

    // Returns the segment after the first colon, or an empty string when there is none
    private fun extractSecondSegment(text: String?): String {
        if (!text.isNullOrEmpty() && text.contains(":")) {
            // Trailing empty pieces are dropped, and the piece between the first and second colon
            // is taken. For example, "a:b:c" gives "b", ":b" gives "b", and "a:" gives "".
            val parts = text.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.size >= 2 && parts[1].isNotEmpty()) {
                return parts[1]
            }
        }
        return ""
    }

    /**
     * In flash-ship mode, position must be a valid skcList index. Each skc id is paired with the
     * pdpList entry at the same index. Otherwise the result holds at most one instruction built
     * from the wash marks, and is empty when there are none.
     */
    fun getCareInstructionList(position: Int): List<ProductCareInstruction> {
        val instructions = ArrayList<ProductCareInstruction>()
        if (flashShipMode) {
            val skc = skcList?.get(position)
            skc?.productSkcIdList?.forEachIndexed { index, skcId ->
                addCareInstructions(skc, pdpList?.get(index), skcId, instructions)
            }
        } else {
            val washMarks = getWashMarkList()
            if (washMarks.isNotEmpty()) {
                instructions.add(ProductCareInstruction(washMarks))
            }
        }
        return instructions
    }

    /**
     * Each CiderLiveData is also exposed as a read-only LiveData view of the same instance.
     */
    val productDetailLiveData = CiderLiveData<ProductDetailBeanV2>()
    val productDetailData: LiveData<DataResult<ProductDetailBeanV2>> = productDetailLiveData

    val actionStatusLiveData = CiderLiveData<Any?>()
    val objectData: LiveData<DataResult<Any?>> = actionStatusLiveData

    val booleanData = CiderLiveData<Boolean>()
    val booleanData2: LiveData<DataResult<Boolean>> = booleanData

    val loadingLiveData = CiderLiveData<Boolean>()
    val likeData: LiveData<DataResult<Boolean>> = loadingLiveData

    val shippingInfoLiveData = CiderLiveData<ShippingInfoBean>()
    val shippingInfoResult: LiveData<DataResult<ShippingInfoBean>> = shippingInfoLiveData

    val soldOutLiveData = CiderLiveData<Boolean>()
    val flagResult: LiveData<DataResult<Boolean>> = soldOutLiveData

    val cartStatusLiveData = CiderLiveData<Any?>()
    val bagAddResult: LiveData<DataResult<Any?>> = cartStatusLiveData

    val recommendSizeLiveData = CiderLiveData<ProductRecommendSizeBeanV2>()

    val bagLiveData = CiderLiveData<Any?>()
    val bagResult: LiveData<DataResult<Any?>> = bagLiveData

    val reportContentLiveData = CiderLiveData<ReportContent?>()
    val reportContentResult: LiveData<DataResult<ReportContent?>> = reportContentLiveData

    val translationLiveData = CiderLiveData<TranslationResult>()
    val reportData: LiveData<DataResult<TranslationResult>> = translationLiveData

    val productListLiveData = CiderLiveData<ProductList>()
    val productListResult: LiveData<DataResult<ProductList>> = productListLiveData
    val addCartLiveData2 = CiderLiveData<AddCartResult>()

    val remindPayLiveData: CiderLiveData<RemindUserPayBean> = CiderLiveData()
    val remindUserPayResult: LiveData<DataResult<RemindUserPayBean>> = remindPayLiveData

    val commentTranslateLiveData: CiderLiveData<Boolean> = CiderLiveData()
    val favorCheckLiveData: CiderLiveData<Boolean> = CiderLiveData()

    val bundleModuleLiveData = CiderLiveData<PdpBundleModule?>()
    var displayText = ""
    val selectedProductIds = HashSet<Long>()
    var productListBeans = ArrayList<ProductListBean>()
    var pageNum = 1
    val pageSize: Int
    var noMoreData = false
    val addressList: ArrayList<AddressBean>
    var extraParams: LinkedHashMap<String, String>
    var labelText: String? = null
    var labelValue: String? = null
    var selectionChanged = false

    // Selected style id per product, by product position
    var chosenSkuIds: ArrayList<Long>

    // Preselected SKU id per product, by product position
    var cartIds: ArrayList<Long>

    // Product id to chosen SKU id
    var preOrderSkcMap: HashMap<Long, Long>

    // Product id to chosen SKU id, only for sold-out SKUs
    var bundleMap: HashMap<Long, Long>
    var pendingSkuId: Long? = null

}
