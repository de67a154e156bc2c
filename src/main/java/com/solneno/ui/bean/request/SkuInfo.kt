package com.solneno.ui.bean.request

/**
 * 商品详情sku的项
 */

data class SkuInfo(
    val id: Long?,
    val businessTracking: String?,
    val bundle: Int,
    val num: Int = 1,
)
