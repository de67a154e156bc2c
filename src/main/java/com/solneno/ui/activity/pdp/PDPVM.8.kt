package com.solneno.ui.activity.pdp

import androidx.lifecycle.LiveData
import org.greenrobot.eventbus.EventBus
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.core.UserSession
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultCombin
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.BaseConfigByKeyBean
import com.solneno.ui.bean.CombinationBean
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ShippingInfoBean
import com.solneno.ui.bean.ShippingMenuGroupsBean
import com.solneno.ui.bean.TabSizeBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.BundleProductList
import com.solneno.ui.bean.kt.KeyValueBeanV2
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.bean.kt.ProductMediaBeanV2
import com.solneno.ui.bean.kt.ProductRecommendSizeBeanV2
import com.solneno.ui.bean.kt.ProductStyleBeanV2
import com.solneno.ui.bean.kt.SkcListBean
import com.solneno.ui.bean.kt.SkuInfoBeanV2
import com.solneno.ui.bean.kt.TabSizeBeanV2
import com.solneno.ui.bean.kt.TagBeanV2
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.util2.AppUtils
import app.util2.ToastUtils
import app.comments.CountdownFinishedEvent
import app.comments.TranslationEvent
import app.util.SafeValues

class PDPVM : BaseViewModel() {

    /**
     * -1 after selectStyle finds no matching SKU.
     */
    var selectedSkuIndex = 0

    /**
     * 被选中的sku
     */
    var selectedSku: SkuInfoBeanV2? = null

    /**
     * 是否是快发商品
     */
    var flashShipMode = false
    var productId: Long = 0
    var productMediaList: List<ProductMediaBeanV2>? = null
    var pageSource: String? = null
    var listPosition = 0
    var commentPage: Int = 0
    var entryPosition: Int = 0
    var channelType: Int = 0
    var skcIndex = 0

    /*规格style列表*/
    var styleList: List<ProductStyleBeanV2>? = null
    var operationInfo: OperationInfo? = null
    var keyValueList: List<KeyValueBeanV2>? = null
    var referrer: String? = null

    /*选中的 SKC*/
    var selectedSkc: SkcListBean? = null
    var skcList: List<SkcListBean>? = null
    var pdpList: List<PdpListBean>? = null
    var clicknumber = 0
    var savedStyleRestored = false
    var productDetail: ProductDetailBeanV2? = null
    var recommendSize: ProductRecommendSizeBeanV2? = null
    var currentSkc: SkcListBean? = null
    var preOrderCountryList: PreOrderCountryListBean? = null
    var shippingMenuGroups: ShippingMenuGroupsBean? = null
    /**
     * 0 means no SKU summary id is set; matching and stock notification both check for 0.
     */
    var skuSummaryId = 0L

    /*组合商品Bean*/
    var combination: CombinationBean? = null

    /*选中的 Style*/
    var selectedStyle: ProductStyleBeanV2? = null
    var skuInfoList: List<SkuInfoBeanV2>? = null
    var bundleProductList: BundleProductList? = null

    val productDetailData = CiderLiveData<ProductDetailBeanV2>()

    /*规格切换后通知刷新*/
    val refreshLiveData = CiderLiveData<Any>()

    val refreshResult: LiveData<DataResult<Any>> = refreshLiveData

    val soldOutLiveData: CiderLiveData<Boolean> = CiderLiveData()

    val recommendSizeLiveData = CiderLiveData<ProductRecommendSizeBeanV2>()

    val productListResult: LiveData<DataResult<ProductList>> = productListLiveData

    val addCartLiveData: CiderLiveData<AddCartResult> = CiderLiveData()

    val addCartResult: LiveData<DataResult<AddCartResult>> = addCartLiveData

    val copyTextResult: LiveData<DataResult<String>> = copyTextLiveData

    /*国家选择状态*/
    val commentTranslateLiveData: CiderLiveData<Boolean> = CiderLiveData()

    val countrySwitchResult: LiveData<DataResult<Boolean>> = commentTranslateLiveData

    var pageNumber = 1
    var lastPageName: String = ""
    var currentSizeId: String? = null
    var sourcePageSelectSize: String? = null
    var currentStrategyChainMap: LinkedHashMap<String, String> = LinkedHashMap()
    var lastQueryText: String? = null

    /*标签集合*/
    var tagsList: ArrayList<TagBeanV2> = ArrayList()
    var styleTitle: String? = null
    var colorName: String? = null
    var lastSearchKey: String? = null
    var lastFilter: String? = null
    var lastSortKey: String? = null
    var lowPriceMessage: String? = null
    /**
     * Consumed by the first selectStyle call that matches the saved style name.
     */
    var restoreSavedStyle = false
    var skcIdSequenceMap: HashMap<Long, String> = HashMap()
    var skcSequenceSkcIdMap: HashMap<String, Long> = HashMap()
    var selectedSkuSummaryId: Long? = null

    fun onAddCartResult(result: AddCartResult) {
        // Sold-out state is posted before the add-cart result. Flash-ship always reports not sold
        // out; otherwise the flag follows the selected SKU's soldOut, and nothing is posted when
        // no SKU is selected.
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

        if (flashShipMode) {
            referrerMap["productType"] = SafeValues.nonNullString(productDetail?.productType)
            referrerMap["setSku"] = buildSelectedIds()
        }

        // The referrer is re-encoded on every add-to-cart, building on the value stored by the
        // previous call. For flash-ship, the product type and selected ids are added to it.
        referrer =
            CompanyReportPointManager.getInstance().encodeTrackingParams(referrer, referrerMap)

        if (!result.res.isNullOrEmpty()) {
            // One cart report is sent per result entry that has a cartId. Entries without a cartId
            // are not reported.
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
                        .reportProductCart(actionPoint, containerKey, paramsMap)
                }
            }
        }

        TrackingFacade.getInstance().trackEventDetail(
            listSourceText,
            productDetail?.spuCode,
            buildScmParam(),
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
        // Category selection is tracked only when a size id has been set.
        if (!currentSizeId.isNullOrEmpty()) {
            TrackingFacade.getInstance().trackCategorySelect(currentSizeId)
        }

        EventBus.getDefault().post(CountdownFinishedEvent())
    }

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
        // The tab matching the current size code is inserted at index 0, ahead of the Cider tab.
        // Example: code "US" with country sizes [EU, US] gives [US, Cider, EU]. Without a detail
        // or a country size list, only the Cider tab is returned.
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
        if (standSize.isEmpty()) {
            return standSize
        }

        // Conversion is skipped when the size code is "Cider" or empty. Otherwise each
        // internationalSizes entry whose "size" equals standSize is searched for a key equal to
        // the size code. If several entries match, the last one wins. Example: standSize "M", code
        // "US", entry {"size":"M","US":"6"} gives "6". With no match, standSize is returned
        // unchanged.
        val countSize = currentSizeCode
        var convertedSize = standSize
        // currentSizeCode 是Cider的情况下不需要转换
        if ("Cider" != countSize && "" != countSize) {
            productDetail?.apply {
                var localCodeSizes: List<Map<String, String>>? = null
                // Flash-ship products read the size table from the given list item; other products
                // read it from the product detail.
                localCodeSizes = if (flashShipMode) {
                    pdpListBean?.internationalSizes
                } else {
                    internationalSizes
                }
                if (!AppUtils.isListNotEmpty(localCodeSizes)) {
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
        // Only an explicit false tag hides the button; a null tag does not. The button also needs
        // isShow set, a recommend message and a non-empty display text.
        val show = productDetail?.sizeRecommendTag
        // 显式不显示
        if (show == false) return false
        // 接口是否返回推荐信息
        val showRecommend = SafeValues.isTrue(recommendSize?.isShow)
        if (!showRecommend) return false

        // 推荐文案是否存在
        val message = recommendSize?.recommendMessage
        if (message.isNullOrEmpty() || recommendSizeDisplayText().isEmpty()) {
            return false
        }
        return true
    }

    fun selectStyle(style: ProductStyleBeanV2?, styleIndex: Int, styles: List<ProductStyleBeanV2>?) {
        if (style == null) {
            return
        }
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
        styleTitle = formatStyleTitle(style.styleTitle)
        val savedStyleName = SessionState.getInstance().getSavedStyleName(productId)
        // -1 means no SKU is selected. The loop runs over every SKU without breaking, so when
        // several match, the last match sets the index.
        selectedSkuIndex = -1
        if (!skuInfoList.isNullOrEmpty()) {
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
        // Sold-out state is posted only when a SKU matched. With no match, selectedSku keeps its
        // previous value.
        if (position > -1) {
            val sku = skuInfoList?.get(position)
            selectedSku = sku
            soldOutLiveData.postData(sku?.soldOut == 1)
        }
        val skuList = skuInfoList
        // For one-size products whose sizeType is not 1 and whose oneSizeFlag is not true, the
        // first SKU is selected when nothing else is.
        if (productDetail?.sizeType != 1 && isOneSize(skuList)) {
            if (productDetail?.oneSizeFlag != true && selectedSku == null) {
                selectedSku = skuInfoList?.firstOrNull()
            }
        }
        keyValueList = resolveKeyValueList(selectedSku)
        // The tags are rebuilt from the product details, and the selected SKU's own tags are
        // appended after them.
        tagsList = getProductDetails()
        val skuTags = selectedSku?.tagsList
        if (!skuTags.isNullOrEmpty()) {
            tagsList.addAll(skuTags)
        }
        // Posted last so observers see every field set by this call.
        refreshLiveData.postData(Any())
    }

    /**
     * 当前使用的尺码 code，未手动选择时按国家取对应尺码
     */
    val currentSizeCode: String
        get() {
            // This getter has a side effect. The first time it runs with no right-side size stored
            // and a country-derived size other than "Cider", it saves that size as
            // userRightSelectCountrySize.
            var mSize = MMKVSettingHelper.getInstance().userSelectCountrySize
            /*根据国家 code 获取对应尺码*/
            val systemSize = resolveSizeByCountry(MMKVSettingHelper.getInstance().countryCodeManual)
            val userRightSelectCountrySize: CharSequence? =
                MMKVSettingHelper.getInstance().userRightSelectCountrySize
            if (userRightSelectCountrySize.isNullOrEmpty() && ("Cider" != systemSize)) {
                MMKVSettingHelper.getInstance().userRightSelectCountrySize = systemSize
            }

            // An empty user selection falls back to the size derived from the manually chosen
            // country code.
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
        ProductApi.getProductDetail2(
            id,
            sourceIdByProductId,
            sourceIdByCreateTime,
            lifecycleOwner,
            object : CiderObserver<ResultCombin<ProductDetailBeanV2, BaseConfigByKeyBean>>() {

                override fun onNext(resultCombin: ResultCombin<ProductDetailBeanV2, BaseConfigByKeyBean>) {
                    SessionState.getInstance().pushNotification =
                        resultCombin.dataSecond.productDetailActivities
                    val productDetailBeanV2 = resultCombin.dataFirst
                    // The detail is posted before forwardProductDetail runs, so observers get it
                    // first.
                    detailLiveData.postData(productDetailBeanV2!!)
                    forwardProductDetail(productDetailBeanV2)
                    // The flag is cleared after the list load, so one detail response triggers at
                    // most one filtered list request.
                    if (isFilterOutOfSizeSkcs) {
                        loadProductList()
                        isFilterOutOfSizeSkcs = false
                    }
                }

                override fun onCustomError(re: ResultException) {
                    detailLiveData.postError(re)
                }
            })
    }

    /**
     * 当前选中的尺码是否在 inch 尺码列表中
     */
    fun isInSizeList(itemValue: String?): Boolean {
        val inchList = getInchList()
        // An empty inch list or an empty value gives false.
        if (inchList.isEmpty() || itemValue.isNullOrEmpty()) {
            return false
        }
        return inchList.contains(itemValue)
    }

    /**
     * 更新当前选中的SKC
     */
    fun updateSelectedSkc(skcs: List<SkcListBean>?, index: Int, skc: SkcListBean?) {
        // A null SKC is ignored. The price and tag fields are filled with the same mapping as
        // selectStyle, so either path leaves them consistent. selectedSku is not changed here.
        if (skc == null) {
            return
        }
        // The list of items is re-read from the current product detail on each SKC change.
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
        tagsList = getProductDetails()
        refreshLiveData.postData(Any())
    }

    /*根据国家 code 获取对应的尺码 unionCode，未匹配时为 Cider*/
    fun resolveSizeByCountry(countryCode: String?): String {
        val detail = productDetail
        val defaultSize = "Cider"
        if (detail != null && !countryCode.isNullOrEmpty()) {
            val countrySizeList = detail.productCountrySizeList
            if (countrySizeList == null) {
                return "Cider"
            }
            // The first entry whose countryCodeList contains the code wins. A missing detail, an
            // empty code, a null list or no match all give "Cider".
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
        firstCode: String?,
        secondCode: String?,
        thirdCode: String?,
        flag: Boolean
    ) {
        ProductApi.getShippingInfo(
            id,
            firstCode,
            secondCode,
            thirdCode,
            flag,
            lifecycleOwner,
            object : CiderObserver<ShippingInfoBean>() {
                override fun onNext(returnPolicyBean: ShippingInfoBean) {
                    // Shipping info is stored before it is posted. Errors only show a toast, so
                    // shippingInfoLiveData receives no error state.
                    updateShippingInfo(returnPolicyBean)
                    shippingInfoLiveData.postData(returnPolicyBean)
                }

                override fun onCustomError(re: ResultException) {
                    ToastUtils.showToast(re.msg)
                }
            })
    }

    fun buildTabSizeBean(sizeName: String): TabSizeBean? {
        // An empty name gives null. "Cider" gets the translated Cider label; any other name is
        // shown as the name followed by the translated size word.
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
        // Flash-ship products count an SKC as the selection; other products count a style.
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
        // With no country, only a translation refresh is triggered and true is posted. The stored
        // site and currency stay unchanged.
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

        translateProductText(
            countryInforBean.languageCode,
            countryInforBean.countryLanguage
        )
    }

    fun submitStockNotify(method: String?, sizeName: String?, type: String?) {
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
        // A non-zero skuSummaryId goes through loadShareUrl; otherwise the product id and size
        // name are submitted instead. Contact details are sent only for non-push methods from a
        // logged-in user; in every other case empty strings are sent.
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
                submitStockNotifyApi(
                    productId.toString(),
                    sizeName,
                    type,
                    method,
                    userBean.email,
                    userBean.phone,
                    userBean.phoneCode
                )
            } else {
                submitStockNotifyApi(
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
        // A null or empty size counts as missing. An empty list of available sizes counts as not
        // missing. Otherwise a size is missing when the list lacks it.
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
}
