package com.solneno.ui.bean.kt

/**
 * 加收藏的参数
 */
data class FavorProduct(
    var productId : String? = "",//商品id
    var skcId : String? = null//skc id  可选参数
)
