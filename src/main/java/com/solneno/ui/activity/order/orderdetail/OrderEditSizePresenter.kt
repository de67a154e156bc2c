/*
 * Holds the state of a size-edit screen: the order and item ids, the chosen SKU id and the last
 * loaded product detail. getProductDetail and getEditSizeRes each show loading and pass this
 * presenter as the interactor's listener. The callbacks then hide loading and either pass the
 * result to the view or toast a non-empty error message. setOrderIdAndUniqueId and
 * setCurrSelectedId have to run before getEditSizeRes, or it sends empty strings.
 */
package com.solneno.ui.activity.order.orderdetail

import android.text.TextUtils

import cider.lib.utils.CommonUtils

import com.solneno.R
import com.solneno.base.BasePresenter
import com.solneno.i18n.TranslationManager
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.KeyValueBean
import com.solneno.ui.bean.ProductDetailBean
import com.solneno.ui.bean.kt.EditSizeResultBean
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util

class OrderEditSizePresenter(val mView: OrderEditSizeView, val mInteractor: OrderEditSizeInteractor) : BasePresenter<OrderEditSizeView, OrderEditSizeInteractor>(mView, mInteractor),
        OrderEditSizeInteractor.GetProductDetailData, OrderEditSizeInteractor.EditProductSizeListener {

    /**
     * Outside code can read this, but it can change only through setCurrSelectedId.
     */
    var currSelectSkuId = ""
        private set
    private var mProductDetailBean: ProductDetailBean? = null
    private var orderId = ""
    private var uniqueId = ""

    fun setCurrSelectedId(skuId: String) {
        this.currSelectSkuId = skuId
    }

    fun setOrderIdAndUniqueId(orderId: String, uniqueId: String) {
        this.uniqueId = uniqueId
        this.orderId = orderId
    }

    fun getSizeGuideUrl(): String {
        // The receiver stays null until productDetailSuccess has stored a bean, so the result
        // before then is whatever CommonUtils' value() gives for null.
        return with(CommonUtils) { mProductDetailBean?.sizeGuideUrl.value() }
    }

    fun getEditSizeRes() {
        mView.showLoading()
        mInteractor.editOrderProductSize(orderId, uniqueId, currSelectSkuId, this)
    }


    /**
     * Chooses one SKU's size rows by the saved unit: "1" picks CM, "2" picks INCH and any other
     * value falls back to CM. A null SKU, a null map or an empty chosen list returns an empty
     * list. An empty INCH list does not fall back to CM: with unit "2", no INCH rows and three CM
     * rows, the result is empty.
     */
    fun getSkuSizeList(skuInfoBean: ProductDetailBean.ProductStyleBean.SkuInfoBean?): List<KeyValueBean> {
        if (skuInfoBean == null) {
            return arrayListOf()
        }
        val skuSizeV2Map = skuInfoBean.skuSizeV2Map ?: return arrayListOf()
        val userSelectSizeUnit = MMKVSettingHelper.getInstance().userSelectSizeUnit
        return if (TextUtils.equals("1", userSelectSizeUnit)) {
            // cm
            if (Util.notEmpty(skuSizeV2Map.CM)) {
                skuSizeV2Map.CM
            } else {
                arrayListOf()
            }
        } else if (TextUtils.equals("2", userSelectSizeUnit)) {
            // inch
            if (Util.notEmpty(skuSizeV2Map.INCH)) {
                skuSizeV2Map.INCH
            } else {
                arrayListOf()
            }
        } else {
            if (Util.notEmpty(skuSizeV2Map.CM)) {
                skuSizeV2Map.CM
            } else {
                arrayListOf()
            }
        }
    }

    /**
     * Builds a new list with a header row first, without changing tempList. The header's key is
     * the translated product-size label plus ":" and its value is empty. For example, three size
     * rows come back as four.
     */
    fun addTitleToList(tempList: List<KeyValueBean>): List<KeyValueBean> {
        val list = arrayListOf<KeyValueBean>()
        val keyValueBean = KeyValueBean()
        keyValueBean.key = TranslationManager.getInstance().getTranslationByKey("detail.sizingChart.productSize", R.string.str_product_size) + ":"
        keyValueBean.value = ""
        list.add(keyValueBean)
        list.addAll(tempList)
        return list
    }

    fun getProductDetail(productId: Long, productName: String, styleId: String) {
        mView.showLoading()
        mInteractor.getProductDetail(productId, productName, styleId, this)
    }

    override fun productDetailSuccess(productDetailBean: ProductDetailBean) {
        mView.hideLoading()
        // The bean is stored before the view refreshes, so getSizeGuideUrl called during the
        // refresh already sees it.
        mProductDetailBean = productDetailBean
        mView.refreshProductDetailData(productDetailBean)
    }

    override fun productDetailFailed(re: ResultException) {
        mView.hideLoading()
        // Loading is hidden in every case, but a toast shows only when the error carries a
        // message.
        if (!TextUtils.isEmpty(re.msg)) {
            ToastUtil.showToast(re.msg)
        }
    }

    override fun editProductSizeSuccess(bean: EditSizeResultBean) {
        mView.hideLoading()
        mView.editProductSizeSuccess(bean)
    }

    override fun editProductSizeFailed(re: ResultException) {
        mView.hideLoading()
        if (!TextUtils.isEmpty(re.msg)) {
            ToastUtil.showToast(re.msg)
        }
    }


}
