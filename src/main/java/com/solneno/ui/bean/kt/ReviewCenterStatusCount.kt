/*
 * Wraps one nullable pending total, which stays null rather than zero.
 */
package com.solneno.ui.bean.kt

data class ReviewCenterStatusCount(
    val orderReviewPendingTotal: Int?
)
