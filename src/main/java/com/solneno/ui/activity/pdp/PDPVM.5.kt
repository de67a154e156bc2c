package com.solneno.ui.activity.pdp

import androidx.lifecycle.LiveData
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.CombinationBean
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.ShareUrlBean
import com.solneno.ui.bean.ShippingInfoBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.BodySizeInfo
import com.solneno.ui.bean.kt.BundleCategoryModule
import com.solneno.ui.bean.kt.BundleProductList
import com.solneno.ui.bean.kt.CommentPagingBean
import com.solneno.ui.bean.kt.FavorProduct
import com.solneno.ui.bean.kt.KeyValueBeanV2
import com.solneno.ui.bean.kt.OptionFavorResBean
import com.solneno.ui.bean.kt.PdpBundleModule
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.bean.kt.ProductMediaBeanV2
import com.solneno.ui.bean.kt.ProductRecommendSizeBeanV2
import com.solneno.ui.bean.kt.ProductSkcInfoListBean
import com.solneno.ui.bean.kt.RecommendSizeListBean
import com.solneno.ui.bean.kt.ReportContent
import com.solneno.ui.bean.kt.ShareInfoBeanV2
import com.solneno.ui.bean.kt.SkcListBean
import com.solneno.ui.bean.kt.SkuInfoBeanV2
import com.solneno.ui.bean.kt.TagBeanV2
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.util.SafeValues
import app.comments.CartUpdatedEvent
import app.comments.CountdownFinishedEvent
import app.comments.FavorEvent
import org.greenrobot.eventbus.EventBus
import app.util2.AppUtils
import app.util2.DeviceUtils
import app.util2.ToastUtils

// View model of the product detail page.
class PDPVM : BaseViewModel() {
    @JvmField
    var selectedSku: SkuInfoBeanV2? = null
    @JvmField
    var shippingInfo: ShippingInfoBean? = null
    var tagList: List<TagBeanV2>? = null
        private set
    private var bodySizeInfo: BodySizeInfo? = null
    @JvmField
    var selectedSizeText: String? = null
    @JvmField
    var scmParams: String? = null
    @JvmField
    var productId: Long = 0
    @JvmField
    var comment: CommentPagingBean? = null
    var productMediaList: List<ProductMediaBeanV2>? = null
        private set
    @JvmField
    var countdownMs: Long = 0
    @JvmField
    var pageIndex: Int = 0
    @JvmField
    var selectedSkc: SkcListBean? = null
    @JvmField
    var skcList: List<SkcListBean>? = null
    @JvmField
    var pdpList: List<PdpListBean>? = null
    @JvmField
    var isBundle: Boolean = false
    @JvmField
    var recommendSize: ProductRecommendSizeBeanV2? = null
    @JvmField
    var skcListBean: SkcListBean? = null
    @JvmField
    var productId2: Long = 0
    @JvmField
    var shareInfo: ShareInfoBeanV2? = null
    @JvmField
    var favoredLiveData: Boolean = false
    @JvmField
    var combinationBean: CombinationBean? = null
    private var bundleProductList: BundleProductList? = null
    private val productDetailLiveData: CiderLiveData<ProductDetailBeanV2> = CiderLiveData()
    val productDetailData: LiveData<DataResult<ProductDetailBeanV2>> = productDetailLiveData
    private val actionStatusLiveData: CiderLiveData<Any> = CiderLiveData()
    val objectData: LiveData<DataResult<Any>> = actionStatusLiveData
    private val booleanData: CiderLiveData<Boolean> = CiderLiveData()
    val booleanData2: LiveData<DataResult<Boolean>> = booleanData
    private val loadingLiveData: CiderLiveData<Boolean> = CiderLiveData()
    private val shippingInfoLiveData: CiderLiveData<ShippingInfoBean> = CiderLiveData()
    val shippingInfoResult: LiveData<DataResult<ShippingInfoBean>> = shippingInfoLiveData
    private val soldOutLiveData: CiderLiveData<Boolean> = CiderLiveData()
    val flagResult: LiveData<DataResult<Boolean>> = soldOutLiveData
    val bagAddResult: LiveData<DataResult<Any>> = bagLiveData
    private val recommendSizeLiveData: CiderLiveData<ProductRecommendSizeBeanV2> = CiderLiveData()
    private val bagResultLiveData: CiderLiveData<Any> = CiderLiveData()
    val bagResult: LiveData<DataResult<Any>> = bagResultLiveData
    private val reportContentLiveData: CiderLiveData<ReportContent> = CiderLiveData()
    val reportContentResult: LiveData<DataResult<ReportContent>> = reportContentLiveData
    private val productListLiveData: CiderLiveData<ProductList> = CiderLiveData()
    val productListResult: LiveData<DataResult<ProductList>> = productListLiveData
    private val preOrderCountryLiveData: CiderLiveData<PreOrderCountryListBean> = CiderLiveData()
    val preOrderCountryResult: LiveData<DataResult<PreOrderCountryListBean>> = preOrderCountryLiveData
    private val messageLiveData: CiderLiveData<String> = CiderLiveData()
    val messageResult: LiveData<DataResult<String>> = messageLiveData
    private val favorCheckLiveData: CiderLiveData<Boolean> = CiderLiveData()
    val favorCheckResult: LiveData<DataResult<Boolean>> = favorCheckLiveData
    private val shareUrlLiveData: CiderLiveData<ShareUrlBean> = CiderLiveData()
    val shareUrlResult: LiveData<DataResult<ShareUrlBean>> = shareUrlLiveData
    val bundleModuleData: LiveData<DataResult<PdpBundleModule>> = bundleModuleLiveData
    @JvmField
    var goodsType: String = ""
    /**
     * Holds only site-available addresses, filled by loadAddresses.
     */
    private val addressList: ArrayList<AddressBean> = ArrayList()
    @JvmField
    var shipText: String = ""
    @JvmField
    var actionText: String? = null
    @JvmField
    var preOrderInfoDetail: String? = null
    @JvmField
    var preOrderTime: String? = null
    @JvmField
    var fastShipContent: String? = null
    @JvmField
    var tagList2: ArrayList<KeyValueBeanV2> = ArrayList()
    /**
     * Read when building favor reports in addFavor.
     */
    private var attributeMap: LinkedHashMap<String, String> = LinkedHashMap()
    @JvmField
    var productTitle: String? = null
    @JvmField
    var pageSource: String? = null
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
        ApiRequests.addUserFavor(list, getLifecycleOwner(), object : CiderObserver<OptionFavorResBean>() {
            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
            }

            override fun onNext(bean: OptionFavorResBean) {
                shareStatusLiveData.postData(true)
                setFavored(true)
                DeviceUtils.vibrate(100L, 255)
                EventBus.getDefault().post(FavorEvent(ProductHolder.Action.ADD_FAVOR, getStyleId2().toString()))
                // Tracking needs both productDetail and productStyle. Without them the favor still
                // counts as added and the reports below still run.
                if (productDetail != null && productStyle != null) {
                    TrackingFacade.getInstance().trackAddToFavorite(getStyleId2(),
                            productStyle?.salePriceWithOutCurrency,
                            productDetail?.spuCode,
                            productDetail?.productName)
                    TrackingFacade.getInstance().trackEventExposure(selectedSkcIndex,
                            selectedStyleName,
                            currentSkcIndex,
                            getStyleId2(),
                            selectedSkuIndex,
                            skcListSize,
                            1,
                            productDetail?.spuCode,
                            channelType)
                }
                if (AppUtils.isListNotEmpty(bean.res)) {
                    val scmParamsList = ArrayList<Map<String, Any>>()
                    // Builds one report entry for each returned favor result. An empty or null res
                    // reports nothing.
                    bean.res?.forEachIndexed { _, favorResBean ->
                        val buildCacheKey = CompanyReportPointManager.getInstance().buildCacheKey("1044264", "N86sCb", "nFuAbL")
                        // Example: style id 123 and favor id 7 give "P-123" and "FAVOR-7". A null
                        // value becomes 0.
                        val buildContainerKey = CompanyReportPointManager.getInstance().buildContainerKey("P-${SafeValues.longOrZero(getStyleId2())}", "FAVOR-${SafeValues.intOrZero(favorResBean.id)}")
                        val transParams = HashMap<String, Any>()
                        transParams["action"] = 1
                        transParams["productId"] = SafeValues.longOrZero(favorResBean.productId)
                        transParams["skcId"] = SafeValues.intOrZero(favorResBean.skcId)
                        transParams["lastHomeOperationScm"] = SessionState.getInstance().sessionSecret
                        transParams["lastHomeOperationSpm"] = SessionState.getInstance().sessionKey
                        // The same attributeMap feeds the strategy string for every favor in this
                        // batch.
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
        ApiRequests.getAddressListAlt(true, getLifecycleOwner(), object : CiderObserver<List<AddressBean>>() {
            override fun onCustomError(re: ResultException) {
                // Clears on error so addresses from an earlier load are not kept.
                addressList.clear()
            }

            override fun onNext(bean: List<AddressBean>) {
                // Replaces the whole list on each load and keeps only addresses with siteAvailable
                // set.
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
        // Returns the size text last stored by callers. This class never sets it.
        return selectedSizeText
    }

    val pageIndex2: Int
        get() = pageIndex

    fun addToCart(bean: ProductListBean, spm: String, scmParams: MutableMap<String, Any>, productId: Long, sizeId: String?,
                  colorId: String?, colorCode: String?, sizeName: String?, eventId: String?, sizeOption: String?,
                  channelCode: String?) {
        showLoading()
        // Sends quantity 0 and empty strings for the fields this call does not supply.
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
                // Tracking runs before observers of bagAddResult see the result, and the cart
                // event is posted last.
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

    /**
     * Returns a new list, empty when skcListBean or its info list is null. Callers can change it
     * without touching skcListBean.
     */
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
     * A null sku is ignored, so the previous selection and its derived fields stay as they were.
     */
    fun setSkuInfo(sku: SkuInfoBeanV2?) {
        if (sku == null) {
            return
        }
        selectedSku = sku

        // Holds the sku id, or 0 when the sku has none.
        productId2 = SafeValues.longOrZero(selectedSku?.skuId)
        // Must run after selectedSku is assigned, because getOutOfStockText reads selectedSku.
        shipText = getOutOfStockText()
        tagList2 = getKeyValueList(selectedSku)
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
        // Only a soldOut value of exactly 1 counts as sold out. Null or any other value posts
        // false.
        soldOutLiveData.postData(selectedSku?.soldOut == 1)
    }

    fun getBodySizeInfo(): BodySizeInfo? {
        return bodySizeInfo
    }

    /**
     * Returns searchKey, so setting searchKey changes this value.
     */
    fun getSpmCode(): String? {
        return searchKey
    }

    fun getSizeMessage(pageIndex: Int): String {
        // pageIndex must be within pdpList's bounds when the list is set, or get throws. A null
        // pdpList gives a null bean.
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
        ApiRequests.addCartItem(productId.toString(), sizeId, number, skuUniqueNo, colorId,
                colorLabelImageUrl, skuTag, skuCodes, sizeUsSize, sizeEuSize, copartnerName, copartnerCode,
                sizeLabel, sizeValue, mediaMaterial, styleId2, colorCode, sourceProductId, sizeName, eventId,
                appSource, sizeOption, channelCode, getLifecycleOwner(), object : CiderObserver<AddCartResult>() {
            override fun onCustomError(re: ResultException) {
                hideLoading()
                ToastUtils.showShortToast(re.msg)
            }

            // Reloads the cart and then notifies listeners through events. hideLoading runs on
            // both success and error.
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
            // Errors are ignored, so bodySizeInfo keeps its previous value, which is null if it
            // was never loaded.
            override fun onCustomError(re: ResultException) {

            }

            override fun onNext(bean: BodySizeInfo) {
                bodySizeInfo = bean
            }
        })
    }

    /**
     * Returns lastFilter, so setting lastFilter changes this value.
     */
    fun getShareTitle(): String? {
        return lastFilter
    }

    fun getShareInfo(): ShareInfoBeanV2? {
        return shareInfo
    }

    fun loadShareUrl(message: String?, type: String?, skuId: Long, contact: String?, source: String?) {
        // Subscribes skuId to an arrival notice. The response goes to PopupToastObserver together
        // with message.
        ApiRequests.subscribeArrivalNotice(type, skuId, contact, source, getLifecycleOwner(), PopupToastObserver(message, this))
    }

    /**
     * Returns lastPageName, so setting lastPageName changes this value.
     */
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

    /**
     * Changes the caller's map and reuses it for every cart entry, so values set for one entry
     * stay in it for the next. Entries with a null or empty cartId are skipped, and a null or
     * empty res reports nothing.
     */
    fun trackCartAdd(addCartResult: AddCartResult, bean: ProductListBean, spm: String?, scmParamsMap: MutableMap<String, Any>) {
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
                        // This runs after action and skuId are set, so pointTracking entries with
                        // those keys replace them.
                        scmParamsMap.putAll(pointTracking)
                    }
                    CompanyReportPointManager.getInstance().reportProductCart(spm, buildContainerKey, scmParamsMap)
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
        ApiRequests.loadCartList(ArrayList(), 0, "", "0", "0", "FROM_OUT", null, getLifecycleOwner(), CartListObserver())
    }

    /**
     * Blank unless the selected sku has soldOut equal to 1.
     */
    fun getOutOfStockText(): String {
        return if (this.selectedSku?.soldOut != null && this.selectedSku?.soldOut == 1) {
            TranslationManager.getTranslationOrResource("product.detail.outOfStock", R.string.product_detail_out_of_stock)
        } else {
            ""
        }
    }

    /**
     * A missing sku style name becomes "". A null background type becomes 0 and a null cart popup
     * flag becomes false.
     */
    fun getRecommendSizeText(): CharSequence {
        val nonNullString: String = SafeValues.nonNullString(selectedSku?.skuStyleName)
        return buildRecommendMessage(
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
        var bean =  MMKVSettingHelper.getInstance().localUserSelectAddress
        var country = MMKVSettingHelper.getInstance().localUserSelectCountry
        var province = MMKVSettingHelper.getInstance().localUserSelectState
        // A missing province or address is sent as an empty string.
        val nonNullString = if (province == null) "" else province.name
        val nonNullString2 = if (bean == null) "" else bean.id
        var z = false
        // The flag is true only when there is neither a stored address nor a stored country.
        if (bean == null && country == null) {
            z = true
        }
        requestShippingInfo(productId, nonNullString, nonNullString2, getSkuCodes(), z)
    }

    fun loadBundle(bundleId: Long) {
        ApiRequests.getBundleProductList(bundleId, getLifecycleOwner(), object : CiderObserver<BundleProductList>() {
            override fun onCustomError(re: ResultException) {
                bundleModuleLiveData.postError(re)
            }

            override fun onNext(bundle: BundleProductList) {
                // Stored before the module check, so getBundleProducts returns this bundle even
                // when an error is posted.
                bundleProductList = bundle
                val module = bundle.productPageBundleModule
                if (module != null) {
                    // The category list is replaced only by a non-empty list. An empty or null
                    // list keeps the previous categories.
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
}
