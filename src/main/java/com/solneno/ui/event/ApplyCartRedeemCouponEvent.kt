/*
 * Pairs a non-null coupon id with its code as read-only strings.
 */
package com.solneno.ui.event

class ApplyCartRedeemCouponEvent(
    val couponId: String,
    val couponCode: String,
)
