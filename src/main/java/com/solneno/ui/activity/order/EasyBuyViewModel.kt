/*
 * Holds one exchange product detail for the easy-buy flow. The caller sets styleId before
 * requestDetail. On success, updateDetail stores the detail, preOrderTip and the style matching
 * styleId, and then the data is posted to detailLiveData. Errors are posted as failures. The
 * getters read from the stored style, so they give empty or default values until a response
 * arrives.
 */
package com.solneno.ui.activity.order

import android.text.TextUtils
import androidx.lifecycle.LiveData
import app.util.SafeValues
import com.solneno.R
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.i18n.TranslationManager
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.ProductDetailBeanV2
import com.solneno.ui.bean.kt.ProductMediaBeanV2
import com.solneno.ui.bean.kt.ProductStyleBeanV2
import com.solneno.ui.bean.kt.SkuInfoBeanV2

class EasyBuyViewModel : BaseViewModel() {

    private var productDetail: ProductDetailBeanV2? = null
    /**
     * Set only by updateDetail, and left unchanged if a response holds no style with a matching
     * id.
     */
    private var selectedStyle: ProductStyleBeanV2? = null
    var styleId: Long? = -1
    var skuId = ""
    private val liveData = CiderLiveData<ProductDetailBeanV2>()
    val detailLiveData: LiveData<DataResult<ProductDetailBeanV2>> = liveData
    var preOrderTip = ""
        private set(value) {
            field = value
        }

    fun findSelectedStyle(): ProductStyleBeanV2? {
        // Reads the stored detail directly and uses lastOrNull. With duplicate style ids it
        // returns the last match, whereas updateDetail keeps the first.
        return productDetail?.productStyle?.lastOrNull { it.styleId == styleId }
    }

    fun findSelectedSku(): SkuInfoBeanV2? {
        // Searches the style chosen in updateDetail and compares SKU ids as text, so a numeric SKU
        // id of 12 matches a skuId of "12".
        return selectedStyle?.skuInfo?.lastOrNull { it.skuId.toString() == SafeValues.nonNullString(skuId) }
    }

    val colorLabel: String
        get() {
            if (selectedStyle == null) {
                return TranslationManager.getTranslationOrResource("static.common.color", R.string.static_common_color)
            }

            // A style title such as "Color:Red" yields "Red".
            return parseAfterColon(SafeValues.nonNullString(selectedStyle?.styleTitle))
        }

    fun parseAfterColon(str: String?): String {
        var desStr = ""
        // Only the text between the first and second colon is kept. "a:b:c" gives "b", while ":"
        // or input without a colon gives an empty string.
        if (!TextUtils.isEmpty(str) && str?.contains(":") == true) {
            val strings = str.split(":")
            if (strings.size < 2) {
                return desStr
            }
            if (!TextUtils.isEmpty(strings[1])) {
                desStr = strings[1]
            }
        }
        return desStr
    }

    fun requestDetail(productId: Long, skuCode: String?, exchangeId: Long) {
        ProductApi.getExchangeProductDetail(productId, SafeValues.nonNullString(skuCode), exchangeId, "1", lifecycleOwner, object : CiderObserver<ProductDetailBeanV2>() {
            override fun onNext(data: ProductDetailBeanV2) {
                // The detail is stored before posting, so observers that read the getters see the
                // new style.
                updateDetail(data)
                liveData.postData(data)
            }

            override fun onCustomError(re: ResultException) {
                liveData.postError(re)
            }
        })
    }

    /**
     * 获取商品展示图片列表
     */
    val productImageUrls: MutableList<String>
        get() {
            val urlList = mutableListOf<String>()
            var mediaList: List<ProductMediaBeanV2> = ArrayList()
            if (!selectedStyle?.productMedia.isNullOrEmpty()) {
                mediaList = selectedStyle?.productMedia as ArrayList<ProductMediaBeanV2>
            }
            for (media in mediaList) {
                // Only media of type IMAGE with a non-empty URL are collected, kept in list order.
                if (TextUtils.equals("IMAGE", media.type) && !TextUtils.isEmpty(media.imgUrl)) {
                    urlList.add(SafeValues.nonNullString(media.imgUrl))
                }
            }
            return urlList
        }

    val productName: String get() = SafeValues.nonNullString(productDetail?.productName)
    val originalPrice: String get() = SafeValues.nonNullString(selectedStyle?.originalPrice)
    val leftUpTag: String get() = SafeValues.nonNullString(selectedStyle?.leftUpTag)
    val leftUpTagImgUrl: String get() = SafeValues.nonNullString(selectedStyle?.leftUpTagImgUrl)
    val salePrice: String get() = SafeValues.nonNullString(selectedStyle?.salePrice)

    /**
     * 刷新详情数据
     */
    private fun updateDetail(data: ProductDetailBeanV2?) {
        hideEmptyAndErrorView()
        productDetail = data
        preOrderTip = SafeValues.nonNullString(data?.preOrderTip)
        productDetail?.productStyle?.forEach {
            if (SafeValues.longOrZero(it.styleId) == SafeValues.longOrZero(styleId)) {
                selectedStyle = it
                // This return leaves updateDetail itself, so the first style whose id equals
                // styleId is chosen.
                return
            }
        }
    }

}
