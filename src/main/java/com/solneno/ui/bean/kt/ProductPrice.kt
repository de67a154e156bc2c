package com.solneno.ui.bean.kt

/**商品价格数据*/
data class ProductPrice(
    val productId: Long? = 0L,
    var skuId: Long = 0L,
    var discountPriceWithCCY: String? = "",
    var originalPriceWithCCY: String? = ""

)
