package com.solneno.ui.bean.kt

/**
 * 封装支付三方的品牌（目前仅klarna）
 */
data class MethodExtendBean(
    var KLARNA: KLARNABean?
)
