/*
 * Describes an order awaiting review: add time, benefit text, id, pending products, and status
 * name with its colour; every field is nullable.
 */
package com.solneno.ui.bean.kt

data class OrderReviewPending(
    val addTime: String?,
    val benefitText: String?,
    val orderId: String?,
    val orderReviewPendingProductList: List<OrderReviewPendingProduct>?,
    val orderStatusColor: OrderStatusColor?,
    val orderStatusName: String?
)
