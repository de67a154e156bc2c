/*
 * Gathers the order-detail, cancellation and receipt-and-review callbacks into one view contract
 * and adds empty, failed and successful outcomes for loading recommendations.
 */
package com.solneno.ui.activity.order.orderdetail

import com.solneno.base.BaseView
import com.solneno.ui.bean.PageInfoBean

interface OrderDetailNewView : BaseView,
    OrderDetailNewInteractor.GetOrderDetail,
    OrderDetailNewInteractor.OrderCancel,
    OrderDetailNewInteractor.ReceiptAndReview {
    fun loadRecommendListEmpty()
    fun loadRecommendListFailed()
    fun loadRecommendListSuccess(pageInfo: PageInfoBean)
}
