/*
 * Plain nullable data holder for one product's string prices, ids, picture, style names and
 * optional tag list.
 */
package com.solneno.ui.bean.kt

data class OrderReviewPendingProduct(
    val originalPrice: String?,
    val productId: Long?,
    val productName: String?,
    val productPic: String?,
    val productStyleName: String?,
    val salePrice: String?,
    val skuCode: String?,
    val skuStyleName: String?,
    val internationalSkuStyleName: String?,
    val tags: List<PointsTag?>?
)
