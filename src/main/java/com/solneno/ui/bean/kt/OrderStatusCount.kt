/*
 * Nullable per-status order counts plus a review reward text, held as plain data.
 */
package com.solneno.ui.bean.kt

data class OrderStatusCount(
    val allCount:Int?,
    val unPaidCount:Int?,
    val processingCount:Int?,
    val returnCount:Int?,
    val reviewCount:Int?,
    val shippedCount:Int?,
    val orderReviewPendingTotal:Int?,
    val guideReviewRewardText:String?,
)
