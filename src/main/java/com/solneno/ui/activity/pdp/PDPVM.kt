/*
 * Backs the product detail page: requestProductDetail fetches a product, posts it and hands it to
 * applyProductDetail, which fills the selection, price and display state, starts the bundle or
 * combination and recommended-size requests, and reports the page view. A productType of "SET"
 * turns flashShipMode on. From then on most methods take a set path that works on SKC entries, the
 * per-product chosenSkuIds and the productId-to-SKU map preOrderSkcMap instead of selectedStyle
 * and selectedSku. Size names pass through convertToInternationalSize, which reads the size system
 * that currentSizeCode keeps in MMKVSettingHelper. Results reach the screen through CiderLiveData
 * holders exposed by read-only LiveData getters, and the selection methods read productDetail, so
 * they need a loaded detail first.
 */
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
import app.util.nonNull
import app.util.toIntOrZero
import app.util.toLongOrZero
import org.greenrobot.eventbus.EventBus
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.ProductCareInstruction
import com.solneno.ui.bean.kt.RecommendSizeListBean
import com.solneno.ui.bean.kt.ShowRecommendSizeData
import app.comments.CartUpdatedEvent
import app.util2.ToastUtils
import app.util.SafeValues
import app.util2.Logger2
import app.util2.SpannableFactory
import com.solneno.ui.bean.kt.WashMarksBean
import com.solneno.ui.bean.kt.WashMarksContentListBean
import app.comments.FavorEvent
import app.route.RouterHelper
import app.util2.RichTextBuilder
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.network.ApiRequests
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.bean.kt.CartItem
import com.solneno.ui.bean.kt.FavorProduct
import com.solneno.ui.bean.kt.OptionFavorResBean
import com.solneno.ui.bean.kt.ProductSkcInfoListBean
import app.comments.CountdownFinishedEvent
import app.util2.DeviceUtils
import android.graphics.Color
import android.text.SpannableStringBuilder
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.SimpleSizeSubscribeBean
import com.solneno.ui.bean.kt.ProductCountrySizeBean
import com.solneno.ui.event.ShoppingBagEvent
import app.util2.ParseUtils
import app.util2.UrlUtils
import java.util.Locale
import com.solneno.manager.AxonAnalytics
import com.solneno.manager.PageTracker
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.kt.ProductCountrySizeUnitBeanV2
import com.solneno.ui.bean.kt.ProductDescriptionBeanV2
import com.solneno.network.result.ResultCombin
import com.solneno.ui.bean.BaseConfigByKeyBean
import com.solneno.ui.bean.TabSizeBean
import com.solneno.ui.bean.kt.TabSizeBeanV2
import app.comments.TranslationEvent
import android.text.Layout
import android.widget.TextView
import com.solneno.ui.bean.TranslationEntry
import com.solneno.ui.bean.request.CommentTranslateRequest
import com.solneno.ui.bean.kt.StyleAttrListBean

/**
 * Several read-only getters below expose a holder whose name points elsewhere: likeData reads
 * loadingLiveData, reportData reads translationLiveData and countrySwitchResult reads
 * commentTranslateLiveData. An observer must therefore be wired by the holder its getter returns,
 * and a post reaches only the observers of that exact holder.
 */
class PDPVM : BaseViewModel() {
    //region === LiveData ===

    val productDetailLiveData = CiderLiveData<ProductDetailBeanV2>()

    /**
     * Same object as productDetailLiveData and as the private detailLiveData that
     * getDetailLiveData returns; requestProductDetail posts the fetched detail or its error here.
     */
    val productDetailData: LiveData<DataResult<ProductDetailBeanV2>> = productDetailLiveData

    val objectData: LiveData<DataResult<Any>> get() = _actionStatusLiveData

    private val _actionStatusLiveData = CiderLiveData<Any>()

    val booleanData2: LiveData<DataResult<Boolean>> get() = _booleanData

    private val _booleanData = CiderLiveData<Boolean>()

    val likeData: LiveData<DataResult<Boolean>> get() = loadingLiveData

    val loadingLiveData = CiderLiveData<Boolean>()

    val shippingInfoResult: LiveData<DataResult<ShippingInfoBean>> get() = _shippingInfoLiveData

    private val _shippingInfoLiveData = CiderLiveData<ShippingInfoBean>()

    /**
     * Reads soldOutLiveData, which many paths post to: selectStyle when a SKU matched, setSkuInfo
     * and selectSku, both add-to-cart error callbacks, onAddCartResult (always false in set mode)
     * and the failing country fetch in the selectedCountry setter (true).
     */
    val flagResult: LiveData<DataResult<Boolean>> get() = soldOutLiveData

    val soldOutLiveData = CiderLiveData<Boolean>()

    val bagAddResult: LiveData<DataResult<Any>> get() = cartStatusLiveData

    val cartStatusLiveData = CiderLiveData<Any>()

    /**
     * Fed by loadRecommendSize with the fetched recommendation or its error; the same holder is
     * also exposed as id.
     */
    val recommendSizeData: LiveData<DataResult<ProductRecommendSizeBeanV2>> get() = recommendSizeLiveData

    val recommendSizeLiveData = CiderLiveData<ProductRecommendSizeBeanV2>()

    /**
     * addToCart for a list item posts its AddCartResult here on success; getRemindLiveData returns
     * this same getter.
     */
    val bagResult: LiveData<DataResult<Any>> get() = bagLiveData

    val bagLiveData = CiderLiveData<Any>()

    val reportContentResult: LiveData<DataResult<ReportContent>> get() = reportContentLiveData

    val reportContentLiveData = CiderLiveData<ReportContent>()

    /**
     * translateComments posts each batch translation of the loaded comments here; its errors are
     * not posted.
     */
    val reportData: LiveData<DataResult<TranslationResult>> get() = translationLiveData

    val translationLiveData = CiderLiveData<TranslationResult>()

    /**
     * loadProductList sets each fetched page or its error here, while the deduplicated items
     * themselves collect in productList.
     */
    val productListResult: LiveData<DataResult<ProductList>> get() = productListLiveData

    val productListLiveData = CiderLiveData<ProductList>()

    val addCartResult: LiveData<DataResult<AddCartResult>> get() = addCartLiveData2

    val addCartLiveData2 = CiderLiveData<AddCartResult>()

    val preOrderCountryResult: LiveData<DataResult<PreOrderCountryListBean>> get() = preOrderCountryLiveData

    val preOrderCountryLiveData = CiderLiveData<PreOrderCountryListBean>()

    /**
     * Also reachable as shoppingBagNumLiveData. getShoppingBagNum posts the raw count text when it
     * parses above zero and an error otherwise, so an empty bag arrives as an error.
     */
    val messageResult: LiveData<DataResult<String>> get() = messageLiveData

    val messageLiveData = CiderLiveData<String>()

    /**
     * onAddCartResult posts every successful result of the product's own add paths here.
     */
    val addCartResult2: LiveData<DataResult<AddCartResult>> get() = addCartLiveData

    val addCartLiveData: CiderLiveData<AddCartResult> = CiderLiveData()

    /**
     * requestSizeNotice posts its source argument here after a successful size-notice
     * subscription.
     */
    val copyTextResult: LiveData<DataResult<String>> get() = copyTextLiveData

    val copyTextLiveData = CiderLiveData<String>()

    /**
     * observeRemindUserPay posts only results whose checkIsShow is true; failures post nothing.
     */
    val remindUserPayResult: LiveData<DataResult<RemindUserPayBean>> get() = remindPayLiveData

    val remindPayLiveData: CiderLiveData<RemindUserPayBean> = CiderLiveData()

    @get:JvmName("getCountrySwitchResultField")
    val countrySwitchResult: LiveData<DataResult<Boolean>> get() = commentTranslateLiveData

    val commentTranslateLiveData: CiderLiveData<Boolean> = CiderLiveData()

    /**
     * addFavor posts true and removeFavor posts false, each only after the server accepts the
     * change; favorResult reads this same getter.
     */
    val favorCheckResult: LiveData<DataResult<Boolean>> get() = favorCheckLiveData

    val favorCheckLiveData: CiderLiveData<Boolean> = CiderLiveData()

    /**
     * requestShareUrl posts either the shortened link or the request error.
     */
    val shareUrlResult: LiveData<DataResult<ShareUrlBean>> get() = shareUrlLiveData

    private val shareUrlLiveData = CiderLiveData<ShareUrlBean>()

    /**
     * loadBundle posts the page bundle module, or an error when the response lacks it or the
     * request fails; bundleModuleData is the same holder.
     */
    val bundleModuleResult: LiveData<DataResult<PdpBundleModule>> get() = bundleModuleLiveData

    val bundleModuleLiveData = CiderLiveData<PdpBundleModule>()

    //endregion

    //region === Content State ===

    var productDetail: ProductDetailBeanV2? = null

    @get:JvmName("getProductIdField")
    var productId: Long = 0L

    /**
     * trackAddToCart sends this id, not productId, as the product of a single-product add;
     * setCartProductId writes it.
     */
    @set:JvmName("setCartProductIdField")
    var cartProductId: Long = 0L

    var productListBeans: ArrayList<ProductListBean> = arrayListOf()

    var displayText = ""

    /**
     * Ids of recommended products already added to productList, used by loadProductList to drop
     * repeats across pages; only items with itemType 0 are recorded.
     */
    val selectedProductIds = HashSet<Long>()

    var styleList: List<ProductStyleBeanV2>? = null

    /**
     * Always the SKU list of the style last passed to selectStyle, because it reads skuInfoList;
     * selectSku(index) picks from it.
     */
    val skuList: List<SkuInfoBeanV2>? get() = skuInfoList

    @get:JvmName("getSkcListField")
    var skcList: List<SkcListBean>? = null

    /**
     * updateSelectedSkc sets this to the detail's productList, so it is filled only after a set
     * product selects an SKC. getProductList returns it, and several set-mode helpers index it by
     * product position.
     */
    var pdpList: List<PdpListBean>? = null

    var keyValueList: List<KeyValueBeanV2>? = null

    var selectedStyle: ProductStyleBeanV2? = null

    var selectedSku: SkuInfoBeanV2? = null

    /**
     * The SKC a set product shows, written by updateSelectedSkc; getCurrentSkc returns this field,
     * not currentSkc.
     */
    var selectedSkc: SkcListBean? = null

    /**
     * Index into the detail's skcList, updated when selectSku(productId, styleId) or
     * updateSelectedAttr finds the SKC for the chosen combination.
     */
    var selectedSkcIndex: Int = 0

    var selectedSizeText: String? = null

    /**
     * Written by applyProductDetail and by selectSku(productId, styleId); in set mode
     * currentSalePrice and the add-to-cart ad event read their price and image from it. It can
     * differ from selectedSkc: applyProductDetail prefers an SKC whose styleId equals lastSkuId
     * here, but picks selectedSkc by isSelect alone.
     */
    @get:JvmName("getCurrentSkcField")
    var currentSkc: SkcListBean? = null

    @get:JvmName("getBodySizeInfoField")
    var bodySizeInfo: BodySizeInfo? = null

    var operationInfo: OperationInfo? = null

    @get:JvmName("getShippingInfoField") @set:JvmName("setShippingInfoField")
    var shippingInfo: ShippingInfoBean? = null

    var combination: CombinationBean? = null

    /**
     * Set by loadRecommendSize. The recommendation text, the codes and the bold-word rendering all
     * read it and show nothing while it is null.
     */
    var recommendSize: ProductRecommendSizeBeanV2? = null

    @get:JvmName("getPreOrderCountryListField")
    var preOrderCountryList: PreOrderCountryListBean? = null

    @set:JvmName("setShippingMenuGroupsField")
    var shippingMenuGroups: ShippingMenuGroupsBean? = null

    @get:JvmName("getShareInfoField")
    var shareInfo: ShareInfoBeanV2? = null

    /**
     * Filled by loadBundle when the bundle request succeeds.
     */
    var bundleProductList: BundleProductList? = null

    //endregion

    //region === Review State ===

    var commentPaging: CommentPagingBean? = null

    /**
     * Sent as a tracking value with both add-to-cart paths and with trackEventDetail.
     */
    var commentPage: Int = 0

    var productMediaList: List<ProductMediaBeanV2>? = null

    var translationBean: TranslationBean? = null

    //endregion

    //region === SKC Matching ===

    var skcIdToSequence = HashMap<Long, String>()

    /**
     * The reverse of skcIdToSequence ("11@22" -> 900). selectSku(productId, styleId) joins its two
     * ids the same way to find the SKC.
     */
    var sequenceToSkcId = HashMap<String, Long>()

    /**
     * For each position in the set's productList, the style id chosen for that product.
     * applyProductDetail and syncSkcSelection copy it from an SKC's productSkcIdList, and
     * applyUserSelectedStyles reads it by the same index.
     */
    var chosenSkuIds = arrayListOf<Long>()

    /**
     * SKU ids given per product position. applyUserSelectedStyles preselects cartIds[index] only
     * while the list has exactly one entry per product, and applyProductDetail clears it when the
     * counts differ.
     */
    var cartIds = arrayListOf<Long>()

    /**
     * In set mode, maps a product id to the SKU id chosen for that product. Its size compared with
     * the product count decides isAllSelectedStyle, and its entries feed the add-to-cart SKU list,
     * the sku codes, the tips and buildSelectedIds.
     */
    var preOrderSkcMap = HashMap<Long, Long>()

    /**
     * Maps a product id to a SKU id. applyUserSelectedStyles adds only chosen SKUs whose soldOut
     * is 1, while selectBundleSku adds every chosen SKU. While it holds any entry, getFastShipTip
     * and getPreOrderText return empty text.
     */
    var bundleMap = HashMap<Long, Long>()

    /**
     * True when the loaded detail's productType is "SET". It selects the set path in nearly every
     * method, so it must be set before those run; applyProductDetail sets it first.
     */
    var flashShipMode: Boolean = false

    var isSite: Boolean = false

    @set:JvmName("setLastSkuIdField")
    var lastSkuId: Long? = -1L

    /**
     * Passed through to the recommendation list request in loadProductList.
     */
    var pendingAction: String? = null

    var utmSource: String = ""

    /**
     * Holds only addresses whose siteAvailable is true. loadAddresses replaces its contents on
     * success and empties it on failure.
     */
    val addressList = arrayListOf<AddressBean>()

    //endregion

    //region === Display ===

    var available: Boolean = true

    /**
     * Mirrors the server's favour state. applyProductDetail takes it from isFavor == 1, and the
     * favour callbacks update it after success. addFavor() uses it to choose between adding and
     * removing.
     */
    var favored: Boolean = false

    /**
     * Sent in the quantity slot of both add-to-cart requests that trackAddToCart builds.
     */
    var listCount: Int = 0

    /**
     * applyProductDetail keeps the original price of the last style that has one.
     */
    var originalPrice: String? = ""

    var salePriceRange: String? = ""

    /**
     * applyProductDetail stores the sizing help text here: the with-model or the no-model wording,
     * depending on modelFlag.
     */
    var pendingSizeName: String? = ""

    /**
     * When it is non-empty after a successful add, onAddCartResult passes it to
     * trackCategorySelect.
     */
    @set:JvmName("setCurrentSizeIdField")
    var currentSizeId: String? = ""

    var fastShipText: String = ""

    @get:JvmName("getPreOrderTitleField")
    var preOrderTitle: String? = ""

    @get:JvmName("getPreOrderDetailField")
    var preOrderDetail: String? = ""

    @get:JvmName("getPreOrderTimeField")
    var preOrderTime: String? = ""

    var flashShoppingCountdown: Long = 0L

    var fastShipContent: String? = ""

    /**
     * selectStyle and updateSelectedSkc store the style's or SKC's salePrice here. That value is
     * then sent in the colour slot of the product_click, favour and content-view events.
     */
    var colorName: String? = ""

    var keyValueItems = arrayListOf<KeyValueBeanV2>()

    /**
     * Insertion-ordered. buildStrategyString turns it into the stagEventInfo value of the
     * page-load, favour and add-to-cart reports.
     */
    var attributeMap = LinkedHashMap<String, String>()

    var lastQueryText: String? = ""

    var tagList: List<TagBeanV2>? = null

    var tagItems = arrayListOf<TagBeanV2>()

    @get:JvmName("getPrintDescField")
    var printDesc: String? = ""

    var lastFitText: String? = ""

    var extraText: String? = ""

    var noteText: String? = ""

    var tipText: String? = ""

    /**
     * Overwritten by setOperationInfo and sent with the favour exposure events.
     */
    var pageIndex = 0

    /**
     * One-based page of the recommendation list. loadProductList advances it after each successful
     * page, and resetProductListPaging sets it back to 1.
     */
    var pageNumber = 1

    private val pageSize = 10

    //endregion

    //region === Flash Mode ===

    var fastShipChosen: Boolean = true

    private var cache = false

    /**
     * Starts false and becomes true after the first page-view report, so applying a detail again
     * skips that report.
     */
    private var hasTrackedView: Boolean? = false

    @get:JvmName("getPageSourceField")
    var pageSource: String? = null

    var listPosition = 0

    private var entryIndex: Int = 0

    var entryPosition = 0

    var channelType = 0

    /**
     * When it holds only digits, applyProductDetail and the first exposure in selectSku(index)
     * store it as the operation's collectionId; otherwise they store 0.
     */
    @JvmField var collectionIdStr: String? = null

    private var spuCode: String? = null

    //endregion

    //region === Misc State ===

    @get:JvmName("getScmParamsField")
    var scmParams: String? = null

    var referrer: String? = null

    var currentPage: String? = ""

    private var currentTag: String? = ""

    /**
     * Set by updateColorLabel. Because it is lateinit, any read before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var colorLabel: String

    var bundleCategories = arrayListOf<BundleCategoryModule>()

    /**
     * True while bundleMap has any entry, which hides the set's fast-ship tip and pre-order text.
     */
    private fun hasBundleEntries(): Boolean = bundleMap.isNotEmpty()

    //endregion

    //region === Helpers ===

    private fun currentSalePrice(): String {
        // Price without currency sent with the add-to-cart tracking: taken from currentSkc for a
        // set and from selectedStyle otherwise.
        return if (flashShipMode) currentSkc?.salePriceWithOutCurrency.nonNull()
        else selectedStyle?.salePriceWithOutCurrency.nonNull()
    }

    /**
     * Builds the SKU part of the add-to-cart tracking. A set walks productList in order and joins
     * the SKU id stored in preOrderSkcMap for each product; a single product gives the selected
     * SKU id as text.
     */
    private fun buildSelectedIds(): String {
        if (flashShipMode) {
            var result = ""
            productDetail?.productList?.forEachIndexed { index, p ->
                if (preOrderSkcMap.containsKey(p.productId.toLongOrZero())) {
                    val skc = preOrderSkcMap[p.productId.toLongOrZero()]
                    // The product at index 0 starts the text and later ones append "@id": with 501
                    // for the top and 502 for the bottom the result is "501@502".
                    result = if (index == 0) "$skc" else "$result@$skc"
                }
            }
            return result
        }
        return "${selectedSku?.skuId}"
    }

    //endregion

    //region === Main Logic ===

    private fun applyProductDetail(detail: ProductDetailBeanV2) {
        // Applies a freshly fetched detail. It resets the empty and error views, stores the detail
        // and decides set or single mode, then copies the favour, share, id, price and sizing
        // fields. After that it rebuilds the selection for that mode, reports the page once,
        // requests recommended sizes and fills in a missing size unit.
        hideEmptyAndErrorView()
        productDetail = detail
        // flashShipMode has to be set here, before any selection helper runs, because each of
        // those helpers branches on it.
        flashShipMode = detail.productType == "SET"

        // Only single products request a bundle or combination. The feature flag's "Test" group
        // loads the bundle list by product id; any other group, or a missing flag, requests the
        // combination by spu code.
        if (!flashShipMode) {
            val gate = FeatureFlagManager.getInstance().pdpBundleConfig
            if (gate?.getGroupName() == "Test") {
                loadBundle(detail.productId.toLongOrZero())
            } else {
                requestCombination(detail.spuCode)
            }
        }

        favored = detail.isFavor == 1
        shareInfo = detail.shareInfo
        productId = detail.productId.toLongOrZero()
        displayText = detail.spuCode.nonNull()

        // The loop does not stop early, so the last style with a non-empty original price wins.
        detail.productStyle?.forEach { s ->
            if (!s.originalPrice.isNullOrEmpty()) {
                originalPrice = s.originalPrice
            }
        }
        salePriceRange = detail.salePriceRange
        // These read productDetail, which was set to detail above, so they equal the detail's own
        // fields.
        flashShoppingCountdown = productDetail?.flashShoppingCountdown.toLongOrZero()
        printDesc = productDetail?.printDesc

        pendingSizeName = if (productDetail?.modelFlag == true) TranslationManager.getTranslationOrResource(
            "detail.sizingHelp.withModel", R.string.detail_sizing_help_with_model
        ) else TranslationManager.getTranslationOrResource("detail.sizingHelp.noModel", R.string.detail_sizing_help_no_model)

        var salePriceValue: String? = ""
        var salePriceNoCurrency: String? = ""

        if (flashShipMode) {
            // Both lookup maps are rebuilt from scratch for each detail, so SKCs of an earlier
            // load cannot match.
            skcIdToSequence.clear()
            sequenceToSkcId.clear()

            // Every SKC that matches lastSkuId or is flagged isSelect overwrites currentSkc, so
            // the last such SKC in the list wins.
            productDetail?.skcList?.forEachIndexed { _, bean ->
                if (bean.styleId.toLongOrZero() == lastSkuId.toLongOrZero() || bean.isSelect.toIntOrZero() == 1) {
                    currentSkc = bean
                }
                val styleIdLong = bean.styleId.toLongOrZero()
                var seq = ""
                bean.productSkcIdList?.forEachIndexed { _, skcId ->
                    val id = skcId.toLong()
                    // Ids are joined with "@" in list order: [11, 22] becomes "11@22".
                    seq = if (seq.isEmpty()) "$id" else "$seq@$id"
                }
                skcIdToSequence[styleIdLong] = seq
                sequenceToSkcId[seq] = styleIdLong
            }

            // cartIds survives only when it has one entry per product in the set. A list of any
            // other length is cleared, and the empty branch leaves it empty.
            if (cartIds.isNotEmpty()) {
                if (cartIds.size.toIntOrZero() != productDetail?.productList?.size.toIntOrZero()) {
                    cartIds.clear()
                }
            } else {
                cartIds.clear()
            }

            // When the loop found no match, the first SKC becomes current, so a set with any SKC
            // always has a current one.
            if (currentSkc == null && !productDetail?.skcList.isNullOrEmpty()) {
                currentSkc = productDetail?.skcList?.get(0)
            }

            // chosenSkuIds must match currentSkc before applyUserSelectedStyles runs, because that
            // method reads it by product index.
            chosenSkuIds.clear()
            currentSkc?.productSkcIdList?.forEach { skcId ->
                chosenSkuIds.add(skcId.toLong())
            }
            applyUserSelectedStyles()

            val skcList = detail.skcList
            if (!skcList.isNullOrEmpty()) {
                // The shown SKC and the price reported with the page view come from the isSelect
                // flag, falling back to index 0, independently of currentSkc.
                var selectedIndex = skcList.indexOfFirst { it.isSelect.toIntOrZero() == 1 }
                var selectedSkc = skcList.getOrNull(selectedIndex)
                if (selectedSkc == null) {
                    selectedIndex = 0
                    selectedSkc = skcList[0]
                }
                salePriceValue = selectedSkc.salePrice
                salePriceNoCurrency = selectedSkc.salePriceWithOutCurrency
                updateSelectedSkc(skcList, selectedIndex, selectedSkc)
            }
        } else {
            // A single product picks its flagged style, and that style's price feeds the page-view
            // report below.
            detail.productStyle?.let { styles ->
                if (styles.isNotEmpty()) {
                    var selectedIndex = styles.indexOfFirst { it.isSelect.toIntOrZero() == 1 }
                    var selectedStyle = styles.getOrNull(selectedIndex)
                    // When no style is flagged, the first style at index 0 is used.
                    if (selectedStyle == null) {
                        selectedIndex = 0
                        selectedStyle = styles[0]
                    }
                    salePriceValue = selectedStyle?.salePrice
                    salePriceNoCurrency = selectedStyle?.salePriceWithOutCurrency
                    selectStyle(selectedStyle, selectedIndex, styles)
                }
            }
        }

        // Report product page load
        if (hasTrackedView == false && productDetail?.spuCode.isNullOrEmpty().not()) {
            // This block runs only while hasTrackedView is false and the spu code is non-empty, so
            // a detail without a spu code is never reported and a reload does not report twice.
            // collectionIdStr is parsed only when it is all digits; anything else stores 0.
            operationInfo?.let { op ->
                op.collectionId = if (AppUtils.isDigitsOnly(collectionIdStr)) {
                    collectionIdStr.nonNull().toInt()
                } else 0
            }
            TrackingFacade.getInstance().trackProductDetailPage(
                listPosition, entryIndex, entryPosition, productDetail, salePriceValue, salePriceNoCurrency,
                productDetail?.spuCode, productDetail?.productId.toLongOrZero(),
                pageSource, collectionIdStr, channelType, operationInfo, referrer
            )
            // The token and the two "P-" keys built from the product id label this report; the
            // data map adds the session operation values and the strategy string of attributeMap.
            val token = CompanyReportPointManager.getInstance()
                .buildCacheKey("1044264", "","")
            val strategyMapJson =
                CompanyReportPointManager.getInstance().mergeBusinessTracking(
                    "P-${detail.productId.toLongOrZero()}",
                    "P-${detail.productId.toLongOrZero()}"
                )
            val data = HashMap<String, Any>()
            data["productId"] = productDetail?.productId.toLongOrZero()
            data["utmSource"] = utmSource.nonNull()
            data["lastHomeOperationScm"] = SessionState.getInstance().sessionSecret
            data["lastHomeOperationSpm"] = SessionState.getInstance().sessionKey
            data["stagEventInfo"] =
                CompanyReportPointManager.getInstance().buildStrategyString(attributeMap)
            CompanyReportPointManager.getInstance().reportProductLoad(token, strategyMapJson, data)
            hasTrackedView = true
        }

        // Recommended sizes are requested only after the selection above exists.
        // initSizeUnit(false) writes a size unit only when none is stored and the user never chose
        // one.
        loadRecommendSize()
        initSizeUnit(false)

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
        // lifecycleOwner is cast to Context, so it must be a Context such as the hosting activity,
        // or the cast throws.
        FacebookEventLogger.sendContentView(
            lifecycleOwner as Context,
            productDetail?.productId.toString(),
            colorName
        )
    }

    //endregion

    private fun resolveRecommendSizeCode(): String {
        // Tracking value for the recommended size code. In set mode it joins the codes of all
        // recommendList entries with "&" in list order, for example "S&L"; otherwise it is the
        // single recommendSizeCode.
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
     * Attaches recommendation data to each product of a set. For each product it takes the last
     * recommendList entry with the same productId. The data is shown only when the product's
     * sizeRecommendTag is not false and that entry has a message; otherwise it is cleared.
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
            if (item.sizeRecommendTag != false && matched?.recommendMessage?.isNotEmpty() == true) {
                // The text is rendered by convertRecommendText against the product's own chosen
                // size, so the size-specific message for that size is used when one exists.
                item.recommendSizeData = ShowRecommendSizeData(
                    SafeValues.intOrZero(matched?.recommendMessageBgType),
                    convertRecommendText(matched, SafeValues.nonNullString(item.userSelectedSize), item), matched?.recommendStatusDesc)
            } else {
                item.recommendSizeData = null
            }
        }
    }

    /**
     * Rebuilds the set's per-product state from chosenSkuIds. A style is marked selected only when
     * its non-zero id equals chosenSkuIds at the product's index. For that style the chosen SKU is
     * recorded again and the size row list userSkuInfo is rebuilt. The zero check comes first, so
     * styles without an id never index chosenSkuIds; styles with an id need an entry at their
     * product's index.
     */
    private fun applyUserSelectedStyles() {
        productDetail?.productList?.forEachIndexed { index, bean ->
            bean.productStyle?.forEach { style ->
                if (SafeValues.longOrZero(style.styleId) == 0L || chosenSkuIds[index] != SafeValues.longOrZero(style.styleId)) {
                    style.userSelectedStyle = false
                } else {
                    style.userSelectedStyle = true

                    val updatedSkuList = ArrayList<SkuInfoBeanV2>()
                    // Old entries for this product are dropped first, so each product ends with at
                    // most the SKU matched below.
                    if (preOrderSkcMap.containsKey(SafeValues.longOrZero(bean.productId))) {
                        preOrderSkcMap.remove(SafeValues.longOrZero(bean.productId))
                    }
                    if (bundleMap.containsKey(SafeValues.longOrZero(bean.productId))) {
                        bundleMap.remove(SafeValues.longOrZero(bean.productId))
                    }

                    // With cartIds [701, 802] for a top and a bottom, the top preselects SKU 701
                    // and the bottom 802; on a count mismatch nothing is preselected by id.
                    val selectedSkuId: Long = if (cartIds.size == SafeValues.intOrZero(productDetail?.productList?.size)) {
                        cartIds[index]
                    } else {
                        0
                    }

                    // Without a chosen size, the SKU is found by id and its name becomes the
                    // product's chosen size. With a chosen size, the SKU of that name is recorded.
                    // Sold-out matches also go into bundleMap.
                    style.skuInfo?.forEach { sku ->
                        if (bean.userSelectedSize.isNullOrEmpty()) {
                            if (SafeValues.longOrZero(sku.skuId) == selectedSkuId) {
                                preOrderSkcMap.put(SafeValues.longOrZero(bean.productId), SafeValues.longOrZero(sku.skuId))
                                if (sku.soldOut == 1) {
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

                        // Every SKU row is marked itemType 1 and gets its name in the current size
                        // system. The combination rows built below use itemType 2, so userSkuInfo
                        // lists sizes before combinations.
                        sku.itemType = 1
                        val displaySize = convertToInternationalSize(SafeValues.nonNullString(sku.skuStyleName), bean)
                        sku.internationalSkuStyleName = displaySize
                        updatedSkuList.add(sku)
                    }

                    // One combination row per same-combination entry is added to each selected
                    // style, titled by buildCombinationTitle with this product's size table.
                    productDetail?.productSameCombinationList?.forEach { combo ->
                        val pTitle = buildCombinationTitle(SafeValues.nonNullString(combo.combinationTitle),
                            SafeValues.nonNullString(combo.titlePrefix), combo.skipScope, bean)
                        val temp = SkuInfoBeanV2(
                            internationalSkuStyleName = pTitle,
                            isFromCombinationBean = true,
                            skuStyleName = SafeValues.nonNullString(combo.combinationTitle),
                            combinationTitle = combo.combinationTitle,
                            titlePrefix = combo.titlePrefix,
                            productId = combo.productId,
                            productType = combo.productType,
                            skipScope = combo.skipScope,
                            canJump = SafeValues.booleanOrFalse(combo.canJump),
                            subscribeSizeList = combo.subscribeSizeList,
                            itemType = 2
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
     * SKU ids chosen so far, in productList order, skipping products without an entry in
     * preOrderSkcMap. trackAddToCart sends this list only when it covers every product.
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
        // On success the source argument is posted to copyTextLiveData; on error only a toast is
        // shown.
        ProductApi.subscribeSizeNotice(email, skuId, skcId, source, name, size, phone, lifecycleOwner, object : CiderObserver<Any>() {
            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
            }

            override fun onNext(result: Any) {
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
        // Set-mode add-to-cart. On success onAddCartResult updates state and reports, and
        // CartUpdatedEvent tells other screens. On error the selected SKU's sold-out state is
        // posted before the toast.
        ProductApi.addToCart(productId, skuIds, source, quantity, trackParam1, trackParam2, trackParam3, trackParam4,
            trackParam5, trackParam6, trackParam7, trackParam8, trackParam9, trackParam10, trackParam11, trackParam12,
            trackParam13, trackParam14, trackParam15, trackParam16, trackParam17, trackParam18, trackParam19,
            trackParam20, lifecycleOwner, object : CiderObserver<AddCartResult>() {
                override fun onNext(addCartResult: AddCartResult) {
                    onAddCartResult(addCartResult)
                    EventBus.getDefault().post(CartUpdatedEvent())
                }

                override fun onCustomError(re: ResultException) {
                    // Reports whether the currently selected SKU is sold out
                    soldOutLiveData.postData(selectedSkuInfo?.soldOut == 1)
                    ToastUtils.showShortToast(re.msg)
                }
            })
    }

    // Returns the segment after the first colon, or an empty string when there is none
    private fun extractSecondSegment(text: String?): String {
        // The split uses a regex and drops trailing empty parts, so "Color:Navy:Dark" gives "Navy"
        // and "Color:" gives empty text.
        if (!text.isNullOrEmpty() && text.contains(":")) {
            val parts = text.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.size >= 2 && parts[1].isNotEmpty()) {
                return parts[1]
            }
        }
        return ""
    }

    /**
     * Returns care entries. For a set there is one per product of the SKC at position, each built
     * from that product's matching style. For a single product there is one entry holding all wash
     * mark groups, or none when there are none. In set mode, position must index skcList.
     */
    fun getCareInstructionList(position: Int): List<ProductCareInstruction> {
        val instructions = ArrayList<ProductCareInstruction>()
        if (flashShipMode) {
            val skc = skcList?.get(position)
            // Product skc ids and pdpList are paired by index, so the n-th id is looked up in the
            // n-th product.
            skc?.productSkcIdList?.forEachIndexed { index, skcId ->
                addCareInstruction(skc, pdpList?.get(index), skcId, instructions)
            }
        } else {
            val washMarks = getWashMarkBeanV2List()
            if (washMarks.isNotEmpty()) {
                instructions.add(ProductCareInstruction(washMarks))
            }
        }
        return instructions
    }

    val actionStatusLiveData = CiderLiveData<Any?>()

    /**
     * setSkuInfo posts here whether the chosen SKU is a pre-order, and translateProductText posts
     * whether its translation request succeeded.
     */
    val booleanData = CiderLiveData<Boolean>()

    /**
     * requestShippingInfo posts each fetched shipping info here after storing it.
     */
    val shippingInfoLiveData = CiderLiveData<ShippingInfoBean>()

    var pageNum = 1

    var noMoreData = false

    /**
     * Lateinit, so it must be set with updateExtraParams before any read.
     */
    lateinit var extraParams: LinkedHashMap<String, String?>

    var labelText: String? = null

    var labelValue: String? = null

    var selectionChanged = false

    var pendingSkuId: Long? = null

    /**
     * refreshSelectedSkuInfo posts true when the chosen SKU is a pre-order and false otherwise; in
     * set mode it always posts false.
     */
    val colorChangeLiveData = CiderLiveData<Boolean>()

    val id: LiveData<DataResult<ProductRecommendSizeBeanV2>> =
        recommendSizeLiveData

    val remindPayData: LiveData<DataResult<RemindUserPayBean>> =
        remindPayLiveData

    var pendingSize: String? = null

    var lastSize: String? = null

    /**
     * Lateinit; in single mode refreshSelectedSkuInfo fills it with the out-of-stock text.
     */
    lateinit var leftFastShipText: String

    var inchText: String? = null

    var colorText: String? = null

    /**
     * Lateinit and read by isOutOfStock, so it needs two entries assigned before that getter runs.
     */
    lateinit var preOrderSkuIdList: ArrayList<Long>

    lateinit var preOrderSkcParams: HashMap<Long, Long>

    var preOrderSkcId: Long? = null

    /**
     * Copies display state from the current choice. A set copies only the SKC's fast-ship content.
     * A single product fills the out-of-stock text, size chart, tags and fast-ship content from
     * selectedSku, then the pre-order texts when the SKU is a pre-order, or empty texts otherwise.
     */
    fun refreshSelectedSkuInfo() {
        if (flashShipMode) {
            fastShipContent = selectedSkc?.flashShipContent
            colorChangeLiveData.setData(false)
        } else {
            // For sizeType 1 a pre-order needs a non-empty preOrder value. For other types any
            // non-null value counts, so an empty string still shows the pre-order texts.
            if (productDetail?.sizeType == 1) {
                leftFastShipText = getOutOfStockText()
                keyValueList = getSizeChartList(selectedSku)
                tagList = selectedSku?.tagsList
                fastShipContent = selectedSku?.fastShipContent
                if (!selectedSku?.preOrder.isNullOrEmpty()) {
                    preOrderTitle = selectedSku?.preOrderInfoTitle
                    preOrderDetail = selectedSku?.preOrderInfoDetail
                    preOrderTime = selectedSku?.preOrderTime
                    colorChangeLiveData.setData(true)
                    return
                }
                preOrderTitle = ""
                preOrderDetail = ""
                preOrderTime = ""
                colorChangeLiveData.setData(false)
                return
            }
            leftFastShipText = getOutOfStockText()
            keyValueList = getSizeChartList(selectedSku)
            tagList = selectedSku?.tagsList
            fastShipContent = selectedSku?.fastShipContent
            if (selectedSku?.preOrder != null) {
                preOrderTitle = selectedSku?.preOrderInfoTitle
                preOrderDetail = selectedSku?.preOrderInfoDetail
                preOrderTime = selectedSku?.preOrderTime
                colorChangeLiveData.setData(true)
            } else {
                preOrderTitle = ""
                preOrderDetail = ""
                preOrderTime = ""
                colorChangeLiveData.setData(false)
            }
        }
    }

    val isAllSelectedStyle: Boolean
        get() {

            // True once preOrderSkcMap holds as many entries as the set has products; with no
            // product list it is false.
            return productDetail?.productList?.size == preOrderSkcMap.size

        }

    val isOutOfStock: Boolean
        get() {

            // Reads the first two products of the set and preOrderSkuIdList[0] and [1], so it
            // needs at least two of each. It reports sold out only when both products have a
            // chosen size and either chosen size is sold out in the style whose id matches.
            var pdpListBeanV2: PdpListBean? = productDetail?.productList?.get(0)
            var pdpListBeanV2_1 = productDetail?.productList?.get(1)

            var styleSize = pdpListBeanV2?.userSelectedSize
            var styleSize2 = pdpListBeanV2_1?.userSelectedSize
            if (!styleSize.isNullOrEmpty() && !styleSize2.isNullOrEmpty()) {

                var skuStyle = pdpListBeanV2?.productStyle
                var skuStyle2 = pdpListBeanV2_1?.productStyle
                if (!skuStyle.isNullOrEmpty()) {
                    for (i in skuStyle.indices) {
                        if (skuStyle[i].styleId == preOrderSkuIdList[0]) {
                            var skuInfo = skuStyle[i].skuInfo
                            if (!skuInfo.isNullOrEmpty()) {
                                for (ii in skuInfo.indices) {
                                    if (styleSize == skuInfo[ii].skuStyleName) {
                                        if (skuInfo[ii].soldOut == 1) {
                                            Logger2.logLocation("上装无货")
                                            return true
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
                if (!skuStyle2.isNullOrEmpty()) {
                    for (i in skuStyle2.indices) {
                        if (skuStyle2[i].styleId == preOrderSkuIdList[1]) {
                            var skuInfo = skuStyle2[i].skuInfo
                            if (!skuInfo.isNullOrEmpty()) {
                                for (ii in skuInfo.indices) {
                                    if (styleSize2 == skuInfo[ii].skuStyleName) {
                                        if (skuInfo[ii].soldOut == 1) {
                                            Logger2.logLocation("下装无货")
                                            return true
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
            return false
        }

    /**
     * Wraps the product-level wash marks in one untitled group, copying the content, picture and
     * link of each mark; with no marks, the group's list is empty.
     */
    fun getWashMarkBeanV2(): WashMarksBean {
        var washMarks = WashMarksBean()
        washMarks.title = ""
        var contentList = ArrayList<WashMarksContentListBean>()

        productDetail?.washMarks?.forEach {
            var washMarksContent = WashMarksContentListBean()
            washMarksContent.content = it.content
            washMarksContent.picUrl = it.picUrl
            washMarksContent.linkUrl = it.linkUrl
            contentList.add(washMarksContent)
        }
        washMarks.contentList = contentList
        return washMarks
    }

    fun updateExtraParams(map: LinkedHashMap<String, String?>) {
        this.extraParams = map
    }

    fun getProductStyle():ProductStyleBeanV2? = selectedStyle

    /**
     * Turns a recommendation message into display text. Placeholders written as {{param}} are
     * replaced in bold by their bold words' values, and size values are first converted to the
     * size system in use. Without bold words the message is returned as plain text.
     */
    fun convertRecommendText(
        data: RecommendSizeListBean?,
        styleName: String?,
        pdpBean: PdpListBean?
    ): CharSequence {

        var paramsValue = SafeValues.nonNullString(data?.recommendMessage)

        var boldWords = data?.boldWords
        var recommendMessage: CharSequence = paramsValue

        // Every size message is compared and the loop does not break, so the last one matching
        // styleName, both converted to the size in use, supplies the text and the bold words.
        if (!data?.sizeMessages.isNullOrEmpty()) {
            val sizeMessages = data?.sizeMessages
            if (!sizeMessages.isNullOrEmpty()) {
                for (index in sizeMessages.indices) {
                    val sizeMessage = sizeMessages[index]
                    if (convertToInternationalSize(SafeValues.nonNullString(styleName), pdpBean) == convertToInternationalSize(
                            SafeValues.nonNullString(sizeMessage?.size), pdpBean
                        )
                    ) {
                        paramsValue = SafeValues.nonNullString(sizeMessage?.recommendMessage)
                        recommendMessage = paramsValue
                        boldWords = sizeMessage?.boldWords
                    }
                }
            }
        }

        var spannable =
            SpannableFactory.newBuilder("")
        if (!boldWords.isNullOrEmpty()) {
            if (recommendMessage.isNotEmpty()) {
                // Spaces inside the braces are removed until none remain, so "{{ size }}" becomes
                // "{{size}}" and matches the keys built below.
                while (paramsValue.contains("{{ ") || paramsValue.contains(" }}")) {
                    paramsValue =
                        paramsValue.replace("{{ ", "{{")
                            .replace(" }}", "}}")
                }
                recommendMessage = paramsValue
            }
            var paramsMap: HashMap<String, String> = HashMap()
            var increaseOrderLinkedMap: LinkedHashMap<String, Int> = LinkedHashMap()
            boldWords.filterNotNull().forEachIndexed { _, _boldWordsBean ->
                var paramsValueTemp = SafeValues.nonNullString(_boldWordsBean.value)
                if (_boldWordsBean.isSize == true){
                    paramsValueTemp =if(_boldWordsBean.value.isNullOrEmpty()){
                        ""
                    }else{
                        convertToInternationalSize(SafeValues.nonNullString(_boldWordsBean.value),pdpBean)
                    }
                }
                // paramsMap holds each display value under its param name. The ordered map records
                // only the position of a placeholder's first occurrence, so a repeated placeholder
                // is replaced once and later repeats stay as literal text.
                paramsMap.put(SafeValues.nonNullString(_boldWordsBean.param), paramsValueTemp)

                val param = "{{" + _boldWordsBean.param + "}}"
                if (recommendMessage.contains(param)) {
                    increaseOrderLinkedMap.put(
                        param,
                        recommendMessage.indexOf(param)
                    )
                }
            }


            // sortMapByValue orders the placeholders by position, which the slicing below needs
            // because it copies text from start up to each placeholder in turn.
            val increaseOrderMap = AppUtils.sortMapByValue(increaseOrderLinkedMap)!!
            var start = 0
            var end = 0
            // Example: "Size {{size}} fits" with size "M" has {{size}} at 5. The loop appends
            // "Size ", then a bold "M", and moves start to 5 + 8 = 13; the tail " fits" is
            // appended afterwards. A placeholder with an empty value is dropped entirely.
            increaseOrderMap.entries.forEach {
                end = it.value!!
                spannable.setText(
                    paramsValue.substring(
                        start,
                        end
                    )
                ).apply()
                start = end
                var paramValue = paramsMap.get(
                    it.key!!
                        .replace(
                            "{{", ""
                        )
                        .replace("}}", "")
                )
                if (!paramValue.isNullOrEmpty()) {

                    spannable.setText(SafeValues.nonNullString(paramValue)).bold().apply()
                }

                start += it.key!!.length
            }

            spannable.setText(paramsValue.substring(start)).apply()
            return spannable.build()

        }
        return recommendMessage
    }

    /**
     * True when the set product at styleIndex has a chosen size and a style whose id equals
     * preOrderSkuId lists a SKU of that name; an empty size, or no such style, gives false.
     */
    fun checkHasSku(styleIndex: Int, preOrderSkuId: Long?): Boolean {
        var preOrderProduct = productDetail?.productList?.get(styleIndex)
        var userSelectedSize = preOrderProduct?.userSelectedSize
        if (userSelectedSize.isNullOrEmpty()) {
        } else {
            var styleList = preOrderProduct?.productStyle
            if (!styleList.isNullOrEmpty()) {
                for (index in styleList.indices) {
                    var style = styleList[index]
                    if (preOrderSkuId == style.styleId) {
                        var skuInfoList = style.skuInfo
                        if (!skuInfoList.isNullOrEmpty()) {
                            for (indexSku in skuInfoList.indices) {
                                if (userSelectedSize == skuInfoList[indexSku].skuStyleName) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    // Looks for the user's selected size among the SKUs of the first style matching styleId
    fun checkPdpListHasSku(styleIndex: Int, styleId: Long?): Boolean {
        // Unlike checkHasSku, it reads pdpList, does not require a chosen size and logs each
        // comparison; a null chosen size matches only a SKU whose name is also null.
        var pdpBean = pdpList?.get(styleIndex)
        var userSelectedSize = pdpBean?.userSelectedSize
        var styleList = pdpBean?.productStyle
        if (!styleList.isNullOrEmpty()) {
            for (index in styleList.indices) {
                var style = styleList[index]
                if (styleId == style.styleId) {
                    var skuInfoList = style.skuInfo
                    if (!skuInfoList.isNullOrEmpty()) {
                        for (indexSku in skuInfoList.indices) {
                            var skuInfo = skuInfoList[indexSku]
                            Logger2.logLocation(
                                "userSelectedSize = " + userSelectedSize + "  skuInfoBean.skuStyleName = "
                                        + skuInfo.skuStyleName
                            )
                            if (userSelectedSize == skuInfo.skuStyleName) {
                                return true
                            }
                        }
                    }
                    return false
                }
            }
        }
        return false
    }

    /**
     * Picks a size unit from the country unless the user chose one. Without force, an already
     * stored unit is kept; with force it is recomputed. For example, with country "US" in the
     * product's inch list the unit becomes "2"; with no productCountrySizeUnit the list is empty
     * and the unit is "1".
     */
    fun initSizeUnit(isForce: Boolean) {
        if (MMKVSettingHelper.getInstance().isSizeUnitSetByUser()) {
            return
        }
        var sizeUnit = MMKVSettingHelper.getInstance().getSizeUnit()
        if (!isForce && !sizeUnit.isNullOrEmpty()) {
            return
        }
        var countryCode = MMKVSettingHelper.getInstance().getCountryCode()
        var inchCountryList = ArrayList<String>()
        if (productCountrySizeUnit() != null) {
            if (AppUtils.isListNotEmpty(productCountrySizeUnit()?.inch)) {
                productCountrySizeUnit()?.inch?.let {
                    for (country in it) {
                        inchCountryList.add(country)
                    }
                }
            }
        }
        // "2" when the country is listed under inch, otherwise "1"
        if (inchCountryList.contains(countryCode)) {
            MMKVSettingHelper.getInstance().setSizeUnit("2")
        } else {
            MMKVSettingHelper.getInstance().setSizeUnit("1")
        }
    }

    fun getWashMarkBeanV2List(): List<WashMarksBean> {

        // The selected style's own wash marks win. Otherwise the product-level marks are wrapped
        // as one group by getWashMarkBeanV2. With neither, or without a detail, the list is empty.
        var list: MutableList<WashMarksBean> = ArrayList()
        productDetail?.also {

            if (!selectedStyle?.washMarks.isNullOrEmpty()) {
                selectedStyle?.washMarks?.also {
                    list.addAll(it)
                }
            } else if (!productDetail?.washMarks.isNullOrEmpty()) {// 没有washMark
                list.add(getWashMarkBeanV2())
            }

        }
        return list
    }

    var selectedSkuName: String? = null

    var selectedSkuDesc: String? = null

    var bundleMode = false

    fun removeFavor(optionId: Long) {
        // On success it posts false, clears favored, broadcasts the removal with the product id
        // and sends an exposure with action 2. It then reports each returned favour entry with
        // action 2; an empty result list skips that last report.
        ApiRequests.removeUserFavor(optionId.toString(), lifecycleOwner, object : CiderObserver<OptionFavorResBean>() {
            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
            }

            override fun onNext(optionFavorResBean: OptionFavorResBean) {
                favorCheckLiveData.postData(false)
                favored = false
                EventBus.getDefault().post(FavorEvent(ProductHolder.Action.REMOVE_FAVOR, optionId.toString()))

                if (productDetail != null) {
                    TrackingFacade.getInstance().trackEventExposure(
                        sourceType, sourceModule, moduleIndex, optionId, pageIndex, itemIndex,
                        2, productDetail?.spuCode, listSource
                    )
                }

                val resList = optionFavorResBean.res
                if (resList.isNullOrEmpty()) {
                    return
                }
                val productsJsonArray = ArrayList<Map<String, Any>>()
                optionFavorResBean.res?.let {
                    for (bean in it) {
                        val cacheKey = CompanyReportPointManager.getInstance()
                            .buildCacheKey("1044264", "N86sCb", "nFuAbL")
                        val containerKey = CompanyReportPointManager.getInstance()
                            .buildContainerKey(
                                "P-" + SafeValues.longOrZero(optionId),
                                "FAVOR-" + SafeValues.intOrZero(bean.id)
                            )

                        val dataMap: HashMap<String, Any?> = HashMap<String, Any?>()
                        dataMap["action"] = 2
                        dataMap["productId"] = SafeValues.longOrZero(bean.productId)
                        dataMap["skcId"] = SafeValues.intOrZero(bean.skcId)
                        dataMap["lastHomeOperationScm"] = SessionState.getInstance().sessionSecret
                        dataMap["lastHomeOperationSpm"] = SessionState.getInstance().sessionKey

                        dataMap["stagEventInfo"] = CompanyReportPointManager.getInstance()
                            .buildStrategyString(attributeMap)

                        val scmParams = CompanyReportPointManager.getInstance()
                            .buildScmParams(cacheKey, containerKey, dataMap)

                        productsJsonArray.add(scmParams)
                    }
                }
                if (productsJsonArray.isNotEmpty()) {
                    CompanyReportPointManager.getInstance().reportProductFavorList(productsJsonArray)
                }

            }
        })

    }

    val fastShipContentText: String?
        get() = fastShipContent

    val shippingInfoState: LiveData<DataResult<ShippingInfoBean>>
        get() = shippingInfoResult

    fun areBothChosen(): Boolean {
        // Needs at least two entries in chosenSkuIds and two products. Each product counts as
        // chosen when checkHasSku finds its chosen size in its chosen style.
        val firstChosen = checkHasSku(0, chosenSkuIds[0])
        val secondChosen = checkHasSku(1, chosenSkuIds[1])
        Logger2.logLocation("top chosen = $firstChosen  bottom chosen = $secondChosen")
        return firstChosen && secondChosen
    }

    /**
     * A set shows a tip only when every product has a chosen SKU and bundleMap is empty. The tip
     * is the fast-ship content of the last product's chosen SKU, so "Ships in 48h" on the bottom
     * replaces "Ships in 24h" on the top. A single product uses the selected SKU's content.
     */
    fun getFastShipTip(): String {
        if (flashShipMode) {
            if (isAllSelectedStyle && !hasBundleEntries()) {
                val productV2List = productDetail?.productList ?: return ""
                var fastShipTipString = ""
                for (productV2Bean in productV2List) {
                    val productId = SafeValues.longOrZero(productV2Bean.productId)
                    if (preOrderSkcMap.containsKey(productId)) {
                        val skuId = preOrderSkcMap[productId]
                        val styles = productV2Bean.productStyle ?: continue
                        for (productStyle in styles) {
                            val skuInfoList = productStyle.skuInfo ?: continue
                            for (sku in skuInfoList) {
                                if (sku.skuId == skuId) {
                                    // a chosen SKU without fast-ship content means no tip at all
                                    if (sku.fastShipContent.isNullOrEmpty()) {
                                        return ""
                                    } else {
                                        fastShipTipString = SafeValues.nonNullString(sku.fastShipContent)
                                    }
                                }
                            }
                        }
                    }
                }
                return fastShipTipString
            }
            return ""
        }
        return SafeValues.nonNullString(selectedSku?.fastShipContent)
    }

    fun getSizeSwitchLabel(): String {
        // A stored right-side choice wins. Otherwise currentSizeCode decides, and an empty or
        // "Cider" code shows the translated international-size label. Reading currentSizeCode may
        // itself store the country's size system for the next call.
        val stored = MMKVSettingHelper.getInstance().userRightSelectCountrySize
        if (!stored.isNullOrEmpty()) {
            return stored
        }

        val currentSize = currentSizeCode
        return if (currentSize.isEmpty() || "Cider" == currentSize) {
            TranslationManager.getTranslationByKey("detail.sizeSwitch.internationalSize", R.string.detail_sizeSwitch_internationalSize)
        } else {
            currentSize
        }
    }

    val isFavored: Boolean
        get() = favored

    /**
     * Like getFastShipTip, but for the popup text. It takes the last chosen SKU's popup without
     * checking for empty values or bundleMap, and it still returns empty text until every product
     * has a chosen SKU.
     */
    fun getFastShipPopup(): String {
        if (flashShipMode) {
            var fastShipTipString = ""
            val productList = productDetail?.productList
            if (productList != null) {
                for (productV2Bean in productList) {
                    val productId = SafeValues.longOrZero(productV2Bean.productId)
                    if (preOrderSkcMap.containsKey(productId)) {
                        val skuId = SafeValues.longOrZero(preOrderSkcMap[productId])
                        val styles = productV2Bean.productStyle ?: continue
                        for (productStyle in styles) {
                            val skuInfoList = productStyle.skuInfo ?: continue
                            for (sku in skuInfoList) {
                                if (SafeValues.longOrZero(sku.skuId) == skuId) {
                                    fastShipTipString = SafeValues.nonNullString(sku.fastShipPopup)
                                }
                            }
                        }
                    }
                }
            }
            return if (isAllSelectedStyle) fastShipTipString else ""
        }
        return SafeValues.nonNullString(selectedSku?.fastShipPopup)
    }

    fun hasFlashShip(): Boolean {
        // A one-size single product that is not sizeType 1 never shows fast ship; otherwise the
        // selected style's flash-ship content decides.
        if (1 != productDetail?.sizeType && isOneSize(selectedStyle?.skuInfo)) {
            return false
        }
        return !selectedStyle?.flashShipContent.isNullOrEmpty()
    }

    val chosenCartProductId: Long
        get() = cartProductId

    val skuDescText: String?
        get() = selectedSkuDesc

    fun hasInfluencerShareLink(): Boolean {
        val shareInfo = productDetail?.shareInfo
        return !shareInfo?.influencerShareLinkUrl.isNullOrEmpty()
    }

    fun requestShareUrl(shareLink: String) {
        ApiRequests.generateShortUrl(shareLink, lifecycleOwner, object : CiderObserver<ShareUrlBean>() {
            override fun onNext(shareUrlBean: ShareUrlBean) {
                shareUrlLiveData.postData(shareUrlBean)
            }

            override fun onCustomError(re: ResultException) {
                shareUrlLiveData.postError(re)
            }
        })
    }

    /**
     * Same holder as favorCheckResult, posted by the favour add and remove callbacks.
     */
    val favorResult: LiveData<DataResult<Boolean>> get() = favorCheckResult

    /**
     * One-size means exactly one SKU whose size text contains "One Size" or the letter "F"; a list
     * of any other length, or an empty size, is not one-size. A single SKU sized "F" counts.
     */
    fun isOneSize(skuInfoList: List<SkuInfoBeanV2>?): Boolean {
        if (skuInfoList == null || skuInfoList.isEmpty()) {
            return false
        }

        if (skuInfoList.size != 1) {
            return false
        }

        val size = SafeValues.nonNullString(skuInfoList[0].size)
        if (size.isEmpty()) {
            return false
        }

        return size.contains("One Size") || size.contains("F")
    }

    val sizeText: String?
        get() = currentSizeId

    val apiSizeText: String?
        get() = selectedSkuName

    fun getCartStyleNames(): List<String> {
        val styleNames = ArrayList<String>()
        // Collects the distinct non-blank size names of cart lines for this product, skipping
        // lines whose areaType is null, 4, 5 or 6. It returns an empty list when the cart, the
        // detail or the selected style is missing.
        val cartInfoBean = SessionState.getInstance().cartInfo
        val cartItemList: ArrayList<CartItem>? = if (cartInfoBean != null) cartInfoBean.cartItemList else null
        if (cartInfoBean == null || cartItemList == null || cartItemList.isEmpty() || productDetail == null || selectedStyle == null) {
            return styleNames
        }
        val productDetailId = productDetail?.productId
        for (i in cartItemList.indices) {
            val cartItem = cartItemList.get(i)
            val areaType = cartItem.areaType
            if (areaType == null || areaType == 4 || areaType == 5 || areaType == 6) {
                continue
            }
            val productList = cartItem.productList
            if (productList != null) {
                for (product in productList) {
                    if (productDetailId == product.productId) {
                        if (!product.skuStyleName.isNullOrBlank()) {
                            if (!styleNames.contains(SafeValues.nonNullString(product.skuStyleName))) {
                                styleNames.add(SafeValues.nonNullString(product.skuStyleName))
                            }
                        }
                    }
                }
            }
        }

        return styleNames
    }

    /**
     * Same value as flashShipMode.
     */
    val isSkcMode: Boolean
        get() = flashShipMode

    val addCartResultGetter: LiveData<DataResult<AddCartResult>>
        get() = addCartResult

    fun joinSizeNames(sizeNames: List<String>?): String {
        // Sizes pass through convertToInternationalSize without a product bean and are joined with
        // ", ": ["S", "M"] gives "S, M". Empty names are left out.
        val sb = RichTextBuilder.create("")
        if (sizeNames != null && !sizeNames.isEmpty()) {
            for (i in sizeNames.indices) {
                var sizeName = SafeValues.nonNullString(sizeNames.get(i))
                sizeName = convertToInternationalSize(sizeName, null)
                if (sizeName.length > 0) {
                    if (i != 0) {
                        sb.append(", ").append(sizeName)
                    } else {
                        sb.append(sizeName)
                    }
                }
            }
        }
        return sb.build().toString()
    }

    fun buildCombinationTitle(combinationTitle: String, titlePrefix: String, sizeNames: List<String>?, pdpListBean: PdpListBean?): String {
        // Only a pair of sizes builds a title; anything else returns the combination title
        // unchanged. With prefix "Set" and sizes ["S", "M"] shown as 4 and 8 in the current size
        // system, the result is "Set 4-8".
        if (sizeNames == null || sizeNames.size != 2) {
            return combinationTitle
        }
        var topSize = sizeNames.get(0)
        if (topSize.length > 0) {
            topSize = convertToInternationalSize(topSize, pdpListBean)
        } else {
            topSize = ""
        }
        var bottomSize = sizeNames.get(1)
        if (bottomSize.length > 0) {
            bottomSize = convertToInternationalSize(bottomSize, pdpListBean)
        } else {
            bottomSize = ""
        }
        return titlePrefix + " " + topSize + "-" + bottomSize
    }

    fun addFavor() {
        // Logged-out users are sent to login, and a product already favoured is removed instead,
        // so a second tap toggles the state back.
        if (UserSession.getInstance().isLoggedIn()) {
            if (favored) {
                this.removeFavor(productId)
                return
            }
        } else {
            RouterHelper.openLogin(CiderApplication.getApplicationInstance())
            return
        }
        val favorItems: MutableList<FavorProduct> = ArrayList()
        val favorProduct = FavorProduct()

        // The SKC id is sent only when the selected SKC or style has a positive id; otherwise only
        // the product id goes.
        if (flashShipMode) {
            if (selectedSkc != null && SafeValues.longOrZero(selectedSkc?.styleId) > 0) {
                favorProduct.skcId = selectedSkc?.styleId.toString()
            }
        } else {
            if (selectedStyle != null && SafeValues.longOrZero(selectedStyle?.styleId) > 0) {
                favorProduct.skcId = selectedStyle?.styleId.toString()
            }
        }

        favorProduct.productId = ("" + productId)
        favorItems.add(favorProduct)
        this.addFavor(favorItems)

        // These two events are sent as soon as the request is issued, before its result is known.
        CompanyReportPointManager.getInstance().uploadProductData("product_favor", ProductData(MMKVSettingHelper.getInstance().currency, "" + (if (productDetail != null) productDetail?.productId else null), if (productDetail != null) productDetail?.productName else null, 1, colorName))
        FacebookEventLogger.logAddToWishlist(
            lifecycleOwner as Context,
            productDetail?.productId.toString(),
            colorName
        )
    }

    val keyValues: List<KeyValueBeanV2>?
        get() = keyValueList

    val isAvailable: Boolean
        get() = available

    @JvmField
    var comment: CommentPagingBean? = null

    @JvmField
    var countdownMs: Long = 0

    @JvmField
    var isBundle: Boolean = false

    @JvmField
    var skcListBean: SkcListBean? = null

    @JvmField
    var productId2: Long = 0

    @JvmField
    var favoredLiveData: Boolean = false

    @JvmField
    var combinationBean: CombinationBean? = null

    private val bagResultLiveData: CiderLiveData<Any> = CiderLiveData()

    val bundleModuleData: LiveData<DataResult<PdpBundleModule>> = bundleModuleLiveData

    @JvmField
    var goodsType: String = ""

    @JvmField
    var shipText: String = ""

    @JvmField
    var actionText: String? = null

    @JvmField
    var preOrderInfoDetail: String? = null

    @JvmField
    var tagList2: ArrayList<KeyValueBeanV2> = ArrayList()

    @JvmField
    var productTitle: String? = null

    @JvmField
    var lastFilter: String? = null

    @JvmField
    var searchKey: String? = null

    @JvmField
    var lastPageName: String? = null

    @JvmField
    var showFlashInfo: Boolean = false

    @JvmField
    var skuIdList: ArrayList<Long> = ArrayList()

    @JvmField
    var skcIdList: ArrayList<Long> = ArrayList()

    @JvmField
    var styleId: Long? = null

    private var bundleCategoryList: ArrayList<BundleCategoryModule> = ArrayList()

    fun addFavor(list: List<FavorProduct>) {
        // On success it posts true, sets favored, vibrates and broadcasts the add with productId.
        // When a style is selected, it tracks the add and an exposure with action 1. It then
        // reports each returned favour entry with action 1.
        ApiRequests.addUserFavor(list, getLifecycleOwner(), object : CiderObserver<OptionFavorResBean>() {
            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
            }

            override fun onNext(bean: OptionFavorResBean) {
                favorCheckLiveData.postData(true)
                favored = true
                DeviceUtils.vibrate(100L, 255)
                EventBus.getDefault().post(FavorEvent(ProductHolder.Action.ADD_FAVOR, productId.toString()))
                if (productDetail != null && selectedStyle != null) {
                    TrackingFacade.getInstance().trackAddToFavorite(productId,
                            selectedStyle?.salePriceWithOutCurrency,
                            productDetail?.spuCode,
                            productDetail?.productName)
                    TrackingFacade.getInstance().trackEventExposure(sourceType,
                            sourceModule,
                            moduleIndex,
                            productId,
                            pageIndex,
                            itemIndex,
                            1,
                            productDetail?.spuCode,
                            listSource)
                }
                if (AppUtils.isListNotEmpty(bean.res)) {
                    val scmParamsList = ArrayList<Map<String, Any>>()
                    bean.res?.forEachIndexed { _, favorResBean ->
                        val buildCacheKey = CompanyReportPointManager.getInstance().buildCacheKey("1044264", "N86sCb", "nFuAbL")
                        val buildContainerKey = CompanyReportPointManager.getInstance().buildContainerKey("P-${SafeValues.longOrZero(productId)}", "FAVOR-${SafeValues.intOrZero(favorResBean.id)}")
                        val transParams = HashMap<String, Any>()
                        transParams["action"] = 1
                        transParams["productId"] = SafeValues.longOrZero(favorResBean.productId)
                        transParams["skcId"] = SafeValues.intOrZero(favorResBean.skcId)
                        transParams["lastHomeOperationScm"] = SessionState.getInstance().sessionSecret
                        transParams["lastHomeOperationSpm"] = SessionState.getInstance().sessionKey
                        transParams["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(attributeMap)
                        val scmParams = CompanyReportPointManager.getInstance().buildScmParams(buildCacheKey, buildContainerKey, transParams)
                        scmParamsList.add(scmParams)
                    }
                    if (AppUtils.isListNotEmpty(scmParamsList)) {
                        CompanyReportPointManager.getInstance().reportProductFavorList(scmParamsList)
                    }
                }
            }
        })
    }

    fun loadAddresses() {
        // Only site-available addresses are kept, in the order returned.
        ApiRequests.getAddressListAlt(true, getLifecycleOwner(), object : CiderObserver<List<AddressBean>>() {
            override fun onCustomError(re: ResultException) {
                addressList.clear()
            }

            override fun onNext(bean: List<AddressBean>) {
                addressList.clear()
                for (addressBean in bean) {
                    if (addressBean.siteAvailable) {
                        addressList.add(addressBean)
                    }
                }
            }
        })
    }

    fun getSizeText2(): String? {
        return selectedSizeText
    }

    val pageIndex2: Int
        get() = pageIndex

    fun addToCart(bean: ProductListBean, spm: String, scmParams: MutableMap<String, Any>, productId: Long, sizeId: String?,
                  colorId: String?, colorCode: String?, sizeName: String?, eventId: String?, sizeOption: String?,
                  channelCode: String?) {
        // Adds a recommended list item while loading is shown. Only the product id, size, colour,
        // colour code, size name, event id, size option and channel code are sent; the other slots
        // are empty and the number is 0. On success trackCartAdd reports each cart line and
        // bagLiveData gets the result.
        showLoading()
        ApiRequests.addCartItem(productId.toString(), sizeId, 0, "", colorId,
                "", "", "", "", "", "", "", "", "",
                "", "", colorCode, "", sizeName, eventId, "",
                 sizeOption,channelCode, getLifecycleOwner(), object : CiderObserver<AddCartResult>() {
            override fun onCustomError(re: ResultException) {
                hideLoading()
                ToastUtils.showShortToast(re.msg)
            }

            override fun onNext(addCartResult: AddCartResult) {
                hideLoading()
                trackCartAdd(addCartResult, bean, spm, scmParams)
                bagLiveData.postData(addCartResult)
                EventBus.getDefault().post(CartUpdatedEvent())
            }
        })
    }

    fun loadPdpSizes() {
        ApiRequests.getPolicyBars(-1, getLifecycleOwner(), PolicyBarObserver())
    }

    fun getScmParams(): String? {
        return scmParams
    }

    fun getSkcInfoList(): List<ProductSkcInfoListBean> {
        val results = ArrayList<ProductSkcInfoListBean>()
        val productSkcInfoList = skcListBean?.productSkcInfoList
        if (productSkcInfoList != null) {
            for (sku in productSkcInfoList) {
                results.add(sku)
            }
        }
        return results
    }

    /**
     * Applies a SKU chosen outside selectStyle. It writes productId2, shipText, tagList2 and the
     * pre-order fields, then posts the pre-order flag to booleanData and the sold-out flag. A null
     * SKU changes nothing.
     */
    fun setSkuInfo(sku: SkuInfoBeanV2?) {
        if (sku == null) {
            return
        }
        selectedSku = sku

        productId2 = SafeValues.longOrZero(selectedSku?.skuId)
        shipText = getOutOfStockText()
        tagList2 = getSizeChartList(selectedSku)
        tagList = selectedSku?.tagsList
        fastShipContent = selectedSku?.fastShipContent
        if (selectedSku?.preOrder != null) {
            actionText = selectedSku?.preOrderInfoTitle
            preOrderInfoDetail = selectedSku?.preOrderInfoDetail
            preOrderTime = selectedSku?.preOrderTime
            booleanData.postData(true)
        } else {
            actionText = ""
            preOrderInfoDetail = ""
            preOrderTime = ""
            booleanData.postData(false)
        }
        soldOutLiveData.postData(selectedSku?.soldOut == 1)
    }

    fun getBodySizeInfo(): BodySizeInfo? {
        return bodySizeInfo
    }

    fun getSpmCode(): String? {
        return searchKey
    }

    fun getSizeMessage(pageIndex: Int): String {
        // The chosen size of the set product at pageIndex, in the current size system; pageIndex
        // must index pdpList.
        val pdpListBean = pdpList?.get(pageIndex)
        return convertToInternationalSize(
                SafeValues.nonNullString(pdpListBean?.userSelectedSize), pdpListBean)
    }

    fun addToBag(productId: Long, sizeId: String?, number: Int, skuUniqueNo: String?, colorId: String?,
                 colorLabelImageUrl: String?, skuTag: String?, skuCodes: String?, sizeUsSize: String?,
                 sizeEuSize: String?, copartnerName: String?, copartnerCode: String?, sizeLabel: String?,
                 sizeValue: String?, mediaMaterial: String?, styleId2: String?, colorCode: String?,
                 sourceProductId: String?, sizeName: String?, eventId: String?, appSource: String?,
                 sizeOption: String?, channelCode: String?) {
        showLoading()
        // All arguments are passed through as given. On success the cart is reloaded,
        // CountdownFinishedEvent and CartUpdatedEvent are posted and a translated toast confirms
        // the add. On error the loading state is hidden before the toast.
        ApiRequests.addCartItem(productId.toString(), sizeId, number, skuUniqueNo, colorId,
                colorLabelImageUrl, skuTag, skuCodes, sizeUsSize, sizeEuSize, copartnerName, copartnerCode,
                sizeLabel, sizeValue, mediaMaterial, styleId2, colorCode, sourceProductId, sizeName, eventId,
                appSource, sizeOption, channelCode, getLifecycleOwner(), object : CiderObserver<AddCartResult>() {
            override fun onCustomError(re: ResultException) {
                hideLoading()
                ToastUtils.showShortToast(re.msg)
            }

            override fun onNext(bean: AddCartResult) {
                hideLoading()
                refreshCart()
                EventBus.getDefault().post(CountdownFinishedEvent())
                ToastUtils.showTranslatedToast("bag.add.addsuccess", R.string.bag_add_addsuccess)
                EventBus.getDefault().post(CartUpdatedEvent())
            }
        })
    }

    fun loadBodySizeInfo() {
        ApiRequests.getBodySizeInfo(getLifecycleOwner(), object : CiderObserver<BodySizeInfo>() {
            override fun onCustomError(re: ResultException) {

            }

            override fun onNext(bean: BodySizeInfo) {
                // Errors leave the previous body size info in place.
                bodySizeInfo = bean
            }
        })
    }

    fun getShareTitle(): String? {
        return lastFilter
    }

    fun getShareInfo(): ShareInfoBeanV2? {
        return shareInfo
    }

    fun loadShareUrl(message: String?, type: String?, skuId: Long, contact: String?, source: String?) {
        // The message argument reaches only PopupToastObserver; type, SKU id, contact and source
        // go to the arrival-notice request.
        ApiRequests.subscribeArrivalNotice(type, skuId, contact, source, getLifecycleOwner(), PopupToastObserver(message, this))
    }

    fun getScmCode(): String? {
        return lastPageName
    }

    fun getBundleProducts(): BundleProductList? {
        return bundleProductList
    }

    val noRecommendedMessageText: String?
        get() = recommendSize?.noRecommendedMessage

    fun getShippingInfo(): ShippingInfoBean? {
        return shippingInfo
    }

    fun trackCartAdd(addCartResult: AddCartResult, bean: ProductListBean, spm: String?, scmParamsMap: MutableMap<String, Any>) {
        // For each returned line with a cart id, "action" 1 and the line's skuId are written into
        // the caller's map, and the list item's pointTracking is merged on top, so tracking keys
        // with the same names replace them. The same map object is changed and reported for every
        // line.
        addCartResult.res?.let {
            if (it.isEmpty()) {
                return
            }
            for (index in it.indices) {
                val cartBean = it[index]
                if (!cartBean.cartId.isNullOrEmpty()) {
                    val buildContainerKey = CompanyReportPointManager.getInstance().buildContainerKey(bean.containerName, "CART-${SafeValues.nonNullString(cartBean.cartId)}")
                    scmParamsMap["action"] = 1
                    scmParamsMap["skuId"] = SafeValues.longOrZero(cartBean.skuId)
                    val pointTracking = bean.pointTracking
                    if (pointTracking != null && pointTracking.isNotEmpty()) {
                        scmParamsMap.putAll(pointTracking)
                    }
                    CompanyReportPointManager.getInstance().reportProductCartScm(spm, buildContainerKey, scmParamsMap)
                }
            }
        }
    }

    fun getBundleCategoryList(): ArrayList<BundleCategoryModule> {
        return bundleCategoryList
    }

    fun getPageSource(): String? {
        return pageSource
    }

    fun refreshCart() {
        ApiRequests.loadCartList(ArrayList(), 0, "", "0", "0", "FROM_OUT", null, getLifecycleOwner(), CartInfoObserver())
    }

    fun getOutOfStockText(): String {
        // The translated out-of-stock text when the selected SKU's soldOut is 1, otherwise empty
        // text.
        return if (this.selectedSku?.soldOut != null && this.selectedSku?.soldOut == 1) {
            TranslationManager.getTranslationOrResource("product.detail.outOfStock", R.string.product_detail_out_of_stock)
        } else {
            ""
        }
    }

    fun getRecommendSizeText(): CharSequence {
        val nonNullString: String = SafeValues.nonNullString(selectedSku?.skuStyleName)
        // Copies the single-product recommendation into a RecommendSizeListBean so
        // convertRecommendText can render it against the selected SKU's name; passing null as the
        // product bean makes size conversion use the product-level table.
        return convertRecommendText(
            RecommendSizeListBean(
                recommendSize?.productId,
                recommendSize?.recommendSizes,
                recommendSize?.isShowRecommendSizePopover,
                recommendSize?.recommendSizeCode,
                recommendSize?.recommendMessage,
                recommendSize?.recommendStatusDesc,
                recommendSize?.boldWords,
                SafeValues.intOrZero(recommendSize?.recommendMessageBgType),
                SafeValues.booleanOrFalse(recommendSize?.isShowCartPopup),
                recommendSize?.sizeMessages
            ),
            nonNullString,
            null
        )
    }

    fun refreshAddress() {
        // Uses the stored address, country and state; the request counts as first only when
        // neither an address nor a country is stored. The sku codes come from getSkuCodes, so a
        // set sends every chosen product's code.
        var bean =  MMKVSettingHelper.getInstance().localUserSelectAddress
        var country = MMKVSettingHelper.getInstance().localUserSelectCountry
        var province = MMKVSettingHelper.getInstance().localUserSelectState
        val shippingStateName = if (province == null) "" else province.name
        val addressId = if (bean == null) "" else bean.id
        var isFirstShippingRequest = false
        if (bean == null && country == null) {
            isFirstShippingRequest = true
        }
        requestShippingInfo(productId, shippingStateName, addressId, getSkuCodes(), isFirstShippingRequest)
    }

    fun loadBundle(bundleId: Long) {
        ApiRequests.getBundleProductList(bundleId, getLifecycleOwner(), object : CiderObserver<BundleProductList>() {
            override fun onCustomError(re: ResultException) {
                bundleModuleLiveData.postError(re)
            }

            override fun onNext(bundle: BundleProductList) {
                // The list is kept even when its module is missing. Categories are replaced only
                // by a non-empty list, so an empty list keeps the earlier one.
                bundleProductList = bundle
                val module = bundle.productPageBundleModule
                if (module != null) {
                    bundle.bundleCategoryModules?.takeIf { it.isNotEmpty() }?.let {
                        bundleCategoryList = it
                    }
                    bundleModuleLiveData.postData(module)
                } else {
                    bundleModuleLiveData.postError(ResultException(Throwable(), "data is null"))
                }
            }
        })
    }

    private var skuInfo: SkuInfoBeanV2? = null

    private var selectedSizeName: String? = null

    private var commentPagingBean: CommentPagingBean? = null

    private var mediaList: List<ProductMediaBeanV2>? = null

    private var sourceModule: String? = null

    private var moduleIndex = 0

    private var itemIndex = 0

    private var sourceType = 0

    private var selectedIndex = 0

    private var sourcePage: String? = null

    private var sizeInfoList: List<KeyValueBeanV2>? = null

    private var listSourceReport: String? = null

    private var listSource: String? = null

    private var isChecked = false

    private var defaultSkc: SkcListBean? = null

    private var productColorId: String? = null

    private var currentStyle: ProductStyleBeanV2? = null

    val containerStateLiveData = CiderLiveData<Boolean>()

    val likeLiveData = CiderLiveData<Boolean>()

    val notifyLiveData = CiderLiveData<Any>()

    val combinationLiveData = CiderLiveData<Any>()

    /**
     * Alias of messageLiveData, posted by getShoppingBagNum.
     */
    val shoppingBagNumLiveData get() = messageLiveData

    val commentLiveData = CiderLiveData<CommentPagingBean>()

    /**
     * When true, the next successful detail load also fetches a recommendation page and then
     * clears this flag.
     */
    var isFilterOutOfSizeSkcs = false

    var translationProductId: String? = null

    /** Sizes the product is offered in; empty until the detail is loaded. */
    val availableSizes: List<String>
        get() = productDetail?.sizeList ?: emptyList()

    /** Title suffix (after the colon) of the style whose id is styleId, "" when none matches. */
    private fun findStyleName(styles: List<ProductStyleBeanV2>?, styleId: Long?): String =
        getStyleTitleSuffix(styles?.toMutableList<ProductStyleBeanV2?>(), styleId)

    /** Tells observers that the chosen styles or sizes changed. */
    private fun notifySelectionChanged() {
        // Recommendations are refreshed before the refresh signal is posted, so observers see the
        // new texts.
        applyRecommendSizes()
        refreshLiveData.postData(Any())
    }

    /** Rebuilds each product's selected style and size rows from chosenSkuIds. */
    private fun syncSkuSelection() {
        applyUserSelectedStyles()
    }

    /** Re-reads the chosen ids from the selected skc, then notifies observers. */
    private fun syncSkcSelection() {
        // An SKC without product ids keeps the previous chosenSkuIds.
        val ids = selectedSkc?.productSkcIdList
        if (!ids.isNullOrEmpty()) {
            chosenSkuIds.clear()
            chosenSkuIds.addAll(ids)
        }
        notifySelectionChanged()
    }

    private val detailLiveData: LiveData<DataResult<ProductDetailBeanV2>> = productDetailLiveData

    private val containerStateResult: LiveData<DataResult<Boolean>> = containerStateLiveData

    private val likeResult: LiveData<DataResult<Boolean>> = likeLiveData

    private val notifyResult: LiveData<DataResult<Any>> = notifyLiveData

    private val productListData = CiderLiveData<ProductList>()

    fun getRecommendBgType(): Int {
        return SafeValues.intOrZero(recommendSize?.recommendMessageBgType)
    }

    fun getSkcIdAt(index: Int): Long {
        // Out-of-range indexes give 0 instead of throwing.
        if (index >= 0 && index <= chosenSkuIds.size - 1) {
            return SafeValues.longOrZero(chosenSkuIds[index])
        }
        return 0
    }

    fun getSizeSubscribeList(): ArrayList<SimpleSizeSubscribeBean> {
        val beans = ArrayList<SimpleSizeSubscribeBean>()
        // One entry per size of the detail, holding the raw size and its converted name, none
        // preselected; empty without a detail or size list.
        val info = productDetail ?: return beans
        val sizeList = info.sizeList ?: return beans

        for (i in sizeList.indices) {
            val bean = SimpleSizeSubscribeBean(sizeList[i], SafeValues.nonNullString(convertToInternationalSize( sizeList[i], null)),false)
            beans.add(bean)
        }
        return beans
    }

    fun getStockNotifyLiveData(): LiveData<DataResult<Boolean>> {
        return booleanData2
    }

    fun getPreOrderCountryLiveData(): LiveData<DataResult<PreOrderCountryListBean>> {
        return preOrderCountryResult
    }

    fun getCountrySwitchResult(): LiveData<DataResult<Boolean>> {
        return countrySwitchResult
    }

    /**
     * Alias of the productList field that loadProductList fills and resetProductListPaging clears.
     */
    private val productListItems get() = productList

    var isFirstLoad = false

    /**
     * Holds the comma-joined warehouse ids that setShippingMenuGroups writes.
     * loadPreOrderCountries sends it as the region request's first argument, and
     * currentCountryCode returns it.
     */
    var countryCode: String = ""

    private var lastSizeInfo: String? = null

    var lastSearchKey: String? = null

    var lastSortKey: String? = null

    fun getSizingConversionSubtitle(): String {
        return SafeValues.nonNullString(productDetail?.sizingConversionSubtitle)
    }

    fun getSizeGuideUrl(): String {
        return SafeValues.nonNullString(productDetail?.sizeGuideUrl)
    }

    fun getSizingHelpText(): String {
        // The non-null assertion requires the translation lookup to return text.
        val text = if (productDetail?.modelFlag == true) {
            TranslationManager.getTranslationOrResource("detail.sizingHelp.withModel", R.string.detail_sizing_help_with_model)
        } else {
            TranslationManager.getTranslationOrResource("detail.sizingHelp.noModel", R.string.detail_sizing_help_no_model)
        }
        return text!!
    }

    fun getProductCategoryIdText(): String {
        // Only a positive category id is returned as text; a zero, negative or missing id gives
        // empty text.
        val categoryId = SafeValues.intOrZero(productDetail?.productCategoryId)
        return if (categoryId > 0) productDetail?.productCategoryId.toString() else ""
    }

    fun getPreOrderTip(): String {
        // Only products with a chosen SKU in preOrderSkcMap count; a single product uses the
        // product-level tip.
        if (flashShipMode) {
            val info = productDetail ?: return ""
            val list = info.productList ?: return ""

            // The tip of the last matching product wins
            var tip = ""
            list.forEachIndexed { _, item ->
                if (preOrderSkcMap.containsKey(SafeValues.longOrZero(item.productId)) && !item.preOrderTip.isNullOrEmpty()) {
                    tip = SafeValues.nonNullString(item.preOrderTip)
                }
            }
            return tip
        } else {
            return SafeValues.nonNullString(productDetail?.preOrderTip)
        }
    }

    fun loadReportContent() {
        // Shows loading while the report content loads. Success posts it to reportContentLiveData
        // and failure shows a toast; both hide the loading state.
        showLoading()
        ProductApi.getPopupReportContent(lifecycleOwner, object : CiderObserver<ReportContent>() {
            override fun onNext(content: ReportContent) {
                hideLoading()
                reportContentLiveData.postData(content)
            }

            override fun onCustomError(re: ResultException) {
                hideLoading()
                ToastUtils.showShortToast(re.msg)
            }
        })
    }

    fun observeRemindUserPay() {
        ProductApi.remindUserPay(lifecycleOwner, object : CiderObserver<RemindUserPayBean>() {
            override fun onNext(remindUserPayBean: RemindUserPayBean) {
                if (remindUserPayBean.checkIsShow) {
                    remindPayLiveData.postData(remindUserPayBean)
                }
            }

            override fun onCustomError(re: ResultException) {
            }
        })

    }

    fun resetProductListPaging() {
        // Clears productList through productListItems, along with the seen ids, so the next load
        // starts from page 1 with an empty list.
        isFirstLoad = true
        pageNumber = 1
        selectedProductIds.clear()
        productListItems.clear()
    }

    fun getPreOrderCountryList(): PreOrderCountryListBean? {
        return preOrderCountryList
    }

    fun reloadProductList() {
        resetProductListPaging()
        // productColorId is taken from currentStyle before the next page is requested.
        productColorId = currentStyle?.productColorId
        loadProductList()
    }

    fun buildBundleSizeText(showFirst: Boolean, showSecond: Boolean, index: Int): SpannableStringBuilder {
        // The flags choose whether each half shows the chosen size or falls back, in
        // buildSizeSpan, to the translated size word.
        return buildSizeSpan(index, if (!showFirst) "" else getSizeMessage(0), if (showSecond) getSizeMessage(1) else "")
    }

    fun getSizeRunsSmallLargeExperiment(): Boolean? {
        return recommendSize?.sizeRunsSmallLargeExperiment
    }

    fun setCurrentSizeId(sizeId: String?) {
        currentSizeId = sizeId
    }

    fun getPreOrderDetail(): String? {
        return preOrderDetail
    }

    /**
     * Builds "STYLE,SIZE / STYLE,SIZE" for a two-product set. Each style name is the title part
     * after the colon of the product's style chosen in the SKC at index, upper-cased, bold and
     * black, with a grey separator between the halves. Titles "Color:Black" and "Color:Navy" with
     * sizes "M" and none give "BLACK,M / NAVY," followed by the translated size word in capitals.
     * skcList must hold index, and both the SKC and pdpList need at least two products.
     */
    fun buildSizeSpan(index: Int, firstSize: String?, secondSize: String?): SpannableStringBuilder {
        val defaultSize = TranslationManager.getTranslationOrResource("static.common.size", R.string.static_common_size)
        var firstText = firstSize
        if (firstText.isNullOrEmpty()) {
            firstText = defaultSize
        }
        var secondText = secondSize
        if (secondText.isNullOrEmpty()) {
            secondText = defaultSize
        }
        val spanBuilder = RichTextBuilder.create("")
        val skc = skcList?.get(index)
        val skcIds = skc?.productSkcIdList
        val firstSkcId = skcIds?.get(0)
        val secondSkcId = skcIds?.get(1)
        val firstStyleName = findStyleName(pdpList?.get(0)?.productStyle, firstSkcId)
        val secondStyleName = findStyleName(pdpList?.get(1)?.productStyle, secondSkcId)
        val firstLabel = "$firstStyleName,$firstText".uppercase(Locale.ROOT)
        val nextBuilder = spanBuilder.append(firstLabel).setBold().setForegroundColor(Color.BLACK).execute()
            .append(" / ").setForegroundColor(Color.parseColor("#999999")).execute()
        val secondLabel = "$secondStyleName,$secondText".uppercase(Locale.ROOT)
        nextBuilder.append(secondLabel).setBold().setForegroundColor(Color.BLACK).execute()
        return spanBuilder.create()
    }

    fun getPreOrderTitle(): String? {
        return preOrderTitle
    }

    fun setLastSkuId(skuId: Long?) {
        lastSkuId = skuId
    }

    fun getContainerStateLiveData(): LiveData<DataResult<Boolean>> {
        return containerStateResult
    }

    fun getSkcList(): List<SkcListBean>? {
        return skcList
    }

    fun updateColorLabel(label: String?) {
        colorLabel = SafeValues.nonNullString(label)
    }

    fun requestCombination(buzClickFrom: String?) {
        // On success the combination is stored and combinationLiveData is pulsed with a
        // placeholder value; errors are ignored.
        ProductApi.getCombination(buzClickFrom, lifecycleOwner, object : CiderObserver<CombinationBean>(){
            override fun onNext(combinationBean: CombinationBean) {
                combination = combinationBean
                combinationLiveData.postData(Any())
            }

            override fun onCustomError(re: ResultException) {
            }
        })
    }

    fun getPreOrderTime(): String? {
        return preOrderTime
    }

    fun getTagList(): ArrayList<TagBeanV2> {
        val list = ArrayList<TagBeanV2>()
        // A set uses the detail's tags and a single product those of currentStyle; the returned
        // list is always a new one.
        val tags = if (flashShipMode) productDetail?.tagsList else currentStyle?.tagsList
        if (!tags.isNullOrEmpty()) {
            list.addAll(tags)
        }
        return list
    }

    fun setLastSizeInfo(sizeInfo: String?) {
        lastSizeInfo = sizeInfo
    }

    fun getNotifyLiveData(): LiveData<DataResult<Any>> {
        return notifyResult
    }

    fun getProductId(): Long {
        return productId
    }

    fun setShippingMenuGroups(bean: ShippingMenuGroupsBean?) {
        // The warehouse ids are joined with commas into countryCode: [3, 8] gives "3,8". With
        // none, countryCode keeps its earlier value.
        shippingMenuGroups = bean
        val warehouseIds = bean?.warehouseIds
        if (!warehouseIds.isNullOrEmpty()) {
            val builder = StringBuilder()
            for (i in warehouseIds.indices) {
                if (i == 0) {
                    builder.append(warehouseIds[i].toString())
                } else {
                    builder.append(",")
                    builder.append(warehouseIds[i].toString())
                }
            }
            countryCode = builder.toString()
        }
    }

    fun getCommentPagingBean(): CommentPagingBean? {
        return commentPagingBean
    }

    fun getPrintDesc(): String? {
        return printDesc
    }

    /**
     * Size chart rows of a SKU in the unit chosen by the stored size unit and the country; empty
     * for a null SKU or a SKU without a size map. The list is returned by cast, not copied, so it
     * must be an ArrayList at runtime, and changes to it change the SKU's map.
     */
    fun getSizeChartList(sku: SkuInfoBeanV2?): ArrayList<KeyValueBeanV2> {
        if (sku == null) {
            return ArrayList()
        }
        val country = MMKVSettingHelper.getInstance().getCountryCode()
        val sizeMap = sku.skuSizeV2Map ?: return ArrayList()
        val sizeUnit = MMKVSettingHelper.getInstance().getSizeUnit()
        var list = ArrayList<KeyValueBeanV2>()
        // Unit "1" always uses CM; otherwise CM unless unit "2" or the country uses inches
        if ("1" == sizeUnit) {
            if (!sizeMap.CM.isNullOrEmpty()) {
                list = sizeMap.CM as ArrayList<KeyValueBeanV2>
            }
        } else if ("2" != sizeUnit && !isInSizeList(country)) {
            if (!sizeMap.CM.isNullOrEmpty()) {
                list = sizeMap.CM as ArrayList<KeyValueBeanV2>
            }
        } else {
            if (!sizeMap.INCH.isNullOrEmpty()) {
                list = sizeMap.INCH as ArrayList<KeyValueBeanV2>
            }
        }
        return list
    }

    fun openRecommendSizePage(pid: Long) {
        // Without a configured URL nothing happens. Otherwise the page opens with from, pid,
        // areaCode (currentSizeCode), sizeUnit and pageSource appended in that order.
        val url = AppConfigPresenter.getConfigValue("K_RECOMMEND_SIZE_URL")
        if (!url.isNullOrEmpty()) {
            RouterHelper.route(
                UrlUtils.appendParam(
                    UrlUtils.appendParam(
                        UrlUtils.appendParam(
                            UrlUtils.appendParam(UrlUtils.appendParam(url, "from", "productDetail"), "pid", pid.toString()),
                            "areaCode", currentSizeCode
                        ),
                        "sizeUnit", MMKVSettingHelper.getInstance().getSizeUnit()
                    ),
                    "pageSource", "PDP"
                )
            )
        }
    }

    fun getStockNotifyResult(): LiveData<DataResult<Boolean>> {
        return booleanData2
    }

    fun setOperationInfo(
        sourcePage: String?,
        sourceModule: String?,
        listPosition: Int,
        pageIndex: Int,
        moduleIndex: Int,
        itemIndex: Int,
        sourceType: Int,
        operationInfo: OperationInfo?,
        pointKey: String?
    ) {
        // Stores the entry context that the favour exposure and page-view tracking read.
        // listSource is empty when the operation has none, and the report point built from the
        // operation fields is kept in listSourceReport.
        this.sourcePage = sourcePage
        this.sourceModule = sourceModule
        this.listPosition = listPosition
        this.pageIndex = pageIndex
        this.moduleIndex = moduleIndex
        this.itemIndex = itemIndex
        this.sourceType = sourceType
        this.operationInfo = operationInfo
        val source = if (operationInfo != null && !operationInfo.listSource.isNullOrEmpty()) {
            operationInfo.listSource
        } else {
            ""
        }
        val map = HashMap<String, Any?>()
        map["listSource"] = source
        if (operationInfo != null) {
            map["operationpage_title"] = operationInfo.operationPageTitle
            map["operation_type"] = operationInfo.operationType
            map["operation_tag"] = operationInfo.operationTag
            map["operation_content"] = operationInfo.operationContent
            map["operation_image"] = operationInfo.operationImage
            map["operation_position"] = operationInfo.operationPosition
            map["link_url"] = operationInfo.linkUrl
        }
        listSourceReport = CompanyReportPointManager.getInstance().buildReportPoint(pointKey, map)
        listSource = source
    }

    fun getDetailLiveData(): LiveData<DataResult<ProductDetailBeanV2>> {
        return detailLiveData
    }

    fun getLikeLiveData(): LiveData<DataResult<Boolean>> {
        return likeResult
    }

    fun getProductList(): List<PdpListBean>? {
        return pdpList
    }

    fun getProductListLiveData(): LiveData<DataResult<ProductList>> {
        return productListResult
    }

    fun getShoppingBagNum() {
        ProductApi.getShoppingBagNum(lifecycleOwner, object : CiderObserver<String>() {
            override fun onCustomError(re: ResultException) {
                shoppingBagNumLiveData.postError(re)
            }

            override fun onNext(number: String) {
                // The count is stored and broadcast whatever its value; only a positive count is
                // posted as data.
                val count = ParseUtils.parseInt(number)
                MMKVSettingHelper.getInstance().setShoppingBagNum(count)
                EventBus.getDefault().post(ShoppingBagEvent())
                if (count > 0) {
                    shoppingBagNumLiveData.postData(number)
                } else {
                    shoppingBagNumLiveData.postError(ResultException(Throwable(), "Bad Number"))
                }
            }
        })
    }

    fun requestComments(pid: Long, page: Int, pageSize: Int, filterType: Int) {
        ProductApi.getCommentList(
            pid, page, pageSize, filterType, null, null, MMKVSettingHelper.getInstance().getLanguageCode(), 0, 0, 0, lifecycleOwner,
            object : CiderObserver<CommentPagingBean>() {
                override fun onNext(commentPagingBean: CommentPagingBean) {
                    // The parameter shares the field's name, so the field is reached through
                    // this@PDPVM; comment errors are ignored.
                    this@PDPVM.commentPagingBean = commentPagingBean
                    commentLiveData.postData(commentPagingBean)
                }

                override fun onCustomError(re: ResultException) {
                }
            })
    }

    fun getProductCountrySizeList(): List<ProductCountrySizeBean>? {
        return productDetail?.productCountrySizeList
    }

    fun getFastShipInfo(): String {
        return fastShipText
    }

    fun setChecked(checked: Boolean) {
        isChecked = checked
    }

    /** spu 编码 */
    var lastSpuCode: String? = null

    var flag = false

    var idNameMap: HashMap<Long, String> = HashMap()

    var idList: ArrayList<Long> = ArrayList()

    var currentId: Long? = null

    /**
     * 加入购物车
     */
    /**
     * Adds the selected size of the selected colour, one piece, to the bag: the request carries the
     * sku id, the page source, the colour and size names and the spu code.
     */
    fun addToCart() {
        addToCart(
            SafeValues.longOrZero(selectedSku?.skuId), pageSource, 0, selectedStyle?.styleTitle, selectedSku?.skuStyleName,
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            productDetail?.spuCode, "product_detail", ""
        )
    }

    fun addToCart(
        productId: Long,
        spuCode: String?,
        quantity: Int,
        skuId: String?,
        styleId: String?,
        sizeName: String?,
        colorName: String?,
        sizeCode: String?,
        countryCode: String?,
        pageSource: String?,
        operationId: String?,
        operationPageTitle: String?,
        operationPosition: String?,
        operationType: String?,
        operationContent: String?,
        operationImage: String?,
        listSort: String?,
        listAttribute: String?,
        listName: String?,
        referrerValue: String?,
        cartSource: String?,
        operationSource: String?,
        trackingParams: String?,
    ) {
        // Callback for a single-product add-to-cart. Success runs onAddCartResult and posts
        // CartUpdatedEvent. An error posts whether the selected SKU is sold out, false when none
        // is selected, then shows the message.
        val callback: CiderObserver<AddCartResult> = object : CiderObserver<AddCartResult>() {
            override fun onNext(addCartResult: AddCartResult) {
                onAddCartResult(addCartResult)
                EventBus.getDefault().post(CartUpdatedEvent())
            }

            override fun onCustomError(re: ResultException) {
                val isSoldOut = soldOutLiveData
                val selectedSkuInfo = selectedSkuInfo
                isSoldOut.postData(selectedSkuInfo != null && selectedSkuInfo.soldOut == 1)
                ToastUtils.showShortToast(re.msg)
            }
        }
        // The arguments are forwarded in the order received; trackAddToCart fills them.
        ProductApi.addCartItem(
            productId.toString(),
            spuCode,
            quantity,
            skuId,
            styleId,
            sizeName,
            colorName,
            sizeCode,
            countryCode,
            pageSource,
            operationId,
            operationPageTitle,
            operationPosition,
            operationType,
            operationContent,
            operationImage,
            listSort,
            listAttribute,
            listName,
            referrerValue,
            cartSource,
            operationSource,
            trackingParams,
            getLifecycleOwner(),
            callback
        )
    }

    fun productCountrySizeUnit(): ProductCountrySizeUnitBeanV2? {
        return if (this.productDetail != null) productDetail!!.productCountrySizeUnit else null
    }

    fun sortAddressesFirst(addressId: String?): MutableList<AddressBean?> {
        // An empty address list gives a new empty list, and without an id the address list itself
        // is returned. Otherwise a copy is returned with the matching address moved to the front;
        // when several addresses match, the last one moves.
        if (addressList.isEmpty()) {
            return ArrayList<AddressBean?>()
        }
        if (addressId == null || addressId.isEmpty()) {
            return addressList as MutableList<AddressBean?>
        }

        val newList = ArrayList<AddressBean?>()
        newList.addAll(addressList)

        val count = newList.size
        var target: AddressBean? = null
        var flag = false
        for (i in 0..<count) {
            if (addressId == newList[i]!!.id) {
                target = newList[i]
                flag = true
            }
        }
        if (flag) {
            newList.remove(target)
            if (target != null) {
                newList.add(0, target)
            }
        }
        return newList
    }

    /** 设置指定位置选中的 sku ID */
    fun setRecommendSizeIdAt(index: Int, skuId: Long) {
        // The index must already exist in chosenSkuIds; this overwrites an entry and never
        // appends.
        chosenSkuIds[index] = skuId
    }

    /** 加入购物车并上报埋点 */
    fun trackAddToCart() {
        // 校验
        if (flashShipMode) {
            // trackAddToCart makes no request until the choice is complete: a set needs a chosen
            // SKU for every product in pdpList, and a single product needs a selected style and
            // SKU.
            val pdpListItems = pdpList
            if (pdpListItems == null || collectSelectedSkuIds().size != pdpListItems.size) return
        } else {
            if (this.selectedStyle == null || this.selectedSku == null) return
        }
        val styleTitle = SafeValues.nonNullString(selectedStyle?.styleTitle)
        val skuStyleName = SafeValues.nonNullString(selectedSku?.skuStyleName)
        // Operation信息
        val operationId = SafeValues.nonNullString(
            operationInfo?.operationId
        )
        val operationPageTitle = SafeValues.nonNullString(
            operationInfo?.operationPageTitle
        )
        val operationPosition = SafeValues.nonNullString(
            operationInfo?.operationPosition
        )
        val operationType = SafeValues.nonNullString(
            operationInfo?.operationType
        )
        val operationContent = SafeValues.nonNullString(
            operationInfo?.operationContent
        )
        val operationImage = SafeValues.nonNullString(
            operationInfo?.operationImage
        )
        val listSort = SafeValues.nonNullString(
            operationInfo?.listSort
        )
        val listAttribute = SafeValues.nonNullString(
            operationInfo?.listAttribute
        )
        val listName = SafeValues.nonNullString(
            operationInfo?.listName
        )

        val productId: Long = SafeValues.longOrZero(productDetail?.productId)

        // 追加埋点统计相关信息 Map
        val referrerMap: HashMap<String?, Any?> = HashMap<String?, Any?>()
        // Each encodeTrackingParams call takes the current referrer and stores the result back.
        // Over three passes here (strategy and attribution, then recommended sizes, then the spm
        // and scm keys) the value is rebuilt, and it carries over to later calls.
        CompanyReportPointManager.getInstance().addStrategyName(referrerMap)
        referrerMap.put("attribution_analysis", PageTracker.getStepsJson())

        this.referrer =
            CompanyReportPointManager.getInstance().encodeTrackingParams(referrer, referrerMap)

        // 推荐尺码信息
        val sizeMap: HashMap<String?, Any?> = HashMap<String?, Any?>()
        sizeMap.put("recommendSize", recommendSizeText2)
        sizeMap.put("recommendSizeCode", resolveRecommendSizeCode())
        // The experiment flag is added only for single products; a missing flag is sent as the
        // text "null".
        if (!flashShipMode) {
            sizeMap.put("sizeRunsSmallLargeExperiment", getSizeRunsSmallLargeExperiment().toString())
        }
        this.referrer =
            CompanyReportPointManager.getInstance().encodeTrackingParams(referrer, sizeMap)

        val spm = CompanyReportPointManager.getInstance().buildCacheKey(
            "1044264",
            "1056840",
            "Tjy5ER"
        )
        // 堆栈信息
        val spmRefer: String = SessionState.getInstance().pageHistoryPath

        val scm = CompanyReportPointManager.getInstance().buildContainerKey(
            "P-" + SafeValues.longOrZero(
                productId
            ), "SKU-" + SafeValues.longOrZero(
                this.selectedSku?.skuId
            )
        )
        val scmRefer = SessionState.getInstance().pageStackPath

        // scm参数信息
        val scmReferParamsMap: HashMap<String?, Any?> = HashMap<String?, Any?>()
        scmReferParamsMap.put(
            "lastHomeOperationSpm",
            SessionState.getInstance().sessionKey
        )
        scmReferParamsMap.put(
            "lastHomeOperationScm",
            SessionState.getInstance().sessionSecret
        )
        scmReferParamsMap.put(
            "stagEventInfo",
            CompanyReportPointManager.getInstance().buildStrategyString(this.attributeMap)
        )
        scmReferParamsMap.put("source", 2)
        scmReferParamsMap.put("action", 1)
        scmReferParamsMap.put(
            "productType",
            SafeValues.nonNullString(productDetail?.productType)
        )
        scmReferParamsMap.put(
            "sku", SafeValues.longOrZero(
                selectedSku?.skuId
            )
        )
        if (flashShipMode) {
            //产品类型为FLASHSHIP_TYPE时，sku传buildSelectedIds()
            scmReferParamsMap.put("sku", buildSelectedIds())
        }
        // 对scm参数信息Map进行编码
        val scmParams = CompanyReportPointManager.getInstance()
            .encodeTrackingParams("", scmReferParamsMap)

        // 追加埋点的map
        val pointMap: HashMap<String?, Any?> = HashMap<String?, Any?>()
        pointMap.put("spm", spm)
        pointMap.put("scm", scm)
        pointMap.put("spmRefer", spmRefer)
        pointMap.put("scmRefer", scmRefer)
        pointMap.put("scmParams", scmParams)
        this.referrer =
            CompanyReportPointManager.getInstance().encodeTrackingParams(referrer, pointMap)

        // A set goes through submitAddToCart with the list of chosen SKU ids, while a single
        // product uses cartProductId. Both send listCount as the quantity and the encoded referrer
        // as the last value.
        if (flashShipMode) {
            submitAddToCart(
                productId,
                collectSelectedSkuIds(),
                lastSpuCode,
                listCount,
                styleTitle,
                skuStyleName,
                operationId,
                operationPageTitle,
                operationPosition,
                operationType,
                operationContent,
                operationImage,
                listSort,
                listAttribute,
                channelType.toString(),
                listName,
                listPosition.toString(),
                pageSource,
                commentPage.toString(),
                channelType.toString(),
                entryPosition.toString(),
                productId.toString(),
                "2",
                this.referrer
            )
        } else {
            addToCart(
                cartProductId, lastSpuCode, listCount,
                styleTitle, skuStyleName, operationId, operationPageTitle,
                operationPosition, operationType, operationContent,
                operationImage, listSort, listAttribute, channelType.toString(), listName,
                listPosition.toString(), pageSource, commentPage.toString(),
                channelType.toString(), entryPosition.toString(), productId.toString(), "2",
                this.referrer
            )
        }

        /*Axon 广告埋点*/
        val eventAdMap = HashMap<String?, Any?>()
        /* 货币属性 currency */
        eventAdMap.put(
            "currency",
            MMKVSettingHelper.getInstance().getCurrency()
        )
        val axon: MutableList<Any?> = ArrayList<Any?>()
        val item: Map<*, *>
        val styleId: String?
        val spuCode: String?
        val productName: String?
        val salePrice: String?
        var imgUrl: String?
        val amount = 1
        val priceType: Int = 1604
        // The ad item takes its id, price and first image from currentSkc for a set, or from
        // selectedStyle otherwise; the amount is 1.
        if (flashShipMode) {
            styleId = currentSkc?.styleId.toString()
            spuCode = productDetail?.spuCode
            productName = productDetail?.productName.toString()
            salePrice = currentSkc?.salePrice.toString()
            imgUrl = currentSkc?.productMedia
                ?.firstOrNull()?.imgUrl
            item = AxonAnalytics.buildItemMap(
                styleId,
                spuCode,
                productName,
                salePrice,
                amount,
                imgUrl.toString(),
                priceType
            )

        } else {
            styleId = selectedStyle?.styleId.toString()
            spuCode = productDetail?.spuCode
            productName = productDetail?.productName.toString()
            salePrice = selectedStyle?.salePrice.toString()
            imgUrl = selectedStyle?.productMedia
                ?.firstOrNull()?.imgUrl
            item = AxonAnalytics.buildItemMap(
                styleId,
                spuCode,
                productName,
                salePrice,
                amount,
                imgUrl.toString(),
                priceType
            )

        }
        axon.add(item)
        eventAdMap.put("items", axon)
        AxonAnalytics.trackEventWithData("add_to_cart", eventAdMap)
    }

    fun getRemindLiveData(): LiveData<DataResult<Any>> {
        return bagResult
    }

    fun getInchList(): MutableList<String?> {
        val cartProductId: MutableList<String?> = ArrayList<String?>()
        // A new list copying the product's inch country codes; empty without a detail or an inch
        // list.
        val productCountrySizeUnit =
            if (this.productDetail != null) productDetail!!.productCountrySizeUnit else null
        if (productCountrySizeUnit != null) {
            val productList = productCountrySizeUnit.inch
            if (!productList.isNullOrEmpty()) {
                cartProductId.addAll(productList)
            }
        }
        return cartProductId
    }

    /**
     * The getter returns displayText, which applyProductDetail sets to the spu code. The setter
     * stores nothing: it fetches country info and hands the new value to onCountrySelected as the
     * chosen language code. On failure it shows a toast and posts sold out as true.
     */
    var selectedCountry: String?
        get() {
            return displayText
        }
        set(countryIso) {
            showLoading()
            ProductApi.fetchCountryInfo(
                getLifecycleOwner(),
                object : CiderObserver<CountryInfoBean>() {
                    override fun onNext(countryInfoBean: CountryInfoBean) {
                        hideLoading()
                        onCountrySelected(countryIso, countryInfoBean)
                    }

                    override fun onCustomError(re: ResultException) {
                        hideLoading()
                        ToastUtils.showShortToast(re.msg)
                        soldOutLiveData.postData(true)
                    }
                })
        }

    fun buildDescriptionList(skcIndex: Int): MutableList<ProductDescriptionBeanV2> {
        val descriptionBeanList: ArrayList<ProductDescriptionBeanV2> =
            ArrayList<ProductDescriptionBeanV2>()
        // A set gets one description per product id of the SKC at skcIndex, paired by position
        // with pdpList, each carrying that product's care marks. A single product gets one
        // description built from the detail and the selected style.
        if (this.flashShipMode) {
            // flashship  多个spu的描述集合
            val skcListBean = this.skcList?.get(skcIndex)
            val skcIds = skcListBean?.productSkcIdList
            if (skcIds != null) {
                var idx = 0
                for (skcId in skcIds) {
                    val descCount = descriptionBeanList.size
                    addProductDescription(
                        skcListBean,
                        pdpList?.get(idx),
                        skcId,
                        descriptionBeanList
                    )
                    val care = ArrayList<ProductCareInstruction>()
                    addCareInstruction(skcListBean, pdpList?.get(idx), skcId, care)
                    // The care entry is attached only when a description was added for this id, at
                    // the index that description took.
                    if (care.isNotEmpty() && descriptionBeanList.size > descCount) {
                        descriptionBeanList[descCount].washMarkList = care[0].list
                    }
                    idx++
                }
            }
        } else {
            // 放置描述基本信息
            descriptionBeanList.add(
                ProductDescriptionBeanV2(
                    productDetail?.productDesc,
                    selectedStyle?.styleAttrList,
                    productDetail?.productDescImageList,
                    productDetail?.categoryType
                )
            )
        }
        // 放置照顾说明清单集合
        val careList = getCareInstructionList(skcIndex)
        // In single mode the care entry is matched to the description by position. Set products
        // get their care entries per product above.
        if (!flashShipMode && careList.isNotEmpty() && !descriptionBeanList.isEmpty()) {
            // In single mode getCareInstructionList gives at most one entry, so that entry goes to
            // the only description, at index 0.
            var idx = 0
            for (care in careList) {
                val b = descriptionBeanList.get(idx++)
                b.washMarkList = care.list
            }
        }
        return descriptionBeanList
    }

    fun getAddCartResultLiveData(): LiveData<DataResult<AddCartResult>> {
        return addCartResult2
    }

    fun setShippingInfo(shippingInfo: ShippingInfoBean?) {
        this.shippingInfo = shippingInfo
    }

    /**
     * 设置加到购物车的 商品ID(productID)
     */
    fun setCartProductId(cartProductID: Long) {
        this.cartProductId = cartProductID
    }

    /** 加载预售国家列表 */
    fun loadPreOrderCountries() {
        // Countries are requested with countryCode, which setShippingMenuGroups fills with
        // comma-joined warehouse ids; failures show a toast.
        val callback = object : CiderObserver<PreOrderCountryListBean>() {
            override fun onNext(preOrderCountryListBean: PreOrderCountryListBean) {
                // Kept for the shipping row's country choice; only the address dialog's "choose other
                // address" posts it to open the chooser (postPreOrderCountry).
                preOrderCountryList = preOrderCountryListBean
            }

            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
            }
        }
        ProductApi.getCourierRegionAddress(
            countryCode,
            1,
            0,
            false,
            getLifecycleOwner(),
            callback
        )
    }

    /**
     * 获取款式属性标签（stretch / fitType）：
     * - 单商品模式下
     */
    fun getStyleAttributes(): ArrayList<String?> {
        val tags = ArrayList<String?>()
        // 只有非 flashShipMode（单商品）才有 styleAttr
        if (!flashShipMode) {
            val selectedStyleAttr = if (selectedStyle != null)
                selectedStyle!!.styleAttr
            else
                null

            // 非空才添加
            if (selectedStyleAttr != null) {
                // stretch: 是否有弹力
                if (!selectedStyleAttr.Stretch.isNullOrEmpty())
                    tags.add(SafeValues.nonNullString(selectedStyleAttr.Stretch))
                // fitType: 版型
                if (!selectedStyleAttr.FitType.isNullOrEmpty())
                    tags.add(SafeValues.nonNullString(selectedStyleAttr.FitType))
            }

        }
        return tags
    }

    //冒号后的样式
    fun getStyleTitleSuffix(
        styles: MutableList<ProductStyleBeanV2?>?,
        id: Long?
    ): String {
        //拿到冒号后的字符串
        if (!styles.isNullOrEmpty()) {
            // The first style whose id matches decides. The result is its title after the first
            // colon, keeping any later colons, so "Color:Navy:Dark" gives "Navy:Dark"; no colon or
            // no match gives empty text. Entries must not be null.
            for (i in styles.indices) {
                val style = styles[i]
                val styleId = style!!.styleId
                if (id == styleId) {
                    //选中的真正的款式
                    val title = SafeValues.nonNullString(style.styleTitle)
                    if (title.contains(":")) {
                        return title.substring(title.indexOf(":") + 1)
                    } else {
                        return ""
                    }
                }
            }
        }
        return ""
    }

    /**
     * selectStyle resets this to -1 and leaves it there when no SKU matched.
     */
    var selectedSkuIndex = 0

    /**
     * Index of the chosen style or SKC, set by selectStyle and updateSelectedSkc.
     */
    var skcIndex = 0

    var clicknumber = 0

    /**
     * Set once selectStyle has restored the saved size name.
     */
    var savedStyleRestored = false

    /**
     * When non-zero, selectStyle selects the SKU with this id, and submitStockNotify uses the
     * arrival-notice request.
     */
    var skuSummaryId = 0L

    var skuInfoList: List<SkuInfoBeanV2>? = null

    /*规格切换后通知刷新*/
    val refreshLiveData = CiderLiveData<Any>()

    /**
     * Pulsed with a placeholder by selectStyle, updateSelectedSkc and notifySelectionChanged
     * whenever the selection changes.
     */
    val refreshResult: LiveData<DataResult<Any>> = refreshLiveData

    /**
     * selectStyle selects a SKU with this name.
     */
    var sourcePageSelectSize: String? = null

    /**
     * onAddCartResult builds the strategy string of its cart reports from this map, not from
     * attributeMap.
     */
    var currentStrategyChainMap: LinkedHashMap<String, String> = LinkedHashMap()

    /*标签集合*/
    var tagsList: ArrayList<TagBeanV2> = ArrayList()

    var styleTitle: String? = null

    var lowPriceMessage: String? = null

    /**
     * While true, selectStyle selects the SKU named by the saved style name and then clears this
     * flag.
     */
    var restoreSavedStyle = false

    var skcIdSequenceMap: HashMap<Long, String> = HashMap()

    var skcSequenceSkcIdMap: HashMap<String, Long> = HashMap()

    var selectedSkuSummaryId: Long? = null

    /**
     * Runs after a successful product add. It posts the sold-out state (always false for sets),
     * posts the result and reloads the cart. It then sends analytics and per-line reports, and
     * finally posts CountdownFinishedEvent.
     */
    fun onAddCartResult(result: AddCartResult) {
        if (flashShipMode) {
            /*快发直接返回 false*/
            soldOutLiveData.postData(false)
        } else {
            val sku = selectedSku
            if (sku != null) {
                /*选中 SKU 的 soldOut 为 1 时为售罄*/
                soldOutLiveData.postData(sku.soldOut == 1)
            }
        }
        addCartLiveData.postData(result)
        refreshCart()

        TrackingFacade.getInstance().trackAddToCart(
            productId,
            currentSalePrice(),
            productDetail?.spuCode,
            productDetail?.productName,
            buildSelectedIds()
        )

        val listSourceText = SafeValues.nonNullString(operationInfo?.listSource)
        val referrerMap = hashMapOf<String, Any?>("page_source" to "product_detail")

        // For sets, the product type and the "@"-joined SKU ids are added to the referrer.
        if (flashShipMode) {
            referrerMap["productType"] = SafeValues.nonNullString(productDetail?.productType)
            referrerMap["setSku"] = buildSelectedIds()
        }

        referrer =
            CompanyReportPointManager.getInstance().encodeTrackingParams(referrer, referrerMap)

        // One cart report is sent per returned line with a cart id, using currentStrategyChainMap
        // for the strategy string.
        if (!result.res.isNullOrEmpty()) {
            result.res?.forEach { resultBean ->
                if (!resultBean.cartId.isNullOrEmpty()) {
                    val actionPoint = CompanyReportPointManager.getInstance()
                        .buildCacheKey("1044264", "1056840", "Tjy5ER")
                    val containerKey =
                        CompanyReportPointManager.getInstance()
                            .buildContainerKey(
                                "P-${SafeValues.longOrZero(productId)}",
                                "CART-${SafeValues.nonNullString(resultBean.cartId)}"
                            )

                    val paramsMap = hashMapOf<String, Any?>(
                        "lastHomeOperationSpm" to SessionState.getInstance().getSessionKey(),
                        "lastHomeOperationScm" to SessionState.getInstance().getSessionSecret(),
                        "stagEventInfo" to CompanyReportPointManager.getInstance()
                            .buildStrategyString(currentStrategyChainMap),
                        "source" to 2,
                        "action" to 1,
                        "skuId" to SafeValues.longOrZero(resultBean.skuId)
                    )
                    CompanyReportPointManager.getInstance()
                        .reportProductCartScm(actionPoint, containerKey, paramsMap)
                }
            }
        }

        TrackingFacade.getInstance().trackEventDetail(
            listSourceText,
            productDetail?.spuCode,
            getScmParams(),
            listPosition,
            pageSource,
            commentPage,
            SafeValues.longOrZero(productDetail?.productId),
            SafeValues.longOrZero(selectedSku?.skuId),
            1,
            channelType,
            entryPosition,
            1,
            2,
            referrer
        )
        if (!currentSizeId.isNullOrEmpty()) {
            TrackingFacade.getInstance().trackCategorySelect(currentSizeId)
        }

        EventBus.getDefault().post(CountdownFinishedEvent())
    }

    /**
     * Tabs for the size systems: the Cider tab first, then one per country size of the detail. The
     * tab matching currentSizeCode moves to the front, ahead of Cider: with code "US" and sizes
     * [EU, US, UK] the order is US, Cider, EU, UK. Without a detail or country sizes, only the
     * Cider tab is returned.
     */
    fun buildTabSize(): List<TabSizeBeanV2> {
        val tabSizeList: MutableList<TabSizeBeanV2> = ArrayList()

        // 构建TabSizeBeanV2对象
        val tabSizeBean = TabSizeBeanV2()
        tabSizeBean.content = "Cider"
        tabSizeBean.showContent = TranslationManager.getTranslationOrResource(
            "detail.sizeSwitch.ciderSize",
            R.string.OpenSize_Cider_Table
        )
        tabSizeBean.isSelected = "Cider" == currentSizeCode
        tabSizeList.add(tabSizeBean)
        val countrySize: CharSequence = currentSizeCode
        val detail = productDetail
        if (detail == null) {
            return tabSizeList
        }
        val countrySizeList = detail.productCountrySizeList
        if (countrySizeList == null) {
            return tabSizeList
        }
        countrySizeList
            .forEachIndexed { index, item ->
                val tempTabSizeBean = TabSizeBeanV2()
                tempTabSizeBean.content = item.unionCode
                tempTabSizeBean.showContent =
                    item.unionCode + " " + TranslationManager.getTranslationOrResource("static.common.size", R.string.OpenSize_Size)
                tempTabSizeBean.isSelected = item.unionCode == currentSizeCode
                // 当前尺码对应的 tab 放在最前
                if (countrySize.isNotEmpty() && countrySize == item.unionCode) {
                    tabSizeList.add(0, tempTabSizeBean)
                } else {
                    tabSizeList.add(tempTabSizeBean)
                }
            }
        return tabSizeList
    }

    /*尺码转换 当前使用中的尺码*/
    fun convertToInternationalSize(standSize: String, pdpListBean: PdpListBean?): String {
        // Maps a size name to the system named by currentSizeCode, using the internationalSizes
        // table, where each row is a map with a "size" key and one key per system. With code "US"
        // and row {size=M, US=8, EU=38}, "M" becomes "8". Sets read the given product's table, so
        // there a null product bean leaves the name unchanged.
        if (standSize.isEmpty()) {
            return standSize
        }

        val countSize = currentSizeCode
        var convertedSize = standSize
        // currentSizeCode 是Cider的情况下不需要转换
        if ("Cider" != countSize && "" != countSize) {
            productDetail?.apply {
                var localCodeSizes: List<Map<String, String>>? = null
                localCodeSizes = if (flashShipMode) {
                    pdpListBean?.internationalSizes
                } else {
                    internationalSizes
                }
                if (!AppUtils.isListNotEmpty(localCodeSizes)) {
                    // return inside apply returns from convertToInternationalSize itself, because
                    // apply is inline.
                    return standSize
                }
                // 匹配到多个时取最后一个
                for (index in localCodeSizes!!.indices) {
                    val mutableMap = localCodeSizes[index]
                    if (mutableMap.isNotEmpty() && standSize == mutableMap["size"]) {
                        for (entry in mutableMap.entries) {
                            if (countSize == entry.key) {
                                convertedSize = entry.value
                            }
                        }
                    }
                }
            }
        }
        return convertedSize
    }

    /**
     * 是否显示尺寸推荐按钮
     */
    fun shouldShowRecommendSize(): Boolean {
        // Only an explicit false hides the button here, while a null tag falls through. The button
        // also needs the response's isShow, a message and at least one joined recommended size.
        val show = productDetail?.sizeRecommendTag
        // 显式不显示
        if (show == false) return false
        // 接口是否返回推荐信息
        val showRecommend = SafeValues.isTrue(recommendSize?.isShow)
        if (!showRecommend) return false

        // 推荐文案是否存在
        val message = recommendSize?.recommendMessage
        if (message.isNullOrEmpty() || recommendSizeText2.isEmpty()) {
            return false
        }
        return true
    }

    /**
     * Makes a style current for a single product. It copies the style's media, prices, tags and
     * SKUs into display fields, picks a SKU, refreshes the size chart and tags, then posts
     * refreshLiveData. A null style changes nothing.
     */
    fun selectStyle(style: ProductStyleBeanV2?, styleIndex: Int, styles: List<ProductStyleBeanV2>?) {
        if (style == null) {
            return
        }
        // colorName receives the sale price and lastSearchKey the original price; styleTitle keeps
        // only the part after the colon.
        skcIndex = styleIndex
        styleList = styles
        selectedStyle = style
        lastQueryText = style.thumbImage
        productMediaList = style.productMedia
        colorName = style.salePrice
        lastSearchKey = style.originalPrice
        lastFilter = style.leftUpTagImgUrl
        lastSortKey = style.leftUpTag
        lowPriceMessage = style.lowPriceMessage
        skuInfoList = style.skuInfo
        styleTitle = extractSecondSegment(style.styleTitle)
        val savedStyleName = SessionState.getInstance().getSavedStyleName(productId)
        selectedSkuIndex = -1
        if (!skuInfoList.isNullOrEmpty()) {
            // Every SKU is checked and the last match wins. A SKU matches when its id equals a
            // non-zero skuSummaryId, when it is named sourcePageSelectSize, or when it has the
            // saved name while restoreSavedStyle is on. Example: SKUs S, M and L with saved name M
            // and sourcePageSelectSize L select L.
            skuInfoList?.forEachIndexed { index, sku ->
                val matchesSkuId = if (skuSummaryId != 0L) {
                    sku.skuId == skuSummaryId
                } else {
                    false
                }
                val matchesStyleName = sourcePageSelectSize == sku.skuStyleName
                // 保存的规格名只恢复一次
                if (restoreSavedStyle && savedStyleName == sku.skuStyleName) {
                    selectedSkuIndex = index
                    restoreSavedStyle = false
                    savedStyleRestored = true
                } else if (matchesSkuId || matchesStyleName) {
                    selectedSkuIndex = index
                }
            }
        }
        val position = selectedSkuIndex
        // Sold-out state is posted only when a SKU matched. With no match, a selectedSku that
        // does not belong to this style is cleared.
        if (position > -1) {
            val sku = skuInfoList?.get(position)
            selectedSku = sku
            soldOutLiveData.postData(sku?.soldOut == 1)
        } else if (skuInfoList?.contains(selectedSku) != true) {
            selectedSku = null
        }
        val skuList = skuInfoList
        // A one-size style that is not sizeType 1 and lacks oneSizeFlag gets its first SKU chosen
        // automatically when nothing is selected.
        if (productDetail?.sizeType != 1 && isOneSize(skuList)) {
            if (productDetail?.oneSizeFlag != true && selectedSku == null) {
                selectedSku = skuInfoList?.firstOrNull()
            }
        }
        keyValueList = getSizeChartList(selectedSku)
        // tagsList becomes the style-level tags followed by the selected SKU's tags.
        tagsList = getTagList()
        val skuTags = selectedSku?.tagsList
        if (!skuTags.isNullOrEmpty()) {
            tagsList.addAll(skuTags)
        }
        refreshLiveData.postData(Any())
    }

    /**
     * 当前使用的尺码 code，未手动选择时按国家取对应尺码
     */
    val currentSizeCode: String
        get() {
            // Returns the user's chosen size system or, when the stored choice is empty, the
            // system mapped from the manual country code. Reading it has a side effect: when no
            // right-side choice is stored and the country maps to a system other than Cider, that
            // system is stored as the right-side choice. The stored choice must be non-null for
            // the assertion below.
            var mSize = MMKVSettingHelper.getInstance().userSelectCountrySize
            /*根据国家 code 获取对应尺码*/
            val systemSize = resolveSizeByCountry(MMKVSettingHelper.getInstance().countryCodeManual)
            val userRightSelectCountrySize: CharSequence? =
                MMKVSettingHelper.getInstance().userRightSelectCountrySize
            if (userRightSelectCountrySize.isNullOrEmpty() && ("Cider" != systemSize)) {
                MMKVSettingHelper.getInstance().userRightSelectCountrySize = systemSize
            }

            if (mSize == "") {
                mSize = systemSize
            }
            return mSize!!
        }

    /*拉取商品信息*/
    fun requestProductDetail(
        id: Long,
        sourceIdByProductId: String?,
        sourceIdByCreateTime: Long
    ) {
        // On success the push configuration from the second result is stored, then the detail is
        // posted and applied; dataFirst must be non-null. A pending isFilterOutOfSizeSkcs also
        // loads a recommendation page and clears the flag.
        ProductApi.getProductDetail2(
            id,
            sourceIdByProductId,
            sourceIdByCreateTime,
            lifecycleOwner,
            object : CiderObserver<ResultCombin<ProductDetailBeanV2?, BaseConfigByKeyBean?>?>() {

                override fun onNext(resultCombin: ResultCombin<ProductDetailBeanV2?, BaseConfigByKeyBean?>?) {
                    SessionState.getInstance().pushNotification =
                        resultCombin!!.dataSecond?.productDetailActivities
                    val productDetailBeanV2 = resultCombin.dataFirst
                    productDetailLiveData.postData(productDetailBeanV2!!)
                    applyProductDetail(productDetailBeanV2)
                    if (isFilterOutOfSizeSkcs) {
                        loadProductList()
                        isFilterOutOfSizeSkcs = false
                    }
                }

                override fun onCustomError(re: ResultException) {
                    productDetailLiveData.postError(re)
                }
            })
    }

    /**
     * 当前选中的尺码是否在 inch 尺码列表中
     */
    fun isInSizeList(itemValue: String?): Boolean {
        // True only when the value appears in the product's inch country list; an empty list or
        // value gives false.
        val inchList = getInchList()
        if (inchList.isEmpty() || itemValue.isNullOrEmpty()) {
            return false
        }
        return inchList.contains(itemValue)
    }

    /**
     * 更新当前选中的SKC
     */
    fun updateSelectedSkc(skcs: List<SkcListBean>?, index: Int, skc: SkcListBean?) {
        // Makes an SKC current for a set. It also sets pdpList from the detail, copies the SKC's
        // media and prices into the display fields, reloads the tags and posts refreshLiveData;
        // colorName gets the sale price here too. A null SKC changes nothing.
        if (skc == null) {
            return
        }
        pdpList = productDetail?.productList
        skcList = skcs
        skcIndex = index
        selectedSkc = skc

        lastQueryText = skc.thumbImage
        productMediaList = skc.productMedia
        colorName = skc.salePrice
        lastSearchKey = skc.originalPrice
        lastFilter = skc.leftUpTagImgUrl
        lastSortKey = skc.leftUpTag

        // 重新解析标签列表
        tagsList = getTagList()
        refreshLiveData.postData(Any())
    }

    /*根据国家 code 获取对应的尺码 unionCode，未匹配时为 Cider*/
    fun resolveSizeByCountry(countryCode: String?): String {
        // The first country size whose code list contains the country wins: with [{EU, [DE, FR]},
        // {US, [US]}], "FR" gives "EU". No detail, no code, no list or no match gives "Cider".
        val detail = productDetail
        val defaultSize = "Cider"
        if (detail != null && !countryCode.isNullOrEmpty()) {
            val countrySizeList = detail.productCountrySizeList
            if (countrySizeList == null) {
                return "Cider"
            }
            for (i in 0 until countrySizeList.size) {
                val item = countrySizeList[i]
                val countryCodeList = item.countryCodeList
                if (countryCodeList != null && countryCodeList.contains(countryCode)) {
                    return SafeValues.nonNullString(item.unionCode)
                }
            }
            return defaultSize
        }
        return defaultSize
    }

    /*运费信息*/
    fun requestShippingInfo(
        id: Long,
        shippingStateName: String?,
        addressId: String?,
        skuCodes: String?,
        isFirstShippingRequest: Boolean
    ) {
        ProductApi.getShippingInfo(
            id,
            shippingStateName,
            addressId,
            skuCodes,
            isFirstShippingRequest,
            lifecycleOwner,
            object : CiderObserver<ShippingInfoBean>() {
                // The result is stored as shippingInfo first and then posted; errors only show a
                // toast.
                override fun onNext(returnPolicyBean: ShippingInfoBean) {
                    setShippingInfo(returnPolicyBean)
                    shippingInfoLiveData.postData(returnPolicyBean)
                }

                override fun onCustomError(re: ResultException) {
                    ToastUtils.showShortToast(re.msg)
                }
            })
    }

    fun buildTabSizeBean(sizeName: String): TabSizeBean? {
        // Empty text gives null. "Cider" gets the translated Cider label, and any other code gets
        // the code followed by the translated size word.
        if (sizeName.isEmpty()) {
            return null
        }
        if (sizeName == "Cider") {
            val bean = TabSizeBean()
            bean.content = "Cider"
            bean.showContent = TranslationManager.getTranslationOrResource(
                "detail.sizeSwitch.ciderSize",
                R.string.OpenSize_Cider_Table
            )
            return bean
        }
        val bean = TabSizeBean()
        bean.content = sizeName
        bean.showContent =
            sizeName + " " + TranslationManager.getTranslationOrResource("static.common.size", R.string.OpenSize_Size)
        return bean
    }

    /*是否已经选择了规格*/
    fun hasSelection(): Boolean {
        // A single product needs a selected style and a set needs a selected SKC; a SKU is not
        // required.
        if (!flashShipMode) {
            return selectedStyle != null
        }
        return selectedSkc != null
    }

    /**
     * 国家/地区选择回调
     */
    fun onCountrySelected(
        selectedLanguageCode: String?,
        countryInforBean: CountryInfoBean?
    ) {
        // Without country info it only broadcasts TranslationEvent and posts true. With it, it
        // tracks the change, stores the site code, site id and currency, shows loading and
        // requests the translation, whose callbacks hide the loading again.
        if (null == countryInforBean) {
            EventBus.getDefault().post(
                TranslationEvent()
            )
            commentTranslateLiveData.postData(true)
            return
        }

        TrackingFacade.getInstance().trackOrderDetail(
            selectedLanguageCode,
            countryInforBean.simpleCode,
            MMKVSettingHelper.getInstance().languageCode,
            countryInforBean.languageCode,
            MMKVSettingHelper.getInstance().currency,
            countryInforBean.currency
        )

        // 用户切换国家，更新为切换后的国家的siteCode
        MMKVSettingHelper.getInstance().chooseSiteCode = countryInforBean.siteCode
        MMKVSettingHelper.getInstance().saveChooseSiteId(
            countryInforBean.siteId
        )

        MMKVSettingHelper.getInstance().saveCurrency(
            countryInforBean.currency,
            countryInforBean.currencySymbol
        )

        // 显示加载状态
        showLoading()

        // translateProductText receives the language code and country language in its productId
        // and productName parameters, and stores them as translationProductId and lastPageName.
        translateProductText(
            countryInforBean.languageCode,
            countryInforBean.countryLanguage
        )
    }

    fun submitStockNotify(method: String?, sizeName: String?, type: String?) {
        // Non-push methods need an email or phone on the account, or a translated failure toast
        // ends the call. A non-zero skuSummaryId routes to loadShareUrl and otherwise to
        // requestSizeNotice; the user's contact values are sent only for non-push methods while
        // logged in, and empty strings are sent otherwise.
        val userBean = UserSession.getInstance().userInfo
        //PUSH推送不需要邮箱条件限制
        if ("PUSH" != method) {
            //邮箱和手机号均为空时提示
            if (userBean.email.isNullOrEmpty() && userBean.phone.isNullOrEmpty()) {
                ToastUtils.showTranslatedToast(
                    "moresizes.noemailphone",
                    R.string.ItemOOS1_Subscription_Fail
                )
                return
            }
        }
        if (0L != skuSummaryId) {
            if ("PUSH" != method
                && UserSession.getInstance().isLoggedIn
                && userBean != null
            ) {
                loadShareUrl(
                    method,
                    userBean.email,
                    skuSummaryId,
                    userBean.phone,
                    userBean.phoneCode
                )
            } else {
                loadShareUrl(
                    method,
                    "",
                    skuSummaryId,
                    "",
                    ""
                )
            }
        } else {
            if ("PUSH" != method
                && UserSession.getInstance().isLoggedIn
                && userBean != null
            ) {
                requestSizeNotice(
                    productId.toString(),
                    sizeName,
                    type,
                    method,
                    userBean.email,
                    userBean.phone,
                    userBean.phoneCode
                )
            } else {
                requestSizeNotice(
                    productId.toString(),
                    sizeName,
                    type,
                    method,
                    "",
                    "",
                    ""
                )
            }
        }
    }

    fun isSizeMissing(size: String?): Boolean {
        // An empty or null size is missing. An empty supported list treats every size as present;
        // otherwise a size is missing when it is not listed. With sizes [S, M], "L" is missing and
        // "M" is not.
        return if (size.isNullOrEmpty()) {
            true
        } else {
            val supportSizeList = availableSizes
            !(supportSizeList.isEmpty() || supportSizeList.contains(size))
        }
    }

    fun getTaxInfo(): String? {
        return productDetail?.taxIncludedInfo
    }

    /**
     * The JVM renames keep these accessors apart from getProductList(), which returns pdpList
     * rather than this list. loadProductList appends recommended items here through
     * productListItems.
     */
    @get:JvmName("getProductListField") @set:JvmName("setProductListField")
    var productList = ArrayList<ProductListBean>()

    fun getTranslationResultLive(): LiveData<DataResult<TranslationResult>> {
        return reportData
    }

    /**
     * 最后一行是否被省略显示
     */
    fun isTextEllipsized(view: TextView): Boolean {
        // True when the laid-out last line has ellipsized characters; a view not yet laid out has
        // no layout and gives false.
        val layout: Layout? = view.layout
        var ellipsized = false
        if (layout != null) {
            val lineCount = layout.lineCount
            if (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0) {
                ellipsized = true
            }
        }
        return ellipsized
    }

    /**
     * Chooses a set's two items by style id. The arguments become chosenSkuIds[0] and [1], which
     * must already exist, and "a@b" is looked up in sequenceToSkcId. With 11 and 22, the key
     * "11@22" finds SKC 900, which becomes currentSkc and is applied through updateSelectedSkc.
     */
    fun selectSku(productId: Long, styleId: Long) {
        chosenSkuIds[0] = productId
        chosenSkuIds[1] = styleId
        val sequence = "$productId@$styleId"
        if (sequence.isNotEmpty()) {
            val skcId = sequenceToSkcId[sequence]
            productDetail?.skcList?.forEachIndexed { index, item ->
                if (skcId != null && skcId == SafeValues.longOrZero(item.styleId)) {
                    currentSkc = item
                    selectedSkcIndex = index

                    updateSelectedSkc(skcList, index, item)
                }

            }
        }

        // notifySelectionChanged runs whether or not an SKC matched.
        notifySelectionChanged()
    }

    /**
     * 选中 SKU 的尺码名称，为空时使用通用尺码文案
     */
    val sizeLabel: String
        get() {
            // An empty name falls back to the translated common size word.
            var result = convertToInternationalSize(SafeValues.nonNullString(selectedSku?.skuStyleName), null)
            if (result.isEmpty()) {
                result = TranslationManager.getTranslationByKey(
                    "static.common.size",
                    2131953347
                )
            }
            return result
        }

    /**
     * 推荐尺码文案：同一商品内用 - 连接，多个商品之间用 & 连接
     */
    val recommendSizeText2: String
        get() {
            // Joins recommended sizes with "-" inside one product and with "&" between products.
            // Set entries [S, M] and [L] give "S-M&L", and a single product's [S, M] gives "S-M".
            // Null sizes are skipped, and with no single-product sizes the result is empty.
            var result = ""
            val sb = RichTextBuilder.create("")
            if (flashShipMode) {
                recommendSize?.recommendList?.forEachIndexed { index, item ->
                    val sizeString = if (item.recommendSizes.isNullOrEmpty()) {
                        ""
                    } else {
                        StringBuilder().apply {
                            for (i in 0 until SafeValues.intOrZero(item.recommendSizes?.size)) {
                                if (item.recommendSizes?.get(i) != null) {
                                    if (i != 0) {
                                        this.append("-").append(item.recommendSizes?.get(i))
                                    } else {
                                        this.append(SafeValues.nonNullString(item.recommendSizes?.get(i)))
                                    }
                                }
                            }
                        }.toString()
                    }
                    if (index == 0) {
                        sb.append(sizeString)
                    } else {
                        sb.append("&").append(sizeString)
                    }
                }
            } else {
                if (recommendSize?.recommendSizes.isNullOrEmpty()) {
                    return result
                }
                for (i in 0 until SafeValues.intOrZero(recommendSize?.recommendSizes?.size)) {
                    if (recommendSize?.recommendSizes?.get(i) != null) {
                        if (i != 0) {
                            sb.append("-").append(recommendSize?.recommendSizes?.get(i))
                        } else {
                            sb.append(recommendSize?.recommendSizes?.get(i))
                        }
                    }
                }
            }
            result = sb.create().toString()
            return result
        }

    fun getPreOrderText(): CharSequence {
        return if (flashShipMode) {
            // A set shows text only when every product has a chosen SKU and bundleMap is empty.
            // The first chosen SKU with any pre-order field supplies it, and the return inside the
            // forEach lambdas leaves getPreOrderText at once.
            val hasBundleFitInfo = isAllSelectedStyle && !hasBundleEntries()
            if (hasBundleFitInfo) {
                productDetail?.productList?.forEachIndexed { index, item ->
                    if (preOrderSkcMap.containsKey(SafeValues.longOrZero(item.productId))) {
                        val skuId = SafeValues.longOrZero(preOrderSkcMap[SafeValues.longOrZero(item.productId)])
                        item.productStyle?.forEach { itemStyle ->
                            itemStyle.skuInfo?.forEach {
                                if (SafeValues.longOrZero(it.skuId) == skuId) {
                                    val dText = RichTextBuilder.create("")
                                    if (!it.preOrderInfoTitle.isNullOrEmpty() || !it.preOrderInfoDetail.isNullOrEmpty() || !it.preOrderTime.isNullOrEmpty()) {
                                        // The layout is title, a space, detail, then a space and
                                        // the bold time when a time exists: title T, detail D and
                                        // time X give "T D X" with X bold.
                                        return dText.append(it.preOrderInfoTitle).append(" ")
                                            .append(it.preOrderInfoDetail).apply {
                                                if (!it.preOrderTime.isNullOrEmpty()) {
                                                    append(" ").append(it.preOrderTime).bold()
                                                }
                                            }.create()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            ""
        } else {
            // A single product uses the selected SKU in the same way.
            val hasData =
                !selectedSku?.preOrderInfoTitle.isNullOrEmpty() || !selectedSku?.preOrderInfoDetail.isNullOrEmpty() || !selectedSku?.preOrderTime.isNullOrEmpty()
            if (hasData) {
                RichTextBuilder.create("").append(
                    SafeValues.nonNullString(selectedSku?.preOrderInfoTitle)
                ).append(" ").append(SafeValues.nonNullString(selectedSku?.preOrderInfoDetail))
                    .apply {
                        if (selectedSku?.preOrderTime.isNullOrEmpty().not()) {
                            append(" ").append(SafeValues.nonNullString(selectedSku?.preOrderTime))
                                .bold()
                        }
                    }.create()
            } else {
                ""
            }
        }
    }

    fun getStyleName(): String? {
        return fitText
    }

    fun getColorLabel(colorText: String? = ""): SpannableStringBuilder {
        // Empty text falls back to the translated colour word; the label is upper-cased and bold.
        val label = if (colorText.isNullOrEmpty()) {
            TranslationManager.getTranslationByKey(
                "static.common.color",
                2131951952
            )
        } else colorText
        return RichTextBuilder.create("")
            .append(label?.uppercase(Locale.ROOT)).bold().setForegroundColor(-16777216)
            .create()
    }

    fun postPreOrderCountry() {
        // Posts only when loadPreOrderCountries has already stored a list; otherwise nothing is
        // posted.
        preOrderCountryList?.let {
            preOrderCountryLiveData.postData(it)
        }
    }

    /**
     * Both add-to-cart error callbacks read the sold-out flag through this view of selectedSku.
     */
    val selectedSkuInfo: SkuInfoBeanV2?
        get() = selectedSku

    private var styleName: String? = ""

    fun hasMatchingSize(currentSizes: List<String>?): Boolean {
        // True when any given size is among this product's size names in the cart; empty inputs
        // give false.
        val result = if (currentSizes != null && currentSizes.isNotEmpty()) {
            val sizes = getCartStyleNames()

            if (sizes.isEmpty()) {
                false
            } else {
                currentSizes.any { selected -> sizes.any { item -> item == selected } }
            }
        } else {
            false
        }

        return result
    }

    private var fitText: String? = null

    fun selectSkuInfo(selectedSkuInfoBean: SkuInfoBeanV2?) {
        if (selectedSkuInfoBean == null) {
            return
        }
        setSkuInfo(selectedSkuInfoBean)
    }

    fun getSizeOptions(): List<KeyValueBeanV2> {
        // Size chart rows like getSizeChartList, but keyed on the user-selected size unit. When it
        // uses CM for a non-inch country, it stores "1" as that unit. The map's own list is
        // returned by cast.
        var result = ArrayList<KeyValueBeanV2>()
        val inchList: ArrayList<String> = ArrayList()
        productDetail?.productCountrySizeUnit?.inch?.let { inchList.addAll(it) }
        val countryId = MMKVSettingHelper.getInstance().countryCode
        val sizeMap = selectedSku?.skuSizeV2Map

        val sizeUnit = MMKVSettingHelper.getInstance().userSelectSizeUnit
        if ("1" == sizeUnit) {
            if (sizeMap?.CM.isNullOrEmpty().not()) {
                result = sizeMap?.CM as ArrayList<KeyValueBeanV2>
            }
        } else if ("2" != sizeUnit && !inchList.contains(countryId)) {
            if (sizeMap?.CM.isNullOrEmpty().not()) {
                result = sizeMap?.CM as ArrayList<KeyValueBeanV2>
                MMKVSettingHelper.getInstance().userSelectSizeUnit = "1"
            }
        } else {
            if (sizeMap?.INCH.isNullOrEmpty().not()) {
                result = sizeMap?.INCH as ArrayList<KeyValueBeanV2>
            }
        }
        return result
    }

    fun loadNewCustomerPopup() {
        ApiRequests.fetchPopupView(
            "HOME_PAGE",
            "NEW_CUSTOMER",
            null,
            PopupViewObserver()
        )
    }

    /**
     * 加载推荐尺码
     */
    fun loadRecommendSize() {
        // Requests by product id and unique name. For sets, the recommendations are attached to
        // each product before the result is posted.
        ApiRequests.instance.getProductRecommendSize(
            SafeValues.longOrZero(productDetail?.productId),
            productDetail?.productUniqueName,
            lifecycleOwner,
            object :
                CiderObserver<ProductRecommendSizeBeanV2>() {
                override fun onNext(t: ProductRecommendSizeBeanV2) {
                    recommendSize = t
                    if (isSkcMode) {
                        applyRecommendSizes()
                    }
                    recommendSizeLiveData.postData(t)
                }

                override fun onCustomError(re: ResultException) {
                    recommendSizeLiveData.postError(re)
                }
            })
    }

    fun getProductStyles(): List<ProductStyleBeanV2>? {
        return styleList
    }

    fun getTranslation(): TranslationBean? {
        return translationBean
    }

    fun translateProductText(productId: String?, productName: String?) {
        // The second request argument is read from MMKVSettingHelper with the first argument as
        // key.
        val langCode = MMKVSettingHelper.getInstance()
            .getTranslationTime(productId)
        ApiRequests.fetchTranslationList(
            productId,
            langCode,
            lifecycleOwner, object : CiderObserver<TranslationBean>() {
                override fun onNext(t: TranslationBean) {
                    hideLoading()
                    translationProductId = productId
                    lastPageName = productName
                    translationBean = t
                    booleanData.postData(true)
                    EventBus.getDefault().post(TranslationEntry())
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    booleanData.postData(false)
                }
            })
    }

    fun translateComments() {
        val comments = ArrayList<CommentTranslateRequest>()
        // Only comments with a body are sent, each with its id; with none, no request is made.
        commentPaging?.list?.forEach {
            if (it.body.isNullOrEmpty().not()) {
                comments.add(CommentTranslateRequest(it.body, it.id))
            }
        }

        if (comments.isEmpty()) {
            return
        }

        ApiRequests.instance.translateCommentBatch(
            MMKVSettingHelper.getInstance().languageCode,
            comments, "product_comment",
            lifecycleOwner, object : CiderObserver<TranslationResult>() {
                override fun onNext(t: TranslationResult) {
                    translationLiveData.postData(t)
                }

                override fun onCustomError(re: ResultException) {
                }

            }
        )

    }

    /**
     * 记录套装中某个商品选中的尺码和 SKU
     */
    fun selectBundleSku(productId: Long?, position: Int?, skuId: Long?, size: String?, isPreOrder: Boolean?) {
        // Records the chosen size on the product at position (0 when null) and puts the SKU in
        // bundleMap, and in preOrderSkcMap only for a pre-order. It then refreshes the
        // recommendations.
        productDetail?.productList?.get(SafeValues.intOrZero(position))?.userSelectedSize = size
        bundleMap[SafeValues.longOrZero(productId)] = SafeValues.longOrZero(skuId)
        if (SafeValues.isTrue(isPreOrder)) {
            preOrderSkcMap[SafeValues.longOrZero(productId)] = SafeValues.longOrZero(skuId)
        }
        notifySelectionChanged()
    }

    fun getSelectedStyleId(): Long {
        return SafeValues.longOrZero(selectedStyle?.styleId)
    }

    fun getShippingMenuGroupsBean(): ShippingMenuGroupsBean? {
        return shippingMenuGroups
    }

    @JvmField var matchedSkc: SkcListBean? = null

    /**
     * Set by selectSku(index); getSelectedSkuText returns empty text while it is 0.
     */
    @JvmField var selectedSkuId = 0L

    @JvmField var selectedColorName: String? = null

    @JvmField var extraTitle: String? = null

    @JvmField var displayTitle: String? = null

    @JvmField var stateFlag = false

    /**
     * Keys are attribute ids joined with "@" in selectedAttrIds order, and values are SKC style
     * ids; updateSelectedAttr looks them up.
     */
    @JvmField var attrKeyStyleMap = HashMap<String, Long>()

    @JvmField var selectedAttrIds = ArrayList<Long>()

    @JvmField var attrIdList = ArrayList<Long>()

    @JvmField var bundleCategoryModules = ArrayList<BundleCategoryModule>()

    // ========== PDP style selection ==========

    fun selectStyleByIndex(posIndex: Int) {
        // Negative positions are ignored; any other index must exist in the detail's style list.
        if (posIndex < 0) return
        val style = productDetail?.productStyle?.get(posIndex)
        selectDetailStyle(style, posIndex)
    }

    // Stores the chosen attribute id, builds the "@"-joined key of all chosen ids and selects the SKC mapped to it
    fun updateSelectedAttr(position: Int?, attrId: Long?) {
        // position must already exist in selectedAttrIds. With ids [3, 7] and position 1 set to 9,
        // the key becomes "3@9"; an SKC whose styleId equals attrKeyStyleMap["3@9"] is applied,
        // and every product's styles are then rebuilt.
        selectedAttrIds[SafeValues.nonNullInt(position)] = SafeValues.nonNullLong(attrId)
        var key = ""
        for (id in selectedAttrIds) {
            if (key.isEmpty()) {
                key = id.toString()
                continue
            }
            key = "$key@$id"
        }
        if (key.isNotEmpty()) {
            val styleId = attrKeyStyleMap[key]
            productDetail?.skcList?.forEachIndexed { index, bean ->
                val beanStyleId = SafeValues.nonNullLong(bean.styleId)
                if (styleId != null && styleId == beanStyleId) {
                    matchedSkc = bean
                    selectedSkcIndex = index
                    updateSelectedSkc(skcList, index, bean)
                }
            }
        }
        syncSkuSelection()
    }

    fun getColorTitle(): String {
        // Without a selected style the translated colour word is returned; otherwise the title
        // part between the first and the second colon.
        val style = selectedStyle ?: return TranslationManager.getTranslationByKey("static.common.color", R.string.color)
        return extractSecondSegment(style.styleTitle)
    }

    fun addProductDescription(skcBean: SkcListBean?, pdpListBean: PdpListBean?, newStyleId: Long?, useList: ArrayList<ProductDescriptionBeanV2>) {
        // Adds at most one description. Prices and tag start from the SKC and are replaced by the
        // last productSkcInfoList entry with the same style id. The first style of the product
        // with that id then supplies the attributes and thumbnail. No match adds nothing.
        val productSkcInfoList: List<ProductSkcInfoListBean>? = skcBean?.productSkcInfoList
        var curSalePrice = skcBean?.salePrice
        var curOriginalPrice = skcBean?.originalPrice
        var curLeftUpTag = skcBean?.leftUpTag
        if (productSkcInfoList != null) {
            for (bean in productSkcInfoList) {
                if (newStyleId == bean.styleId) {
                    curSalePrice = bean.salePrice
                    curOriginalPrice = bean.originalPrice
                    curLeftUpTag = bean.leftUpTag
                }
            }
        }
        val styles = pdpListBean?.productStyle ?: return
        if (styles.isNotEmpty()) {
            for (i in styles.indices) {
                val styleListBean = styles[i]
                if (newStyleId == styleListBean.styleId) {
                    val skcAttrList: List<StyleAttrListBean>? = styleListBean.styleAttrList
                    val skcProductSkcInfo = pdpListBean.productDesc
                    val skcDescImage = pdpListBean.productDescImageList
                    val categoryType = pdpListBean.categoryType
                    val thumbImage = styleListBean.thumbImage
                    val styleTitle = pdpListBean.productName
                    val bean = ProductDescriptionBeanV2(skcProductSkcInfo, skcAttrList, skcDescImage, categoryType, thumbImage, styleTitle, curSalePrice, curOriginalPrice, leftUpTag = curLeftUpTag)
                    useList.add(bean)
                    return
                }
            }
        }
    }

    /**
     * Returns selectedSkc, the SKC shown, not currentSkc.
     */
    fun getCurrentSkc(): SkcListBean? = selectedSkc

    fun getSkuCodes(): String {
        // A set joins the chosen SKUs' codes with commas; a single product sends its selected
        // SKU's code.
        return if (flashShipMode) joinSkuCodes(",") else SafeValues.nonNullString(selectedSku?.skuCode)
    }

    /**
     * Walks the products in order and, for each one with a chosen SKU, appends the code of every
     * SKU with that id across its styles, separated by c: codes "T-1" and "B-2" give "T-1,B-2".
     * The product at index 0 replaces the text instead of appending.
     */
    fun joinSkuCodes(c: String): String {
        var result: String
        if (flashShipMode) {
            result = ""
            productDetail?.productList?.forEachIndexed { i, product ->
                if (preOrderSkcMap.containsKey(SafeValues.nonNullLong(product.productId))) {
                    val hasOrderSkuId = SafeValues.nonNullLong(preOrderSkcMap[SafeValues.nonNullLong(product.productId)])
                    product.productStyle?.forEach { ps ->
                        ps.skuInfo?.forEach { skuInfo ->
                            val skuCode = skuInfo.skuCode
                            val thisSkuId = skuInfo.skuId
                            if (thisSkuId == null || thisSkuId != hasOrderSkuId) return@forEach
                            if (i == 0) {
                                result = SafeValues.nonNullString(skuCode)
                                return@forEach
                            }
                            if (result.isEmpty()) {
                                result = skuCode.toString()
                                return@forEach
                            }
                            result = result + c + skuCode
                        }
                    }
                }
            }
        } else {
            result = SafeValues.nonNullString(selectedSku?.skuCode)
        }
        return result
    }

    fun selectStyleAndSkc(skcId: Int, styleId: Int) {
        // The first argument picks the SKC or style from the detail's list, and the second is
        // passed on as its selected index. Empty lists or a negative first argument change
        // nothing.
        if (flashShipMode) {
            val skcs = skcList
            if (skcs == null || skcs.isEmpty()) return
            if (skcId < 0) return
            productDetail?.skcList?.let { updateSelectedSkc(skcList, styleId, it[skcId]) }
        } else {
            if (productDetail?.productStyle.isNullOrEmpty()) return
            if (skcId < 0) return
            val styles = productDetail?.productStyle
            styles?.let { selectStyle(it[skcId], styleId, it) }
        }
    }

    fun buildSkuInfoList(): List<SkuInfoBeanV2> {
        // Size rows for a single product: each SKU of the selected style gets itemType 1 and its
        // converted name, and each same-combination entry becomes an itemType 2 row after them.
        // The SKU objects are changed in place.
        val result = ArrayList<SkuInfoBeanV2>()
        // Add size items
        selectedStyle?.skuInfo?.forEach { skuInfo ->
            skuInfo.itemType = 1
            val rawSize = SafeValues.nonNullString(skuInfo.skuStyleName)
            skuInfo.internationalSkuStyleName = convertToInternationalSize(rawSize, null)
            result.add(skuInfo)
        }
        // Add combination items
        productDetail?.productSameCombinationList?.forEach { combination ->
            val title = buildCombinationTitle(
                SafeValues.nonNullString(combination.combinationTitle),
                SafeValues.nonNullString(combination.titlePrefix),
                combination.skipScope,
                null
            )
            val combinationTitleText = SafeValues.nonNullString(combination.combinationTitle)
            result.add(
                SkuInfoBeanV2(
                    combinationTitle = combination.combinationTitle,
                    internationalSkuStyleName = title,
                    isFromCombinationBean = true,
                    skuStyleName = combinationTitleText,
                    titlePrefix = combination.titlePrefix,
                    productId = combination.productId,
                    productType = combination.productType,
                    skipScope = combination.skipScope,
                    canJump = SafeValues.nonNullBoolean(combination.canJump),
                    subscribeSizeList = combination.subscribeSizeList,
                    itemType = 2
                )
            )
        }
        return result
    }

    fun buildTagList(): ArrayList<TagBeanV2> {
        // Style-level or product-level tags come first, then the current SKU tags kept in tagList.
        val result = ArrayList<TagBeanV2>()
        val tags = getTagList()
        if (tags.isNotEmpty()) result.addAll(tags)
        tagList?.let { if (it.isNotEmpty()) result.addAll(it) }
        return result
    }

    fun selectDetailStyle(style: ProductStyleBeanV2?, index: Int) {
        selectStyle(style, index, productDetail?.productStyle)
    }

    fun addCareInstruction(skcBean: SkcListBean?, pdpListBean: PdpListBean?, newStyleId: Long?, useList: ArrayList<ProductCareInstruction>) {
        // Adds at most one care entry, for the product's style with this id. Prices and tag come
        // from the SKC, overridden by the last matching productSkcInfoList entry. The wash marks
        // come from the style or, failing that, from the product.
        val productSkcInfoList: List<ProductSkcInfoListBean>? = skcBean?.productSkcInfoList
        var curSalePrice = skcBean?.salePrice
        var curOriginalPrice = skcBean?.originalPrice
        var curLeftUpTag = skcBean?.leftUpTag
        if (productSkcInfoList != null) {
            for (bean in productSkcInfoList) {
                if (newStyleId == bean.styleId) {
                    curSalePrice = bean.salePrice
                    curOriginalPrice = bean.originalPrice
                    curLeftUpTag = bean.leftUpTag
                }
            }
        }
        val styles = pdpListBean?.productStyle ?: return
        if (styles.isNotEmpty()) {
            for (i in styles.indices) {
                val styleListBean = styles[i]
                if (newStyleId == styleListBean.styleId) {
                    if (!styleListBean.washMarks.isNullOrEmpty()) {
                        useList.add(ProductCareInstruction(styleListBean.washMarks, styleListBean.thumbImage, pdpListBean.productName, curSalePrice, curOriginalPrice, curLeftUpTag))
                        return
                    }
                    if (!pdpListBean.washMarks.isNullOrEmpty()) {
                        // Falls back to the product-level wash marks, wrapped in a single untitled group
                        val washMarksList = ArrayList<WashMarksBean>()
                        val washMarksBean = WashMarksBean()
                        washMarksBean.title = ""
                        val contentList = ArrayList<WashMarksContentListBean>()
                        pdpListBean.washMarks?.forEach { washMark ->
                            val contentBean = WashMarksContentListBean()
                            contentBean.content = washMark.content
                            contentBean.picUrl = washMark.picUrl
                            contentBean.linkUrl = washMark.linkUrl
                            contentList.add(contentBean)
                        }
                        washMarksBean.contentList = contentList
                        washMarksList.add(washMarksBean)
                        useList.add(ProductCareInstruction(washMarksList, styleListBean.thumbImage, pdpListBean.productName, curSalePrice, curOriginalPrice, curLeftUpTag))
                    }
                    return
                }
            }
        }
    }

    fun refreshBundleSelection() {
        // The SKC's ids are copied into chosenSkuIds before applyUserSelectedStyles reads them;
        // single products do nothing.
        if (flashShipMode) {
            syncSkcSelection()
            syncSkuSelection()
        }
    }

    fun getSelectedSkuText(): String {
        // Empty until selectedSkuId is set; otherwise "colour/size", where the size is the single
        // SKU's name for one-size styles and sizeLabel otherwise. Without a selected style, the
        // size part stays empty.
        val skuId = selectedSkuId
        var sizeText = ""
        if (skuId == 0L) return ""
        val style = selectedStyle
        if (style != null) {
            val skuInfo = style.skuInfo
            sizeText = if (isOneSize(skuInfo)) {
                SafeValues.nonNullString(skuInfo?.get(0)?.skuStyleName)
            } else {
                sizeLabel
            }
        }
        return selectedColorName + "/" + sizeText
    }

    fun loadProductList() {
        // Requests page pageNumber, of pageSize items, of this product's recommendations.
        ProductApi.getProductDetailRecommendList(
            pageNumber,
            pageSize,
            productId,
            pendingAction,
            lifecycleOwner,
            object : CiderObserver<ProductList>() {
                override fun onNext(productList: ProductList) {
                    // The page counter moves on after every success, even when every item was a
                    // duplicate.
                    pageNumber++
                    val products = productList.productList
                    if (products != null) {
                        for (bean2 in products) {
                            // Items already seen are dropped. The others get the page's shared
                            // fields copied in, are marked as recommendations and are labelled for
                            // tracking. Only itemType 0 ids are remembered, so other item types
                            // can reappear on later pages.
                            if (!selectedProductIds.contains(bean2.productId)) {
                                AppUtils.copyProductListFields(bean2, productList)
                                bean2.isRecommend = true
                                if (bean2.itemType == 0) {
                                    selectedProductIds.add(bean2.productId)
                                }
                                bean2.pageName = "1044264"
                                bean2.sectionId = "1044570"
                                bean2.sceneName = SafeValues.nonNullString(productList.sceneName)
                                // The container name is the fixed page code, then ",R-" and the
                                // scene name, then ",C-" and the collection id, each part added
                                // only when present.
                                val containerNamePosition = buildString {
                                    append("1044264")
                                    if (!productList.sceneName.isNullOrEmpty()) {
                                        append(",R-")
                                        append(SafeValues.nonNullString(productList.sceneName))
                                    }
                                    if (!productList.collectionId.isNullOrEmpty()) {
                                        append(",C-")
                                        append(productList.collectionId)
                                    }
                                }
                                bean2.containerName = containerNamePosition
                                productListItems.add(bean2)
                            }
                        }
                    }
                    productListLiveData.setData(productList)
                }

                override fun onCustomError(re: ResultException) {
                    productListLiveData.setError(re)
                }
            })
    }

    fun currentCountryCode(): String = countryCode

    fun selectSku(index: Int) {
        // Picks a SKU of the current style by position; an out-of-range or negative index changes
        // nothing. Without a detail, the SKU and its id are stored but nothing is refreshed or
        // posted.
        val skus = skuList
        if (skus != null && index >= 0) {
            if (index < SafeValues.nonNullInt(skuList?.size)) {
                val sku = skuList?.get(index)
                selectedSku = sku
                if (sku == null) return
                selectedSkuId = SafeValues.nonNullLong(sku.skuId)
                if (productDetail == null) return
                refreshSelectedSkuInfo()
                soldOutLiveData.setData(selectedSku?.soldOut == 1)
                // The first pick of each SKU marks it exposed and sets the operation's
                // collectionId from collectionIdStr.
                if (selectedSku?.hasExposured != true) {
                    selectedSku?.hasExposured = true
                    operationInfo?.collectionId = if (AppUtils.isNumber(collectionIdStr)) SafeValues.nonNullString(collectionIdStr).toInt() else 0
                }
            }
        }
    }
}
