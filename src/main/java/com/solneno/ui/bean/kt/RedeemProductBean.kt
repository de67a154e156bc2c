/*
 * Describes one point-redeemable item: point cost, eligibility, description lines, threshold and
 * refusal tip.
 */
package com.solneno.ui.bean.kt

/**
 * Only checked is mutable and it defaults to false; as a constructor property it counts in equals
 * and copy.
 */
data class RedeemProductBean(
    val itemId: String?,
    val salePoints: String?,
    val canRedeem: Boolean?,
    val productDesc: List<String?>?,
    val productName: String?,
    val imgUrl: String?,
    val specificType: String?,
    val minThreshold: String?,
    val forbidRedeemTips: String?,
    var checked:Boolean = false
)
