/*
 * Backs an order size-change screen. requestProductDetail loads the product, publishes it on
 * detailLiveData and keeps it for sizeGuideUrl. requestEditSize submits a chosen sku for an order
 * item and publishes the result on sizeResultLiveData. Both requests show loading and hide it on
 * success or custom error, toasting the error message. getSizeList picks inch or centimetre
 * entries by the user's saved unit, and getSizeListWithHeader puts a translated label row in
 * front.
 */
package com.solneno.ui.activity.order.orderdetail

import androidx.lifecycle.LiveData
import com.solneno.R
import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.base.mvvm.DataResult
import com.solneno.i18n.TranslationManager
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.KeyValueBean
import com.solneno.ui.bean.ProductDetailBean
import com.solneno.ui.bean.kt.EditSizeResultBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.util.nonNull
import app.util2.ToastUtils

class OrderEditSizeVM : BaseViewModel() {

  private val detailData = CiderLiveData<ProductDetailBean>()
  val detailLiveData: LiveData<DataResult<ProductDetailBean>> = detailData

  private val sizeResultData = CiderLiveData<EditSizeResultBean>()
  val sizeResultLiveData: LiveData<DataResult<EditSizeResultBean>> = sizeResultData

  /**
   * This stays null until the first successful detail response.
   */
  private var productDetail: ProductDetailBean? = null

  val sizeGuideUrl: String
    get() = productDetail?.sizeGuideUrl.nonNull()

  /**
   * These are kept so that refreshEditSize can resend the request. They start empty, and
   * requestEditSize does not store its arguments here, so the caller must assign them first.
   */
  var skuId:String = ""
  var orderId:String = ""
  var uniqueId:String = ""

  fun requestEditSize(orderId: String,uniqueId:String,skuId: String) {
    showLoading()

    ProductApi.editOrderSize(orderId,uniqueId,skuId,
      lifecycleOwner,
      object : CiderObserver<EditSizeResultBean>() {
        override fun onNext(bean: EditSizeResultBean) {
          hideLoading()
          sizeResultData.postData(bean)
        }

        override fun onCustomError(re: ResultException) {
          hideLoading()
          ToastUtils.showShortToast(re.msg)
        }
      })
  }

  fun refreshEditSize() {
    requestEditSize(orderId,uniqueId,skuId)
  }

  fun requestProductDetail(productId:Long, productName:String, styleId:String) {
    showLoading()

    // styleId must be numeric text. toLong throws otherwise, and showLoading has already run by
    // then.
    ProductApi.getProductDetail(productId, productName, styleId.toLong(),lifecycleOwner,
      object : CiderObserver<ProductDetailBean>() {
        override fun onNext(bean: ProductDetailBean) {
          hideLoading()
          productDetail = bean
          detailData.postData(bean)
        }

        override fun onCustomError(re: ResultException) {
          hideLoading()
          ToastUtils.showShortToast(re.msg)
        }
      })
  }

  fun getSizeList(skuInfoBean: ProductDetailBean.ProductStyleBean.SkuInfoBean?): List<KeyValueBean> {
    if (skuInfoBean==null) return ArrayList()
    val list = skuInfoBean.skuSizeV2Map
    if(list == null) return ArrayList()
    var selectedSizeList: List<KeyValueBean>
    // Unit "2" selects INCH; "1" or any other value selects CM. A null or empty list for the
    // chosen unit gives an empty list and does not fall back to the other unit.
    when (MMKVSettingHelper.getInstance().userSelectSizeUnit) {
      "2" -> {
        selectedSizeList = if (list.INCH.isNullOrEmpty()) ArrayList() else list.INCH
      }
      "1" -> {
        selectedSizeList = if (list.CM.isNullOrEmpty()) ArrayList() else list.CM
      }
      else -> {
        selectedSizeList = if (list.CM.isNullOrEmpty()) ArrayList() else list.CM
      }
    }
    return selectedSizeList
  }

  fun getSizeListWithHeader(tempList: List<KeyValueBean>): List<KeyValueBean> {
    val sizeList: MutableList<KeyValueBean> = ArrayList()
    // The header row holds the translated product-size label plus a colon and an empty value. For
    // 5 sizes, the result has 6 entries, with the header at index 0.
    val fakeHeadBean = KeyValueBean()
    fakeHeadBean.key = TranslationManager.getTranslationOrResource("detail.sizingChart.productSize", R.string.translation_product_Size) + ":"
    fakeHeadBean.value = ""
    sizeList.add(fakeHeadBean)
    sizeList.addAll(tempList)
    return sizeList
  }

}
