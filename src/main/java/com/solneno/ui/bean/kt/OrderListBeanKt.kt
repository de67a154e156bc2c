/*
 * Holds a nullable order list, a total page count and two optional texts.
 */
package com.solneno.ui.bean.kt

data class OrderListBeanKt(
    val orderList: List<OrderItem>?,
    val totalPage: Int, val guideReviewRewardText:String?,val startReturn:String?
)
