/*
 * Declares the screen callbacks for the quick-add flow, from filling the product data through
 * selecting a size, showing sold-out and pre-order text, closing, and reporting subscription and
 * recommended-size results. Its subscription methods take the same noticeType and message strings
 * that the interactor forwards.
 */
package com.solneno.ui.activity.productdetail

import com.solneno.base.BaseView
import com.solneno.ui.bean.KeyValueBean
import com.solneno.ui.bean.ProductDetailBean
import com.solneno.ui.bean.ProductRecommendSizeBean
import com.solneno.ui.bean.TabSizeBean
import com.solneno.ui.bean.TagBean

interface QuickAddToBagView: BaseView {
    fun dismissLoading()
    /**
     * Takes all product display data in one call; selectedColorStyleIndex and skuIndex are passed
     * as plain Int values next to the lists they go with.
     */
    fun initProductData(
        productImage: List<String>,
        printDesc: String,
        productName: String,
        productStyleColor: String,
        sizingHelpUrl: String?,
        sizingHelpContent: String?,
        salePrice: String,
        originalPrice: String,
        leftUpTagImgUrl: String,
        leftUpTag: String,
        selectedColorStyleIndex: Int,
        productStyleBeanList: List<ProductDetailBean.ProductStyleBean>,
        skuList: List<ProductDetailBean.ProductStyleBean.SkuInfoBean>,
        keyValueBeans: List<KeyValueBean>,
        tagsList: List<TagBean>,
        skuIndex: Int
    )

    fun refreshDialogUserSelectSize(tabSizeBean: TabSizeBean, index: Int)
    fun setDialogSoldOut(b: Boolean)
    fun setDialogCloseAction()
    fun submitSizeSubscribeSuccess(noticeType: String?)
    fun submitSizeSubscribeFailed(msg: String?)
    /**
     * Takes no argument, so the ResultException that reaches getRecommemdSizeFailed cannot be
     * passed on through this method.
     */
    fun refreshRecommendSizeFailed()
    fun refreshRecommendSizeSuccess(bean: ProductRecommendSizeBean?)
    fun setDialogSizeDetail(
        soldOutStr: String,
        preOrderInfoTitle: String,
        preOrderInfoDetail: String,
        preOrderTime: String
    )
}
