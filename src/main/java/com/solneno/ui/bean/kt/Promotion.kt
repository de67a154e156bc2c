/*
 * Every field is nullable; only secondsRemaining and activityTimeRange can be reassigned after
 * construction.
 */
package com.solneno.ui.bean.kt

data class Promotion(
    val titleBgPath: String?,
    val couponUsageTips: String?,
    val discountTips: String?,
    val promotionId: Int?,
    val addJump: Boolean?,
    val promotionTitle: String?,
    var secondsRemaining: Long?,
    var activityTimeRange: String?,
)
