package com.solneno.ui.bean.kt

/**
 *  积分顶部tab数据
 */
data class PointsProductHolder(
    val tabTipsTxt: String?,
    val tabStatus: Int?,
    val noAvailableProductJumpUrl: String?
)
