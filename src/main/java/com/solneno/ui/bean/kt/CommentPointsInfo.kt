/*
 * Carries a nullable points amount with two related text fields.
 */
package com.solneno.ui.bean.kt

data class CommentPointsInfo(
    val points: Int?,
    val pointsInfoUrl: String?,
    val pointsEveryDayLimitMessage: String?,
)
