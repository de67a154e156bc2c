package com.solneno.ui.activity.pdp

import androidx.lifecycle.LiveData
import com.solneno.R
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.i18n.TranslationManager
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.RemindUserPayBean
import com.solneno.ui.bean.kt.BundleCategoryModule
import com.solneno.ui.bean.kt.BundleProductList
import com.solneno.ui.bean.kt.KeyValueBeanV2
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductCareInstruction
import com.solneno.ui.bean.kt.ProductDescriptionBeanV2
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.bean.kt.ProductSkcInfoListBean
import com.solneno.ui.bean.kt.ProductStyleBeanV2
import com.solneno.ui.bean.kt.SkcListBean
import com.solneno.ui.bean.kt.SkuInfoBeanV2
import com.solneno.ui.bean.kt.StyleAttrListBean
import com.solneno.ui.bean.kt.TagBeanV2
import com.solneno.ui.bean.kt.WashMarksBean
import com.solneno.ui.bean.kt.WashMarksContentListBean
import app.util2.AppUtils
import app.util.SafeValues

class PDPVM : BaseViewModel() {

    @JvmField var selectedSku: SkuInfoBeanV2? = null
    @JvmField var tagList: List<TagBeanV2>? = null
    @JvmField var flashShipMode = false
    @JvmField var productId = 0L
    @JvmField var selectedSkcIndex = 0
    @JvmField var collectionIdStr: String? = null
    @JvmField var operationInfo: OperationInfo? = null
    @JvmField var keyValueList: List<KeyValueBeanV2>? = null
    @JvmField var selectedSkc: SkcListBean? = null
    @JvmField var skcList: List<SkcListBean>? = null
    @JvmField var productDetail: ProductDetailBeanV2? = null
    @JvmField var matchedSkc: SkcListBean? = null
    @JvmField var selectedSkuId = 0L
    @JvmField var pendingAction: String? = null
    @JvmField var selectedStyle: ProductStyleBeanV2? = null
    @JvmField var skuList: List<SkuInfoBeanV2>? = null
    @JvmField var bundleProductList: BundleProductList? = null

    @JvmField val productDetailLiveData = CiderLiveData<ProductDetailBeanV2>()
    @JvmField val booleanData2: LiveData<DataResult<Boolean>> = booleanData
    @JvmField val loadingLiveData = CiderLiveData<Boolean>()
    @JvmField val likeData: LiveData<DataResult<Boolean>> = loadingLiveData
    @JvmField val soldOutLiveData = CiderLiveData<Boolean>()
    @JvmField val preOrderCountryResult: LiveData<DataResult<PreOrderCountryListBean>> = preOrderCountryLiveData
    @JvmField val remindUserPayResult: LiveData<DataResult<RemindUserPayBean>> = remindPayLiveData

    @JvmField var pageNumber = 1
    @JvmField val pageSize = 0
    @JvmField var countryCode = ""
    @JvmField var originalPrice: String? = null
    @JvmField var selectedColorName: String? = null
    @JvmField var extraTitle: String? = null
    @JvmField var displayTitle: String? = null
    @JvmField var stateFlag = false
    /**
     * This maps the "@"-joined key of chosen attribute ids to a style id.
     */
    @JvmField var attrKeyStyleMap = HashMap<String, Long>()
    /**
     * Holds one slot per attribute position and must be sized before updateSelectedAttr writes to
     * it.
     */
    @JvmField var selectedAttrIds = ArrayList<Long>()
    @JvmField var attrIdList = ArrayList<Long>()
    @JvmField var preOrderSkcMap = HashMap<Long, Long>()
    @JvmField var lastSkuId: Long? = null
    @JvmField var extraText = ""
    @JvmField var bundleCategoryModules = ArrayList<BundleCategoryModule>()

    // ========== PDP style selection ==========

    fun selectStyleByIndex(posIndex: Int) {
        if (posIndex < 0) return
        // Only negative indexes are guarded; an index past the end of productStyle throws.
        val style = productDetail?.productStyle?.get(posIndex)
        selectDetailStyle(style, posIndex)
    }

    // Stores the chosen attribute id, builds the "@"-joined key of all chosen ids and selects the SKC mapped to it
    fun updateSelectedAttr(position: Int?, attrId: Long?) {
        // The position must already be a valid slot in selectedAttrIds, because ArrayList.set
        // throws IndexOutOfBoundsException instead of growing the list.
        selectedAttrIds[SafeValues.nonNullInt(position)] = SafeValues.nonNullLong(attrId)
        var key = ""
        for (id in selectedAttrIds) {
            if (key.isEmpty()) {
                key = id.toString()
                continue
            }
            // Ids are joined in slot order, so ids [12, 34] give the key "12@34", which must match
            // the key format stored in attrKeyStyleMap.
            key = "$key@$id"
        }
        if (key.isNotEmpty()) {
            val styleId = attrKeyStyleMap[key]
            productDetail?.skcList?.forEachIndexed { index, bean ->
                val beanStyleId = SafeValues.nonNullLong(bean.styleId)
                if (styleId != null && styleId == beanStyleId) {
                    matchedSkc = bean
                    selectedSkcIndex = index
                    // Every SKC whose styleId matches is selected in turn, so if several share a
                    // style, the last one in the list ends up selected.
                    selectSkc(skcList, index, bean)
                }
            }
        }
        // This runs even when no SKC matched the key, so the SKU state is refreshed after every
        // attribute change.
        syncSkuSelection()
    }

    fun getColorTitle(): String {
        val style = selectedStyle ?: return TranslationManager.getTranslationByKey("static.common.color", R.string.color)
        return toColorText(SafeValues.nonNullString(style.styleTitle))
    }

    fun addProductDescription(skcBean: SkcListBean?, pdpListBean: PdpListBean?, newStyleId: Long?, useList: ArrayList<ProductDescriptionBeanV2>) {
        val productSkcInfoList: List<ProductSkcInfoListBean>? = skcBean?.productSkcInfoList
        var curSalePrice = skcBean?.salePrice
        var curOriginalPrice = skcBean?.originalPrice
        var curLeftUpTag = skcBean?.leftUpTag
        if (productSkcInfoList != null) {
            for (bean in productSkcInfoList) {
                // If several entries share the style id, the last one decides the price and tag.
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
                    // At most one description is added per call, and none when no style matches
                    // newStyleId.
                    useList.add(bean)
                    return
                }
            }
        }
    }

    fun getCurrentSkc(): SkcListBean? = selectedSkc

    fun getSkuCodes(): String {
        return if (flashShipMode) joinSkuCodes(",") else SafeValues.nonNullString(selectedSku?.skuCode)
    }

    fun joinSkuCodes(c: String): String {
        var result: String
        if (flashShipMode) {
            result = ""
            productDetail?.productList?.forEachIndexed { i, product ->
                if (preOrderSkcMap.containsKey(SafeValues.nonNullLong(product.productId))) {
                    // preOrderSkcMap maps a productId to the SKU id chosen for that product.
                    val hasOrderSkuId = SafeValues.nonNullLong(preOrderSkcMap[SafeValues.nonNullLong(product.productId)])
                    product.productStyle?.forEach { ps ->
                        ps.skuInfo?.forEach { skuInfo ->
                            val skuCode = skuInfo.skuCode
                            val thisSkuId = skuInfo.skuId
                            // This return@forEach only skips to the next SKU, acting as a
                            // continue.
                            if (thisSkuId == null || thisSkuId != hasOrderSkuId) return@forEach
                            // The first product's match replaces the result instead of being
                            // appended, so its code always leads the joined string.
                            if (i == 0) {
                                result = SafeValues.nonNullString(skuCode)
                                return@forEach
                            }
                            if (result.isEmpty()) {
                                result = skuCode.toString()
                                return@forEach
                            }
                            // With c = ",", a first product matched to code "A" and a later one to
                            // "B" give "A,B".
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
        if (flashShipMode) {
            val skcs = skcList
            if (skcs == null || skcs.isEmpty()) return
            if (skcId < 0) return
            // Here skcId is used as a list index into productDetail.skcList and must be below its
            // size, or get throws.
            productDetail?.skcList?.let { selectSkc(skcList, styleId, it[skcId]) }
        } else {
            if (productDetail?.productStyle.isNullOrEmpty()) return
            if (skcId < 0) return
            val styles = productDetail?.productStyle
            // skcId is a position in productStyle here, and an index past the end throws.
            styles?.let { selectStyle(it[skcId], styleId, it) }
        }
    }

    fun buildSkuInfoList(): List<SkuInfoBeanV2> {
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
                    title = title,
                    isCombination = true,
                    combinationTitleText = combinationTitleText,
                    skuTip = combination.titlePrefix,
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
        val result = ArrayList<TagBeanV2>()
        val tags = getTagsList()
        // Tags from getTagsList come before tagList, and duplicates between them are kept.
        if (tags.isNotEmpty()) result.addAll(tags)
        tagList?.let { if (it.isNotEmpty()) result.addAll(it) }
        return result
    }

    fun selectDetailStyle(style: ProductStyleBeanV2?, index: Int) {
        selectStyle(style, index, productDetail?.productStyle)
    }

    fun addCareInstruction(skcBean: SkcListBean?, pdpListBean: PdpListBean?, newStyleId: Long?, useList: ArrayList<ProductCareInstruction>) {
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
                    // Style-level wash marks take precedence over the product-level ones.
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
                    // When neither level has wash marks, nothing is added for the matched style.
                    return
                }
            }
        }
    }

    fun refreshBundleSelection() {
        // Outside flash-ship mode this does nothing.
        if (flashShipMode) {
            syncSkuSelection()
            syncSkcSelection()
        }
    }

    fun getSelectedSkuText(): String {
        val skuId = selectedSkuId
        var sizeText = ""
        // A selectedSkuId of 0 means no SKU is chosen, so the text is empty.
        if (skuId == 0L) return ""
        val style = selectedStyle
        if (style != null) {
            val skuInfo = style.skuInfo
            sizeText = if (isOneSize(skuInfo)) {
                // A one-size style shows its first SKU name, giving text such as "Black/One Size".
                SafeValues.nonNullString(skuInfo?.get(0)?.skuStyleName)
            } else {
                getSizeLabel()
            }
        }
        return selectedColorName + "/" + sizeText
    }

    fun loadProductList() {
        ProductApi.getProductDetailRecommendList(
            pageNumber,
            pageSize,
            productId,
            pendingAction,
            lifecycleOwner,
            object : CiderObserver<ProductList>() {
                override fun onNext(productList: ProductList) {
                    // The page advances on every successful response, even an empty one, so the
                    // next call asks for the following page.
                    pageNumber++
                    val products = productList.productList
                    if (products != null) {
                        for (bean2 in products) {
                            // Only products with itemType 0 are recorded as seen, so other item
                            // types are never deduplicated by id.
                            if (!seenProductIds.contains(bean2.productId)) {
                                AppUtils.copyProductListFields(bean2, productList)
                                bean2.isRecommend = true
                                if (bean2.itemType == 0) {
                                    seenProductIds.add(bean2.productId)
                                }
                                bean2.pageName = "1044264"
                                bean2.sectionId = "1044570"
                                bean2.sceneName = SafeValues.nonNullString(productList.sceneName)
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
                                // For sceneName "home" and collectionId "9" this gives
                                // "1044264,R-home,C-9", and either suffix is left out when its
                                // value is empty.
                                bean2.containerName = containerNamePosition
                                getRecommendProductList().add(bean2)
                            }
                        }
                    }
                    // The raw response is posted even when productList is null, so observers get a
                    // callback on every success.
                    productListLiveData2.setData(productList)
                }

                override fun onCustomError(re: ResultException) {
                    productListLiveData2.setError(re)
                }
            })
    }

    fun currentCountryCode(): String = countryCode

    fun selectSku(index: Int) {
        val skus = skuList
        if (skus != null && index >= 0) {
            if (index < SafeValues.nonNullInt(skuList?.size)) {
                val sku = skuList?.get(index)
                // The SKU is stored before the productDetail check, so it stays selected even when
                // state and sold-out updates are skipped.
                selectedSku = sku
                if (sku == null) return
                selectedSkuId = SafeValues.nonNullLong(sku.skuId)
                if (productDetail == null) return
                refreshSkuState()
                soldOutLiveData.setData(selectedSku?.soldOut == 1)
                // Exposure is handled once per SKU bean, and a non-numeric collectionIdStr sets
                // collectionId to 0.
                if (selectedSku?.hasExposured != true) {
                    selectedSku?.hasExposured = true
                    operationInfo?.collectionId = if (AppUtils.isNumber(collectionIdStr)) SafeValues.nonNullString(collectionIdStr).toInt() else 0
                }
            }
        }
    }
}
