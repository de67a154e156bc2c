/*
 * Groups cart flags and lists; every field is nullable, so readers must null-check.
 */
package com.solneno.ui.bean.kt

data class AbExperimentHolderBean(
    val hasRecommendCoupon: Boolean?,
    val cartGuidedLogin: CartGuidedLoginBean?,
    val cartBottomJumpModule: List<BottomJumpBean>?
)
