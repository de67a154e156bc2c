/*
 * Immutable data class of eight nullable coupon values; generated equals, hashCode and copy cover
 * all of them.
 */
package com.solneno.ui.bean.kt

data class CouponHolder(
    val availableCouponNums: Int?,
    val couponId: String?,
    val couponCode: String?,
    val couponDiscount: String?,
    val couponTemplateSignText: String?,
    val operateSymbol: String?,
    val checkedProductAmount: String?,
    val redeemCouponNumber: Int?
) {
}
