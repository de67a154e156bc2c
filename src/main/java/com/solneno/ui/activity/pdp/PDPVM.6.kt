package com.solneno.ui.activity.pdp

import android.graphics.Color
import android.text.SpannableStringBuilder
import androidx.lifecycle.LiveData
import com.solneno.R
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CompanyReportPointManager
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.CombinationBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.RemindUserPayBean
import com.solneno.ui.bean.ShippingMenuGroupsBean
import com.solneno.ui.bean.SimpleSizeSubscribeBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.BodySizeInfo
import com.solneno.ui.bean.kt.CommentPagingBean
import com.solneno.ui.bean.kt.KeyValueBeanV2
import com.solneno.ui.bean.kt.PdpBundleModule
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductCountrySizeBean
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.bean.kt.ProductMediaBeanV2
import com.solneno.ui.bean.kt.ProductRecommendSizeBeanV2
import com.solneno.ui.bean.kt.ProductStyleBeanV2
import com.solneno.ui.bean.kt.ReportContent
import com.solneno.ui.bean.kt.SkcListBean
import com.solneno.ui.bean.kt.SkuInfoBeanV2
import com.solneno.ui.bean.kt.TagBeanV2
import com.solneno.ui.bean.kt.TranslationResult
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.comments.ShoppingBagEvent
import app.route.RouterHelper
import app.util.SafeValues
import app.util2.ParseUtils
import app.util2.SpannableFactory
import app.util2.ToastUtils
import app.util2.UrlUtils
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class PDPVM : BaseViewModel() {

    private var skuInfo: SkuInfoBeanV2? = null
    private var flashShipMode = false
    private var bodySizeInfo: BodySizeInfo? = null
    private var selectedSizeName: String? = null
    private var commentPagingBean: CommentPagingBean? = null
    private var mediaList: List<ProductMediaBeanV2>? = null
    private var sourceModule: String? = null
    private var listPosition = 0
    private var pageIndex = 0
    private var moduleIndex = 0
    private var itemIndex = 0
    private var sourceType = 0
    private var selectedIndex = 0
    private var sourcePage: String? = null
    private var operationInfo: OperationInfo? = null
    private var sizeInfoList: List<KeyValueBeanV2>? = null
    private var listSourceReport: String? = null
    private var selectedSkc: SkcListBean? = null
    private var listSource: String? = null
    private var skcList: List<SkcListBean>? = null
    private var pdpList: List<PdpListBean>? = null
    private var isChecked = false
    private var productDetail: ProductDetailBeanV2? = null
    private var recommendSize: ProductRecommendSizeBeanV2? = null
    private var defaultSkc: SkcListBean? = null
    private var preOrderCountryList: PreOrderCountryListBean? = null
    private var shippingMenuGroups: ShippingMenuGroupsBean? = null
    private var productId = 0L
    private var productColorId: String? = null
    private var currentStyle: ProductStyleBeanV2? = null

    private val productDetailLiveData = CiderLiveData<ProductDetailBeanV2>()
    private val detailLiveData: LiveData<DataResult<ProductDetailBeanV2>> = productDetailLiveData

    private val containerStateResult: LiveData<DataResult<Boolean>> = containerStateLiveData

    private val likeResult: LiveData<DataResult<Boolean>> = likeLiveData

    private val notifyResult: LiveData<DataResult<Any>> = notifyLiveData

    private val productListData = CiderLiveData<ProductList>()
    private val productListResult: LiveData<DataResult<ProductList>> = productListData

    private val bundleModuleLiveData = CiderLiveData<PdpBundleModule>()
    private val bundleModuleResult: LiveData<DataResult<PdpBundleModule>> = bundleModuleLiveData

    /**
     * Returns 0 when there is no size recommendation or it has no background type.
     */
    fun getRecommendBgType(): Int {
        return SafeValues.intOrZero(recommendSize?.recommendMessageBgType)
    }

    private val cartStatusLiveData = CiderLiveData<Any>()

    /**
     * Returns 0 for any index outside 0..size-1. Throws if chosenSkuIds has not been assigned yet,
     * because it is lateinit.
     */
    fun getSkcIdAt(index: Int): Long {
        if (index >= 0 && index <= chosenSkuIds.size - 1) {
            return SafeValues.longOrZero(chosenSkuIds[index])
        }
        return 0
    }

    /**
     * One entry per size, in the same order as sizeList, each starting unselected. Empty when
     * there is no detail or size list.
     */
    fun getSizeSubscribeList(): ArrayList<SimpleSizeSubscribeBean> {
        val beans = ArrayList<SimpleSizeSubscribeBean>()
        val info = productDetail ?: return beans
        val sizeList = info.sizeList ?: return beans

        for (i in sizeList.indices) {
            val bean = SimpleSizeSubscribeBean(sizeList[i], SafeValues.nonNullString(convertToInternationalSize( sizeList[i], null)),false)
            beans.add(bean)
        }
        return beans
    }

    fun setSkuInfo(sku: SkuInfoBeanV2?) {
        skuInfo = sku
    }

    private val booleanData = CiderLiveData<Boolean>()
    val booleanData2: LiveData<DataResult<Boolean>> = booleanData
    
    fun getStockNotifyLiveData(): LiveData<DataResult<Boolean>> {
        return booleanData2
    }

    val reportData: LiveData<DataResult<TranslationResult>> = translationLiveData

    val preOrderCountryResult: LiveData<DataResult<PreOrderCountryListBean>> =
        preOrderCountryLiveData
    
    fun getPreOrderCountryLiveData(): LiveData<DataResult<PreOrderCountryListBean>> {
        return preOrderCountryResult
    }

    val messageResult: LiveData<DataResult<String>> = messageLiveData

    private val addCartLiveData = CiderLiveData<AddCartResult>()

    val copyTextResult: LiveData<DataResult<String>> = copyTextLiveData

    private val countrySwitchResult: LiveData<DataResult<Boolean>> = commentTranslateLiveData
    
    fun getCountrySwitchResult(): LiveData<DataResult<Boolean>> {
        return countrySwitchResult
    }

    private val selectedProductIds = HashSet<Long>()

    private var productListItems = ArrayList<ProductListBean>()

    private var pageNumber = 1

    private var isFirstLoad = false
    lateinit var countryCode: String
    private var currentSizeId: String? = null
    private var lastSizeInfo: String? = null

    lateinit var fastShipText: String
    private var preOrderTitle: String? = null
    private var preOrderDetail: String? = null
    private var preOrderTime: String? = null
    lateinit var chosenSkuIds: ArrayList<Long>
    lateinit var cartIds: ArrayList<Long>
    lateinit var preOrderSkcMap: HashMap<Long, Long>
    private var printDesc: String? = null

    private var lastFitText: String? = null
    var colorName: String? = null

    private var lastSearchKey: String? = null
    private var lastSkuId: Long? = null
    lateinit var colorLabel: String

    private var lastSortKey: String? = null
    private var lastPageName: String? = null

    fun getSizingConversionSubtitle(): String {
        return SafeValues.nonNullString(productDetail?.sizingConversionSubtitle)
    }

    fun getSizeGuideUrl(): String {
        return SafeValues.nonNullString(productDetail?.sizeGuideUrl)
    }

    /**
     * A null modelFlag counts as false. The !! throws if the translation lookup returns null.
     */
    fun getSizingHelpText(): String {
        val text = if (productDetail?.modelFlag == true) {
            TranslationManager.getTranslationOrResource("detail.sizingHelp.withModel", R.string.detail_sizing_help_with_model)
        } else {
            TranslationManager.getTranslationOrResource("detail.sizingHelp.noModel", R.string.detail_sizing_help_no_model)
        }
        return text!!
    }

    /**
     * Returns "" when the category id is null, 0 or negative, e.g. 0 gives "" and 12 gives "12".
     */
    fun getProductCategoryIdText(): String {
        val categoryId = SafeValues.intOrZero(productDetail?.productCategoryId)
        return if (categoryId > 0) productDetail?.productCategoryId.toString() else ""
    }

    /**
     * In flash-ship mode the tip comes from the products listed in preOrderSkcMap, which must
     * already be assigned. Otherwise it comes from the detail itself. Returns "" when there is no
     * detail, no product list or no match.
     */
    fun getPreOrderTip(): String {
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

    /**
     * hideLoading runs on both success and error, so the loading state never stays on after the
     * request ends.
     */
    fun loadReportContent() {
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

    /**
     * Posts only when checkIsShow is true. Errors are ignored, so no reminder is shown.
     */
    fun observeRemindUserPay() {
        ProductApi.remindUserPay(lifecycleOwner, object : CiderObserver<RemindUserPayBean>() {
            override fun onNext(remindUserPayBean: RemindUserPayBean) {
                if (remindUserPayBean.checkIsShow) {
                    remindUserPayLiveData.postData(remindUserPayBean)
                }
            }

            override fun onCustomError(re: ResultException) {
            }
        })

    }

    /**
     * Sets paging back to page 1 and clears the selected ids and loaded items, so the next load
     * starts from an empty list.
     */
    fun resetProductListPaging() {
        isFirstLoad = true
        pageNumber = 1
        selectedProductIds.clear()
        productListItems.clear()
    }

    fun getPreOrderCountryList(): PreOrderCountryListBean? {
        return preOrderCountryList
    }

    /**
     * Reset must run before the load, or new items would be appended to the old pages. The colour
     * id is null when no style is selected.
     */
    fun reloadProductList() {
        resetProductListPaging()
        productColorId = currentStyle?.productColorId
        loadProductList()
    }

    /**
     * A hidden side passes "" here, which buildSizeSpan replaces with the default "size" text
     * rather than leaving blank.
     */
    fun buildBundleSizeText(showFirst: Boolean, showSecond: Boolean, index: Int): SpannableStringBuilder {
        return buildSizeSpan(index, if (!showFirst) "" else getSelectedSize(0), if (showSecond) getSelectedSize(1) else "")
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
     * Throws if index is outside skcList, if that SKC has fewer than two ids, or if pdpList has
     * fewer than two entries. A null or empty size falls back to the translated "size" text.
     * Labels are upper-cased with Locale.ROOT so the result does not change with the device
     * locale. For example, style "Red" with size "m" gives "RED,M" in bold black, then a grey " /
     * ", then the second label.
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
        val spanBuilder = SpannableFactory.from("")
        val skc = skcList?.get(index)
        val skcIds = skc?.productSkcIdList
        val firstSkcId = skcIds?.get(0)
        val secondSkcId = skcIds?.get(1)
        val firstStyleName = findStyleName(pdpList?.get(0)?.productStyle, firstSkcId)
        val secondStyleName = findStyleName(pdpList?.get(1)?.productStyle, secondSkcId)
        val firstLabel = "$firstStyleName,$firstText".uppercase(Locale.ROOT)
        val nextBuilder = spanBuilder.append(firstLabel).setBold().setForegroundColor(Color.BLACK).commit()
            .append(" / ").setForegroundColor(Color.parseColor("#999999")).commit()
        val secondLabel = "$secondStyleName,$secondText".uppercase(Locale.ROOT)
        nextBuilder.append(secondLabel).setBold().setForegroundColor(Color.BLACK).commit()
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

    /**
     * A null label is stored as a non-null string, so colorLabel is assigned after this call.
     */
    fun updateColorLabel(label: String?) {
        colorLabel = SafeValues.nonNullString(label)
    }

    /**
     * getCombination runs before the signal is posted, so observers reacting to it see the
     * processed combination. The posted Any() carries no data.
     */
    fun requestCombination(buzClickFrom: String?) {
        ProductApi.getCombination(buzClickFrom, lifecycleOwner, object : CiderObserver<CombinationBean>(){
            override fun onNext(combinationBean: CombinationBean) {
                getCombination(combinationBean)
                combinationLiveData.postData(Any())
            }

            override fun onCustomError(re: ResultException) {
            }
        })
    }

    fun getPreOrderTime(): String? {
        return preOrderTime
    }

    /**
     * Flash-ship mode takes tags from the product detail, otherwise from the current style. A new
     * list is returned, so callers can change it freely.
     */
    fun getTagList(): ArrayList<TagBeanV2> {
        val list = ArrayList<TagBeanV2>()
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

    /**
     * Joins the warehouse ids with commas, e.g. [3, 7] gives "3,7". A null or empty list leaves
     * countryCode as it was, so it stays unassigned if no earlier call set it.
     */
    fun setShippingMenuGroups(bean: ShippingMenuGroupsBean?) {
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
     * The result is empty when sku, its size map, or the chosen unit's list is missing or empty.
     * It never falls back to the other unit. The cast does not copy, so the returned list is the
     * same instance held by skuSizeV2Map.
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
        } else if ("2" != sizeUnit && !isInchCountry(country)) {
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

    /**
     * Does nothing when the config value is missing or empty. Parameters are appended in the order
     * from, pid, areaCode, sizeUnit, pageSource.
     */
    fun openRecommendSizePage(pid: Long) {
        val url = AppConfigPresenter.getConfigValue("K_RECOMMEND_SIZE_URL")
        if (!url.isNullOrEmpty()) {
            RouterHelper.route(
                UrlUtils.appendParam(
                    UrlUtils.appendParam(
                        UrlUtils.appendParam(
                            UrlUtils.appendParam(UrlUtils.appendParam(url, "from", "productDetail"), "pid", pid.toString()),
                            "areaCode", getAreaCode()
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

    /**
     * listSource becomes "" when operationInfo is null or has no listSource. The operation_*
     * fields and link_url are only added to the report map when operationInfo is present.
     */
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

    /**
     * The parsed count is saved and broadcast even when it is 0 or below. Observers then get an
     * error instead of data, so they only see positive counts.
     */
    fun getShoppingBagNum() {
        ProductApi.getShoppingBagNum(lifecycleOwner, object : CiderObserver<String>() {
            override fun onCustomError(re: ResultException) {
                shoppingBagNumLiveData.postError(re)
            }

            override fun onNext(number: String) {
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

    /**
     * Paging state is updated before observers are notified, so they read the new page. Errors are
     * dropped, so the last posted page stays as it is.
     */
    fun requestComments(pid: Long, page: Int, pageSize: Int, filterType: Int) {
        ProductApi.getCommentList(
            pid, page, pageSize, filterType, null, null, MMKVSettingHelper.getInstance().getLanguageCode(), 0, 0, 0, lifecycleOwner,
            object : CiderObserver<CommentPagingBean>() {
                override fun onNext(commentPagingBean: CommentPagingBean) {
                    updateCommentPaging(commentPagingBean)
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

}
