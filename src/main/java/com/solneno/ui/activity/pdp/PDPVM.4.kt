package com.solneno.ui.activity.pdp

import android.content.Context
import androidx.lifecycle.LiveData
import app.comments.FavorEvent
import app.route.RouterHelper
import app.util.SafeValues
import app.util2.Logger2
import app.util2.RichTextBuilder
import app.util2.ToastUtils
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.FacebookEventLogger
import com.solneno.manager.TrackingFacade
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.CombinationBean
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ShareUrlBean
import com.solneno.ui.bean.ShippingInfoBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.BundleProductList
import com.solneno.ui.bean.kt.CartItem
import com.solneno.ui.bean.kt.FavorProduct
import com.solneno.ui.bean.kt.KeyValueBeanV2
import com.solneno.ui.bean.kt.OptionFavorResBean
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.bean.kt.ProductRecommendSizeBeanV2
import com.solneno.ui.bean.kt.ProductStyleBeanV2
import com.solneno.ui.bean.kt.ShareInfoBeanV2
import com.solneno.ui.bean.kt.SkcListBean
import com.solneno.ui.bean.kt.SkuInfoBeanV2
import com.solneno.ui.bean.kt.TagBeanV2
import com.solneno.ui.bean.request.ProductData
import com.solneno.ui.mmkv.MMKVSettingHelper
import org.greenrobot.eventbus.EventBus

class PDPVM : BaseViewModel() {
    // ========== LiveData ==========
    val productDetailLiveData = CiderLiveData<ProductDetailBeanV2>()  // 商品详情
    val actionStatusLiveData = CiderLiveData<Any>()
    val booleanData = CiderLiveData<Boolean>()
    val shippingInfoLiveData = CiderLiveData<ShippingInfoBean>()        // 运费信息
    val soldOutLiveData = CiderLiveData<Boolean>()
    val bagLiveData = CiderLiveData<Any>()
    val productListLiveData = CiderLiveData<ProductList>()
    val preOrderCountryLiveData = CiderLiveData<PreOrderCountryListBean>()
    val copyTextLiveData = CiderLiveData<String>()

    // ========== 数据字段 ==========
    var productId = 0L                                // 商品ID
    var cartProductId = 0L
    lateinit var fastShipText: String
    var fastShipContent: String? = null
    var displayText: String = ""

    var selectedSkuName: String? = null
    var selectedSkuDesc: String? = null
    var salePriceRange: String? = null
    lateinit var pendingSizeName: String
    var currentSizeId: String? = null
    var selectedSku: SkuInfoBeanV2? = null

    var productDetail: ProductDetailBeanV2? = null
    var selectedStyle: ProductStyleBeanV2? = null
    var skcList: List<SkcListBean>? = null
    var selectedSkcIndex = 0
    var selectedSkc: SkcListBean? = null
    var currentSkc: SkcListBean? = null
    /**
     * Maps a product id to its chosen SKU id; the fast-ship getters find SKUs only for products
     * present here.
     */
    var preOrderSkcMap: HashMap<Long, Long> = HashMap()

    lateinit var keyValueItems: ArrayList<KeyValueBeanV2>
    var keyValueList: List<KeyValueBeanV2>? = null
    val addressList = ArrayList<AddressBean>()

    var bundleProductList: BundleProductList? = null
    lateinit var cartIds: ArrayList<Long>
    lateinit var chosenSkuIds: ArrayList<Long>
    var colorName: String?  = null

    var flashShipMode = false
    var flashShoppingCountdown = 0L
    var fastShipChosen = false

    var tagList: List<TagBeanV2>? = null
    var shareInfo: ShareInfoBeanV2? = null
    var combination: CombinationBean? = null

    var lastSkuId: Long? = null
    var available = false
    var bundleMode = false
    var recommendSize: ProductRecommendSizeBeanV2? = null
    var favored = false

    // ========== Facade getters ==========
    val productDetailData: LiveData<DataResult<ProductDetailBeanV2>> get() = productDetailLiveData
    val objectData: LiveData<DataResult<Any>> get() = actionStatusLiveData
    val booleanData2: LiveData<DataResult<Boolean>> get() = booleanData
    val shippingInfoResult: LiveData<DataResult<ShippingInfoBean>> get() = shippingInfoLiveData
    val flagResult: LiveData<DataResult<Boolean>> get() = soldOutLiveData
    val bagAddResult: LiveData<DataResult<Any>> get() = cartStatusLiveData
    val bagResult: LiveData<DataResult<Any>> get() = bagLiveData
    val productListResult: LiveData<DataResult<ProductList>> get() = productListLiveData
    val addCartResult: LiveData<DataResult<AddCartResult>> get() = addCartLiveData2
    val preOrderCountryResult: LiveData<DataResult<PreOrderCountryListBean>> get() = preOrderCountryLiveData
    val messageResult: LiveData<DataResult<String>> get() = messageLiveData

    val favorCheckResult: LiveData<DataResult<Boolean>> get() = favorCheckLiveData


    fun removeFavor(optionId: Long) {
        ApiRequests.removeUserFavor(optionId.toString(), lifecycleOwner, object : CiderObserver<OptionFavorResBean>() {
            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
            }

            override fun onNext(optionFavorResBean: OptionFavorResBean) {
                // Success clears the favored state and broadcasts the removal. An error only shows
                // a toast and leaves favored as it was.
                shareStatusLiveData.postData(false)
                favored = false
                EventBus.getDefault().post(FavorEvent(ProductHolder.Action.REMOVE_FAVOR, optionId.toString()))

                if (productDetail != null) {
                    // This runs before the empty-result check, so exposure is tracked even when
                    // res is empty.
                    TrackingFacade.getInstance().trackEventExposure(
                        sourceType, sourceScm, position, optionId, sectionIndex, pageNumber,
                        2, productDetail?.spuCode, listSource
                    )
                }

                val resList = optionFavorResBean.res
                // With no result beans there is nothing to report.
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
                            .buildStrategyString(strategyParams)

                        val scmParams = CompanyReportPointManager.getInstance()
                            .buildScmParams(cacheKey, containerKey, dataMap)

                        // Each returned favor bean adds one SCM entry, and the whole list is
                        // reported in a single call.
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
        // Reads slots 0 and 1 of chosenSkuIds, so the list must be assigned and hold at least two
        // ids before this is called; otherwise it throws.
        val firstChosen = hasMatchingSku(0, chosenSkuIds[0])
        val secondChosen = hasMatchingSku(1, chosenSkuIds[1])
        Logger2.logLocation("top chosen = $firstChosen  bottom chosen = $secondChosen")
        return firstChosen && secondChosen
    }

    fun getFastShipTip(): String {
        if (flashShipMode) {
            // In flash-ship mode a tip is shown only once every style is selected and there are no
            // bundle entries; otherwise the tip is empty.
            if (isAllStylesSelected() && !hasBundleEntries()) {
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
                // When several chosen SKUs match, the content of the last one found wins.
                return fastShipTipString
            }
            return ""
        }
        return SafeValues.nonNullString(selectedSku?.fastShipContent)
    }


    fun getSizeSwitchLabel(): String {
        val stored = MMKVSettingHelper.getInstance().userRightSelectCountrySize
        // A size label stored in settings always wins over the current size code.
        if (!stored.isNullOrEmpty()) {
            return stored
        }

        val currentSize = getCurrentSizeCode()
        // An empty code or "Cider" shows the translated international-size label.
        return if (currentSize.isEmpty() || "Cider" == currentSize) {
            TranslationManager.getTranslationByKey("detail.sizeSwitch.internationalSize", R.string.detail_sizeSwitch_internationalSize)
        } else {
            currentSize
        }
    }

    val isFavored: Boolean
        get() = favored

    fun getFastShipPopup(): String {
        if (flashShipMode) {
            var fastShipTipString = ""
            val productList = productDetail?.productList
            if (productList != null) {
                for (productV2Bean in productList) {
                    val productId = SafeValues.longOrZero(productV2Bean.productId)
                    if (preOrderSkcMap.containsKey(productId)) {
                        // Unlike getFastShipTip, an empty popup does not clear the result, and a
                        // missing id compares as zero.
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
            // The loop runs even when not all styles are selected; its result is then discarded.
            return if (isAllStylesSelected()) fastShipTipString else ""
        }
        return SafeValues.nonNullString(selectedSku?.fastShipPopup)
    }

    val colorText: String?
        get() = colorName

    fun hasFlashShip(): Boolean {
        // A one-size style never offers flash ship unless sizeType is 1.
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
        // False when the detail or its share info is not loaded yet.
        return !shareInfo?.influencerShareLinkUrl.isNullOrEmpty()
    }

    fun requestShareUrl(shareLink: String) {
        ApiRequests.generateShortUrl(shareLink, lifecycleOwner, object : CiderObserver<ShareUrlBean>() {
            override fun onNext(shareUrlBean: ShareUrlBean) {
                // Success and failure both go to shareUrlLiveData, so observers must check the
                // result state.
                shareUrlLiveData.postData(shareUrlBean)
            }

            override fun onCustomError(re: ResultException) {
                shareUrlLiveData.postError(re)
            }
        })
    }


    val favorResult: LiveData<DataResult<Boolean>> get() = favorCheckResult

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

        // These are substring tests, so any size text containing "One Size" or a capital F counts,
        // e.g. "F" or "One Size Fits All". Lists with zero or several SKUs never count.
        return size.contains("One Size") || size.contains("F")
    }

    val sizeText: String?
        get() = currentSizeId

    val apiSizeText: String?
        get() = selectedSkuName

    fun getCartStyleNames(): List<String> {
        val styleNames = ArrayList<String>()
        val cartInfoBean = SessionState.getInstance().cartInfo
        val cartItemList: ArrayList<CartItem>? = if (cartInfoBean != null) cartInfoBean.cartItemList else null
        // Returns an empty list when there is no cart, no loaded detail or no selected style.
        if (cartInfoBean == null || cartItemList == null || cartItemList.isEmpty() || productDetail == null || selectedStyle == null) {
            return styleNames
        }
        val productDetailId = productDetail?.productId
        for (i in cartItemList.indices) {
            val cartItem = cartItemList.get(i)
            val areaType = cartItem.areaType
            // Cart areas with no type, or with type 4, 5 or 6, are left out of the style names.
            if (areaType == null || areaType == 4 || areaType == 5 || areaType == 6) {
                continue
            }
            val productList = cartItem.productList
            if (productList != null) {
                for (product in productList) {
                    if (productDetailId == product.productId) {
                        if (!product.skuStyleName.isNullOrBlank()) {
                            // Each name is kept once, in first-seen cart order.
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

    val isSkcMode: Boolean
        get() = flashShipMode

    val addCartResultGetter: LiveData<DataResult<AddCartResult>>
        get() = addCartResult

    fun joinSizeNames(sizeNames: List<String>?): String {
        val sb = RichTextBuilder.create("")
        if (sizeNames != null && !sizeNames.isEmpty()) {
            for (i in sizeNames.indices) {
                var sizeName = SafeValues.nonNullString(sizeNames.get(i))
                sizeName = convertToInternationalSize(sizeName, null)
                // Sizes that convert to an empty string are skipped.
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
        // Only a pair of sizes forms the title; any other count returns combinationTitle
        // unchanged. Example: prefix "Set" with sizes "S" and "M" gives "Set S-M" when conversion
        // keeps them as they are. An empty size leaves its side blank, as in "Set -M".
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
        // Logged-out users are sent to login and nothing is favored. An already favored product is
        // toggled off through removeFavor instead.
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

        // In flash-ship mode the SKC comes from selectedSkc, otherwise from selectedStyle. A
        // styleId of zero or less leaves skcId unset.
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

        // These reports fire as soon as the request is issued, not after it succeeds.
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

}
