/*
 * Loads a product's details and changes the size of one item in an order, passing each result or
 * ResultException to a listener the caller supplies. Both requests are tied to the lifecycleOwner
 * inherited from BaseInteractor. The listener interfaces below set the callbacks the presenter
 * implements.
 */
package com.solneno.ui.activity.order.orderdetail

import com.solneno.base.BaseInteractor
import com.solneno.network.NetworkManager
import com.solneno.network.NetworkManagerKt
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.ProductDetailBean
import com.solneno.ui.bean.kt.EditSizeResultBean

class OrderEditSizeInteractor : BaseInteractor<OrderEditSizeView?>() {

    interface GetProductDetailData {
        fun productDetailSuccess(productDetailBean: ProductDetailBean)
        fun productDetailFailed(re: ResultException)
    }

    fun getProductDetail(productId: Long, productName: String, styleId: String, listener: GetProductDetailData) {
        // styleId must be a decimal number string: toLong() throws NumberFormatException before
        // any request starts if it is not.
        NetworkManager.getInstance().getProductDetail(productId, productName, styleId.toLong(), lifecycleOwner, object : CiderObserver<ProductDetailBean>() {
            override fun onNext(bean: ProductDetailBean) {
                listener.productDetailSuccess(bean)
            }

            override fun onCustomError(re: ResultException) {
                listener.productDetailFailed(re)
            }
        })
    }

    fun editOrderProductSize(orderId: String, uniqueId: String, skuId: String, listener: EditProductSizeListener) {
        // The order, item and SKU ids are sent unchanged as strings, with no empty-value check
        // here.
        NetworkManagerKt.editSize(orderId, uniqueId, skuId, lifecycleOwner, object: CiderObserver<EditSizeResultBean>() {
            override fun onNext(bean: EditSizeResultBean) {
                listener.editProductSizeSuccess(bean)
            }

            override fun onCustomError(re: ResultException) {
                listener.editProductSizeFailed(re)
            }
        })
    }

    interface EditProductSizeListener {
        fun editProductSizeSuccess(bean: EditSizeResultBean)
        fun editProductSizeFailed(re: ResultException)
    }
}
