/*
 * Groups nullable points texts: detail lines, earn and redeem content, and the redeem jump
 * entries.
 */
package com.solneno.ui.bean.kt

data class OrderPointsEarnedInfo(
    val contentDetailList: List<String>?,
    val earnPointsContent: String?,
    val redeemContent: String?,
    val redeemJumpContents: List<RedeemJumpContentBean>?
)
