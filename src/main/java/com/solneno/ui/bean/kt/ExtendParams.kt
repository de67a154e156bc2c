/*
 * Carries one optional coupon code as a nullable, read-only string.
 */
package com.solneno.ui.bean.kt

data class ExtendParams(
    val couponCode: String?
)
