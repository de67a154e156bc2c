package com.solneno.ui.activity.pdp

import androidx.lifecycle.LiveData
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.Logger2
import app.util2.SpannableFactory
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.ui.bean.RemindUserPayBean
import com.solneno.ui.bean.ShippingInfoBean
import com.solneno.ui.bean.kt.KeyValueBeanV2
import com.solneno.ui.bean.kt.PdpListBean
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.bean.kt.ProductRecommendSizeBeanV2
import com.solneno.ui.bean.kt.ProductStyleBeanV2
import com.solneno.ui.bean.kt.RecommendSizeListBean
import com.solneno.ui.bean.kt.ReportContent
import com.solneno.ui.bean.kt.SkcListBean
import com.solneno.ui.bean.kt.SkuInfoBeanV2
import com.solneno.ui.bean.kt.TagBeanV2
import com.solneno.ui.bean.kt.WashMarksBean
import com.solneno.ui.bean.kt.WashMarksContentListBean
import com.solneno.ui.mmkv.MMKVSettingHelper

/**
 * Keeps the product, style, SKC and SKU currently selected on the detail page, and derives the
 * text shown for the selected SKU.
 */
class PDPVM : BaseViewModel() {
    var productDetail: ProductDetailBeanV2? = null
    var recommendSize: ProductRecommendSizeBeanV2? = null
    var shippingInfo: ShippingInfoBean? = null
    var tagList: List<TagBeanV2>? = null
    var selectedStyle: ProductStyleBeanV2? = null
    var selectedSkc: SkcListBean? = null//当前选中的SKC
    var selectedSku: SkuInfoBeanV2? = null//当前选中的SKU
    var pdpList: List<PdpListBean>? = null // 现在有可能有两件产品
    var flashShipMode = false//展示快速发货的页面
    var skuList: List<SkuInfoBeanV2>? = null
    val colorChangeLiveData = CiderLiveData<Boolean>()
    val objectData: LiveData<DataResult<Any>> = actionStatusLiveData
    val id: LiveData<DataResult<ProductRecommendSizeBeanV2>> =
        recommendSizeLiveData
    val reportData: LiveData<DataResult<ReportContent>> =
        reportContentLiveData
    val remindPayData: LiveData<DataResult<RemindUserPayBean>> =
        remindPayLiveData
    var pendingSize: String? = null
    var lastSize: String? = null
    /**
     * The lateinit fields here throw UninitializedPropertyAccessException if read before their
     * first assignment.
     */
    lateinit var leftFastShipText: String
    var fastShipContent: String? = null
    var preOrderTitle: String? = null
    var preOrderDetail: String? = null
    var preOrderTime: String? = null
    lateinit var keyValueList: ArrayList<KeyValueBeanV2>
    lateinit var extraParams: LinkedHashMap<String, String?>
    var inchText: String? = null
    var colorText: String? = null
    lateinit var preOrderSkuIdList: ArrayList<Long>
    lateinit var preOrderSkcParams: HashMap<Long, Long>
    var preOrderSkcId: Long? = null

    /**
     * In flash-ship mode only fastShipContent is taken from the SKC. The tags, key values and
     * pre-order texts keep their previous values, and the observer always receives false.
     */
    fun refreshSelectedSkuInfo() {
        if (flashShipMode) {
            fastShipContent = selectedSkc?.flashShipContent
            colorChangeLiveData.setData(false)
        } else {
            // When sizeType is 1, an empty preOrder counts as no pre-order. In the other branch,
            // any non-null preOrder, even an empty one, shows the pre-order texts.
            if (productDetail?.sizeType == 1) {
                leftFastShipText = getOutOfStockText()
                keyValueList = getKeyValueList(selectedSku)
                tagList = selectedSku?.tagsList
                fastShipContent = selectedSku?.fastShipContent
                if (!selectedSku?.preOrder.isNullOrEmpty()) {
                    preOrderTitle = selectedSku?.preOrderInfoTitle
                    preOrderDetail = selectedSku?.preOrderInfoDetail
                    preOrderTime = selectedSku?.preOrderTime
                    // The observer receives true only when pre-order texts were filled in, and
                    // false otherwise.
                    colorChangeLiveData.setData(true)
                    return
                }
                // These are cleared to empty strings rather than null, so readers never see a
                // stale pre-order from the previous SKU.
                preOrderTitle = ""
                preOrderDetail = ""
                preOrderTime = ""
                colorChangeLiveData.setData(false)
                return
            }
            leftFastShipText = getOutOfStockText()
            keyValueList = getKeyValueList(selectedSku)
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

            // This is true when every product in the list has an entry in preOrderSkcParams. It is
            // never true if productList is null.
            return productDetail?.productList?.size == preOrderSkcParams.size

        }
    val isOutOfStock: Boolean
        get() {

            // This reads the first two products without a size check, so List.get throws if
            // productList has fewer than two entries. preOrderSkuIdList must also hold two ids, in
            // the same order as the products.
            var pdpListBeanV2: PdpListBean? = productDetail?.productList?.get(0)
            var pdpListBeanV2_1 = productDetail?.productList?.get(1)

            var styleSize = pdpListBeanV2?.userSelectedSize
            var styleSize2 = pdpListBeanV2_1?.userSelectedSize
            // Stock is checked only once both products have a selected size. Otherwise this
            // reports in stock.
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
                                        // soldOut == 1 marks the SKU as sold out. Any SKU in the
                                        // matching style with the selected size name triggers
                                        // this.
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
     * The page-level wash marks are flattened into one bean with an empty title. With no marks,
     * contentList is empty rather than null.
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


    fun convertRecommendText(
        data: RecommendSizeListBean?,
        styleName: String?,
        pdpBean: PdpListBean?
    ): CharSequence {

        var paramsValue = SafeValues.nonNullString(data?.recommendMessage)

        var boldWords = data?.boldWords
        var recommendMessage: CharSequence = paramsValue

        // Every size message is compared and the loop does not break, so the last one matching
        // styleName supplies the text and the bold words.
        if (!data?.sizeMessages.isNullOrEmpty()) {
            val sizeMessages = data?.sizeMessages
            if (!sizeMessages.isNullOrEmpty()) {
                for (index in sizeMessages.indices) {
                    val sizeMessage = sizeMessages[index]
                    if (styleName == convertToInternationalSize(
                            SafeValues.nonNullString(sizeMessage.size), pdpBean
                        )
                    ) {
                        paramsValue = SafeValues.nonNullString(sizeMessage.recommendMessage)
                        recommendMessage = paramsValue
                        boldWords = sizeMessage.boldWords
                    }
                }
            }
        }

        var spannable =
            SpannableFactory.newBuilder("")
        // Without bold words the message is returned as is, and the placeholder spacing is not
        // normalised.
        if (!boldWords.isNullOrEmpty()) {
            if (recommendMessage.isNotEmpty()) {
                // "{{ s }}" becomes "{{s}}" so that it matches the "{{param}}" keys built below.
                // The loop repeats until no padded brace remains.
                while (paramsValue.contains("{{ ") || paramsValue.contains(" }}")) {
                    paramsValue =
                        paramsValue.replace("{{ ", "{{")
                            .replace(" }}", "}}")
                }
                recommendMessage = paramsValue
            }
            var paramsMap: HashMap<String, String> = HashMap()
            var increaseOrderLinkedMap: MutableMap<String, Int> = LinkedHashMap()
            // If two bold words share a param, the later value wins. Only the first occurrence of
            // each placeholder is recorded.
            boldWords.forEachIndexed { _, _boldWordsBean ->
                var paramsValueTemp = SafeValues.nonNullString(_boldWordsBean.value)
                if (_boldWordsBean.isSize == true){
                    paramsValueTemp =if(_boldWordsBean.value.isNullOrEmpty()){
                        ""
                    }else{
                        convertToInternationalSize(SafeValues.nonNullString(_boldWordsBean.value),pdpBean)
                    }
                }
                paramsMap.put(SafeValues.nonNullString(_boldWordsBean.param), paramsValueTemp)

                val param = "{{" + _boldWordsBean.param + "}}"
                if (recommendMessage.contains(param)) {
                    increaseOrderLinkedMap.put(
                        param,
                        recommendMessage.indexOf(param)
                    )
                }
            }


            // Placeholders are replaced in the order they appear in the text. indexOf runs on
            // recommendMessage while substring runs on paramsValue, and the two are equal after
            // normalisation.
            val increaseOrderMap = AppUtils.sortMapByValue(increaseOrderLinkedMap)!!
            var start = 0
            var end = 0
            // For example, with "Take {{size}} for {{fit}}" the positions are 5 and 18. The output
            // is "Take ", bold size, " for ", bold fit. The cursor then moves to 25, so the tail
            // is empty.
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
                // A placeholder whose value is empty is removed from the text, and nothing is
                // inserted in its place.
                if (!paramValue.isNullOrEmpty()) {

                    spannable.setText(SafeValues.nonNullString(paramValue)).bold().apply()
                }

                start += it.key!!.length
            }

            spannable.setText(paramsValue.substring(start)).apply()
            return spannable.create()

        }
        return recommendMessage
    }

    /**
     * This is false when no size is selected for the product at styleIndex. Every style with a
     * matching id is searched, not only the first.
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

    fun initSizeUnit(isForce: Boolean) {
        // A unit the user picked explicitly is never overwritten. Without isForce, an already
        // stored unit is kept as well.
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

        var list: MutableList<WashMarksBean> = ArrayList()
        productDetail?.also {

            // Style-level wash marks take precedence. Product-level marks are used only when the
            // selected style has none, and they are wrapped into a single bean.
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
}
