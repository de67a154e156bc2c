/*
 * Groups a coupon's code, display texts, highlightings, time period and type, all nullable.
 */
package com.solneno.ui.bean.kt

data class CouponCode(
    val code: String?,
    val content: String?,
    val couponCodeShow: String?,
    val highlightings: List<HighLighting>?,
    val timePeriod: String?,
    val type: String?
)
