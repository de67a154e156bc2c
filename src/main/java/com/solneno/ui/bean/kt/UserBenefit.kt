package com.solneno.ui.bean.kt

/**
 * 用户权益
 */
data class UserBenefit(
    val benefitList: List<BenefitItem>?,
    val redeemCouponNumber: Int?
)
