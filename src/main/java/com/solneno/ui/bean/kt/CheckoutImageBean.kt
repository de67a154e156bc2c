/*
 * Carries an image URL with its itemNum and productId, all non-null and required at construction.
 */
package com.solneno.ui.bean.kt

data class CheckoutImageBean(
    var imageUrl: String,
    var itemNum: Int,
    var productId: Long
)
