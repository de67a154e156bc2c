/*
 * Describes an order's product awaiting review, with order status details, list position and an
 * item type.
 */
package com.solneno.ui.bean.kt

/**
 * Only orderReviewPendingProduct and itemType lack defaults, so callers must pass them; itemType
 * is var and can change later.
 */
data class TransPendingReviewProduct(
    val addTime: String? = null,
    val benefitText: String? = null,
    val orderId: String? = null,
    val orderStatusColor: OrderStatusColor? = null,
    val orderStatusName: String? = null,
    val orderReviewPendingProduct: OrderReviewPendingProduct?,
    val index: Int? = 0,
    val isLast: Boolean? = false,
    var itemType: Int
)
