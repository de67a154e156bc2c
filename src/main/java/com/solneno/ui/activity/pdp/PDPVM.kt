package com.solneno.ui.activity.pdp

import android.content.Context
import androidx.lifecycle.LiveData
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FacebookEventLogger
import com.solneno.manager.FeatureFlagManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.CombinationBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.RemindUserPayBean
import com.solneno.ui.bean.ShareUrlBean
import com.solneno.ui.bean.ShippingInfoBean
import com.solneno.ui.bean.ShippingMenuGroupsBean
import com.solneno.ui.bean.TranslationBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.BodySizeInfo
import com.solneno.ui.bean.kt.BundleCategoryModule
import com.solneno.ui.bean.kt.BundleProductList
import com.solneno.ui.bean.kt.CommentPagingBean
import com.solneno.ui.bean.kt.KeyValueBeanV2
import com.solneno.ui.bean.kt.PdpBundleModule
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.bean.kt.ProductMediaBeanV2
import com.solneno.ui.bean.kt.ProductRecommendSizeBeanV2
import com.solneno.ui.bean.kt.ProductStyleBeanV2
import com.solneno.ui.bean.kt.ReportContent
import com.solneno.ui.bean.kt.ShareInfoBeanV2
import com.solneno.ui.bean.kt.SkcListBean
import com.solneno.ui.bean.kt.SkuInfoBeanV2
import com.solneno.ui.bean.kt.TagBeanV2
import com.solneno.ui.bean.kt.TranslationResult
import com.solneno.ui.bean.request.ProductData
import com.solneno.ui.mmkv.MMKVSettingHelper
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import app.util2.AppUtils
import app.util.SafeValues.nonNullString
import app.util.toIntOrZero
import app.util.toLongOrZero

/**
 * This holds product detail page state. Each result is published through a private CiderLiveData
 * and exposed read-only as LiveData.
 */
class PDPVM : BaseViewModel() {

    //region === LiveData ===

    val productDetailLiveData = CiderLiveData<ProductDetailBeanV2>()
    val productDetailData: LiveData<DataResult<ProductDetailBeanV2>> = productDetailLiveData

    val objectData: LiveData<DataResult<Any>> get() = _actionStatusLiveData
    private val _actionStatusLiveData = CiderLiveData<Any>()

    val booleanData2: LiveData<DataResult<Boolean>> get() = _booleanData
    private val _booleanData = CiderLiveData<Boolean>()

    val likeData: LiveData<DataResult<Boolean>> get() = loadingLiveData
    private val loadingLiveData = CiderLiveData<Boolean>()

    val shippingInfoResult: LiveData<DataResult<ShippingInfoBean>> get() = _shippingInfoLiveData
    private val _shippingInfoLiveData = CiderLiveData<ShippingInfoBean>()

    val flagResult: LiveData<DataResult<Boolean>> get() = soldOutLiveData
    private val soldOutLiveData = CiderLiveData<Boolean>()

    val bagAddResult: LiveData<DataResult<Any>> get() = cartStatusLiveData
    private val cartStatusLiveData = CiderLiveData<Any>()

    val recommendSizeData: LiveData<DataResult<ProductRecommendSizeBeanV2>> get() = recommendSizeLiveData
    private val recommendSizeLiveData = CiderLiveData<ProductRecommendSizeBeanV2>()

    val bagResult: LiveData<DataResult<Any>> get() = bagLiveData
    private val bagLiveData = CiderLiveData<Any>()

    val reportContentResult: LiveData<DataResult<ReportContent>> get() = reportContentLiveData
    private val reportContentLiveData = CiderLiveData<ReportContent>()

    val reportData: LiveData<DataResult<TranslationResult>> get() = translationLiveData
    private val translationLiveData = CiderLiveData<TranslationResult>()

    val productListResult: LiveData<DataResult<ProductList>> get() = productListLiveData
    private val productListLiveData = CiderLiveData<ProductList>()

    val addCartResult: LiveData<DataResult<AddCartResult>> get() = addCartLiveData2
    private val addCartLiveData2 = CiderLiveData<AddCartResult>()

    val preOrderCountryResult: LiveData<DataResult<PreOrderCountryListBean>> get() = preOrderCountryLiveData
    private val preOrderCountryLiveData = CiderLiveData<PreOrderCountryListBean>()

    val messageResult: LiveData<DataResult<String>> get() = messageLiveData
    private val messageLiveData = CiderLiveData<String>()

    val addCartResult2: LiveData<DataResult<AddCartResult>> get() = addCartLiveData
    private val addCartLiveData = CiderLiveData<AddCartResult>()

    val copyTextResult: LiveData<DataResult<String>> get() = copyTextLiveData
    private val copyTextLiveData = CiderLiveData<String>()

    val remindUserPayResult: LiveData<DataResult<RemindUserPayBean>> get() = remindPayLiveData
    private val remindPayLiveData = CiderLiveData<RemindUserPayBean>()

    val countrySwitchResult: LiveData<DataResult<Boolean>> get() = commentTranslateLiveData
    private val commentTranslateLiveData = CiderLiveData<Boolean>()

    val favorCheckResult: LiveData<DataResult<Boolean>> get() = favorCheckLiveData
    private val favorCheckLiveData = CiderLiveData<Boolean>()

    val shareUrlResult: LiveData<DataResult<ShareUrlBean>> get() = shareUrlLiveData
    private val shareUrlLiveData = CiderLiveData<ShareUrlBean>()

    val bundleModuleResult: LiveData<DataResult<PdpBundleModule>> get() = bundleModuleLiveData
    private val bundleModuleLiveData = CiderLiveData<PdpBundleModule>()

    //endregion

    //region === Content State ===

    var productDetail: ProductDetailBeanV2? = null
    var productId: Long = 0L
    var cartProductId: Long = 0L
    var productListBeans: ArrayList<ProductListBean> = arrayListOf()
    var displayText = ""
    private val selectedProductIds = HashSet<Long>()

    var styleList: List<ProductStyleBeanV2>? = null
    var skuList: List<SkuInfoBeanV2>? = null
    var skcList: List<SkcListBean>? = null
    var pdpList: List<PdpListBean>? = null
    var keyValueList: List<KeyValueBeanV2>? = null

    var selectedStyle: ProductStyleBeanV2? = null
    var selectedSku: SkuInfoBeanV2? = null
    var selectedSkc: SkcListBean? = null
    var selectedSkcIndex: Int = 0
    var selectedSizeText: String? = null
    var currentSkc: SkcListBean? = null

    var bodySizeInfo: BodySizeInfo? = null
    var operationInfo: OperationInfo? = null
    var shippingInfo: ShippingInfoBean? = null
    var combination: CombinationBean? = null
    var recommendSize: ProductRecommendSizeBeanV2? = null
    var preOrderCountryList: PreOrderCountryListBean? = null
    var shippingMenuGroups: ShippingMenuGroupsBean? = null
    var shareInfo: ShareInfoBeanV2? = null
    var bundleProductList: BundleProductList? = null

    //endregion

    //region === Review State ===

    var commentPaging: CommentPagingBean? = null
    var commentPage: Int = 0
    var productMediaList: List<ProductMediaBeanV2>? = null
    var translationBean: TranslationBean? = null

    //endregion

    //region === SKC Matching ===

    var skcIdToSequence = HashMap<Long, String>()
    var sequenceToSkcId = HashMap<String, Long>()
    var chosenSkuIds = arrayListOf<Long>()
    var cartIds = arrayListOf<Long>()
    var preOrderSkcMap = HashMap<Long, Long>()
    var bundleMap = HashMap<Long, Long>()
    var flashShipMode: Boolean = false
    var isSite: Boolean = false
    var lastSkuId: Long? = -1L
    var pendingAction: String? = null
    var utmSource: String = ""
    val addressList = arrayListOf<AddressBean>()

    //endregion

    //region === Display ===

    var available: Boolean = true
    var favored: Boolean = false
    var listCount: Int = 0
    var originalPrice: String? = ""
    var salePriceRange: String? = ""
    var pendingSizeName: String? = ""
    var currentSizeId: String? = ""
    var fastShipText: String = ""
    var preOrderTitle: String? = ""
    var preOrderDetail: String? = ""
    var preOrderTime: String? = ""
    var flashShoppingCountdown: Long = 0L
    var fastShipContent: String? = ""
    var colorName: String? = ""
    var keyValueItems = arrayListOf<KeyValueBeanV2>()
    var attributeMap = LinkedHashMap<String, String>()
    var lastQueryText: String? = ""
    var tagList: List<TagBeanV2>? = null
    var tagItems = arrayListOf<TagBeanV2>()
    var printDesc: String? = ""
    var lastFitText: String? = ""
    var extraText: String? = ""
    var noteText: String? = ""
    var tipText: String? = ""

    //endregion

    //region === Tracking ===

    private var pageIndex = 0

    private var pageNumber = 1
    private val pageSize = 10

    //endregion

    //region === Flash Mode ===

    var fastShipChosen: Boolean = true

    private var cache = false
    private var hasTrackedView: Boolean? = false

    private var pageSource: String? = null

    private var listPosition: Int = 0
    private var entryIndex: Int = 0
    private var entryPosition: Int = 0
    private var channelType: Int = 0

    private var collectionIdStr: String? = null
    private var spuCode: String? = null

    //endregion

    //region === Misc State ===

    var scmParams: String? = null
    var referrer: String? = null
    var currentPage: String? = ""
    private var currentTag: String? = ""
    private var colorLabel: String = ""
    var bundleCategories = arrayListOf<BundleCategoryModule>()

    /**
     * A bundle is considered present as soon as bundleMap has any entry.
     */
    private fun hasBundleEntries(): Boolean = bundleMap.isNotEmpty()

    //endregion

    //region === Helpers ===

    private fun currentSalePrice(): String {
        // Set products price from the current skc; all others price from the selected style. Null
        // becomes "" through nonNullString.
        return if (flashShipMode) currentSkc?.salePriceWithOutCurrency.nonNullString()
        else selectedStyle?.salePriceWithOutCurrency.nonNullString()
    }

    private fun buildSelectedIds(): String {
        if (flashShipMode) {
            var result = ""
            // Only products with an entry in preOrderSkcMap contribute, joined with "@". For
            // example, products 11 and 12 mapped to 21 and 22 give "21@22". The separator depends
            // on the list position, not on how many ids were already added.
            productDetail?.productList?.forEachIndexed { index, p ->
                if (preOrderSkcMap.containsKey(p.productId.toLongOrZero())) {
                    val skc = preOrderSkcMap[p.productId.toLongOrZero()]
                    result = if (index == 0) "$skc" else "$result@$skc"
                }
            }
            return result
        }
        // Outside set mode this is the single selected sku id.
        return "${selectedSku?.skuId}"
    }

    //endregion

    //region === Main Logic ===

    private fun applyProductDetail(detail: ProductDetailBeanV2) {
        // Empty and error views are hidden before any field changes, so a successful load replaces
        // an earlier failure state.
        hideEmptyAndErrorView()
        productDetail = detail
        // Only "SET" products use the skc-based path; every other type goes through styles,
        // bundles and combinations.
        flashShipMode = detail.productType == "SET"

        if (!flashShipMode) {
            val gate = FeatureFlagManager.getInstance().pdpBundleConfig
            // Products that are not sets load either the bundle module or the combination, never
            // both. The choice depends on whether the flag's group is "Test".
            if (gate?.groupName == "Test") {
                loadBundle(detail.productId.toLongOrZero())
            } else {
                requestCombination(detail.spuCode)
            }
        }

        favored = detail.isFavor == 1
        shareInfo = detail.shareInfo
        productId = detail.productId.toLongOrZero()
        displayText = detail.spuCode.nonNullString()

        // Styles are scanned in order, so the last one with a non-empty original price decides the
        // value.
        detail.productStyle?.forEach { s ->
            if (!s.originalPrice.isNullOrEmpty()) {
                originalPrice = s.originalPrice
            }
        }
        salePriceRange = detail.salePriceRange
        flashShoppingCountdown = productDetail?.flashShoppingCountdown.toLongOrZero()
        printDesc = productDetail?.printDesc

        // Model-specific sizing help is shown only when modelFlag is true. Each text falls back to
        // the bundled string resource when no translation exists.
        pendingSizeName = if (productDetail?.modelFlag == true) TranslationManager.getTranslationOrResource(
            "detail.sizingHelp.withModel", R.string.detail_sizing_help_with_model
        ) else TranslationManager.getTranslationOrResource("detail.sizingHelp.noModel", R.string.detail_sizing_help_no_model)

        // These stay "" when the style or skc list is empty, and tracking then receives "".
        var salePriceValue: String? = ""
        var salePriceNoCurrency: String? = ""

        if (flashShipMode) {
            // Both maps are rebuilt from this detail, so entries from an earlier load must not
            // survive into the lookups.
            skcIdToSequence.clear()
            sequenceToSkcId.clear()

            productDetail?.skcList?.forEachIndexed { _, bean ->
                if (bean.styleId.toLongOrZero() == lastSkuId.toLongOrZero() || bean.isSelect.toIntOrZero() == 1) {
                    currentSkc = bean
                }
                val styleIdLong = bean.styleId.toLongOrZero()
                var seq = ""
                bean.productSkcIdList?.forEachIndexed { _, skcId ->
                    val id = skcId.toLong()
                    // Ids join in list order with "@". For example, [101, 202] gives "101@202",
                    // stored as styleId to "101@202" and the reverse.
                    seq = if (seq.isEmpty()) "$id" else "$seq@$id"
                }
                skcIdToSequence[styleIdLong] = seq
                sequenceToSkcId[seq] = styleIdLong
            }

            if (cartIds.isNotEmpty()) {
                // Cart ids survive a reload only when there is one per product in the set; any
                // size mismatch discards them all.
                if (cartIds.size.toIntOrZero() != productDetail?.productList?.size.toIntOrZero()) {
                    cartIds.clear()
                }
            } else {
                cartIds.clear()
            }

            // The first skc is used only when neither lastSkuId nor isSelect picked one.
            if (currentSkc == null && !productDetail?.skcList.isNullOrEmpty()) {
                currentSkc = productDetail?.skcList?.get(0)
            }

            // The chosen ids are rebuilt from the current skc before refreshSkcSelection runs, so
            // the two stay in step.
            chosenSkuIds.clear()
            currentSkc?.productSkcIdList?.forEach { skcId ->
                chosenSkuIds.add(skcId.toLong())
            }
            refreshSkcSelection()

            val skcList = detail.skcList
            if (!skcList.isNullOrEmpty()) {
                // The price for tracking comes from the isSelect-flagged skc, or index 0 when none
                // is flagged. This can differ from currentSkc, which may have been picked by
                // lastSkuId.
                var selectedIndex = skcList.indexOfFirst { it.isSelect.toIntOrZero() == 1 }
                var selectedSkc = skcList.getOrNull(selectedIndex)
                if (selectedSkc == null) {
                    selectedIndex = 0
                    selectedSkc = skcList[0]
                }
                salePriceValue = selectedSkc.salePrice
                salePriceNoCurrency = selectedSkc.salePriceWithOutCurrency
                selectSkc(skcList, selectedIndex, selectedSkc)
            }
        } else {
            detail.productStyle?.let { styles ->
                if (styles.isNotEmpty()) {
                    var selectedIndex = styles.indexOfFirst { it.isSelect.toIntOrZero() == 1 }
                    val selectedStyle = styles.getOrNull(selectedIndex)
                    // When no style is flagged, the index falls back to 0 but the style passed on
                    // stays null. Both price values become null as well.
                    if (selectedStyle == null) {
                        selectedIndex = 0
                    }
                    salePriceValue = selectedStyle?.salePrice
                    salePriceNoCurrency = selectedStyle?.salePriceWithOutCurrency
                    selectStyle(selectedStyle, selectedIndex, styles)
                }
            }
        }

        // Report product page load
        if (hasTrackedView == false && productDetail?.spuCode.isNullOrEmpty().not()) {
            operationInfo?.let { op ->
                op.collectionId = if (AppUtils.isDigitsOnly(collectionIdStr)) {
                    collectionIdStr.nonNullString().toInt()
                } else 0
            }
            TrackingFacade.getInstance().trackProductDetailPage(
                listPosition, entryIndex, entryPosition, productDetail, salePriceValue, salePriceNoCurrency,
                productDetail?.spuCode, productDetail?.productId.toLongOrZero(),
                pageSource, collectionIdStr, channelType, operationInfo, referrer
            )
            val token = CompanyReportPointManager.getInstance()
                .buildCacheKey("1044264", "","")
            val strategyMapJson =
                CompanyReportPointManager.getInstance().mergeBusinessTracking(
                    "P-${detail.productId.toLongOrZero()}",
                    "P-${detail.productId.toLongOrZero()}"
                )
            val data = HashMap<String, Any>()
            data["productId"] = productDetail?.productId.toLongOrZero()
            data["utmSource"] = utmSource.nonNullString()
            data["lastHomeOperationScm"] = SessionState.getInstance().sessionSecret
            data["lastHomeOperationSpm"] = SessionState.getInstance().sessionKey
            data["stagEventInfo"] =
                CompanyReportPointManager.getInstance().buildStrategyString(attributeMap)
            CompanyReportPointManager.getInstance().reportProductLoad(token, strategyMapJson, data)
            // This is set only after both reports have been sent.
            hasTrackedView = true
        }

        // These run after the style or skc selection above, so they see the chosen values.
        loadRecommendSize()
        updateInchSetting(false)

        // Report page analytics
        CompanyReportPointManager.getInstance().uploadProductData(
            "product_click",
            ProductData(
                MMKVSettingHelper.getInstance().getCurrency(),
                productDetail?.productId.toString(),
                productDetail?.productName,
                1,
                colorName
            )
        )
        // The cast needs lifecycleOwner to be a Context; any other owner throws ClassCastException
        // here.
        FacebookEventLogger.sendContentView(
            lifecycleOwner as Context,
            productDetail?.productId.toString(),
            colorName
        )
    }

    //endregion
}
