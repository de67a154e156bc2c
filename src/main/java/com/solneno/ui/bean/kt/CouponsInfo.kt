/*
 * Immutable data class of five nullable string coupon values, all optional.
 */
package com.solneno.ui.bean.kt

data class CouponsInfo(
    val couponBenefit: String?,
    val couponCode: String?,
    val couponId: String?,
    val couponUsingThreshold: String?,
    val validTimePeriod: String?
) {
}
