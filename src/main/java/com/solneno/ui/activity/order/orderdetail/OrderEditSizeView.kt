/*
 * Callbacks through which the presenter delivers the product detail and the size-edit result;
 * showLoading and hideLoading come from BaseView.
 */
package com.solneno.ui.activity.order.orderdetail

import com.solneno.base.BaseView
import com.solneno.ui.bean.ProductDetailBean
import com.solneno.ui.bean.kt.EditSizeResultBean

interface OrderEditSizeView : BaseView {

    fun refreshProductDetailData(productDetailBean: ProductDetailBean?)

    fun editProductSizeSuccess(bean: EditSizeResultBean)

}
