/*
 * View side of the order list, including per-second countdown row updates.
 */
package com.solneno.ui.activity.order.orderlist

import com.solneno.base.BaseView

interface NewOrderListView : BaseView, NewOrderListInteractor.IOrderList {
    /**
     * position is the overall index worked out in getOrderListSuccess.
     */
    fun notifyItemTiming(position: Int)
}
