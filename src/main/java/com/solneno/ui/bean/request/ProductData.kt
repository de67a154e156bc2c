/*
 * Line-item payload for one product with a non-null quantity.
 */
package com.solneno.ui.bean.request

/**
 * salePrice is the only var, so it alone can be reassigned after the object is built.
 */
data class ProductData(
    val currency: String?,
    val productId: String?,
    val productName: String?,
    val productQuantity: Int,
    var salePrice: String?,
)
