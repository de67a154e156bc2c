package com.solneno.ui.activity.pdp

import android.text.Layout
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.i18n.TranslationManager
import com.solneno.network.ApiRequests
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.AddressBean
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.ShippingMenuGroupsBean
import com.solneno.ui.bean.TranslationBean
import com.solneno.ui.bean.TranslationEntry
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.CommentPagingBean
import com.solneno.ui.bean.kt.KeyValueBeanV2
import com.solneno.ui.bean.kt.PdpBundleModule
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.bean.kt.ProductRecommendSizeBeanV2
import com.solneno.ui.bean.kt.ProductStyleBeanV2
import com.solneno.ui.bean.kt.SkcListBean
import com.solneno.ui.bean.kt.SkuInfoBeanV2
import com.solneno.ui.bean.kt.TranslationResult
import com.solneno.ui.bean.request.CommentTranslateRequest
import com.solneno.ui.mmkv.MMKVSettingHelper
import org.greenrobot.eventbus.EventBus
import app.util2.RichTextBuilder
import app.util.SafeValues
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

class PDPVM : BaseViewModel() {
    private var productList = ArrayList<ProductListBean>()
    var productDetail: ProductDetailBeanV2? = null
    var styleList: List<ProductStyleBeanV2>? = null

    var selectedStyle: ProductStyleBeanV2? = null
    private var selectedSku: SkuInfoBeanV2? = null
    var cartProductId: Long = 0
    val productDetailLiveData = CiderLiveData<ProductDetailBeanV2>()
    val productDetailData: LiveData<DataResult<ProductDetailBeanV2>> = productDetailLiveData
    var recommendSize: ProductRecommendSizeBeanV2? = null
    val booleanData = CiderLiveData<Boolean>()
    val soldOutLiveData = CiderLiveData<Boolean>()

    private var translationBean: TranslationBean? = null

    private val reportData: LiveData<DataResult<TranslationResult>> = translationLiveData

    fun getTranslationResultLive(): LiveData<DataResult<TranslationResult>> {
        return reportData
    }

    var preOrderCountryList: PreOrderCountryListBean? = null
    val addCartLiveData2 = CiderLiveData<AddCartResult>()
    var shippingMenuGroups: ShippingMenuGroupsBean? = null
    val preOrderCountryLiveData = CiderLiveData<PreOrderCountryListBean>()
    val messageLiveData = CiderLiveData<String>()
    val commentTranslateLiveData = CiderLiveData<Boolean>()
    var commentPaging: CommentPagingBean? = null
    var commentPage = 0

    var displayText: String = ""
    var entryPosition = 0
    var selectedSkc: SkcListBean? = null
    var selectedSkcIndex = 0
    lateinit var skcList: List<SkcListBean>
    val bundleModuleResult: LiveData<DataResult<PdpBundleModule>> = bundleModuleLiveData
    var flashShipMode: Boolean = false

    val selectedProductIds = HashSet<Long>()

    /**
     * 最后一行是否被省略显示
     */
    fun isTextEllipsized(view: TextView): Boolean {
        // The layout is null until the TextView has been measured, so a call made before the first
        // layout pass reports false.
        val layout: Layout? = view.layout
        var ellipsized = false
        if (layout != null) {
            val lineCount = layout.lineCount
            // Only the last line is checked: a nonzero ellipsis count there means its trailing
            // text was replaced by an ellipsis. Earlier lines are never inspected.
            if (lineCount > 0 && layout.getEllipsisCount(lineCount - 1) > 0) {
                ellipsized = true
            }
        }
        return ellipsized
    }

    fun selectSku(productId: Long, styleId: Long) {
        chosenSkuIds[0] = productId
        chosenSkuIds[1] = styleId
        // Lookup key has the form "productId@styleId", e.g. 12 and 34 give "12@34".
        val sequence = "$productId@$styleId"
        if (sequence.isNotEmpty()) {
            val skcId = sequenceToSkcId[sequence]
            // Every skc whose styleId equals the mapped id is selected in turn, so with duplicates
            // the last one wins. If there is no match, the current skc is left unchanged.
            productDetail?.skcList?.forEachIndexed { index, item ->
                if (skcId != null && skcId == SafeValues.longOrZero(item.styleId)) {
                    currentSkc = item
                    selectedSkcIndex = index

                    selectSkc(skcList, index, item)
                }

            }
        }

        // Listeners are notified even when no skc matched.
        notifySelectionChanged()
    }

    /**
     * 选中 SKU 的尺码名称，为空时使用通用尺码文案
     */
    val sizeLabel: String
        get() {
            // An empty size name falls back to the generic translated "size" label.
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
            var result = ""
            val sb = RichTextBuilder.create("")
            // Each product's sizes are joined with "-" and products with "&", e.g. [S, M] and [L]
            // give "S-M&L". Null sizes are skipped.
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
                // Outside flash-ship mode, a missing or empty size list yields "".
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
            // Bundle pre-order text is built only when this condition holds. Every other case in
            // flash-ship mode falls through to an empty string.
            val hasBundleFitInfo = isAllStylesSelected && !hasBundleEntries()
            if (hasBundleFitInfo) {
                productDetail?.productList?.forEachIndexed { index, item ->
                    if (bundleMap.containsKey(SafeValues.longOrZero(item.productId))) {
                        val skuId = SafeValues.longOrZero(bundleMap[SafeValues.longOrZero(item.productId)])
                        item.productStyle?.forEach { itemStyle ->
                            itemStyle.skuInfo?.forEach {
                                if (SafeValues.longOrZero(it.skuId) == skuId) {
                                    val dText = RichTextBuilder.create("")
                                    if (!it.preOrderInfoTitle.isNullOrEmpty() || !it.preOrderInfoDetail.isNullOrEmpty() || !it.preOrderTime.isNullOrEmpty()) {
                                        // Because forEach is inline, this return leaves
                                        // getPreOrderText itself. The first SKU whose id matches
                                        // the bundle selection and has any pre-order field decides
                                        // the text.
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
            // Any one non-empty field is enough. Missing fields become empty strings, but the
            // separating spaces stay, and only the time is bold.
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
        // A null or empty color falls back to the translated generic color label.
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
        preOrderCountryList?.let {
            preOrderCountryLiveData.postData(it)
        }
    }

    val selectedSkuInfo: SkuInfoBeanV2?
        get() = selectedSku

    private var styleName: String? = ""
    private lateinit var countryCode: String
    private var salePriceRange: String? = ""
    var isFirstLoad = false

    fun hasMatchingSize(currentSizes: List<String>?): Boolean {
        // Returns false for null or empty input or when the cart has no style names. Otherwise it
        // returns true if any requested size exactly equals a cart size, case-sensitive.
        val result = if (currentSizes != null && currentSizes.isNotEmpty()) {
            val sizes = cartStyleNames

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


    private lateinit var addressList: ArrayList<AddressBean>
    lateinit var sequenceToSkcId: HashMap<String, Long>
    lateinit var chosenSkuIds: ArrayList<Long>
    private lateinit var cartIds: ArrayList<Long>
    private var fitText: String? = null
    private var colorText: String? = ""

    private lateinit var preOrderSkcMap: HashMap<Long, Long>
    private var currentSkc: SkcListBean? = null
    private lateinit var bundleMap: HashMap<Long, Long>
    private var lastSkuId: Long? = null
    private var lastPageName: String? = null
    fun selectSkuInfo(selectedSkuInfoBean: SkuInfoBeanV2?) {
        // A null selection is ignored, keeping the previously selected SKU.
        if (selectedSkuInfoBean == null) {
            return
        }
        updateSelectedSku(selectedSkuInfoBean)
    }

    fun getSizeOptions(): List<KeyValueBeanV2> {
        var result = ArrayList<KeyValueBeanV2>()
        val inchList: ArrayList<String> = ArrayList()
        productDetail?.productCountrySizeUnit?.inch?.let { inchList.addAll(it) }
        val countryId = MMKVSettingHelper.getInstance().countryCode
        val sizeMap = selectedSku?.skuSizeV2Map

        val sizeUnit = MMKVSettingHelper.getInstance().userSelectSizeUnit
        // "1" always picks centimetres. With no "2" choice and a country outside the inch list,
        // centimetres are used and "1" is saved as the user's choice. Any other case uses inches.
        // If the chosen list is empty, an empty list is returned.
        if ("1" == sizeUnit) {
            if (sizeMap?.getCM().isNullOrEmpty().not()) {
                // The `as` cast throws if the map's list is not an ArrayList.
                result = sizeMap?.getCM() as ArrayList<KeyValueBeanV2>
            }
        } else if ("2" != sizeUnit && !inchList.contains(countryId)) {
            if (sizeMap?.getCM().isNullOrEmpty().not()) {
                result = sizeMap?.getCM() as ArrayList<KeyValueBeanV2>
                // The preference is written only when centimetre data exists, so a product without
                // it leaves the unit unset.
                MMKVSettingHelper.getInstance().userSelectSizeUnit = "1"
            }
        } else {
            if (sizeMap?.getINCH().isNullOrEmpty().not()) {
                result = sizeMap?.getINCH() as ArrayList<KeyValueBeanV2>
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
        ApiRequests.instance.getProductRecommendSize(
            SafeValues.longOrZero(productDetail?.productId),
            productDetail?.productUniqueName,
            lifecycleOwner,
            object :
                CiderObserver<ProductRecommendSizeBeanV2>() {
                override fun onNext(t: ProductRecommendSizeBeanV2) {
                    recommendSize = t
                    // The skc recommendation is applied before posting, so observers see the
                    // updated state.
                    if (isSkcMode) {
                        applySkcRecommend()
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
        val langCode = MMKVSettingHelper.getInstance()
            .getTranslationTime(productId)
        ApiRequests.fetchTranslationList(
            productId,
            langCode,
            lifecycleOwner, object : CiderObserver<TranslationBean>() {
                override fun onNext(t: TranslationBean) {
                    // Loading is hidden on both success and failure.
                    hideLoading()
                    // The product id and name are recorded only after a successful response.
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
        commentPaging?.list?.forEach {
            if (it.body.isNullOrEmpty().not()) {
                comments.add(CommentTranslateRequest(it.body, it.id))
            }
        }

        // No request is sent when no comment on the current page has a body. The comment id
        // travels with each body so results can be matched back.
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
        // A null position maps to 0, the first product. A position outside the list throws.
        productDetail?.productList?.get(SafeValues.intOrZero(position))?.userSelectedSize = size
        // There is one entry per product id, so re-selecting overwrites the earlier SKU. A null id
        // or SKU is stored as 0.
        bundleMap[SafeValues.longOrZero(productId)] = SafeValues.longOrZero(skuId)
        if (SafeValues.isTrue(isPreOrder)) {
            preOrderSkcMap[SafeValues.longOrZero(productId)] = SafeValues.longOrZero(skuId)
        }
        notifySelectionChanged()
    }

    fun getSelectedStyleId(): Long {
        // Returns 0 when no style is selected or the style has no id.
        return SafeValues.longOrZero(selectedStyle?.styleId)
    }

    fun getShippingMenuGroupsBean(): ShippingMenuGroupsBean? {
        return shippingMenuGroups
    }
}
