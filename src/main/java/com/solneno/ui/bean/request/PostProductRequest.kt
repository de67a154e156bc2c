/*
 * Request that names a product by its SKU code, SKC id and product id.
 */
package com.solneno.ui.bean.request

/**
 * All three ids are nullable and have no defaults, so callers must pass each one, even if it is
 * null.
 */
data class PostProductRequest(
    val skuCode: String?,
    val skcId: Long?,
    val productId: Long?
)
