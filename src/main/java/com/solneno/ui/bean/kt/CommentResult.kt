/*
 * Groups coupons, coupon message, points info and a display flag, all nullable.
 */
package com.solneno.ui.bean.kt

data class CommentResult(
    val couponsInfo: List<CouponsInfo>?,
    val couponsMsg: String?,
    val commentPointsInfo: CommentPointsInfo?,
    val isShowContent: Boolean?,
)
