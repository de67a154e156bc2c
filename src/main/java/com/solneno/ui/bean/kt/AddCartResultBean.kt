/*
 * Mutable data class, so changing a field after hashing changes its hashCode.
 */
package com.solneno.ui.bean.kt

data class AddCartResultBean(
    var cartId: String?,
    var productId: Long?,
    var skuId: Long?
)
