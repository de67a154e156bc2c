package com.solneno.ui.activity.pdp

import androidx.lifecycle.LiveData
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.manager.AxonAnalytics
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.PageTracker
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.RemindUserPayBean
import com.solneno.ui.bean.ShippingInfoBean
import com.solneno.ui.bean.TranslationBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.BundleProductList
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductCountrySizeUnitBeanV2
import com.solneno.ui.bean.kt.ProductDescriptionBeanV2
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.bean.kt.ProductStyleBeanV2
import com.solneno.ui.bean.kt.SkcListBean
import com.solneno.ui.bean.kt.SkuInfoBeanV2
import com.solneno.ui.bean.kt.TranslationResult
import com.solneno.ui.mmkv.MMKVSettingHelper
import org.greenrobot.eventbus.EventBus
import app.comments.CartUpdatedEvent
import app.util2.ToastUtils
import app.util.SafeValues

class PDPVM : BaseViewModel() {
    // region Fields — flags & state
    /** 选中的sku */
    var selectedSku: SkuInfoBeanV2? = null


    @JvmField
    var shippingInfo: ShippingInfoBean? = null

    /**
     * FlashShip 模式：
     * - false = 单商品模式
     * - true  = 多商品模式（flashship）
     */
    var flashShipMode = false

    /** 翻译结果 */
    @JvmField
     var translationBean: TranslationBean? = null

    @JvmField
     var pageSource: String? = null

    @JvmField
     var listPosition: Int = 0

    @JvmField
     var commentPage: Int = 0

    @JvmField
     var entryPosition: Int = 0

    @JvmField
     var channelType: Int = 0

    @JvmField
     var operationInfo: OperationInfo? = null

    @JvmField
     var referrer: String? = null


    var selectedSkc: SkcListBean? = null

    /** spu 编码 */
    var lastSpuCode: String? = null

    /** FlashShip：SKC 列表 */
    var skcList: List<SkcListBean?>? = null

    /** FlashShip：PDP 列表 */
    @JvmField
     var pdpList: List<PdpListBean?>? = null

    /** 加购数量 */
    @JvmField
     var listCount: Int = 0

    // endregion

    // region Fields — 商品数据

    /** 商品详情 */
    var productDetail: ProductDetailBeanV2? = null

    /** FlashShip：当前 SKC */
    var currentSkc: SkcListBean? = null

    /** 单商品模式：商品 ID */
    @JvmField
    var cartProductId: Long = 0

    /** 单商品模式：选中的款式 */
    var selectedStyle: ProductStyleBeanV2? = null

    /** 搭配套餐 */
    var bundleProductList: BundleProductList? = null

    // endregion

    // region LiveData  商品详情数据
    val productDetailLiveData = CiderLiveData<ProductDetailBeanV2?>()
    /**
     * Read-only view of productDetailLiveData; both names refer to the same object.
     */
    val productDetailData: LiveData<DataResult<ProductDetailBeanV2?>> = productDetailLiveData

    val actionStatusLiveData = CiderLiveData<Any>()
    val objectData: LiveData<DataResult<Any>> = actionStatusLiveData

    val loadingLiveData = CiderLiveData<Boolean?>()

    val soldOutLiveData = CiderLiveData<Boolean?>()

    val bagResult: LiveData<DataResult<Any>> = bagLiveData

    /** 翻译 */
    val translationLiveData = CiderLiveData<TranslationResult?>()

    // 加购物车
    val addCartResult2: LiveData<DataResult<AddCartResult>> = addCartLiveData

    // 提醒支付
    val remindPayLiveData = CiderLiveData<RemindUserPayBean>()

    var displayText = ""

    // endregion

    val pageSize: Int = 0

    /** 国家编码 */
    var countryCode = ""

    /** 地址集合 */
    val addressList: ArrayList<AddressBean?> = ArrayList()

    var attributeMap: LinkedHashMap<String?, String?> = LinkedHashMap<String?, String?>()

    var flag = false

    var idNameMap: HashMap<Long, String> = HashMap()

    var chosenSkuIds: ArrayList<Long> = ArrayList()

    var idList: ArrayList<Long> = ArrayList()

    var currentId: Long? = null


    /**
     * 加入购物车
     */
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
        // On success, handleAddCartResult runs before CartUpdatedEvent is posted.
        val callback: CiderObserver<AddCartResult> = object : CiderObserver<AddCartResult>() {
            override fun onNext(addCartResult: AddCartResult) {
                handleAddCartResult(this@PDPVM, addCartResult)
                EventBus.getDefault().post(CartUpdatedEvent())
            }

            // On failure, the selected SKU's sold-out state (soldOut == 1) is posted first, then
            // the server message is shown. With no selected SKU, false is posted.
            override fun onCustomError(re: ResultException) {
                val isSoldOut = getLikeStatusLiveData(this@PDPVM)
                val selectedSkuInfo = getSelectedSkuInfo()
                isSoldOut.postData(selectedSkuInfo != null && selectedSkuInfo.soldOut == 1)
                ToastUtils.showShortToast(re.msg)
            }
        }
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
        // Null until productDetail has been set.
        return if (this.productDetail != null) productDetail!!.productCountrySizeUnit else null
    }


    /**
     * Returns the address list with the address whose id equals addressId moved to the front, e.g.
     * ids [a, b, c] with "c" gives [c, a, b]. The other addresses keep their order.
     */
    fun sortAddressesFirst(addressId: String?): MutableList<AddressBean?> {
        // An empty list yields a new empty list, not addressList itself.
        if (addressList.isEmpty()) {
            return ArrayList<AddressBean?>()
        }
        // With no id to match, the live addressList is returned rather than a copy, so changes the
        // caller makes reach this view model's field.
        if (addressId == null || addressId.isEmpty()) {
            return addressList
        }

        // Working on a copy leaves addressList unchanged when an address is moved.
        val newList = ArrayList<AddressBean?>()
        newList.addAll(addressList)

        val count = newList.size
        var target: AddressBean? = null
        var flag = false
        // There is no break, so when several addresses share the id the last match is the one
        // moved. A null element throws here.
        for (i in 0..<count) {
            if (addressId == newList[i]!!.id) {
                target = newList[i]
                flag = true
            }
        }
        if (flag) {
            // remove() drops the first element equal to target before it is put back at index 0,
            // so the list size stays the same.
            newList.remove(target)
            if (target != null) {
                newList.add(0, target)
            }
        }
        return newList
    }


    /** 设置指定位置选中的 sku ID */
    fun setRecommendSizeIdAt(index: Int, skuId: Long) {
        // ArrayList.set does not grow the list, so index must already exist in chosenSkuIds or
        // this throws.
        chosenSkuIds[index] = skuId
    }

    /** 加入购物车并上报埋点 */
    fun trackAddToCart() {
        // 校验
        if (flashShipMode) {
            val pdpListItems = pdpList
            // In FlashShip mode every PDP item must have a selected SKC. Otherwise nothing is
            // added to the cart or tracked.
            if (pdpListItems == null || getSelectedSkcIds().size != pdpListItems.size) return
        } else {
            // Single mode needs both a style and a SKU chosen before anything is sent.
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

        // The tracked product id comes from productDetail and is 0 when it is absent. The
        // single-mode cart call uses cartProductId instead.
        val productId: Long = SafeValues.longOrZero(productDetail?.productId)

        // 追加埋点统计相关信息 Map
        val referrerMap: HashMap<String?, Any?> = HashMap<String?, Any?>()
        CompanyReportPointManager.getInstance().addStrategyName(referrerMap)
        referrerMap.put("attribution_analysis", PageTracker.getStepsJson())

        // referrer is re-encoded three times in this order: strategy and attribution data, then
        // size data, then the spm/scm point map. Each step builds on the previous result. Because
        // the field itself is overwritten, a second call starts from the already extended value.
        this.referrer =
            CompanyReportPointManager.getInstance().encodeTrackingParams(referrer, referrerMap)

        // 推荐尺码信息
        val sizeMap: HashMap<String?, Any?> = HashMap<String?, Any?>()
        sizeMap.put("recommendSize", getRecommendSizeText2())
        sizeMap.put("recommendSizeCode", getRecommendSizeCode())
        if (!flashShipMode) {
            // The size experiment value is only sent in single mode.
            sizeMap.put("sizeRunsSmallLargeExperiment", getSizeRunsExperiment().toString())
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
        // In FlashShip mode the "sku" value put just above is replaced by the combined selected
        // ids.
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

        // The final referrer, carrying all three maps, is what reaches the cart request.
        if (flashShipMode) {
            addSkcsToCart(
                productId,
                getSelectedSkcIds(),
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
        // The ad event always reports one item with amount 1, whatever listCount is.
        val axon: MutableList<Any?> = ArrayList<Any?>()
        val item: Map<*, *>
        val styleId: String?
        val spuCode: String?
        val productName: String?
        val salePrice: String?
        var imgUrl: String?
        val amount = 1
        val priceType: Int = 1604
        // Kotlin's toString on a null receiver gives the text "null", so missing SKC, style or
        // image data is reported as "null" rather than skipped.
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

    /**
     * Returns a new list, empty when there is no product detail or no inch sizes.
     */
    fun getInchList(): MutableList<String?> {
        val cartProductId: MutableList<String?> = ArrayList<String?>()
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
     * The getter returns displayText, not the last assigned value.
     */
    var selectedCountry: String?
        get() {
            return displayText
        }
        set(countryIso) {
            // Assigning starts a country lookup, and every assignment sends a new request. The
            // value is applied only in onCountrySelected after a successful response.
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
                        // A failed lookup marks the product as sold out.
                        getSoldOutLiveData(this@PDPVM).postData(true)
                    }
                })
        }

    /**
     * Builds the description entries for one SKC index in FlashShip mode, or a single entry from
     * productDetail and selectedStyle otherwise.
     */
    fun buildDescriptionList(skcIndex: Int): MutableList<ProductDescriptionBeanV2> {
        val descriptionBeanList: MutableList<ProductDescriptionBeanV2> =
            ArrayList<ProductDescriptionBeanV2>()
        if (this.flashShipMode) {
            // flashship  多个spu的描述集合
            val skcListBean = this.skcList?.get(skcIndex)
            val skcIds = skcListBean?.productSkcIdList
            if (skcIds != null) {
                var idx = 0
                for (skcId in skcIds) {
                    // pdpList is read at the same position as the SKC id, so it must be at least
                    // as long as productSkcIdList. A null pdpList passes null.
                    addProductDescription(
                        skcListBean,
                        pdpList?.get(idx),
                        skcId,
                        descriptionBeanList
                    )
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
        val careList = getCareInstructions(skcIndex)
        // Care entries are matched to descriptions by position, so careList must not be longer
        // than descriptionBeanList. In single mode that means at most one entry.
        if (careList.isNotEmpty() && !descriptionBeanList.isEmpty()) {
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
        val callback = object : CiderObserver<PreOrderCountryListBean>() {
            override fun onNext(preOrderCountryListBean: PreOrderCountryListBean) {
                handlePreOrderCountries(this@PDPVM, preOrderCountryListBean)
            }

            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
            }
        }
        // The request uses the countryCode field as it stands at the time of this call.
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
        // Tags come in the order stretch, then fitType, each only when non-empty. FlashShip mode
        // always gives an empty list.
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
                if (!selectedStyleAttr.stretch.isNullOrEmpty())
                    tags.add(SafeValues.nonNullString(selectedStyleAttr.stretch))
                // fitType: 版型
                if (!selectedStyleAttr.fitType.isNullOrEmpty())
                    tags.add(SafeValues.nonNullString(selectedStyleAttr.fitType))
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
            // The first style whose id equals id decides the result. A null element throws.
            for (i in styles.indices) {
                val style = styles[i]
                val styleId = style!!.styleId
                if (id == styleId) {
                    //选中的真正的款式
                    val title = SafeValues.nonNullString(style.styleTitle)
                    // Only the text after the first colon is kept, including any leading space,
                    // e.g. "Color: Red" gives " Red".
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
}
